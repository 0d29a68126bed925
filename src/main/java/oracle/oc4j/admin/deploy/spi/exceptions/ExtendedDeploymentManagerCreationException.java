/*
 * Deployment-manager creation exception made from a message, or from a cause whose toString
 * becomes the message.
 */
package oracle.oc4j.admin.deploy.spi.exceptions;

import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

/**
 * DeploymentManagerCreationException that wraps the Throwable that caused it.
 */
public class ExtendedDeploymentManagerCreationException extends DeploymentManagerCreationException
{
    public ExtendedDeploymentManagerCreationException(String message)
    {
        super(message);
    }

    public ExtendedDeploymentManagerCreationException(Throwable cause)
    {
        // A null cause gives a null message and no cause.
        super(cause == null ? null : cause.toString());
        initCause(cause);
    }
}
