/*
 * Tests UserMBeanServer, which wraps a real MBeanServer for one application domain. Registering,
 * writing and reading are allowed in the application's domain. Writes to other domains and reads
 * of foreign domains throw SecurityException, and queries are narrowed to the application's own
 * names. Extra domains can be given for reading only, and the check also covers the name an MBean
 * chooses for itself in preRegister.
 */
package oracle.oc4j.admin.jmx.shared;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

public class UserMBeanServerTest {

  public interface CounterMBean {
    int getCount();
    void setCount(int count);
  }

  public static class Counter implements CounterMBean {
    private int count_;
    public int getCount() { return count_; }
    public void setCount(int count) { count_ = count; }
  }

  @Test
  public void applicationReadsAndRegistersOnlyInItsDomains() throws Exception {
    // A bare server from the factory, apart from the platform MBean server, so the tests do not
    // see each other's beans.
    MBeanServer real = MBeanServerFactory.newMBeanServer();
    // Registered directly on the real server, bypassing the wrapper, to serve as a foreign bean.
    real.registerMBean(new Counter(), new ObjectName("other:name=c"));
    MBeanServer server = new UserMBeanServer("myapp", real);

    ObjectName mine = new ObjectName("myapp:name=c");
    server.registerMBean(new Counter(), mine);
    // A name in the domain called default is also accepted by the wrapper.
    server.registerMBean(new Counter(), new ObjectName("default:name=c"));
    server.setAttribute(mine, new javax.management.Attribute("Count", Integer.valueOf(3)));
    assertEquals(Integer.valueOf(3), server.getAttribute(mine, "Count"));
    // The count reports only one bean, although the real server also holds the foreign bean and
    // the one registered under default.
    assertEquals(Integer.valueOf(1), server.getMBeanCount());

    try {
      server.registerMBean(new Counter(), new ObjectName("other:name=d"));
      fail("write to a foreign domain");
    } catch (SecurityException expected) {
    }
    try {
      server.getAttribute(new ObjectName("other:name=c"), "Count");
      fail("read of a foreign domain");
    } catch (SecurityException expected) {
    }
    // a query outside the domains is narrowed to the application's own
    Set names = server.queryNames(new ObjectName("*:name=c"), null);
    // The pattern also matches other:name=c in the real server, but only mine comes back.
    assertEquals(1, names.size());
    assertTrue(names.contains(mine));
  }

  public static class Renaming extends Counter implements MBeanRegistration {
    /**
     * Replaces the requested name with one in a foreign domain, so checking the requested name
     * alone would let it through.
     */
    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
      return new ObjectName("other:name=renamed");
    }
    public void postRegister(Boolean done) {}
    public void preDeregister() {}
    public void postDeregister() {}
  }

  @Test
  public void nameGivenByPreRegisterIsCheckedToo() throws Exception {
    MBeanServer real = MBeanServerFactory.newMBeanServer();
    try {
      new UserMBeanServer("myapp", real).registerMBean(new Renaming(), new ObjectName("myapp:name=r"));
      fail("registered in a foreign domain");
    } catch (SecurityException expected) {
    }
    // The real server holds no bean under the new name, so the rejection left nothing registered.
    assertFalse(real.isRegistered(new ObjectName("other:name=renamed")));
  }

  @Test
  public void extraReadDomainsGiveNoWriteAccess() throws Exception {
    MBeanServer real = MBeanServerFactory.newMBeanServer();
    real.registerMBean(new Counter(), new ObjectName("shared:name=c"));
    Set read = new HashSet();
    read.add("shared");
    // The third argument lists domains the application may read besides its own.
    MBeanServer server = new UserMBeanServer("myapp", real, read);

    // The read succeeds and returns the counter's initial 0.
    assertEquals(Integer.valueOf(0), server.getAttribute(new ObjectName("shared:name=c"), "Count"));
    try {
      server.setAttribute(new ObjectName("shared:name=c"),
                          new javax.management.Attribute("Count", Integer.valueOf(1)));
      fail("write to a read-only domain");
    } catch (SecurityException expected) {
    }
    try {
      // A null application domain is refused when the wrapper is built.
      new UserMBeanServer(null, real);
      fail("null application domain");
    } catch (JMXRuntimeException expected) {
    }
  }
}
