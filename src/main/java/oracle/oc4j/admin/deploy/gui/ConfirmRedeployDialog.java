/*
 * Shows the archive path in a text field that is editable, with a Browse button, only when
 * chooseArchive is set. Browse fills the field from a file chooser; getArchiveFile reads the field
 * after the dialog closes.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user to confirm redeploying an application from an archive. With
 * chooseArchive the archive may be typed or browsed for.
 */
public class ConfirmRedeployDialog extends OkCancelDialog
{
    protected JTextField _archiveField = new JTextField(30);
    protected JButton _browseButton = new JButton("Browse...");
    protected File _archive;

    public ConfirmRedeployDialog(JFrame parent, String appName, File archive, boolean chooseArchive)
    {
        super(parent, "Confirm Redeploy");
        setName("confirmRedeployDialog");
        _archiveField.setName("archive");
        _browseButton.setName("browse");
        _archive = archive;
        if (archive != null) _archiveField.setText(archive.getPath());
        // Without chooseArchive the field is read-only, so getArchiveFile returns the archive
        // handed in, or null.
        _archiveField.setEditable(chooseArchive);

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JLabel("Redeploy application " + appName + " from archive:"), BorderLayout.NORTH);
        panel.add(_archiveField, BorderLayout.CENTER);
        if (chooseArchive)
        {
            // The dialog itself listens to Browse, and only when the button is shown.
            _browseButton.addActionListener(this);
            panel.add(_browseButton, BorderLayout.EAST);
        }
        layoutDialog(panel, true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Every other source goes to the base dialog's handling.
        if (e.getSource() != _browseButton)
        {
            super.actionPerformed(e);
            return;
        }

        // The chooser starts from the field's current path, in the file's folder when it names a
        // file; with an empty field it starts in the chooser's default folder.
        JFileChooser chooser = new JFileChooser(getArchiveFile());
        chooser.setFileFilter(new J2eeArchiveFileFilter());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            // Only an approved choice changes the field; cancelling leaves it as it was.
            _archiveField.setText(chooser.getSelectedFile().getPath());
        }
    }

    public boolean confirmRedeployment()
    {
        return showDialog();
    }

    // the archive to redeploy, null if none is given; the one handed in while its path is unchanged
    public File getArchiveFile()
    {
        // Trimmed text decides: handed /x/app.ear and left unchanged, the same File object
        // returns; edited, a new File is made; blank gives null.
        String path = _archiveField.getText().trim();
        if (_archive != null && path.equals(_archive.getPath())) return _archive;
        return path.length() > 0 ? new File(path) : null;
    }
}
