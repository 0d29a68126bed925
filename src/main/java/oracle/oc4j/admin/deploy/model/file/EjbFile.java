/*
 * Opens an EJB archive as a deployable object of type EJB. The J2eeFile constructor reads and
 * checks its descriptor.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

/**
 * an EJB .jar, described by META-INF/ejb-jar.xml.
 */
public class EjbFile extends J2eeFile {

  public EjbFile(File file) throws IOException, DDBeanCreateException {
    super(file, ModuleType.EJB, "META-INF/ejb-jar.xml", "");
  }
}
