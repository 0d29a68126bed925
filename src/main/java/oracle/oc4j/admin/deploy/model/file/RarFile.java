/*
 * Opens a resource adapter archive as a deployable object of type RAR. The J2eeFile constructor
 * reads and checks its descriptor.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

/**
 * A resource adapter .rar, described by META-INF/ra.xml.
 */
public class RarFile extends J2eeFile {

  public RarFile(File file) throws IOException, DDBeanCreateException {
    super(file, ModuleType.RAR, "META-INF/ra.xml", "");
  }
}
