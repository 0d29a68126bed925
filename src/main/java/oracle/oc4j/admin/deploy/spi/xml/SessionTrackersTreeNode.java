/*
 * Shows a parent bean's list of session trackers as a tree node whose popup menu adds a tracker,
 * and removes tracker child nodes. The constructor looks up three methods on the parent bean's
 * runtime class. buildChildJTree reads the tracker array through one of them and makes a child
 * node for each non-null entry. actionPerformed and remove call the add and remove methods on the
 * bean first, then change the tree, so the model and the tree change together.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.spi.exceptions.ExtendedConfigurationException;

/**
 *  Responsible for displaying a list of session trackers on the
 * EPC client. It adds new session trackers to the model and removes
 * child session trackers from it.
 *  This is used by <code> SessionTrackingTreeNode </code> to display a list of session trackers
 */
 public class SessionTrackersTreeNode extends ConfigTreeNode implements ActionListener
{


	//---------------------------------------------------------------------------------------
	/* *****************************************************************
      	 Class attributes.
	 ***************************************************************** */
	private ConfigBeanNode _parentBean;		//parent config bean

	private static final String ADD_SESSION_TRACKER_MENU_STRING = "Add Session Tracker";

	private JMenuItem _addSessionTrackerMenuItem;
	private SessionTrackerType sessionTrackerType[] = new SessionTrackerType[0] ;
	private Method _readMethod = null;
    	private Method _addMethod = null;
    	private Method _removeMethod = null;



	//---------------------------------------------------------------------------------------
	// Constructor.
	public SessionTrackersTreeNode(ConfigTreeNode rootNode, MultipleType sessionTrackers)
	{
		super(sessionTrackers);
		setRootNode(rootNode);

		// The reflective calls all target this owning bean, not the MultipleType wrapper passed
		// in.
		_parentBean = sessionTrackers.getConfigParent();

		_addSessionTrackerMenuItem = new JMenuItem(ADD_SESSION_TRACKER_MENU_STRING);
		_addSessionTrackerMenuItem.setBackground(Deployer.TreeBackgroundColor);
		_addSessionTrackerMenuItem.setFont(getFont());
		_addSessionTrackerMenuItem.addActionListener(this);

		_popup = new JPopupMenu();
		_popup.add(_addSessionTrackerMenuItem);
		
		// Lookup uses the runtime class and getMethod, so the parent bean must declare public
		// getSessionTrackers(), addSessionTracker(SessionTrackerType) and
		// removeSessionTracker(SessionTrackerType). If any is missing, construction fails with an
		// ExtendedRuntimeException wrapping NoSuchMethodException.
		Class beanClass = _parentBean.getClass();
        	try
            	{
            		_readMethod = beanClass.getMethod("getSessionTrackers",null);
            	}
        	catch(NoSuchMethodException ex)
            	{
            		throw new ExtendedRuntimeException(ex);
		}
        	try
        	{
            		_addMethod = beanClass.getMethod("addSessionTracker",new Class[] {SessionTrackerType.class});
        	}
        	catch(NoSuchMethodException ex)
        	{
            		throw new ExtendedRuntimeException(ex);
        	}
        	try
        	{
            		_removeMethod = beanClass.getMethod("removeSessionTracker",new Class[] {SessionTrackerType.class});
        	}
        	catch(NoSuchMethodException ex)
        	{
            		throw new ExtendedRuntimeException(ex);
        	}
		
	}



	//---------------------------------------------------------------------------------------
	/**
	 *  Header String for all XView
	 */
	public String viewHeaderString()
	{
		return "Session Trackers";
	}


	//---------------------------------------------------------------------------------------
	/**
	 *  Override abstract method.
	 */
	public String toString()
	{
		return viewHeaderString();
	}


	//---------------------------------------------------------------------------------------
	/**
	 *  Overriding the abstract method
	 */
	protected void buildChildJTree()
	{
		try
		{
                    	// A null array, as when the parent holds no trackers, yields no children,
                    	// and null entries inside the array are skipped.
                    	SessionTrackerType sessionTrackers[] = (SessionTrackerType[])_readMethod.invoke(_parentBean, (Object[]) null);
		
			if (sessionTrackers != null)
			{
				for (int i = 0; i < sessionTrackers.length; i++)
				{
					SessionTrackerType sessionTracker = sessionTrackers[i];

					if (sessionTracker != null)
					{
						SessionTrackerTreeNode sessionTrackerTreeNode = new SessionTrackerTreeNode(getRootNode(), sessionTracker);
						addChild(sessionTrackerTreeNode);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Any failure here, reflective ones included, reaches the caller as an unchecked
			// ExtendedRuntimeException.
			throw new ExtendedRuntimeException(t);
		}
	}


	//---------------------------------------------------------------------------------------
	/**
	 * Handles the add session tracker menu action by creating a new session tracker.
	 * @param event    ActionEvent.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// The command string defaults to the menu item's label, so it matches
			// ADD_SESSION_TRACKER_MENU_STRING only for the item built in the constructor.
			if (event.getActionCommand().equals(ADD_SESSION_TRACKER_MENU_STRING))
			{
				SessionTrackerType newsessionTracker = new SessionTrackerType(_parentBean);
			
				// If the dialog returns false, the new tracker is dropped: it is never added to
				// the bean and no node is created.
				if (showAddDialog(newsessionTracker,ADD_SESSION_TRACKER_MENU_STRING))
				{
				
					// The bean is updated before the tree, so if the add call throws, no node is
					// inserted.
					_addMethod.invoke(_parentBean, new Object[] {newsessionTracker});					
				
					SessionTrackerTreeNode newNode = 
						new SessionTrackerTreeNode(getRootNode(), newsessionTracker);					
		
					insertNode(newNode);					
				}
			}
		}
        	catch(Throwable t)
        	{
        		throw new ExtendedRuntimeException(t);            	
        	}
	}


	//---------------------------------------------------------------------------------------
	/** Overrides abstract method.
	 */
	public void remove(ConfigTreeNode node) throws ConfigurationException
	{
		// Nodes of any other type are ignored without error.
		if (node instanceof SessionTrackerTreeNode)
		{
            		try
            		{
                		SessionTrackerType sessionTracker = 
                    			(SessionTrackerType)node.getConfigBeanNode();
	
                		// The bean drops the tracker before the node leaves the tree. If that call
                		// fails, the node stays in place and the error is raised as a checked
                		// ExtendedConfigurationException.
                		_removeMethod.invoke(_parentBean, new Object[] {sessionTracker});		
				removeNode(node);		
            		}
            		catch(Throwable t)
            		{
                		throw new ExtendedConfigurationException(t);			
        	    	}
		}
	}
}
