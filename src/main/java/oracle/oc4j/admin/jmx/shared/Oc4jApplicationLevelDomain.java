package oracle.oc4j.admin.jmx.shared;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;

/**
 * Standard OC4J MBeanServer domain for usercode.
 *
 */
public class Oc4jApplicationLevelDomain
  extends
    DomainBase
{
  /**
   * instantiate the domain object and provide both the RMI port
   * and the hostname information.
   */
  public
  Oc4jApplicationLevelDomain(final String host,
			     final int rmiPort,
			     final String login,
			     final String pwd,
	  		     final String appName)
  {
    // The given application name becomes the last part of the textual form, so domains for
    // different applications differ even on the same host and port.
    super(host, rmiPort, login, pwd, appName);
  }

  /**
   * instantiate the domain object and provide both the RMI port
   * and the hostname information.
   */
  public
  Oc4jApplicationLevelDomain(final String host,
			     final int rmiPort,
	  		     final String appName)
  {
    // No credentials, so each instance is unique under equals.
    super(host, rmiPort, appName);
  }

  /**
   * instantiate the domain object from its textual representation.
   */
  public
  Oc4jApplicationLevelDomain(final String domain)
  {
    super(domain);
  }

  /**
   * instantiate the domain object from its textual representation
   * and the login information.
   */
  public
  Oc4jApplicationLevelDomain(final String domain,
			     final String login,
			     final String pwd)
  {
    super(domain, login, pwd);
  }

  /**
   * Only equal to another Oc4jApplicationLevelDomain with the same
   * secure domain.
   */
  public boolean equals(final Object aObject){
    // This class shares the "oc4j" prefix and factory with Oc4jDomain. Only this type check keeps
    // their instances unequal when host, port, application and credentials match.
    if(aObject instanceof Oc4jApplicationLevelDomain){
      return super.equals(aObject);
    } else {
      return false;
    }
  }

  public String getDomainMBeanServerFactory() {
    return "oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory";
  }
  protected final String getDomainPrefix() {
    return "oc4j";
  }

  /**
   * Differs from the "MBeanServerEjb" default, so lookups for this domain use another home name.
   */
  public String getEjbName() {
    return "MBeanServerUserEjb";
  }

  /**
   * Application-level domains always report restricted access; the other domains report false.
   */
  public boolean isAccessRestricted() {
    return true;
  }

  public ObjectName getDeployerName() {
    return Constants.OC4J_DEPLOYER_OBJECT_NAME;
  }

  public ObjectName getUploaderName() {
    return Constants.OC4J_UPLOADER_OBJECT_NAME;
  }

}
