package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.spi.DeplManager;

import org.w3c.dom.Node;

/**
 * A deployment-plan root that keeps its descriptor's XML as read, with no beans
 * of its own: the webservices descriptor of a module, and the connector factory
 * of a .rar.
 */
public class PlainDepXml extends ConfigBeanRootNode
{
    protected String _docType;
    protected String _xml;

    public PlainDepXml(DDBeanRoot ddBean, DeployableObject obj, String uri, DeplManager mgr,
                       ConfigBeanRootNode parent, Node node, String docType)
    {
        super(ddBean, obj, uri, mgr, parent, node);
        _docType = docType;
        _xpaths = new String[0];
        _configXpaths = new String[0];
        if (node == null)
        {
            _xml = "<" + docType + ">\n</" + docType + ">";
            return;
        }
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(xml));
            _xml = xml.toString();
            // an empty element is written with an end tag on its own line, which ends its block of the saved plan
            if (!node.hasChildNodes()) _xml = _xml.substring(0, _xml.lastIndexOf("/>")) + ">\n</" + docType + ">";
        }
        catch (Throwable t)
        {
            throw new ExtendedRuntimeException(t);
        }
    }

    public String docType()
    {
        return _docType;
    }

    public void writeXML(PrintWriter out, String indentation)
    {
        out.println(_xml);
    }
}
