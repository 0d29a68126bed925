package oracle.oc4j.admin.deploy.spi.xml;

/**
 *  Root of an entity bean deployment's config tree: its properties and its IOR
 * security configs.
 */
public class EntityMappingsTreeNode extends ConfigTreeNode
{
	public EntityMappingsTreeNode(EntityDeploymentConfigBean bean)
	{
		super(bean);
	}

	public String viewHeaderString()
	{
		return "Entity Deployment";
	}

	protected void buildChildJTree()
	{
		addList("IorSecurityConfigs", "IorSecurityConfig", "IOR Security Configs");
	}
}
