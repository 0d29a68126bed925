/*
 * Builds the deployment-plan root of an application archive. It pairs the standard descriptor's
 * /application DDBean with the orion-application config element and creates the
 * ApplicationConfigBean that holds the module's settings.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.spi.DeplManager;

import org.w3c.dom.Node;

/**
 * Deployment-plan root of an .ear: the orion-application descriptor.
 */
public class EarDepXml extends ConfigBeanRootNode
{
    public EarDepXml(DeployableObject obj, String uri, DeplManager mgr, ConfigBeanRootNode parent, Node node)
        throws ConfigurationException
    {
        super(obj.getDDBeanRoot(), obj, uri, mgr, parent, node);
        _xpaths = new String[] { "/application" };
        _configXpaths = new String[] { "orion-application" };
        // Reads _xpaths[0], so the two arrays must be assigned before this line.
        _moduleBean = new ApplicationConfigBean(topBean(obj.getDDBeanRoot(), _xpaths[0]), this, node);
    }

    public String docType()
    {
        return "orion-application";
    }
}
