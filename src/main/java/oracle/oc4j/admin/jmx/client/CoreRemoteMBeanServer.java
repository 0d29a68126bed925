/*
 * Opens a connection to the MBeanServer EJB of one Domain and keeps two background loops running
 * on it until release. The constructor looks up the home over JNDI and creates the remote bean,
 * then starts an event poller and a heartbeat on pooled threads. Both loops wait on releaseLock_
 * between rounds, so release wakes them and they stop. Listeners registered here get an id that
 * the server uses to tag queued notifications, and the poller maps each id back to its listener.
 */
package oracle.oc4j.admin.jmx.client;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbHome;
import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbRemote;
import oracle.oc4j.admin.jmx.shared.Debug;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Connection to the MBeanServer EJB of one Domain. The home is looked up through the RMI registry
 * JNDI provider under the domain's EJB name. Local notification listeners are known to the server
 * by RemoteListenerId; a pooled thread polls getEvents(), whose entries are
 * Object[] { RemoteListenerId, Notification, handback }, and hands each notification to its
 * listener. A second pooled thread pings the server and tells the HeartBeatListeners when it stops
 * answering.
 */
public class CoreRemoteMBeanServer {
  private static final String RMI_CONTEXT_FACTORY = "com.sun.jndi.rmi.registry.RegistryContextFactory";

  // Milliseconds between two getEvents() calls and between two pings.
  private static final long EVENT_POLL_INTERVAL = 500;
  /**
   * Both waits end early when release calls notifyAll, so release stops the loops without waiting
   * out an interval.
   */
  private static final long HEARTBEAT_INTERVAL = 2000;

  private Domain domain_ = null;
  private MBeanServerEjbRemote proxy_ = null;
  /**
   * Guarded by releaseLock_; once it is true it never goes back, and both loops end at their next
   * wait.
   */
  private boolean released_ = false;
  private Object releaseLock_ = new Object();

  // local listener <-> RemoteListenerId
  private Hashtable listenerToId_ = new Hashtable();
  /**
   * Reverse map of listenerToId_, read by the poller to find an event's listener; the register and
   * unregister methods change both maps together under listenerToId_'s lock.
   */
  private Hashtable idToListener_ = new Hashtable();

  private Vector heartBeatListeners_ = new Vector();

  protected CoreRemoteMBeanServer(Domain domain) {
    domain_ = domain;

    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, RMI_CONTEXT_FACTORY);
    env.put(Context.PROVIDER_URL, "rmi://" + domain.getHost() + ":" + domain.getRmiPort());
    // Principal and credential are put only when the domain has them, since Hashtable rejects null
    // values.
    if (domain.getPrincipal() != null) {
      env.put(Context.SECURITY_PRINCIPAL, domain.getPrincipal());
    }
    if (domain.getCredential() != null) {
      env.put(Context.SECURITY_CREDENTIALS, domain.getCredential());
    }

    try {
      Context ctx = new InitialContext(env);
      try {
        MBeanServerEjbHome home = (MBeanServerEjbHome) ctx.lookup(domain.getEjbName());
        proxy_ = home.create(domain);
      } finally {
        ctx.close();
      }
    } catch (Exception e) {
      if (Debug.isDebug()) {
        Debug.log(e);
      }
      // A lookup or create failure surfaces unchecked, and the two loops below are then never
      // started.
      throw new JMXRuntimeException(e);
    }

    // Started only after proxy_ is set; each loop waits first, so its first remote call comes one
    // interval later.
    ThreadPool.getThread().start(new EventPoller());
    ThreadPool.getThread().start(new HeartBeat());
  }

  public Domain getDomain() {
    return domain_;
  }

  public MBeanServerEjbRemote getMBeanServerProxy() {
    return proxy_;
  }

  /**
   * Stops the poller and the heartbeat and drops the remote object.
   */
  public void release() {
    MBeanServerEjbRemote proxy = null;
    // The flag, the wake-up and the taking of the proxy happen under one lock, so a loop that
    // checks released_ after its wait sees true and stops.
    synchronized (releaseLock_) {
      released_ = true;
      releaseLock_.notifyAll();
      proxy = proxy_;
      proxy_ = null;
    }
    listenerToId_.clear();
    idToListener_.clear();

    if (proxy != null) {
      try {
        // Called outside the lock, so a slow remote call does not hold up the loops' waits; a
        // failure here is only logged.
        proxy.remove();
      } catch (Exception e) {
        if (Debug.isDebug()) {
          Debug.log(e);
        }
      }
    }
  }

  public void addHeartBeatListener(HeartBeatListener listener) {
    heartBeatListeners_.add(listener);
  }

  public void removeHeartBeatListener(HeartBeatListener listener) {
    heartBeatListeners_.remove(listener);
  }

  /**
   * Gives the id the server knows the listener by; a listener registered again keeps its id.
   */
  protected RemoteListenerId registerListener(NotificationListener listener) {
    synchronized (listenerToId_) {
      // Lookup and insert sit in one synchronized block, so two threads registering the same
      // listener get the same id.
      RemoteListenerId id = (RemoteListenerId) listenerToId_.get(listener);
      if (id == null) {
        id = new RemoteListenerId(domain_.toString());
        listenerToId_.put(listener, id);
        idToListener_.put(id, listener);
      }
      return id;
    }
  }

  protected RemoteListenerId getListenerId(NotificationListener listener) {
    return (RemoteListenerId) listenerToId_.get(listener);
  }

  protected void unregisterListener(NotificationListener listener) {
    synchronized (listenerToId_) {
      RemoteListenerId id = (RemoteListenerId) listenerToId_.remove(listener);
      if (id != null) {
        idToListener_.remove(id);
      }
    }
  }

  /**
   * Parameters go over RMI, so each must be Serializable (or null).
   */
  protected Serializable[] checkParametersAreSerializable(Object[] params) {
    if (params == null) {
      return null;
    }
    Serializable[] result = new Serializable[params.length];
    for (int i = 0; i < params.length; i++) {
      if (params[i] != null && !(params[i] instanceof Serializable)) {
        // Stops at the first entry that is not Serializable and names its index and class; null
        // entries pass and are copied as null.
        throw new JMXRuntimeException("Parameter " + i + " is not Serializable: " + params[i].getClass().getName());
      }
      result[i] = (Serializable) params[i];
    }
    return result;
  }

  // Waits the interval; false once released.
  private boolean waitInterval(long millis) {
    synchronized (releaseLock_) {
      if (!released_) {
        try {
          releaseLock_.wait(millis);
        } catch (InterruptedException e) {
          return false;
        }
      }
      // Checked again after waking, because both a timeout and release's notifyAll end the wait.
      return !released_;
    }
  }

  class EventPoller implements Runnable {
    public void run() {
      Thread.currentThread().setName("RemoteMBeanServer::EventPoller");
      while (waitInterval(EVENT_POLL_INTERVAL)) {
        MBeanServerEjbRemote proxy = proxy_;
        if (proxy == null || idToListener_.isEmpty()) {
          continue;
        }
        try {
          List events = proxy.getEvents();
          for (Iterator iter = events.iterator(); iter.hasNext();) {
            Object[] event = (Object[]) iter.next();
            NotificationListener listener = (NotificationListener) idToListener_.get(event[0]);
            if (listener != null) {
              // Listeners run on the poller thread, so a slow one delays every later event.
              listener.handleNotification((Notification) event[1], event[2]);
            }
          }
        } catch (Exception e) {
          if (Debug.isDebug()) {
            Debug.log(e);
          }
        }
      }
    }
  }

  class HeartBeat implements Runnable {
    public void run() {
      Thread.currentThread().setName("RemoteMBeanServer::HeartBeat");
      boolean alive = true;
      while (waitInterval(HEARTBEAT_INTERVAL)) {
        MBeanServerEjbRemote proxy = proxy_;
        if (proxy == null) {
          continue;
        }
        Throwable cause = null;
        try {
          if (!proxy.ping()) {
            cause = new JMXRuntimeException("Server of domain " + domain_ + " did not answer the ping");
          }
        } catch (Exception e) {
          cause = e;
        }
        // Listeners are told only when the server goes from answering to failing, so a server that
        // stays down triggers one report; a later good ping makes the next failure report again.
        if (alive && cause != null) {
          if (Debug.isDebug()) {
            Debug.log("Heartbeat failed for domain: " + domain_);
          }
          // The snapshot lets listeners add or remove themselves during the callback.
          Object[] listeners = heartBeatListeners_.toArray();
          for (int i = 0; i < listeners.length; i++) {
            ((HeartBeatListener) listeners[i]).heartBeatFailed(domain_, cause);
          }
        }
        alive = (cause == null);
      }
    }
  }
}
