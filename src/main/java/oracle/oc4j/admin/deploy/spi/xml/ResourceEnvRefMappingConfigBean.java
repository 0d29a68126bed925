package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * Config bean for one resource-env-ref-mapping element, keyed by its name and carrying a location.
 */
public class ResourceEnvRefMappingConfigBean extends ResourceRefMappingConfigBean
{
	public ResourceEnvRefMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		super(stdBean, parent, node, "resource-env-ref-mapping");
	}

	public ResourceEnvRefMappingConfigBean(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "resource-env-ref-name";
	}
}
