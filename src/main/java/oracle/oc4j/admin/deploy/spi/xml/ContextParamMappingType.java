package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * One context-param-mapping element: the value given to a context-param, keyed by its name.
 */
public class ContextParamMappingType extends ElementType
{
	public ContextParamMappingType(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		super(stdBean, parent, node, "context-param-mapping");
	}

	public ContextParamMappingType(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "param-name";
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
