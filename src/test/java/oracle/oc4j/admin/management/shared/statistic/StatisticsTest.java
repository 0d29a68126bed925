/*
 * Checks J2EE statistics implementations against live sources: the running JVM's own figures,
 * metric values recorded through Spy under DMS-style paths for a servlet and a web module, and
 * this JVM's operating-system process through OpmnProcess. It also covers how missing or wrongly
 * typed metrics, an unrecorded module and a nonexistent process yield zero statistics, and how
 * addStats merges one statistics set into another.
 */
package oracle.oc4j.admin.management.shared.statistic;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.dms.spy.Spy;
import oracle.ias.opmn.optic.OpmnProcess;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatsImpl;

import org.junit.Test;

public class StatisticsTest {

  @Test
  public void jvmStatisticsOfRunningJvm() {
    JVMStatsImpl s = new JVMStatsImpl();
    assertTrue(s.getUpTime().getCount() > 0);
    // The start time must match the runtime MXBean's to within 1000 ms.
    assertEquals(ManagementFactory.getRuntimeMXBean().getStartTime(), s.getUpTime().getStartTime(), 1000);
    long heap = s.getHeapSize().getCurrent();
    assertTrue(heap > 0);
    // The current heap lies between the low and high water marks.
    assertTrue(s.getHeapSize().getHighWaterMark() >= heap && s.getHeapSize().getLowWaterMark() <= heap);
    assertTrue(s.getFreeHeapSize().getCurrent() > 0);
    // The free-heap range is bounded above by the current heap size.
    assertEquals(heap, s.getFreeHeapSize().getUpperBound());
    assertTrue(s.getActiveThreads().getCurrent() >= 1);
  }

  @Test
  public void servletAndWebModuleStatisticsFromRecordedMetrics() {
    // Metric paths run /oc4j/application/WEBs/module/SERVLETs/servlet/ followed by service. and
    // the metric name, and the constructor below is given the same three names: shop, web and
    // cart.
    String servlet = "/oc4j/shop/WEBs/web/SERVLETs/cart/service.";
    Spy.setMetricValue(servlet + "time", Long.valueOf(120));
    Spy.setMetricValue(servlet + "completed", Integer.valueOf(4));
    Spy.setMetricValue(servlet + "minTime", Long.valueOf(10));
    Spy.setMetricValue(servlet + "maxTime", Long.valueOf(50));
    Spy.setMetricValue(servlet + "active", Integer.valueOf(1));
    Spy.setMetricValue(servlet + "maxActive", Integer.valueOf(3));
    ServletStatsImpl ss = new ServletStatsImpl("shop", "web", "cart");
    TimeStatistic t = ss.getServiceTime();
    // The count comes from completed, 4, and the total from time, 120, while min and max come from
    // minTime 10 and maxTime 50.
    assertEquals(4, t.getCount());
    assertEquals(50, t.getMaxTime());
    assertEquals(10, t.getMinTime());
    assertEquals(120, t.getTotalTime());
    // active gives the current value 1, and maxActive gives the high water mark 3.
    assertEquals(1, ss.getActiveRequest().getCurrent());
    assertEquals(3, ss.getActiveRequest().getHighWaterMark());
    assertTrue(ss.getServiceTime().getDescription().length() > 0);

    String web = "/oc4j/shop/WEBs/web/";
    Spy.setMetricValue(web + "resolveServlet.time", Long.valueOf(40));
    Spy.setMetricValue(web + "resolveServlet.completed", Integer.valueOf(2));
    Spy.setMetricValue(web + "resolveServlet.minTime", Long.valueOf(15));
    Spy.setMetricValue(web + "resolveServlet.maxTime", Long.valueOf(25));
    // processRequest lacks maxTime, sessionActivation.active is of another type
    Spy.setMetricValue(web + "processRequest.time", Long.valueOf(300));
    Spy.setMetricValue(web + "processRequest.completed", Integer.valueOf(6));
    Spy.setMetricValue(web + "processRequest.minTime", Long.valueOf(20));
    Spy.setMetricValue(web + "sessionActivation.active", Long.valueOf(2));
    Spy.setMetricValue(web + "sessionActivation.maxActive", Integer.valueOf(2));
    WebModuleStatsImpl ws = new WebModuleStatsImpl("shop", "web");
    assertEquals(2, ws.getResolveServletTime().getCount());
    assertEquals(40, ws.getResolveServletTime().getTotalTime());
    assertEquals(25, ws.getResolveServletTime().getMaxTime());
    // Although time and completed were recorded, the missing maxTime leaves the whole
    // processRequest statistic at zero.
    assertEquals(0, ws.getProcessRequestTime().getCount());
    assertEquals(0, ws.getProcessRequestTime().getTotalTime());
    // The Long given for sessionActivation.active does not fit, so the range statistic stays at
    // zero, its recorded maxActive of 2 included.
    assertEquals(0, ws.getSessionActivationActive().getHighWaterMark());
    // The module reports six statistic names.
    assertEquals(6, ws.getStatisticNames().length);

    // nothing recorded for that module: zero statistics of the same shape
    WebModuleStatsImpl none = new WebModuleStatsImpl("shop", "other");
    // An unrecorded module still reports a ResolveServletTime statistic under that name, with zero
    // values.
    assertEquals("ResolveServletTime", none.getResolveServletTime().getName());
    assertEquals(0, none.getResolveServletTime().getTotalTime());
    assertEquals(0, none.getProcessRequestActive().getCurrent());
  }

  @Test
  public void processStatisticsOfRealProcess() {
    ProcessHandle self = ProcessHandle.current();
    // The process handle of this JVM gives both the pid to watch and the start instant to compare
    // against.
    OpmnProcessStatsImpl s = new OpmnProcessStatsImpl(new OpmnProcess(self.pid()));
    long start = self.info().startInstant().get().toEpochMilli();
    CountStatistic up = s.getUpTime();
    assertEquals(start, up.getStartTime());
    // The count is the time elapsed since start, allowed to differ by 5 seconds.
    assertEquals(System.currentTimeMillis() - start, up.getCount(), 5000);
    assertTrue(s.getCpuTime().getCount() > 0);
    // The memory figures are only checked where /proc/self/status exists.
    if (new java.io.File("/proc/self/status").exists()) {
      assertTrue(s.getMemoryUsed().getCount() > 0);
      // Private memory cannot exceed the memory in use.
      assertTrue(s.getPrivateMemory().getCount() <= s.getMemoryUsed().getCount());
      assertTrue(s.getHeapSize().getCount() > 0);
    }

    // a process that does not exist gives zeros
    OpmnProcessStatsImpl gone = new OpmnProcessStatsImpl(new OpmnProcess(Long.MAX_VALUE));
    assertEquals(0, gone.getUpTime().getStartTime());
    assertEquals(0, gone.getUpTime().getCount());
    assertEquals(0, gone.getSharedMemory().getCount());
  }

  @Test
  public void addStatsMergesAndKeepsOwnStatisticOnClash() {
    JVMStatsImpl jvm = new JVMStatsImpl();
    ServletStatsImpl servlet = new ServletStatsImpl("merge", "web", "s");
    jvm.addStats(servlet);
    // After the merge, the set answers for the servlet's ServiceTime as well as its own
    // ActiveThreads, six names and six statistics in all.
    assertEquals(6, jvm.getStatisticNames().length);
    assertEquals(6, jvm.getStatistics().length);
    assertTrue(jvm.getStatistic("ServiceTime") instanceof TimeStatistic);
    assertTrue(jvm.getStatistic("ActiveThreads") instanceof RangeStatistic);
    String text = jvm.toString();
    // toString lists each statistic by name with its fields, and the servlet's unrecorded service
    // time shows count=0.
    assertTrue(text, text.contains("ServiceTime: count=0") && text.contains("UpTime: count="));

    long upTime = jvm.getUpTime().getCount();
    // The added set holds a clashing UpTime and a null entry.
    DMSStatsImpl other = new DMSStatsImpl(new Statistic[] {
      new CountStatisticImpl("UpTime", "MILLISECOND", "d", 0, 0, -1), null});
    jvm.addStats(other);
    // Neither the clashing UpTime nor the null adds a name, and the JVM's own UpTime is kept, as
    // its unchanged count shows.
    assertEquals(6, jvm.getStatisticNames().length);
    assertEquals(upTime, jvm.getUpTime().getCount());
  }
}
