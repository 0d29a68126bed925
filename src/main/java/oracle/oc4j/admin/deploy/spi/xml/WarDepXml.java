package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.spi.DeplManager;

import org.w3c.dom.Node;

/**
 * Deployment-plan root of a .war: the orion-web-app descriptor, and the context
 * root, which the plan holds as a "contextRoot=" attribute line.
 */
public class WarDepXml extends ConfigBeanRootNode
{
    protected String _contextRoot = null;

    public WarDepXml(DeployableObject obj, String uri, DeplManager mgr, ConfigBeanRootNode parent, Node node)
        throws ConfigurationException
    {
        super(obj.getDDBeanRoot(), obj, uri, mgr, parent, node);
        _xpaths = new String[] { "/web-app" };
        _configXpaths = new String[] { "orion-web-app" };
        _moduleBean = new WarModuleSAConfigBean(topBean(obj.getDDBeanRoot(), _xpaths[0]), this, node);
    }

    public String docType()
    {
        return "orion-web-app";
    }

    public String getContextRoot()
    {
        return _contextRoot;
    }

    public void setContextRoot(String contextRoot)
    {
        String oldValue = _contextRoot;
        _contextRoot = contextRoot;
        firePropertyChange("contextRoot", oldValue, contextRoot);
    }

    /**
     * A stand-alone module's context root goes before the module, where the plan's
     * attribute lines are read.
     */
    public void writeConfig(PrintWriter out)
    {
        if (_parent == null && _contextRoot != null && _contextRoot.length() > 0)
            out.println("contextRoot=" + _contextRoot);
        super.writeConfig(out);
    }
}
