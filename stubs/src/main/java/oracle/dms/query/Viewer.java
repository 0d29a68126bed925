/*
 * Stand-in for the monitoring service's table viewer, no registry serves it.
 * Shows the in-process store as tables: one row per noun (columns Name,
 * Parent and one per metric, "sensor.metric"), one table per parent noun.
 */
package oracle.dms.query;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dms.instrument.Sensor;

public class Viewer
{
  private String[] tableNames_ = null;

  /**
   * @param tableNames tables to show, null for all
   */
  public Viewer(String[] tableNames)
  {
    tableNames_ = tableNames;
  }

  public String[] getTableNames()
  {
    if( tableNames_ != null )
    {
      return tableNames_;
    }
    return (String[])buildTables().keySet().toArray(new String[0]);
  }

  /**
   * @return the tables of those names (null where there is none), as the store holds them now
   */
  public Table[] getTables(String[] names, boolean metadata, boolean aggregate)
  {
    Hashtable tables = buildTables();
    Table[] result = new Table[names.length];
    for( int i=0; i<names.length; i++ )
    {
      Vector rows = (Vector)tables.get(names[i]);
      if( rows != null )
      {
        result[i] = new Table((Row[])rows.toArray(new Row[0]));
      }
    }
    return result;
  }

  /** @return rows by table name. */
  private Hashtable buildTables()
  {
    Hashtable tables = new Hashtable();
    Hashtable rows = new Hashtable();
    Sensor[] sensors = Sensor.getSensors();
    for( int i=0; i<sensors.length; i++ )
    {
      String noun = sensors[i].getParent();
      Hashtable columns = (Hashtable)rows.get(noun);
      if( columns == null )
      {
        int slash = noun.lastIndexOf('/');
        String parent = slash <= 0 ? "/" : noun.substring(0, slash);
        columns = new Hashtable();
        columns.put("Name", noun.substring(slash + 1));
        columns.put("Parent", parent);
        rows.put(noun, columns);
        Vector tableRows = (Vector)tables.get(parent);
        if( tableRows == null )
        {
          tableRows = new Vector();
          tables.put(parent, tableRows);
        }
        tableRows.addElement(new Row(columns));
      }
      // Whole numbers come to the table as Long, as a remote spy sends them.
      Hashtable metrics = sensors[i].getMetrics();
      for( Enumeration e = metrics.keys(); e.hasMoreElements(); )
      {
        String metric = (String)e.nextElement();
        Object value = metrics.get(metric);
        if( value instanceof Integer || value instanceof Short || value instanceof Byte )
        {
          value = Long.valueOf(((Number)value).longValue());
        }
        columns.put(sensors[i].getName() + "." + metric, value);
      }
    }
    return tables;
  }
}
