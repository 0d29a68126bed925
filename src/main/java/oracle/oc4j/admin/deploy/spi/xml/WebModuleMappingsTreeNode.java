/*
 * Builds the Swing tree view of a web module's config bean. buildChildJTree adds a list node for
 * each repeated child element, plus a session tracking node when the bean has one. The pop-up
 * offers only the addition of session tracking: actionPerformed creates it on the bean and inserts
 * its tree node, and remove undoes both when that child node is passed in.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 *  Root of a web module's config tree: the module's properties, its lists of
 * child elements and its session tracking, which the pop-up adds.
 */
public class WebModuleMappingsTreeNode extends ConfigTreeNode implements ActionListener
{
	private static final String ADD_SESSION_TRACKING_MENU_STRING = "Add Session Tracking";

	private WarModuleConfigBean _bean;

	public WebModuleMappingsTreeNode(WarModuleConfigBean bean)
	{
		super(bean);
		_bean = bean;

		// The item is styled like the tree and reports its clicks to this node's actionPerformed.
		JMenuItem addSessionTrackingMenuItem = new JMenuItem(ADD_SESSION_TRACKING_MENU_STRING);
		addSessionTrackingMenuItem.setBackground(Deployer.TreeBackgroundColor);
		addSessionTrackingMenuItem.setFont(getFont());
		addSessionTrackingMenuItem.addActionListener(this);
		_popup = new JPopupMenu();
		_popup.add(addSessionTrackingMenuItem);
	}

	public String viewHeaderString()
	{
		return "Web Module Mappings";
	}

	protected void buildChildJTree()
	{
		addList("Classpaths", "Classpath", "Classpaths");
		addList("MimeMappings", "MimeMapping", "Mime Mappings");
		addList("VirtualDirectories", "VirtualDirectory", "Virtual Directories");
		addList("ServletChaining", "ServletChaining", "Servlet Chaining");
		addList("RequestTrackers", "RequestTracker", "Request Trackers");
		addList("ServletFilters", "ServletFilter", "Servlet Filters");
		addList("ExpirationSettings", "ExpirationSetting", "Expiration Settings");
		if (_bean.getSessionTracking() != null)
			addChild(new SessionTrackingTreeNode(getRootNode(), _bean.getSessionTracking()));
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// one session tracking at most
			if (event.getActionCommand().equals(ADD_SESSION_TRACKING_MENU_STRING) && _bean.getSessionTracking() == null)
			{
				// The bean is changed first, so the new tree node wraps the session tracking that
				// was just created.
				_bean.addSessionTracking();
				insertNode(new SessionTrackingTreeNode(getRootNode(), _bean.getSessionTracking()));
			}
		}
		catch (Throwable t)
		{
			// Any failure, checked or not, is rethrown unchecked, because actionPerformed can
			// declare no checked exceptions.
			throw new ExtendedRuntimeException(t);
		}
	}

	public void remove(ConfigTreeNode node) throws ConfigurationException
	{
		// Nodes of any other kind are ignored here.
		if (node instanceof SessionTrackingTreeNode)
		{
			_bean.removeSessionTracking();
			removeNode(node);
		}
	}
}
