/*
 * A modal list of deploy targets allowing a single choice. The OK button is accepted only while a
 * target is selected. After showDialog() returns true, getTarget() gives the chosen target.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user choose the deploy target from the server's targets.
 */
public class TargetsDialog extends OkCancelDialog
{
    protected JList _targetList;

    public TargetsDialog(JFrame parent, DeployTargetNode[] targets)
    {
        super(parent, "Select Deploy Target");
        setName("targetsDialog");
        _targetList = new JList(targets);
        _targetList.setName("targets");
        _targetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first target is preselected, so OK works straight away. An empty list leaves nothing
        // selected, and then OK does nothing.
        if (targets.length > 0) _targetList.setSelectedIndex(0);
        layoutDialog(new JScrollPane(_targetList), true);
    }

    // OK needs a chosen target
    protected boolean accepted()
    {
        return _targetList.getSelectedValue() != null;
    }

    public DeployTargetNode getTarget()
    {
        return (DeployTargetNode)_targetList.getSelectedValue();
    }
}
