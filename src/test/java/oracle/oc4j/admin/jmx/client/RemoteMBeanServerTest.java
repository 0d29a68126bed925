/*
 * Starts one in-process AppServer on a free port with a Counter MBean registered, then reaches it
 * through RemoteMBeanServer.getMBeanServer using an Oc4jDomain for localhost with fixed
 * credentials. The tests check that a domain's connection is shared until every holder releases
 * it, and that attribute, operation, query and notification calls reach the server. They also
 * check which errors come back as which exceptions, and that a heartbeat listener hears of a
 * stopped server. The server, its port and the counter are static and shared by all tests, so each
 * test releases its connections and leaves the counter in a valid state.
 */
package oracle.oc4j.admin.jmx.client;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.Oc4jDomain;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.appserver.AppServer;

public class RemoteMBeanServerTest {

  public interface CounterMBean {
    int getCount();
    void setCount(int count);
    int add(int n);
  }

  public static class Counter extends NotificationBroadcasterSupport implements CounterMBean {
    private int count_;
    public int getCount() {
      // A negative count makes the getter throw, which the error test uses to raise an exception
      // inside the MBean.
      if (count_ < 0) throw new IllegalStateException("negative");
      return count_;
    }
    public void setCount(int count) { count_ = count; }
    /**
     * Returns the new total, so add(3) after setCount(5) yields 8.
     */
    public int add(int n) { return count_ += n; }
  }

  private static AppServer server_;
  private static int port_;
  private static Counter counter_ = new Counter();
  private static ObjectName counterName_;

  static int freePort() throws Exception {
    // Binding port 0 lets the system pick an unused port, and the socket is closed so a server can
    // take that number or a connection to it is refused.
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    return port;
  }

  @BeforeClass
  public static void startServer() throws Exception {
    port_ = freePort();
    server_ = new AppServer();
    server_.start(port_);
    counterName_ = new ObjectName("test:type=Counter");
    server_.getMBeanServer().registerMBean(counter_, counterName_);
  }

  @AfterClass
  public static void stopServer() {
    server_.stop();
  }

  private static Domain domain() {
    return new Oc4jDomain("localhost", port_, "admin", "welcome");
  }

  static void waitFor(List list, int size) throws InterruptedException {
    // Polls at most 100 times 100 ms, about 10 seconds, and returns without failing; the
    // assertions that follow decide whether enough arrived.
    for (int i = 0; i < 100 && list.size() < size; i++) {
      Thread.sleep(100);
    }
  }

  @Test
  public void sharedConnectionForwardsCallsAndNotifications() throws Exception {
    Connector first = RemoteMBeanServer.getMBeanServer(domain());
    Connector second = RemoteMBeanServer.getMBeanServer(domain());
    // Two requests for equal domains yield the same connector object.
    assertSame(first, second);
    MBeanServer mbs = (MBeanServer) first;

    assertTrue(mbs.queryNames(new ObjectName("java.lang:*"), null).contains(new ObjectName("java.lang:type=Runtime")));
    mbs.setAttribute(counterName_, new Attribute("Count", 5));
    assertEquals(5, mbs.getAttribute(counterName_, "Count"));
    // The operation is named together with its signature, the primitive type name int, and 3 is
    // boxed to an Integer.
    assertEquals(8, mbs.invoke(counterName_, "add", new Object[] { 3 }, new String[] { "int" }));

    final List received = Collections.synchronizedList(new ArrayList());
    NotificationListener listener = new NotificationListener() {
      public void handleNotification(Notification n, Object handback) {
        // Records the handback with the notification type, so a registration with handback "hb"
        // yields "hb:test.changed".
        received.add(handback + ":" + n.getType());
      }
    };
    mbs.addNotificationListener(counterName_, listener, null, "hb");
    // The notification is sent straight from the local MBean object and reaches the listener
    // through the remote connection, hence the wait.
    counter_.sendNotification(new Notification("test.changed", counterName_, 1));
    waitFor(received, 1);
    assertEquals("[hb:test.changed]", received.toString());
    mbs.removeNotificationListener(counterName_, listener);

    try {
      mbs.getAttribute(new ObjectName("test:type=None"), "Count");
      fail();
    } catch (InstanceNotFoundException e) {
    }

    // the first release keeps the shared instance, the second one closes it
    first.release();
    assertEquals("DefaultDomain", mbs.getDefaultDomain());
    second.release();
    // After the last release the proxy is dropped, and the next request builds a new connector.
    assertNull(((CoreRemoteMBeanServer) second).getMBeanServerProxy());
    Connector third = RemoteMBeanServer.getMBeanServer(domain());
    assertNotSame(first, third);
    third.release();
  }

  @Test
  public void removesTheRegistrationWithThatFilterAndHandback() throws Exception {
    MBeanServer mbs = (MBeanServer) RemoteMBeanServer.getMBeanServer(domain());
    try {
      final List received = Collections.synchronizedList(new ArrayList());
      NotificationListener listener = new NotificationListener() {
        public void handleNotification(Notification n, Object handback) {
          received.add(handback);
        }
      };
      // a filter class with no equals of its own
      NotificationFilterSupport filter = new NotificationFilterSupport();
      filter.enableType("test.filtered");
      // The same listener is registered twice, and the two registrations differ only in filter and
      // handback.
      mbs.addNotificationListener(counterName_, listener, filter, "a");
      mbs.addNotificationListener(counterName_, listener, null, "b");
      // The four-argument removal drops just the registration with the filter and handback "a".
      mbs.removeNotificationListener(counterName_, listener, filter, "a");
      counter_.sendNotification(new Notification("test.filtered", counterName_, 2));
      waitFor(received, 1);
      // An extra pause after the first arrival, so that a second delivery, if any, would show in
      // the list.
      Thread.sleep(300);
      assertEquals("[b]", received.toString());
      mbs.removeNotificationListener(counterName_, listener);
    } finally {
      ((Connector) mbs).release();
    }
  }

  @Test
  public void errorsComeBackWrappedOrAsDeclared() throws Exception {
    MBeanServer mbs = (MBeanServer) RemoteMBeanServer.getMBeanServer(domain());
    try {
      // not one of the MBeanServer's own exceptions: wrapped on the server, unwrapped here
      counter_.setCount(-1);
      try {
        mbs.getAttribute(counterName_, "Count");
        fail();
      } catch (JMXRuntimeException e) {
        // The cause is the JMX wrapper the server puts around the MBean's runtime exception.
        assertTrue(e.getCause() instanceof javax.management.RuntimeMBeanException);
      }
      // Restores a valid count for the other tests that share the counter.
      counter_.setCount(0);
      // parameters must be serializable
      try {
        // A plain Object cannot be serialized for the call, so it fails as a JMXRuntimeException.
        mbs.invoke(counterName_, "add", new Object[] { new Object() }, new String[] { "int" });
        fail();
      } catch (JMXRuntimeException e) {
      }
      // a listener that was never added
      try {
        mbs.removeNotificationListener(counterName_, new NotificationListener() {
          public void handleNotification(Notification n, Object handback) { }
        });
        fail();
      } catch (ListenerNotFoundException e) {
      }
    } finally {
      ((Connector) mbs).release();
    }
    // no server on the port: refused, and nothing is left shared
    Domain nowhere = new Oc4jDomain("localhost", freePort(), "admin", "welcome");
    // Asking twice shows the failed first attempt left no broken connection behind to be returned
    // the second time.
    for (int i = 0; i < 2; i++) {
      try {
        RemoteMBeanServer.getMBeanServer(nowhere);
        fail();
      } catch (JMXRuntimeException e) {
      }
    }
  }

  @Test
  public void heartBeatTellsWhenServerStopsAnswering() throws Exception {
    // A separate server of its own, so stopping it does not disturb the shared one.
    AppServer other = new AppServer();
    int port = freePort();
    other.start(port);
    Connector conn = RemoteMBeanServer.getMBeanServer(new Oc4jDomain("localhost", port, "admin", "welcome"));
    final List failed = Collections.synchronizedList(new ArrayList());
    ((CoreRemoteMBeanServer) conn).addHeartBeatListener(new HeartBeatListener() {
      public void heartBeatFailed(Domain domain, Throwable cause) {
        failed.add(domain);
      }
    });
    // Stopping the server makes the heartbeat fail, which calls the listener with the domain.
    other.stop();
    waitFor(failed, 1);
    conn.release();
    // Exactly one failure is reported for the stopped server.
    assertEquals(1, failed.size());
  }
}
