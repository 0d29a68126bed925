/*
 * Shows a server's targets, the applications deployed to each, and the modules of each application
 * as one Swing tree. createConfigJTree calls the constructor and then addTargets; the constructor
 * alone leaves a tree with only its root. The application lookups scan only target nodes marked as
 * targeted. Deploy and undeploy notices may come from any thread, so they are queued onto the
 * event thread and change the tree through its DefaultTreeModel, which keeps the view informed.
 */
package oracle.oc4j.admin.deploy.gui;

import java.util.Enumeration;
import java.util.Vector;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The management tree of a standalone server: its targets, the applications
 * deployed to each and their modules. Application nodes hold a
 * TargetModuleNode; freshly deployed applications appear at the bottom.
 */
public class ConfigJTree extends ViewableJTree implements DeployTargetInfo
{
    protected DeploymentManager _deployManager;
    protected DefaultMutableTreeNode _rootNode;
    /**
     * Target nodes in the order getTargets returned them; getAllTargets and the application
     * lookups scan this list, not the tree, so a target node added to the tree some other way is
     * not seen by them.
     */
    protected Vector _targetNodes = new Vector();

    /**
     * Protected so that callers go through createConfigJTree, which fills the tree.
     */
    protected ConfigJTree(DefaultMutableTreeNode rootNode, DeploymentManager mgr)
    {
        super(rootNode);
        _rootNode = rootNode;
        _deployManager = mgr;
    }

    public static ConfigJTree createConfigJTree(DeploymentManager mgr) throws TargetException
    {
        ConfigJTree tree = new ConfigJTree(new DefaultMutableTreeNode("Server"), mgr);
        tree.addTargets();
        return tree;
    }

    // adds each target with its applications and their modules
    protected void addTargets() throws TargetException
    {
        Target[] targets = _deployManager.getTargets();
        for (int t = 0; t < targets.length; t++)
        {
            DeployTargetNode targetNode = new DeployTargetNode(targets[t]);
            _targetNodes.add(targetNode);
            parentNodeFor(targets[t]).add(targetNode);

            // Only EAR modules are asked for, one target at a time, so each application node sits
            // under the target it was found on; a null result counts as no applications.
            TargetModuleID[] apps = _deployManager.getAvailableModules(ModuleType.EAR, new Target[] { targets[t] });
            for (int a = 0; apps != null && a < apps.length; a++) targetNode.add(createAppNode(apps[a]));
        }
        ((DefaultTreeModel)getModel()).reload();
        // getRowCount is read again on each pass, so rows uncovered by an expansion are expanded
        // too: root at row 0 expands to show targets at rows 1 and 2, row 1 then expands to show
        // its applications, and so on down to the modules.
        for (int row = 0; row < getRowCount(); row++) expandRow(row);
    }

    // the node a target is shown under
    protected DefaultMutableTreeNode parentNodeFor(Target target)
    {
        // Subclasses can place targets elsewhere; here every target hangs directly under the root.
        return _rootNode;
    }

    protected DefaultMutableTreeNode createAppNode(TargetModuleID app)
    {
        // Only one level of children is built; a null child array gives an application node with
        // no module nodes.
        DefaultMutableTreeNode appNode = new DefaultMutableTreeNode(new TargetModuleNode(app));
        TargetModuleID[] modules = app.getChildTargetModuleID();
        for (int m = 0; modules != null && m < modules.length; m++)
            appNode.add(new DefaultMutableTreeNode(new TargetModuleNode(modules[m])));
        return appNode;
    }

    public DeployTargetNode[] getAllTargets()
    {
        // A new array each call, in the order of _targetNodes.
        return (DeployTargetNode[])_targetNodes.toArray(new DeployTargetNode[_targetNodes.size()]);
    }

    // the application nodes of the selected targets
    protected Vector selectedAppNodes()
    {
        // Only the direct children of targeted nodes are collected; with no target marked, the
        // result is empty.
        Vector apps = new Vector();
        Enumeration e = _targetNodes.elements();
        while (e.hasMoreElements())
        {
            DeployTargetNode targetNode = (DeployTargetNode)e.nextElement();
            if (!targetNode.isTargeted()) continue;
            for (int a = 0; a < targetNode.getChildCount(); a++) apps.add(targetNode.getChildAt(a));
        }
        return apps;
    }

    protected TargetModuleNode appOf(Object treeNode)
    {
        // Holds for the application nodes made by createAppNode; any other node would fail this
        // cast.
        return (TargetModuleNode)((DefaultMutableTreeNode)treeNode).getUserObject();
    }

    public String[] getAppsForSelectedTargets()
    {
        Vector apps = selectedAppNodes();
        String[] names = new String[apps.size()];
        // Names come in target order, then child order; an application on two targeted targets is
        // listed twice.
        for (int a = 0; a < names.length; a++) names[a] = appOf(apps.get(a)).getName();
        return names;
    }

    public TargetModuleID getTargetModuleIDForApp(String appName)
    {
        Vector apps = selectedAppNodes();
        // The first match wins, so with the same name on two targeted targets the one on the
        // earlier target is returned.
        for (int a = 0; a < apps.size(); a++)
            if (appOf(apps.get(a)).getName().equals(appName)) return appOf(apps.get(a)).getTargetModuleID();
        return null;
    }

    // a redeployed application replaces its old node
    public void newAppDeployed(final String appName, final TargetModuleID moduleID)
    {
        // The tree changes later on the event thread, not before this method returns.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                addAppNode(appName, moduleID);
            }
        });
    }

    // on the event thread: replaces the application's node under its target
    protected void addAppNode(String appName, TargetModuleID moduleID)
    {
        DefaultTreeModel model = (DefaultTreeModel)getModel();
        // Targets are matched by name, not by object identity; if no target node has this name,
        // nothing is added.
        String targetName = moduleID.getTarget().getName();
        Enumeration e = _targetNodes.elements();
        while (e.hasMoreElements())
        {
            DeployTargetNode targetNode = (DeployTargetNode)e.nextElement();
            if (!targetNode.returnTarget().getName().equals(targetName)) continue;

            // Walks backward because removing a child shifts the later ones; children [a, b, a]
            // with appName a remove index 2 and then index 0, where a forward walk would skip one;
            // every child with the name goes.
            for (int a = targetNode.getChildCount() - 1; a >= 0; a--)
                if (appOf(targetNode.getChildAt(a)).getName().equals(appName))
                    model.removeNodeFromParent((DefaultMutableTreeNode)targetNode.getChildAt(a));

            DefaultMutableTreeNode appNode = createAppNode(moduleID);
            // Inserting at index getChildCount puts the node last and notifies the view.
            model.insertNodeInto(appNode, targetNode, targetNode.getChildCount());
            scrollPathToVisible(new TreePath(appNode.getPath()));
        }
    }

    public void appUnDeployed(final TargetModuleNode node)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                removeAppNode(node);
            }
        });
    }

    // on the event thread: removes the application's node
    protected void removeAppNode(TargetModuleNode node)
    {
        // Compares with ==, so only the very TargetModuleNode held in the tree is found; the first
        // match is removed and the search ends.
        Enumeration e = _rootNode.depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)e.nextElement();
            if (treeNode.getUserObject() == node)
            {
                ((DefaultTreeModel)getModel()).removeNodeFromParent(treeNode);
                return;
            }
        }
    }
}
