package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;

/**
 * Serializable id that stands on the server for a client-side notification
 * listener; the client maps it back to the local listener.
 */
public class RemoteListenerId implements Serializable {

  private static long nextId_ = 0;

  private final String client_;
  private final long id_;

  public RemoteListenerId(String client) {
    client_ = client;
    synchronized (RemoteListenerId.class) {
      id_ = ++nextId_;
    }
  }

  public boolean equals(Object o) {
    if (!(o instanceof RemoteListenerId)) return false;
    RemoteListenerId other = (RemoteListenerId) o;
    return id_ == other.id_ && client_.equals(other.client_);
  }

  public int hashCode() {
    return client_.hashCode() ^ (int) id_;
  }

  public String toString() {
    return "RemoteListenerId[" + client_ + "#" + id_ + "]";
  }
}
