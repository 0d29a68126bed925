package oracle.oc4j.admin.deploy.model.xml;

import oracle.oc4j.admin.deploy.shared.xml.J2eeXmlNode;

import org.w3c.dom.Node;

/**
 * The DDBean of a <session> element of ejb-jar.xml.
 */
public class SessionBean extends BeanNode {

  public SessionBean(Node node, J2eeXmlNode parent) {
    super(node, parent);
  }

  /**
   * "Stateful" or "Stateless" as the descriptor says; null if it names none.
   */
  public String getSessionType() {
    String[] types = getText(SESSION_TYPE_XPATH);
    return types == null ? null : types[0];
  }
}
