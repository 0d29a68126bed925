package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * The log element of an application plan, kept as read.
 */
public class LogType extends ElementType
{
	public LogType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "log");
	}
}
