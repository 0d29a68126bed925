/*
 * Stand-in for a table of the monitoring service's viewer, no registry serves it.
 */
package oracle.dms.query;

import java.util.Vector;

public class Table
{
  private Row[] rows_ = null;

  Table(Row[] rows)
  {
    rows_ = rows;
  }

  /** @return the rows the selector takes. */
  public Row[] getRows(RowSelector selector)
  {
    Vector result = new Vector();
    for( int i=0; i<rows_.length; i++ )
    {
      if( selector.matches(rows_[i]) )
      {
        result.addElement(rows_[i]);
      }
    }
    return (Row[])result.toArray(new Row[0]);
  }
}
