package oracle.oc4j.admin.jmx.shared;

/**
 * Debug output of the JMX client, switched on with the system property
 * oracle.oc4j.admin.jmx.debug=true; messages go to System.err.
 */
public class Debug {

  private static boolean debug_ = Boolean.getBoolean("oracle.oc4j.admin.jmx.debug");

  public static boolean isDebug() {
    return debug_;
  }

  public static void log(String message) {
    System.err.println("[jmx] " + message);
  }

  public static void log(Throwable t) {
    System.err.println("[jmx] " + t);
    t.printStackTrace();
  }
}
