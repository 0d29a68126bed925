/*
 * Makes a web module's orion-web-app bean pass its application-level properties to the root found
 * by determineRoot, and its context root to its WarDepXml config parent. Each setter reads the old
 * value from that holder, stores the new value there, then fires its own property change, so
 * listeners on this bean also see it.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.w3c.dom.Node;

/**
 * The orion-web-app bean of a web module. The application attributes are held by
 * the configuration's root, the context root by the module's WarDepXml.
 */
public class WarModuleSAConfigBean extends WarModuleConfigBean
{
	public WarModuleSAConfigBean (DDBean stdBean, ConfigBeanNode parent, Node node)
			throws ConfigurationException
	{
		super (stdBean, parent, node);
	}


	public void setApplicationId (String applicationId)
	{
		// The old value comes from the root before the store, since this bean keeps no copy of its
		// own.
		String oldValue = determineRoot().getApplicationId();
		determineRoot().setApplicationId (applicationId);
		firePropertyChange ("applicationId", oldValue, applicationId);
	}

	public String getApplicationId ()
	{
		return determineRoot().getApplicationId();
	}

	public void setWebSiteBinding (WebSiteType webSiteBinding)
	{
		WebSiteType oldValue = determineRoot().getWebSiteBinding();
		determineRoot().setWebSiteBinding (webSiteBinding);
		firePropertyChange ("webSiteBinding", oldValue, webSiteBinding);
	}

	public WebSiteType getWebSiteBinding ()
	{
		return determineRoot().getWebSiteBinding();
	}

	public void setParentApp (AppType parentApp)
	{
		AppType oldValue = determineRoot().getParentApp();
		determineRoot().setParentApp (parentApp);
		firePropertyChange ("parentApp", oldValue, parentApp);
	}

	public AppType getParentApp ()
	{
		return determineRoot().getParentApp();
	}

	public void setContextRoot (String contextRoot)
	{
		// Needs a WarDepXml as config parent, as the bean built by WarDepXml's constructor has;
		// WarDepXml.setContextRoot also fires a contextRoot change on itself.
		String oldValue = getContextRoot();
		((WarDepXml) getConfigParent()).setContextRoot (contextRoot);
		firePropertyChange ("contextRoot", oldValue, contextRoot);
	}

	public String getContextRoot ()
	{
		return ((WarDepXml) getConfigParent()).getContextRoot();
	}
}
