package oracle.oc4j.admin.jmx.shared;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;

/**
 * Standard OC4J MBeanServer domain.
 *
 */
public class Oc4jDomain
  extends
    DomainBase
{
  /**
   * instantiate the domain object and provide both the RMI port
   * and the hostname information.
   */
  public
  Oc4jDomain(final String host,
	     final int rmiPort,
	     final String login,
	     final String pwd)
  {
    super(host, rmiPort, login, pwd);
  }

  /**
   * instantiate the domain object and provide both the RMI port
   * and the hostname information.
   */
  public
  Oc4jDomain(final String host,
	     final int rmiPort)
  {
    // No credentials, so each instance is unique under equals.
    super(host, rmiPort);
  }

  /**
   * instantiate the domain object from its textual representation.
   */
  public
  Oc4jDomain(final String domain)
  {
    // Whatever prefix the string starts with, the result uses "oc4j".
    super(domain);
  }

  /**
   * instantiate the domain object from its textual representation
   * and the login information.
   */
  public
  Oc4jDomain(final String domain,
	     final String login,
	     final String pwd)
  {
    super(domain, login, pwd);
  }

  /**
   * Only equal to another Oc4jDomain with the same secure domain.
   */
  public boolean equals(final Object aObject){
    // Needed because Oc4jApplicationLevelDomain builds identical secure strings with the same
    // prefix.
    if(aObject instanceof Oc4jDomain){
      return super.equals(aObject);
    } else {
      return false;
    }
  }

  public String getDomainMBeanServerFactory() {
    return "oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory";
  }
  /**
   * Same prefix as Oc4jApplicationLevelDomain, so textual forms and getDomainName cannot tell the
   * two apart.
   */
  protected final String getDomainPrefix() {
    return "oc4j";
  }

  public ObjectName getDeployerName() {
    return Constants.OC4J_DEPLOYER_OBJECT_NAME;
  }

  public ObjectName getUploaderName() {
    return Constants.OC4J_UPLOADER_OBJECT_NAME;
  }

}
