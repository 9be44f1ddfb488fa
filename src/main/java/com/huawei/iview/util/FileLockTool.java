/*
 * Decides whether an existing file may be selected by briefly taking an exclusive lock on it: if
 * another holder keeps the lock, the user is told on the Swing event thread and
 * DISAPPROVE_SELECTION is returned, otherwise the probe lock is released and CONFIRM_SELECTION
 * returned. One shared instance is handed out by getInstance.
 */
package com.huawei.iview.util;

import com.huawei.iview.framework.util.FrameworkUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * FileLockTools file lock state check tool class
 */
public final class FileLockTool implements IFileStateChecker
{
    ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.util.Res");

    /**
     * create an instance
     */
    private static FileLockTool instance = null;

    /**
     * the private constructor
     */
    private FileLockTool()
    {
    }

    /**
     * get an instance
     * 
     * @return FileLockTool instance
     */
    public synchronized static FileLockTool getInstance()
    {
        // Lazily creates the single instance; the synchronized method keeps two threads from each
        // creating one.
        if (instance == null)
        {
            instance = new FileLockTool();
        }
        return instance;
    }

    /**
     * tries to lock the existing file; if the lock cannot be acquired, a message is shown
     * and the file is reported as locked.
     * 
     * @param path
     *            include the file path and name
     * @return the state of the file
     */
    public int checkFileState(String path)
    {
        // A blank path or a missing file has nothing to lock, so the selection is confirmed.
        if (path == null || path.trim().length() == 0)
        {
            return CONFIRM_SELECTION;
        }

        File lockFile = new File(path);
        if (!lockFile.exists())
        {
            return CONFIRM_SELECTION;
        }
        FileOutputStream out = null;
        FileChannel fc = null;
        FileLock flo = null;
        try
        {
            // Append mode opens the file for writing without truncating its contents.
            out = new FileOutputStream(lockFile, true);
            fc = out.getChannel();
            // tryLock does not wait: it returns null at once when another program holds a
            // conflicting lock.
            flo = fc.tryLock();
            if (flo == null)
            {
                // The message is queued to the event thread, so this method returns before the
                // dialog is shown.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), res
                                .getString("Selected_File_Is_Locked"));
                    }
                });
                return DISAPPROVE_SELECTION;
            }
        }
        catch (IOException ioexception)
        {
            // An I/O failure is only traced, and the method falls through to confirm the
            // selection.
            DebugTracer.trace(ioexception);
        }
        finally
        {
            // The finally block also runs on the locked-file return, releasing the probe lock
            // before closing channel and stream.
            if (flo != null)
            {
                try
                {
                    flo.release();
                    flo = null;
                }
                catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
            if (fc != null)
            {
                try
                {
                    fc.close();
                    fc = null;
                }
                catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                    out = null;
                }
                catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
        return CONFIRM_SELECTION;
    }

}
