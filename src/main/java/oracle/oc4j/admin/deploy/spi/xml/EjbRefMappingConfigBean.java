/*
 * Holds one ejb-ref-mapping entry, a reference name paired with a location, in the deployment
 * configuration tree. Construction fills the name and location from the given XML node if there is
 * one. Otherwise only the name comes from the standard descriptor bean. setLocation notifies
 * listeners. writeXML writes the element back only once a location is set, and subTrees builds the
 * single tree view for editing.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;

public class EjbRefMappingConfigBean extends ConfigBeanNode {
    String _name = null;
    String _location = null;
    
    public EjbRefMappingConfigBean(DDBean stdBean,
				   ConfigBeanNode parent,
				   Node node) {
	super(stdBean, parent, node);
	// init reads through getNode and getDDBean, so it must run after the superclass constructor.
	init();
    }
    
    public EjbRefMappingConfigBean(ConfigBeanNode parent, 
				   Node node) {
	this(null, parent, node);
    }

    public String getName() {
	return _name;
    }

    public String defaultName() {
	if(_name != null)
	    return _name;
	return "";
    }

    public String key() {
	return getName();
    }
    
    public String beanKey() {
	return "ejb-ref-name";
    }

    /**
     * The old value is kept before overwriting so the change event can report both values.
     */
    public void setLocation(String location)
	throws ConfigurationException {
	String oldValue = _location;
	_location = location;
	firePropertyChange("location", oldValue, _location);
    }

    public String getLocation() {
	return _location;
    }

    public String defaultLocation() {
	return "";
    }

    public void writeXML(PrintWriter out, String indentation) 
	throws ExtendedRuntimeException {
	// A null or empty location leaves out the whole element, so a mapping that has only a name is
	// dropped from the written XML.
	if (_location!=null && _location.length()>0) {
            XMLUtils.writeTagAttributeStart(out, indentation, "ejb-ref-mapping");
            XMLUtils.writeAttribute(out, indentation, "name", _name);
            XMLUtils.writeAttribute(out, indentation, "location", _location);
            XMLUtils.writeTagAttributeEnd(out, indentation, "ejb-ref-mapping");
            XMLUtils.writeTagEnd(out, indentation, "ejb-ref-mapping");
        }
    }

    private void init() {
	setXpath("ejb-ref-mapping");

	// With no XML node, the name is the first text value under ejb-ref-name in the standard bean,
	// and the location stays null. Blank XML attributes leave their fields null, while a non-blank
	// value is stored untrimmed.
	if (getNode() != null) {
	    String val  = null;
	    Node   node = getNode();
	    
	    val = XMLUtils.getAttribute(node, "name");
	    if (val != null && !val.trim().equals("")) 
		_name = val;
	    
	    val = XMLUtils.getAttribute(getNode(), "location");
	    if (val != null && !val.trim().equals("")) 
		_location = val;
	} else if (getDDBean() != null && getDDBean().getText(beanKey()) != null)
	    _name = getDDBean().getText(beanKey())[0];
    }

    public ViewableJTree[] subTrees() {
	// The node is created before the tree that wraps it, so its path and tree are set on it
	// afterwards.
	EjbRefMappingTreeNode treeNode = new EjbRefMappingTreeNode(this);
	treeNode.setTreePath(new TreePath(treeNode));
	ViewableJTree tree = new ConfigTree(treeNode); 
	treeNode.setTree(tree);
	return new ViewableJTree[] { tree };
    }
}
