/*
 * Wraps a request-tracker element and exposes its servlet-name attribute as a bean property, read
 * and written by name through the inherited attribute accessors.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A request-tracker element of a web module plan.
 */
public class RequestTrackerType extends ElementType
{
	public RequestTrackerType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "request-tracker");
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
