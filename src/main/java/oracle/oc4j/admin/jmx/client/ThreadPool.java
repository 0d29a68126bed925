package oracle.oc4j.admin.jmx.client;

import java.util.LinkedList;
import java.util.List;

// Singleton pool of reusable daemon threads.
public class ThreadPool {
  /**
   * This limit is read on each managePool call, so a change takes effect at the next returned
   * thread.
   */
  public static int MAX_THREADS_IN_POOL = 10;

  private static final ThreadPool singleton_ = new ThreadPool();

  private int createdThreads_ = 0;
  private List freeThreads_ = null;

  private ThreadPool() {
    freeThreads_ = new LinkedList();
  }

  protected final boolean isEmpty() {
    synchronized(freeThreads_) {
      return freeThreads_.isEmpty();
    }
  }

  protected final void remove(Thread thread) {
    synchronized(freeThreads_) {
      freeThreads_.remove(thread);
    }
  }
  protected final Thread getThreadInst() {
    synchronized(freeThreads_) {
      if (this.isEmpty()) {
        // The counter counts every thread ever created, not the threads alive now.
        createdThreads_++;
        return new ConfigurableThreadImpl(this);
      } else {
        Thread thread = (Thread) freeThreads_.get(0);
        freeThreads_.remove(0);
        return thread;
      }
    }
  }

  protected final int size() {
    synchronized(freeThreads_) {
      return freeThreads_.size();
    }
  }

  protected final int getCreatedThreadsInst() {
    return createdThreads_;
  }

  protected final void returnThread(Thread thread) {
    synchronized(freeThreads_) {
      freeThreads_.add(thread);
    }
    managePool();
  }

  private void managePool() {
    synchronized(freeThreads_) {
      // Example: with 12 free threads and a limit of 10, the 2 at the front are interrupted and
      // dropped. When each one catches InterruptedException, its pool.remove finds nothing left to
      // remove.
      if (freeThreads_.size() > MAX_THREADS_IN_POOL) {
        // interrupt and drop all extra threads.
        int toBeRemoved = freeThreads_.size() - MAX_THREADS_IN_POOL;
        for (int i = 0; i < toBeRemoved; i++) {
          Thread thread = (Thread) freeThreads_.get(0);
          thread.interrupt();
          freeThreads_.remove(0);
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////
  // Static methods for interacting with the Pool
  ////////////////////////////////////////////////////////////
  public static ConfigurableThread getThread() {
    return (ConfigurableThread) singleton_.getThreadInst();
  }

  public static int getPoolSize() {
    return singleton_.size();
  }

  public static int getCreatedThreads() {
    return singleton_.getCreatedThreadsInst();
  }

  ////////////////////////////////////////////////////////////////////////////
  // Class that extends Thread and implements ConfigurableThread interface.
  ////////////////////////////////////////////////////////////////////////////
  static class ConfigurableThreadImpl extends Thread implements ConfigurableThread {
    private volatile Runnable runnable_;
    private Object runnableCompletionMonitor_;
    private final ThreadPool pool;

    public ConfigurableThreadImpl(ThreadPool pool) {
      super("ConfigurableThreadImpl::");
      this.pool = pool;
      runnable_ = null;
      runnableCompletionMonitor_ = new Object();
      this.setDaemon(true);
      // The thread starts immediately and sits in run()'s wait() until start(Runnable) hands it
      // work.
      this.start();
    }

    //+++++
    // ConfigurableThread interface
    //+++++
    public final synchronized void start(Runnable runnable) {
      // Synchronized with run(): the hand-off only happens while the thread waits for work.
      runnable_ = runnable;
      notify();
    }

    public final boolean isExecutingRunnable() {
      return runnable_ != null;
    }

    public final void interruptCurrentRunnable() {
      if (isExecutingRunnable()) {
        // run() clears the interrupt flag when the runnable returns, so the thread is reused.
        this.interrupt();
      }
    }

    // Waits for the runnable set by the ConfigurableThread.start(Runnable) operation to finish.
    public void waitForRunnableToComplete() throws InterruptedException {
      synchronized(runnableCompletionMonitor_) {
        // Returns at once when no runnable is executing.
        while (runnable_ != null) {
          runnableCompletionMonitor_.wait();
        }
      }
    }

    //+++++
    // ConfigurableThreadImpl class overrides
    //+++++
    /**
    * Runs each runnable handed over by start(Runnable), then puts this thread
    * back into the pool and waits for the next one. An interrupt while waiting
    * removes the thread from the pool and ends it.
    */
    public final synchronized void run() {
      try {
        while(true) {
          if(runnable_ != null) {
            try {
              runnable_.run();
            } finally {
              // runnable_ is cleared before notifying and returning to the pool.
              // isExecutingRunnable() therefore reports false by the time a waiter wakes or the
              // thread is handed out again.
              runnable_ = null;
              synchronized(runnableCompletionMonitor_) {
                runnableCompletionMonitor_.notify();
              }
              // Set the name back to the starting name.
              setName("ConfigurableThreadImpl::");
              // An interrupt meant for the runnable must not end the pooled thread.
              Thread.interrupted();
              // put this thread back into the pool for further use.
              pool.returnThread(this);
            }
          } else {
            this.wait();
          }
        }
      } catch(InterruptedException e) {
        // An interrupted idle thread removes itself so getThread never hands out a thread whose
        // run() has ended.
        pool.remove(this);
      }
    }

  }
}
