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
}
