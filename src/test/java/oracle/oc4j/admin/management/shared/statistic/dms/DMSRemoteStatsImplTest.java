/*
 * Checks that DMSRemoteStatsImpl turns metric values recorded in the static Spy store into J2EE
 * time and count statistics looked up by name. Each home holds an opmn/conf/opmn.xml with a
 * request port. Unusable config should give zeros, and statistics of other kinds should be left
 * out.
 */
package oracle.oc4j.admin.management.shared.statistic.dms;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.spy.Spy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DMSRemoteStatsImplTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Makes a fresh temporary folder and, unless opmnXml is null, writes it as opmn/conf/opmn.xml
   * inside it; null leaves the folder with no config.
   */
  private String home(String opmnXml) throws Exception {
    File home = tmp.newFolder();
    if (opmnXml != null) {
      File conf = new File(home, "opmn/conf");
      conf.mkdirs();
      FileWriter w = new FileWriter(new File(conf, "opmn.xml"));
      w.write(opmnXml);
      w.close();
    }
    return home.getPath();
  }

  private String opmnHome() throws Exception {
    // Binding port 0 gets a free port from the system; the socket is closed at once, so only the
    // number goes into the request attribute.
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    return home("<opmn><notification-server><port local=\"1\" request=\"" + port
        + "\" host=\"localhost\"/></notification-server></opmn>");
  }

  private static DMSMetric metric(String home, String sensor, String metric, String stat) {
    return new DMSMetric(home, null, "/oc4j/remote/WEBs", "web", sensor, metric, stat, "desc", "MILLISECOND");
  }

  private static DMSStatistic[] statistics(String home) {
    return new DMSStatistic[] {
      new DMSTimeStatistic(metric(home, "processRequest", "processRequest.time", "RequestTime")),
      new DMSCountStatistic(metric(home, "sessions", "sessions.count", "Sessions"))};
  }

  @Test
  public void countAndTimeStatisticsFromRecordedMetrics() throws Exception {
    // Spy splits each path at the first dot after the last slash, so processRequest.time sets
    // metric time of sensor /oc4j/remote/WEBs/web/processRequest; sessions.count is given as the
    // String "7" yet expected back as the count 7.
    String p = "/oc4j/remote/WEBs/web/";
    Spy.setMetricValue(p + "processRequest.time", Long.valueOf(300));
    Spy.setMetricValue(p + "processRequest.completed", Integer.valueOf(6));
    Spy.setMetricValue(p + "processRequest.minTime", Long.valueOf(20));
    Spy.setMetricValue(p + "processRequest.maxTime", Long.valueOf(90));
    Spy.setMetricValue(p + "processRequest.lastUpdate", Long.valueOf(12345));
    Spy.setMetricValue(p + "sessions.count", "7");

    DMSRemoteStatsImpl s = new DMSRemoteStatsImpl(statistics(opmnHome()));
    // Count is expected from completed, min and max from minTime and maxTime, total from time and
    // last sample from lastUpdate.
    TimeStatistic t = (TimeStatistic) s.getStatistic("RequestTime");
    assertEquals(6, t.getCount());
    assertEquals(90, t.getMaxTime());
    assertEquals(20, t.getMinTime());
    assertEquals(300, t.getTotalTime());
    assertEquals(12345, t.getLastSampleTime());
    assertEquals(7, ((CountStatistic) s.getStatistic("Sessions")).getCount());
    assertEquals(2, s.getStatisticNames().length);
  }

  @Test
  public void missingOrBadConfigGivesZerosAndUnknownKindsAreSkipped() throws Exception {
    Spy.setMetricValue("/oc4j/remote/WEBs/web/sessions.count", Integer.valueOf(7));
    // The three homes have no file, a document that is not well formed with a non-numeric port,
    // and one with no port element. The store is static, so values from the other test may remain,
    // and the zeros must come from the config alone.
    String[] homes = {home(null), home("<opmn><port request=\"x\"/>"), home("<opmn/>")};
    for (int i = 0; i < homes.length; i++) {
      DMSRemoteStatsImpl s = new DMSRemoteStatsImpl(statistics(homes[i]));
      assertEquals(0, ((TimeStatistic) s.getStatistic("RequestTime")).getTotalTime());
      assertEquals(0, ((CountStatistic) s.getStatistic("Sessions")).getCount());
    }

    String home = opmnHome();
    // Only the count statistic with a home is expected to be listed; the plain statistic, the one
    // built without a home and the null entry are not.
    DMSRemoteStatsImpl s = new DMSRemoteStatsImpl(new DMSStatistic[] {
      new DMSStatistic(metric(home, "sessions", "sessions.count", "Plain")),
      new DMSCountStatistic(new DMSMetric("/oc4j/remote/WEBs/web/sessions", "NoHome")),
      new DMSCountStatistic(metric(home, "sessions", "sessions.count", "Sessions")),
      null});
    assertArrayEquals(new String[] {"Sessions"}, s.getStatisticNames());
    assertEquals(7, ((CountStatistic) s.getStatistic("Sessions")).getCount());
  }
}
