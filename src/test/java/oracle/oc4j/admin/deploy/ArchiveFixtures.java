/*
 * Builds test archives in memory with zip() from name/content pairs and writes them into a folder
 * with file(). Each descriptor constant is the sole entry of its archive. ear() also writes the
 * .war and the EJB .jar into the same folder and packs their bytes beside application.xml.
 */
package oracle.oc4j.admin.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small archives with minimal descriptors, for tests: a .war, an EJB .jar (a
 * stateful session bean and an entity bean), a client .jar, a .rar and an .ear of
 * the .war and the EJB .jar.
 */
public class ArchiveFixtures {

  /**
   * Its ejb/Cart reference names the Cart bean of EJB_XML.
   */
  public static final String WEB_XML = "<?xml version=\"1.0\"?>\n<web-app>"
    +"<security-role><role-name>admin</role-name></security-role>"
    +"<ejb-ref><ejb-ref-name>ejb/Cart</ejb-ref-name></ejb-ref></web-app>";

  /**
   * Cart refers to the Account entity bean declared next to it.
   */
  public static final String EJB_XML = "<ejb-jar><enterprise-beans>"
    +"<session><ejb-name>Cart</ejb-name><session-type>Stateful</session-type>"
    +"<ejb-ref><ejb-ref-name>ejb/Account</ejb-ref-name></ejb-ref></session>"
    +"<entity><ejb-name>Account</ejb-name><persistence-type>Container</persistence-type></entity>"
    +"</enterprise-beans></ejb-jar>";

  public static final String CLIENT_XML = "<application-client><display-name>client</display-name>"
    +"<ejb-ref><ejb-ref-name>ejb/Cart</ejb-ref-name></ejb-ref></application-client>";

  public static final String RA_XML = "<connector><display-name>ra</display-name></connector>";

  /**
   * The module URIs web.war and ejb.jar match the entry names ear() gives the nested archives.
   */
  public static final String APP_XML = "<application><display-name>app</display-name>"
    +"<module><web><web-uri>web.war</web-uri><context-root>/web</context-root></web></module>"
    +"<module><ejb>ejb.jar</ejb></module></application>";

  /** A zip of name/content pairs; content is a String or byte[]. */
  public static byte[] zip(Object[] entries) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream out = new ZipOutputStream(bytes);
    // Pairs are read two at a time: names at even indexes, contents at odd ones. An array of odd
    // length throws ArrayIndexOutOfBoundsException on the last name.
    for(int i=0; i<entries.length; i+=2) {
      out.putNextEntry(new ZipEntry((String) entries[i]));
      Object content = entries[i+1];
      // A String is written as UTF-8; anything else is cast to byte[], so another type throws
      // ClassCastException.
      out.write(content instanceof String ? ((String) content).getBytes("UTF-8") : (byte[]) content);
      out.closeEntry();
    }
    // close() writes the zip's central directory, so the bytes are taken only after it.
    out.close();
    return bytes.toByteArray();
  }

  public static File file(File dir, String name, byte[] content) throws IOException {
    File f = new File(dir, name);
    // An existing file of that name is overwritten.
    Files.write(f.toPath(), content);
    return f;
  }

  public static File war(File dir) throws IOException {
    return file(dir, "web.war", zip(new Object[] {"WEB-INF/web.xml", WEB_XML}));
  }

  public static File ejbJar(File dir) throws IOException {
    return file(dir, "ejb.jar", zip(new Object[] {"META-INF/ejb-jar.xml", EJB_XML}));
  }

  public static File clientJar(File dir) throws IOException {
    return file(dir, "client.jar", zip(new Object[] {"META-INF/application-client.xml", CLIENT_XML}));
  }

  public static File rar(File dir) throws IOException {
    return file(dir, "ra.rar", zip(new Object[] {"META-INF/ra.xml", RA_XML}));
  }

  public static File ear(File dir) throws IOException {
    // Calls war() and ejbJar() first, which write web.war and ejb.jar into dir, then packs their
    // bytes as entries of app.ear.
    return file(dir, "app.ear", zip(new Object[] {"META-INF/application.xml", APP_XML,
      "web.war", Files.readAllBytes(war(dir).toPath()), "ejb.jar", Files.readAllBytes(ejbJar(dir).toPath())}));
  }
}
