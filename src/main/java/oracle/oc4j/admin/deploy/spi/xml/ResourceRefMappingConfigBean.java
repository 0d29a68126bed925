package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * Config bean for one resource-ref-mapping element, keyed by its name and carrying a location.
 */
public class ResourceRefMappingConfigBean extends ElementType
{
	public ResourceRefMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		this(stdBean, parent, node, "resource-ref-mapping");
	}

	/** A mapping of the same form under another element name. */
	protected ResourceRefMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node, String tag)
	{
		super(stdBean, parent, node, tag);
	}

	public ResourceRefMappingConfigBean(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "res-ref-name";
	}

	public String getName()
	{
		return attribute("name");
	}

	public String getLocation()
	{
		return attribute("location");
	}

	public void setLocation(String value)
	{
		attribute("location", value);
	}

	/** Written only when it has a location. */
	protected boolean isSet()
	{
		return getLocation() != null;
	}
}
