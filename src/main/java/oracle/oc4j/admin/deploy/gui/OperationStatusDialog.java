/*
 * A status window for a long operation that runs on a worker thread. The worker calls
 * showDialog(), then calls updateStatus() as it goes, and ends with operationCompleted() or
 * operationFailed(). Each of these posts its work to the event thread, so the order of the calls
 * is kept. The _ended flag, which is only touched on the event thread, keeps Cancel from being
 * enabled again after the end. OK is enabled only at the end and closes the dialog; Cancel is
 * handed to the DialogListener.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows the progress messages of a deploy, redeploy, start, stop or undeploy
 * running on another thread. Cancel (once enabled) tells the DialogListener;
 * OK closes the dialog once the operation has ended.
 */
public class OperationStatusDialog extends JDialog implements ActionListener
{
    protected DialogListener _listener;
    protected String _method;
    protected String _appName;
    protected JTextArea _statusArea = new JTextArea(12, 50);
    protected JButton _okButton = new JButton("OK");
    protected JButton _cancelButton = new JButton("Cancel");
    protected boolean _ended = false;

    public OperationStatusDialog(JFrame parent, DialogListener listener, String method, String appName)
    {
        // The dialog is modal, but it is shown through invokeLater. A modal dialog keeps
        // dispatching events while it is shown, so the updates posted later still run.
        super(parent, method + " " + appName, true);
        setName("operationStatusDialog");
        _listener = listener;
        _method = method;
        _appName = appName;

        _statusArea.setName("status");
        _statusArea.setEditable(false);
        _statusArea.setText(method + " of application " + appName + " started\n");
        _okButton.setName("ok");
        // Both buttons start disabled. OK waits for the end of the operation, and Cancel waits for
        // enableCancelButton().
        _okButton.setEnabled(false);
        _okButton.addActionListener(this);
        _cancelButton.setName("cancel");
        _cancelButton.setEnabled(false);
        _cancelButton.addActionListener(this);

        JPanel buttons = new JPanel();
        buttons.add(_okButton);
        buttons.add(_cancelButton);
        getContentPane().add(new JScrollPane(_statusArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    // shows the dialog without blocking the caller, which starts the operation next
    public void showDialog()
    {
        // Calling setVisible(true) directly on a modal dialog would block the calling thread, so
        // the worker could not start the operation.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                setVisible(true);
            }
        });
    }

    public void updateStatus(String message)
    {
        update(message, false);
    }

    public void enableCancelButton()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // If the end update was queued first, _ended is already true, and Cancel stays
                // disabled.
                if (!_ended) _cancelButton.setEnabled(true);
            }
        });
    }

    public void operationCompleted(OperationStatus status)
    {
        update(_method + " of application " + _appName + " " + status, true);
    }

    public void operationFailed(String message)
    {
        // The error text comes first, then the standard "<method> of application <name> failed"
        // line.
        update(message + "\n" + _method + " of application " + _appName + " " + OperationStatus.FAILURE, true);
    }

    public void operationFailed(Throwable t)
    {
        operationFailed("ERROR: " + t);
    }

    // appends a line on the event thread; end enables OK and disables Cancel
    protected void update(final String message, final boolean end)
    {
        // All changes to the text area and buttons happen on the event thread, so any thread can
        // call this method.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                _statusArea.append(message + "\n");
                if (!end) return;
                _ended = true;
                _cancelButton.setEnabled(false);
                _okButton.setEnabled(true);
            }
        });
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == _cancelButton)
        {
            // Cancel is disabled before the listener is told, so a second press cannot send the
            // request twice.
            _cancelButton.setEnabled(false);
            _listener.cancelButtonPressed();
        }
        else dispose();
    }
}
