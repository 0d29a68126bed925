/*
 * Wraps another MBeanServer and confines callers to a set of JMX domains: every permitted call
 * checks the domain of its ObjectName, then passes the call unchanged to the wrapped server. Reads
 * (attribute gets, queries, MBean info, listener add and remove) accept any domain in the readable
 * set, which always holds the application domain and "default". Writes (register, unregister,
 * attribute sets, invoke) accept only the application domain or "default". Queries that fail the
 * read check are not refused; they are rewritten onto the application domain. Class loading,
 * instantiation, createMBean and deserialize throw UnsupportedOperationException.
 */
package oracle.oc4j.admin.jmx.shared;

import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Envelop class for the standard javax.management.MBeanServer interface. This
 * implementation will be used to delegate all calls to the standard 
 * MBeanServer implementation through a facade implementation
 */
public class UserMBeanServer implements MBeanServer {

  /**
   * Domains readable through this wrapper: the application domain and "default", plus whatever set
   * the caller passed to the three-argument constructor.
   */
  private Set validDomainNames_ = null;
  /**
   * The only domain besides "default" that write operations accept; it is also what
   * getDefaultDomain reports.
   */
  private String appDomain_ = null;

  /**
   * Server that receives each call once its domain check passes; neither constructor checks it for
   * null, so a null here only surfaces as a NullPointerException on the first delegated call.
   */
  private MBeanServer mbeanServer_ = null;

  /**
   * Uses the given set itself as the readable-domain set, so the caller's own set gains the
   * application domain and "default"; a null set fails with NullPointerException at the first add,
   * after the null-name check.
   */
  public UserMBeanServer(String appName, 
                         MBeanServer server, 
                         Set readDomains) {

    validDomainNames_ = readDomains;
    this.appDomain_ = appName;

    // Checked before the adds, so null never enters the set and the appDomain_.equals call in
    // checkWriteAccess never runs on null.
    if (appDomain_ == null)
      throw new JMXRuntimeException(
        "JMX domain for a user application "+
        "cannot be null");

    validDomainNames_.add(appDomain_);
    validDomainNames_.add("default");

    this.mbeanServer_ = server;
  }

  /**
   * Same as the other constructor, but starts from a fresh set, so only the application domain and
   * "default" are readable.
   */
  public UserMBeanServer(String appName, 
                         MBeanServer server) {

    validDomainNames_ = new HashSet();
    this.appDomain_ = appName;

    if (appDomain_ == null)
      throw new JMXRuntimeException(
        "JMX domain for a user application "+
        "cannot be null");

    validDomainNames_.add(appDomain_);
    validDomainNames_.add("default");

    this.mbeanServer_ = server;
  }

  /**
   * This and the class-loader, instantiate, createMBean and deserialize methods below throw
   * without touching the wrapped server, so MBeans can only come in through registerMBean as
   * objects the caller already built.
   */
  public final ClassLoader getClassLoaderFor(
      ObjectName mbeanName) throws InstanceNotFoundException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }


  public final ClassLoader getClassLoader(
      ObjectName loaderName) throws InstanceNotFoundException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ClassLoaderRepository getClassLoaderRepository() {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final Object instantiate(
      String className) throws ReflectionException, MBeanException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }


  public final Object instantiate(
      String className, 
      ObjectName loaderName) 
          throws ReflectionException, 
                 MBeanException, 
                 InstanceNotFoundException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final Object instantiate(
      String className, 
      Object params[], 
      String   signature[]) 
        throws ReflectionException, MBeanException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final Object instantiate(
      String className, 
        ObjectName loaderName, 
        Object params[], 
        String   signature[]) 
        throws 
          ReflectionException, 
          MBeanException, 
          InstanceNotFoundException  {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final void addNotificationListener(
      ObjectName name, 
      NotificationListener listener, 
      NotificationFilter filter, 
      Object handback) 
        throws InstanceNotFoundException {
    // Listener management is gated by a read check on the broadcaster's name only; in the
    // ObjectName overloads the listener's own name is not checked.
    checkReadAccess(name);
    mbeanServer_.addNotificationListener(
      name, listener, filter, handback);

  }

  public final void addNotificationListener(
      ObjectName name, 
      ObjectName listener, 
      NotificationFilter filter, 
      Object handback) throws InstanceNotFoundException {
    checkReadAccess(name);
    mbeanServer_.addNotificationListener(name, listener, filter, handback);
  }

  public final void removeNotificationListener(
      ObjectName name, 
      NotificationListener listener) 
        throws 
          InstanceNotFoundException, 
          ListenerNotFoundException {
    checkReadAccess(name);
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(
      ObjectName name, 
      ObjectName listener) 
        throws 
          InstanceNotFoundException, 
          ListenerNotFoundException {
    checkReadAccess(name);
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(
      ObjectName name, 
      NotificationListener listener, 
      NotificationFilter filter, 
      Object handback) 
        throws 
          InstanceNotFoundException, 
          ListenerNotFoundException {
    checkReadAccess(name);
    mbeanServer_.removeNotificationListener(
      name, listener, filter, handback);
  }

  public final void removeNotificationListener(
      ObjectName name, 
      ObjectName listener, 
      NotificationFilter filter, 
      Object handback) 
        throws 
          InstanceNotFoundException, 
          ListenerNotFoundException {
    checkReadAccess(name);
    mbeanServer_.removeNotificationListener(
      name, listener, filter, handback);
  }
 
  public final ObjectInstance createMBean(
      String className, 
      ObjectName name) 
        throws 
          ReflectionException, 
          InstanceAlreadyExistsException, 
          MBeanRegistrationException, 
          MBeanException, 
          NotCompliantMBeanException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }
 
  public final ObjectInstance createMBean(
      String className, 
      ObjectName name, 
      ObjectName loaderName) 
    throws 
      ReflectionException, 
      InstanceAlreadyExistsException, 
      MBeanRegistrationException, 
      MBeanException, 
      NotCompliantMBeanException, 
      InstanceNotFoundException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ObjectInstance createMBean(
      String className, 
      ObjectName name, 
      Object params[], 
      String signature[]) 
    throws 
      ReflectionException, 
      InstanceAlreadyExistsException, 
      MBeanRegistrationException, 
      MBeanException, 
      NotCompliantMBeanException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ObjectInstance createMBean(
      String className, 
      ObjectName name, 
      ObjectName loaderName, 
      Object params[], String[] signature) 
        throws 
          ReflectionException, 
          InstanceAlreadyExistsException, 
          MBeanRegistrationException, 
          MBeanException, 
          NotCompliantMBeanException, 
          InstanceNotFoundException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ObjectInstance registerMBean(
      Object object, 
      ObjectName name) 
        throws 
          InstanceAlreadyExistsException, 
          MBeanRegistrationException, 
          NotCompliantMBeanException {

    // A null name fails here with SecurityException, so an MBean cannot be registered without a
    // name chosen up front.
    checkWriteAccess(name);
    ObjectInstance instance = mbeanServer_.registerMBean(object, name);
    try {
      // the MBean's preRegister may have given it another name
      checkWriteAccess(instance.getObjectName());
    }
    catch (SecurityException e) {
      // The registered name lies outside the writable domains, so the MBean is removed again
      // before the SecurityException is rethrown; if it is already gone, the
      // InstanceNotFoundException is ignored and the original exception still propagates.
      try {
        mbeanServer_.unregisterMBean(instance.getObjectName());
      }
      catch (InstanceNotFoundException ex) {
      }
      throw e;
    }
    return instance;
  }

  public final String[] getDomains() {
    // Passed through with no domain filtering, so every domain of the wrapped server is listed,
    // not only the readable ones.
    return mbeanServer_.getDomains();
  }

  public final void unregisterMBean(
      ObjectName name) 
        throws 
          InstanceNotFoundException, 
          MBeanRegistrationException {
    // Write check, so MBeans in read-only domains cannot be removed through this wrapper.
    checkWriteAccess(name);
    mbeanServer_.unregisterMBean(name);
  }
 
  public final ObjectInstance getObjectInstance(
      ObjectName name) throws InstanceNotFoundException {
    checkReadAccess(name);
    return mbeanServer_.getObjectInstance(name);
  }
 
  public final Set queryMBeans(
      ObjectName name, 
      QueryExp query) {

    // A null name or one outside the readable domains does not fail the query; the
    // SecurityException is caught and the query is retried with the domain replaced by the
    // application domain.
    try {
      checkReadAccess(name);
      return mbeanServer_.queryMBeans(name, query);
    }
    catch (SecurityException e) {
      try {
        ObjectName validPattern = null;

        if (name == null) {
          // A null name means all MBeans, narrowed here to everything in the application domain.
          validPattern = new ObjectName(appDomain_+":*");
        }
        else {
          String curName = name.toString();
          // Keeps the text after the first colon as the key-property part; for example
          // "other:type=Cache" gives "type=Cache", so with application domain app the retry
          // queries "app:type=Cache", and "*:*" becomes "app:*".
          String propsPattern = curName.substring(curName.indexOf(':') + 1);
          if (propsPattern == null || 
            propsPattern.length() == 0) {
            // An empty key-property part would not form a valid ObjectName, so it becomes the
            // match-all "*".
            propsPattern = "*";
          }
          // Keeps a property pattern a pattern: if the flag is set but the text has no '*', ",*"
          // is appended so MBeans with extra keys still match.
          if (name.isPropertyPattern() && propsPattern.indexOf('*') == -1) {
            propsPattern = propsPattern +",*";
          }

          validPattern = new ObjectName(appDomain_+':'+
            propsPattern);
        }
        
        return mbeanServer_.queryMBeans(validPattern, query);
      }
      catch (MalformedObjectNameException t) {
        // The rebuilt text can still be malformed, for example if the application domain contains
        // a colon; it is rethrown unchecked because queryMBeans declares no checked exceptions.
        throw new JMXRuntimeException(t);
      }
    }
  }
 
  public final Set queryNames(
      ObjectName name, QueryExp query) {

    // Same fallback as queryMBeans: a failed read check turns the query into one over the
    // application domain, with the same rewriting of the key-property part.
    try {
      checkReadAccess(name);
      return mbeanServer_.queryNames(name, query);
    }
    catch (SecurityException e) {
      try {
        ObjectName validPattern = null;
        
        if (name == null) {
          validPattern = new ObjectName(appDomain_+":*");
        }
        else {
          String curName = name.toString();
          String propsPattern = curName.substring(curName.indexOf(':') + 1);
          if (propsPattern == null || propsPattern.length() == 0) {
            propsPattern = "*";
          }
          if (name.isPropertyPattern() && propsPattern.indexOf('*') == -1) {
            propsPattern = propsPattern +",*";
          }

          validPattern = new ObjectName(appDomain_+':'+
            propsPattern);
        }
        return mbeanServer_.queryNames(validPattern, query);
      }
      catch (MalformedObjectNameException t) {
        throw new JMXRuntimeException(t);
      }
    }
  }

  public final boolean isRegistered(
      ObjectName name) {

    // Answers only for readable domains; for any other name, or null, a SecurityException is
    // thrown instead of returning false.
    checkReadAccess(name);
    return mbeanServer_.isRegistered(name);
  }
 
  /**
   * Counts only MBeans in the application domain, not those in "default" or other readable
   * domains; the pattern always passes the read check because the application domain is always in
   * the readable set.
   */
  public final Integer getMBeanCount() {
    try {
      ObjectName domainMBeanPattern = new ObjectName(appDomain_+":*"); 

      Set allMBeans = queryNames(domainMBeanPattern, null);
      return new Integer(allMBeans.size());
    }
    catch (MalformedObjectNameException t) {
      throw new JMXRuntimeException(t);
    }
  }

  public final Object getAttribute(
      ObjectName name, 
      String attribute) 
        throws 
          MBeanException, 
          AttributeNotFoundException, 
          InstanceNotFoundException, 
          ReflectionException {

    checkReadAccess(name);
    return mbeanServer_.getAttribute(name, attribute);
  }
 
  public final AttributeList getAttributes(
      ObjectName name, 
      String[] attributes) throws InstanceNotFoundException, ReflectionException {
    checkReadAccess(name);
    return mbeanServer_.getAttributes(name, attributes);
  }
 
  public final void setAttribute(
      ObjectName name, 
      Attribute attribute) throws InstanceNotFoundException, 
                                  AttributeNotFoundException, 
                                  InvalidAttributeValueException, 
                                  MBeanException, 
                                  ReflectionException {
    // Write check, so attributes in read-only domains can be fetched but not changed.
    checkWriteAccess(name);
    mbeanServer_.setAttribute(name, attribute);
  }
 
  public final AttributeList setAttributes(
      ObjectName name, 
      AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
    checkWriteAccess(name);
    return mbeanServer_.setAttributes(name, attributes);
  }
 
  public final Object invoke(
      ObjectName name, 
      String operationName, 
      Object[] params, 
      String[] signature) throws InstanceNotFoundException, 
                                 MBeanException, 
                                 ReflectionException {

    // Every operation counts as a write, whatever it does, so an MBean in a read-only domain can
    // be inspected but not invoked.
    checkWriteAccess(name);
    return mbeanServer_.invoke(name, operationName, params, signature);
  }
 
  public final String getDefaultDomain() {
    // Returns the application domain, not the wrapped server's default domain.
    return appDomain_;
  }

  
  public final MBeanInfo getMBeanInfo(
      ObjectName name) throws InstanceNotFoundException, 
                              IntrospectionException, 
                              ReflectionException {

    checkReadAccess(name);
    return mbeanServer_.getMBeanInfo(name);
  }

  public final boolean isInstanceOf(
      ObjectName name, 
      String className) 
        throws InstanceNotFoundException {

    checkReadAccess(name);
    return mbeanServer_.isInstanceOf(name, className);
  }

  public final ObjectInputStream deserialize(
      ObjectName name, 
      byte[] data) throws InstanceNotFoundException, 
                          OperationsException {
    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ObjectInputStream deserialize(
      String className, 
      byte[] data) throws OperationsException, 
                          ReflectionException {

    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  public final ObjectInputStream deserialize(
      String className, 
      ObjectName loaderName, 
      byte[] data) throws InstanceNotFoundException, 
                          OperationsException, 
                          ReflectionException {
    throw new UnsupportedOperationException(
      "This part of the API is not supported");
  }

  /**
   * Rejects a null name and any domain not in the readable set; the comparison is exact string
   * equality, so a domain pattern such as "ap*" fails unless that literal string is in the set.
   */
  private void checkReadAccess(ObjectName name) {

    if (name == null) {
      throw new SecurityException(
        "Null ObjectName for jmx read type operation");
    }

    String domain = name.getDomain();

    if (!validDomainNames_.contains(domain)) {
      throw new SecurityException(
        "Unauthorised domain name: "+domain+
        " for jmx read type operation");
    }
  }

  /**
   * Narrower than the read check: only "default" and the application domain pass, whatever extra
   * readable domains were given.
   */
  private void checkWriteAccess(ObjectName name) {

    if (name == null) {
      throw new SecurityException(
        "Null ObjectName for jmx write type operation");
    }

    String domain = name.getDomain();

    // Checked first; appDomain_ is non-null after construction, so the equals call below cannot
    // fail on it.
    if ("default".equals(domain)) {
      return;
    }
    else if (!appDomain_.equals(domain)) {
      throw new SecurityException(
        "Unauthorised domain name: "+domain+
        " for jmx write type operation");
    }
  }
}
