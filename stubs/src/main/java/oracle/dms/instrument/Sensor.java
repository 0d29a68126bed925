/*
 * Stand-in for the monitoring service's sensor, no registry serves it.
 * It is the in-process metric store: a sensor has a full name
 * (noun path + "/" + sensor name, e.g. /oc4j/APP/WEBs/MODULE/resolveServlet)
 * and named metric values (time, completed, ...). The /JVM sensors are
 * sampled from the running JVM each time they are read.
 */
package oracle.dms.instrument;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;

public class Sensor
{
  /** Sensors by full name. */
  private static final Hashtable sensors_ = new Hashtable();

  /** Metric that each derivation of getValue(int) reads; 0 is none. */
  private static final String[] derivedMetrics_ =
    {null, "value", "time", "completed", "minTime", "maxTime", "active", "maxActive"};

  private String parent_ = null;
  private String name_ = null;
  private Hashtable metrics_ = new Hashtable();

  private Sensor(String parent, String name)
  {
    parent_ = parent;
    name_ = name;
  }

  /**
   * @return the sensor of that full name, or null.
   */
  public static Sensor get(String name)
  {
    if( name.startsWith("/JVM/") )
    {
      sampleJVM();
    }
    return (Sensor)sensors_.get(name);
  }

  /**
   * @return the sensor of that full name, made if new.
   */
  public static synchronized Sensor create(String name)
  {
    Sensor s = (Sensor)sensors_.get(name);
    if( s == null )
    {
      int slash = name.lastIndexOf('/');
      s = new Sensor(slash <= 0 ? "/" : name.substring(0, slash), name.substring(slash + 1));
      sensors_.put(name, s);
    }
    return s;
  }

  /**
   * @return every sensor, the /JVM ones freshly sampled.
   */
  public static Sensor[] getSensors()
  {
    sampleJVM();
    return (Sensor[])sensors_.values().toArray(new Sensor[0]);
  }

  /** @return the path of the noun that holds this sensor. */
  public String getParent()
  {
    return parent_;
  }

  public String getName()
  {
    return name_;
  }

  /** @return names and values of the metrics of this sensor. */
  public Hashtable getMetrics()
  {
    return (Hashtable)metrics_.clone();
  }

  public Object getValue(int derivation)
  {
    if( derivation <= 0 || derivation >= derivedMetrics_.length )
    {
      return null;
    }
    return metrics_.get(derivedMetrics_[derivation]);
  }

  public Object getMetricValue(String metric)
  {
    return metrics_.get(metric);
  }

  public void setMetricValue(String metric, Object value)
  {
    metrics_.put(metric, value);
  }

  private static synchronized void sampleJVM()
  {
    Runtime rt = Runtime.getRuntime();
    create("/JVM/upTime").setMetricValue("value",
      Long.valueOf(ManagementFactory.getRuntimeMXBean().getUptime()));
    sampleRange("/JVM/totalMemory", (int)(rt.totalMemory() / 1024));
    sampleRange("/JVM/freeMemory", (int)(rt.freeMemory() / 1024));
    sampleRange("/JVM/activeThreads", ManagementFactory.getThreadMXBean().getThreadCount());
  }

  /** Sets value and keeps the highest and lowest values seen. */
  private static void sampleRange(String name, int value)
  {
    Sensor s = create(name);
    Double v = Double.valueOf(value);
    Double max = (Double)s.getMetricValue("maxValue");
    Double min = (Double)s.getMetricValue("minValue");
    s.setMetricValue("value", Integer.valueOf(value));
    s.setMetricValue("maxValue", max == null || max.doubleValue() < value ? v : max);
    s.setMetricValue("minValue", min == null || min.doubleValue() > value ? v : min);
  }
}
