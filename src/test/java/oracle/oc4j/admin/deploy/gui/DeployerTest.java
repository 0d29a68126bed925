package oracle.oc4j.admin.deploy.gui;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.management.ObjectName;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.oc4j.admin.deploy.ArchiveFixtures;
import oracle.oc4j.admin.deploy.spi.DeploymentFactoryImpl;
import oracle.oc4j.admin.deploy.spi.xml.ConfigTree;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.MouseButton;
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

/** The deploy tool's jobs through its window, against the application server stand-in. */
public class DeployerTest {

  @ClassRule public static TemporaryFolder _tmp = new TemporaryFolder();
  static AppServer _server;
  static int _port;
  Robot _robot;
  Deployer _deployer;
  FrameFixture _window;

  @BeforeClass
  public static void startServer() throws Exception {
    System.setProperty("user.home", _tmp.getRoot().getPath());
    DeploymentFactoryManager.getInstance().registerDeploymentFactory(new DeploymentFactoryImpl());
    ServerSocket socket = new ServerSocket(0);
    _port = socket.getLocalPort();
    socket.close();
    _server = new AppServer();
    _server.start(_port);
  }

  @AfterClass
  public static void stopServer() {
    _server.stop();
  }

  @Before
  public void startTool() {
    _robot = BasicRobot.robotWithNewAwtHierarchy();
    _deployer = GuiActionRunner.execute(new Callable<Deployer>() {
      public Deployer call() { return new Deployer(); }
    });
    _window = new FrameFixture(_robot, _deployer);
    _window.show(new Dimension(900, 650));
  }

  @After
  public void stopTool() {
    _window.cleanUp();
  }

  void until(String what, final Callable<Boolean> test) {
    Pause.pause(new Condition(what) {
      public boolean test() {
        try { return test.call(); } catch(Exception e) { return false; }
      }
    }, 20000);
  }

  DialogFixture dialog(String name) {
    return WindowFinder.findDialog(name).withTimeout(20000).using(_robot);
  }

  /** Clicks until the window closes (without a window manager a click may be lost). */
  void press(final JButtonFixture button, final java.awt.Window window) {
    for (int i = 0; i < 5 && window.isShowing(); i++) {
      button.click();
      for (int t = 0; t < 30 && window.isShowing(); t++) Pause.pause(100);
    }
  }

  void ok(DialogFixture dialog) {
    press(dialog.button("ok"), dialog.target());
  }

  JOptionPaneFixture pane() {
    return JOptionPaneFinder.findOptionPane().withTimeout(20000).using(_robot);
  }

  void answer(String button) {
    JOptionPaneFixture pane = pane();
    press(pane.buttonWithText(button), SwingUtilities.getWindowAncestor(pane.target()));
  }

  /** Fires the menu item as a click does (menus opened by the robot are unreliable without a window manager). */
  void menu(String... path) {
    final JMenuItem item = _window.menuItemWithPath(path).requireEnabled().target();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { item.doClick(); }
    });
  }

  void choose(File file) {
    JFileChooserFixture chooser = JFileChooserFinder.findFileChooser().withTimeout(20000).using(_robot);
    press(chooser.selectFile(file).approveButton(), SwingUtilities.getWindowAncestor(chooser.target()));
  }

  /** Opens the archive (closing the open one without saving) and waits for its tree. */
  JTreeFixture open(File archive, boolean close) {
    menu("File", "Open Archive...");
    if (close) answer("No");
    choose(archive);
    final String name = archive.getName();
    until("open " + name, new Callable<Boolean>() {
      public Boolean call() { return _deployer.getTitle().contains(name) && _window.tree("deployTree") != null; }
    });
    return _window.tree("deployTree");
  }

  /** The row of the first node (all expanded) whose text starts with the text. */
  static int row(final JTree tree, final String text) {
    return GuiActionRunner.execute(new Callable<Integer>() {
      public Integer call() {
        for (int r = 0; r < tree.getRowCount(); r++) tree.expandRow(r);
        for (int r = 0; r < tree.getRowCount(); r++)
          if (tree.getPathForRow(r).getLastPathComponent().toString().startsWith(text)) return r;
        return -1;
      }
    });
  }

  /** The pop-up of a tree row, by a right click (without a window manager the focus cannot move). */
  JPopupMenuFixture popup(final JTreeFixture tree, final int row) {
    Rectangle r = GuiActionRunner.execute(new Callable<Rectangle>() {
      public Rectangle call() {
        tree.target().scrollRowToVisible(row);
        return tree.target().getRowBounds(row);
      }
    });
    for (int i = 0; i < 5 && _robot.findActivePopupMenu() == null; i++) {
      _robot.click(tree.target(), new Point(r.x + 5, r.y + r.height / 2), MouseButton.RIGHT_BUTTON, 1);
      for (int t = 0; t < 30 && _robot.findActivePopupMenu() == null; t++) Pause.pause(100);
    }
    return new JPopupMenuFixture(_robot, _robot.findActivePopupMenu());
  }

  JTreeFixture configTree() {
    return _window.tree(new GenericTypeMatcher<ConfigTree>(ConfigTree.class) {
      protected boolean isMatching(ConfigTree tree) { return true; }
    });
  }

  String plan() {
    menu("Plan", "Show");
    DialogFixture text = dialog("textDialog");
    String plan = text.textBox("text").text();
    ok(text);
    return plan;
  }

  @Test
  public void opensEachKindOfArchive() throws Exception {
    File dir = _tmp.newFolder();
    assertEquals("application", open(ArchiveFixtures.ear(dir), false).valueAt(1));
    assertEquals("web-app", open(ArchiveFixtures.war(dir), true).valueAt(1));
    assertEquals("ejb-jar", open(ArchiveFixtures.ejbJar(dir), true).valueAt(1));
    assertEquals("application-client", open(ArchiveFixtures.clientJar(dir), true).valueAt(1));
    assertEquals("connector", open(ArchiveFixtures.rar(dir), true).valueAt(1));

    File noExtension = new File(dir, "archive");
    noExtension.createNewFile();
    menu("File", "Open Archive...");
    answer("No");
    choose(noExtension);
    pane().requireErrorMessage().requireMessage(".*Error creating J2eeFile.*");
    answer("OK");
    assertFalse(_window.menuItemWithPath("Plan", "Show").target().isEnabled());
  }

  @Test
  public void editsShowsSavesRestoresAndVerifiesThePlan() throws Exception {
    File dir = _tmp.newFolder();
    open(ArchiveFixtures.war(dir), false).clickRow(1);

    // edit a property in place
    JTreeFixture config = configTree();
    config.doubleClickRow(row(config.target(), "contextRoot"));
    _window.textBox(new GenericTypeMatcher<JTextField>(JTextField.class) {
      protected boolean isMatching(JTextField field) { return field.getParent().getParent() instanceof JTree; }
    }).setText("/shop").pressAndReleaseKeys(java.awt.event.KeyEvent.VK_ENTER);
    assertTrue(plan().contains("/shop"));

    // add and remove a session tracker
    popup(config, 0).menuItemWithPath("Add Session Tracking").click();
    popup(config, row(config.target(), "Session Trackers")).menuItemWithPath("Add Session Tracker").click();
    pane().textBox().setText("tracker");
    answer("OK");
    assertTrue(plan().contains("tracker"));
    popup(config, row(config.target(), "Session Tracker") + 1).menuItemWithPath("Remove Session Tracker").click();
    answer("Yes");
    assertFalse(plan().contains("tracker"));

    // save, restore into the reopened archive, verify
    File planFile = new File(dir, "plan.xml");
    planFile.createNewFile();
    menu("Plan", "Save...");
    choose(planFile);
    open(new File(dir, "web.war"), true);
    assertFalse(plan().contains("/shop"));
    menu("Plan", "Restore...");
    choose(planFile);
    assertTrue(plan().contains("/shop"));
    menu("Plan", "Verify");
    pane().requireMessage("The deployment plan is valid.");
    answer("OK");
  }

  Object appState() throws Exception {
    return _server.getMBeanServer().getAttribute(
      new ObjectName("oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone"), "state");
  }

  void connect(boolean ias) {
    menu("Server", "Connect...");
    DialogFixture connect = dialog("connectDialog");
    for (int i = 0; i < 5 && ias && !connect.radioButton("ias").target().isSelected(); i++)
      connect.radioButton("ias").click();
    connect.textBox("port").setText(String.valueOf(_port));
    ok(connect);
    until("connected", new Callable<Boolean>() {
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
      public Boolean call() { return status.textBox("status").text().contains("succeeded"); }
    });
    ok(status);
  }

  void onApp(String job) {
    JTreeFixture tree = _window.tree("managementTree");
    popup(tree, row(tree.target(), "shop")).menuItemWithPath(job).click();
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

    menu("Server", "Deploy...");
    DialogFixture options = dialog("deployOptionsDialog");
    options.textBox("appName").setText("shop");
    ok(options);
    ok(dialog("confirmDeployDialog"));
    status();
    assertTrue(row(tree.target(), "shop") > 0);
    assertEquals(1, appState());

    // what exit saves is read back on the next start
    AppInfoManager.saveToFile();
    Field info = AppInfoManager.class.getDeclaredField("_info");
    info.setAccessible(true);
    info.set(null, null);
    assertEquals("shop", AppInfoManager.getStoredObject(ear));

    menu("Server", "Redeploy...");
    options = dialog("deployOptionsDialog");
    options.comboBox("apps").requireSelection("shop");
    ok(options);
    ok(dialog("confirmRedeployDialog"));
    status();

    onApp("Stop");
    status();
    assertEquals(3, appState());
    onApp("Start");
    status();
    assertEquals(1, appState());

    final JTree before = ControllerImpl.getSingletonController().getDeployTree();
    menu("Plan", "Fetch...");
    ok(dialog("deployOptionsDialog"));
    until("plan fetched", new Callable<Boolean>() {
      public Boolean call() { return _window.tree("deployTree").target() != before; }
    });

    onApp("Undeploy");
    answer("Yes");
    status();
    assertEquals(-1, row(tree.target(), "shop"));
    assertFalse(_server.getMBeanServer().isRegistered(
      new ObjectName("oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone")));

    disconnect();
    connect(true);
    tree = _window.tree("managementTree");
    assertEquals("Topology", tree.valueAt(0));
    assertTrue(row(tree.target(), "standalone") > 0);
    disconnect();
  }
}
