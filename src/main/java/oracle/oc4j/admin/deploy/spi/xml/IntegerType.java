package oracle.oc4j.admin.deploy.spi.xml;

/**
 * An integer value of a deployment-plan property.
 */
public class IntegerType extends StringType
{
    public IntegerType(ConfigBeanNode owner, String value)
    {
        super(owner, value);
    }

    /** Sets the value; one that is no integer throws NumberFormatException. */
    public void setValue(String value)
    {
        if (value != null) Integer.parseInt(value.trim());
        super.setValue(value == null ? null : value.trim());
    }
}
