/*
 * Checks the pooled ConfigurableThread handed out by ThreadPool. A pooled thread runs a given
 * Runnable on itself, returns to the pool afterwards, and is handed out again without a new thread
 * being created. waitForRunnableToComplete wakes only the waiters of the thread whose runnable
 * finished, and a runnable that interrupts itself leaves the thread alive. The helpers poll with
 * sleeps for up to about 5 seconds rather than failing on timing.
 */
package oracle.oc4j.admin.jmx.client;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThreadPoolTest {

  private static Thread runAndWait(ConfigurableThread thread) throws Exception {
    final Thread[] ran = new Thread[1];
    final Object done = new Object();
    // The monitor is held while starting, so the runnable cannot call notifyAll before this thread
    // is waiting; the loop also covers early wake-ups.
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
    // The thread that ran the runnable is the ConfigurableThread object itself.
    assertSame(thread, first);
    // Waits until the thread is back in the pool, so the next getThread can reuse it.
    for (int i = 0; i < 250 && ThreadPool.getPoolSize() == 0; i++) Thread.sleep(20);

    int created = ThreadPool.getCreatedThreads();
    ConfigurableThread again = ThreadPool.getThread();
    // An unchanged count shows getThread handed out a pooled thread instead of creating one.
    assertEquals(created, ThreadPool.getCreatedThreads());
    assertSame(again, runAndWait(again));
    assertTrue(((Thread) again).isAlive());
  }

  private static Thread waiter(final ConfigurableThread thread, final boolean[] returned) throws Exception {
    Thread waiter = new Thread() {
      public void run() {
        try {
          thread.waitForRunnableToComplete();
          returned[0] = true;
        } catch (InterruptedException e) {
        }
      }
    };
    // Daemon, so a waiter that never wakes cannot keep the JVM running.
    waiter.setDaemon(true);
    waiter.start();
    // Returns once the waiter is blocked in its wait, has finished, or about 5 seconds have
    // passed.
    for (int i = 0; i < 250 && waiter.isAlive() && waiter.getState() != Thread.State.WAITING; i++) Thread.sleep(20);
    return waiter;
  }

  @Test
  public void waitReturnsForFinishedRunnableAndForItsOwnThreadOnly() throws Exception {
    ConfigurableThread done = ThreadPool.getThread();
    runAndWait(done);
    boolean[] returned = new boolean[1];
    // The runnable has already finished, so the wait must return at once.
    waiter(done, returned).join(5000);
    assertTrue("wait after the runnable finished", returned[0]);

    final Object gate = new Object();
    final boolean[] open = new boolean[2];
    ConfigurableThread[] busy = new ConfigurableThread[2];
    for (int i = 0; i < 2; i++) {
      final int k = i;
      busy[i] = ThreadPool.getThread();
      busy[i].start(new Runnable() {
        public void run() {
          synchronized (gate) {
            // Each busy runnable blocks until its own flag opens, which lets the test finish the
            // two threads in a chosen order.
            while (!open[k]) {
              try { gate.wait(); } catch (InterruptedException e) { return; }
            }
          }
        }
      });
    }
    boolean[] first = new boolean[1];
    boolean[] second = new boolean[1];
    Thread firstWaiter = waiter(busy[0], first);
    Thread secondWaiter = waiter(busy[1], second);
    // Only the second thread's runnable is released.
    synchronized (gate) { open[1] = true; gate.notifyAll(); }
    secondWaiter.join(5000);
    assertTrue("the second thread's waiter is woken", second[0]);
    assertFalse(first[0]);
    synchronized (gate) { open[0] = true; gate.notifyAll(); }
    firstWaiter.join(5000);
    assertTrue(first[0]);
  }

  @Test
  public void interruptedRunnableLeavesThreadReusable() throws Exception {
    final ConfigurableThread thread = ThreadPool.getThread();
    thread.start(new Runnable() {
      public void run() {
        // The runnable interrupts itself through the pooled thread's own method.
        thread.interruptCurrentRunnable();
      }
    });
    for (int i = 0; i < 250 && thread.isExecutingRunnable(); i++) Thread.sleep(20);
    Thread.sleep(100);
    // back in the pool and waiting for work
    assertTrue(((Thread) thread).isAlive());
  }
}
