/*
 * Exercises JSR-88 deployment configurations built by a disconnected deployment manager for war,
 * ejb-jar, client-jar, rar and ear archives that ArchiveFixtures writes into a temporary folder.
 * The static helpers walk a configuration the way a deployment tool does: root fetches the
 * DConfigBeanRoot for a DDBeanRoot, and link recursively asks each config bean for the children
 * its xpaths name, collecting them in a flat list that the tests search by class. The edit helper
 * changes one web module's beans. The tests then save the plan as text, restore it into a fresh
 * configuration, and require the saved text to come back unchanged. The factory must be registered
 * once, before any test asks for a manager.
 */
package oracle.oc4j.admin.deploy.spi;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.ArchiveFixtures;
import oracle.oc4j.admin.deploy.model.file.CarFile;
import oracle.oc4j.admin.deploy.model.file.EarFile;
import oracle.oc4j.admin.deploy.model.file.EjbFile;
import oracle.oc4j.admin.deploy.model.file.RarFile;
import oracle.oc4j.admin.deploy.model.file.WarFile;
import oracle.oc4j.admin.deploy.shared.util.FormattingResourceBundle;
import oracle.oc4j.admin.deploy.spi.xml.ApplicationConfigBean;
import oracle.oc4j.admin.deploy.spi.xml.CarDepXml;
import oracle.oc4j.admin.deploy.spi.xml.EarDepXml;
import oracle.oc4j.admin.deploy.spi.xml.EjbDepXml;
import oracle.oc4j.admin.deploy.spi.xml.EjbModuleSAConfigBean;
import oracle.oc4j.admin.deploy.spi.xml.EjbRefMappingConfigBean;
import oracle.oc4j.admin.deploy.spi.xml.EntityDeploymentConfigBean;
import oracle.oc4j.admin.deploy.spi.xml.IntegerType;
import oracle.oc4j.admin.deploy.spi.xml.PlainDepXml;
import oracle.oc4j.admin.deploy.spi.xml.SessionDeploymentConfigBean;
import oracle.oc4j.admin.deploy.spi.xml.SessionTrackerType;
import oracle.oc4j.admin.deploy.spi.xml.WarDepXml;
import oracle.oc4j.admin.deploy.spi.xml.WarModuleSAConfigBean;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeplConfigurationTest {

  /**
   * Each test gets a fresh folder, so fixture archives written by one test never collide with
   * another's.
   */
  @Rule public TemporaryFolder _tmp = new TemporaryFolder();

  @BeforeClass
  public static void register() {
    // DeploymentFactoryManager is a process-wide singleton, so registering once per class makes
    // the "deployer:oc4j" URI resolvable for every test below.
    DeploymentFactoryManager.getInstance().registerDeploymentFactory(new DeploymentFactoryImpl());
  }

  static DeploymentConfiguration configure(DeployableObject obj) throws Exception {
    // A disconnected manager needs no running server and can still create configurations, which is
    // all these tests use.
    DeploymentManager mgr = DeploymentFactoryManager.getInstance().getDisconnectedDeploymentManager("deployer:oc4j");
    return mgr.createConfiguration(obj);
  }

  /** The config beans of the DDBeans the bean's xpaths name, depth first, as a JSR-88 tool links them. */
  static void link(DConfigBean bean, DDBean ddBean, List found) throws ConfigurationException {
    // A bean with null or no xpaths ends the recursion along that branch, and the null checks on
    // both arrays let leaves pass without a NullPointerException.
    String[] xpaths = bean.getXpaths();
    for(int x=0; xpaths != null && x<xpaths.length; x++) {
      DDBean[] kids = ddBean.getChildBean(xpaths[x]);
      for(int k=0; kids != null && k<kids.length; k++) {
        // The child config bean is added before its own children are visited, so the list is in
        // depth-first pre-order and index 0 is the first bean under the root.
        DConfigBean kid = bean.getDConfigBean(kids[k]);
        found.add(kid);
        link(kid, kids[k], found);
      }
    }
  }

  /**
   * Asserts the root's concrete class, using its name as the failure message, then returns every
   * config bean reachable below it; the list is empty when the root names no children, as for the
   * rar.
   */
  static List root(DeploymentConfiguration conf, DDBeanRoot ddRoot, Class rootClass) throws Exception {
    DConfigBeanRoot root = conf.getDConfigBeanRoot(ddRoot);
    assertTrue(root.getClass().getName(), rootClass.isInstance(root));
    List found = new ArrayList();
    link(root, ddRoot, found);
    return found;
  }

  /**
   * Linear scan that returns on the first bean of the given class or a subclass.
   */
  static boolean has(List beans, Class c) {
    for(int i=0; i<beans.size(); i++) if(c.isInstance(beans.get(i))) return true;
    return false;
  }

  /**
   * The plan is decoded as UTF-8, so in, which encodes with the same charset, feeds restore
   * exactly the bytes save wrote.
   */
  static String save(DeploymentConfiguration conf) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    conf.save(out);
    return out.toString("UTF-8");
  }

  static ByteArrayInputStream in(String text) throws Exception {
    return new ByteArrayInputStream(text.getBytes("UTF-8"));
  }

  @Test
  public void createsConfigurationOfEachArchive() throws Exception {
    // All five fixture archives share the one temporary folder.
    File dir = _tmp.getRoot();
    WarFile war = new WarFile(ArchiveFixtures.war(dir));
    List beans = root(configure(war), war.getDDBeanRoot(), WarDepXml.class);
    // For a war the first bean under the root is the module bean, and an ejb-ref mapping appears
    // somewhere deeper.
    assertTrue(beans.get(0) instanceof WarModuleSAConfigBean);
    assertTrue(has(beans, EjbRefMappingConfigBean.class));

    EjbFile ejb = new EjbFile(ArchiveFixtures.ejbJar(dir));
    beans = root(configure(ejb), ejb.getDDBeanRoot(), EjbDepXml.class);
    assertTrue(beans.get(0) instanceof EjbModuleSAConfigBean);
    assertTrue(has(beans, SessionDeploymentConfigBean.class));
    assertTrue(has(beans, EntityDeploymentConfigBean.class));
    assertTrue(has(beans, EjbRefMappingConfigBean.class));

    CarFile car = new CarFile(ArchiveFixtures.clientJar(dir));
    beans = root(configure(car), car.getDDBeanRoot(), CarDepXml.class);
    // A client jar's root links straight to its ejb-ref mappings, with no module bean in front.
    assertTrue(beans.get(0) instanceof EjbRefMappingConfigBean);

    RarFile rar = new RarFile(ArchiveFixtures.rar(dir));
    // The connector root names no children, so the walk finds nothing.
    assertEquals(0, root(configure(rar), rar.getDDBeanRoot(), PlainDepXml.class).size());

    EarFile ear = new EarFile(ArchiveFixtures.ear(dir));
    // One configuration of the ear answers for the ear's own descriptor and for the descriptors of
    // its nested web.war and ejb.jar, each with its own root class.
    DeploymentConfiguration conf = configure(ear);
    assertTrue(root(conf, ear.getDDBeanRoot(), EarDepXml.class).get(0) instanceof ApplicationConfigBean);
    assertTrue(has(root(conf, ear.getDeployableObject("web.war").getDDBeanRoot(), WarDepXml.class),
                   EjbRefMappingConfigBean.class));
    assertTrue(has(root(conf, ear.getDeployableObject("ejb.jar").getDDBeanRoot(), EjbDepXml.class),
                   SessionDeploymentConfigBean.class));
    // a DDBeanRoot of another archive has no configuration here
    assertNull(conf.getDConfigBeanRoot(war.getDDBeanRoot()));
  }

  /** Sets an application id, a context root, a session tracker and an ejb-ref location. */
  static void edit(DeploymentConfiguration conf, WarFile war) throws Exception {
    // The cast fails unless the root for a war descriptor is a WarDepXml, as the first test
    // asserts.
    WarDepXml root = (WarDepXml) conf.getDConfigBeanRoot(war.getDDBeanRoot());
    List beans = new ArrayList();
    link(root, war.getDDBeanRoot(), beans);
    // Relies on the depth-first order of link putting the module bean first.
    WarModuleSAConfigBean web = (WarModuleSAConfigBean) beans.get(0);
    web.setApplicationId("shop");
    web.setContextRoot("/shop");
    // The session-tracking element has to be created first, because getSessionTracking is then
    // used for both the cookie age and the tracker.
    web.addSessionTracking();
    // The IntegerType is built from its parent element and the text value, which the saved plan
    // shows as cookie-max-age="60".
    web.getSessionTracking().setCookieMaxAge(new IntegerType(web.getSessionTracking(), "60"));
    SessionTrackerType tracker = new SessionTrackerType(web);
    tracker.setServletName("tracker");
    web.getSessionTracking().addSessionTracker(tracker);
    // Every ejb-ref mapping found gets the same location, whatever depth it was found at.
    for(int i=0; i<beans.size(); i++)
      if(beans.get(i) instanceof EjbRefMappingConfigBean)
        ((EjbRefMappingConfigBean) beans.get(i)).setLocation("ejb/CartHome");
  }

  @Test
  public void savesAndRestoresPlan() throws Exception {
    WarFile war = new WarFile(ArchiveFixtures.war(_tmp.getRoot()));
    DeploymentConfiguration conf = configure(war);
    edit(conf, war);
    String plan = save(conf);
    // The plan starts with key=value header lines, the module ID "." marks a standalone war, and
    // the orion-web-app XML follows the header.
    assertTrue(plan, plan.startsWith("moduleType=war\napplicationID=shop\n"));
    assertTrue(plan, plan.contains("contextRoot=/shop\nmoduleID=.\n<!DOCTYPE orion-web-app >\n<orion-web-app>"));
    assertTrue(plan, plan.contains("servlet-name=\"tracker\""));
    assertTrue(plan, plan.contains("cookie-max-age=\"60\""));
    assertTrue(plan, plan.contains("<ejb-ref-mapping name=\"ejb/Cart\" location=\"ejb/CartHome\">"));

    // A fresh configuration of the same archive holds none of the edits, so equality after restore
    // shows they all came from the plan text.
    DeploymentConfiguration restored = configure(war);
    restored.restore(in(plan));
    assertEquals(plan, save(restored));
    // Besides the text round trip, the values are read back from the restored root bean.
    WarDepXml root = (WarDepXml) restored.getDConfigBeanRoot(war.getDDBeanRoot());
    assertEquals("shop", root.getApplicationId());
    assertEquals("/shop", root.getContextRoot());
  }

  @Test
  public void restoresAndSavesOneModuleOfEar() throws Exception {
    EarFile ear = new EarFile(ArchiveFixtures.ear(_tmp.getRoot()));
    WarFile war = (WarFile) ear.getDeployableObject("web.war");
    DeploymentConfiguration conf = configure(ear);
    edit(conf, war);
    String plan = save(conf);
    // Editing the web module inside the ear puts its application ID into the plan, and the ejb.jar
    // module still gets its own section headed by its moduleID.
    assertTrue(plan, plan.contains("applicationID=shop\n"));
    assertTrue(plan, plan.contains("moduleID=ejb.jar\n<!DOCTYPE orion-ejb-jar >\n"));

    DeploymentConfiguration all = configure(ear);
    all.restore(in(plan));
    assertEquals(plan, save(all));

    DeploymentConfiguration other = configure(ear);
    // restoreDConfigBean reads only the section for the given module and registers the returned
    // root in the configuration, so a later lookup by the same DDBeanRoot yields that very object.
    DConfigBeanRoot webRoot = other.restoreDConfigBean(in(plan), war.getDDBeanRoot());
    assertSame(webRoot, other.getDConfigBeanRoot(war.getDDBeanRoot()));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    other.saveDConfigBean(out, webRoot);
    String module = out.toString("UTF-8");
    // the context root of a module of an .ear is the application's, not the plan's
    assertTrue(module, module.startsWith("moduleID=web.war\n"));
    assertTrue(module, module.contains("location=\"ejb/CartHome\""));
    // The single-module save is a substring of the whole plan, so a module's section reads the
    // same in either form.
    assertTrue(plan, plan.contains(module));

    // a DDBeanRoot of another archive, a bean of another configuration: unknown
    try {
      // The war built in a new folder is a separate archive whose DDBeanRoot this configuration
      // never saw.
      other.restoreDConfigBean(in(plan), new WarFile(ArchiveFixtures.war(_tmp.newFolder())).getDDBeanRoot());
      fail();
    } catch(ConfigurationException e) {
      assertEquals(FormattingResourceBundle.DeploymentMessages.getString("unknownDDBeanRoot"), e.getMessage());
    }
    try {
      // The root passed in belongs to conf, not to other, so other refuses to remove it.
      other.removeDConfigBean(conf.getDConfigBeanRoot(war.getDDBeanRoot()));
      fail();
    } catch(BeanNotFoundException e) {
      assertEquals(FormattingResourceBundle.DeploymentMessages.getString("noDConfigBean"), e.getMessage());
    }
    // removing a module's bean leaves an empty one in its place
    other.removeDConfigBean(webRoot);
    assertNotSame(webRoot, other.getDConfigBeanRoot(war.getDDBeanRoot()));
  }

  @Test
  public void planWithEmptyConnectorAndWebservicesPartsRestoresAgain() throws Exception {
    File dir = _tmp.getRoot();
    // A war built in memory that holds a web.xml and a webservices.xml whose root element is
    // empty.
    byte[] war = ArchiveFixtures.zip(new Object[] {"WEB-INF/web.xml", ArchiveFixtures.WEB_XML,
      "WEB-INF/webservices.xml", "<webservices/>"});
    // The ear lists a web module and a connector module, and packs the war bytes and the fixture
    // rar's bytes under the names application.xml uses.
    EarFile ear = new EarFile(ArchiveFixtures.file(dir, "ws.ear", ArchiveFixtures.zip(new Object[] {
      "META-INF/application.xml", "<application><module><web><web-uri>web.war</web-uri></web></module>"
        +"<module><connector>ra.rar</connector></module></application>",
      "web.war", war, "ra.rar", Files.readAllBytes(ArchiveFixtures.rar(dir).toPath())})));
    DeploymentConfiguration conf = configure(ear);
    // Only the web module is edited, so the connector and webservices parts stay at their defaults
    // in the saved plan.
    edit(conf, (WarFile) ear.getDeployableObject("web.war"));
    String plan = save(conf);
    // the restored plan saves as it was, so it restores again
    DeploymentConfiguration restored = configure(ear);
    restored.restore(in(plan));
    assertEquals(plan, save(restored));

    // removing the web module's webservices bean leaves an empty one of its kind in its place
    DDBeanRoot ws = ((WarFile) ear.getDeployableObject("web.war")).getDDBeanRoot("WEB-INF/webservices.xml");
    DConfigBeanRoot wsConf = restored.getDConfigBeanRoot(ws);
    restored.removeDConfigBean(wsConf);
    assertNotSame(wsConf, restored.getDConfigBeanRoot(ws));
    // The replacement keeps the removed bean's exact class.
    assertSame(wsConf.getClass(), restored.getDConfigBeanRoot(ws).getClass());
  }

  static void assertProperties(Class beanClass) throws Exception {
    // Loads the companion class by the JavaBeans naming convention, the bean's class name plus
    // BeanInfo, and instantiates it through its no-argument constructor.
    BeanInfo listed = (BeanInfo) Class.forName(beanClass.getName()+"BeanInfo").newInstance();
    PropertyDescriptor[] expected = listed.getPropertyDescriptors();
    // null when a listed property lacks its getter or setter
    assertNotNull(beanClass.getName(), expected);
    // IGNORE_ALL_BEANINFO makes the Introspector derive properties from the class's own getter and
    // setter methods alone, so the listed descriptors are checked against the real methods rather
    // than against themselves.
    PropertyDescriptor[] found = Introspector.getBeanInfo(beanClass, Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
    List names = new ArrayList();
    for(int i=0; i<found.length; i++) names.add(found[i].getName());
    // Each listed property must exist on the class; extra properties on the class are allowed.
    for(int i=0; i<expected.length; i++) {
      assertTrue(expected[i].getName(), names.contains(expected[i].getName()));
    }
  }

  @Test
  public void beanInfoListsProperties() throws Exception {
    assertProperties(WarModuleSAConfigBean.class);
    assertProperties(EjbModuleSAConfigBean.class);
    assertProperties(EntityDeploymentConfigBean.class);
  }
}
