package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * Config bean for one env-entry-mapping element: the value given to an env-entry, keyed by its name.
 */
public class EnvEntryMappingConfigBean extends ElementType
{
	public EnvEntryMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		this(stdBean, parent, node, "env-entry-mapping");
	}

	/** A mapping of the same form under another element name. */
	protected EnvEntryMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node, String tag)
	{
		super(stdBean, parent, node, tag);
	}

	public EnvEntryMappingConfigBean(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "env-entry-name";
	}

	public String getName()
	{
		return attribute("name");
	}

	public String getValue()
	{
		return _text;
	}

	public void setValue(String value)
	{
		String oldValue = _text;
		_text = value;
		firePropertyChange("value", oldValue, _text);
	}

	/** Written only when it has a value. */
	protected boolean isSet()
	{
		return _text != null && _text.length() > 0;
	}
}
