/*
 * Builds J2eeXmlNode trees by hand, without parsing, and checks xpath resolution over the children
 * recorded for each name, then tests the static writeAll helper. Each child gets its parent link
 * and its own step name, and recordXpathForBeans registers the whole list under that name on the
 * parent. Resolution walks only these recordings.
 */
package oracle.oc4j.admin.deploy.shared.xml;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import org.junit.Test;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

public class J2eeXmlNodeTest {

  /**
   * Creates count children under parent that share one step name, and records them together as a
   * single Vector. getXpath later gives the full path through these parent links, as the assertion
   * on the second session shows.
   */
  private static Vector beans(J2eeXmlNode parent, String name, int count) {
    Vector v = new Vector();
    for (int i = 0; i < count; i++) {
      J2eeXmlNode child = new J2eeXmlNode(null);
      child._parent = parent;
      child.setXpath(name);
      v.add(child);
    }
    parent.recordXpathForBeans(name, v);
    return v;
  }

  @Test
  public void resolvesMultiStepXpathOverRecordedBeans() {
    J2eeXmlNode root = new J2eeXmlNode(null);
    root.setXpath("/");
    Vector jar = beans(root, "ejb-jar", 1);
    Vector ebs = beans((J2eeXmlNode) jar.get(0), "enterprise-beans", 1);
    Vector sessions = beans((J2eeXmlNode) ebs.get(0), "session", 2);
    beans((J2eeXmlNode) sessions.get(0), "ejb-name", 1);
    beans((J2eeXmlNode) sessions.get(1), "ejb-name", 1);

    assertEquals("/ejb-jar/enterprise-beans/session", ((J2eeXmlNode) sessions.get(1)).getXpath());
    // Resolution fans out at each step: two recorded sessions, each with one ejb-name, yield two
    // nodes in total.
    Vector names = root.resolveXpath("/ejb-jar/enterprise-beans/session/ejb-name");
    assertEquals(2, names.size());
    // getFirstParent reaches the same top node from a deep descendant as it does from the root.
    assertSame(root.getFirstParent(), ((J2eeXmlNode) names.get(1)).getFirstParent());
    // A step that was never recorded, such as entity or a top-level web-app, makes the whole
    // resolution return null.
    assertNull(root.resolveXpath("ejb-jar/enterprise-beans/entity"));
    assertNull(root.resolveXpath("web-app"));
    // A node that was never given text returns an empty string, not null.
    assertEquals("", ((J2eeXmlNode) names.get(0)).getText());
  }

  @Test
  public void writeAllWritesItemsInOrderAndWrapsFailures() {
    Vector items = new Vector();
    items.add(new XMLizable() {
      public void writeXML(PrintWriter out, String indention) { out.println(indention + "<a/>"); }
    });
    items.add(new XMLizable() {
      public void writeXML(PrintWriter out, String indention) { out.println(indention + "<b/>"); }
    });
    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text);
    J2eeXmlNode.writeAll(items, out, "  ");
    // A null collection writes nothing and does not throw.
    J2eeXmlNode.writeAll(null, out, "  ");
    out.flush();
    // println's line separator depends on the platform, so carriage returns are stripped before
    // comparing.
    assertEquals("  <a/>\n  <b/>\n", text.toString().replace("\r", ""));

    // An item that is not XMLizable makes writeAll fail with ExtendedRuntimeException, which wraps
    // the ClassCastException from the cast.
    items.add("not xmlizable");
    try {
      J2eeXmlNode.writeAll(items, out, "");
      fail();
    } catch (ExtendedRuntimeException e) {
      assertTrue(e.getCause() instanceof ClassCastException);
    }
  }
}
