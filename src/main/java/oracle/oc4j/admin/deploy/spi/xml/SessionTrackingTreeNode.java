package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 *  Responsible for displaying a session tracking node in the EPC tree.
 * This node has one child viz. a list of session trackers (being represented
 * by <code>  SessionTrackersTreeNode </code> class).
 *  Also it can be used to remove the session tracking from the model.
 */
 public class SessionTrackingTreeNode extends ConfigTreeNode implements ActionListener
{
	/* *****************************************************************
      	 Class attributes.
	 ***************************************************************** */

	private SessionTrackingType _bean;			// bean which this view node represents
	private static final String REMOVE_SESSION_TRACKING_MENU_STRING = "Remove Session Tracking";

	private JMenuItem _removeSessionTrackingMenuItem;



	//---------------------------------------------------------------------------------------
	// Constructor.
	public SessionTrackingTreeNode(ConfigTreeNode rootNode, SessionTrackingType bean)
	{
		super(bean);
		setRootNode(rootNode);

		_bean = bean;

		// Add menu item
		_removeSessionTrackingMenuItem = new JMenuItem(REMOVE_SESSION_TRACKING_MENU_STRING);
		_removeSessionTrackingMenuItem.setBackground(Deployer.TreeBackgroundColor);
		_removeSessionTrackingMenuItem.setFont(getFont());
		_removeSessionTrackingMenuItem.addActionListener(this);

		_popup = new JPopupMenu();
		_popup.add(_removeSessionTrackingMenuItem);
	}//end of constructor


	//---------------------------------------------------------------------------------------
	/**
	 *  Header String for all XView
	 */
	public String viewHeaderString()
	{
		return "Session Tracking";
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
			// Resolved by its exact signature (PrintWriter, String); renaming or changing
			// writeSessionTrackersXML breaks this lookup at expand time, rethrown as
			// ExtendedRuntimeException.
			Method xmlMethod = 
				SessionTrackingType.class.getMethod("writeSessionTrackersXML", new Class[] {PrintWriter.class, String.class});
			// The tracker list is the single child of this node; the method and this bean are
			// handed to MultipleType for it.
			SessionTrackersTreeNode sessionTrackersTreeNode = 
				new SessionTrackersTreeNode(getRootNode(), new MultipleType(_bean, xmlMethod));
			addChild(sessionTrackersTreeNode);

		}
		catch (Throwable t)
		{
			throw new ExtendedRuntimeException(t);
		}
	}
	//---------------------------------------------------------------------------------------
        /**
         * Handle the remove session Tracking Menu item by removing this node
	 * from its parent node after confirmation.
         */
        public void actionPerformed(ActionEvent event)
        {
            	try
            	{
                	if (event.getActionCommand().equals(REMOVE_SESSION_TRACKING_MENU_STRING))
                	{
                    		// Without confirmation nothing happens; the removal itself is
                    		// delegated to the parent node's remove.
                    		if (confirmRemove())
                       
                    		getParentNode().remove(this);                    	        	
                	}
            	}
            	catch(Throwable ex)
            	{
                // Checked exceptions from the parent's remove leave this handler wrapped as
                // unchecked.
                throw new ExtendedRuntimeException(ex);
            	}
        }
}
