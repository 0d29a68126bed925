package oracle.oc4j.admin.deploy.spi.xml;

/**
 * A long integer value of a deployment-plan property.
 */
public class LongType extends StringType
{
    public LongType(ConfigBeanNode owner, String value)
    {
        super(owner, value);
    }

    /** Sets the value; one that is no long integer throws NumberFormatException. */
    public void setValue(String value)
    {
        if (value != null) Long.parseLong(value.trim());
        super.setValue(value == null ? null : value.trim());
    }
}
