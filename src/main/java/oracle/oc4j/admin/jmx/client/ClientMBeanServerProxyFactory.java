package oracle.oc4j.admin.jmx.client;

import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * Hands out the client MBeanServer of a domain; give it back with Connector.release().
 */
public class ClientMBeanServerProxyFactory {

  public static Connector getMBeanServer(Domain domain) {
    return RemoteMBeanServer.getMBeanServer(domain);
  }
}
