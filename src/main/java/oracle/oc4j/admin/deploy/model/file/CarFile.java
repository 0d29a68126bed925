/*
 * Opens an application client archive as a deployable object of type CAR. The J2eeFile constructor
 * reads and checks its descriptor.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

/**
 * an application client .jar, described by META-INF/application-client.xml.
 */
public class CarFile extends J2eeFile {

  public CarFile(File file) throws IOException, DDBeanCreateException {
    super(file, ModuleType.CAR, "META-INF/application-client.xml", "");
  }
}
