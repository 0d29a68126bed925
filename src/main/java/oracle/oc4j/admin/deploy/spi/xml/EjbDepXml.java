/*
 * Builds the deployment-plan root of an EJB archive. It pairs the standard descriptor's /ejb-jar
 * DDBean with the orion-ejb-jar config element and creates the EjbModuleSAConfigBean that holds
 * the module's settings.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.spi.DeplManager;

import org.w3c.dom.Node;

/**
 * Deployment-plan root of an EJB .jar: the orion-ejb-jar descriptor.
 */
public class EjbDepXml extends ConfigBeanRootNode
{
    public EjbDepXml(DeployableObject obj, String uri, DeplManager mgr, ConfigBeanRootNode parent, Node node)
        throws ConfigurationException
    {
        super(obj.getDDBeanRoot(), obj, uri, mgr, parent, node);
        _xpaths = new String[] { "/ejb-jar" };
        _configXpaths = new String[] { "orion-ejb-jar" };
        // Reads _xpaths[0], so the arrays must be set first.
        _moduleBean = new EjbModuleSAConfigBean(topBean(obj.getDDBeanRoot(), _xpaths[0]), this, node);
    }

    public String docType()
    {
        return "orion-ejb-jar";
    }
}
