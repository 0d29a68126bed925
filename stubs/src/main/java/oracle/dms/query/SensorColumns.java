/*
 * Stand-in for the columns of one sensor in a row, no registry serves it.
 */
package oracle.dms.query;

public class SensorColumns
{
  private Row row_ = null;
  private String sensorName_ = null;

  SensorColumns(Row row, String sensorName)
  {
    row_ = row;
    sensorName_ = sensorName;
  }

  /**
   * @param metricName full column name, e.g. "req.time"
   * @return its value, or null when it is not a metric of this sensor
   */
  public Object getMetricValue(String metricName)
  {
    if( !metricName.startsWith(sensorName_ + ".") )
    {
      return null;
    }
    return row_.getValue(metricName);
  }
}
