package oracle.oc4j.admin.deploy.gui;

/**
 * Told by a status dialog when the user presses its cancel button.
 */
public interface DialogListener
{
    public void cancelButtonPressed();
}
