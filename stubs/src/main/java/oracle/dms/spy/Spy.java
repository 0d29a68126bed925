/*
 * Stand-in for the monitoring service's spy, no registry serves it.
 * Reads and records metric values of the in-process store (Sensor) by path:
 * noun path, "/", sensor name, ".", metric, e.g. /oc4j/APP/WEBs/MODULE/resolveServlet.time.
 */
package oracle.dms.spy;

import oracle.dms.instrument.Sensor;

public class Spy
{
  /**
   * @return the value of the metric, or null when there is none.
   */
  public static Object getMetricValue(String path)
  {
    int dot = path.indexOf('.', path.lastIndexOf('/'));
    if( dot < 0 )
    {
      return null;
    }
    Sensor s = Sensor.get(path.substring(0, dot));
    return s == null ? null : s.getMetricValue(path.substring(dot + 1));
  }

  /**
   * Records the value of a metric, making its sensor if new.
   */
  public static void setMetricValue(String path, Object value)
  {
    int dot = path.indexOf('.', path.lastIndexOf('/'));
    if( dot < 0 )
    {
      throw new IllegalArgumentException("no metric in " + path);
    }
    Sensor.create(path.substring(0, dot)).setMetricValue(path.substring(dot + 1), value);
  }
}
