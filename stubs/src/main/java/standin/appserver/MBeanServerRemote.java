// Stand-in for the application server's MBeanServer EJB object: forwards each call to the local
// MBeanServer and queues the notifications of remote listeners for getEvents() as
// Object[] { RemoteListenerId, Notification, handback }.
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbRemote;
import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;

class MBeanServerRemote implements MBeanServerEjbRemote {

  private final MBeanServerHome home_;
  private final MBeanServer server_;
  // RemoteListenerId -> the local listener queueing for it
  private final Map listeners_ = new HashMap();
  // Object[] { ObjectName, local listener, RemoteListenerId, filter, handback } of each registration,
  // undone by remove()
  private final List registrations_ = new ArrayList();
  private final List events_ = new ArrayList();

  MBeanServerRemote(MBeanServerHome home, MBeanServer server) {
    home_ = home;
    server_ = server;
  }

  public String test() {
    return "MBeanServer EJB stand-in, default domain " + server_.getDefaultDomain();
  }

  public boolean ping() {
    return true;
  }

  public List getEvents() {
    synchronized (events_) {
      List events = new ArrayList(events_);
      events_.clear();
      return events;
    }
  }

  private synchronized NotificationListener listenerFor(RemoteListenerId id) {
    NotificationListener listener = (NotificationListener) listeners_.get(id);
    if (listener == null) {
      listener = new QueueingListener(id);
      listeners_.put(id, listener);
    }
    return listener;
  }

  private synchronized NotificationListener knownListener(RemoteListenerId id) throws ListenerNotFoundException {
    NotificationListener listener = (NotificationListener) listeners_.get(id);
    if (listener == null) {
      throw new ListenerNotFoundException("Unknown listener: " + id);
    }
    return listener;
  }

  class QueueingListener implements NotificationListener {
    private final RemoteListenerId id_;

    QueueingListener(RemoteListenerId id) {
      id_ = id;
    }

    public void handleNotification(Notification notification, Object handback) {
      synchronized (events_) {
        events_.add(new Object[] { id_, notification, handback });
      }
    }
  }

  /**
   * Undoes the listener registrations and unexports this object.
   */
  public void remove() {
    Object[] registrations;
    synchronized (this) {
      registrations = registrations_.toArray();
      registrations_.clear();
    }
    for (int i = 0; i < registrations.length; i++) {
      Object[] reg = (Object[]) registrations[i];
      try {
        server_.removeNotificationListener((ObjectName) reg[0], (NotificationListener) reg[1]);
      } catch (Exception e) {
        // already removed
      }
    }
    try {
      UnicastRemoteObject.unexportObject(this, true);
    } catch (RemoteException e) {
      // not exported any more
    }
    home_.removed(this);
  }

  public EJBHome getEJBHome() {
    return home_;
  }

  public Object getPrimaryKey() throws RemoteException {
    throw new RemoteException("not supported");
  }

  /**
   * getHandle and isIdentical always throw RemoteException in this stub. An EJB container instead
   * returns a handle to this object and reports whether another reference denotes the same object.
   */
  public Handle getHandle() throws RemoteException {
    throw new RemoteException("not supported");
  }

  public boolean isIdentical(EJBObject obj) throws RemoteException {
    throw new RemoteException("not supported");
  }

  // Each call forwards to the local MBeanServer; an exception that is not one the call declares
  // goes back wrapped in InternalException.

  public Object invoke(ObjectName name, String operationName, Serializable[] params, String[] signature)
    throws InstanceNotFoundException, MBeanException, ReflectionException, InternalException {
    try {
      return server_.invoke(name, operationName, params, signature);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public Object getAttribute(ObjectName name, String attribute)
    throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, InternalException {
    try {
      return server_.getAttribute(name, attribute);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public AttributeList getAttributes(ObjectName name, String[] attributes)
    throws InstanceNotFoundException, ReflectionException, InternalException {
    try {
      return server_.getAttributes(name, attributes);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void setAttribute(ObjectName name, Attribute attribute)
    throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, InternalException {
    try {
      server_.setAttribute(name, attribute);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public AttributeList setAttributes(ObjectName name, AttributeList attributes)
    throws InstanceNotFoundException, ReflectionException, InternalException {
    try {
      return server_.setAttributes(name, attributes);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public Integer getMBeanCount()
    throws InternalException {
    try {
      return server_.getMBeanCount();
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public MBeanInfo getMBeanInfo(ObjectName name)
    throws InstanceNotFoundException, IntrospectionException, ReflectionException, InternalException {
    try {
      return server_.getMBeanInfo(name);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public ObjectInstance getObjectInstance(ObjectName name)
    throws InstanceNotFoundException, InternalException {
    try {
      return server_.getObjectInstance(name);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public String getDefaultDomain()
    throws InternalException {
    try {
      return server_.getDefaultDomain();
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public boolean isInstanceOf(ObjectName name, String className)
    throws InstanceNotFoundException, InternalException {
    try {
      return server_.isInstanceOf(name, className);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public boolean isRegistered(ObjectName name)
    throws InternalException {
    try {
      return server_.isRegistered(name);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void unregisterMBean(ObjectName name)
    throws InstanceNotFoundException, MBeanRegistrationException, InternalException {
    try {
      server_.unregisterMBean(name);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public Set queryMBeans(ObjectName name, QueryExp query)
    throws InternalException {
    try {
      return server_.queryMBeans(name, query);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public Set queryNames(ObjectName name, QueryExp query)
    throws InternalException {
    try {
      return server_.queryNames(name, query);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void addNotificationListener(ObjectName name, RemoteListenerId listenerId, NotificationFilter filter, Object handback)
    throws InstanceNotFoundException, InternalException {
    try {
      NotificationListener listener = listenerFor(listenerId);
      server_.addNotificationListener(name, listener, filter, handback);
      synchronized (this) {
        registrations_.add(new Object[] { name, listener, listenerId, filter, handback });
      }
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback)
    throws InstanceNotFoundException, InternalException {
    try {
      server_.addNotificationListener(name, listener, filter, handback);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void removeNotificationListener(ObjectName name, RemoteListenerId listenerId)
    throws InstanceNotFoundException, ListenerNotFoundException, InternalException {
    try {
      server_.removeNotificationListener(name, knownListener(listenerId));
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener)
    throws InstanceNotFoundException, ListenerNotFoundException, InternalException {
    try {
      server_.removeNotificationListener(name, listener);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public void removeNotificationListener(ObjectName name, RemoteListenerId listenerId, NotificationFilter filter, Object handback)
    throws InstanceNotFoundException, ListenerNotFoundException, InternalException {
    try {
      Object[] reg = registration(name, listenerId, filter, handback);
      server_.removeNotificationListener(name, (NotificationListener) reg[1], (NotificationFilter) reg[3], reg[4]);
      synchronized (this) {
        registrations_.remove(reg);
      }
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  // The latest registration of the listener with the MBean under an equal filter and handback. They
  // come as copies, while the MBean matches the objects it was given; a class without equals is
  // compared by its serialized form.
  private synchronized Object[] registration(ObjectName name, RemoteListenerId id, Object filter, Object handback)
    throws ListenerNotFoundException {
    for (int i = registrations_.size() - 1; i >= 0; i--) {
      Object[] reg = (Object[]) registrations_.get(i);
      if (reg[0].equals(name) && reg[2].equals(id) && same(reg[3], filter) && same(reg[4], handback)) {
        return reg;
      }
    }
    throw new ListenerNotFoundException("Listener not registered with this filter and handback");
  }

  private static boolean same(Object a, Object b) {
    return Objects.equals(a, b) || Arrays.equals(serialized(a), serialized(b));
  }

  private static byte[] serialized(Object o) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(o);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
    return bytes.toByteArray();
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback)
    throws InstanceNotFoundException, ListenerNotFoundException, InternalException {
    try {
      server_.removeNotificationListener(name, listener, filter, handback);
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }

  public String[] getDomains()
    throws InternalException {
    try {
      return server_.getDomains();
    } catch (RuntimeException e) {
      throw new InternalException(e);
    }
  }
}
