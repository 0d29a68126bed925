/*
 * Wraps the RemoteMBeanServer of a domain as a ProprietaryManagement object: getManagement obtains
 * the server, RemoteManagement forwards each Management call to it, and Registry forwards the
 * notification listener calls. The wrapper holds the server until remove(), which clears the
 * reference and then releases the server; after that every call that goes through server() throws
 * IllegalStateException. getEJBHome, getPrimaryKey and getHandle always throw RemoteException.
 */
package oracle.oc4j.admin.management.mejb;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;

import oracle.oc4j.admin.jmx.client.HeartBeatListener;
import oracle.oc4j.admin.jmx.client.RemoteMBeanServer;
import oracle.oc4j.admin.jmx.shared.Domain;

/**
 * Hands out the management EJB of a domain, over the remote JMX client of that domain.
 */
public class MEjbFactory {

  /**
   * Connects to the domain's server; throws JMXRuntimeException when it cannot be reached.
   * remove() on the result gives the connection back.
   */
  public static ProprietaryManagement getManagement(Domain domain) {
    // Each call builds a new wrapper around what getMBeanServer returns for the domain; the cast
    // means any other MBeanServer type would throw ClassCastException here.
    return new RemoteManagement((RemoteMBeanServer) RemoteMBeanServer.getMBeanServer(domain));
  }

  static class RemoteManagement implements ProprietaryManagement {
    /**
     * Null once remove() has run; server() checks it before each forwarded call.
     */
    private RemoteMBeanServer server_ = null;

    RemoteManagement(RemoteMBeanServer server) {
      server_ = server;
    }

    // Throws IllegalStateException once removed.
    private RemoteMBeanServer server() {
      // Copied into a local, so the null check and the returned value come from a single read of
      // the field.
      RemoteMBeanServer server = server_;
      if (server == null) {
        throw new IllegalStateException("Management object has been removed");
      }
      return server;
    }

    public Set queryNames(ObjectName name, QueryExp query) throws RemoteException {
      return server().queryNames(name, query);
    }

    public boolean isRegistered(ObjectName name) throws RemoteException {
      return server().isRegistered(name);
    }

    public Integer getMBeanCount() throws RemoteException {
      return server().getMBeanCount();
    }

    public MBeanInfo getMBeanInfo(ObjectName name) throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException {
      return server().getMBeanInfo(name);
    }

    public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, RemoteException {
      return server().getAttribute(name, attribute);
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException, RemoteException {
      return server().getAttributes(name, attributes);
    }

    public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, RemoteException {
      server().setAttribute(name, attribute);
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, RemoteException {
      return server().setAttributes(name, attributes);
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException {
      return server().invoke(name, operationName, params, signature);
    }

    public String getDefaultDomain() throws RemoteException {
      return server().getDefaultDomain();
    }

    public ListenerRegistration getListenerRegistry() throws RemoteException {
      // Each call builds a new Registry bound to the current server. The Registry keeps its own
      // reference, so a later remove() on this object does not stop it from forwarding.
      return new Registry(server());
    }

    public void addHeartBeatListener(HeartBeatListener listener) {
      server().addHeartBeatListener(listener);
    }

    public void removeHeartBeatListener(HeartBeatListener listener) {
      server().removeHeartBeatListener(listener);
    }

    public Domain getDomain() {
      return server().getDomain();
    }

    /**
     * Gives the connection back to the JMX client.
     */
    public synchronized void remove() {
      // server() throws IllegalStateException if remove() already ran, so a second remove() fails
      // instead of releasing the server twice.
      RemoteMBeanServer server = server();
      // Cleared before release(), so this object stops forwarding calls even if release() throws.
      server_ = null;
      server.release();
    }

    public EJBHome getEJBHome() throws RemoteException {
      throw new RemoteException("not supported");
    }

    public Object getPrimaryKey() throws RemoteException {
      throw new RemoteException("not supported");
    }

    public Handle getHandle() throws RemoteException {
      throw new RemoteException("not supported");
    }

    public boolean isIdentical(EJBObject obj) throws RemoteException {
      // Identity only: another wrapper over the same server is not identical to this one.
      return obj == this;
    }
  }

  /**
   * Listeners stay in this client; the JMX client polls their notifications.
   */
  static class Registry implements ListenerRegistration {
    /**
     * Transient, so it is not written when a Registry is serialized; a copy read back has null
     * here.
     */
    private transient RemoteMBeanServer server_ = null;

    Registry(RemoteMBeanServer server) {
      server_ = server;
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, RemoteException {
      // No removal check here, unlike RemoteManagement: calls go straight to the stored server.
      server_.addNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, RemoteException {
      server_.removeNotificationListener(name, listener);
    }
  }
}
