/*
 * Stand-in for the monitoring service's collector, no registry serves it.
 */
package oracle.dms.collector;

import oracle.dms.address.AddressBook;

public class Collector
{
  private static final AddressBook addressBook_ = new AddressBook();

  public static AddressBook getAddressBook()
  {
    return addressBook_;
  }
}
