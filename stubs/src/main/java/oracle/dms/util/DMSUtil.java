/*
 * Stand-in for the monitoring service's utilities, no registry serves it.
 */
package oracle.dms.util;

import java.net.InetAddress;

public class DMSUtil
{
  /** @return the name of this host, or "localhost" when it cannot be found. */
  public static String getLocalHostname()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch( Exception e )
    {
      return "localhost";
    }
  }
}
