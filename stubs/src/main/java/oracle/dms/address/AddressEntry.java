/*
 * Stand-in for the monitoring service's spy address, no registry serves it.
 */
package oracle.dms.address;

public class AddressEntry
{
  private String uid_ = null;

  /**
   * @param address where the spy is, e.g. opmn://HOST:PORT; not kept, the table spy
   *        stand-in shows the in-process store
   * @param uid process manager id of the process, or null
   */
  public AddressEntry(String address, String uid)
  {
    uid_ = uid;
  }

  public String getUid()
  {
    return uid_;
  }
}
