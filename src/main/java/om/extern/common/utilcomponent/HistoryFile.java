/*
 * Keeps a Properties map from purpose keys to folder paths for one user and NE, loading it once in
 * the constructor when kept by file and writing it back only when saveToFile is called. All access
 * to the map goes through synchronized methods. The file path is fixed at construction from the
 * working directory of that moment.
 */
package om.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The folders one user last used on one NE. When kept by file they are read from and written to
 * style/usersettings/history/&lt;user&gt;_&lt;NE IP&gt;.properties under the working directory;
 * otherwise they last as long as the session.
 */
public class HistoryFile implements IHistoryFile
{
    private String strNeIp;
    private boolean blSaveByFile;
    private File file;
    private Properties folders = new Properties();

    public HistoryFile(String strUserName, String strNeIp, boolean blSaveByFile)
    {
        // Null user name and IP become empty text, so the file name is at least "_".
        this.strNeIp = (null == strNeIp) ? "" : strNeIp;
        this.blSaveByFile = blSaveByFile;
        // Characters Windows forbids in file names become underscores; for example user "admin" on
        // NE "fe80::1" gives admin_fe80__1.
        String strName = new StringBuffer().append(null == strUserName ? "" : strUserName).append('_')
            .append(this.strNeIp).toString().replaceAll("[\\\\/:*?\"<>|]", "_");
        file = new File(new StringBuffer(System.getProperty("user.dir")).append(File.separator).append("style")
            .append(File.separator).append("usersettings").append(File.separator).append("history")
            .append(File.separator).append(strName).append(".properties").toString());
        // A missing file, or a history not kept by file, starts empty; a read error is passed to
        // DebugTracer and leaves whatever had been loaded.
        if (blSaveByFile && file.exists())
        {
            InputStream in = null;
            try
            {
                in = new FileInputStream(file);
                folders.load(in);
            }
            catch (IOException e)
            {
                DebugTracer.trace(e);
            }
            finally
            {
                close(in, null);
            }
        }
    }

    /**
     * @return the IP address of the NE this history belongs to
     */
    public String getNeIp()
    {
        return strNeIp;
    }

    public synchronized String getFolderPath(String strKey)
    {
        // A null key is answered with null rather than passed to Properties, which rejects null
        // keys.
        return (null == strKey) ? null : folders.getProperty(strKey);
    }

    public synchronized void addFolderPath(String strKey, String strPath)
    {
        // Properties cannot hold null keys or values, so such pairs are ignored.
        if (null != strKey && null != strPath)
        {
            folders.setProperty(strKey, strPath);
        }
    }

    public synchronized void removeFolderPath(String strKey)
    {
        if (null != strKey)
        {
            folders.remove(strKey);
        }
    }

    public synchronized void saveToFile()
    {
        if (!blSaveByFile)
        {
            return;
        }
        OutputStream out = null;
        try
        {
            // Creates the history folders on first save; the file is then overwritten as a whole.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            folders.store(out, null);
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
        }
        finally
        {
            close(null, out);
        }
    }

    /**
     * Closes whichever stream is not null; each caller passes only one.
     */
    private static void close(InputStream in, OutputStream out)
    {
        try
        {
            if (null != in)
            {
                in.close();
            }
            if (null != out)
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
        }
    }
}
