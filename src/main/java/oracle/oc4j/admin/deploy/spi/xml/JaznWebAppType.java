package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The jazn-web-app element of a web module plan.
 */
public class JaznWebAppType extends ElementType
{
	public JaznWebAppType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "jazn-web-app");
	}
}
