package oracle.oc4j.admin.deploy.spi.xml;

/**
 * A true/false value of a deployment-plan property.
 */
public class BooleanType extends StringType
{
    public BooleanType(ConfigBeanNode owner, String value)
    {
        super(owner, new String[] { "true", "false" }, value);
    }
}
