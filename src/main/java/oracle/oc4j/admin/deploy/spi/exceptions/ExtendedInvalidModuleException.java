/*
 * Invalid-module exception built from a message, or from a cause whose toString becomes its
 * message.
 */
package oracle.oc4j.admin.deploy.spi.exceptions;

import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;

/**
 * InvalidModuleException that wraps the Throwable that caused it.
 */
public class ExtendedInvalidModuleException extends InvalidModuleException
{
    public ExtendedInvalidModuleException(String message)
    {
        super(message);
    }

    public ExtendedInvalidModuleException(Throwable cause)
    {
        // Null cause: null message, no cause.
        super(cause == null ? null : cause.toString());
        initCause(cause);
    }
}
