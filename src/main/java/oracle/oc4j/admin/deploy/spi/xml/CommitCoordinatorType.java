package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The commit-coordinator element of an application plan, kept as read.
 */
public class CommitCoordinatorType extends ElementType
{
	public CommitCoordinatorType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "commit-coordinator");
	}
}
