/*
 * The deploy tool's main window. main registers DeploymentFactoryImpl and builds the window on the
 * event thread. The constructor gets the controller singleton with this window as its listener and
 * routes every menu item made by newItem through actionPerformed to one controller call. The
 * ControllerListener callbacks set _archiveName and _serverUrl, and updateState turns those two
 * values into enabled items and the title. A pop-up trigger on an application row stores
 * _popupNode, and the four pop-up items act on that node.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.Target;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.model.xml.BeanNode;
import oracle.oc4j.admin.deploy.spi.DeploymentFactoryImpl;
import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanNode;

/**
 * The deploy tool's start window: the open archive's descriptor tree with the
 * config trees of the selected bean, the server's management tree, and a menu
 * item or pop-up item for each operation of the controller.
 */
public class Deployer extends JFrame implements ControllerListener, TargetSelectionListener, ActionListener
{
    // background of the trees and of their pop-up menus
    public static final Color TreeBackgroundColor = Color.white;

    protected static final String TITLE = "Deploy Tool";

    protected Controller _controller;
    /**
     * Null while no archive is open; updateState reads it.
     */
    protected String _archiveName = null;
    /**
     * Null while not connected; updateState reads it.
     */
    protected String _serverUrl = null;
    protected JScrollPane _deployScroll = new JScrollPane();
    protected JPanel _configPanel = new JPanel();
    protected JScrollPane _managementScroll = new JScrollPane();
    protected JPopupMenu _appPopup = new JPopupMenu();
    /**
     * Set on each pop-up trigger, to null off an application row.
     */
    protected TargetModuleNode _popupNode = null;

    protected JMenuItem _openItem, _closeItem, _exitItem;
    protected JMenuItem _showItem, _saveItem, _restoreItem, _verifyItem, _fetchItem;
    protected JMenuItem _connectItem, _disconnectItem, _targetItem, _deployItem, _redeployItem;
    protected JMenuItem _startItem, _stopItem, _redeployAppItem, _undeployItem;

    public Deployer()
    {
        super(TITLE);
        setName("deployer");
        // The controller is got before any menu is built, since the Disconnect item and the pop-up
        // actions need it.
        _controller = ControllerImpl.initSingleton(this);
        _controller.addTargetSelectionListener(this);

        JMenuBar menuBar = new JMenuBar();
        JMenu menu = addMenu(menuBar, "File");
        _openItem = addItem(menu, "Open Archive...");
        _closeItem = addItem(menu, "Close Archive");
        menu.addSeparator();
        _exitItem = addItem(menu, "Exit");
        menu = addMenu(menuBar, "Plan");
        _showItem = addItem(menu, "Show");
        _saveItem = addItem(menu, "Save...");
        _restoreItem = addItem(menu, "Restore...");
        _verifyItem = addItem(menu, "Verify");
        _fetchItem = addItem(menu, "Fetch...");
        menu = addMenu(menuBar, "Server");
        _connectItem = addItem(menu, "Connect...");
        // the controller disconnects on an action that is not a button's
        _disconnectItem = new JMenuItem("Disconnect");
        // This item is made without newItem, so it gets its name here and no listener from this
        // window.
        _disconnectItem.setName("Disconnect");
        _disconnectItem.addActionListener(_controller);
        menu.add(_disconnectItem);
        _targetItem = addItem(menu, "Choose Target...");
        _deployItem = addItem(menu, "Deploy...");
        _redeployItem = addItem(menu, "Redeploy...");
        setJMenuBar(menuBar);

        _startItem = addItem(_appPopup, "Start");
        _stopItem = addItem(_appPopup, "Stop");
        _redeployAppItem = addItem(_appPopup, "Redeploy Application");
        _undeployItem = addItem(_appPopup, "Undeploy");
        _appPopup.setBackground(TreeBackgroundColor);

        _configPanel.setLayout(new BoxLayout(_configPanel, BoxLayout.Y_AXIS));
        _configPanel.setBackground(TreeBackgroundColor);
        // The archive side stacks the descriptor tree over the config trees, sharing extra height
        // evenly; the whole archive side takes 60 percent of extra width.
        JSplitPane archivePane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _deployScroll, new JScrollPane(_configPanel));
        archivePane.setResizeWeight(0.5);
        JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, archivePane, _managementScroll);
        mainPane.setResizeWeight(0.6);
        getContentPane().add(mainPane, BorderLayout.CENTER);

        // The window does not close itself; closing goes through the controller's exit(0).
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                _controller.exit(0);
            }
        });
        // With no archive and no server, only Open, Exit and Connect are left enabled in the menu
        // bar, and the title is plain.
        updateState();
        setSize(900, 650);
    }

    protected JMenu addMenu(JMenuBar menuBar, String text)
    {
        JMenu menu = new JMenu(text);
        menu.setName(text);
        menuBar.add(menu);
        return menu;
    }

    protected JMenuItem addItem(JMenu menu, String text)
    {
        JMenuItem item = newItem(text);
        menu.add(item);
        return item;
    }

    protected JMenuItem addItem(JPopupMenu menu, String text)
    {
        JMenuItem item = newItem(text);
        menu.add(item);
        return item;
    }

    protected JMenuItem newItem(String text)
    {
        JMenuItem item = new JMenuItem(text);
        // The name is the label, so items can be found by their text.
        item.setName(text);
        item.addActionListener(this);
        return item;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Dispatches by identity of the source; the pop-up items pass the node stored when the
        // pop-up was shown.
        Object source = e.getSource();
        if (source == _openItem) _controller.openDeploymentArchive(null);
        else if (source == _closeItem) _controller.closeDeploymentArchive(true);
        else if (source == _exitItem) _controller.exit(0);
        else if (source == _showItem) _controller.showDeploymentPlan();
        else if (source == _saveItem) _controller.saveDeploymentPlan();
        else if (source == _restoreItem) _controller.restoreDeploymentPlan();
        else if (source == _verifyItem) _controller.verifyDeploymentConfiguration();
        else if (source == _fetchItem) _controller.fetchDeploymentPlan();
        else if (source == _connectItem) _controller.connect();
        else if (source == _targetItem) _controller.promptUserForDeployTarget();
        else if (source == _deployItem) _controller.deploy();
        else if (source == _redeployItem) _controller.redeploy();
        else if (source == _startItem) _controller.start(_popupNode);
        else if (source == _stopItem) _controller.stop(_popupNode);
        else if (source == _redeployAppItem) _controller.redeploy(_popupNode);
        else if (source == _undeployItem) _controller.undeploy(_popupNode);
    }

    // menu items and title follow the open archive and the connection
    protected void updateState()
    {
        // An open app.ear and a server URL u give the title "Deploy Tool - app.ear - u"; Deploy
        // and Redeploy follow only the archive, not the connection.
        boolean open = (_archiveName != null);
        boolean connected = (_serverUrl != null);
        _closeItem.setEnabled(open);
        _showItem.setEnabled(open);
        _saveItem.setEnabled(open);
        _restoreItem.setEnabled(open);
        _verifyItem.setEnabled(open);
        _fetchItem.setEnabled(open && connected);
        _connectItem.setEnabled(!connected);
        _disconnectItem.setEnabled(connected);
        _targetItem.setEnabled(connected);
        _deployItem.setEnabled(open);
        _redeployItem.setEnabled(open);
        setTitle(TITLE + (open ? " - " + _archiveName : "") + (connected ? " - " + _serverUrl : ""));
    }

    // shows the controller's deploy tree; selecting a bean shows its config trees
    protected void showDeployTree()
    {
        final ViewableJTree tree = _controller.getDeployTree();
        tree.setName("deployTree");
        // A new listener is added each time this runs, on whatever tree the controller returns
        // then.
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                showConfigTrees(tree);
            }
        });
        _deployScroll.setViewportView(tree);
        // Shows the config trees of the current selection at once rather than waiting for the next
        // selection change.
        showConfigTrees(tree);
    }

    protected void showConfigTrees(JTree tree)
    {
        // Old config trees are removed first, so an empty selection or a non-bean node leaves the
        // panel empty.
        _configPanel.removeAll();
        TreePath path = (tree == null) ? null : tree.getSelectionPath();
        if (path != null)
        {
            Object bean = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            // Only a BeanNode with a linked ConfigBeanNode yields config trees.
            DConfigBean config = (bean instanceof BeanNode) ? ((BeanNode)bean).getLinkedConfigBean() : null;
            if (config instanceof ConfigBeanNode)
            {
                ViewableJTree[] trees = ((ConfigBeanNode)config).subTrees();
                for (int i = 0; i < trees.length; i++)
                {
                    // In the vertical BoxLayout this keeps every tree flush with the left edge.
                    trees[i].setAlignmentX(Component.LEFT_ALIGNMENT);
                    _configPanel.add(trees[i]);
                }
            }
        }
        // Components changed after display, so layout and painting must be redone.
        _configPanel.revalidate();
        _configPanel.repaint();
    }

    // ends the editing of a config property, so the plan holds the edit
    protected void stopConfigEditing()
    {
        // stopEditing asks each tree's editor to commit its value.
        Component[] trees = _configPanel.getComponents();
        for (int i = 0; i < trees.length; i++)
            if (trees[i] instanceof JTree && ((JTree)trees[i]).isEditing()) ((JTree)trees[i]).stopEditing();
    }

    // the application node under the mouse, or null
    protected TargetModuleNode appNodeAt(JTree tree, MouseEvent e)
    {
        // Null when the mouse is not over a row.
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null || !(path.getLastPathComponent() instanceof DefaultMutableTreeNode)) return null;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        // Only direct children of a target node are application rows; targets, modules and the
        // root get no pop-up.
        if (!(node.getParent() instanceof DeployTargetNode)) return null;
        // The row is selected so the user sees which application the pop-up acts on.
        tree.setSelectionPath(path);
        return (TargetModuleNode)node.getUserObject();
    }

    // interface ControllerListener methods ------------------------------------
    public void archiveOpen(final File archive)
    {
        // Controller notices may come from another thread, so the window is changed on the event
        // thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Only the file name, not its folder, goes into the title.
                _archiveName = archive.getName();
                showDeployTree();
                updateState();
            }
        });
    }

    public void archiveClosed()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                _archiveName = null;
                // Clearing the viewport and the config panel leaves no tree of the closed archive
                // on screen.
                _deployScroll.setViewportView(null);
                showConfigTrees(null);
                updateState();
            }
        });
    }

    public void archiveReopen()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                showDeployTree();
            }
        });
    }

    public void maybeChangingArchiveStatus()
    {
        // Runs on the caller's thread, so the edit is committed before the controller goes on.
        stopConfigEditing();
    }

    /**
     * Unlike the archive notices, this one changes the window on the calling thread.
     */
    public void connectedToServer(String url, boolean ias)
    {
        _serverUrl = url;
        final ViewableJTree tree = _controller.getManagementTree();
        tree.setName("managementTree");
        tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                showPopup(e);
            }

            protected void showPopup(MouseEvent e)
            {
                // Pressed and released are both checked because platforms differ in which of them
                // is the pop-up trigger.
                if (!e.isPopupTrigger()) return;
                _popupNode = appNodeAt(tree, e);
                // No pop-up appears when the press was not on an application row.
                if (_popupNode != null) _appPopup.show(tree, e.getX(), e.getY());
            }
        });
        _managementScroll.setViewportView(tree);
        // the open archive's config beans were made anew for this server
        showConfigTrees(_controller.getDeployTree());
        // Enables Disconnect, Choose Target and, with an archive open, Fetch, and adds the URL to
        // the title.
        updateState();
    }

    public void disconnectedFromServer()
    {
        _serverUrl = null;
        // Removing the tree also leaves no application row for the pop-up.
        _managementScroll.setViewportView(null);
        updateState();
    }

    public void deployCompleted()
    {
        // Only repaints; the tree's nodes are changed by the tree's own deploy notices.
        _managementScroll.repaint();
    }

    // interface TargetSelectionListener methods -------------------------------
    public void targetSelected(Target target)
    {
        // Both selecting and deselecting lead to the same refresh.
        targetsChanged();
    }

    public void targetDeselected(Target target)
    {
        targetsChanged();
    }

    // the target nodes show whether they are the deploy target
    protected void targetsChanged()
    {
        ViewableJTree tree = _controller.getManagementTree();
        // Only a tree that knows its target nodes can be refreshed; any other tree is left as it
        // is.
        if (!(tree instanceof DeployTargetInfo)) return;
        DeployTargetNode[] targets = ((DeployTargetInfo)tree).getAllTargets();
        // nodeChanged makes the view call toString again, which adds or drops " (deploy target)".
        for (int i = 0; i < targets.length; i++) ((DefaultTreeModel)tree.getModel()).nodeChanged(targets[i]);
    }

    public static void main(String[] args)
    {
        // The factory is registered before any window exists, so it is known to the factory
        // manager by the time a connection is tried.
        DeploymentFactoryManager.getInstance().registerDeploymentFactory(new DeploymentFactoryImpl());
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The window is built and shown on the event thread.
                new Deployer().setVisible(true);
            }
        });
    }
}
