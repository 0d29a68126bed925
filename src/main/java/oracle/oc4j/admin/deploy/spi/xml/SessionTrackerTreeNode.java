package oracle.oc4j.admin.deploy.spi.xml;

/**
 *  Shows one session tracker of a session tracking element, with a pop-up to
 * remove it (through its <code>SessionTrackersTreeNode</code>).
 */
public class SessionTrackerTreeNode extends ConfigTreeNode.ItemTreeNode
{
	public SessionTrackerTreeNode(ConfigTreeNode rootNode, SessionTrackerType bean)
	{
		super(rootNode, bean, "Session Tracker");
	}
}
