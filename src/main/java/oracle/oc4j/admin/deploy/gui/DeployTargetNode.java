package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.Target;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A deploy target in the management tree; its children are the applications
 * deployed to it. The selected deploy target is marked as targeted.
 */
public class DeployTargetNode extends DefaultMutableTreeNode
{
    protected Target _target;
    protected boolean _targeted = false;

    public DeployTargetNode(Target target)
    {
        super(target);
        _target = target;
    }

    public Target returnTarget()
    {
        return _target;
    }

    public void targeted(boolean targeted)
    {
        _targeted = targeted;
    }

    public boolean isTargeted()
    {
        return _targeted;
    }

    public String toString()
    {
        return _target.getName() + (_targeted ? " (deploy target)" : "");
    }
}
