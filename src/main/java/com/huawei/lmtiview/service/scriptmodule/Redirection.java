package com.huawei.lmtiview.service.scriptmodule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import javax.swing.JOptionPane;

import textComponent.log.DebugTracer;

/**
 * Redirection process
 *
 *
 */
public class Redirection {

    /**
     * file output stream
     */
    private FileChannel fileOutChannel;

    /**
     * file-lock
     */
    private FileLock fileLock;

    /**
     * constructor
     * @param strFile file name
     * @throws IOException if other process has locked the channel
     */
    Redirection(final String strFile) throws IOException {
        this(new File(strFile));
    }
    /**
     * constructor
     * @param file file name
     * @throws IOException if other process has locked the channel
     */
    Redirection(final File file) throws IOException {
        // Opening the stream truncates the file before the lock is tried, even when locking then
        // fails.
        fileOutChannel = new FileOutputStream(file).getChannel();
        if (!lockFile()) {
            fileOutChannel.close();
            throw new IOException();
        }
    }

    /**
     * Locks the channel.
     * @return true if lock succeeded
     */
    private boolean lockFile() {
        try {
            // tryLock returns null when another process holds the lock. That case shows a dialog,
            // and the constructor then throws.
            fileLock = fileOutChannel.tryLock();
            if (null != fileLock) {
                return true;
            } else {
                JOptionPane.showMessageDialog(ScriptModuleUtilities.getScriptModulePanel(),
                        ScriptModuleUtilities.getResource().getString("FileWriteError"),
                        ScriptModuleUtilities.getResource().getString("RedirectionMenu"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } catch (final IOException e) {
            DebugTracer.trace(e);
            return false;
        }
    }
    /**
     * release fileLock and fileOutStream
     */
    public void releaseFile() {
        try {
            // The lock is released before the channel is closed. Null fields make a repeated call
            // a no-op.
            if (null != fileLock) {
                fileLock.release();
                fileLock = null;
            }
            if (null != fileOutChannel) {
                // force(false) flushes content but not file metadata before closing.
                fileOutChannel.force(false);
                fileOutChannel.close();
                fileOutChannel = null;
            }
        } catch (final IOException e) {
            DebugTracer.trace(e);
        }
    }
    /**
     * write content to file
     * @param strValue content to be written
     */
    public void write(final String strValue) {
        // Errors are traced, not thrown. After releaseFile the channel is null, so a later write
        // only traces.
        try {
            PublicFun.writeDataIntoFile(fileOutChannel, strValue);
        } catch (final Exception e) {
            DebugTracer.trace(e);
        }

    }
}
