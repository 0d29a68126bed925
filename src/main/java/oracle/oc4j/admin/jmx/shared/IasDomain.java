package oracle.oc4j.admin.jmx.shared;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;

/**
 * Standard IAS MBeanServer domain.
 *
 */
public class IasDomain
  extends
    DomainBase
{
  /**
   * instantiate the domain object and provide both the RMI port
   * and the hostname information.
   */
  public
  IasDomain(final String host,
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
  IasDomain(final String host,
	     final int rmiPort)
  {
    // No credentials, so each instance gets a fresh counter value and equals no other instance.
    super(host, rmiPort);
  }

  /**
   * instantiate the domain object from its textual representation.
   */
  public
  IasDomain(final String domain)
  {
    // Whatever prefix the string starts with, the result uses "ias".
    super(domain);
  }

  /**
   * instantiate the domain object from its textual representation
   * and the login information.
   */
  public
  IasDomain(final String domain,
	     final String login,
	     final String pwd)
  {
    super(domain, login, pwd);
  }

  /**
   * Only equal to another IasDomain with the same secure domain.
   */
  public boolean equals(final Object aObject){
    // The type check keeps domains of other classes unequal even when their secure strings match.
    if(aObject instanceof IasDomain){
      return super.equals(aObject);
    } else {
      return false;
    }
  }

  public String getDomainMBeanServerFactory() {
    return "oracle.oc4j.admin.jmx.server.IasMBeanServerFactory";
  }

  /**
   * Used by constructors before this object is fully built, so it must stay a constant.
   */
  protected final String getDomainPrefix() {
    return "ias";
  }

  public ObjectName getDeployerName() {
    return Constants.IAS_DEPLOYER_OBJECT_NAME;
  }

  public ObjectName getUploaderName() {
    return Constants.IAS_UPLOADER_OBJECT_NAME;
  }

}
