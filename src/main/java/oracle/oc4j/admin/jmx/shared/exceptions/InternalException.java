package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * Exception raised on the server side of the MBeanServer EJB for a failure
 * that is not one of the MBeanServer's own exceptions; it carries the
 * original exception back to the client.
 */
public class InternalException extends Exception {

  private final Throwable originalException_;

  public InternalException(Throwable originalException) {
    super(originalException == null ? null : originalException.toString());
    originalException_ = originalException;
  }

  public Throwable getOriginalException() {
    return originalException_;
  }
}
