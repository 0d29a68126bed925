package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The jazn element of an application plan.
 */
public class JaznConfigBean extends ElementType
{
	public JaznConfigBean(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "jazn");
	}

	public String getProvider()
	{
		return attribute("provider");
	}

	public void setProvider(String value)
	{
		attribute("provider", value);
	}

	public String getLocation()
	{
		return attribute("location");
	}

	public void setLocation(String value)
	{
		attribute("location", value);
	}
}
