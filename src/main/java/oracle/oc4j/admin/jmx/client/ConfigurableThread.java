package oracle.oc4j.admin.jmx.client;

/**
 * A pooled thread that runs the Runnables handed to it, one at a time.
 */
public interface ConfigurableThread {

  public void start(Runnable runnable);

  public boolean isExecutingRunnable();

  public void interruptCurrentRunnable();

  public void waitForRunnableToComplete() throws InterruptedException;
}
