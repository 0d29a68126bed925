package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import javax.enterprise.deploy.model.DDBean;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//---------------------------------------------------------------------------------------
/**
 * One element of a deployment plan: its attributes (written in the order they were read,
 * which the DOM gives sorted by name, then those set later; the ones a subclass names are its
 * properties), its text and its child elements, which are written back as they were read.
 */
public abstract class ElementType extends ConfigBeanNode
{
	protected String _tag;
	protected Vector _attributeNames = new Vector();
	protected Hashtable _attributes = new Hashtable();
	protected String _text = null;

	public ElementType(DDBean ddBean, ConfigBeanNode parent, Node node, String tag)
	{
		super(ddBean, parent, node);
		_tag = tag;
		setXpath(tag);
		if (node != null)
		{
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; attributes != null && i < attributes.getLength(); i++)
			{
				Node attribute = attributes.item(i);
				if (!attribute.getNodeValue().trim().equals(""))
					attribute(attribute.getNodeName(), attribute.getNodeValue());
			}
			if (!hasElements(node) && XMLUtils.getValue(node).length() > 0)
				_text = XMLUtils.getValue(node);
		}
		else if (ddBean != null && beanKey() != null)
		{
			String[] text = ddBean.getText(beanKey());
			if (text != null && text.length > 0)
				attribute("name", text[0]);
		}
	}

	/** The value of an attribute, null when unset. */
	protected String attribute(String name)
	{
		return (String) _attributes.get(name);
	}

	/** Sets an attribute; null or an empty value unsets it. Fires the property's change event. */
	protected void attribute(String name, String value)
	{
		String oldValue = attribute(name);
		if (value == null || value.length() == 0)
		{
			_attributes.remove(name);
			_attributeNames.remove(name);
		}
		else
		{
			if (oldValue == null) _attributeNames.add(name);
			_attributes.put(name, value);
		}
		firePropertyChange(propertyName(name), oldValue, attribute(name));
	}

	/** "servlet-name" gives "servletName". */
	private static String propertyName(String attribute)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < attribute.length(); i++)
		{
			char c = attribute.charAt(i);
			if (c == '-' && i + 1 < attribute.length())
				buffer.append(Character.toUpperCase(attribute.charAt(++i)));
			else
				buffer.append(c);
		}
		return buffer.toString();
	}

	/** The name attribute of a bean matched to a DDBean by beanKey(). */
	public String key()
	{
		return beanKey() == null ? null : attribute("name");
	}

	/** Whether the element is written at all. */
	protected boolean isSet()
	{
		return true;
	}

	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		if (!isSet()) return;
		XMLUtils.writeTagAttributeStart(out, indentation, _tag);
		for (int i = 0; i < _attributeNames.size(); i++)
			XMLUtils.writeAttribute(out, indentation, (String) _attributeNames.elementAt(i), _attributes.get(_attributeNames.elementAt(i)));
		if (_text != null && _text.length() > 0)
		{
			out.println(">" + XMLUtils.escape(_text) + "</" + _tag + ">");
			return;
		}
		XMLUtils.writeTagAttributeEnd(out, indentation, _tag);
		if (getNode() != null)
		{
			NodeList children = getNode().getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
				if (children.item(i).getNodeType() != Node.TEXT_NODE)
					writeNode(out, indentation + "\t", children.item(i));
		}
		XMLUtils.writeTagEnd(out, indentation, _tag);
	}

	/** Writes an element, comment or text node as it was read. */
	protected static void writeNode(PrintWriter out, String indentation, Node node)
	{
		if (node.getNodeType() == Node.COMMENT_NODE)
		{
			out.println(indentation + "<!--" + node.getNodeValue() + "-->");
			return;
		}
		if (node.getNodeType() != Node.ELEMENT_NODE)
		{
			String text = node.getNodeValue() == null ? "" : node.getNodeValue().trim();
			if (text.length() > 0) out.println(indentation + XMLUtils.escape(text));
			return;
		}
		String name = node.getNodeName();
		XMLUtils.writeTagAttributeStart(out, indentation, name);
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			out.print(" " + attributes.item(i).getNodeName() + "=\"" + XMLUtils.escape(attributes.item(i).getNodeValue()) + "\"");
		if (!hasElements(node))
		{
			String text = XMLUtils.getValue(node);
			out.println(text.length() == 0 ? "/>" : ">" + XMLUtils.escape(text) + "</" + name + ">");
			return;
		}
		XMLUtils.writeTagAttributeEnd(out, indentation, name);
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			writeNode(out, indentation + "\t", children.item(i));
		XMLUtils.writeTagEnd(out, indentation, name);
	}

	private static boolean hasElements(Node node)
	{
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) return true;
		return false;
	}

	/** A new array of the type holding the items and the one added. */
	protected static Object[] added(Object[] items, Object item, Class type)
	{
		int length = items == null ? 0 : items.length;
		Object[] newItems = (Object[]) Array.newInstance(type, length + 1);
		for (int i = 0; i < length; i++) newItems[i] = items[i];
		newItems[length] = item;
		return newItems;
	}

	/** A new array without the item, or null when none is left. */
	protected static Object[] removed(Object[] items, Object item, Class type)
	{
		Vector kept = new Vector();
		for (int i = 0; items != null && i < items.length; i++)
			if (!item.equals(items[i])) kept.add(items[i]);
		if (kept.size() == 0) return null;
		return kept.toArray((Object[]) Array.newInstance(type, kept.size()));
	}

	/** One config tree that shows and edits this element's properties, as a mapping's tree does. */
	public ViewableJTree[] subTrees()
	{
		final String header = attribute("name") == null ? _tag : _tag + " " + attribute("name");
		ConfigTreeNode treeNode = new ConfigTreeNode(this)
		{
			public String viewHeaderString()
			{
				return header;
			}

			protected void buildChildJTree()
			{
			}
		};
		treeNode.setTreePath(new TreePath(treeNode));
		ViewableJTree tree = new ConfigTree(treeNode);
		treeNode.setTree(tree);
		return new ViewableJTree[] { tree };
	}
}
