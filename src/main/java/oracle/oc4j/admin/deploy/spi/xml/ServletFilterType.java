/*
 * Wraps a servlet-filter element and exposes its servlet-name and url-pattern attributes as bean
 * properties; each accessor names its attribute for the inherited attribute calls.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A servlet-filter element of a web module plan.
 */
public class ServletFilterType extends ElementType
{
	public ServletFilterType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "servlet-filter");
	}

	public String getServletName()
	{
		return attribute("servlet-name");
	}

	public void setServletName(String value)
	{
		attribute("servlet-name", value);
	}

	public String getUrlPattern()
	{
		return attribute("url-pattern");
	}

	public void setUrlPattern(String value)
	{
		attribute("url-pattern", value);
	}
}
