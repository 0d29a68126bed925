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
}
