/*
 * Wraps a cmp-field-mapping element of an entity deployment, reading and writing its name
 * attribute.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/**
 * A cmp-field-mapping element of an entity deployment.
 */
public class CmpFieldMappingType extends ElementType
{
	public CmpFieldMappingType(ConfigBeanNode parent, Node node)
	{
		super(null, parent, node, "cmp-field-mapping");
	}

	public String getName()
	{
		return attribute("name");
	}

	public void setName(String value)
	{
		attribute("name", value);
	}
}
