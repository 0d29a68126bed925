package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The principals element of an application plan.
 */
public class PrincipalsConfigBean extends ElementType
{
	public PrincipalsConfigBean(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "principals");
	}
}
