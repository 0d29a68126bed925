package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.oc4j.admin.deploy.model.xml.BeanRootNode;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;


/**
 * A J2EE archive as a JSR-88 DeployableObject. The archive stays open; each descriptor is read
 * once, so a file name always gives the same DDBeanRoot.
 */
public abstract class J2eeFile implements DeployableObject {

  protected File _file;

  protected JarFile _jarFile;

  protected ModuleType _type;

  // the standard descriptor, e.g. "WEB-INF/web.xml"
  protected String _stdXmlName;

  // where classes lie in the archive, e.g. "WEB-INF/classes/"
  protected String _classPath;

  // DDBeanRoots read so far, keyed by file name
  protected Hashtable _ddBeanRoots = new Hashtable();

  protected ClassLoader _classLoader;

  /**
   * Fails with an IOException if the file is no archive, FileNotFoundException if it lacks its
   * standard descriptor, DDBeanCreateException if that cannot be parsed.
   */
  protected J2eeFile(File file, ModuleType type, String stdXmlName, String classPath)
    throws IOException, DDBeanCreateException {
    _file = file;
    _type = type;
    _stdXmlName = stdXmlName;
    _classPath = classPath;
    _jarFile = new JarFile(file);
    try {
      getDDBeanRoot(stdXmlName);
    } catch(IOException e) {
      _jarFile.close();
      throw e;
    } catch(DDBeanCreateException e) {
      _jarFile.close();
      throw e;
    }
  }

  public ModuleType getType() {
    return _type;
  }

  public DDBeanRoot getDDBeanRoot() {
    return (DDBeanRoot) _ddBeanRoots.get(_stdXmlName);
  }

  /**
   * The root of another descriptor in the archive, e.g. "WEB-INF/webservices.xml".
   */
  public DDBeanRoot getDDBeanRoot(String filename) throws FileNotFoundException, DDBeanCreateException {
    BeanRootNode root = (BeanRootNode) _ddBeanRoots.get(filename);
    if(root != null) return root;

    ZipEntry entry = _jarFile.getEntry(filename);
    if(entry == null) throw new FileNotFoundException(filename+" not found in "+_file);

    InputStream in = null;
    try {
      in = _jarFile.getInputStream(entry);
      root = new BeanRootNode(XMLUtils.newDocumentBuilder().parse(in), this, filename);
    } catch(Exception e) {
      DDBeanCreateException ex = new DDBeanCreateException(filename+": "+e);
      ex.initCause(e);
      throw ex;
    } finally {
      try {
        if(in != null) in.close();
      } catch(IOException e) {
      }
    }
    _ddBeanRoots.put(filename, root);
    return root;
  }

  /**
   * What the deploy tree is built from: the standard descriptor's root.
   */
  public BeanRootNode getStdXml() {
    return (BeanRootNode) getDDBeanRoot();
  }

  public DDBean[] getChildBean(String xpath) {
    return getDDBeanRoot().getChildBean(xpath);
  }

  public String[] getText(String xpath) {
    return getDDBeanRoot().getText(xpath);
  }

  public String getModuleDTDVersion() {
    return getDDBeanRoot().getModuleDTDVersion();
  }

  /**
   * Loads from the archive's class folder; null if the class is not found.
   */
  public Class getClassFromScope(String className) {
    try {
      if(_classLoader == null) {
        URL url = new URL("jar:"+_file.toURI().toURL()+"!/"+_classPath);
        _classLoader = new URLClassLoader(new URL[] { url }, getClass().getClassLoader());
      }
      return _classLoader.loadClass(className);
    } catch(ClassNotFoundException e) {
      return null;
    } catch(IOException e) {
      throw new ExtendedRuntimeException(e);
    }
  }

  /**
   * Names of the archive's files (folders left out).
   */
  public Enumeration entries() {
    Vector names = new Vector();
    for(Enumeration e = _jarFile.entries(); e.hasMoreElements();) {
      ZipEntry entry = (ZipEntry) e.nextElement();
      if(!entry.isDirectory()) names.addElement(entry.getName());
    }
    return names.elements();
  }

  /**
   * The content of a file of the archive; null if there is no such file.
   */
  public InputStream getEntry(String name) {
    ZipEntry entry = _jarFile.getEntry(name);
    if(entry == null) return null;
    try {
      return _jarFile.getInputStream(entry);
    } catch(IOException e) {
      throw new ExtendedRuntimeException(e);
    }
  }
}
