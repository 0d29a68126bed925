package oracle.oc4j.admin.deploy.shared.util;

import java.io.PrintWriter;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reading values from DOM nodes, and writing tags and attributes of the
 * deployment descriptors.
 */
public class XMLUtils
{
    /** A non-validating DOM parser that never fetches DTDs or schemas. */
    public static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        return builder;
    }

    /**
     * The value of the attribute of an element, or null when the node is no
     * element or has no such attribute.
     */
    public static String getAttribute(Node node, String name)
    {
        if (!(node instanceof Element)) return null;
        Element element = (Element) node;
        if (!element.hasAttribute(name)) return null;
        return element.getAttribute(name);
    }

    /**
     * The text of a node: for an element the text and CDATA it holds
     * directly, trimmed; for any other node its own value.
     */
    public static String getValue(Node node)
    {
        if (node.getNodeType() != Node.ELEMENT_NODE)
        {
            String value = node.getNodeValue();
            return value == null ? "" : value;
        }
        StringBuffer buffer = new StringBuffer();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                buffer.append(child.getNodeValue());
            }
        }
        return buffer.toString().trim();
    }

    /** Writes the start of a tag whose attributes follow: indentation and "&lt;tag". */
    public static void writeTagAttributeStart(PrintWriter out, String indentation, String tag)
    {
        out.print(indentation + "<" + tag);
    }

    /**
     * Writes one attribute of the tag being started; an unset value (null, or
     * one whose text is empty) writes nothing.
     */
    public static void writeAttribute(PrintWriter out, String indentation, String name, Object value)
    {
        if (value == null) return;
        String text = value.toString();
        if (text == null || text.length() == 0) return;
        out.print(" " + name + "=\"" + escape(text) + "\"");
    }

    /** Closes the start tag whose attributes were written. */
    public static void writeTagAttributeEnd(PrintWriter out, String indentation, String tag)
    {
        out.println(">");
    }

    /** Writes the end tag at the indentation. */
    public static void writeTagEnd(PrintWriter out, String indentation, String tag)
    {
        out.println(indentation + "</" + tag + ">");
    }

    /** The text with the characters that XML reserves replaced by their entities. */
    public static String escape(String text)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
