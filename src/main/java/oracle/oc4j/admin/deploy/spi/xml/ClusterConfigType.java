package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The cluster-config element of a web module plan.
 */
public class ClusterConfigType extends ElementType
{
	public ClusterConfigType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "cluster-config");
	}

	public String getHost()
	{
		return attribute("host");
	}

	public void setHost(String value)
	{
		attribute("host", value);
	}

	public String getId()
	{
		return attribute("id");
	}

	public void setId(String value)
	{
		attribute("id", value);
	}

	public String getPort()
	{
		return attribute("port");
	}

	public void setPort(String value)
	{
		attribute("port", value);
	}
}
