// Stand-in for the application server's MBeanServer EJB home: create(domain) exports a remote
// object over the local MBeanServer (limited to the application's JMX domains when the domain
// restricts access).
package standin.appserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.management.MBeanServer;

import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbHome;
import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbRemote;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.UserMBeanServer;

class MBeanServerHome implements MBeanServerEjbHome {

  private final MBeanServer mbeanServer_;
  private final List remotes_ = new ArrayList();

  MBeanServerHome(MBeanServer mbeanServer) {
    mbeanServer_ = mbeanServer;
  }

  public MBeanServerEjbRemote create(Domain domain) throws RemoteException {
    MBeanServer server = domain.isAccessRestricted()
      ? new UserMBeanServer(domain.getApplication(), mbeanServer_) : mbeanServer_;
    MBeanServerRemote remote = new MBeanServerRemote(this, server);
    MBeanServerEjbRemote stub = (MBeanServerEjbRemote) UnicastRemoteObject.exportObject(remote, 0);
    synchronized (remotes_) {
      remotes_.add(remote);
    }
    return stub;
  }

  // Called by a remote object's remove().
  void removed(MBeanServerRemote remote) {
    synchronized (remotes_) {
      remotes_.remove(remote);
    }
  }

  void removeAll() {
    Object[] remotes;
    synchronized (remotes_) {
      remotes = remotes_.toArray();
    }
    for (int i = 0; i < remotes.length; i++) {
      ((MBeanServerRemote) remotes[i]).remove();
    }
  }

  /**
   * getEJBMetaData, getHomeHandle and remove(Handle) always throw RemoteException in this stub. An
   * EJB container's home instead returns the bean's metadata and a home handle, and removes the
   * object that a given handle names.
   */
  public EJBMetaData getEJBMetaData() throws RemoteException {
    throw new RemoteException("not supported");
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    throw new RemoteException("not supported");
  }

  public void remove(Handle handle) throws RemoteException {
    throw new RemoteException("not supported");
  }

  public void remove(Object primaryKey) throws RemoteException {
    throw new RemoteException("not supported");
  }
}
