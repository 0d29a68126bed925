package oracle.oc4j.admin.deploy.shared.exceptions;

/**
 * Unchecked exception that carries the Throwable it wraps, so that checked
 * exceptions can leave methods whose signatures do not declare them.
 */
public class ExtendedRuntimeException extends RuntimeException
{
    public ExtendedRuntimeException(Throwable cause)
    {
        super(cause == null ? null : cause.toString(), cause);
    }
}
