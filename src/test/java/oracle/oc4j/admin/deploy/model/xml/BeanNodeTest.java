/*
 * Parses small ejb-jar documents with the platform DOM parser into a bean root, then checks how
 * child beans and text values are found from relative and absolute xpaths. It also checks which
 * bean class is built for each element, and that lookups matching nothing return null.
 */
package oracle.oc4j.admin.deploy.model.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class BeanNodeTest {

  /**
   * Encodes the string as UTF-8 and parses it with a default, non-validating factory. The root
   * gets a null second argument and is tagged with the ejb-jar descriptor path.
   */
  static BeanRootNode root(String xml) throws Exception {
    return new BeanRootNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))), null, "META-INF/ejb-jar.xml");
  }

  @Test
  public void resolvesRelativeAndAbsoluteXpaths() throws Exception {
    BeanRootNode root = root("<ejb-jar><enterprise-beans>"
      +"<entity><ejb-name>A</ejb-name></entity><session id=\"s1\"><ejb-name>B</ejb-name></session>"
      +"<entity><ejb-name>C</ejb-name></entity></enterprise-beans></ejb-jar>");
    DDBean beans = root.getChildBean("/ejb-jar/enterprise-beans")[0];
    assertEquals("/ejb-jar/enterprise-beans", beans.getXpath());
    assertSame(root, beans.getRoot());
    // same-named elements keep their order; other names are apart
    assertArrayEquals(new String[] {"A", "C"}, beans.getText("entity/ejb-name"));
    // Session elements become SessionBean instances and expose their id attribute through getId,
    // while entity elements get a plain bean.
    assertTrue(beans.getChildBean("session")[0] instanceof SessionBean);
    assertEquals("s1", beans.getChildBean("session")[0].getId());
    assertFalse(beans.getChildBean("entity")[0] instanceof SessionBean);
    // an absolute xpath starts at the root, from any bean
    assertArrayEquals(new String[] {"B"}, beans.getText("/ejb-jar/enterprise-beans/session/ejb-name"));
    // Lookups that match nothing give null, not empty arrays. Here ejb-jar is not below
    // enterprise-beans, and the entities have no description.
    assertNull(beans.getChildBean("ejb-jar"));
    assertNull(beans.getText("entity/description"));
    // The session element has no session-type child, so its session type is null.
    assertNull(((SessionBean) beans.getChildBean("session")[0]).getSessionType());
  }
}
