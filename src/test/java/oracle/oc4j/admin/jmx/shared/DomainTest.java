/*
 * Checks the textual form, parsing, equality and hashing of Oc4jDomain, IasDomain and
 * Oc4jApplicationLevelDomain, including how credentials and serialization affect equality.
 */
package oracle.oc4j.admin.jmx.shared;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DomainTest {

  @Test
  public void textualFormParsingAndEquality() throws Exception {
    Oc4jDomain d = new Oc4jDomain("h1", 23791, "admin", "pw");
    // The form joins the oc4j prefix, the host, the RMI port and the word default with hyphens.
    assertEquals("oc4j-h1-23791-default", d.toString());
    assertEquals("MBeanServerEjb", d.getEjbName());

    // Parsing the textual form back yields the host and port, and with equal credentials an equal
    // domain with an equal hash.
    Oc4jDomain parsed = new Oc4jDomain(d.toString(), "admin", "pw");
    assertEquals("h1", parsed.getHost());
    assertEquals(23791, parsed.getRmiPort());
    assertEquals(d, parsed);
    assertEquals(d.hashCode(), parsed.hashCode());

    // other credentials: same address, not equal
    Oc4jDomain other = new Oc4jDomain("h1", 23791, "admin", "other");
    assertFalse(d.equals(other));
    // checkDomainEquality compares the address only, so it holds where equals does not.
    assertTrue(d.checkDomainEquality(other));

    // without credentials every instance is its own
    assertFalse(new Oc4jDomain("h1", 23791).equals(new Oc4jDomain("h1", 23791)));

    // a serialized copy carries no credentials and still compares and hashes
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(d);
    Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // The copy must at least equal itself and be found in a hash set.
    assertEquals(copy, copy);
    assertTrue(new HashSet(Arrays.asList(new Object[] {copy})).contains(copy));

    IasDomain ias = new IasDomain("h1", 6003, "admin", "pw");
    // An IAS domain uses the ias prefix with its own port and is not equal to an OC4J domain on
    // the same host.
    assertTrue(ias.toString().startsWith("ias-h1-6003-"));
    assertFalse(ias.equals(d));
  }

  @Test
  public void applicationLevelDomainIsRestrictedAndDistinct() {
    Oc4jApplicationLevelDomain app = new Oc4jApplicationLevelDomain("oc4j-h1-23791-myapp", "admin", "pw");
    // The last part of the textual form is read as the application name.
    assertEquals("myapp", app.getApplication());
    assertTrue(app.isAccessRestricted());
    assertEquals("MBeanServerUserEjb", app.getEjbName());

    Oc4jDomain plain = new Oc4jDomain("oc4j-h1-23791-myapp", "admin", "pw");
    // Equality fails in both directions even with the same text and credentials, while the address
    // check still matches.
    assertFalse(app.equals(plain));
    assertFalse(plain.equals(app));
    assertTrue(plain.checkDomainEquality(app));
  }
}
