package oracle.oc4j.admin.deploy.shared.util;

import java.util.ResourceBundle;

/**
 * A named resource bundle of messages.
 */
public class FormattingResourceBundle
{
    /** The messages of the deployment code. */
    public static final FormattingResourceBundle DeploymentMessages =
        new FormattingResourceBundle("oracle.oc4j.admin.deploy.shared.util.DeploymentMessages");

    private ResourceBundle _bundle;

    public FormattingResourceBundle(String baseName)
    {
        _bundle = ResourceBundle.getBundle(baseName);
    }

    public String getString(String key)
    {
        return _bundle.getString(key);
    }
}
