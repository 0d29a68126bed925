package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * Config bean for one service-ref-mapping element, keyed by its name; its content is kept as read.
 */
public class ServiceRefMappingConfigBean extends ElementType
{
	public ServiceRefMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		super(stdBean, parent, node, "service-ref-mapping");
	}

	public ServiceRefMappingConfigBean(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "service-ref-name";
	}

	public String getName()
	{
		return attribute("name");
	}

	/** Written only when it was read. */
	protected boolean isSet()
	{
		return getNode() != null;
	}
}
