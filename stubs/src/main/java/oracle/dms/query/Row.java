/*
 * Stand-in for a row of the monitoring service's tables, no registry serves it.
 * Columns: Name, Parent and "sensor.metric" per metric.
 */
package oracle.dms.query;

import java.util.Enumeration;
import java.util.Hashtable;

public class Row
{
  private Hashtable columns_ = null;

  Row(Hashtable columns)
  {
    columns_ = columns;
  }

  public Object getValue(String column)
  {
    return columns_.get(column);
  }

  /** @return the columns of that sensor, or null when the row has none. */
  public SensorColumns getSensor(String sensorName)
  {
    for( Enumeration e = columns_.keys(); e.hasMoreElements(); )
    {
      if( ((String)e.nextElement()).startsWith(sensorName + ".") )
      {
        return new SensorColumns(this, sensorName);
      }
    }
    return null;
  }
}
