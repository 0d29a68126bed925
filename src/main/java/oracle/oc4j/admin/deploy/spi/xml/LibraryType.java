/*
 * Wraps a library element of an application plan and exposes its path attribute as a bean
 * property, read and written by name through the inherited attribute accessors.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A library element of an application plan.
 */
public class LibraryType extends ElementType
{
	public LibraryType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "library");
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
