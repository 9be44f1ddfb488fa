package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
 * Base of the Swing trace option dialogs owned by a trace task manager (the XML dialogs use
 * TrcEventHandler). A subclass that proposes an auto-save file creates and locks it through
 * outStream and fileLock; the lock and stream are released when the dialog is disposed, and the
 * file is removed again while it is still empty.
 */
public abstract class TrcDlg extends BaseDialog implements ItemListener
{
    /**
     * Time stamp of generated file names.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

    public TraceTaskMgr taskMgr = null;

    public String strNodeName = null;

    public short sTaskType = 0;

    public LmtNEInfo lmtNEInfo = null;

    /**
     * Directory, then full path, of the proposed save file.
     */
    protected String strSaveFiledir = null;

    protected File oldAutoSaveFile = null;

    protected FileOutputStream outStream = null;

    protected FileLock fileLock = null;

    public TrcDlg(TraceTaskMgr taskMgr, String strNodeName, short sTaskType)
    {
        super(FrameworkUtilities.getMainFrame(), null);
        this.taskMgr = taskMgr;
        this.strNodeName = strNodeName;
        this.sTaskType = sTaskType;
        this.lmtNEInfo = taskMgr.getLmtNEInfo();
    }

    /**
     * Makes sure the folder of fileName exists (asking before creating it) and that an existing
     * file may be written.
     *
     * @return false when the name has no folder, the user declines, the folder cannot be made or
     *         the file is read-only
     */
    public boolean checkAndMakeDirectory(String fileName, Component superFrame)
    {
        TraceRes traceRes = TraceRes.getInstance();
        File file = new File(fileName);
        File parentDirectory = file.getParentFile();
        if (null == parentDirectory)
        {
            OptionPane.showMessageDialog(superFrame, traceRes.strFilePathInputInvalid);
            return false;
        }
        if (!parentDirectory.exists())
        {
            int result = OptionPane.showConfirmDialog(superFrame,
                MsgDialogUtil.separateDlgString(new StringBuffer()
                    .append(parentDirectory.getAbsolutePath()).append(' ')
                    .append(traceRes.strFileIsNotExist).toString()),
                traceRes.strCreateDirDlgTitle, JOptionPane.YES_NO_OPTION);
            if (JOptionPane.YES_OPTION != result)
            {
                return false;
            }
            if (!parentDirectory.mkdirs())
            {
                OptionPane.showMessageDialog(superFrame, TraceUtil.format(
                    traceRes.strCreateDirectoryFailed, parentDirectory.getAbsolutePath()));
                return false;
            }
        }
        else if (file.exists() && !file.canWrite())
        {
            OptionPane.showMessageDialog(superFrame,
                TraceUtil.format(traceRes.strFileIsReadonly, file.getAbsolutePath()));
            return false;
        }
        return true;
    }

    public void dispose()
    {
        try
        {
            if (null != fileLock)
            {
                fileLock.release();
                fileLock = null;
            }
            if (null != outStream)
            {
                outStream.close();
                outStream = null;
            }
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] release the auto save file error.");
        }
        if (null != oldAutoSaveFile && oldAutoSaveFile.exists() && 0 == oldAutoSaveFile.length())
        {
            oldAutoSaveFile.delete();
        }
        super.dispose();
    }
}
