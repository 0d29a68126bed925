package oracle.oc4j.admin.jmx.client;

/**
 * A connection to a remote MBeanServer, handed out by RemoteMBeanServer.getMBeanServer and given
 * back with release().
 */
public interface Connector {

  /**
   * Gives the connection back; the last release of a shared connection closes it.
   */
  public void release();
}
