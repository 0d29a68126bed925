/*
 * Gives a client a local MBeanServer for one Domain whose supported calls are forwarded to the
 * proxy returned by getMBeanServerProxy. Instances are shared: getMBeanServer hands out at most
 * one per domain from a static table and counts its holders, and release undoes one hand-out,
 * tearing the instance down via super.release() when the last holder leaves. Both tables are
 * touched only under lifeCycleLock_. Each forwarding method turns a RemoteException, or the
 * original exception inside an InternalException, into an unchecked JMXRuntimeException. Object
 * creation, deserialization and class loader access throw UnsupportedOperationException.
 */
package oracle.oc4j.admin.jmx.client;

import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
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
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

import oracle.oc4j.admin.jmx.shared.Debug;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Each caller of getMBeanServer should call release exactly once, since the shared reference count
 * is what decides when the instance is torn down.
 */
public class RemoteMBeanServer extends CoreRemoteMBeanServer implements Connector, MBeanServer {
  // This Hashtable is for associating Domain's with RemoteMBeanServers. We don't want more than one
  // RemoteMBeanServer per domain (Hence getMBeanServer is static).
  private static Hashtable domainToRemoteMBeanServerAssociation_ = new Hashtable();

  // This Hashtable is for associating a number which identifies the number of times an MBeanServer has
  // been allocated (hence a reference count on each RemoteMBeanServer).
  private static Hashtable domainToRemoteMBeanServerAssociationRefCount_ = new Hashtable();

  // This lock is for protecting the two Hashtables above. All interaction with the Hashtables
  // must be synchronized against this lock.
  private static String lifeCycleLock_ = "RemoteMBeanServer Life cycle Lock";

  // Private constructor so it can only be created on demand by the getMBeanServer method below.
  private RemoteMBeanServer(Domain domain) {
    // The superclass is set up with the domain before the instance is published in the shared
    // tables, so no lookup can return a half-built server.
    super(domain);
    // These puts touch the shared tables without taking lifeCycleLock_ themselves. The only
    // caller is getMBeanServer, which already holds the lock.
    domainToRemoteMBeanServerAssociation_.put(domain, this);
    // The count starts at 1 to stand for the caller that triggered creation.
    domainToRemoteMBeanServerAssociationRefCount_.put(domain, new Integer(1));

    // Debug.isDebug() is checked first so the log string is only built when logging is on.
    if (Debug.isDebug()) {
      Debug.log("Create RemoteMBeanServer: " + this + " for domain: " + domain);
    }
  }

  public static Connector getMBeanServer(Domain domain) {
    // Lookup, creation and the count update happen as one step under the lock, so two threads
    // asking for the same domain at once still get a single instance.
    synchronized (lifeCycleLock_) {
      // The Domain is the table key, so the Domain type's equals and hashCode decide whether two
      // requests share one server.
      RemoteMBeanServer serv = (RemoteMBeanServer) domainToRemoteMBeanServerAssociation_.get(domain);
      // Creating the server also registers it and sets its count through the constructor.
      if (serv == null) {
        // There is no RemoteMBeanServer created for the domain so create one.
        serv = new RemoteMBeanServer(domain);
      }
      else {
        // Someone already has this RemoteMBeanServer. Must increase the reference count.
        Integer refCount = (Integer) domainToRemoteMBeanServerAssociationRefCount_.get(domain);
        // Integer is immutable, so the count is replaced with a new object. Example: a second
        // caller finds count 1 and stores 2; a third stores 3.
        domainToRemoteMBeanServerAssociationRefCount_.put(domain, new Integer(refCount.intValue() + 1));

        if (Debug.isDebug()) {
          Debug.log("Get RemoteMBeanServer for domain: " + domain + " Ref count is now: " + (refCount.intValue() + 1));
        }
      }
      // Existing and newly created servers are returned the same way.
      return serv;
    }
  }

  /**
   * Takes back one hand-out of this shared instance. Example: two callers got the server, so the
   * count is 2; the first release stores 1 and the server stays usable, and the second release
   * finds 1, removes both table entries and calls super.release().
   */
  public void release() {
    // Remember that a reference count of 1 means: "Only this reference is using this MBeanServer.

    // If a ref count of > 1 exists then an attempt to getMBeanServer for a domain are blocked until
    // the processing of an release call on this object are complete.

    synchronized (lifeCycleLock_) {
      // The count is looked up under this server's domain, the same key getMBeanServer used.
      Integer refCount = (Integer) domainToRemoteMBeanServerAssociationRefCount_.get(getDomain());

      if (Debug.isDebug()) {
        Debug.log("release call on RemoteMBeanServer: " + this + " for domain: " + getDomain() + " Ref count is: " + refCount);
      }

      // A count of 1 means the caller releasing now is the last holder.
      if(refCount.intValue() == 1) {
        // Only this reference is left so clean up.
        domainToRemoteMBeanServerAssociation_.remove(getDomain());
        // Both entries are removed together so the tables stay in step; a later getMBeanServer for
        // the domain then builds a fresh server with count 1.
        domainToRemoteMBeanServerAssociationRefCount_.remove(getDomain());
        // super.release() runs only for the last holder, and still under the lock, so no new
        // caller can be handed this instance while it is being torn down.
        super.release();
      } else {
        // There is still a reference outstanding second to this one we should decrement the ref count.
        domainToRemoteMBeanServerAssociationRefCount_.put(getDomain(), new Integer(refCount.intValue() - 1));
      }
    }
  }

  //=================
  // Methods for MBeanServer.
  //=================
  /**
   * We do not support any form of Object instantiation.
   */
  public Object instantiate(java.lang.String className) throws ReflectionException, MBeanException {
    // Like every unsupported method here, this throws the unchecked UnsupportedOperationException,
    // so nothing is added to the declared checked exceptions and callers must be ready for a
    // runtime failure.
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * We do not support any form of Object instantiation.
   */
  public Object instantiate(java.lang.String className, ObjectName loaderName) throws ReflectionException, MBeanException, InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * We do not support any form of Object instantiation.
   */
  public Object instantiate(java.lang.String className, java.lang.Object[] params, java.lang.String[] signature) throws ReflectionException, MBeanException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * We do not support any form of Object instantiation.
   */
  public Object instantiate(java.lang.String className, ObjectName loaderName, java.lang.Object[] params, java.lang.String[] signature) throws ReflectionException, MBeanException, InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * The listener object is mapped to a RemoteListenerId by registerListener before the remote
   * call, and the proxy is given that id in place of the listener.
   */
  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter,java.lang.Object handback) throws InstanceNotFoundException {
    // Must create a listener for the local domain.
    RemoteListenerId id = registerListener(listener);

    try {
      // Checked JMX exceptions such as InstanceNotFoundException are not caught here, so they
      // reach the caller unchanged.
      getMBeanServerProxy().addNotificationListener(name, id, filter, handback);
    } catch (RemoteException re) {
      // A RemoteException is wrapped so that a communication failure surfaces as an unchecked
      // exception.
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      // The InternalException itself is dropped and only its original exception is wrapped, so the
      // caller sees the underlying cause.
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * A listener named by an ObjectName is already identified by that name, so it goes straight to
   * the proxy with no local id mapping.
   */
  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter,java.lang.Object handback) throws InstanceNotFoundException {
    try {
      getMBeanServerProxy().addNotificationListener(name, listener, filter, handback);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
    // The id is looked up before the remote call because the proxy only knows listeners by their
    // RemoteListenerId.
    RemoteListenerId id = getListenerId(listener);

    try {
      // The remote removal comes before the local one; if it throws, the local mapping is kept and
      // the same listener can still be removed later.
      getMBeanServerProxy().removeNotificationListener(name, id);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
    // The local mapping is dropped only after the remote side accepted the removal.
    unregisterListener(listener);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
    try {
      getMBeanServerProxy().removeNotificationListener(name, listener);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, java.lang.Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
    // The listener is translated to its RemoteListenerId, and the proxy is given that id together
    // with the filter and handback.
    RemoteListenerId id = getListenerId(listener);
    try {
      getMBeanServerProxy().removeNotificationListener(name, id, filter, handback);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, java.lang.Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
    try {
      getMBeanServerProxy().removeNotificationListener(name, listener, filter, handback);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * Creating or registering MBeans is not offered, so through this class MBeans can only be
   * queried, read, written, invoked or unregistered.
   */
  public ObjectInstance createMBean(java.lang.String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ObjectInstance createMBean(java.lang.String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ObjectInstance createMBean(java.lang.String className, ObjectName name, java.lang.Object[] params, java.lang.String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ObjectInstance createMBean(java.lang.String className, ObjectName name, ObjectName loaderName, java.lang.Object[] params, java.lang.String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ObjectInstance registerMBean(java.lang.Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * Forwarded to the proxy; apart from the exception wrapping, the result or outcome is whatever
   * the proxy returns or throws.
   */
  public void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
    try {
      getMBeanServerProxy().unregisterMBean(name);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * Returns the proxy's ObjectInstance for the name as it comes back.
   */
  public ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException {
    try {
      return getMBeanServerProxy().getObjectInstance(name);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public java.lang.String[] getDomains() {
    try {
      return getMBeanServerProxy().getDomains();
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The name pattern and query are passed unchanged, so filtering is done by the proxy and not
   * here.
   */
  public Set queryMBeans(ObjectName name, QueryExp query) {
    try {
      return getMBeanServerProxy().queryMBeans(name, query);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public Set queryNames(ObjectName name,QueryExp query) {
    try {
      return getMBeanServerProxy().queryNames(name, query);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public boolean isRegistered(ObjectName name) {
    try {
      return getMBeanServerProxy().isRegistered(name);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The count comes from the proxy on each call and is not cached here.
   */
  public Integer getMBeanCount() {
    try {
      return getMBeanServerProxy().getMBeanCount();
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * A single attribute read; AttributeNotFoundException and the other declared exceptions from the
   * proxy pass through unwrapped.
   */
  public java.lang.Object getAttribute(ObjectName name, java.lang.String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
    try {
      return getMBeanServerProxy().getAttribute(name, attribute);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * Unlike getAttribute, this declares no AttributeNotFoundException, following the MBeanServer
   * contract for bulk reads.
   */
  public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
    try {
      return getMBeanServerProxy().getAttributes(name, attributes);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }


  /**
   * Declared JMX exceptions such as InvalidAttributeValueException pass through unchanged; only
   * remote and internal failures are wrapped.
   */
  public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException,
                                                                        AttributeNotFoundException,
                                                                        InvalidAttributeValueException,
                                                                        MBeanException,
                                                                        ReflectionException {
    try {
      getMBeanServerProxy().setAttribute(name, attribute);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The returned list comes from the proxy unchanged.
   */
  public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
    try {
      return getMBeanServerProxy().setAttributes(name, attributes);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
    try {
      // The arguments go through checkParametersAreSerializable first, and its result, not the
      // caller's array as given, is what the proxy receives.
      return getMBeanServerProxy().invoke(name, operationName, checkParametersAreSerializable(params), signature);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The default domain is the one the proxy reports, which need not match the Domain this instance
   * is keyed by.
   */
  public java.lang.String getDefaultDomain() {
    try {
      return getMBeanServerProxy().getDefaultDomain();
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The MBeanInfo is the one the proxy returns for the name.
   */
  public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
    try {
      return getMBeanServerProxy().getMBeanInfo(name);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * The class name check is done by the proxy for the named MBean.
   */
  public boolean isInstanceOf(ObjectName name, java.lang.String className) throws InstanceNotFoundException {
    try {
      return getMBeanServerProxy().isInstanceOf(name, className);
    } catch (RemoteException re) {
      throw new JMXRuntimeException(re);
    } catch (InternalException e) {
      throw new JMXRuntimeException(e.getOriginalException());
    }
  }

  /**
   * UnSupported.
   */
  public java.io.ObjectInputStream deserialize(ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
    // None of the deserialize variants is offered; each throws UnsupportedOperationException.
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * UnSupported.
   */
  public java.io.ObjectInputStream deserialize(java.lang.String className, byte[] data) throws OperationsException, ReflectionException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * UnSupported.
   */
  public java.io.ObjectInputStream deserialize(java.lang.String className, ObjectName loaderName, byte[] data) throws InstanceNotFoundException, OperationsException, ReflectionException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  /**
   * Class loader access is not offered, so none of these three methods returns a loader or
   * repository.
   */
  public ClassLoader getClassLoaderFor(ObjectName mbeanName) throws InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ClassLoader getClassLoader(ObjectName loaderName) throws InstanceNotFoundException {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  public ClassLoaderRepository getClassLoaderRepository() {
    throw new UnsupportedOperationException("This part of the API is not supported");
  }

  //+++++
  //- methods for Connector.
  //+++++
  public boolean supportDisconnectedMode() {
    // This connector reports that disconnected mode is not available.
    return false;
  }
}
