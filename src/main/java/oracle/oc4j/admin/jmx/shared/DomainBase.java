/*
 * Builds the connection description for an MBeanServer domain: each constructor sets host, RMI
 * port and application name, then composes the public string prefix-host-port-app, with the prefix
 * taken from the subclass's getDomainPrefix. A second, private identity string extends that text
 * with either the login and password or a counter value, and equals and hashCode use only that
 * identity. Constructors taking a single domain string parse the public form back into its fields.
 * After deserialization, readObject rebuilds the identity, because the credentials are not
 * restored.
 */
package oracle.oc4j.admin.jmx.shared;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.StringTokenizer;

import javax.management.ObjectName;

/**
 * MBeanServer Domain Information Implementation, needed
 * to access the MBeanServer.
 *
 */
public abstract class DomainBase
  implements oracle.oc4j.admin.jmx.shared.Domain
{
  /**
   * Counter shared by all instances; it is read and incremented only inside blocks synchronized on
   * Domain.class, so each domain built without credentials gets its own identity suffix.
   */
  static long uniqueId_ = 0;

  private final static String domainSeparator = "-";
  /**
   * Constructors without an appName keep this value as the last segment of the domain string.
   */
  private String appName_ = "default";
  private int rmiPort_ = 0;
  private String host_ = null;
  /**
   * login_ and sagar_ hold the login and pwd arguments returned by getPrincipal and getCredential;
   * they are null for domains built without credentials and after deserialization.
   */
  private transient String login_ = null;
  private transient String sagar_ = null;
  private String domain_ = null;
  // identity used by equals and hashCode; it holds the credentials, so it is not serialized
  private transient String securedomain_ = null;

  protected
  DomainBase( final String host,
	      final int rmiPort,
	      final String login,
	      final String pwd)
  {
    rmiPort_ = rmiPort;
    host_ = host;

    // getDomainPrefix is a subclass override called from this constructor; it returns a constant,
    // so it works before subclass fields are set. Example: prefix "oc4j", host "h" and port 23791
    // give "oc4j-h-23791-default".
    domain_ = getDomainPrefix() + domainSeparator +
              host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;
    login_ = login;
    sagar_ = pwd;
    // With login "admin" and pwd "p" this becomes "oc4j-h-23791-default-admin-p", so two domains
    // with the same target and credentials compare equal.
    securedomain_ = domain_ + domainSeparator
                    + login + domainSeparator + pwd;
  }

  protected
  DomainBase( final String host,
	      final int rmiPort,
	      final String login,
	      final String pwd,
	      final String appName)
  {
    rmiPort_ = rmiPort;
    host_ = host;
    appName_ = appName;

    domain_ = getDomainPrefix() + domainSeparator +
              host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;
    login_ = login;
    sagar_ = pwd;
    securedomain_ = domain_ + domainSeparator
                    + login + domainSeparator + pwd;
  }

  protected
  DomainBase( final String host,
	      final int rmiPort)
  {
    rmiPort_ = rmiPort;
    host_ = host;

    domain_ = getDomainPrefix() + domainSeparator +
              host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;

    // With a counter value of 5 the identity ends in "-5-5", so two such domains for the same host
    // and port still differ under equals.
    long uniqueId;

    synchronized (Domain.class) {
      uniqueId = uniqueId_++;
    }

    securedomain_ = domain_ + domainSeparator
                    + uniqueId + domainSeparator + uniqueId;
  }

  protected
  DomainBase( final String host,
	      final int rmiPort,
	       final String appName)
  {
    rmiPort_ = rmiPort;
    host_ = host;
    appName_ = appName;
    domain_ = getDomainPrefix() + domainSeparator +
              host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;
    long uniqueId;

    synchronized (Domain.class) {
      uniqueId = uniqueId_++;
    }

    securedomain_ = domain_ + domainSeparator
                    + uniqueId + domainSeparator + uniqueId;
}

protected
DomainBase(final String domain)
{
  StringTokenizer st =
      new StringTokenizer(domain, domainSeparator);

  // The first token is the prefix and is discarded; the prefix is recomputed from this class, so
  // parsing "ias-h-1-a" in an Oc4jDomain yields "oc4j-h-1-a". A non-numeric port throws
  // NumberFormatException, and fewer than four tokens throws NoSuchElementException.
  st.nextToken();
  host_ = st.nextToken();
  rmiPort_ = Integer.parseInt(st.nextToken());
  appName_ = st.nextToken();

  domain_ = getDomainPrefix() + domainSeparator +
            host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;

  long uniqueId;

  synchronized (Domain.class) {
    uniqueId = uniqueId_++;
  }

  securedomain_ = domain_ + domainSeparator
                  + uniqueId + domainSeparator + uniqueId;
}


protected
DomainBase(final String domain,
	   final String login,
	   final String pwd)
{
  StringTokenizer st =
      new StringTokenizer(domain, domainSeparator);

  st.nextToken();
  host_ = st.nextToken();
  rmiPort_ = Integer.parseInt(st.nextToken());
  appName_ = st.nextToken();

  domain_ = getDomainPrefix() + domainSeparator +
            host_ + domainSeparator + Integer.toString(rmiPort_) + domainSeparator + appName_;

  login_ = login;
  sagar_ = pwd;
  securedomain_ = domain_ + domainSeparator
                  + login + domainSeparator + pwd;
}

/**
 * Retrieve the host information.
 */
public final String
getHost()
  {
	  return host_;
  }

  /**
   * Retrieve the rmi port information.
   */
public final int
getRmiPort()
  {
	  return rmiPort_;
  }

  /**
   * Retrieve the login information.
   */
public final String
getPrincipal()
  {
	  return login_;
  }

  /**
   * Retrieve the password information.
   */
public final String
getCredential()
  {
	  return sagar_;
  }

  /**
   * Retrieve the textual representation of the domain.
   */
public String
toString()
  {
	  return domain_;
  }

  public boolean
  checkDomainEquality(final Domain dom)
  {
    // Compares only the public strings, so domains with different credentials or counter values
    // match here even though equals tells them apart.
    return domain_.equals(dom.toString());
  }

  /** Retrieve the name of the MBeanServer factory, this is the
   * classname of the MBeanServer factory in the MBeanServer
   * implementation jar file.
   */
public abstract String getDomainMBeanServerFactory();

/**
 * Domains are equal when their secure domain strings match.
 */
public boolean equals(final Object obj){
  if (obj instanceof DomainBase) {
    // Subclasses override equals to also require their own type before delegating here.
    return securedomain_.equals(((DomainBase)obj).getSecureDomain());
  } else {
    return false;
  }
}

public int hashCode(){
  return securedomain_.hashCode();
}

private String getSecureDomain(){
  return securedomain_;
}

/**
 * A copy read back has no credentials, so it gets its own identity as a domain built without
 * them does.
 */
private void readObject(ObjectInputStream in)
  throws IOException, ClassNotFoundException
{
  // This call must come first, because it restores domain_, which the identity below is built
  // from.
  in.defaultReadObject();
  long uniqueId;

  synchronized (Domain.class) {
    uniqueId = uniqueId_++;
  }

  securedomain_ = domain_ + domainSeparator
                  + uniqueId + domainSeparator + uniqueId;
}

protected abstract String getDomainPrefix();

public final String getDomainName() {
  return getDomainPrefix();
}

public String getApplication() {
  return appName_;
}

public String getEjbName() {
  // The application-level subclass overrides this name.
  return "MBeanServerEjb";
}

public boolean isAccessRestricted() {
	return false;
}

public abstract ObjectName getDeployerName();

public abstract ObjectName getUploaderName();
}
