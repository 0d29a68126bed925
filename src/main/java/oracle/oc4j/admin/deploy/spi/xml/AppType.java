package oracle.oc4j.admin.deploy.spi.xml;

/**
 * The name of an application, as the parent application of a deployment.
 */
public class AppType extends StringType
{
    public AppType(ConfigBeanNode owner)
    {
        this(owner, null);
    }

    public AppType(ConfigBeanNode owner, String value)
    {
        super(owner, value);
    }
}
