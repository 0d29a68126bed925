package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The user-manager element of an application plan.
 */
public class UserManagerConfigBean extends ElementType
{
	public UserManagerConfigBean(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "user-manager");
	}
}
