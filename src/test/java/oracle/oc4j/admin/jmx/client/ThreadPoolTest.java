package oracle.oc4j.admin.jmx.client;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThreadPoolTest {

  private static Thread runAndWait(ConfigurableThread thread) throws Exception {
    final Thread[] ran = new Thread[1];
    final Object done = new Object();
    synchronized (done) {
      thread.start(new Runnable() {
        public void run() {
          synchronized (done) {
            ran[0] = Thread.currentThread();
            done.notifyAll();
          }
        }
      });
      while (ran[0] == null) done.wait(5000);
    }
    // the thread goes back to the pool after the runnable returns
    for (int i = 0; i < 250 && thread.isExecutingRunnable(); i++) Thread.sleep(20);
    return ran[0];
  }

  @Test
  public void threadRunsRunnableAndIsReused() throws Exception {
    ConfigurableThread thread = ThreadPool.getThread();
    Thread first = runAndWait(thread);
    assertSame(thread, first);
    for (int i = 0; i < 250 && ThreadPool.getPoolSize() == 0; i++) Thread.sleep(20);

    int created = ThreadPool.getCreatedThreads();
    ConfigurableThread again = ThreadPool.getThread();
    assertEquals(created, ThreadPool.getCreatedThreads());
    assertSame(again, runAndWait(again));
    assertTrue(((Thread) again).isAlive());
  }
}
