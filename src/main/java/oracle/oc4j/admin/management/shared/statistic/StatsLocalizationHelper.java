package oracle.oc4j.admin.management.shared.statistic;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Provides access to the localized messages.
 */
public class StatsLocalizationHelper
{
    /** The name of the resource bundle. */
    private static final String resourceBundleLocation_ = "oracle/oc4j/admin/management/mbeans/Messages";

    /** The contents of the resource bundle. */
    private static final ResourceBundle resourceBundle_ =
        ResourceBundle.getBundle(resourceBundleLocation_);


    /** Prevents instantiation. */
    private StatsLocalizationHelper()
    {
    }


    /**
     * Returns the text in question.
     *
     * @param name the name of the text in question
     * @return the text in question
     */
    public static final String getLocalizedMessage(final String name)
    {
        // Throws MissingResourceException for an unknown key. The bundle is loaded once, for the
        // default locale, when the class is first used.
        return resourceBundle_.getString(name);
    }
    /**
     * Returns the text in question.
     *
     * @param name the name of the text in question
     * @param param the parameter to pass to the corresponding java.text.MessageFormat
     * @return the text in question
     */
    public static final String getLocalizedMessage(final String name, final String param)
    {
        String[] params = new String[1];
        params[0] = param;
        // Delegates to the array form, so the message always goes through MessageFormat.
        return getLocalizedMessage(name, params);
    }
    /**
     * Returns the text in question.
     *
     * @param name the name of the text in question
     * @param param1 the parameter 1 to pass to the corresponding java.text.MessageFormat
     * @param param2 the parameter 2 to pass to the corresponding java.text.MessageFormat
     * @return the text in question
     */
    public static final String getLocalizedMessage(final String name, final String param1, final String param2)
    {
        String[] params = new String[2];
        params[0] = param1;
        params[1] = param2;
        return getLocalizedMessage(name, params);
    }
    /**
     * Returns the text in question.
     *
     * @param name the name of the text in question
     * @param params parameters to pass to the corresponding java.text.MessageFormat
     * @return the text in question
     */
    public static final String getLocalizedMessage(final String name, final String[] params)
    {
        String message = resourceBundle_.getString(name);
        // Placeholders are {0}, {1} and so on; for example "{0} of {1}" with a and b gives "a of
        // b". Single quotes in the message act as escapes.
        return (MessageFormat.format(message, params));
    }
}
