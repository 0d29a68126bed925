package oracle.oc4j.admin.deploy.spi.xml;

/**
 *  Root of an EJB reference mapping's config tree: the mapping's properties.
 */
public class EjbRefMappingTreeNode extends ConfigTreeNode
{
	private EjbRefMappingConfigBean _bean;

	public EjbRefMappingTreeNode(EjbRefMappingConfigBean bean)
	{
		super(bean);
		_bean = bean;
	}

	public String viewHeaderString()
	{
		return "EJB Reference Mapping " + _bean.defaultName();
	}

	protected void buildChildJTree()
	{
	}
}
