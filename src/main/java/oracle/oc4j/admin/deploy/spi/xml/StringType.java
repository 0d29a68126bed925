package oracle.oc4j.admin.deploy.spi.xml;

/**
 * A string value of a deployment-plan property, owned by the config bean it
 * belongs to; with tags, the value is one of them.
 */
public class StringType
{
    protected ConfigBeanNode _owner;
    protected String[] _tags;
    protected String _value;

    public StringType(ConfigBeanNode owner, String value)
    {
        this(owner, null, value);
    }

    public StringType(ConfigBeanNode owner, String[] tags, String value)
    {
        _owner = owner;
        _tags = tags;
        setValue(value);
    }

    public String getValue()
    {
        return _value;
    }

    /** Sets the value; one that is not among the tags is refused. */
    public void setValue(String value)
    {
        if (value != null && _tags != null)
        {
            boolean known = false;
            for (int i = 0; i < _tags.length; i++)
                if (_tags[i].equals(value)) known = true;
            if (!known)
                throw new IllegalArgumentException("\"" + value + "\" is not one of the values allowed");
        }
        _value = value;
    }

    /** The values allowed, or null when any value is. */
    public String[] getTags()
    {
        return _tags;
    }

    public String toString()
    {
        return _value == null ? "" : _value;
    }
}
