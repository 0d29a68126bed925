/*
 * Treats a file as a web archive by handing J2eeFile the WAR module type and the archive paths
 * WEB-INF/web.xml and WEB-INF/classes/.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;

/**
 * A web application .war, described by WEB-INF/web.xml.
 */
public class WarFile extends J2eeFile {

  public WarFile(File file) throws IOException, DDBeanCreateException {
    super(file, ModuleType.WAR, "WEB-INF/web.xml", "WEB-INF/classes/");
  }
}
