/*
 * Builds the plan bean tree of an application client from its DD root and plan node, then writes
 * it back out. The constructor pairs each client descriptor path with a mapping element name by
 * index. init() turns the plan node's direct children with each mapping name into child beans, and
 * writeXML emits them grouped in that order inside orion-application-client.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Vector;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;
import oracle.oc4j.admin.deploy.spi.DeplManager;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Deployment-plan root of an application-client .jar: the orion-application-client
 * descriptor, whose reference mappings are this root's own child beans.
 */
public class CarDepXml extends ConfigBeanRootNode
{
    public CarDepXml(DeployableObject obj, String uri, DeplManager mgr, ConfigBeanRootNode parent, Node node)
        throws ConfigurationException
    {
        super(obj.getDDBeanRoot(), obj, uri, mgr, parent, node);
        // Must be set before init(), which reads _configXpaths. Index i here matches index i of
        // the mapping names, for example application-client/ejb-ref with ejb-ref-mapping.
        _xpaths = new String[] { "application-client/ejb-ref", "application-client/resource-ref",
            "application-client/resource-env-ref", "application-client/env-entry", "application-client/service-ref" };
        _configXpaths = new String[] { "ejb-ref-mapping", "resource-ref-mapping",
            "resource-env-ref-mapping", "env-entry-mapping", "service-ref-mapping" };
        init();
    }

    public String docType()
    {
        return "orion-application-client";
    }

    private void init() throws ConfigurationException
    {
        for (int i = 0; i < _configXpaths.length; i++)
        {
            Vector beans = new Vector();
            // Without a plan node, each mapping name is still recorded, with no beans.
            if (getNode() != null)
            {
                NodeList nodes = getNode().getChildNodes();
                for (int n = 0; n < nodes.getLength(); n++)
                {
                    // Only direct children are matched, and only by exact element name.
                    if (nodes.item(n).getNodeName().equals(_configXpaths[i]))
                        beans.add(createConfigBean(_configXpaths[i], null, nodes.item(n)));
                }
            }
            recordXpathForBeans(_configXpaths[i], beans);
        }
    }

    public void writeXML(PrintWriter out, String indentation)
    {
        XMLUtils.writeTagAttributeStart(out, indentation, "orion-application-client");
        XMLUtils.writeTagAttributeEnd(out, indentation, "orion-application-client");
        // Output is grouped by mapping kind: a plan with a resource-ref-mapping before an
        // ejb-ref-mapping is written with the ejb-ref-mapping first.
        for (int i = 0; i < _configXpaths.length; i++)
            writeAll(getChildBean(_configXpaths[i]), out, indentation + "\t");
        XMLUtils.writeTagEnd(out, indentation, "orion-application-client");
    }
}
