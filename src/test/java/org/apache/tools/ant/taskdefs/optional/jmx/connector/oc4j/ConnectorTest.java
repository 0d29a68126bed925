package org.apache.tools.ant.taskdefs.optional.jmx.connector.oc4j;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

import standin.appserver.AppServer;

public class ConnectorTest {

  @Test
  public void buildsMBeanServerFromUrlUserAndPassword() throws Exception {
    // A free port is taken and released so that the registry can bind it.
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    AppServer server = new AppServer();
    server.start(port);
    try {
      Connector connector = new Connector();
      String url = "jmx://localhost:" + port;
      Hashtable props = connector.getInitialContextProperties(url, "admin", "welcome");
      MBeanServer mbs = connector.getMBeanServer(props, null);
      try {
        // AppServer registers the platform MXBeans, so the Runtime MXBean should be visible
        // through the remote connection.
        assertTrue(mbs.isRegistered(new ObjectName("java.lang:type=Runtime")));
        assertEquals("DefaultDomain", connector.getActiveDomain(mbs));
      } finally {
        ((oracle.oc4j.admin.jmx.client.Connector) mbs).release();
      }

      // The cases are a null user, a null password and a URL without a port.
      String[][] refused = { { url, null, "welcome" }, { url, "admin", null }, { "jmx://localhost", "admin", "welcome" } };
      for (int i = 0; i < refused.length; i++) {
        try {
          connector.getMBeanServer(connector.getInitialContextProperties(refused[i][0], refused[i][1], refused[i][2]), null);
          fail(refused[i][0] + " " + refused[i][1] + " " + refused[i][2]);
        } catch (IllegalArgumentException e) {
        }
      }
    } finally {
      // Unexports the home and the registry, which frees the port even when an assertion fails.
      server.stop();
    }
  }
}
