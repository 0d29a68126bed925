/*
 * Shows a config bean's ConfigTreeNode hierarchy in a Swing tree where only PropertyTreeNode
 * leaves are edited in place. PropertyEditor builds each editor from its node and hands the chosen
 * text back when editing stops. Other nodes are changed through the pop-up menu of the clicked
 * ConfigTreeNode.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import oracle.oc4j.admin.deploy.gui.ViewableJTree;

/**
 *  The tree of a config bean, rooted at its <code>ConfigTreeNode</code>.
 * Property nodes are edited in place (double click or F2); a node's pop-up
 * menu opens on the pop-up mouse trigger.
 */
public class ConfigTree extends ViewableJTree
{
	public ConfigTree(ConfigTreeNode rootNode)
	{
		super(rootNode);
		setEditable(true);
		// Selecting another node mid-edit commits the value instead of discarding it.
		setInvokesStopCellEditing(true);
		setCellEditor(new PropertyEditor());
		// The pop-up trigger fires on press on some platforms and on release on others, so both
		// are checked.
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
		if (rootNode.getTreePath() != null)
			expandPath(rootNode.getTreePath());
	}

	public boolean isPathEditable(TreePath path)
	{
		// Element and list nodes are changed through their menus instead.
		return path.getLastPathComponent() instanceof ConfigTreeNode.PropertyTreeNode;
	}

	private void showPopup(MouseEvent e)
	{
		if (!e.isPopupTrigger())
			return;
		TreePath path = getPathForLocation(e.getX(), e.getY());
		// Empty space and PropertyTreeNode leaves, which are not ConfigTreeNodes, get no menu.
		if (path == null || !(path.getLastPathComponent() instanceof ConfigTreeNode))
			return;
		setSelectionPath(path);
		JPopupMenu popup = ((ConfigTreeNode) path.getLastPathComponent()).getPopup();
		if (popup != null)
			popup.show(this, e.getX(), e.getY());
	}

	//---------------------------------------------------------------------------------------
	// Edits a property node with a text field, or a combo box for a value with tags.
	class PropertyEditor extends AbstractCellEditor implements TreeCellEditor, ActionListener
	{
		private JComponent _editor;

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row)
		{
			ConfigTreeNode.PropertyTreeNode node = (ConfigTreeNode.PropertyTreeNode) value;
			// A new editor comes with each edit, so the listener added below is never added twice
			// to one component.
			_editor = node.editor();
			// Enter in the field or picking a combo item commits the edit.
			if (_editor instanceof JComboBox)
				((JComboBox) _editor).addActionListener(this);
			else
				((JTextField) _editor).addActionListener(this);
			JPanel panel = new JPanel(new BorderLayout(4, 0));
			panel.add(new JLabel(node.getName() + ":"), BorderLayout.WEST);
			panel.add(_editor, BorderLayout.CENTER);
			return panel;
		}

		public Object getCellEditorValue()
		{
			// The trimmed field text or the selected item; "" unsets the property.
			return ConfigTreeNode.editorValue(_editor);
		}

		public boolean isCellEditable(EventObject event)
		{
			// A single click only selects. A null event, as from startEditingAtPath, or a key
			// event always passes.
			return !(event instanceof MouseEvent) || ((MouseEvent) event).getClickCount() >= 2;
		}

		public void actionPerformed(ActionEvent event)
		{
			stopCellEditing();
		}
	}
}
