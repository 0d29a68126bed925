package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The access-mask element of a web module plan.
 */
public class AccessMaskType extends ElementType
{
	public AccessMaskType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "access-mask");
	}
}
