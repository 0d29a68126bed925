/*
 * Drives a Swing deployment tool. It holds the open archive, its deployment configuration and DD
 * bean tree, the server connection and the selected target, and runs long operations on worker
 * threads. Opening an archive picks a J2eeFile model by file extension; OpenArchiveThread then
 * builds the tree, creates a configuration from the current deployment manager (the live one or a
 * disconnected one) and links each DD bean to its config bean. ConnectThread replaces the manager
 * and, when an archive is open, moves its plan into a new configuration by saving and restoring
 * it. DeployThread and OperationThread serialize the plan or pick a module, call the connected
 * manager's distribute, redeploy, start, stop or undeploy, and pass progress events to a status
 * dialog. Close, restore and fetch reset or rebuild _j2eeArchiveFile, _deployConfig and
 * _ddbeanTree together, and the listener is told of each change.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.oc4j.admin.deploy.model.file.CarFile;
import oracle.oc4j.admin.deploy.model.file.EarFile;
import oracle.oc4j.admin.deploy.model.file.EjbFile;
import oracle.oc4j.admin.deploy.model.file.J2eeFile;
import oracle.oc4j.admin.deploy.model.file.RarFile;
import oracle.oc4j.admin.deploy.model.file.WarFile;
import oracle.oc4j.admin.deploy.model.xml.BeanNode;
import oracle.oc4j.admin.deploy.spi.ConnectedDeploymentManagerBase;
import oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager;
import oracle.oc4j.admin.deploy.spi.TargetModuleIDImpl;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedDeploymentManagerCreationException;
import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanRootNode;
import oracle.oc4j.admin.deploy.spi.xml.TabFilterOutputStream;
import oracle.oc4j.admin.jmx.shared.util.JarTool;

public class ControllerImpl implements Controller
{
    /**
     * Set true only by ConnectThread after a successful connect and cleared by disconnect. connect
     * and disconnect throw IllegalStateException when it is in the wrong state, and
     * getCurrentDeploymentManager uses it to choose between the live manager and a disconnected
     * one.
     */
    protected boolean _connected;
    /**
     * Host of the live connection, shown in the disconnect confirmation; set and cleared together
     * with _connected.
     */
    protected String _connectedHost;
    /**
     * File of the open archive; other code treats null as "no archive open". OpenArchiveThread
     * sets it only at the end of a successful run, so while an archive is loading it is still null
     * although _j2eeArchiveFile is already set.
     */
    protected File _archiveFile;
    /**
     * Model of the archive that the configuration and the DD tree are built from.
     * openDeploymentArchive sets it before the loading thread starts, and restore, fetch and close
     * replace or clear it.
     */
    protected J2eeFile _j2eeArchiveFile;
    /**
     * Tree of standard DD beans for the open archive; integrateConfigBeansWithDDBeanTree gives
     * each of its BeanNodes a linked config bean.
     */
    protected ViewableJTree _ddbeanTree;
    /**
     * Set by ConnectThread to the same tree object that is stored in _deployTargetInfo.
     */
    protected ViewableJTree _managementTree;
    /**
     * Source of the selectable targets and of the applications deployed on them; the same object
     * as _managementTree, a topology tree or a config tree depending on the kind of connection.
     */
    protected DeployTargetInfo _deployTargetInfo;
    /**
     * Live manager after a successful connect. disconnect and a failed connect release it, but the
     * field keeps the reference, so its callers check _connected first.
     */
    protected DeploymentManager _deployManager;
    /**
     * Configuration of _j2eeArchiveFile. Saving it produces the deployment plan that is shown,
     * verified, written to a file or sent to the server.
     */
    protected DeploymentConfiguration _deployConfig;
    /**
     * Owner frame for every dialog this controller opens.
     */
    protected JFrame _parent = null;
    /**
     * Receives archive, connection and deploy events; the constructor sets it to the same Deployer
     * as _parent.
     */
    protected ControllerListener _controllerListener = null;
    /**
     * Root config bean for the archive's main DD root, set by integrateConfigBeansWithDDBeanTree.
     * selectTarget and DeployThread cast it to ConfigBeanRootNode to pass on the target and the
     * application id.
     */
    protected DConfigBeanRoot _configRoot = null;
    /**
     * The one selected deploy target; null means nothing is selected, which the getters below do
     * not allow.
     */
    protected DeployTargetNode _selectedTarget = null;
    /**
     * Each listener added here is told of every later select and deselect.
     */
    protected Vector _targetListeners = new Vector();

    private static String _singletonLock = "Lock";
    /**
     * Set by initSingleton; each call replaces the earlier instance.
     */
    private static ControllerImpl _singletonController = null;

    // constructors
    public ControllerImpl(Deployer parent)
    {
        // The Deployer serves both as the dialog owner and as the ControllerListener.
        _parent = parent;

        // the parent and its controller listener are one and the same
        _controllerListener = parent;
    }

    // static method to create the singleton controller
    public static Controller initSingleton(Deployer parent)
    {
        // Builds a new controller on every call with no check, so a later call replaces what
        // getSingletonController returns.
        _singletonController = new ControllerImpl(parent);
        return _singletonController;
    }

    // static method to return the controller singleton
    public static Controller getSingletonController()
    {
        // Null until initSingleton has been called.
        return _singletonController;
    }

    // method to return the parent frame of this controller
    public JFrame getParent()
    {
        return _parent;
    }

    // interface Controller (extends ActionListener) methods -------------------
    // a button connects, anything else disconnects
    public void actionPerformed(ActionEvent e)
    {
        // Both paths depend on the connection state: connect throws IllegalStateException when
        // already connected, and disconnect(true) throws it when not connected, before any dialog
        // appears.
        if (e.getSource() instanceof JButton) connect();
        else disconnect(true);
    }

    public void deploy()
    {
        // The deploy runs on its own thread so that its dialogs and server calls do not block the
        // event thread; the thread connects and asks for a target first if needed. The archive
        // passed is whatever is open at this moment, possibly null.
        DeployThread dt = new DeployThread(_archiveFile);
        dt.start();
    }

    public void start(TargetModuleNode node)
    {
        // The node supplies the TargetModuleID that the worker thread hands to the connected
        // manager.
        OperationThread ut = new OperationThread(node, OperationThread.START);
        ut.start();
    }

    public void stop(TargetModuleNode node)
    {
        // Same path as start, with the stop operation code.
        OperationThread ut = new OperationThread(node, OperationThread.STOP);
        ut.start();
    }

    public void undeploy(TargetModuleNode node)
    {
        String title = "Confirm Undeploy";
        // The message text comes from the node's name, for example "Undeploy application myApp?".
        String message = new StringBuffer().append("Undeploy application ").append(node.getName()).append("?").toString();
        // Anything but Yes, including closing the dialog, cancels the undeploy before any thread
        // starts.
        if (GuiUtil.showYesNoDialog(title, message) != JOptionPane.YES_OPTION) return;

        OperationThread ut = new OperationThread(node, OperationThread.UNDEPLOY);
        ut.start();
    }

    // deploy target selection --------------------------------------------------
    public boolean isDeployTargetSelected()
    {
        // True from selectTarget until deselectTarget runs; disconnect clears it as well, through
        // deselectAllTargets.
        return (_selectedTarget != null);
    }

    public Target[] getSelectedTargets()
    {
        // Requires a selected target; with none, the dereference throws NullPointerException.
        // DeployThread calls this only after connectForDeploy has made sure a target is selected.
        return new Target[] { _selectedTarget.returnTarget() };
    }

    public String[] getSelectedTargetNames()
    {
        // Same precondition as getSelectedTargets; the result always holds exactly one name.
        return new String[] { _selectedTarget.returnTarget().getName() };
    }

    public void addTargetSelectionListener(TargetSelectionListener lsnr)
    {
        // A listener added after a target was selected is told about it at once, so it starts in
        // step with the current selection.
        _targetListeners.add(lsnr);

        // if it's already selected, notify it
        if (_selectedTarget != null) lsnr.targetSelected(_selectedTarget.returnTarget());
    }

    public void selectTarget(DeployTargetNode node)
    {
        // The node is marked as targeted before it is stored, and the listeners below are told
        // after both steps.
        node.targeted(true);
        _selectedTarget = node;

        // Only when an archive's configuration has been linked does the config root get the new
        // target. Any exception from it is swallowed, so listeners are still notified.
        if (_configRoot != null)
        {
            // alert the component tree/config root that something
            // has changed.
            try
            {
                ((ConfigBeanRootNode)_configRoot).setConfigTarget(_selectedTarget.returnTarget());
            }
            catch(Exception ex)
            {
            }
        }

        // go update all of our listeners
        Enumeration e = _targetListeners.elements();
        // Every registered listener receives the same Target in the order the listeners were
        // added.
        while(e.hasMoreElements())
        {
           ((TargetSelectionListener)e.nextElement()).targetSelected(_selectedTarget.returnTarget());
        }
    }

    public void deselectAllTargets()
    {
        // No-op when nothing is selected, so disconnect can call it unconditionally.
        if (isDeployTargetSelected()) deselectTarget(_selectedTarget);
    }

    public void deselectTarget(DeployTargetNode node)
    {
        // unselect the target
        node.targeted(false);
        // The selection is cleared before the listeners run, so isDeployTargetSelected already
        // returns false inside their callbacks.
        _selectedTarget = null;

        // go update all of our listeners
        Enumeration e = _targetListeners.elements();
        // Listeners receive the target of the node passed in.
        while(e.hasMoreElements())
        {
           ((TargetSelectionListener)e.nextElement()).targetDeselected(node.returnTarget());
        }
    }

    public boolean promptUserForDeployTarget()
    {
        // get a copy of all targets in case they change while dialog is open
        DeployTargetNode[] targets = _deployTargetInfo.getAllTargets();
        // The dialog works on the array fetched above, so targets that change while it is open do
        // not alter what is shown.
        TargetsDialog targetsDialog = new TargetsDialog(_parent, targets);
        // Cancel returns false and leaves the selection as it was; connectForDeploy passes this
        // result on to stop a deploy.
        if (!targetsDialog.showDialog()) return false;

        // The chosen node goes through selectTarget, so the config root and the listeners are
        // updated as for any other selection.
        selectTarget(targetsDialog.getTarget());
        return true;
    }

    // redeploy the currently open archive
    public void redeploy()
    {
        // Runs on a fresh thread because AppInfoManager lookups and the deploy dialogs should not
        // block the event thread. The inner DeployThread is invoked through run(), so its work
        // happens on this same thread.
        new Thread()
        {
            public void run()
            {
                // Reads the File-to-name entry that DeployThread.operationCompleted stores after a
                // successful deploy; an archive never deployed gives null, and the options dialog
                // then has no default name.
                String appName = (String)AppInfoManager.getStoredObject(_archiveFile);

                DeployThread dt = new DeployThread(appName, _archiveFile);
                dt.run();
            }
        }.start();
    }

    // redeploy the application of the given management tree node
    public void redeploy(TargetModuleNode node)
    {
        // confirm redeploy...
        File archive = (File)AppInfoManager.getStoredObject(node.getName());
        // The archive remembered for this application name is preferred. Only when none is stored
        // and an archive is open is the user offered the open one; a No leaves archive null for
        // the confirm dialog.
        if (archive == null && _archiveFile != null)
        {
            String title = "Specify Redeploy Archive";
            String message = "Do you want to use the currently open archive for the redeploy?";
            int ret = GuiUtil.showYesNoDialog(title, message);
            if (ret == JOptionPane.YES_OPTION) archive = _archiveFile;
        }

        // The confirm dialog may change the archive, which is why the thread below takes
        // crDlg.getArchiveFile() and not the local variable.
        ConfirmRedeployDialog crDlg = new ConfirmRedeployDialog(_parent, node.getName(), archive, true);
        if (!crDlg.confirmRedeployment()) return;

        // The redeploy constructor keeps the node's name as the default application name for the
        // options dialog.
        DeployThread dt = new DeployThread(node.getName(), crDlg.getArchiveFile());
        dt.start();
    }

    public void connect()
    {
        // Asynchronous connect with the dialog's default title.
        connect(null, false);
    }

    // connects to OC4J or IAS
    public void connect(String dlgTitle, boolean synchronous)
    {
        // Checked before any dialog is shown, so a second connect fails at once.
        if (_connected) throw new IllegalStateException("Connect may not be called when already connected");

        ConnectDialog dlg = new ConnectDialog(_parent, dlgTitle);
        // Cancelling the login dialog returns with no thread started.
        if (!dlg.showDialog()) return;
        boolean ias = dlg.connectToIAS();
        String host = dlg.getHost();
        int port = dlg.getPort();
        String user = dlg.getUsername();
        String pwd = dlg.getPassword();

        // The credentials are copied into the thread when it is built, so later changes to the
        // dialog do not affect it.
        ConnectThread ct = new ConnectThread(ias, host, port, user, pwd);
        // The progress dialog is shown before the thread starts, so the thread's finished() and
        // dispose() calls always find it open.
        ct.showDialog();
        ct.start();
        // Waits until the thread's finally block sets _finished; connectForDeploy relies on this
        // to read _connected right after the call.
        if (synchronous) ct.waitTilFinished();
    }

    // connects to OC4J or IAS if not already connected and prompt the user to select
    // a deploy target if necessary
    protected boolean connectForDeploy()
    {
        if (!_connected)
        {
            // This runs on DeployThread, so the synchronous wait blocks the worker thread, not the
            // event thread.
            connect("Enter login info for J2EE platform to deploy to:", true);
            // Still not connected means the login was cancelled or the connection failed; in both
            // cases the deploy stops here.
            if (!_connected)
            {
                GuiUtil.errDialog("Cannot Deploy - not connected to server");
                return false;
            }
        }

        // Returns the user's choice from the target dialog; false cancels the deploy.
        if (!isDeployTargetSelected()) return promptUserForDeployTarget();
        return true;
    }

    public void disconnect()
    {
        // Always asks for confirmation.
        disconnect(true);
    }

    // disconnects from OC4J or IAS
    public void disconnect(boolean confirm)
    {
        // Checked before the confirmation dialog, so a disconnect while not connected fails at
        // once.
        if (!_connected) throw new IllegalStateException("Disonnect may not be called when not connected");

        if (confirm)
        {
            String title = "Confirm Disconnect";
            String message = new StringBuffer().append("Disconnect from ").append(_connectedHost).append("?").toString();
            // Anything but Yes keeps the connection.
            if (GuiUtil.showYesNoDialog(title, message) != JOptionPane.YES_OPTION) return;
        }

        // The target is deselected first so that listeners hear of it while the connection state
        // is still set.
        deselectAllTargets();

        // The listener is notified before the flags are cleared and the manager is released.
        _controllerListener.disconnectedFromServer();
        _connected = false;
        _connectedHost = null;
        // After release the field still holds the manager, but with _connected false
        // getCurrentDeploymentManager no longer returns it.
        if (_deployManager != null) _deployManager.release();
    }

    // prompt the user for the file to open
    protected File promptUserToSpecifyArchive()
    {
        return promptUserToSpecifyArchive(null);
    }

    // prompt the user for the file to open and use the title passed in as the dialogTitle
    protected File promptUserToSpecifyArchive(String title)
    {
        // A new chooser is built on each call; the last directory the user approved is kept in
        // AppInfoManager under the chooser class name and restored here.
        JFileChooser chooser = new JFileChooser();
        if (title != null) chooser.setDialogTitle(title);

        File lastDir = (File)AppInfoManager.getStoredObject(JFileChooser.class.getName());
        if (lastDir != null) chooser.setCurrentDirectory(lastDir);
        // Only this variant filters for J2EE archives; promptUserToSpecifyFile shows every file,
        // for deployment plans.
        chooser.setFileFilter(new J2eeArchiveFileFilter());
        int retVal = chooser.showOpenDialog(_parent);
        // Only approval passes on, and only then is the directory remembered, so a cancelled
        // browse does not move the starting folder.
        if (retVal == JFileChooser.CANCEL_OPTION || retVal == JFileChooser.ERROR_OPTION) return null;

        AppInfoManager.storeObject(JFileChooser.class.getName(), chooser.getCurrentDirectory());
        return chooser.getSelectedFile();
    }

    // prompt the user for the file to open
    protected File promptUserToSpecifyFile()
    {
        return promptUserToSpecifyFile(null);
    }

    // prompt the user for the file to open and use the title passed in as the dialogTitle
    protected File promptUserToSpecifyFile(String title)
    {
        // Same flow as promptUserToSpecifyArchive without the archive filter; used for saving and
        // loading plan files.
        JFileChooser chooser = new JFileChooser();
        if (title != null) chooser.setDialogTitle(title);

        File lastDir = (File)AppInfoManager.getStoredObject(JFileChooser.class.getName());
        if (lastDir != null) chooser.setCurrentDirectory(lastDir);
        // Opens as an "open" dialog even when saveDeploymentPlan uses it to choose the file to
        // write.
        int retVal = chooser.showOpenDialog(_parent);
        if (retVal == JFileChooser.CANCEL_OPTION || retVal == JFileChooser.ERROR_OPTION) return null;

        AppInfoManager.storeObject(JFileChooser.class.getName(), chooser.getCurrentDirectory());
        return chooser.getSelectedFile();
    }

    // opens the deployment archive - an EJB or client jar, a web app (.war),
    // a J2EE application (.ear) or a connector (.rar).
    // if file is null, then brings up a dialog and the user may choose one.
    public synchronized boolean openDeploymentArchive(File archiveFile)
    {
        // check if we need to close the old archive
        if (_archiveFile != null) if (!closeDeploymentArchive(true)) return false;

        // An archive that was already open has been closed above; a cancel in that close returns
        // false and leaves it open. A null argument lets the user browse, and cancelling the
        // browse returns false.
        if (archiveFile == null)
        {
            archiveFile = promptUserToSpecifyArchive();
            if (archiveFile == null) return false;
        }

        // The model is picked and stored before loading starts; null means getJ2eeArchiveFile
        // already showed an error.
        if ((_j2eeArchiveFile = getJ2eeArchiveFile(archiveFile)) == null) return false;

        // The loading happens on OpenArchiveThread, so returning true means loading has started,
        // not that the archive is open; _archiveFile is set only when the thread succeeds.
        OpenArchiveThread oat = new OpenArchiveThread(archiveFile);
        oat.showDialog();
        oat.start();

        return true;
    }

    protected DeploymentManager getCurrentDeploymentManager()
        throws DeploymentManagerCreationException
    {
        DeploymentManager mgr = null;
        // Connected means the live manager from ConnectThread is used.
        if (_connected) mgr = _deployManager;
        else
        {
            // create disconnected deployment manager for offline config
            DeploymentFactoryManager factoryMgr = DeploymentFactoryManager.getInstance();
            // Offline the factory manager supplies a disconnected manager for the fixed URI shown,
            // so configurations can be edited without a server.
            mgr = factoryMgr.getDisconnectedDeploymentManager("deployer:oc4j");
        }
        return mgr;
    }

    // returns an appropriate J2eeFile instance based on the passed in archive file
    protected J2eeFile getJ2eeArchiveFile(File archiveFile)
    {
        J2eeFile j2eeFile = null;
        try
        {
            String fileName = archiveFile.getName();
            // The extension runs from the last dot: "app.war" gives ".war" and "x.tar.rar" gives
            // ".rar". A name without a dot makes lastIndexOf return -1, substring throws, and the
            // catch below returns null.
            String fileExtension = fileName.substring(fileName.lastIndexOf('.'));

            // A .jar is an application client if it has the client descriptor, otherwise an EJB
            // jar; isClientArchive opens the jar to find out.
            if (fileExtension.equalsIgnoreCase(".jar"))
            {
                if (isClientArchive(archiveFile)) j2eeFile = new CarFile(archiveFile);
                else j2eeFile = new EjbFile(archiveFile);
            }
            else if (fileExtension.equalsIgnoreCase(".war"))
            {
                j2eeFile = new WarFile(archiveFile);
            }
            else if (fileExtension.equalsIgnoreCase(".rar"))
            {
                j2eeFile = new RarFile(archiveFile);
            }
            else
            {
                // Every other extension, ".ear" and unknown ones alike, is modelled as an EarFile.
                j2eeFile = new EarFile(archiveFile);
            }
        }
        catch(Throwable t)
        {
            // put out an error msg and print stack trace only for now...
            GuiUtil.errDialog("Error creating J2eeFile: " + t);
            // Any failure, from a bad name to a model constructor failing, ends here with a dialog
            // and a null result; every caller treats null as "stop".
            System.out.println("Error creating J2eeFile: " + t);
            t.printStackTrace();
        }

        return j2eeFile;
    }

    // check if this jar is a client and return true if so (otherwise false)
    protected boolean isClientArchive(File archiveFile) throws IOException
    {
        JarTool jt = null;
        try
        {
            // The JarTool is closed in the finally block on both return paths; an IOException from
            // opening it propagates to getJ2eeArchiveFile's catch.
            jt = new JarTool(archiveFile);
            String appClientEntryName = "META-INF/application-client.xml";
            // Decided only by the presence of the application-client descriptor entry; its
            // contents are not read.
            if (!jt.hasEntry(appClientEntryName)) return false;
            return true;
        }
        finally
        {
            if (jt != null) jt.close();
        }
    }

    // get the tree that represents J2EE Applications (freshly deployed
    // applications appear at the bottom)
    public ViewableJTree getManagementTree()
    {
        // Null until ConnectThread succeeds.
        return _managementTree;
    }

    // get the tree that represents the DD for the current Archive
    public ViewableJTree getDeployTree()
    {
        // Null while no archive is open, and replaced whenever an archive is opened, restored or
        // fetched.
        return _ddbeanTree;
    }

    // closes the currently open deployment archive.  If allowCancel is true,
    // brings up yes/no/cancel dialog.  If allowCancel is false, brings up
    // and yes/no dialog and does nothing if user hits Cancel.
    public boolean closeDeploymentArchive(boolean allowCancel)
    {
        String title = "Save Deployment Plan";
        String message = "Do you want to save the currently open deployment plan?";
        int val = JOptionPane.YES_OPTION;
        // The listener is warned before any dialog appears.
        _controllerListener.maybeChangingArchiveStatus();
        if (allowCancel)
        {
            // With allowCancel, Cancel returns false and nothing is closed. Without it the user
            // only chooses save or not, and the archive is always closed.
            val = GuiUtil.showYesNoCancelDialog(title, message);
            if (val == JOptionPane.CANCEL_OPTION) return false;
        }
        else val = GuiUtil.showYesNoDialog(title, message);

        // A Yes leads to a file chooser, and cancelling that chooser still closes the archive
        // without saving.
        if (val == JOptionPane.YES_OPTION) saveDeploymentPlan();

        // Both archive references are cleared together with the archive's configuration and tree.
        // Other code treats a null _archiveFile as "no archive open".
        _j2eeArchiveFile = null;
        _archiveFile = null;
        _deployConfig = null;
        _ddbeanTree = null;

        // notify listeners
        _controllerListener.archiveClosed();
        // The listener hears of the close only after every field has been cleared.
        return true;
    }

    // save the current deployment plan
    public void saveDeploymentPlan()
    {
        // A null file means the chooser was cancelled, and nothing is written.
        File deplFile = promptUserToSpecifyFile();
        if (deplFile == null) return;

        // write out to the specified file
        FileOutputStream configOutputStream = null;
        try
        {
            configOutputStream = new FileOutputStream(deplFile);
            // The plan goes through the tab filter, so the saved file matches what
            // showDeploymentPlan displays.
            TabFilterOutputStream filterOutputStream = new TabFilterOutputStream(configOutputStream);
            // Requires an open archive; with a null configuration the NullPointerException is
            // caught by the Throwable branch and shown as an error.
            _deployConfig.save(filterOutputStream);
        }
        catch(ConfigurationException ce)
        {
            GuiUtil.errDialog("Error saving configuration - " + ce.getMessage());
            ce.printStackTrace();
        }
        catch(Throwable t)
        {
            GuiUtil.errDialog("Error: " + t);
            t.printStackTrace();
        }
        finally
        {
            try
            {
                // Only the file stream is closed; the filter stream wrapping it is not closed on
                // its own.
                if (configOutputStream != null) configOutputStream.close();
            }
            catch(IOException ioe)
            {
                System.out.println("Error closing FileOutputStream on file " + deplFile.getName());
                ioe.printStackTrace();
            }
        }
    }

    // restore an existing deployment plan
    public void restoreDeploymentPlan()
    {
        // A cancelled chooser returns with the current plan untouched.
        File deplFile = promptUserToSpecifyFile();
        if (deplFile == null) return;

        // read from the specified file into a fresh configuration
        FileInputStream configInputStream = null;
        try
        {
            // The J2eeFile and the configuration are created anew so the restored plan fully
            // replaces the current one. Any failure returns before they replace the current ones,
            // leaving the old plan and tree in place.
            J2eeFile j2eeArchiveFile = getJ2eeArchiveFile(_archiveFile);
            // The configuration comes from the live manager when connected and from a disconnected
            // one otherwise.
            DeploymentConfiguration deployConfig = getCurrentDeploymentManager().createConfiguration(j2eeArchiveFile);
            configInputStream = new FileInputStream(deplFile);
            // The plan is read into the fresh configuration, and only a restore that completes
            // lets the next two lines replace the fields.
            deployConfig.restore(configInputStream);
            _j2eeArchiveFile = j2eeArchiveFile;
            _deployConfig = deployConfig;
        }
        catch(ConfigurationException ce)
        {
            GuiUtil.errDialog("Error restoring configuration - " + ce.getMessage());
            ce.printStackTrace();
            // Each error path returns before the tree is rebuilt, so a failed restore leaves the
            // old tree linked to the old configuration.
            return;
        }
        catch(Throwable t)
        {
            GuiUtil.errDialog("Error: " + t);
            t.printStackTrace();
            return;
        }
        finally
        {
            try
            {
                if (configInputStream != null) configInputStream.close();
            }
            catch(IOException ioe)
            {
                System.out.println("Error closing FileInputStream on file " + deplFile.getName());
                ioe.printStackTrace();
            }
        }

        // done reading the restored DeploymentPlan - now rebuild the tree
        _ddbeanTree = new ViewableJTree(_j2eeArchiveFile.getStdXml());
        try
        {
            integrateConfigBeansWithDDBeanTree();
        }
        catch(ConfigurationException ce)
        {
            ce.printStackTrace();
            GuiUtil.errDialog("Error creating configuration - " + ce.getMessage());
            // From here on the fields already hold the new plan, so a linking failure closes the
            // whole archive, offering only save or don't save.
            closeDeploymentArchive(false);
            return;
        }

        // VERY IMPORTANT - NEED TO DO THIS TO INITIALIZE CONFIG BEANS!
        _ddbeanTree.revalidate();

        // notify listeners
        _controllerListener.archiveReopen();
    }

    // fetch a previously deployed deployment plan from the server
    public void fetchDeploymentPlan()
    {
        // Fetching needs the live manager, since the plan comes from the server.
        if (!_connected)
        {
            GuiUtil.errDialog("Cannot fetch deployment plan - not connected to server");
            return;
        }
        // only a connected deployment manager base can fetch plans
        if (!(_deployManager instanceof ConnectedDeploymentManagerBase)) return;

        // All three exist only after an archive has been opened and a connection made; without
        // them there is nothing to apply the fetched plan to.
        if (_deployConfig == null || _deployTargetInfo == null || _ddbeanTree == null)
        {
            GuiUtil.errDialog("Must open application first");
            return;
        }

        // The last application this archive was deployed as is offered as the default choice.
        String appName = (String)AppInfoManager.getStoredObject(_archiveFile);
        String[] apps = _deployTargetInfo.getAppsForSelectedTargets();
        // The options dialog is told whether the open archive is a WAR.
        boolean webapp = (_j2eeArchiveFile instanceof WarFile);
        // The dialog lists the applications deployed on the selected targets.
        DeployOptionsDialog dod = new DeployOptionsDialog(_parent, apps, null, 3, webapp);

        // force default if we can
        if (appName != null) dod.setDefaultAppsComboItem(appName);
        if (!dod.showDialog()) return;
        // A cancelled dialog has already returned above; here the chosen name replaces the
        // default.
        appName = dod.getApplication();

        // Looked up before the empty-name check below, so a blank choice also reaches this call.
        TargetModuleIDImpl moduleId = (TargetModuleIDImpl)_deployTargetInfo.getTargetModuleIDForApp(appName);

        // A null or empty name shows an error and changes nothing.
        if (appName != null && appName.length() > 0)
        {
            try
            {
                // A fresh model and a configuration built from the deployed module's id replace
                // the current ones at once. Unlike restoreDeploymentPlan the fields are assigned
                // before any check, so later failures close the archive.
                _j2eeArchiveFile = getJ2eeArchiveFile(_archiveFile);
                ConnectedDeploymentManagerBase cdmb = (ConnectedDeploymentManagerBase)_deployManager;
                // The cast is backed by the instanceof check on _deployManager above.
                _deployConfig = cdmb.createConfiguration(_j2eeArchiveFile, moduleId);
            }
            catch(InvalidModuleException ime)
            {
                ime.printStackTrace();
                GuiUtil.errDialog("Error - invalid module: " + ime.getMessage());
                // The archive is closed because _j2eeArchiveFile was already replaced and no
                // longer matches the tree.
                closeDeploymentArchive(false);
                return;
            }

            try
            {
                // The tree is rebuilt from the new model so that its nodes can be linked to the
                // fetched configuration's beans.
                _ddbeanTree = new ViewableJTree(_j2eeArchiveFile.getStdXml());
                integrateConfigBeansWithDDBeanTree();
            }
            catch(ConfigurationException ce)
            {
                ce.printStackTrace();
                GuiUtil.errDialog("Error creating configuration - " + ce.getMessage());
                closeDeploymentArchive(false);
                return;
            }

            // VERY IMPORTANT - NEED TO DO THIS TO INITIALIZE CONFIG BEANS!
            _ddbeanTree.revalidate();

            // notify listeners
            _controllerListener.archiveReopen();
        }
        else
        {
            GuiUtil.errDialog("Must choose an application");
        }
    }

    // show the current deployment plan in a nice dialog
    public void showDeploymentPlan()
    {
        // Renders the plan in memory through the same tab filter used when saving to a file.
        ByteArrayOutputStream configOutputStream = null;
        String deplPlan = null;
        try
        {
            // store away to a memory stream
            configOutputStream = new ByteArrayOutputStream();
            TabFilterOutputStream filterOutputStream = new TabFilterOutputStream(configOutputStream);
            _deployConfig.save(filterOutputStream);
            // Closing a ByteArrayOutputStream has no effect, so its contents can still be read
            // afterwards and the second close in finally is harmless.
            configOutputStream.close();

            // wrap that string in a dynamic viewing dialog thingy...
            TextDialog dialog;
            // toString decodes the bytes with the platform's default charset.
            deplPlan = configOutputStream.toString();
            dialog = new TextDialog(_parent, "Deployment Plan", deplPlan);
            dialog.showDialog();
            // The finally block still runs after this return.
            return;
        }
        catch(ConfigurationException ce)
        {
            GuiUtil.errDialog("Error showing configuration - " + ce.getMessage());
            ce.printStackTrace();
            return;
        }
        catch(Throwable t)
        {
            GuiUtil.errDialog("Error: " + t);
            t.printStackTrace();
            return;
        }
        finally
        {
            try
            {
                if (configOutputStream != null) configOutputStream.close();
            }
            catch(IOException ioe)
            {
                System.out.println("Error closing ByteArrayOutputStream");
                ioe.printStackTrace();
            }
        }
    }

    // verify the current deployment configuration
    public void verifyDeploymentConfiguration()
    {
        // the plan must save and restore into a fresh configuration of the same archive
        try
        {
            // The plan passes only if it survives a round trip: it is saved, restored into a fresh
            // configuration of a newly built model of the same archive, and saved again. A setting
            // lost in the restore makes the two texts differ.
            ByteArrayOutputStream configOutputStream = new ByteArrayOutputStream();
            _deployConfig.save(configOutputStream);
            // The new configuration comes from the live manager when connected and from a
            // disconnected one otherwise.
            DeploymentConfiguration config = getCurrentDeploymentManager().createConfiguration(getJ2eeArchiveFile(_archiveFile));
            config.restore(new ByteArrayInputStream(configOutputStream.toByteArray()));
            ByteArrayOutputStream restoredOutputStream = new ByteArrayOutputStream();
            config.save(restoredOutputStream);
            // The comparison is on the exact text, so any difference in order or whitespace
            // between the two saves also counts as invalid.
            if (!restoredOutputStream.toString().equals(configOutputStream.toString()))
            {
                GuiUtil.errDialog("The deployment plan is not valid - it does not restore as it was saved");
                return;
            }
            JOptionPane.showMessageDialog(_parent, "The deployment plan is valid.", "Verify Deployment Plan", JOptionPane.INFORMATION_MESSAGE);
        }
        catch(ConfigurationException ce)
        {
            // A restore or save that throws is reported as an invalid plan instead of a general
            // error.
            GuiUtil.errDialog("The deployment plan is not valid - " + ce.getMessage());
            ce.printStackTrace();
        }
        catch(Throwable t)
        {
            GuiUtil.errDialog("Error verifying deployment plan: " + t);
            t.printStackTrace();
        }
    }

    // exit the GUI tool
    public void exit(int exitCode)
    {
        // A Cancel in the close dialog aborts the exit, keeping the archive open and the program
        // running.
        if (_archiveFile != null) if (!closeDeploymentArchive(true)) return;

        // Stored application and directory data is written out before the process ends.
        AppInfoManager.saveToFile();
        _parent.hide();
        // disconnect(false) skips the confirmation dialog, since the user has already chosen to
        // exit.
        if (_connected) disconnect(false);
        // Ends the JVM, whatever other threads are still running.
        System.exit(exitCode);
    }

    protected void integrateConfigBeansWithDDBeanTree() throws ConfigurationException
    {
        // retrieve the config beans tree for the tree - starting with the root
        DDBeanRoot beanRoot = _ddbeanTree.getRealRootNode();
        // The root config bean for the main DD root is kept in _configRoot, and the recursive call
        // then links the whole main descriptor tree below it.
        _configRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
        integrateConfigBeanWithDDBean(_configRoot, beanRoot);

        // for Applications, need to get each module's DeplPlan info and add
        // that to our tree as well
        DConfigBeanRoot confRoot = null;

        // An application archive also has each contained module's descriptor linked; a standalone
        // module only gets its optional webservices descriptor below.
        if (_j2eeArchiveFile instanceof J2eeApplicationObject)
        {
            // deployable objects
            DeployableObject[] deplObjs = ((J2eeApplicationObject)_j2eeArchiveFile).getDeployableObjects();
            if (deplObjs != null)
            {
                for (int n = 0; n < deplObjs.length; n++)
                {
                    // handle general case update main deployment descriptor
                    beanRoot = deplObjs[n].getDDBeanRoot();
                    // Each module's DD root gets its own root config bean from the same
                    // configuration, and the recursion links that module's beans.
                    confRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                    integrateConfigBeanWithDDBean(confRoot, beanRoot);

                    // special case if it's a Web Services Enabled EJB...
                    if (deplObjs[n].getType().equals(ModuleType.EJB))
                    {
                        try
                        {
                            // An EJB module keeps the webservices descriptor under META-INF; a
                            // failure to find or link it is ignored and the loop goes on to the
                            // next module.
                            beanRoot = ((J2eeFile)deplObjs[n]).getDDBeanRoot("META-INF/webservices.xml");
                            confRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                            integrateConfigBeanWithDDBean(confRoot, beanRoot);
                        }
                        catch(Throwable t)
                        // just means it wasn't a Web Services Enabled EJB
                        {
                        }
                    }
                    // A WAR keeps the webservices descriptor under WEB-INF instead.
                    if (deplObjs[n].getType().equals(ModuleType.WAR))
                    {
                        try
                        {
                            beanRoot = ((J2eeFile)deplObjs[n]).getDDBeanRoot("WEB-INF/webservices.xml");
                            confRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                            integrateConfigBeanWithDDBean(confRoot, beanRoot);
                        }
                        catch(Throwable t)
                        // just means it wasn't a Web Services Enabled WAR
                        {
                        }
                    }
                }
            }
        }
        else
        {
            // The main root of a standalone module was already linked above, so only its
            // webservices descriptor remains.
            if (_j2eeArchiveFile.getType().equals(ModuleType.EJB))
            {
                try
                {
                    beanRoot = _j2eeArchiveFile.getDDBeanRoot("META-INF/webservices.xml");
                    confRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                    integrateConfigBeanWithDDBean(confRoot, beanRoot);
                }
                catch(Throwable t)
                // just means it wasn't a Web Services Enabled EJB
                {
                }
            }
            // Same as the EJB case, with the WAR descriptor path.
            if (_j2eeArchiveFile.getType().equals(ModuleType.WAR))
            {
                try
                {
                    beanRoot = _j2eeArchiveFile.getDDBeanRoot("WEB-INF/webservices.xml");
                    confRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                    integrateConfigBeanWithDDBean(confRoot, beanRoot);
                }
                catch(Throwable t)
                // just means it wasn't a Web Services Enabled WAR
                {
                }
            }
        }
    }

    protected void integrateConfigBeanWithDDBean(DConfigBean configBean, DDBean ddBean)
        throws ConfigurationException
    {
        // Walks the two trees in step. Each xpath of the config bean selects DD children, and each
        // child is linked to the config bean created for it and then descended into. For example,
        // xpaths ["a","b"] with two "a" children and no "b" child link and recurse into two beans.
        // A null xpath list ends the walk at this bean.
        String[] xpaths = configBean.getXpaths();
        if (xpaths == null) return;

        // xpaths seem to be relative to parent...
        for (int x = 0; x < xpaths.length; x++)
        {
            DDBean[] ddKids = ddBean.getChildBean(xpaths[x]);

            // An xpath that matches nothing is skipped.
            if (ddKids != null)
            {
                for (int dk = 0; dk < ddKids.length; dk++)
                {
                    // The config bean for the child is asked from its parent config bean, so the
                    // config tree is built to match the DD tree.
                    DConfigBean configKid = configBean.getDConfigBean(ddKids[dk]);

                    // cast is safe
                    ((BeanNode)ddKids[dk]).setLinkedConfigBean(configKid);
                    // The recursion goes as deep as the DD tree.
                    integrateConfigBeanWithDDBean(configKid, ddKids[dk]);
                }
            }
        }
    }

    // Thread to connect to server
    class ConnectThread extends Thread
    {
        /**
         * Connection settings copied from the login dialog by the constructor.
         */
        boolean _ias;
        String _host;
        int _port;
        String _user;
        String _pwd;
        String _url;
        /**
         * Guarded by this thread object's monitor; set in run's finally block so that
         * waitTilFinished returns after success or failure alike.
         */
        boolean _finished;
        protected ProgressDialog _connectProgressDlg;

        // this is created off of the AWT thread so need to get references
        // to members during the time of creation
        public ConnectThread(boolean ias, String host, int port, String user, String pwd)
        {
            _finished = false;
            _connectProgressDlg = null;
            _ias = ias;
            _host = host;
            _port = port;
            _user = user;
            _pwd = pwd;
            // The URL is "deployer:", then one of two scheme words chosen by the ias flag, then
            // host, a colon and the port; for example host h and port 1234 end the URL in
            // "h:1234".
            _url = new StringBuffer().append("deployer:")
            .append(_ias?"ias:":"oc4j:")
            .append(_host)
            .append(":")
            .append(_port)
            .toString();

            // Created in the constructor, so showDialog can be called on the caller's thread
            // before start().
            _connectProgressDlg = new ProgressDialog(_parent, "Connecting to URL " + _url, "Connecting");
        }

        public void showDialog()
        {
            _connectProgressDlg.showDialog();
        }

        public void run()
        {
            // Checked again because the connection state may have changed since connect() made the
            // thread.
            if (_connected) throw new IllegalStateException("Connect may not be called when already connected");

            // see if we can get a DeploymentMgr
            DeploymentFactoryManager factoryMgr = DeploymentFactoryManager.getInstance();
            ByteArrayOutputStream configOutStream = null;
            ByteArrayInputStream configInStream = null;
            File savedConfigFile = null;
            try
            {
                // Asks the standard factory manager for a manager for the URL and credentials; any
                // creation failure lands in one of the catches below.
                _deployManager = factoryMgr.getDeploymentManager(_url, _user, _pwd);

                // The ias flag decides which tree type is built, and the same object serves both
                // as the management tree and as the target source.
                if (_ias)
                {
                    TopologyJTree ttree = TopologyJTree.createTopologyJTree(_deployManager);
                    _managementTree = ttree;
                    _deployTargetInfo = ttree;
                }
                else
                {
                    ConfigJTree ctree = ConfigJTree.createConfigJTree(_deployManager);
                    _managementTree = ctree;
                    _deployTargetInfo = ctree;
                }

                // An open archive's configuration belongs to the previous manager, so its plan is
                // saved to memory, restored into a configuration from the new manager and linked
                // to the existing DD tree again.
                if (_j2eeArchiveFile != null)
                {
                    // may need to change the main archive tree configs
                    // because the deployManager has changed.
                    configOutStream = new ByteArrayOutputStream();
                    _deployConfig.save(configOutStream);
                    // Closing a byte array stream has no effect, so the bytes are read afterwards
                    // and the finally block's close is harmless.
                    configOutStream.close();

                    _deployConfig = _deployManager.createConfiguration(_j2eeArchiveFile);
                    configInStream = new ByteArrayInputStream(configOutStream.toByteArray());

                    // The restore must complete before the tree is linked again; a
                    // ConfigurationException here leaves _connected false.
                    _deployConfig.restore(configInStream);
                    configInStream.close();

                    // The existing DD tree is kept, and its nodes and _configRoot now point at
                    // beans of the new configuration.
                    integrateConfigBeansWithDDBeanTree();
                }
                // The connection counts as made only after every step above succeeded; any
                // exception leaves _connected false and _connectedHost unchanged.
                _connectProgressDlg.finished("Connected.", 500);
                _connected = true;
                _connectedHost = _host;
            }
            catch(ConfigurationException ce)
            {
                // Each failure disposes of the progress dialog, shows an error and returns; the
                // finally block still runs and the listener is never notified.
                _connectProgressDlg.dispose();
                GuiUtil.errDialog("Error creating configuration - " + ce.getMessage());
                ce.printStackTrace();
                return;
            }
            catch(ExtendedDeploymentManagerCreationException edmce)
            {
                _connectProgressDlg.dispose();
                GuiUtil.errDialog("Error creating deployment manager: " + edmce.getMessage());
                edmce.printStackTrace();
                return;
            }
            catch(DeploymentManagerCreationException de)
            {
                _connectProgressDlg.dispose();
                GuiUtil.errDialog("Error creating deployment manager: " + de.getMessage());
                de.printStackTrace();
                return;
            }
            catch(Throwable t)
            {
                _connectProgressDlg.dispose();
                GuiUtil.errDialog("Error: " + t);
                t.printStackTrace();
                return;
            }
            finally
            {
                // The flag is set and waiters woken in finally, so connect's synchronous wait ends
                // whether the connect succeeded or not.
                synchronized(this)
                {
                    _finished = true;
                    notifyAll();
                }
                // A manager made for a connect that failed is released.
                if (!_connected && _deployManager != null) _deployManager.release();

                try
                {
                    // These closes repeat the ones in the try block and only matter when an
                    // exception skipped those.
                    if (configOutStream != null) configOutStream.close();
                }
                catch(IOException ioe)
                {
                    System.out.println("Error closing FileOutputStream on file " + savedConfigFile.getName());
                    ioe.printStackTrace();
                }

                try
                {
                    if (configInStream != null) configInStream.close();
                }
                catch(IOException ioe)
                {
                    System.out.println("Error closing FileInputStream on file " + savedConfigFile.getName());
                    ioe.printStackTrace();
                }
            }

            // have to notify the listeners on the AWT thread
            Runnable connectedRunnable =
                new Runnable() {
                    // Reached only on success, because every catch returns before this point.
                    public void run()
                    {
                        _controllerListener.connectedToServer(_url, _ias);
                    }
                };

            // The listener is notified on the event thread because it updates Swing components.
            SwingUtilities.invokeLater(connectedRunnable);
        }

        public void waitTilFinished()
        {
            synchronized(this)
            {
                // A thread that finished before this call returns at once, since notifyAll has
                // already fired.
                if (_finished) return;

                try
                {
                    // wait releases the monitor, so run's finally block can take it, set _finished
                    // and call notifyAll. It waits once, and an interruption is printed and ends
                    // the wait.
                    wait();
                }
                catch(InterruptedException ie)
                {
                    ie.printStackTrace();
                }
            }
        }
    }

    // Thread that populates the deploy tree
    class OpenArchiveThread extends Thread
    {
        /**
         * Created in the constructor so it can be shown on the caller's thread before start().
         */
        protected ProgressDialog _openProgressDlg;
        protected File _fileToOpen;

        public OpenArchiveThread(File archive)
        {
            // The file is held here and copied to _archiveFile only on success.
            _fileToOpen = archive;
            _openProgressDlg = new ProgressDialog(_parent, "Opening File " +
                _fileToOpen.getName() + "...", "Open File", false);
        }

        public void showDialog()
        {
            _openProgressDlg.showDialog();
        }

        public void run()
        {
            // Built from the model openDeploymentArchive stored before starting this thread.
            _ddbeanTree = new ViewableJTree(_j2eeArchiveFile.getStdXml());
            DeploymentManager mgr = null;
            try
            {
                // The live manager when connected, otherwise a disconnected one for offline
                // editing.
                mgr = getCurrentDeploymentManager();
                // No manager means nothing can be configured, so the half-opened archive is
                // closed.
                if (mgr == null)
                {
                    closeDeploymentArchive(false);
                    _openProgressDlg.dispose();
                    return;
                }
            }
            catch(DeploymentManagerCreationException de)
            {
                de.printStackTrace();
                GuiUtil.errDialog("Could not create Disconnected DeploymentManager: " + de.getMessage());
                _openProgressDlg.dispose();
                return;
            }

            try
            {
                // A module the manager rejects closes the archive, which clears the model and the
                // tree set above.
                _deployConfig = mgr.createConfiguration(_j2eeArchiveFile);
            }
            catch(InvalidModuleException ime)
            {
                ime.printStackTrace();
                GuiUtil.errDialog("Error - invalid module: " + ime.getMessage());
                closeDeploymentArchive(false);
                _openProgressDlg.dispose();
                return;
            }

            try
            {
                // Links the fresh tree to the new configuration's beans and sets _configRoot,
                // which deploying needs.
                integrateConfigBeansWithDDBeanTree();
            }
            catch(ConfigurationException ce)
            {
                ce.printStackTrace();
                GuiUtil.errDialog("Error creating configuration - " + ce.getMessage());
                closeDeploymentArchive(false);
                _openProgressDlg.dispose();
                return;
            }

            // notify listeners
            _controllerListener.archiveOpen(_fileToOpen);
            // Set last, so _archiveFile becomes non-null only after the configuration and the tree
            // are ready.
            _archiveFile = _fileToOpen;

            _openProgressDlg.finished("Done.", 500);
            _openProgressDlg.dispose();
        }
    }

    /**
     * Runs a deploy or a redeploy: it asks for options and confirmation, serializes the plan and
     * calls the connected manager. As ProgressListener it receives the manager's events, and as
     * DialogListener it handles the status dialog's cancel button.
     */
    class DeployThread extends Thread implements DialogListener, ProgressListener
    {
        /**
         * Chooses between the redeploy and distribute paths in run().
         */
        protected boolean _redeploy;
        protected String _method;
        /**
         * The default or chosen application name; run() replaces it with the dialog's choice, and
         * success replaces it with the name the server reports.
         */
        protected String _appName;
        protected File _deployArchiveFile;
        /**
         * Set from the completion event and handed to the target info when the deploy succeeds.
         */
        protected TargetModuleID _moduleID;
        protected OperationStatusDialog _statusDlg;
        /**
         * Null until the manager call returns, so a cancel pressed before then does nothing.
         */
        protected ProgressObject _progressObject;

        /**
         * A plain deploy starts with no application name; run() asks the user for one.
         */
        DeployThread(File archive)
        {
            _redeploy = false;
            _deployArchiveFile = archive;
            _method = "Deploy";
        }

        /**
         * A redeploy carries the application name to propose; it may be null when nothing was
         * stored for the archive.
         */
        DeployThread(String appName, File archive)
        {
            _appName = appName;
            _deployArchiveFile = archive;
            _redeploy = true;
            _method = "Redeploy";
        }

        /**
         * Called from handleProgressEvent for every final outcome; only success changes state.
         */
        public void operationCompleted(OperationStatus status)
        {
            // On success the new application is added to the target info and the mapping is stored
            // both ways, name to archive and archive to name, for the redeploy and fetch methods
            // to find later.
            if (status.succeeded())
            {
                // really only want to change the tree if deploy was successful
                _deployTargetInfo.newAppDeployed(_appName, _moduleID);

                // notify listeners
                _controllerListener.deployCompleted();

                // save to persist info file
                AppInfoManager.storeObject(_appName, _deployArchiveFile);
                AppInfoManager.storeObject(_deployArchiveFile, _appName);
            }

            // The status dialog hears every outcome, success or not.
            _statusDlg.operationCompleted(status);
        }

        // handle ProgressEvents coming from the ProgressObject (the ProgressListener interface)
        public void handleProgressEvent(ProgressEvent event)
        {
            // Synchronized on this thread object so that events arriving on other threads are
            // handled one at a time.
            synchronized(this)
            {
                DeploymentStatus status = event.getDeploymentStatus();
                _statusDlg.updateStatus(status.getMessage());

                if (status.isCompleted())
                {
                    // A completion whose action is CANCEL is reported as cancelled; any other
                    // completion is treated as success.
                    if (status.getAction() == ActionType.CANCEL) operationCompleted(OperationStatus.CANCELED);
                    else
                    {
                        // The event's module id is cast to the implementation class so that its
                        // object name can be read.
                        TargetModuleIDImpl app = (TargetModuleIDImpl)event.getTargetModuleID();
                        _moduleID = app;
                        // The application name is taken from the "name" key property of the
                        // module's object name, so success records the name the server reports.
                        _appName = app.getObjectName().getKeyProperty("name");

                        operationCompleted(OperationStatus.SUCCESS);
                    }
                }
                else if (status.isFailed()) operationCompleted(OperationStatus.FAILURE);
                else if (status.isRunning()) {}
            }
        }

        // interface DialogListener methods
        public void cancelButtonPressed()
        {
            try
            {
                // Cancel is forwarded only after the manager call has returned a progress object;
                // an unsupported cancel is printed and ignored.
                if (_progressObject != null) _progressObject.cancel();
            }
            catch(OperationUnsupportedException oue)
            {
                oue.printStackTrace();
            }
        }

        public void run()
        {
            // ===========  prepare for deployment ===========
            // see if we need to establish a connection first
            if (!connectForDeploy()) return;

            // check if web app so we don't have to generate war stuff
            boolean webapp = (_j2eeArchiveFile instanceof WarFile);

            // Reaching here means a connection and a selected target exist, so the target getters
            // below do not fail.
            String[] apps = _deployTargetInfo.getAppsForSelectedTargets();
            // A deploy goes to the one selected target.
            Target[] deployTargets = getSelectedTargets();

            ByteArrayOutputStream configOutputStream = null;

            // A redeploy asks for the application to replace and then confirms the archive; a
            // plain deploy asks for a new name and confirms it against the open archive.
            if (_redeploy)
            {
                // see if we should use the last deployed name
                DeployOptionsDialog dod = new DeployOptionsDialog(_parent, apps, null, 2, webapp);

                // force default if we can
                if (_appName != null) dod.setDefaultAppsComboItem(_appName);
                // Cancelling any dialog returns before the status dialog exists, so no status is
                // shown.
                if (!dod.showDialog()) return;
                // The chosen application replaces the proposed name.
                _appName = dod.getApplication();

                // now confirm redeployment
                ConfirmRedeployDialog crDlg = new ConfirmRedeployDialog(_parent, _appName, _deployArchiveFile, false);
                // Declining returns without a status dialog or a server call.
                if (!crDlg.confirmRedeployment()) return;

                // now set up for and show the deploy status dialog
                _statusDlg = new OperationStatusDialog(_parent, this, _method, _appName);
                // Shown before the server call so that progress events find the dialog ready.
                _statusDlg.showDialog();
            }
            else
            {
                // The proposed name is the config root's current application id; this cast
                // requires an archive opened in this session so that _configRoot is set.
                String currentAppName = ((ConfigBeanRootNode)_configRoot).getApplicationId();
                DeployOptionsDialog dod = new DeployOptionsDialog(_parent, apps, null, 1, webapp, currentAppName);

                // see if we should use the default name
                if (!dod.showDialog()) return;
                // The name the user typed becomes the application name and is written into the
                // config root below, so the plan carries it; a failure to write it is ignored.
                _appName = dod.getAppName();

                // now confirm deployment
                try
                {
                    ((ConfigBeanRootNode)_configRoot).setApplicationId(_appName);
                }
                catch(Exception ex) {}

                // The confirmation names the open archive, which is also what _deployArchiveFile
                // holds for a plain deploy.
                ConfirmDeployDialog crDlg = new ConfirmDeployDialog(_parent, _appName, _archiveFile);
                // Declining returns before the status dialog is created.
                if (!crDlg.confirmDeployment()) return;

                // now set up for and show the deploy status dialog
                _statusDlg = new OperationStatusDialog(_parent, this, _method, _appName);
                // Shown before the plan is serialized, so later failures are reported in it.
                _statusDlg.showDialog();
            }

            try
            {
                // write out to a byte array stream
                DeploymentConfiguration config = null;
                // Stays null on the path that reuses the open configuration, which is not read
                // from it.
                DConfigBeanRoot configBeanRoot = null;
                // if doing a redeploy from menu do some other stuff for DConfig.
                if (_redeploy && (_deployArchiveFile == null || !_deployArchiveFile.equals(_archiveFile)))
                {
                    // Redeploying an archive other than the open one builds a fresh model and
                    // configuration from that file, so the plan sent is that archive's own. A null
                    // archive makes getJ2eeArchiveFile fail on getName, which it catches, so the
                    // model is null and the operation fails below.
                    J2eeFile j2eeFile = getJ2eeArchiveFile(_deployArchiveFile);
                    if (j2eeFile == null)
                    {
                        _statusDlg.operationFailed("Couldn't create J2eeFile, aborting Deployment");
                        return;
                    }

                    ViewableJTree redeployTree = new ViewableJTree(j2eeFile.getStdXml());
                    // Connected at this point, so this is the live manager.
                    DeploymentManager mgr = getCurrentDeploymentManager();
                    config = mgr.createConfiguration(j2eeFile);

                    // retrieve the config beans tree for the tree - starting with the root
                    DDBeanRoot beanRoot = j2eeFile.getDDBeanRoot();
                    configBeanRoot = config.getDConfigBeanRoot(beanRoot);
                }
                else
                {
                    // retrieve the config beans tree for the tree - starting with the root
                    // already retrieved for the root node in the ddBeanTree...
                    DDBeanRoot beanRoot = _j2eeArchiveFile.getDDBeanRoot();
                    // Otherwise the open archive's configuration, including the user's edits, is
                    // the plan that is sent.
                    configBeanRoot = _deployConfig.getDConfigBeanRoot(beanRoot);
                    config = _deployConfig;
                }

                // The plan is serialized to memory, and the same bytes are read back as the plan
                // stream for the manager call below.
                configOutputStream = new ByteArrayOutputStream();
                config.save(configOutputStream);
                configOutputStream.close();
            }
            catch(DeploymentManagerCreationException de)
            {
                // Each failure is reported in the status dialog and ends the thread before any
                // server call.
                _statusDlg.operationFailed("Deployment Error - Could not create Disconnected DeploymentManager: " + de.getMessage());
                de.printStackTrace();
                return;
            }
            catch(ConfigurationException ce)
            {
                _statusDlg.operationFailed("ConfigurationException occured while deploying: " + ce.getMessage());
                ce.printStackTrace();
                return;
            }
            catch(Throwable t)
            {
                _statusDlg.operationFailed("Exception occured while deploying: " + t.getMessage());
                t.printStackTrace();
                return;
            }
            finally
            {
                try
                {
                    // Repeats the close from the try block; closing a byte array stream has no
                    // effect.
                    if (configOutputStream != null) configOutputStream.close();
                }
                catch(IOException ioe)
                {
                    System.out.println("Error closing ByteArrayOutputStream");
                    ioe.printStackTrace();
                }
            }

            // ===========  now execute distribute ===========
            try
            {
                // The proprietary manager type is needed for its redeploy and distribute
                // overloads, which take a listener; a manager of any other type throws
                // ClassCastException, which the catch reports.
                ProprietaryConnectedDeploymentManager pcDeplMgr = (ProprietaryConnectedDeploymentManager)_deployManager;

                if (_redeploy)
                {
                    // The redeploy replaces the module that the target info returns for the chosen
                    // name, and sends the archive's absolute path and the plan bytes.
                    _progressObject = pcDeplMgr.redeploy(
                        new TargetModuleID[] { _deployTargetInfo.getTargetModuleIDForApp(_appName) },
                            new File(_deployArchiveFile.getAbsolutePath()),
                                new ByteArrayInputStream(configOutputStream.toByteArray()), this);
                }
                else
                {
                    // The deploy sends the archive and plan to the selected target; passing this
                    // as the listener routes the manager's events to handleProgressEvent.
                    _progressObject = pcDeplMgr.distribute(deployTargets,
                            new File(_deployArchiveFile.getAbsolutePath()),
                                new ByteArrayInputStream(configOutputStream.toByteArray()), this);
                }

                // The cancel button is offered only when the manager says the operation can be
                // cancelled.
                if (_progressObject.isCancelSupported()) _statusDlg.enableCancelButton();
            }
            catch(Throwable t)
            {
                // Any failure from the call is shown in the status dialog already open.
                _statusDlg.operationFailed("ERROR: " + t.getMessage());
                t.printStackTrace();
            }
        }
    }

    // inner class to perform start, stop, undeploy
    class OperationThread extends Thread implements ProgressListener, DialogListener
    {
        /**
         * Operation codes passed by the controller; the constructor maps each one to its dialog
         * label and run() switches on it.
         */
        protected static final int START = 0;
        protected static final int STOP = 1;
        protected static final int UNDEPLOY = 2;

        protected int _method;
        protected String _appName;
        protected String _methodName;
        protected TargetModuleNode _appNode;
        protected OperationStatusDialog _statusDlg;
        protected ProgressObject _progressObject;

        /**
         * The node supplies both the name shown in the dialog and the module id the operation acts
         * on.
         */
        OperationThread(TargetModuleNode node, int method)
        {
            _appNode = node;
            _appName = _appNode.getName();
            _method = method;

            if (_method == START) _methodName = "Start";
            else if (_method == STOP) _methodName = "Stop";
            else if (_method == UNDEPLOY) _methodName = "Undeploy";
        }

        // interface DialogListener methods
        public void cancelButtonPressed()
        {
            try
            {
                // Same as the deploy thread: cancel is forwarded only after the manager call has
                // returned.
                if (_progressObject != null) _progressObject.cancel();
            }
            catch(OperationUnsupportedException oue)
            {
                oue.printStackTrace();
            }
        }

        // handle ProgressEvents coming from the ProgressObject (the ProgressListener interface)
        public void handleProgressEvent(ProgressEvent event)
        {
            // Synchronized on this thread object so events are handled one at a time.
            synchronized(this)
            {
                DeploymentStatus status = event.getDeploymentStatus();
                _statusDlg.updateStatus(status.getMessage());

                if (status.isCompleted())
                {
                    // A completion whose action is CANCEL is reported as cancelled. Any other
                    // completion is success, and an undeploy first removes the node from the
                    // target info.
                    if (status.getAction() == ActionType.CANCEL)
                    {
                        _statusDlg.operationCompleted(OperationStatus.CANCELED);
                    }
                    else
                    {
                        // remove the tree node
                        if (_method == UNDEPLOY) _deployTargetInfo.appUnDeployed(_appNode);

                        // and we're done
                        _statusDlg.operationCompleted(OperationStatus.SUCCESS);
                    }
                }
                else if (status.isFailed()) _statusDlg.operationCompleted(OperationStatus.FAILURE);
                else if (status.isRunning()) {}
            }
        }

        public void run()
        {
            // now set up for and show the deploy status dialog
            _statusDlg = new OperationStatusDialog(_parent, this, _methodName, _appName);
            // The dialog exists before the manager call, because handleProgressEvent writes to it
            // as events arrive.
            _statusDlg.showDialog();

            try
            {
                // Requires the proprietary manager type; any other type throws ClassCastException,
                // which the catch reports.
                ProprietaryConnectedDeploymentManager pcDeplMgr = (ProprietaryConnectedDeploymentManager)_deployManager;
                // Each operation acts on exactly one module, the node's.
                TargetModuleID[] module = new TargetModuleID[] { _appNode.getTargetModuleID() };

                // The code chooses which manager call runs, and each one routes its events back to
                // this thread.
                switch(_method)
                {
                    case START:
                        _progressObject = pcDeplMgr.start(module, this);
                        break;
                    case STOP:
                        _progressObject = pcDeplMgr.stop(module, this);
                        break;
                    case UNDEPLOY:
                        _progressObject = pcDeplMgr.undeploy(module, this);
                        break;
                }

                // The cancel button is offered only when the manager supports cancelling this
                // operation.
                if (_progressObject.isCancelSupported()) _statusDlg.enableCancelButton();
            }
            catch(Throwable t)
            {
                // The throwable itself is passed to the status dialog.
                _statusDlg.operationFailed(t);
                t.printStackTrace();
            }
        }
    }
}
