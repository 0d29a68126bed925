// Stand-in for the application server: an RMI registry on the given port with the MBeanServer EJB
// home bound under the domains' EJB names, forwarding to a local MBeanServer that holds the JDK's
// own MBeans and the deployment MBeans of Deployments. Start: java standin.appserver.AppServer [port] (default 23791).
package standin.appserver;

import java.lang.management.ManagementFactory;
import java.lang.management.PlatformManagedObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import oracle.oc4j.admin.jmx.shared.Oc4jApplicationLevelDomain;
import oracle.oc4j.admin.jmx.shared.Oc4jDomain;

public class AppServer {

  public static final int DEFAULT_PORT = 23791;

  private final MBeanServer mbeanServer_;
  private Registry registry_;
  private MBeanServerHome home_;

  /**
   * A new MBeanServer holding the JDK's platform MXBeans.
   */
  public AppServer() {
    mbeanServer_ = MBeanServerFactory.newMBeanServer();
    for (Class iface : ManagementFactory.getPlatformManagementInterfaces()) {
      for (Object o : ManagementFactory.getPlatformMXBeans(iface)) {
        PlatformManagedObject mxbean = (PlatformManagedObject) o;
        try {
          if (!mbeanServer_.isRegistered(mxbean.getObjectName())) {
            mbeanServer_.registerMBean(mxbean, mxbean.getObjectName());
          }
        } catch (Exception e) {
          // an MXBean this MBeanServer cannot hold is left out
        }
      }
    }
    try {
      new Deployments(mbeanServer_);
    } catch (Exception e) {
      throw new IllegalStateException("Cannot register the deployment MBeans: " + e);
    }
  }

  /**
   * The server's MBeanServer; more MBeans may be registered into it.
   */
  public MBeanServer getMBeanServer() {
    return mbeanServer_;
  }

  /**
   * Creates the registry on the port and binds the home. Exported objects are reached through
   * java.rmi.server.hostname, set to localhost unless given.
   */
  public synchronized void start(int port) throws RemoteException {
    if (System.getProperty("java.rmi.server.hostname") == null) {
      System.setProperty("java.rmi.server.hostname", "localhost");
    }
    registry_ = LocateRegistry.createRegistry(port);
    home_ = new MBeanServerHome(mbeanServer_);
    Remote stub = UnicastRemoteObject.exportObject(home_, 0);
    registry_.rebind(new Oc4jDomain("localhost", port).getEjbName(), stub);
    registry_.rebind(new Oc4jApplicationLevelDomain("localhost", port, "default").getEjbName(), stub);
  }

  /**
   * Unexports the home, every remote object it created and the registry.
   */
  public synchronized void stop() {
    if (registry_ == null) {
      return;
    }
    home_.removeAll();
    try {
      UnicastRemoteObject.unexportObject(home_, true);
      UnicastRemoteObject.unexportObject(registry_, true);
    } catch (RemoteException e) {
      // not exported any more
    }
    registry_ = null;
    home_ = null;
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
    new AppServer().start(port);
    System.out.println("Application server stand-in listening on port " + port);
    Thread.currentThread().join();
  }
}
