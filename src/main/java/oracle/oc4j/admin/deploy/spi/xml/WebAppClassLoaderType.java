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

	public String getSearchLocalClassesFirst()
	{
		return attribute("search-local-classes-first");
	}

	public void setSearchLocalClassesFirst(String value)
	{
		attribute("search-local-classes-first", value);
	}

	public String getIncludeWarManifestClassPath()
	{
		return attribute("include-war-manifest-class-path");
	}

	public void setIncludeWarManifestClassPath(String value)
	{
		attribute("include-war-manifest-class-path", value);
	}
}
