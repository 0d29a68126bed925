package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.gui.ViewableJTree;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedConfigurationException;

/**
 *  A node of a config tree (<code>ConfigTree</code>) that shows one config bean.
 * Its children are built when first asked for: one editable node per bean
 * property of a value type (String or <code>StringType</code>, read and
 * written through the bean's Introspector properties), then the child
 * element nodes that <code>buildChildJTree</code> adds. A node may have a
 * pop-up menu in <code>_popup</code>.
 */
public abstract class ConfigTreeNode extends DefaultMutableTreeNode
{
	protected ConfigBeanNode _bean;			// bean which this node shows
	protected ConfigTreeNode _rootNode = null;
	protected ViewableJTree _tree = null;		// set on the root node only
	protected TreePath _treePath = null;
	protected JPopupMenu _popup = null;
	private boolean _built = false;

	public ConfigTreeNode(ConfigBeanNode bean)
	{
		super(bean);
		_bean = bean;
	}

	/** Header string of this node. */
	public abstract String viewHeaderString();

	/** Adds the child element nodes of this node; the property nodes come first. */
	protected abstract void buildChildJTree();

	/** Removes a child node and its bean from the model; nothing is removable by default. */
	public void remove(ConfigTreeNode node) throws ConfigurationException
	{
	}

	public ConfigBeanNode getConfigBeanNode()
	{
		return _bean;
	}

	public void setRootNode(ConfigTreeNode rootNode)
	{
		_rootNode = rootNode;
	}

	public ConfigTreeNode getRootNode()
	{
		return _rootNode == null ? this : _rootNode;
	}

	public ConfigTreeNode getParentNode()
	{
		return (ConfigTreeNode) getParent();
	}

	public void setTree(ViewableJTree tree)
	{
		_tree = tree;
	}

	/** The tree this node is shown in, found through the root node. */
	public ViewableJTree getTree()
	{
		if (_tree != null)
			return _tree;
		if (getRootNode() != this)
			return getRootNode().getTree();
		return getParent() instanceof ConfigTreeNode ? getParentNode().getTree() : null;
	}

	public void setTreePath(TreePath treePath)
	{
		_treePath = treePath;
	}

	public TreePath getTreePath()
	{
		return _treePath;
	}

	public JPopupMenu getPopup()
	{
		return _popup;
	}

	/** Font for the menus of this node: the tree's, or the look and feel's before there is a tree. */
	public Font getFont()
	{
		ViewableJTree tree = getTree();
		return tree != null ? tree.getFont() : UIManager.getFont("Tree.font");
	}

	public String toString()
	{
		return viewHeaderString();
	}


	//---------------------------------------------------------------------------------------
	// Lazy children.
	public int getChildCount()
	{
		if (!_built)
		{
			_built = true;
			PropertyDescriptor[] properties = editableProperties(_bean);
			for (int i = 0; i < properties.length; i++)
				add(new PropertyTreeNode(_bean, properties[i]));
			buildChildJTree();
		}
		return super.getChildCount();
	}

	public TreeNode getChildAt(int index)
	{
		getChildCount();
		return super.getChildAt(index);
	}

	public void addChild(ConfigTreeNode node)
	{
		add(node);
	}

	/** Adds a list node for the child elements the bean reads with get<i>list</i>(). */
	protected void addList(String list, String item, String header)
	{
		addChild(new ListTreeNode(getRootNode(), _bean, list, item, header));
	}

	/** Shows a node for a bean just added to the model. */
	public void insertNode(ConfigTreeNode node)
	{
		ViewableJTree tree = getTree();
		if (!_built)
		{
			// building now reads the bean just added
			getChildCount();
			if (tree != null)
				((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
		}
		else if (tree != null)
		{
			((DefaultTreeModel) tree.getModel()).insertNodeInto(node, this, super.getChildCount());
			tree.scrollPathToVisible(new TreePath(node.getPath()));
		}
		else
			add(node);
	}

	/** Takes the node of a bean just removed from the model out of the tree. */
	public void removeNode(ConfigTreeNode node)
	{
		ViewableJTree tree = getTree();
		if (tree != null)
			((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);
		else
			node.removeFromParent();
	}

	public boolean confirmRemove()
	{
		return JOptionPane.showConfirmDialog(getTree(), "Remove " + this + "?", "Confirm Remove",
			JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * Lets the user fill the properties of a new bean.
	 * @return true when the user confirmed and all values were set
	 */
	public boolean showAddDialog(ConfigBeanNode bean, String title)
	{
		PropertyDescriptor[] properties = editableProperties(bean);
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		JComponent[] editors = new JComponent[properties.length];
		for (int i = 0; i < properties.length; i++)
		{
			panel.add(new JLabel(properties[i].getDisplayName()));
			editors[i] = valueEditor(bean, properties[i]);
			panel.add(editors[i]);
		}
		if (JOptionPane.showConfirmDialog(getTree(), panel, title, JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;
		try
		{
			for (int i = 0; i < properties.length; i++)
			{
				String text = editorValue(editors[i]);
				if (!text.equals(valueText(bean, properties[i])))
					setProperty(bean, properties[i], text);
			}
		}
		catch (Throwable t)
		{
			showError(t);
			return false;
		}
		return true;
	}


	//---------------------------------------------------------------------------------------
	// Bean properties.

	/** The bean's read/write properties of type String or StringType. */
	public static PropertyDescriptor[] editableProperties(Object bean)
	{
		try
		{
			PropertyDescriptor[] all = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
			Vector editable = new Vector();
			for (int i = 0; all != null && i < all.length; i++)
			{
				Class type = all[i].getPropertyType();
				if (all[i].getReadMethod() != null && all[i].getWriteMethod() != null && type != null
					&& (type == String.class || StringType.class.isAssignableFrom(type)))
					editable.add(all[i]);
			}
			return (PropertyDescriptor[]) editable.toArray(new PropertyDescriptor[editable.size()]);
		}
		catch (Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
	}

	/** The property's value as text; "" when unset. */
	public static String valueText(Object bean, PropertyDescriptor property)
	{
		try
		{
			Object value = property.getReadMethod().invoke(bean, (Object[]) null);
			return value == null ? "" : value.toString();
		}
		catch (Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
	}

	/** The values a StringType property allows, or null when any value is. */
	public static String[] tags(Object bean, PropertyDescriptor property)
	{
		if (property.getPropertyType() == String.class)
			return null;
		try
		{
			StringType value = (StringType) property.getReadMethod().invoke(bean, (Object[]) null);
			return (value != null ? value : newValue(bean, property)).getTags();
		}
		catch (Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
	}

	/**
	 * Sets the property from text through its setter; "" unsets it (null). A StringType
	 * value is made new by the bean's default<i>Name</i>() and given the text.
	 */
	public static void setProperty(Object bean, PropertyDescriptor property, String text) throws Exception
	{
		Object value = null;
		if (text != null && text.length() > 0)
		{
			if (property.getPropertyType() == String.class)
				value = text;
			else
			{
				StringType typed = newValue(bean, property);
				typed.setValue(text);
				value = typed;
			}
		}
		try
		{
			property.getWriteMethod().invoke(bean, new Object[] {value});
		}
		catch (InvocationTargetException e)
		{
			throw (Exception) (e.getTargetException() instanceof Exception ? e.getTargetException() : e);
		}
	}

	private static StringType newValue(Object bean, PropertyDescriptor property) throws Exception
	{
		String name = property.getReadMethod().getName();
		name = name.substring(name.startsWith("is") ? 2 : 3);
		Method factory;
		try
		{
			factory = bean.getClass().getMethod("default" + name, (Class[]) null);
		}
		catch (NoSuchMethodException e)
		{
			return (StringType) property.getPropertyType()
				.getConstructor(new Class[] {ConfigBeanNode.class, String.class})
				.newInstance(new Object[] {bean, null});
		}
		return (StringType) factory.invoke(bean, (Object[]) null);
	}

	/** A combo box of the allowed values, or a text field. */
	public static JComponent valueEditor(Object bean, PropertyDescriptor property)
	{
		String[] tags = tags(bean, property);
		String text = valueText(bean, property);
		if (tags == null)
			return new JTextField(text, 15);
		JComboBox combo = new JComboBox();
		combo.addItem("");
		for (int i = 0; i < tags.length; i++)
			combo.addItem(tags[i]);
		combo.setSelectedItem(text);
		return combo;
	}

	public static String editorValue(JComponent editor)
	{
		if (editor instanceof JComboBox)
		{
			Object selected = ((JComboBox) editor).getSelectedItem();
			return selected == null ? "" : selected.toString();
		}
		return ((JTextField) editor).getText().trim();
	}

	static void showError(Throwable t)
	{
		if (t instanceof InvocationTargetException)
			t = ((InvocationTargetException) t).getTargetException();
		JOptionPane.showMessageDialog(null, String.valueOf(t.getMessage() != null ? t.getMessage() : t),
			"Error", JOptionPane.ERROR_MESSAGE);
	}


	//---------------------------------------------------------------------------------------
	/**
	 *  A leaf that shows one property of a bean as "name: value"; the tree's editor
	 * sets a new value through setUserObject.
	 */
	public static class PropertyTreeNode extends DefaultMutableTreeNode
	{
		private ConfigBeanNode _owner;
		private PropertyDescriptor _property;

		public PropertyTreeNode(ConfigBeanNode owner, PropertyDescriptor property)
		{
			super(property, false);
			_owner = owner;
			_property = property;
		}

		public String getName()
		{
			return _property.getDisplayName();
		}

		public JComponent editor()
		{
			return valueEditor(_owner, _property);
		}

		public void setUserObject(Object value)
		{
			try
			{
				setProperty(_owner, _property, (String) value);
			}
			catch (Throwable t)
			{
				showError(t);
			}
		}

		public String toString()
		{
			return getName() + ": " + valueText(_owner, _property);
		}
	}


	//---------------------------------------------------------------------------------------
	/**
	 *  A list of child elements of a bean, read with get<i>List</i>(), added with
	 * add<i>Item</i>(T), removed with remove<i>Item</i>(T) and written with
	 * write<i>List</i>XML(PrintWriter, String). New elements are made
	 * with their (ConfigBeanNode parent, Node node) constructor.
	 */
	public static class ListTreeNode extends ConfigTreeNode implements ActionListener
	{
		private ConfigBeanNode _parentBean;
		private String _header;
		private String _addMenuString;
		private String _itemHeader;
		private Class _itemClass;
		private Method _readMethod;
		private Method _addMethod;
		private Method _removeMethod;

		public ListTreeNode(ConfigTreeNode rootNode, ConfigBeanNode parentBean, String list, String item, String header)
		{
			super(new MultipleType(parentBean, writeMethod(parentBean, list)));
			setRootNode(rootNode);
			_parentBean = parentBean;
			_header = header;
			try
			{
				_readMethod = parentBean.getClass().getMethod("get" + list, (Class[]) null);
				_itemClass = _readMethod.getReturnType().getComponentType();
				_addMethod = parentBean.getClass().getMethod("add" + item, new Class[] {_itemClass});
				_removeMethod = parentBean.getClass().getMethod("remove" + item, new Class[] {_itemClass});
			}
			catch (NoSuchMethodException ex)
			{
				throw new ExtendedRuntimeException(ex);
			}
			// "VirtualDirectory" -> "Virtual Directory"
			_itemHeader = item.replaceAll("([a-z])([A-Z])", "$1 $2");
			_addMenuString = "Add " + _itemHeader;

			JMenuItem addMenuItem = new JMenuItem(_addMenuString);
			addMenuItem.setBackground(Deployer.TreeBackgroundColor);
			addMenuItem.setFont(getFont());
			addMenuItem.addActionListener(this);
			_popup = new JPopupMenu();
			_popup.add(addMenuItem);
		}

		// the parent's write<List>XML(PrintWriter, String), which writes the list
		private static Method writeMethod(ConfigBeanNode parentBean, String list)
		{
			try
			{
				return parentBean.getClass().getMethod("write" + list + "XML",
					new Class[] {PrintWriter.class, String.class});
			}
			catch (NoSuchMethodException ex)
			{
				throw new ExtendedRuntimeException(ex);
			}
		}

		public String viewHeaderString()
		{
			return _header;
		}

		protected void buildChildJTree()
		{
			try
			{
				Object[] items = (Object[]) _readMethod.invoke(_parentBean, (Object[]) null);
				for (int i = 0; items != null && i < items.length; i++)
					if (items[i] != null)
						addChild(new ItemTreeNode(getRootNode(), (ConfigBeanNode) items[i], _itemHeader));
			}
			catch (Throwable t)
			{
				throw new ExtendedRuntimeException(t);
			}
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				if (event.getActionCommand().equals(_addMenuString))
				{
					ConfigBeanNode item = (ConfigBeanNode) _itemClass
						.getConstructor(new Class[] {ConfigBeanNode.class, org.w3c.dom.Node.class})
						.newInstance(new Object[] {_parentBean, null});
					if (showAddDialog(item, _addMenuString))
					{
						_addMethod.invoke(_parentBean, new Object[] {item});
						insertNode(new ItemTreeNode(getRootNode(), item, _itemHeader));
					}
				}
			}
			catch (Throwable t)
			{
				throw new ExtendedRuntimeException(t);
			}
		}

		public void remove(ConfigTreeNode node) throws ConfigurationException
		{
			if (node instanceof ItemTreeNode)
			{
				try
				{
					_removeMethod.invoke(_parentBean, new Object[] {node.getConfigBeanNode()});
					removeNode(node);
				}
				catch (Throwable t)
				{
					throw new ExtendedConfigurationException(t);
				}
			}
		}
	}


	//---------------------------------------------------------------------------------------
	/**
	 *  One element of a list: its properties, and a pop-up to remove it from the list.
	 */
	public static class ItemTreeNode extends ConfigTreeNode implements ActionListener
	{
		private String _header;
		private String _removeMenuString;

		public ItemTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean, String header)
		{
			super(bean);
			setRootNode(rootNode);
			_header = header;
			_removeMenuString = "Remove " + header;

			JMenuItem removeMenuItem = new JMenuItem(_removeMenuString);
			removeMenuItem.setBackground(Deployer.TreeBackgroundColor);
			removeMenuItem.setFont(getFont());
			removeMenuItem.addActionListener(this);
			_popup = new JPopupMenu();
			_popup.add(removeMenuItem);
		}

		public String viewHeaderString()
		{
			return _header;
		}

		protected void buildChildJTree()
		{
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				if (event.getActionCommand().equals(_removeMenuString) && confirmRemove())
					getParentNode().remove(this);
			}
			catch (Throwable t)
			{
				throw new ExtendedRuntimeException(t);
			}
		}
	}
}
