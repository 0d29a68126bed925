package oracle.oc4j.admin.deploy.spi.xml;

/**
 * The name of the web site a web module is bound to.
 */
public class WebSiteType extends StringType
{
    public WebSiteType(ConfigBeanNode owner)
    {
        this(owner, null);
    }

    public WebSiteType(ConfigBeanNode owner, String value)
    {
        super(owner, value);
    }
}
