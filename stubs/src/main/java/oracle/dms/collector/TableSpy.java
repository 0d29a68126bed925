/*
 * Stand-in for the monitoring service's table spy, no registry serves it.
 * The real one fetches the tables of the spy at the address; this one has
 * no remote spy and shows the tables of the in-process store.
 */
package oracle.dms.collector;

import oracle.dms.address.AddressEntry;
import oracle.dms.query.Viewer;

public class TableSpy
{
  private Viewer viewer_ = null;

  /**
   * @param tableNames tables to show, null for all
   * @param metadata, aggregate options of the remote spy; the store has none
   */
  public TableSpy(AddressEntry address, String[] tableNames, boolean metadata, boolean aggregate)
  {
    viewer_ = new Viewer(tableNames);
  }

  public Viewer getViewer()
  {
    return viewer_;
  }

  public void close()
  {
    viewer_ = null;
  }
}
