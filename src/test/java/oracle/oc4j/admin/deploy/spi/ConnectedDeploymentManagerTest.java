/*
 * Drives the connected deployment manager end to end against an application server that starts
 * once on a free local port for the whole class, with this deployment factory registered in the
 * platform factory manager. A test connects through a deployer URI, builds a plan offline with the
 * disconnected manager, and distributes the fixture ear. It then polls the returned progress
 * objects until they finish and checks module lists, start and stop, redeploy, undeploy, web
 * binding, listeners and release. All tests share one server, so each deploys under its own
 * application name.
 */
package oracle.oc4j.admin.deploy.spi;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.oc4j.admin.deploy.ArchiveFixtures;
import oracle.oc4j.admin.deploy.model.file.EarFile;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedDeploymentManagerCreationException;
import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanRootNode;
import oracle.oc4j.admin.deploy.spi.xml.WebSiteType;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.appserver.AppServer;

public class ConnectedDeploymentManagerTest {

  @Rule public TemporaryFolder tmp_ = new TemporaryFolder();

  private static AppServer server_;
  private static int port_;

  /**
   * Binds port 0 to get an ephemeral port and closes it at once. The number is used both for the
   * server and for a URI where nothing listens.
   */
  static int freePort() throws Exception {
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    return port;
  }

  /**
   * Runs once before any test. Registering the factory lets DeploymentFactoryManager resolve
   * "deployer:" URIs to this implementation.
   */
  @BeforeClass
  public static void startServer() throws Exception {
    port_ = freePort();
    server_ = new AppServer();
    server_.start(port_);
    DeploymentFactoryManager.getInstance().registerDeploymentFactory(new DeploymentFactoryImpl());
  }

  @AfterClass
  public static void stopServer() {
    server_.stop();
  }

  /**
   * Builds "deployer:<kind>:localhost:<port>"; for example, kind x on port 9127 gives
   * "deployer:x:localhost:9127". The result is cast to the proprietary interface, which the tests
   * need for their extra calls.
   */
  static ProprietaryConnectedDeploymentManager connect(String kind) throws Exception {
    return (ProprietaryConnectedDeploymentManager) DeploymentFactoryManager.getInstance()
      .getDeploymentManager("deployer:" + kind + ":localhost:" + port_, "admin", "welcome");
  }

  /** The saved plan of the .ear with an application name and, if given, a web site binding. */
  File plan(File ear, String appName, String site) throws Exception {
    // The disconnected manager builds the plan, so no server is involved. The application id set
    // here becomes the "name" key that the listings later match on.
    EarFile earFile = new EarFile(ear);
    DeploymentConfiguration conf = DeploymentFactoryManager.getInstance()
      .getDisconnectedDeploymentManager("deployer:oc4j").createConfiguration(earFile);
    ConfigBeanRootNode root = (ConfigBeanRootNode) conf.getDConfigBeanRoot(earFile.getDDBeanRoot());
    root.setApplicationId(appName);
    // The site binding is optional. The "-bound" suffix keeps two plans for one name apart, for
    // example "shop.plan" and "shop-bound.plan".
    if (site != null) {
      WebSiteType binding = new WebSiteType(root);
      binding.setValue(site);
      root.setWebSiteBinding(binding);
    }
    File plan = tmp_.newFile(appName + (site == null ? "" : "-bound") + ".plan");
    conf.save(new java.io.FileOutputStream(plan));
    return plan;
  }

  /**
   * Collects every progress event in arrival order. The list is synchronized because
   * handleProgressEvent may run on a thread other than the test's.
   */
  static class Events implements ProgressListener {
    final List events_ = Collections.synchronizedList(new ArrayList());
    public void handleProgressEvent(ProgressEvent event) {
      events_.add(event);
    }
    /**
     * Throws if no event has arrived yet.
     */
    ProgressEvent last() {
      return (ProgressEvent) events_.get(events_.size() - 1);
    }
  }

  /**
   * Polls every 50 ms for at most 200 rounds, about ten seconds, then returns the status in
   * whatever state it is. Callers must check isCompleted or isFailed themselves.
   */
  static DeploymentStatus await(ProgressObject po) throws Exception {
    for (int i = 0; i < 200 && po.getDeploymentStatus().isRunning(); i++) {
      Thread.sleep(50);
    }
    return po.getDeploymentStatus();
  }

  /**
   * Distributes with no listener. If the result is not completed, the assertion message carries
   * the server's status text; otherwise the first result id is returned.
   */
  static TargetModuleID deploy(ProprietaryConnectedDeploymentManager mgr, File ear, File plan) throws Exception {
    ProgressObject po = mgr.distribute(mgr.getTargets(), ear, plan, null);
    assertTrue(po.getDeploymentStatus().getMessage(), await(po).isCompleted());
    return po.getResultTargetModuleIDs()[0];
  }

  /**
   * Matches on the "name" key of each id's ObjectName. Every id must be a TargetModuleIDImpl, or
   * the cast throws.
   */
  static boolean contains(TargetModuleID[] ids, String name) {
    for (int i = 0; i < ids.length; i++) {
      if (((TargetModuleIDImpl) ids[i]).getObjectName().getKeyProperty("name").equals(name)) return true;
    }
    return false;
  }

  @Test
  public void connectsAndListsTargets() throws Exception {
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    ProprietaryConnectedDeploymentManager ias = connect("ias");
    try {
      Target[] targets = mgr.getTargets();
      // The server exposes exactly one target, named standalone, and both connection kinds see it.
      assertEquals(1, targets.length);
      assertEquals("standalone", targets[0].getName());
      assertEquals(1, ias.getTargets().length);
    } finally {
      mgr.release();
      ias.release();
    }
    // the manager hands on the factory's failure as a plain creation exception
    String nothingListens = "deployer:oc4j:localhost:" + freePort();
    try {
      DeploymentFactoryManager.getInstance().getDeploymentManager(nothingListens, "admin", "welcome");
      fail("nothing listens");
    } catch (DeploymentManagerCreationException e) {
    }
    // Calling the factory directly surfaces the extended exception. This holds both when nothing
    // listens and for the second URI, which has no port.
    String[] bad = new String[] { nothingListens, "deployer:ias:localhost" };
    for (int i = 0; i < bad.length; i++) {
      try {
        new DeploymentFactoryImpl().getDeploymentManager(bad[i], "admin", "welcome");
        fail(bad[i]);
      } catch (ExtendedDeploymentManagerCreationException e) {
      }
    }
  }

  @Test
  public void distributesAnEarWithAPlan() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    try {
      Target[] targets = mgr.getTargets();
      Events events = new Events();
      ProgressObject po = mgr.distribute(targets, ear, plan(ear, "shop", null), events);
      assertTrue(await(po).isCompleted());
      // The first event reports running and the last reports completed, and that event's module id
      // carries the plan's application id as its name.
      assertTrue(((ProgressEvent) events.events_.get(0)).getDeploymentStatus().isRunning());
      assertTrue(events.last().getDeploymentStatus().isCompleted());
      assertEquals("shop", ((TargetModuleIDImpl) events.last().getTargetModuleID()).getObjectName().getKeyProperty("name"));

      // the stream forms, here through the ias domain's uploader and deployer
      ProprietaryConnectedDeploymentManager ias = connect("ias");
      try {
        // This form takes both the archive and the plan as streams instead of files.
        po = ias.distribute(targets, new FileInputStream(ear), new FileInputStream(plan(ear, "store", null)), null);
        assertTrue(await(po).isCompleted());
      } finally {
        ias.release();
      }

      TargetModuleID[] apps = mgr.getAvailableModules(ModuleType.EAR, targets);
      assertTrue(contains(apps, "shop") && contains(apps, "store"));
      // Listing WAR modules also finds "web", the module inside the deployed ear.
      assertTrue(contains(mgr.getAvailableModules(ModuleType.WAR, targets), "web"));
      TargetModuleID shop = mgr.getTargetModuleIDForApplication("shop", targets[0]);
      // The fixture ear yields two child module ids under the application.
      assertEquals(2, shop.getChildTargetModuleID().length);
      assertEquals("standalone", shop.getTarget().getName());
      // An unknown application name gives null rather than an exception.
      assertNull(mgr.getTargetModuleIDForApplication("nothing", targets[0]));

      // the same name again fails on the server, and the listener hears it
      events = new Events();
      // A plan that differs only by a site binding still uses the name "shop", so the second
      // distribution fails through its status, not through an exception.
      po = mgr.distribute(targets, ear, new FileInputStream(plan(ear, "shop", "x")), events);
      assertTrue(await(po).isFailed());
      assertTrue(po.getDeploymentStatus().getMessage(), po.getDeploymentStatus().getMessage().contains("already deployed"));
      assertTrue(events.last().getDeploymentStatus().isFailed());
    } finally {
      mgr.release();
    }
  }

  @Test
  public void stopsAndStarts() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    try {
      Target[] targets = mgr.getTargets();
      TargetModuleID app = deploy(mgr, ear, plan(ear, "clock", null));
      assertTrue(contains(mgr.getRunningModules(ModuleType.EAR, targets), "clock"));

      // Stopping the ear moves it to the non-running list, and its EJB module is reported as
      // non-running too.
      assertTrue(await(mgr.stop(new TargetModuleID[] { app }, null)).isCompleted());
      assertFalse(contains(mgr.getRunningModules(ModuleType.EAR, targets), "clock"));
      assertTrue(contains(mgr.getNonRunningModules(ModuleType.EAR, targets), "clock"));
      assertTrue(contains(mgr.getNonRunningModules(ModuleType.EJB, targets), "ejb"));

      assertTrue(await(mgr.start(new TargetModuleID[] { app }, null)).isCompleted());
      assertTrue(contains(mgr.getRunningModules(ModuleType.EAR, targets), "clock"));

      // the server itself
      assertTrue(await(mgr.stop(targets[0], null)).isCompleted());
      // Stopping the server target leaves no running ears, and starting it again brings "clock"
      // back.
      assertEquals(0, mgr.getRunningModules(ModuleType.EAR, targets).length);
      assertTrue(await(mgr.start(targets[0], null)).isCompleted());
      assertTrue(contains(mgr.getRunningModules(ModuleType.EAR, targets), "clock"));

      try {
        // The single-argument stop accepts at most one id and throws IllegalStateException for
        // two. An empty array on start completes at once.
        mgr.stop(new TargetModuleID[] { app, app });
        fail("two module ids");
      } catch (IllegalStateException e) {
      }
      assertTrue(mgr.start(new TargetModuleID[0]).getDeploymentStatus().isCompleted());
    } finally {
      mgr.release();
    }
  }

  @Test
  public void redeploysAndUndeploys() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    try {
      Target[] targets = mgr.getTargets();
      TargetModuleID app = deploy(mgr, ear, plan(ear, "bank", null));
      TargetModuleID web = mgr.getTargetModuleIDForApplication("bank", targets[0]).getChildTargetModuleID()[0];
      // Before any site binding, the web module has no URL.
      assertNull(web.getWebURL());

      // the changed plan binds the web module to the web site
      ProgressObject po = mgr.redeploy(new TargetModuleID[] { app }, ear, plan(ear, "bank", "default-web-site"));
      assertTrue(await(po).isCompleted());
      web = mgr.getTargetModuleIDForApplication("bank", targets[0]).getChildTargetModuleID()[0];
      // After redeploying with a bound plan, the URL is the site's address plus the module's
      // context path.
      assertEquals("http://localhost:8888/web", web.getWebURL());

      // the deployed plan is fetched back into a configuration
      DeploymentConfiguration conf = ((ConnectedDeploymentManagerBase) mgr)
        .createConfiguration(new EarFile(ear), (TargetModuleIDImpl) app);
      ByteArrayOutputStream saved = new ByteArrayOutputStream();
      conf.save(saved);
      // The saved text of the fetched configuration shows the deployed application id.
      assertTrue(saved.toString(), saved.toString().contains("applicationID=bank"));

      try {
        // Undeploy accepts only application ids; a child web module id is rejected with
        // IllegalArgumentException.
        mgr.undeploy(new TargetModuleID[] { web });
        fail("a module of an application");
      } catch (IllegalArgumentException e) {
      }
      assertTrue(await(mgr.undeploy(new TargetModuleID[] { app })).isCompleted());
      assertNull(mgr.getTargetModuleIDForApplication("bank", targets[0]));
      assertFalse(contains(mgr.getAvailableModules(ModuleType.EAR, targets), "bank"));
      // Undeploying an id that is already gone reports failure through its status rather than by
      // throwing.
      assertTrue(await(mgr.undeploy(new TargetModuleID[] { app })).isFailed());
    } finally {
      mgr.release();
    }
  }

  @Test
  public void distributesStreamsOfAModuleType() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    try {
      Target[] targets = mgr.getTargets();
      // This form names the module type explicitly and takes both the archive and the plan as
      // streams.
      ProgressObject po = mgr.distribute(targets, ModuleType.EAR, new FileInputStream(ear),
        new FileInputStream(plan(ear, "mall", null)));
      assertTrue(po.getDeploymentStatus().getMessage(), await(po).isCompleted());
      assertTrue(contains(mgr.getAvailableModules(ModuleType.EAR, targets), "mall"));
    } finally {
      mgr.release();
    }
  }

  @Test
  public void bindsAWebModuleUnderAContextRoot() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    try {
      deploy(mgr, ear, plan(ear, "blog", null));
      TargetModuleIDImpl web = (TargetModuleIDImpl) mgr.getTargetModuleIDForApplication("blog", mgr.getTargets()[0])
        .getChildTargetModuleID()[0];
      ((ConnectedDeploymentManagerBase) mgr).bindWebApp(web, "default-web-site", "/posts");
      // The three-argument bind puts the module under the given context root, which ends the
      // resulting URL.
      assertTrue(web.getWebURL(), web.getWebURL().endsWith("/posts"));
      // a binding the server refuses is reported to the caller
      try {
        ((ConnectedDeploymentManagerBase) mgr).bindWebApp(web, "no-such-site", "/x");
        fail("unknown site");
      } catch (JMXRuntimeException expected) {
      }
      try {
        ((ConnectedDeploymentManagerBase) mgr).bindWebApp((TargetModuleIDImpl) web.getParentTargetModuleID(), "no-such-site");
        fail("unknown site");
      } catch (JMXRuntimeException expected) {
      }
    } finally {
      mgr.release();
    }
  }

  @Test
  public void listenersWebSitesAndRelease() throws Exception {
    File ear = ArchiveFixtures.ear(tmp_.getRoot());
    // The list is synchronized because life cycle callbacks may arrive on another thread.
    final List heard = Collections.synchronizedList(new ArrayList());
    LifeCycleListener listener = new LifeCycleListener() {
      public void applicationDeployed(TargetModuleID moduleID) {
        heard.add("+" + ((TargetModuleIDImpl) moduleID).getObjectName().getKeyProperty("name"));
      }
      public void applicationUndeployed(TargetModuleID moduleID) {
        heard.add("-" + ((TargetModuleIDImpl) moduleID).getObjectName().getKeyProperty("name"));
      }
    };
    ProprietaryConnectedDeploymentManager mgr = connect("oc4j");
    Target[] targets = mgr.getTargets();
    mgr.addLifeCycleListener(listener);
    TargetModuleID app = deploy(mgr, ear, plan(ear, "news", null));
    // Polls up to 100 times at 50 ms each, because the deployed notice may arrive after
    // distribution has already completed.
    for (int i = 0; i < 100 && !heard.contains("+news"); i++) {
      Thread.sleep(50);
    }
    assertTrue(heard.toString(), heard.contains("+news"));
    mgr.removeLifeCycleListener(listener);

    // One site exists, named default-web-site. The site object fetched before the binding lists
    // "web" once the binding is made.
    J2EEWebSite[] sites = mgr.getJ2EEWebSites(targets[0]);
    assertEquals(1, sites.length);
    assertEquals("default-web-site", sites[0].getName());
    ((ConnectedDeploymentManagerBase) mgr).bindWebApp((TargetModuleIDImpl) app, "default-web-site");
    assertTrue(contains(sites[0].getWebApps(), "web"));

    // release waits for the running undeploy, then disconnects
    ProgressObject po = mgr.undeploy(new TargetModuleID[] { app });
    mgr.release();
    // The status is already completed right after release returns, which shows that release waited
    // for the undeploy.
    assertTrue(po.getDeploymentStatus().isCompleted());
    try {
      // Once released, the manager throws IllegalStateException for further calls.
      mgr.getTargets();
      fail("released");
    } catch (IllegalStateException e) {
    }
  }
}
