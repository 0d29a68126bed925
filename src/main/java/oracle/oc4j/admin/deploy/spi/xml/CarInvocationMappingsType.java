/*
 * Wraps a client-module element of an application plan, reading and writing its path attribute.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A client-module element of an application plan.
 */
public class CarInvocationMappingsType extends ElementType
{
	public CarInvocationMappingsType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "client-module");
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
