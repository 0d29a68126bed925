package oracle.oc4j.admin.deploy.gui;

import java.io.File;

/**
 * Told by the controller when the open archive or the server connection changes.
 */
public interface ControllerListener
{
    // the archive is open and its tree is ready
    public void archiveOpen(File archive);

    // the open archive was closed
    public void archiveClosed();

    // the open archive's tree was rebuilt (plan restored or fetched)
    public void archiveReopen();

    // the archive may be about to close
    public void maybeChangingArchiveStatus();

    // connected; url is the deployer URI, ias tells the kind of server
    public void connectedToServer(String url, boolean ias);

    public void disconnectedFromServer();

    public void deployCompleted();
}
