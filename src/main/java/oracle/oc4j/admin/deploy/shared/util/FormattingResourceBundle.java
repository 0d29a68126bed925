package oracle.oc4j.admin.deploy.shared.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A resource bundle whose messages may take arguments in MessageFormat form.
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

    public String getString(String key, Object[] args)
    {
        return MessageFormat.format(_bundle.getString(key), args);
    }
}
