/*
 * Wraps a mail-session element and exposes its location and smtp-host attributes as bean
 * properties; each getter and setter passes its attribute name to the inherited accessors.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A mail-session element of an application plan.
 */
public class MailSessionType extends ElementType
{
	public MailSessionType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "mail-session");
	}

	public String getLocation()
	{
		return attribute("location");
	}

	public void setLocation(String value)
	{
		attribute("location", value);
	}

	public String getSmtpHost()
	{
		return attribute("smtp-host");
	}

	public void setSmtpHost(String value)
	{
		attribute("smtp-host", value);
	}
}
