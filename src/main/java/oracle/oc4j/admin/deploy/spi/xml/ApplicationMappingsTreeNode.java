package oracle.oc4j.admin.deploy.spi.xml;

/**
 *  Root of an application's config tree: the application's properties and its
 * libraries, mail sessions and resource providers.
 */
public class ApplicationMappingsTreeNode extends ConfigTreeNode
{
	public ApplicationMappingsTreeNode(ApplicationConfigBean bean)
	{
		super(bean);
	}

	public String viewHeaderString()
	{
		return "Application Mappings";
	}

	protected void buildChildJTree()
	{
		addList("Libraries", "Library", "Libraries");
		addList("MailSessions", "MailSession", "Mail Sessions");
		addList("ResourceProviders", "ResourceProvider", "Resource Providers");
	}
}
