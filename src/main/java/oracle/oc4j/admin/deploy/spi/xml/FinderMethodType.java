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

	public String getQuery()
	{
		return attribute("query");
	}

	public void setQuery(String value)
	{
		attribute("query", value);
	}

	public String getPartial()
	{
		return attribute("partial");
	}

	public void setPartial(String value)
	{
		attribute("partial", value);
	}

	public String getLazyLoading()
	{
		return attribute("lazy-loading");
	}

	public void setLazyLoading(String value)
	{
		attribute("lazy-loading", value);
	}
}
