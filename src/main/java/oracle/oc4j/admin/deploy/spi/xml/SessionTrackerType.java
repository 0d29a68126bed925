/*
 * Wraps a session-tracker element and exposes its servlet-name attribute; the one-argument
 * constructor makes a tracker with no DOM node behind it.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A session-tracker element of a web module's session tracking.
 */
public class SessionTrackerType extends ElementType
{
	public SessionTrackerType(ConfigBeanNode parent)
	{
		this(parent, null);
	}

	public SessionTrackerType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "session-tracker");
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
