package oracle.oc4j.admin.jmx.client;

import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * Told when the server of a domain stops answering the heartbeat of a CoreRemoteMBeanServer.
 */
public interface HeartBeatListener {

  /**
   * Called once each time the server goes from answering to not answering.
   */
  public void heartBeatFailed(Domain domain, Throwable cause);
}
