package oracle.oc4j.admin.deploy.gui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.oc4j.admin.deploy.shared.xml.J2eeXmlNode;

import org.w3c.dom.Node;

/**
 * A tree shown by the deploy tool. Built from a descriptor's root bean, it
 * shows the descriptor's elements in document order; each tree node holds its
 * bean as user object. In an application's tree, the element that names a
 * module's archive holds that module's descriptor tree.
 */
public class ViewableJTree extends JTree
{
    protected J2eeXmlNode _realRoot = null;

    public ViewableJTree(J2eeXmlNode root)
    {
        this(buildNode(root, application((DDBeanRoot) root)));
        _realRoot = root;
    }

    protected ViewableJTree(TreeNode root)
    {
        super(root);
        setBackground(Deployer.TreeBackgroundColor);
    }

    /** The descriptor's root bean this tree was built from. */
    public DDBeanRoot getRealRootNode()
    {
        return (DDBeanRoot) _realRoot;
    }

    // the application the descriptor belongs to, null for a module's own descriptor
    private static J2eeApplicationObject application(DDBeanRoot root)
    {
        DeployableObject archive = root.getDeployableObject();
        return archive instanceof J2eeApplicationObject ? (J2eeApplicationObject) archive : null;
    }

    private static DefaultMutableTreeNode buildNode(J2eeXmlNode bean, J2eeApplicationObject application)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(bean)
        {
            public String toString()
            {
                J2eeXmlNode xml = (J2eeXmlNode) getUserObject();
                if (xml.getNode() == null || xml.getNode().getNodeType() == Node.DOCUMENT_NODE)
                    return xml.getXpath();
                String text = xml.getText().trim();
                return xml.getNode().getNodeName() + (text.length() > 0 ? ": " + text : "");
            }
        };
        Vector kids = new Vector();
        for (Enumeration e = bean.getChildren(); e.hasMoreElements();)
            kids.addAll((Vector) e.nextElement());
        // the children are kept by element name; show them in document order
        J2eeXmlNode[] sorted = (J2eeXmlNode[]) kids.toArray(new J2eeXmlNode[kids.size()]);
        Arrays.sort(sorted, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                Node na = ((J2eeXmlNode) a).getNode(), nb = ((J2eeXmlNode) b).getNode();
                if (na == null || nb == null || na == nb) return 0;
                return (na.compareDocumentPosition(nb) & Node.DOCUMENT_POSITION_FOLLOWING) != 0 ? -1 : 1;
            }
        });
        for (int i = 0; i < sorted.length; i++)
            node.add(buildNode(sorted[i], application));
        DeployableObject module = application == null ? null
            : application.getDeployableObject(bean.getText().trim());
        if (module != null)
        {
            // the module's document element and all below it
            DefaultMutableTreeNode moduleRoot = buildNode((J2eeXmlNode) module.getDDBeanRoot(), null);
            while (moduleRoot.getChildCount() > 0)
                node.add((DefaultMutableTreeNode) moduleRoot.getChildAt(0));
        }
        return node;
    }
}
