package oracle.oc4j.admin.management.mejb;

import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.client.HeartBeatListener;
import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * The management EJB of a domain, with the heartbeat of its connection.
 */
public interface ProprietaryManagement extends Management {

  public void addHeartBeatListener(HeartBeatListener listener);

  public void removeHeartBeatListener(HeartBeatListener listener);

  /**
   * The domain this management object is connected to; its deployer and uploader are used.
   */
  public Domain getDomain();
}
