/*
 * Opens an application archive. The constructor reads the module entries of application.xml,
 * copies each named archive to a temporary file, and opens it as the matching J2eeFile subclass.
 * The modules are kept by URI, in a Hashtable, with their order in _moduleUris. The getters filter
 * by module type and return null rather than an empty array. The xpath and listener methods apply
 * the same call to each module of a type.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.model.XpathListener;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.deploy.shared.xml.J2eeXmlNode;

/**
 * A J2EE application .ear, described by META-INF/application.xml. Its modules are the archives
 * that file names; each is copied out of the .ear to a temporary file and opened from there.
 */
public class EarFile extends J2eeFile implements J2eeApplicationObject {

  // module URIs in the order application.xml names them
  protected Vector _moduleUris = new Vector();

  // module DeployableObjects, keyed by URI
  protected Hashtable _modules = new Hashtable();

  public EarFile(File file) throws IOException, DDBeanCreateException {
    super(file, ModuleType.EAR, "META-INF/application.xml", "");

    // These are the module entries of application.xml. A null result means the archive has no
    // modules.
    DDBean[] modules = getChildBean(J2eeXmlNode.APPLICATION_XPATH+"/"+J2eeXmlNode.MODULE_XPATH);
    for(int i=0; modules != null && i<modules.length; i++) {
      String[] uri;
      J2eeFile module;
      // Only the first kind found in an entry counts, checked as ejb, web, connector, then java.
      // For example, an entry holding <web><web-uri>b.war</web-uri></web> gives a WarFile keyed
      // "b.war".
      if((uri = modules[i].getText(J2eeXmlNode.EJB_XPATH)) != null) {
        module = new EjbFile(extract(uri[0]));
      } else if((uri = modules[i].getText(J2eeXmlNode.WEB_XPATH+"/"+J2eeXmlNode.WEB_URI_XPATH)) != null) {
        module = new WarFile(extract(uri[0]));
      } else if((uri = modules[i].getText(J2eeXmlNode.CONNECTOR_XPATH)) != null) {
        module = new RarFile(extract(uri[0]));
      } else if((uri = modules[i].getText(J2eeXmlNode.JAVA_XPATH)) != null) {
        module = new CarFile(extract(uri[0]));
      } else {
        // Entries of any other kind are skipped and are not listed as modules.
        continue;
      }
      // If a URI appears twice, the table keeps the second module but the URI is listed twice.
      _moduleUris.addElement(uri[0]);
      _modules.put(uri[0], module);
    }
  }

  protected File extract(String uri) throws IOException {
    InputStream in = getEntry(uri);
    // If application.xml names an entry the archive lacks, the whole constructor fails.
    if(in == null) throw new FileNotFoundException(uri+" not found in "+_file);

    // The suffix is null, so the temporary file ends in ".tmp". It is deleted when the JVM exits,
    // because the opened module keeps reading it until then.
    File tmp = File.createTempFile("module", null);
    tmp.deleteOnExit();
    OutputStream out = new FileOutputStream(tmp);
    try {
      byte[] buf = new byte[8192];
      // Copying stops when read returns -1 at the end of the entry.
      for(int n = in.read(buf); n > 0; n = in.read(buf)) {
        out.write(buf, 0, n);
      }
    } finally {
      // Both streams are closed even when the copy fails.
      in.close();
      out.close();
    }
    return tmp;
  }

  public DeployableObject getDeployableObject(String uri) {
    return (DeployableObject) _modules.get(uri);
  }

  /**
   * The module URIs of the given type (all for null); null if there are none.
   */
  public String[] getModuleUris(ModuleType type) {
    Vector uris = new Vector();
    for(int i=0; i<_moduleUris.size(); i++) {
      String uri = (String) _moduleUris.elementAt(i);
      // A null type matches every module. For example, with modules a.jar (EJB) and b.war (WAR),
      // WAR gives {"b.war"}, null gives both in application.xml order, and RAR gives null.
      if(type == null || getDeployableObject(uri).getType().equals(type)) uris.addElement(uri);
    }
    if(uris.size() == 0) return null;
    return (String[]) uris.toArray(new String[uris.size()]);
  }

  public String[] getModuleUris() {
    return getModuleUris(null);
  }

  public DeployableObject[] getDeployableObjects(ModuleType type) {
    String[] uris = getModuleUris(type);
    // No matching modules gives null, not an empty array.
    if(uris == null) return null;

    DeployableObject[] ret = new DeployableObject[uris.length];
    for(int i=0; i<uris.length; i++) {
      ret[i] = getDeployableObject(uris[i]);
    }
    return ret;
  }

  public DeployableObject[] getDeployableObjects() {
    return getDeployableObjects(null);
  }

  /**
   * The beans at the xpath in every module of the type; null if there are none.
   */
  public DDBean[] getChildBean(ModuleType type, String xpath) {
    DeployableObject[] objs = getDeployableObjects(type);
    Vector beans = new Vector();
    // Modules with no bean at the xpath add nothing. Beans are collected module by module, in
    // module order.
    for(int i=0; objs != null && i<objs.length; i++) {
      DDBean[] found = objs[i].getChildBean(xpath);
      for(int j=0; found != null && j<found.length; j++) {
        beans.addElement(found[j]);
      }
    }
    if(beans.size() == 0) return null;
    return (DDBean[]) beans.toArray(new DDBean[beans.size()]);
  }

  public String[] getText(ModuleType type, String xpath) {
    DDBean[] beans = getChildBean(type, xpath);
    if(beans == null) return null;

    String[] ret = new String[beans.length];
    for(int i=0; i<beans.length; i++) {
      ret[i] = beans[i].getText();
    }
    return ret;
  }

  public void addXpathListener(ModuleType type, String xpath, XpathListener listener) {
    DeployableObject[] objs = getDeployableObjects(type);
    for(int i=0; objs != null && i<objs.length; i++) {
      // The listener is registered on the standard descriptor root of each module of that type.
      objs[i].getDDBeanRoot().addXpathListener(xpath, listener);
    }
  }

  public void removeXpathListener(ModuleType type, String xpath, XpathListener listener) {
    DeployableObject[] objs = getDeployableObjects(type);
    for(int i=0; objs != null && i<objs.length; i++) {
      objs[i].getDDBeanRoot().removeXpathListener(xpath, listener);
    }
  }
}
