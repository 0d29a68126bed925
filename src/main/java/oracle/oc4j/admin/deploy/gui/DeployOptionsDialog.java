package oracle.oc4j.admin.deploy.gui;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Asks for the application of a deploy (mode 1: a new name, read with
 * getAppName()), of a redeploy (mode 2) or of a plan fetch (mode 3: one of the
 * deployed applications, read with getApplication()).
 */
public class DeployOptionsDialog extends OkCancelDialog
{
    protected JTextField _appNameField = new JTextField(25);
    protected JComboBox _appsCombo;

    public DeployOptionsDialog(JFrame parent, String[] apps, String defaultApp, int mode, boolean webapp)
    {
        this(parent, apps, defaultApp, mode, webapp, null);
    }

    public DeployOptionsDialog(JFrame parent, String[] apps, String defaultApp, int mode, boolean webapp,
        String currentAppName)
    {
        super(parent, mode == 1 ? "Deploy" : mode == 2 ? "Redeploy" : "Fetch Deployment Plan");
        setName("deployOptionsDialog");
        _appNameField.setName("appName");
        _appsCombo = new JComboBox(apps != null ? apps : new String[0]);
        _appsCombo.setName("apps");
        if (defaultApp != null) setDefaultAppsComboItem(defaultApp);

        if (mode == 1)
        {
            if (currentAppName != null) _appNameField.setText(currentAppName);
            layoutDialog(form(new String[] { "Application name:" }, new JComponent[] { _appNameField }), true);
        }
        else layoutDialog(form(new String[] { "Application:" }, new JComponent[] { _appsCombo }), true);
    }

    // selects the given application if it is among the deployed ones
    public void setDefaultAppsComboItem(String appName)
    {
        _appsCombo.setSelectedItem(appName);
    }

    // the chosen deployed application
    public String getApplication()
    {
        return (String)_appsCombo.getSelectedItem();
    }

    // the name entered for a new deployment
    public String getAppName()
    {
        return _appNameField.getText().trim();
    }
}
