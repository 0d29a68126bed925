/*
 * Builds a one-line question from the archive path and application name and shows it in an
 * OK/Cancel dialog.
 */
package oracle.oc4j.admin.deploy.gui;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Asks the user to confirm deploying an archive under an application name.
 */
public class ConfirmDeployDialog extends OkCancelDialog
{
    public ConfirmDeployDialog(JFrame parent, String appName, File archive)
    {
        super(parent, "Confirm Deploy");
        setName("confirmDeployDialog");
        JLabel label = new JLabel("Deploy " + archive + " as application " + appName + "?");
        label.setName("message");
        layoutDialog(label, true);
    }

    public boolean confirmDeployment()
    {
        // Hands back showDialog's answer unchanged.
        return showDialog();
    }
}
