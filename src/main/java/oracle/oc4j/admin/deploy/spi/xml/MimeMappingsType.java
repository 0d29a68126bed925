package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A mime-mappings element of a web module plan.
 */
public class MimeMappingsType extends ElementType
{
	public MimeMappingsType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "mime-mappings");
	}

	public String getPath()
	{
		return attribute("path");
	}

	public void setPath(String value)
	{
		attribute("path", value);
	}
}
