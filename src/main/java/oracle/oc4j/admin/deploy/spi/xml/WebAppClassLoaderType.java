package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The web-app-class-loader element of a web module plan.
 */
public class WebAppClassLoaderType extends ElementType
{
	public WebAppClassLoaderType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "web-app-class-loader");
	}
}
