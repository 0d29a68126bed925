/*
 * Wraps a virtual-directory element and exposes its real-path and virtual-path attributes as bean
 * properties, each read and written by attribute name through the inherited accessors.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A virtual-directory element of a web module plan.
 */
public class VirtualDirectoryType extends ElementType
{
	public VirtualDirectoryType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "virtual-directory");
	}

	public String getRealPath()
	{
		return attribute("real-path");
	}

	public void setRealPath(String value)
	{
		attribute("real-path", value);
	}

	public String getVirtualPath()
	{
		return attribute("virtual-path");
	}

	public void setVirtualPath(String value)
	{
		attribute("virtual-path", value);
	}
}
