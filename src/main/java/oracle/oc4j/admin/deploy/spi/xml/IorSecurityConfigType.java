package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * An ior-security-config element of an EJB deployment, kept as read.
 */
public class IorSecurityConfigType extends ElementType
{
	public IorSecurityConfigType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "ior-security-config");
	}
}
