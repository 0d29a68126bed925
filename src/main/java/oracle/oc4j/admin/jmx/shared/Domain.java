package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * MBeanServer Domain Information, needed to access the MBeanServer.
 *
 */
public interface Domain
  extends Serializable
{
  /**
   * Application part of the textual form; "default" unless one is given.
   */
  public String getApplication();

  /**
   * Retrieve the ejb home name used for the domain.
   */
  public String getEjbName();

  /**
   * Retrieve the host information.
   */
  public String getHost();

  /**
   * Retrieve the rmi port information.
   */
  public int getRmiPort();

  /**
   * Retrieve the login information.
   */
  public String getPrincipal();

  /**
   * Retrieve the password information.
   */
  public String getCredential();

  /**
   * Matches on address and application only, unlike equals, which also weighs credentials.
   */
  public boolean checkDomainEquality(Domain dom);

  /**
   * Retrieve the class name of the MBeanServer factory.
   */
  public String getDomainMBeanServerFactory();

  /**
   * Retrieve a simple name for this domain only
   */
  public String getDomainName();

  /**
   * Is access of internal mbeans restricted to applications.
   */
  public boolean isAccessRestricted();

  /**
   * Default deployer object name.
   */
  public ObjectName getDeployerName();

  /**
   * Default uploader object name.
   */
  public ObjectName getUploaderName();

}
