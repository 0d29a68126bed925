package oracle.oc4j.admin.deploy.spi.xml;

/**
 *  Root of a session bean deployment's config tree: its properties and its IOR
 * security configs.
 */
public class SessionMappingsTreeNode extends ConfigTreeNode
{
	public SessionMappingsTreeNode(SessionDeploymentConfigBean bean)
	{
		super(bean);
	}

	public String viewHeaderString()
	{
		return "Session Deployment";
	}

	protected void buildChildJTree()
	{
		addList("IorSecurityConfigs", "IorSecurityConfig", "IOR Security Configs");
	}
}
