package oracle.oc4j.admin.deploy.gui;

import javax.swing.JOptionPane;

/**
 * Message and question dialogs of the deploy tool. The questions return the
 * JOptionPane option chosen (CLOSED_OPTION when the dialog is closed).
 */
public class GuiUtil
{
    public static void errDialog(String message)
    {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static int showYesNoDialog(String title, String message)
    {
        return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
    }

    public static int showYesNoCancelDialog(String title, String message)
    {
        return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    }
}
