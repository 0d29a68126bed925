package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * Unchecked exception of the JMX client and facades; wraps the original
 * exception where there is one.
 */
public class JMXRuntimeException extends RuntimeException {

  public JMXRuntimeException(String message) {
    super(message);
  }

  public JMXRuntimeException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause);
  }
}
