package oracle.oc4j.admin.deploy.spi.exceptions;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

/**
 * ConfigurationException that wraps the Throwable that caused it.
 */
public class ExtendedConfigurationException extends ConfigurationException
{
    public ExtendedConfigurationException(Throwable cause)
    {
        super(cause == null ? null : cause.toString());
        initCause(cause);
    }
}
