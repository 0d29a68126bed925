/*
 * Wraps a resource-provider element and exposes its class and name attributes as bean properties
 * through the inherited attribute accessors.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A resource-provider element of an application plan.
 */
public class ResourceProviderType extends ElementType
{
	public ResourceProviderType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "resource-provider");
	}

	/**
	 * Named getClassName because Object.getClass is final and cannot serve as this getter; it
	 * still reads the attribute named class.
	 */
	public String getClassName()
	{
		return attribute("class");
	}

	public void setClassName(String value)
	{
		attribute("class", value);
	}

	public String getName()
	{
		return attribute("name");
	}

	public void setName(String value)
	{
		attribute("name", value);
	}
}
