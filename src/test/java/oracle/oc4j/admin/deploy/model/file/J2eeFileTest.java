/*
 * Exercises the archive wrappers for enterprise, web, EJB and connector archives against zip files
 * that the fixture helpers write into a temporary folder. Each test builds an archive, wraps it,
 * and checks either the descriptor roots and module lists it exposes or which exception the
 * constructor throws. A missing descriptor gives FileNotFoundException, bytes that are not a zip
 * give ZipException, and unparseable descriptor XML gives DDBeanCreateException.
 */
package oracle.oc4j.admin.deploy.model.file;

import static oracle.oc4j.admin.deploy.ArchiveFixtures.file;
import static oracle.oc4j.admin.deploy.ArchiveFixtures.zip;
import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.util.zip.ZipException;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.deploy.ArchiveFixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class J2eeFileTest {

  /**
   * JUnit creates a fresh folder for each test and deletes it afterwards, so archive names such as
   * "ws.war" and "plain.war" cannot collide between tests.
   */
  @Rule public TemporaryFolder _tmp = new TemporaryFolder();

  // the DOCTYPE's DTD must not be fetched
  static final String WEB_XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC "
    +"\"-//Example Org//DTD Web Application 2.3//EN\" \"http://example.invalid/dtd/web-app_2_3.dtd\">\n"
    +"<web-app></web-app>";

  @Test
  public void listsModulesOfEarByType() throws Exception {
    EarFile ear = new EarFile(ArchiveFixtures.ear(_tmp.getRoot()));
    // Asking by type returns only the matching module URIs. A type with no modules in the ear
    // gives null rather than an empty array.
    assertArrayEquals(new String[] {"ejb.jar"}, ear.getModuleUris(ModuleType.EJB));
    assertNull(ear.getModuleUris(ModuleType.RAR));
  }

  @Test
  public void readsWebservicesDescriptorOnlyWhenPresent() throws Exception {
    WarFile ws = new WarFile(file(_tmp.getRoot(), "ws.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML,
      "WEB-INF/webservices.xml", "<webservices><webservice-description>"
      +"<webservice-description-name>Quote</webservice-description-name></webservice-description></webservices>"})));
    DDBeanRoot root = ws.getDDBeanRoot("WEB-INF/webservices.xml");
    // the configuration finds roots by identity
    assertSame(root, ws.getDDBeanRoot("WEB-INF/webservices.xml"));
    // The no-argument root is the very object returned for the standard web descriptor path.
    assertSame(ws.getDDBeanRoot(), ws.getDDBeanRoot("WEB-INF/web.xml"));
    // The webservices root reports the archive's own module type, WAR, rather than a type of its
    // own.
    assertEquals(ModuleType.WAR, root.getType());
    assertEquals("Quote", root.getText("webservices/webservice-description/webservice-description-name")[0]);

    WarFile plain = new WarFile(file(_tmp.getRoot(), "plain.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML})));
    try {
      // When the entry is absent, the lookup throws FileNotFoundException instead of returning
      // null.
      plain.getDDBeanRoot("WEB-INF/webservices.xml");
      fail();
    } catch(FileNotFoundException e) {
    }
  }

  @Test
  public void rejectsArchivesWithoutReadableDescriptor() throws Exception {
    try {
      // A jar that holds only a manifest has no EJB descriptor, so construction fails before any
      // parsing.
      new EjbFile(file(_tmp.getRoot(), "none.jar", zip(new Object[] {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n"})));
      fail();
    } catch(FileNotFoundException e) {
    }
    try {
      new WarFile(file(_tmp.getRoot(), "text.war", "no archive".getBytes()));
      fail();
    } catch(ZipException e) {
    }
    try {
      // The "<connector>" element is never closed, so the descriptor exists but cannot be parsed.
      new RarFile(file(_tmp.getRoot(), "bad.rar", zip(new Object[] {"META-INF/ra.xml", "<connector>"})));
      fail();
    } catch(DDBeanCreateException e) {
    }
    try {
      // Only the application descriptor is packed here, without the fixture ear's other entries,
      // and the constructor still fails with FileNotFoundException.
      new EarFile(file(_tmp.getRoot(), "lacking.ear", zip(new Object[] {"META-INF/application.xml", ArchiveFixtures.APP_XML})));
      fail();
    } catch(FileNotFoundException e) {
    }
  }
}
