package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A finder-method element of an entity deployment.
 */
public class FinderMethodType extends ElementType
{
	public FinderMethodType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "finder-method");
	}

	public void setQuery(String value)
	{
		attribute("query", value);
	}
}
