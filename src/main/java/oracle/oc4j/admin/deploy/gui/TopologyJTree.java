package oracle.oc4j.admin.deploy.gui;

import java.util.Enumeration;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.management.ObjectName;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.oc4j.admin.deploy.spi.TargetImpl;

/**
 * The management tree of an application server instance: its targets, their
 * applications and modules, under the topology they belong to (a node per
 * management domain of the targets).
 */
public class TopologyJTree extends ConfigJTree
{
    protected TopologyJTree(DefaultMutableTreeNode rootNode, DeploymentManager mgr)
    {
        super(rootNode, mgr);
    }

    public static TopologyJTree createTopologyJTree(DeploymentManager mgr) throws TargetException
    {
        TopologyJTree tree = new TopologyJTree(new DefaultMutableTreeNode("Topology"), mgr);
        tree.addTargets();
        return tree;
    }

    // the node of the target's domain, added when first needed
    protected DefaultMutableTreeNode parentNodeFor(Target target)
    {
        ObjectName name = ((TargetImpl)target).getObjectName();
        Enumeration e = _rootNode.children();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode domainNode = (DefaultMutableTreeNode)e.nextElement();
            if (name.getDomain().equals(domainNode.getUserObject())) return domainNode;
        }
        DefaultMutableTreeNode domainNode = new DefaultMutableTreeNode(name.getDomain());
        _rootNode.add(domainNode);
        return domainNode;
    }
}
