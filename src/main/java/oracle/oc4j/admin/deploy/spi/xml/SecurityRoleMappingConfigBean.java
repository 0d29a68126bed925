package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;

/**
 * Config bean for one security-role-mapping element, keyed by the role name; its groups and
 * users are kept as read.
 */
public class SecurityRoleMappingConfigBean extends ElementType
{
	public SecurityRoleMappingConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node)
	{
		super(stdBean, parent, node, "security-role-mapping");
	}

	public SecurityRoleMappingConfigBean(ConfigBeanNode parent, Node node)
	{
		this(null, parent, node);
	}

	public String beanKey()
	{
		return "role-name";
	}

	public String getName()
	{
		return attribute("name");
	}

	public String getImpliesAll()
	{
		return attribute("impliesAll");
	}

	public void setImpliesAll(String value)
	{
		attribute("impliesAll", value);
	}

	/** Written only when it was read or has impliesAll. */
	protected boolean isSet()
	{
		return getNode() != null || getImpliesAll() != null;
	}
}
