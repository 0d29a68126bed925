package oracle.oc4j.admin.deploy.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import oracle.oc4j.admin.deploy.shared.Debug;

/**
 * What the deploy tool remembers between runs: archive to application name,
 * application name to archive, and the last folder of the file choosers.
 * Kept in the file .deploytool-appinfo in the user's home, read on first use
 * and written by saveToFile().
 */
public class AppInfoManager
{
    private static Hashtable _info = null;

    private static File getFile()
    {
        return new File(System.getProperty("user.home"), ".deploytool-appinfo");
    }

    private static synchronized Hashtable getInfo()
    {
        if (_info != null) return _info;

        _info = new Hashtable();
        File file = getFile();
        if (!file.exists()) return _info;

        ObjectInputStream in = null;
        try
        {
            in = new ObjectInputStream(new FileInputStream(file));
            _info = (Hashtable)in.readObject();
        }
        catch(Exception e)
        {
            // an unreadable file is taken as empty
            if (Debug.isDebug()) Debug.log(e);
        }
        finally
        {
            try
            {
                if (in != null) in.close();
            }
            catch(Exception e)
            {
            }
        }
        return _info;
    }

    public static void storeObject(Object key, Object value)
    {
        getInfo().put(key, value);
    }

    public static Object getStoredObject(Object key)
    {
        return getInfo().get(key);
    }

    public static synchronized void saveToFile()
    {
        ObjectOutputStream out = null;
        try
        {
            out = new ObjectOutputStream(new FileOutputStream(getFile()));
            out.writeObject(getInfo());
        }
        catch(Exception e)
        {
            System.out.println("Error saving application info: " + e);
            if (Debug.isDebug()) Debug.log(e);
        }
        finally
        {
            try
            {
                if (out != null) out.close();
            }
            catch(Exception e)
            {
            }
        }
    }
}
