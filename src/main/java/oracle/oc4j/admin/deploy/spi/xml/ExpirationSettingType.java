/*
 * Holds an expiration-setting element. Its expires and url-pattern attributes are kept in the
 * ElementType attribute table, and setting either to null or empty removes it from the output.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * An expiration-setting element of a web module plan.
 */
public class ExpirationSettingType extends ElementType
{
	public ExpirationSettingType(ConfigBeanNode parent, Node node)
	{
		// With a null DDBean and no node, the element starts with no attributes.
		super(null, parent, node, "expiration-setting");
	}

	public String getExpires()
	{
		return attribute("expires");
	}

	public void setExpires(String value)
	{
		attribute("expires", value);
	}

	public String getUrlPattern()
	{
		return attribute("url-pattern");
	}

	public void setUrlPattern(String value)
	{
		attribute("url-pattern", value);
	}
}
