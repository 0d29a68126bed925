package oracle.oc4j.admin.deploy.shared;

/**
 * Debug output of the deployment code, switched on with the system property
 * oracle.oc4j.admin.deploy.debug=true; messages go to System.err.
 */
public class Debug
{
    private static boolean _debug = Boolean.getBoolean("oracle.oc4j.admin.deploy.debug");

    public static boolean isDebug()
    {
        return _debug;
    }

    public static void log(String message)
    {
        System.err.println("[deploy] " + message);
    }

    public static void log(Throwable t)
    {
        System.err.println("[deploy] " + t);
        t.printStackTrace();
    }
}
