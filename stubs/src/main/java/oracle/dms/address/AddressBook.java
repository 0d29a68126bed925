/*
 * Stand-in for the monitoring service's address book, no registry serves it.
 * Discovery reads the comma separated addresses of the property
 * oracle.dms.spy.addresses; the entries carry no process uid.
 */
package oracle.dms.address;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dms.util.DMSProperties;

public class AddressBook
{
  private Vector entries_ = new Vector();

  /**
   * @param clear drop the addresses found before
   */
  public synchronized void discoverAddresses(boolean clear)
  {
    if( clear )
    {
      entries_.removeAllElements();
    }
    String addresses = DMSProperties.getProperty("oracle.dms.spy.addresses");
    if( addresses != null )
    {
      StringTokenizer st = new StringTokenizer(addresses, ",");
      while( st.hasMoreTokens() )
      {
        entries_.addElement(new AddressEntry(st.nextToken().trim(), null));
      }
    }
  }

  public synchronized AddressEntry[] getAddresses()
  {
    return (AddressEntry[])entries_.toArray(new AddressEntry[0]);
  }
}
