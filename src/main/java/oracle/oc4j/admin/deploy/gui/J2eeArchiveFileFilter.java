package oracle.oc4j.admin.deploy.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and .ear, .war, .jar and .rar archives.
 */
public class J2eeArchiveFileFilter extends FileFilter
{
    public boolean accept(File f)
    {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        return name.endsWith(".ear") || name.endsWith(".war") || name.endsWith(".jar") || name.endsWith(".rar");
    }

    public String getDescription()
    {
        return "J2EE archives (*.ear, *.war, *.jar, *.rar)";
    }
}
