// Stand-in for the application server's deployment side: the J2EEServer target with its web site,
// the uploader and deployer MBeans of both domain kinds, one J2EEApplication MBean (with its module
// MBeans) per deployed application, and the deployment-manager proxy. What was deployed is kept in
// memory and every answer is read from it.
package standin.appserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;
import oracle.oc4j.admin.management.shared.Constant;
import oracle.oc4j.admin.management.shared.SharedModuleType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Deployments {

  // JSR-77 states
  public static final int RUNNING = 1;
  public static final int STOPPED = 3;

  public static final String DOMAIN = "oc4j";
  public static final String SERVER_NAME = "standalone";
  public static final String SITE_NAME = "default-web-site";
  // configured HTTP port of the web site, used in web URLs (nothing listens on it)
  public static final int SITE_PORT = 8888;

  public interface J2EEServerMBean {
    ObjectName[] getJ2eeWebSites();
    int getstate();
    void start();
    void stop();
  }

  public interface J2eeWebSiteMBean {
    ObjectName[] getWebApps();
  }

  public interface UploaderMBean {
    String upload(byte[] archive);
  }

  public interface DeployerMBean {
    ObjectName[] deploy(String appName, String archiveId, HashMap plan, SharedModuleType type, ObjectName[] targets) throws Exception;
    ObjectName[] redeploy(String appName, String archiveId, HashMap plan, SharedModuleType type, ObjectName[] targets) throws Exception;
    ObjectName[] undeploy(String appName, ObjectName[] targets) throws Exception;
    void bindWebApp(String appName, String siteName) throws Exception;
    void bindWebApp(String appName, String webName, String siteName, String contextRoot) throws Exception;
  }

  public interface J2EEApplicationMBean {
    int getstate();
    String[] getmodules();
    String getproprietaryDeploymentDescriptor();
    String getproprietaryWSDeploymentDescriptor();
    void start();
    void stop();
  }

  public interface J2EEModuleMBean {
    int getstate();
    String getproprietaryDeploymentDescriptor();
    String getproprietaryWSDeploymentDescriptor();
    String getwebURL();
  }

  public interface DeploymentManagerProxyMBean {
    Set getRunningModules(SharedModuleType type, Set targets);
    Set getNonRunningModules(SharedModuleType type, Set targets);
  }

  private final MBeanServer mbeanServer_;
  private final Map servers_ = new HashMap(); // ObjectName -> Server
  private final Map uploads_ = new HashMap(); // upload id -> byte[]
  private int uploadCount_ = 0;

  /**
   * Registers the server target, its web site, the deployers, uploaders and the proxy.
   */
  Deployments(MBeanServer mbeanServer) throws Exception {
    mbeanServer_ = mbeanServer;
    Server server = new Server(SERVER_NAME);
    servers_.put(server.name_, server);
    register(server, J2EEServerMBean.class, server.name_);
    register(server.site_, J2eeWebSiteMBean.class, server.site_.name_);
    Deployer deployer = new Deployer();
    Uploader uploader = new Uploader();
    register(deployer, DeployerMBean.class, Constants.OC4J_DEPLOYER_OBJECT_NAME);
    register(deployer, DeployerMBean.class, Constants.IAS_DEPLOYER_OBJECT_NAME);
    register(uploader, UploaderMBean.class, Constants.OC4J_UPLOADER_OBJECT_NAME);
    register(uploader, UploaderMBean.class, Constants.IAS_UPLOADER_OBJECT_NAME);
    register(new Proxy(), DeploymentManagerProxyMBean.class, Constant.deploymentManagerProxyObjectName);
  }

  private void register(Object impl, Class iface, ObjectName name) throws Exception {
    mbeanServer_.registerMBean(new StandardMBean(impl, iface), name);
  }

  private void unregister(ObjectName name) {
    try {
      mbeanServer_.unregisterMBean(name);
    } catch (Exception e) {
      // already gone
    }
  }

  static ObjectName name(String text) {
    try {
      return new ObjectName(text);
    } catch (Exception e) {
      throw new IllegalArgumentException("Bad object name: " + text);
    }
  }

  private Server server(ObjectName name) {
    Server server = (Server) servers_.get(name);
    if (server == null) {
      throw new IllegalArgumentException("Unknown target: " + name);
    }
    return server;
  }

  class Server implements J2EEServerMBean {
    final ObjectName name_;
    final String serverName_;
    final WebSite site_;
    final Map apps_ = new LinkedHashMap(); // application name -> Application
    int state_ = RUNNING;

    Server(String serverName) {
      serverName_ = serverName;
      name_ = name(DOMAIN + ":j2eeType=J2EEServer,name=" + serverName);
      site_ = new WebSite(this, SITE_NAME);
    }

    public ObjectName[] getJ2eeWebSites() {
      return new ObjectName[] { site_.name_ };
    }

    public int getstate() {
      return state_;
    }

    /**
     * start() and stop() switch the state at once, so this stub never reports the STARTING (0),
     * STOPPING (2) or FAILED (4) states that JSR-77 also defines. Only RUNNING and STOPPED ever
     * appear.
     */
    public void start() {
      state_ = RUNNING;
    }

    public void stop() {
      state_ = STOPPED;
    }

    WebSite site(String siteName) {
      if (!site_.siteName_.equals(siteName)) {
        throw new IllegalArgumentException("Unknown web site: " + siteName);
      }
      return site_;
    }
  }

  class WebSite implements J2eeWebSiteMBean {
    final ObjectName name_;
    final String siteName_;
    final Map bound_ = new LinkedHashMap(); // Module -> context root

    WebSite(Server server, String siteName) {
      siteName_ = siteName;
      name_ = name(DOMAIN + ":j2eeType=J2eeWebSite,name=" + siteName + ",J2EEServer=" + server.serverName_);
    }

    public ObjectName[] getWebApps() {
      synchronized (Deployments.this) {
        ObjectName[] names = new ObjectName[bound_.size()];
        int i = 0;
        for (Iterator iter = bound_.keySet().iterator(); iter.hasNext();) {
          names[i++] = ((Module) iter.next()).name_;
        }
        return names;
      }
    }
  }

  class Application implements J2EEApplicationMBean {
    final ObjectName name_;
    final Server server_;
    final HashMap plan_;
    final List modules_ = new ArrayList();
    int state_ = RUNNING;

    Application(Server server, String appName, HashMap plan) {
      server_ = server;
      plan_ = plan;
      name_ = name(DOMAIN + ":j2eeType=J2EEApplication,name=" + appName + ",J2EEServer=" + server.serverName_);
    }

    public int getstate() {
      return state_;
    }

    public String[] getmodules() {
      String[] names = new String[modules_.size()];
      for (int i = 0; i < names.length; i++) {
        names[i] = ((Module) modules_.get(i)).name_.toString();
      }
      return names;
    }

    public String getproprietaryDeploymentDescriptor() {
      return (String) plan_.get(".");
    }

    public String getproprietaryWSDeploymentDescriptor() {
      return (String) plan_.get(".:webservices");
    }

    public void start() {
      state_ = RUNNING;
    }

    public void stop() {
      state_ = STOPPED;
    }

    boolean isRunning() {
      return state_ == RUNNING && server_.state_ == RUNNING;
    }

    Module module(String moduleName) {
      for (Iterator iter = modules_.iterator(); iter.hasNext();) {
        Module module = (Module) iter.next();
        if (module.name_.getKeyProperty("name").equals(moduleName)) {
          return module;
        }
      }
      throw new IllegalArgumentException("Unknown module: " + moduleName);
    }
  }

  class Module implements J2EEModuleMBean {
    final ObjectName name_;
    final Application app_;
    final String uri_;
    final String j2eeType_;
    final String contextRoot_;

    Module(Application app, String j2eeType, String uri, String moduleName, String contextRoot) {
      app_ = app;
      uri_ = uri;
      j2eeType_ = j2eeType;
      contextRoot_ = contextRoot;
      name_ = name(DOMAIN + ":j2eeType=" + j2eeType + ",name=" + moduleName + ",J2EEApplication="
        + app.name_.getKeyProperty("name") + ",J2EEServer=" + app.server_.serverName_);
    }

    public int getstate() {
      return app_.isRunning() ? RUNNING : STOPPED;
    }

    public String getproprietaryDeploymentDescriptor() {
      return (String) app_.plan_.get(uri_);
    }

    public String getproprietaryWSDeploymentDescriptor() {
      return (String) app_.plan_.get(uri_ + ":webservices");
    }

    public String getwebURL() {
      synchronized (Deployments.this) {
        String contextRoot = (String) app_.server_.site_.bound_.get(this);
        return contextRoot == null ? null : "http://localhost:" + SITE_PORT + contextRoot;
      }
    }
  }

  class Uploader implements UploaderMBean {
    public String upload(byte[] archive) {
      synchronized (Deployments.this) {
        String id = "upload-" + (uploadCount_++);
        uploads_.put(id, archive);
        return id;
      }
    }
  }

  class Deployer implements DeployerMBean {
    public ObjectName[] deploy(String appName, String archiveId, HashMap plan, SharedModuleType type, ObjectName[] targets) throws Exception {
      return install(appName, archiveId, plan, type, targets, false);
    }

    public ObjectName[] redeploy(String appName, String archiveId, HashMap plan, SharedModuleType type, ObjectName[] targets) throws Exception {
      return install(appName, archiveId, plan, type, targets, true);
    }

    public ObjectName[] undeploy(String appName, ObjectName[] targets) {
      synchronized (Deployments.this) {
        ObjectName[] result = new ObjectName[targets.length];
        for (int i = 0; i < targets.length; i++) {
          Application app = application(server(targets[i]), appName);
          remove(app);
          result[i] = app.name_;
        }
        return result;
      }
    }

    public void bindWebApp(String appName, String siteName) {
      synchronized (Deployments.this) {
        for (Iterator iter = servers_.values().iterator(); iter.hasNext();) {
          Server server = (Server) iter.next();
          Application app = application(server, appName);
          WebSite site = server.site(siteName);
          for (Iterator mods = app.modules_.iterator(); mods.hasNext();) {
            Module module = (Module) mods.next();
            if (module.contextRoot_ != null) {
              site.bound_.put(module, module.contextRoot_);
            }
          }
        }
      }
    }

    public void bindWebApp(String appName, String webName, String siteName, String contextRoot) {
      synchronized (Deployments.this) {
        for (Iterator iter = servers_.values().iterator(); iter.hasNext();) {
          Server server = (Server) iter.next();
          Module module = application(server, appName).module(webName);
          if (module.contextRoot_ == null) {
            throw new IllegalArgumentException("Not a web module: " + webName);
          }
          server.site(siteName).bound_.put(module, contextRoot);
        }
      }
    }
  }

  private Application application(Server server, String appName) {
    Application app = (Application) server.apps_.get(appName);
    if (app == null) {
      throw new IllegalArgumentException("Application " + appName + " is not deployed on " + server.serverName_);
    }
    return app;
  }

  private void remove(Application app) {
    app.server_.apps_.remove(app.name_.getKeyProperty("name"));
    app.server_.site_.bound_.keySet().removeAll(app.modules_);
    for (Iterator iter = app.modules_.iterator(); iter.hasNext();) {
      unregister(((Module) iter.next()).name_);
    }
    unregister(app.name_);
  }

  /**
   * Reads the modules of the uploaded archive and registers the application on each target;
   * a redeploy replaces the application, a deploy refuses a name already deployed.
   */
  private synchronized ObjectName[] install(String appName, String archiveId, HashMap plan, SharedModuleType type,
                                           ObjectName[] targets, boolean redeploy) throws Exception {
    byte[] archive = (byte[]) uploads_.remove(archiveId);
    if (archive == null) {
      throw new IllegalArgumentException("Unknown upload: " + archiveId);
    }
    if (appName == null || appName.length() == 0) {
      throw new IllegalArgumentException("No application name given");
    }
    List modules = readModules(appName, archive, type, plan);
    ObjectName[] result = new ObjectName[targets.length];
    for (int i = 0; i < targets.length; i++) {
      Server server = server(targets[i]);
      Application old = (Application) server.apps_.get(appName);
      if (old == null && redeploy) {
        throw new IllegalArgumentException("Application " + appName + " is not deployed on " + server.serverName_);
      }
      if (old != null && !redeploy) {
        throw new IllegalArgumentException("Application " + appName + " is already deployed on " + server.serverName_);
      }
      if (old != null) {
        remove(old);
      }
      Application app = new Application(server, appName, plan);
      for (Iterator iter = modules.iterator(); iter.hasNext();) {
        String[] m = (String[]) iter.next();
        app.modules_.add(new Module(app, m[0], m[1], m[2], m[3]));
      }
      for (Iterator iter = app.modules_.iterator(); iter.hasNext();) {
        Module module = (Module) iter.next();
        register(module, J2EEModuleMBean.class, module.name_);
      }
      server.apps_.put(appName, app);
      register(app, J2EEApplicationMBean.class, app.name_);
      String site = (String) plan.get("bindWebApp");
      if (site != null && site.length() > 0) {
        new Deployer().bindWebApp(appName, site);
      }
      result[i] = app.name_;
    }
    return result;
  }

  // Each module as { j2eeType, uri, name, context root (web modules only) }.
  private static List readModules(String appName, byte[] archive, SharedModuleType type, Map plan) throws Exception {
    List modules = new ArrayList();
    if (SharedModuleType.EAR.equals(type)) {
      byte[] appXml = entry(archive, "META-INF/application.xml");
      if (appXml == null) {
        throw new IllegalArgumentException("No META-INF/application.xml in the archive");
      }
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      NodeList list = factory.newDocumentBuilder().parse(new ByteArrayInputStream(appXml))
        .getElementsByTagName("module");
      for (int i = 0; i < list.getLength(); i++) {
        for (Node n = list.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
          if (!(n instanceof Element)) continue;
          Element e = (Element) n;
          String kind = e.getTagName();
          if (kind.equals("web")) {
            String uri = text(e, "web-uri");
            String contextRoot = text(e, "context-root");
            if (contextRoot == null) contextRoot = "/" + baseName(uri);
            if (!contextRoot.startsWith("/")) contextRoot = "/" + contextRoot;
            modules.add(new String[] { "WebModule", uri, baseName(uri), contextRoot });
          } else if (kind.equals("ejb") || kind.equals("connector") || kind.equals("java")) {
            String uri = e.getTextContent().trim();
            String j2eeType = kind.equals("ejb") ? "EJBModule"
              : kind.equals("connector") ? "ResourceAdapterModule" : "AppClientModule";
            modules.add(new String[] { j2eeType, uri, baseName(uri), null });
          }
        }
      }
    } else {
      if (entry(archive, null) == null) {
        throw new IllegalArgumentException("The archive is not a zip archive");
      }
      String j2eeType = SharedModuleType.WAR.equals(type) ? "WebModule"
        : SharedModuleType.EJB.equals(type) ? "EJBModule"
        : SharedModuleType.RAR.equals(type) ? "ResourceAdapterModule" : "AppClientModule";
      String contextRoot = null;
      if (j2eeType.equals("WebModule")) {
        contextRoot = (String) plan.get("contextRoot");
        if (contextRoot == null || contextRoot.length() == 0) contextRoot = "/" + appName;
      }
      modules.add(new String[] { j2eeType, ".", appName, contextRoot });
    }
    return modules;
  }

  private static String text(Element parent, String tag) {
    NodeList list = parent.getElementsByTagName(tag);
    return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
  }

  // "web.war" gives "web", as the module name the configuration matches module URIs by.
  private static String baseName(String uri) {
    int dot = uri.indexOf('.');
    return dot > 0 ? uri.substring(0, dot) : uri;
  }

  // The bytes of the named zip entry (any first entry when name is null); null if absent.
  private static byte[] entry(byte[] archive, String name) throws Exception {
    ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive));
    try {
      for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
        if (name == null || name.equals(e.getName())) {
          return readAll(zip);
        }
      }
      return null;
    } finally {
      zip.close();
    }
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  class Proxy implements DeploymentManagerProxyMBean {
    public Set getRunningModules(SharedModuleType type, Set targets) {
      return modules(type, targets, true);
    }

    public Set getNonRunningModules(SharedModuleType type, Set targets) {
      return modules(type, targets, false);
    }
  }

  private synchronized Set modules(SharedModuleType type, Set targets, boolean running) {
    String j2eeType = SharedModuleType.EAR.equals(type) ? "J2EEApplication"
      : SharedModuleType.WAR.equals(type) ? "WebModule"
      : SharedModuleType.EJB.equals(type) ? "EJBModule"
      : SharedModuleType.RAR.equals(type) ? "ResourceAdapterModule" : "AppClientModule";
    Set result = new HashSet();
    for (Iterator iter = targets.iterator(); iter.hasNext();) {
      Server server = (Server) servers_.get(iter.next());
      if (server == null) continue;
      for (Iterator apps = server.apps_.values().iterator(); apps.hasNext();) {
        Application app = (Application) apps.next();
        if (app.isRunning() != running) continue;
        if (j2eeType.equals("J2EEApplication")) {
          result.add(app.name_);
        }
        for (Iterator mods = app.modules_.iterator(); mods.hasNext();) {
          Module module = (Module) mods.next();
          if (module.j2eeType_.equals(j2eeType)) result.add(module.name_);
        }
      }
    }
    return result;
  }
}
