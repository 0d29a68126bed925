/*
 * Stand-in for the monitoring service's spy address, no registry serves it.
 */
package oracle.dms.address;

public class AddressEntry
{
  private String address_ = null;
  private String uid_ = null;

  /**
   * @param address where the spy is, e.g. opmn://HOST:PORT
   * @param uid process manager id of the process, or null
   */
  public AddressEntry(String address, String uid)
  {
    address_ = address;
    uid_ = uid;
  }

  public String getAddress()
  {
    return address_;
  }

  public String getUid()
  {
    return uid_;
  }
}
