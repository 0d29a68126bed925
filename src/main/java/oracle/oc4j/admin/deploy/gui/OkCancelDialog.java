/*
 * Base class for the deploy tool's modal dialogs. A subclass builds its content and calls
 * layoutDialog() once, usually at the end of its constructor. Callers then call showDialog(),
 * which blocks until the dialog is disposed and returns the _ok flag. Both buttons report to
 * actionPerformed(), which first asks accepted() before it lets OK close the dialog, and records
 * in _ok which button closed it.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the deploy tool's modal dialogs: content above, OK (and Cancel)
 * below. showDialog() blocks and tells whether OK closed the dialog.
 */
abstract class OkCancelDialog extends JDialog implements ActionListener
{
    protected boolean _ok = false;
    protected JButton _okButton = new JButton("OK");
    protected JButton _cancelButton = new JButton("Cancel");

    protected OkCancelDialog(JFrame parent, String title)
    {
        // The dialog is modal, so setVisible(true) in showDialog() does not return until dispose()
        // runs.
        super(parent, title, true);
    }

    // lays out the content above the buttons; withCancel false leaves out Cancel
    protected void layoutDialog(JComponent content, boolean withCancel)
    {
        JPanel buttons = new JPanel();
        _okButton.setName("ok");
        _okButton.addActionListener(this);
        buttons.add(_okButton);
        if (withCancel)
        {
            _cancelButton.setName("cancel");
            _cancelButton.addActionListener(this);
            buttons.add(_cancelButton);
        }
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the dialog acts like a click on OK, so it also goes through
        // accepted().
        getRootPane().setDefaultButton(_okButton);
        // If the window is closed from its title bar, no action event fires, so _ok stays false
        // and showDialog() reports the dialog as cancelled.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(getOwner());
    }

    // a panel of labelled rows
    protected JPanel form(String[] labels, JComponent[] fields)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        // Rows follow fields.length, so labels must have at least that many entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < fields.length; i++)
        {
            c.gridy = i;
            c.gridx = 0;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            panel.add(new JLabel(labels[i]), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            panel.add(fields[i], c);
        }
        return panel;
    }

    public boolean showDialog()
    {
        // This reset makes a reused dialog report false again unless OK closes it this time.
        _ok = false;
        setVisible(true);
        return _ok;
    }

    // checks the input when OK is pressed; false keeps the dialog open
    protected boolean accepted()
    {
        return true;
    }

    public void actionPerformed(ActionEvent e)
    {
        // A rejected OK returns before dispose(), so the dialog stays open and showDialog() keeps
        // blocking.
        if (e.getSource() == _okButton && !accepted()) return;
        _ok = (e.getSource() == _okButton);
        dispose();
    }
}
