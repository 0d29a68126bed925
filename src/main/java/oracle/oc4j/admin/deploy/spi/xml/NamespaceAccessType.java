package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The namespace-access element of an application plan, kept as read.
 */
public class NamespaceAccessType extends ElementType
{
	public NamespaceAccessType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "namespace-access");
	}
}
