package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * One context-param-mapping element: the value given to a context-param, keyed by its name.
 */
public class ContextParamMappingType extends EnvEntryMappingConfigBean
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
}
