/*
 * Stand-in for the monitoring service's settings, no registry serves it.
 */
package oracle.dms.util;

import java.util.Properties;

public class DMSProperties
{
  private static final Properties props_ = new Properties();

  public static void setProperty(String name, String value)
  {
    props_.setProperty(name, value);
  }

  public static String getProperty(String name)
  {
    return props_.getProperty(name);
  }
}
