/*
 * Holds the orion-ejb-jar settings of an EJB module. Only the deployment version is stored here.
 * The application id, web site binding, parent app and IIOP flag are read from and written to the
 * root that determineRoot returns, with the change event fired on this bean. init reads the
 * session-deployment and entity-deployment children of enterprise-beans and records them under
 * those two names. getEjbModuleMappings reads both back through resolveXpath. setEjbModuleMappings
 * splits a mixed array by class and records it again, and writeXML writes both groups nested
 * inside enterprise-beans.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The orion-ejb-jar bean of an EJB module. Its session-deployment and
 * entity-deployment beans (the module's mappings) are keyed to the ejb-jar's
 * session and entity DDBeans; the application attributes are held by the root.
 */
public class EjbModuleSAConfigBean extends ConfigBeanNode
{
	/**
	 * Null when there is no node or the attribute is missing; written as orion-ejb-jar's
	 * deployment-version attribute.
	 */
	String _deploymentVersion = null;

	public EjbModuleSAConfigBean (DDBean stdBean, ConfigBeanNode parent, Node node)
			throws ConfigurationException
	{
		super (stdBean, parent, node);
		init();
	}

	public void setApplicationId (String applicationId)
	{
		// The root's value is read before it is overwritten, so the event carries the value that
		// was replaced.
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

	public void setEnableIIOP (BooleanType enableIIOP)
	{
		BooleanType oldValue = determineRoot().getEnableIIOP();
		determineRoot().setEnableIIOP (enableIIOP);
		firePropertyChange ("enableIIOP", oldValue, enableIIOP);
	}

	public BooleanType getEnableIIOP ()
	{
		return determineRoot().getEnableIIOP();
	}

	public BooleanType defaultEnableIIOP ()
	{
		return determineRoot().defaultEnableIIOP();
	}

	public void setDeploymentVersion (String deploymentVersion)
	{
		String oldValue = _deploymentVersion;
		_deploymentVersion = deploymentVersion;
		firePropertyChange ("deploymentVersion", oldValue, deploymentVersion);
	}

	public String getDeploymentVersion ()
	{
		return _deploymentVersion;
	}

	/** The session-deployment beans, then the entity-deployment beans. */
	public ConfigBeanNode [] getEjbModuleMappings ()
	{
		// Sessions always come first, whatever order was passed to setEjbModuleMappings.
		Vector all = new Vector();
		all.addAll (resolveXpath ("session-deployment"));
		all.addAll (resolveXpath ("entity-deployment"));
		return (ConfigBeanNode []) all.toArray (new ConfigBeanNode [all.size()]);
	}

	public void setEjbModuleMappings (ConfigBeanNode [] ejbModuleMappings)
	{
		// Captured before recording, because getEjbModuleMappings reads the beans that are already
		// recorded.
		ConfigBeanNode [] oldValue = getEjbModuleMappings();
		Vector sessions = new Vector();
		Vector entities = new Vector();
		// A null array records both names with empty lists.
		for (int i = 0; ejbModuleMappings != null && i < ejbModuleMappings.length; i++)
		{
			// Anything that is not a SessionDeploymentConfigBean, null entries included, goes to
			// the entity list. For example, [session A, entity B, session C] records sessions [A,
			// C] and entities [B], so a later get returns A, C, B.
			if (ejbModuleMappings [i] instanceof SessionDeploymentConfigBean) sessions.add (ejbModuleMappings [i]);
			else entities.add (ejbModuleMappings [i]);
		}
		recordXpathForBeans ("session-deployment", sessions);
		recordXpathForBeans ("entity-deployment", entities);
		firePropertyChange ("ejbModuleMappings", oldValue, ejbModuleMappings);
	}

	public void writeXML (PrintWriter out, String indentation)
			throws ExtendedRuntimeException
	{
		// Opens orion-ejb-jar with its deployment-version attribute; enterprise-beans goes one tab
		// deeper and each deployment goes two tabs deeper.
		XMLUtils.writeTagAttributeStart (out, indentation, "orion-ejb-jar");
		XMLUtils.writeAttribute (out, indentation, "deployment-version", _deploymentVersion);
		XMLUtils.writeTagAttributeEnd (out, indentation, "orion-ejb-jar");
		XMLUtils.writeTagAttributeStart (out, indentation + "\t", "enterprise-beans");
		XMLUtils.writeTagAttributeEnd (out, indentation + "\t", "enterprise-beans");
		// Sessions are written before entities, so an interleaving of the two kinds in the read
		// document is not kept.
		writeAll (getChildBean ("session-deployment"), out, indentation + "\t\t");
		writeAll (getChildBean ("entity-deployment"), out, indentation + "\t\t");
		XMLUtils.writeTagEnd (out, indentation + "\t", "enterprise-beans");
		XMLUtils.writeTagEnd (out, indentation, "orion-ejb-jar");
	}

	private void init() throws ConfigurationException
	{
		// The two arrays are paired by index: enterprise-beans/session maps to session-deployment
		// and enterprise-beans/entity maps to entity-deployment.
		setXpath ("orion-ejb-jar");
		_xpaths = new String [] { "enterprise-beans/session", "enterprise-beans/entity" };
		_configXpaths = new String [] { "enterprise-beans/session-deployment", "enterprise-beans/entity-deployment" };

		Vector sessions = new Vector();
		Vector entities = new Vector();
		// With no node, both lists stay empty and the deployment version stays null.
		if (getNode() != null)
		{
			_deploymentVersion = XMLUtils.getAttribute (getNode(), "deployment-version");
			NodeList nodes = getNode().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				// Only enterprise-beans children are examined; if there are several, all of them
				// contribute beans.
				if (!nodes.item(i).getNodeName().equals ("enterprise-beans")) continue;
				NodeList beans = nodes.item(i).getChildNodes();
				for (int b = 0; b < beans.getLength(); b++)
				{
					Node node = beans.item(b);
					// Beans are built with a null DDBean; other elements under enterprise-beans
					// are ignored.
					if (node.getNodeName().equals ("session-deployment"))
						sessions.add (new SessionDeploymentConfigBean (null, this, node));
					else if (node.getNodeName().equals ("entity-deployment"))
						entities.add (new EntityDeploymentConfigBean (null, this, node));
				}
			}
		}
		// Both names are recorded even when their lists are empty.
		recordXpathForBeans ("session-deployment", sessions);
		recordXpathForBeans ("entity-deployment", entities);
	}
}
