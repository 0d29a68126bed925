package oracle.oc4j.admin.jmx.shared.util;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/**
 * Read access to the entries of a jar archive.
 */
public class JarTool {

  private final JarFile jar_;

  public JarTool(File file) throws IOException {
    jar_ = new JarFile(file);
  }

  public boolean hasEntry(String name) {
    return jar_.getEntry(name) != null;
  }

  public void close() throws IOException {
    jar_.close();
  }
}
