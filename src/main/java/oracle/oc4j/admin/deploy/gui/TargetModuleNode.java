package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * A deployed application or module in the management tree; its name and module
 * type come from the JSR-77 name of the TargetModuleID.
 */
public class TargetModuleNode
{
    protected TargetModuleID _targetModuleID;
    protected ObjectName _objectName;

    public TargetModuleNode(TargetModuleID targetModuleID)
    {
        _targetModuleID = targetModuleID;
        _objectName = ObjectNameFactory.create(targetModuleID.getModuleID());
    }

    public TargetModuleID getTargetModuleID()
    {
        return _targetModuleID;
    }

    public String getName()
    {
        return _objectName.getKeyProperty("name");
    }

    /** The module type of the JSR-77 j2eeType; null for an unknown one. */
    public ModuleType retrieveModuleType()
    {
        String type = _objectName.getKeyProperty("j2eeType");
        if ("J2EEApplication".equals(type)) return ModuleType.EAR;
        if ("WebModule".equals(type)) return ModuleType.WAR;
        if ("EJBModule".equals(type)) return ModuleType.EJB;
        if ("AppClientModule".equals(type)) return ModuleType.CAR;
        if ("ResourceAdapterModule".equals(type)) return ModuleType.RAR;
        return null;
    }

    public String toString()
    {
        return getName();
    }
}
