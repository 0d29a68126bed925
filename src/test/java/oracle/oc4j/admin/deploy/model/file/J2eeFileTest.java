package oracle.oc4j.admin.deploy.model.file;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.deploy.model.xml.SessionBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class J2eeFileTest {

  @Rule public TemporaryFolder _tmp = new TemporaryFolder();

  // the DOCTYPE's DTD must not be fetched
  static final String WEB_XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC "
    +"\"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n"
    +"<web-app><security-role><role-name>admin</role-name></security-role>"
    +"<security-role><role-name>user</role-name></security-role>"
    +"<resource-ref><res-ref-name>jdbc/db</res-ref-name></resource-ref></web-app>";

  static final String EJB_XML = "<ejb-jar version=\"2.1\"><enterprise-beans>"
    +"<session><ejb-name>Cart</ejb-name><session-type>Stateful</session-type>"
    +"<ejb-ref><ejb-ref-name>ejb/Calc</ejb-ref-name></ejb-ref></session>"
    +"<session><ejb-name>Calc</ejb-name><session-type>Stateless</session-type></session>"
    +"</enterprise-beans></ejb-jar>";

  static final String APP_XML = "<application><display-name>App</display-name>"
    +"<module><web><web-uri>web.war</web-uri><context-root>/web</context-root></web></module>"
    +"<module><ejb>ejb.jar</ejb></module></application>";

  /** A zip of name/content pairs; content is a String or byte[]. */
  static byte[] zip(Object[] entries) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream out = new ZipOutputStream(bytes);
    for(int i=0; i<entries.length; i+=2) {
      out.putNextEntry(new ZipEntry((String) entries[i]));
      Object content = entries[i+1];
      out.write(content instanceof String ? ((String) content).getBytes("UTF-8") : (byte[]) content);
      out.closeEntry();
    }
    out.close();
    return bytes.toByteArray();
  }

  File file(String name, byte[] content) throws IOException {
    File f = _tmp.newFile(name);
    Files.write(f.toPath(), content);
    return f;
  }

  @Test
  public void opensEachKindOfArchive() throws Exception {
    WarFile war = new WarFile(file("a.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML})));
    DDBeanRoot warRoot = war.getDDBeanRoot();
    assertEquals(ModuleType.WAR, warRoot.getType());
    assertSame(warRoot, war.getStdXml());
    DDBean[] roles = warRoot.getChildBean("web-app")[0].getChildBean("security-role");
    assertEquals(2, roles.length);
    assertEquals("/web-app/security-role", roles[1].getXpath());
    assertEquals("user", roles[1].getText("role-name")[0]);
    assertArrayEquals(new String[] {"jdbc/db"}, war.getText("/web-app/resource-ref/res-ref-name"));

    byte[] ejbJar = zip(new Object[] {"META-INF/ejb-jar.xml", EJB_XML});
    EjbFile ejb = new EjbFile(file("e.jar", ejbJar));
    assertEquals(ModuleType.EJB, ejb.getDDBeanRoot().getType());
    DDBean[] sessions = ejb.getChildBean("ejb-jar/enterprise-beans/session");
    assertEquals("Stateful", ((SessionBean) sessions[0]).getSessionType());
    assertEquals("Stateless", ((SessionBean) sessions[1]).getSessionType());
    assertEquals("ejb/Calc", sessions[0].getText("ejb-ref/ejb-ref-name")[0]);
    assertNull(sessions[1].getChildBean("ejb-ref"));

    CarFile car = new CarFile(file("c.jar", zip(new Object[] {"META-INF/application-client.xml",
      "<application-client><display-name>Client</display-name></application-client>"})));
    assertEquals(ModuleType.CAR, car.getDDBeanRoot().getType());
    assertEquals("Client", car.getText("application-client/display-name")[0]);

    RarFile rar = new RarFile(file("r.rar", zip(new Object[] {"META-INF/ra.xml",
      "<connector><resourceadapter><resourceadapter-class>x.RA</resourceadapter-class></resourceadapter></connector>"})));
    assertEquals(ModuleType.RAR, rar.getDDBeanRoot().getType());
    assertEquals("x.RA", rar.getText("connector/resourceadapter/resourceadapter-class")[0]);

    EarFile ear = new EarFile(file("app.ear", zip(new Object[] {"META-INF/application.xml", APP_XML,
      "web.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML}), "ejb.jar", ejbJar})));
    assertEquals(ModuleType.EAR, ear.getDDBeanRoot().getType());
    assertEquals("App", ear.getText("application/display-name")[0]);
    assertArrayEquals(new String[] {"web.war", "ejb.jar"}, ear.getModuleUris());
    assertArrayEquals(new String[] {"ejb.jar"}, ear.getModuleUris(ModuleType.EJB));
    assertNull(ear.getModuleUris(ModuleType.RAR));
    assertEquals(ModuleType.WAR, ear.getDeployableObject("web.war").getDDBeanRoot().getType());
    DeployableObject ejbModule = ear.getDeployableObject("ejb.jar");
    assertSame(ejbModule, ear.getDeployableObjects(ModuleType.EJB)[0]);
    assertSame(ejbModule, ejbModule.getDDBeanRoot().getDeployableObject());
    assertEquals("Cart", ejbModule.getText("ejb-jar/enterprise-beans/session/ejb-name")[0]);
  }

  @Test
  public void readsWebservicesDescriptorOnlyWhenPresent() throws Exception {
    WarFile ws = new WarFile(file("ws.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML,
      "WEB-INF/webservices.xml", "<webservices><webservice-description>"
      +"<webservice-description-name>Quote</webservice-description-name></webservice-description></webservices>"})));
    DDBeanRoot root = ws.getDDBeanRoot("WEB-INF/webservices.xml");
    // the configuration finds roots by identity
    assertSame(root, ws.getDDBeanRoot("WEB-INF/webservices.xml"));
    assertSame(ws.getDDBeanRoot(), ws.getDDBeanRoot("WEB-INF/web.xml"));
    assertEquals(ModuleType.WAR, root.getType());
    assertEquals("Quote", root.getText("webservices/webservice-description/webservice-description-name")[0]);

    WarFile plain = new WarFile(file("plain.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML})));
    try {
      plain.getDDBeanRoot("WEB-INF/webservices.xml");
      fail();
    } catch(FileNotFoundException e) {
    }
  }

  @Test
  public void rejectsArchivesWithoutReadableDescriptor() throws Exception {
    try {
      new EjbFile(file("none.jar", zip(new Object[] {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n"})));
      fail();
    } catch(FileNotFoundException e) {
    }
    try {
      new WarFile(file("text.war", "no archive".getBytes()));
      fail();
    } catch(ZipException e) {
    }
    try {
      new RarFile(file("bad.rar", zip(new Object[] {"META-INF/ra.xml", "<connector>"})));
      fail();
    } catch(DDBeanCreateException e) {
    }
    try {
      new EarFile(file("lacking.ear", zip(new Object[] {"META-INF/application.xml", APP_XML})));
      fail();
    } catch(FileNotFoundException e) {
    }
  }
}
