package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A classpath element of a web module plan.
 */
public class ClasspathType extends ElementType
{
	public ClasspathType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "classpath");
	}

	public String getPath()
	{
		return attribute("path");
	}

	public void setPath(String value)
	{
		attribute("path", value);
	}
}
