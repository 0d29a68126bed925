/*
 * Drives the Deployer Swing window end to end with AssertJ Swing, against an AppServer started
 * once for the class on a free port. The tests open each archive kind, edit the deployment plan
 * through the config tree, save and restore the plan, and deploy, redeploy, stop, start, fetch and
 * undeploy an application through the menus. user.home points at a temporary folder for the run.
 * Helpers fire buttons and menu items through their own doClick on the event thread, then poll
 * with until(); each test gets a fresh window in a new AWT hierarchy.
 */
package oracle.oc4j.admin.deploy.gui;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.management.ObjectName;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.oc4j.admin.deploy.ArchiveFixtures;
import oracle.oc4j.admin.deploy.spi.DeploymentFactoryImpl;
import oracle.oc4j.admin.deploy.spi.xml.ConfigTree;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JFileChooserFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JPopupMenuFixture;
import org.assertj.swing.fixture.JTreeFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.appserver.AppServer;
import standin.appserver.Deployments;

/** The deploy tool's operations through its window, against the application server stand-in. */
public class DeployerTest {

  /**
   * One temporary folder for the whole class, also used as user.home; each test makes its own
   * subfolder.
   */
  @ClassRule public static TemporaryFolder _tmp = new TemporaryFolder();
  static AppServer _server;
  static int _port;
  static String _home;
  Robot _robot;
  Deployer _deployer;
  FrameFixture _window;

  @BeforeClass
  public static void startServer() throws Exception {
    // Saved so stopServer can restore it; for the run, user.home points into the temporary folder.
    _home = System.getProperty("user.home");
    System.setProperty("user.home", _tmp.getRoot().getPath());
    // Registered with the JSR-88 DeploymentFactoryManager before any window is opened.
    DeploymentFactoryManager.getInstance().registerDeploymentFactory(new DeploymentFactoryImpl());
    // Port 0 lets the OS pick a free port; the socket is closed so the AppServer can bind that
    // same port.
    ServerSocket socket = new ServerSocket(0);
    _port = socket.getLocalPort();
    socket.close();
    _server = new AppServer();
    _server.start(_port);
  }

  @AfterClass
  public static void stopServer() {
    _server.stop();
    System.setProperty("user.home", _home);
  }

  @Before
  public void startTool() {
    // A new AWT hierarchy per test keeps components of an earlier test's window from matching the
    // finders.
    _robot = BasicRobot.robotWithNewAwtHierarchy();
    // Created on the event dispatch thread, as Swing requires for building components.
    _deployer = GuiActionRunner.execute(new Callable<Deployer>() {
      public Deployer call() { return new Deployer(); }
    });
    _window = new FrameFixture(_robot, _deployer);
    _window.show(new Dimension(900, 650));
  }

  @After
  public void stopTool() {
    // Cleans up the robot and the window, so the next test starts without them.
    _window.cleanUp();
  }

  void until(String what, final Callable<Boolean> test) {
    // Polls for up to 20 seconds and fails the test on timeout; an exception thrown by the check
    // counts as not yet true.
    Pause.pause(new Condition(what) {
      public boolean test() {
        try { return test.call(); } catch(Exception e) { return false; }
      }
    }, 20000);
  }

  DialogFixture dialog(String name) {
    // Finds a shown dialog by its component name, waiting up to 20 seconds.
    return WindowFinder.findDialog(name).withTimeout(20000).using(_robot);
  }

  /**
   * Fires the component as a click does, and later: the GUI is driven through its components'
   * own events, since input from the robot is lost now and then without a window manager.
   */
  static void fire(final AbstractButton button) {
    // invokeLater returns at once, so a modal dialog the click opens does not block the test
    // thread; callers wait with until() or a finder.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { button.doClick(); }
    });
  }

  /** Presses the button and waits for its window to close. */
  void press(JButtonFixture button, final java.awt.Window window) {
    fire(button.target());
    // Without this wait, the next finder could still see the closing window.
    until("window closed", new Callable<Boolean>() {
      public Boolean call() { return !window.isShowing(); }
    });
  }

  void ok(DialogFixture dialog) {
    // Each dialog the tests confirm has its accept button named "ok".
    press(dialog.button("ok"), dialog.target());
  }

  JOptionPaneFixture pane() {
    return JOptionPaneFinder.findOptionPane().withTimeout(20000).using(_robot);
  }

  void answer(String button) {
    JOptionPaneFixture pane = pane();
    // The pane's own window is what closes, so press waits on that window.
    press(pane.buttonWithText(button), SwingUtilities.getWindowAncestor(pane.target()));
  }

  void menu(String... path) {
    // requireEnabled fails the test at once if the item is disabled.
    fire(_window.menuItemWithPath(path).requireEnabled().target());
  }

  void choose(File file) {
    JFileChooserFixture chooser = JFileChooserFinder.findFileChooser().withTimeout(20000).using(_robot);
    // Selects the file, presses approve, and waits for the chooser's window to close.
    press(chooser.selectFile(file).approveButton(), SwingUtilities.getWindowAncestor(chooser.target()));
  }

  /** Opens the archive (closing the open one without saving) and waits for its tree. */
  JTreeFixture open(File archive, boolean close) {
    menu("File", "Open Archive...");
    // close must be true exactly when an archive is already open; otherwise answer() waits for a
    // pane that never comes and times out.
    if (close) answer("No");
    choose(archive);
    final String name = archive.getName();
    until("open " + name, new Callable<Boolean>() {
      // Done once the title names the archive and a deployTree is found. The lookup throws until
      // then, which until() treats as false.
      public Boolean call() { return _deployer.getTitle().contains(name) && _window.tree("deployTree") != null; }
    });
    return _window.tree("deployTree");
  }

  /** The row of the first node (all expanded) whose text starts with the text. */
  static int row(final JTree tree, final String text) {
    return GuiActionRunner.execute(new Callable<Integer>() {
      public Integer call() {
        // Expanding a row adds rows below it, and getRowCount is read again on each pass, so newly
        // shown nodes get expanded too.
        for (int r = 0; r < tree.getRowCount(); r++) tree.expandRow(r);
        for (int r = 0; r < tree.getRowCount(); r++)
          if (tree.getPathForRow(r).getLastPathComponent().toString().startsWith(text)) return r;
        // -1 when no row matches; the undeploy assertion relies on this.
        return -1;
      }
    });
  }

  /** Opens the pop-up of a tree row, as a right click does, and fires its item. */
  void popup(final JTreeFixture tree, final int row, String item) {
    GuiActionRunner.execute(new Callable<Object>() {
      public Object call() {
        JTree target = tree.target();
        target.scrollRowToVisible(row);
        Rectangle r = target.getRowBounds(row);
        // A right-button press with popupTrigger true, sent straight to the tree at a point 5
        // pixels in from the row's left edge and at the middle of its height.
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
          InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
        return null;
      }
    });
    until("pop-up", new Callable<Boolean>() {
      public Boolean call() { return _robot.findActivePopupMenu() != null; }
    });
    // The item is found by its path in the active pop-up and fired like a button.
    fire(new JPopupMenuFixture(_robot, _robot.findActivePopupMenu()).menuItemWithPath(item).target());
  }

  static void select(final JTree tree, final int row) {
    GuiActionRunner.execute(new Callable<Object>() {
      // The tests select a deploy-tree row before calling configTree(), which finds the ConfigTree
      // shown for that selection.
      public Object call() { tree.setSelectionRow(row); return null; }
    });
  }

  JTreeFixture configTree() {
    // Matches any ConfigTree, so only one may be showing; the finder fails if it finds several.
    return _window.tree(new GenericTypeMatcher<ConfigTree>(ConfigTree.class) {
      protected boolean isMatching(ConfigTree tree) { return true; }
    });
  }

  /** Edits a property of the shown config tree in place, as typing into its editor does. */
  void edit(final JTree configTree, String property, String value) {
    // Row of the first node whose text starts with the property name, after expanding all rows.
    final int row = row(configTree, property);
    GuiActionRunner.execute(new Callable<Object>() {
      public Object call() { configTree.startEditingAtPath(configTree.getPathForRow(row)); return null; }
    });
    _window.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
      // The in-place editor's field sits two levels under the JTree, which tells it apart from the
      // window's other text fields.
      protected boolean isMatching(JTextField field) { return field.getParent().getParent() instanceof JTree; }
    }).setText(value);
    GuiActionRunner.execute(new Callable<Object>() {
      // stopEditing commits the typed text to the tree before the plan is read.
      public Object call() { return configTree.stopEditing(); }
    });
  }

  String plan() {
    // The plan is read from textDialog, and the dialog is closed so later steps do not find it.
    menu("Plan", "Show");
    DialogFixture text = dialog("textDialog");
    String plan = text.textBox("text").text();
    ok(text);
    return plan;
  }

  @Test
  public void opensEachKindOfArchive() throws Exception {
    File dir = _tmp.newFolder();
    // Row 1 should name the root element of the archive's descriptor. The first open has no
    // archive to close, so close is false.
    assertEquals("application", open(ArchiveFixtures.ear(dir), false).valueAt(1));
    assertEquals("web-app", open(ArchiveFixtures.war(dir), true).valueAt(1));
    assertEquals("ejb-jar", open(ArchiveFixtures.ejbJar(dir), true).valueAt(1));
    assertEquals("application-client", open(ArchiveFixtures.clientJar(dir), true).valueAt(1));
    assertEquals("connector", open(ArchiveFixtures.rar(dir), true).valueAt(1));

    // A file without an extension: opening it gives an error pane, and Plan > Show stays disabled.
    File noExtension = new File(dir, "archive");
    noExtension.createNewFile();
    menu("File", "Open Archive...");
    answer("No");
    choose(noExtension);
    // The message is matched as a regular expression, so the text may appear anywhere in it.
    pane().requireErrorMessage().requireMessage(".*Error creating J2eeFile.*");
    answer("OK");
    assertFalse(_window.menuItemWithPath("Plan", "Show").target().isEnabled());
  }

  @Test
  public void editsAnEarModulesPlanThroughItsTree() throws Exception {
    JTree tree = open(ArchiveFixtures.ear(_tmp.newFolder()), false).target();
    // In the ear's tree, the web module's node starts with "web-app".
    select(tree, row(tree, "web-app"));
    assertEquals("Web Module Mappings", configTree().valueAt(0));
    edit(configTree().target(), "defaultCharset", "UTF-16");
    assertTrue(plan().contains("default-charset=\"UTF-16\""));
  }

  @Test
  public void setsAResourceRefLocationThroughItsTree() throws Exception {
    File dir = _tmp.newFolder();
    JTree tree = open(ArchiveFixtures.file(dir, "db.war", ArchiveFixtures.zip(new Object[] {"WEB-INF/web.xml",
      "<web-app><resource-ref><res-ref-name>jdbc/Shop</res-ref-name></resource-ref></web-app>"})), false).target();
    select(tree, row(tree, "resource-ref"));
    edit(configTree().target(), "location", "jdbc/ShopDS");
    assertTrue(plan().contains("location=\"jdbc/ShopDS\""));
  }

  @Test
  public void editsTheWebSiteBinding() throws Exception {
    // Row 1 of a .war's tree is its web-app node.
    select(open(ArchiveFixtures.war(_tmp.newFolder()), false).target(), 1);
    edit(configTree().target(), "webSiteBinding", "shop-site");
    assertTrue(plan().contains("bindWebApp=shop-site"));
  }

  @Test
  public void editsShowsSavesRestoresAndVerifiesThePlan() throws Exception {
    File dir = _tmp.newFolder();
    select(open(ArchiveFixtures.war(dir), false).target(), 1);

    // edit a property in place
    JTreeFixture config = configTree();
    edit(config.target(), "contextRoot", "/shop");
    assertTrue(plan().contains("/shop"));

    // add and remove a session tracker
    popup(config, 0, "Add Session Tracking");
    popup(config, row(config.target(), "Session Trackers"), "Add Session Tracker");
    pane().textBox().setText("tracker");
    answer("OK");
    assertTrue(plan().contains("tracker"));
    // "Session Trackers" also starts with "Session Tracker", so row() returns the parent node;
    // adding 1 gives the tracker just added beneath it.
    popup(config, row(config.target(), "Session Tracker") + 1, "Remove Session Tracker");
    answer("Yes");
    assertFalse(plan().contains("tracker"));

    // save, restore into the reopened archive, verify
    File planFile = new File(dir, "plan.xml");
    // Created first, so the chooser selects an existing file.
    planFile.createNewFile();
    menu("Plan", "Save...");
    choose(planFile);
    // Reopening the same web.war drops the edits, so /shop is gone until the saved plan is
    // restored.
    open(new File(dir, "web.war"), true);
    assertFalse(plan().contains("/shop"));
    menu("Plan", "Restore...");
    choose(planFile);
    assertTrue(plan().contains("/shop"));
    // a file that holds no plan leaves the open plan as it is
    File empty = new File(dir, "empty.plan");
    empty.createNewFile();
    menu("Plan", "Restore...");
    choose(empty);
    pane().requireErrorMessage();
    answer("OK");
    assertTrue(plan().contains("/shop"));
    menu("Plan", "Verify");
    pane().requireMessage("The deployment plan is valid.");
    answer("OK");
  }

  Object appState() throws Exception {
    // Reads the state attribute of the shop application MBean straight from the server's
    // MBeanServer, not through the tool.
    return _server.getMBeanServer().getAttribute(
      new ObjectName("oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone"), "state");
  }

  void connect(final boolean ias) {
    menu("Server", "Connect...");
    DialogFixture connect = dialog("connectDialog");
    // Clicked only when ias is wanted; the wait below checks that the radio button matches either
    // way.
    if (ias) fire(connect.radioButton("ias").target());
    final AbstractButton iasButton = connect.radioButton("ias").target();
    until("server kind chosen", new Callable<Boolean>() {
      public Boolean call() { return iasButton.isSelected() == ias; }
    });
    // Port of the AppServer started for the class.
    connect.textBox("port").setText(String.valueOf(_port));
    ok(connect);
    until("connected", new Callable<Boolean>() {
      // The title contains "deployer:" while connected; disconnect() waits for it to go.
      public Boolean call() { return _deployer.getTitle().contains("deployer:"); }
    });
  }

  void disconnect() {
    menu("Server", "Disconnect");
    answer("Yes");
    until("disconnected", new Callable<Boolean>() {
      public Boolean call() { return !_deployer.getTitle().contains("deployer:"); }
    });
  }

  void status() {
    final DialogFixture status = dialog("operationStatusDialog");
    until("operation succeeded", new Callable<Boolean>() {
      // The status text is polled until it contains "succeeded"; any other outcome ends in a
      // timeout failure.
      public Boolean call() { return status.textBox("status").text().contains("succeeded"); }
    });
    ok(status);
  }

  void deploy(String app) {
    menu("Server", "Deploy...");
    DialogFixture options = dialog("deployOptionsDialog");
    options.textBox("appName").setText(app);
    // Two dialogs in a row: the options with the application name, then the deploy confirmation.
    ok(options);
    ok(dialog("confirmDeployDialog"));
    status();
  }

  void onApp(String item) {
    onApp("shop", item);
  }

  void onApp(String app, String item) {
    JTreeFixture tree = _window.tree("managementTree");
    // The application's row is found by name prefix in managementTree, and the item is fired from
    // that row's pop-up.
    popup(tree, row(tree.target(), app), item);
  }

  static void reloadAppInfo() throws Exception {
    // Writes out what the tool remembers, then clears AppInfoManager's private static _info by
    // reflection. As the comments at the call sites say, what follows reads it back from the file,
    // as on a new start.
    AppInfoManager.saveToFile();
    Field info = AppInfoManager.class.getDeclaredField("_info");
    info.setAccessible(true);
    info.set(null, null);
  }

  @Test
  public void popupRedeployOfTheOpenArchiveKeepsItsPlan() throws Exception {
    select(open(ArchiveFixtures.war(_tmp.newFolder()), false).target(), 1);
    connect(false);
    menu("Server", "Choose Target...");
    // Confirms the targets dialog as it opens; the other deploy test checks that this makes
    // standalone the deploy target.
    ok(dialog("targetsDialog"));
    deploy("kept");
    // as on the next start, the remembered archive is read back from the file
    reloadAppInfo();

    edit(configTree().target(), "defaultCharset", "UTF-16");
    onApp("kept", "Redeploy Application");
    // Redeploy from the pop-up asks for confirmation, shows the options, then asks again; each is
    // accepted as it opens.
    ok(dialog("confirmRedeployDialog"));
    ok(dialog("deployOptionsDialog"));
    ok(dialog("confirmRedeployDialog"));
    status();
    // The tree before the fetch. A different deployTree instance shows that the fetched plan has
    // been loaded.
    final JTree before = ControllerImpl.getSingletonController().getDeployTree();
    menu("Plan", "Fetch...");
    DialogFixture options = dialog("deployOptionsDialog");
    // The plan fetched for kept should still hold the UTF-16 charset set before the redeploy.
    options.comboBox("apps").selectItem("kept");
    ok(options);
    until("plan fetched", new Callable<Boolean>() {
      public Boolean call() { return _window.tree("deployTree").target() != before; }
    });
    assertTrue(plan().contains("default-charset=\"UTF-16\""));
    onApp("kept", "Undeploy");
    answer("Yes");
    status();
    disconnect();
  }

  @Test
  public void deploysAndManagesTheApplicationOnTheServer() throws Exception {
    File ear = ArchiveFixtures.ear(_tmp.newFolder());
    open(ear, false);
    connect(false);
    JTreeFixture tree = _window.tree("managementTree");
    assertEquals("Server", tree.valueAt(0));

    menu("Server", "Choose Target...");
    ok(dialog("targetsDialog"));
    assertEquals("standalone (deploy target)", tree.valueAt(1));

    deploy("shop");
    // A positive row means shop is listed in the management tree after the deploy.
    assertTrue(row(tree.target(), "shop") > 0);
    assertEquals(Deployments.RUNNING, appState());

    // what exit saves is read back on the next start
    reloadAppInfo();
    // After the reload, the open ear maps to the name it was deployed under.
    assertEquals("shop", AppInfoManager.getStoredObject(ear));

    menu("Server", "Redeploy...");
    DialogFixture options = dialog("deployOptionsDialog");
    // Redeploy proposes shop, the name the open ear was deployed as.
    options.comboBox("apps").requireSelection("shop");
    ok(options);
    ok(dialog("confirmRedeployDialog"));
    status();

    onApp("Stop");
    status();
    assertEquals(Deployments.STOPPED, appState());
    onApp("Start");
    status();
    assertEquals(Deployments.RUNNING, appState());

    final JTree before = ControllerImpl.getSingletonController().getDeployTree();
    menu("Plan", "Fetch...");
    ok(dialog("deployOptionsDialog"));
    until("plan fetched", new Callable<Boolean>() {
      public Boolean call() { return _window.tree("deployTree").target() != before; }
    });
    // The fetched plan carries the application id given at deploy.
    assertTrue(plan().contains("applicationID=shop"));

    onApp("Undeploy");
    answer("Yes");
    status();
    // -1: no row starts with "shop" any more.
    assertEquals(-1, row(tree.target(), "shop"));
    assertFalse(_server.getMBeanServer().isRegistered(
      new ObjectName("oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone")));

    disconnect();
    // Connecting as ias shows a Topology root, with standalone somewhere below it.
    connect(true);
    tree = _window.tree("managementTree");
    assertEquals("Topology", tree.valueAt(0));
    assertTrue(row(tree.target(), "standalone") > 0);
    disconnect();
  }
}
