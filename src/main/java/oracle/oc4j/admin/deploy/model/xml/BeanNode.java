package oracle.oc4j.admin.deploy.model.xml;

import java.util.Hashtable;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.XpathListener;
import javax.enterprise.deploy.spi.DConfigBean;

import oracle.oc4j.admin.deploy.shared.xml.J2eeXmlNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A read-only DDBean over one element of a standard deployment descriptor. Its child elements
 * become child beans, recorded by element name, so relative xpaths resolve through resolveXpath.
 */
public class BeanNode extends J2eeXmlNode implements DDBean {

  // the config bean linked to this bean in the deploy tree
  protected DConfigBean _linkedConfigBean;

  // xpath listeners, keyed by xpath
  protected Hashtable _listeners = new Hashtable();

  /**
   * A bean without parent is a root and has the xpath "/".
   */
  public BeanNode(Node node, J2eeXmlNode parent) {
    super(node);
    _parent = parent;
    setXpath(parent == null ? "/" : node.getNodeName());

    NodeList list = node.getChildNodes();
    for(int i=0; i<list.getLength(); i++) {
      Node child = list.item(i);
      if(child.getNodeType() != Node.ELEMENT_NODE) continue;

      String name = child.getNodeName();
      Vector beans = (Vector) _children.get(name);
      if(beans == null) {
        beans = new Vector();
        recordXpathForBeans(name, beans);
      }
      beans.addElement(SESSION_XPATH.equals(name) ? new SessionBean(child, this) : new BeanNode(child, this));
    }
  }

  /**
   * Beans at the xpath, relative to this bean or, when it starts with "/", to the root; null if
   * there are none.
   */
  public DDBean[] getChildBean(String xpath) {
    BeanNode from = xpath.startsWith("/") ? (BeanNode) getFirstParent() : this;
    Vector beans = from.resolveXpath(xpath);
    if(beans == null) return null;

    DDBean[] ret = new DDBean[beans.size()];
    beans.copyInto(ret);
    return ret;
  }

  /**
   * Texts of the beans at the xpath; null if there are none.
   */
  public String[] getText(String xpath) {
    DDBean[] beans = getChildBean(xpath);
    if(beans == null) return null;

    String[] ret = new String[beans.length];
    for(int i=0; i<beans.length; i++) {
      ret[i] = beans[i].getText();
    }
    return ret;
  }

  public DDBeanRoot getRoot() {
    return (DDBeanRoot) getFirstParent();
  }

  public DDBeanRoot getDDBeanRoot() {
    return getRoot();
  }

  /**
   * Names of this element's attributes; null if it has none.
   */
  public String[] getAttributeNames() {
    NamedNodeMap attrs = _node.getAttributes();
    if(attrs == null || attrs.getLength() == 0) return null;

    String[] ret = new String[attrs.getLength()];
    for(int i=0; i<ret.length; i++) {
      ret[i] = attrs.item(i).getNodeName();
    }
    return ret;
  }

  public String getAttributeValue(String name) {
    NamedNodeMap attrs = _node.getAttributes();
    if(attrs == null || attrs.getNamedItem(name) == null) return null;
    return attrs.getNamedItem(name).getNodeValue();
  }

  /**
   * The beans are read-only, so listeners are kept but never called.
   */
  public void addXpathListener(String xpath, XpathListener listener) {
    Vector list = (Vector) _listeners.get(xpath);
    if(list == null) {
      list = new Vector();
      _listeners.put(xpath, list);
    }
    list.addElement(listener);
  }

  public void removeXpathListener(String xpath, XpathListener listener) {
    Vector list = (Vector) _listeners.get(xpath);
    if(list != null) list.removeElement(listener);
  }

  public void setLinkedConfigBean(DConfigBean configBean) {
    _linkedConfigBean = configBean;
  }

  public DConfigBean getLinkedConfigBean() {
    return _linkedConfigBean;
  }
}
