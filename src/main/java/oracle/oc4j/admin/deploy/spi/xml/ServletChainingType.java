/*
 * Wraps a servlet-chaining element and exposes its mime-type and servlet-name attributes as bean
 * properties; each accessor names its attribute for the inherited attribute calls.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A servlet-chaining element of a web module plan.
 */
public class ServletChainingType extends ElementType
{
	public ServletChainingType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "servlet-chaining");
	}

	public String getMimeType()
	{
		return attribute("mime-type");
	}

	public void setMimeType(String value)
	{
		attribute("mime-type", value);
	}

	public String getServletName()
	{
		return attribute("servlet-name");
	}

	public void setServletName(String value)
	{
		attribute("servlet-name", value);
	}
}
