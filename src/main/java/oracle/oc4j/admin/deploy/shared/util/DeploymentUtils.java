package oracle.oc4j.admin.deploy.shared.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import oracle.oc4j.admin.deploy.gui.TargetModuleNode;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.spi.DeplConfiguration;
import oracle.oc4j.admin.deploy.spi.SharedModuleTypeHelper;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Reads what the connected deployment manager sends to the server from its arguments. The maps
 * returned hold "applicationID", "moduleType" (a SharedModuleType) and either "targetList" or
 * "extraParams".
 */
public class DeploymentUtils
{
    /**
     * The application and targets of module IDs that all belong to one application. A module of an
     * application stands for its application, except for an undeploy, which takes only
     * applications and stand-alone modules.
     */
    public static Map parseTargets(TargetModuleID[] moduleIDList, boolean isUndeploy)
    {
        if (moduleIDList == null || moduleIDList.length == 0)
            throw new IllegalArgumentException("No TargetModuleID given");

        String appName = null;
        TargetModuleID root = null;
        Target[] targetList = new Target[moduleIDList.length];
        for (int i = 0; i < moduleIDList.length; i++)
        {
            ObjectName name = ObjectNameFactory.create(moduleIDList[i].getModuleID());
            TargetModuleID parent = moduleIDList[i].getParentTargetModuleID();
            if (parent != null && isUndeploy)
                throw new IllegalArgumentException("Only an application can be undeployed, not the module " + name);
            if (parent == null) parent = moduleIDList[i];

            String owner = ObjectNameFactory.create(parent.getModuleID()).getKeyProperty("name");
            if (appName != null && !appName.equals(owner))
                throw new IllegalArgumentException("The TargetModuleIDs belong to more than one application");
            appName = owner;
            root = parent;
            targetList[i] = moduleIDList[i].getTarget();
        }

        Map values = new HashMap();
        values.put("applicationID", appName);
        values.put("targetList", targetList);
        values.put("moduleType", SharedModuleTypeHelper.getSharedModuleType(
            new TargetModuleNode(root).retrieveModuleType()));
        return values;
    }

    /**
     * Reads a plan (a File or an InputStream in the text form DeplConfiguration.save writes).
     * "extraParams" holds all its attributes and the descriptor of each module by URI; a given
     * appName replaces the plan's application name.
     */
    public static Map parseDeploymentPlan(Object plan, String appName)
    {
        Hashtable conf = null;
        try
        {
            if (plan instanceof File)
            {
                InputStream in = new FileInputStream((File) plan);
                try
                {
                    conf = DeplConfiguration.parseConfiguration(in);
                }
                finally
                {
                    in.close();
                }
            }
            else if (plan instanceof InputStream)
            {
                conf = DeplConfiguration.parseConfiguration((InputStream) plan);
            }
            else throw new IllegalArgumentException("A deployment plan must be a File or an InputStream");
        }
        catch (java.io.IOException ioe)
        {
            throw new ExtendedRuntimeException(ioe);
        }

        HashMap extraParams = new HashMap((Hashtable) conf.get("attributes"));
        if (appName == null) appName = (String) extraParams.get("applicationID");
        else extraParams.put("applicationID", appName);

        Map values = new HashMap();
        values.put("applicationID", appName);
        values.put("moduleType", SharedModuleTypeHelper.getSharedModuleType(
            (String) extraParams.get("moduleType")));
        values.put("extraParams", extraParams);
        return values;
    }
}
