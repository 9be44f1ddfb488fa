/*
 * Runs a version download from the network element over FTP and blocks the caller until it ends.
 * downloadVersion returns DOWNLOAD_CANCEL if another patch update is running. Otherwise it starts
 * a worker thread that calls FTPDownloadImp's getDownloadFiles, preDownload, download and
 * postDownload in that order. Meanwhile the calling thread shows the progress view and polls
 * blFinish every 100 ms. When the wait ends, the singleton reference is cleared so the next
 * getInstance builds a new manager.
 */
package com.huawei.ilmt.extern.framework.update;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.update.patchUpdate.PatchUpdateHelper;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.ilmt.framework.update.versionupdate.FTPDownloadImp;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

public final class LMTDownloadVersionMgr
{
    private FTPDownloadImp ftpDownloadImp = null;

    private static LMTDownloadVersionMgr instance = null;
    
    /**
     * Volatile so the caller's polling loop sees the worker's final write.
     */
    private volatile boolean blFinish = false;
    
    /**
     * Written by the worker before it sets blFinish, so it is visible to the caller once the flag
     * reads true.
     */
    private int iReturn = 0;
    
    /**
     * Only DOWNLOAD_CANCEL is returned directly; other results come from FTPDownloadImp's result
     * code, where RESULT_TASK_FAIL and RESULT_TASK_SUCCESS have the same values as DOWNLOAD_FAILED
     * and DOWNLOAD_OK.
     */
    public final static int DOWNLOAD_FAILED = -1;
    public final static int DOWNLOAD_OK = 0;
    public final static int DOWNLOAD_CANCEL = 1;

    private LMTDownloadVersionMgr()
    {
        ftpDownloadImp = FTPDownloadImp.getInstance();
    }
    
    /**
     * Lazily created under the class lock; downloadVersion resets it to null when it returns.
     */
    public synchronized static LMTDownloadVersionMgr getInstance()
    {
        if (null == instance)
        {
            instance = new LMTDownloadVersionMgr();
        }
        return instance;
    }
    
    public boolean isNESupportDownload()
    {
        // Download is refused when running embedded or when the MML port style is "BIN"; otherwise
        // FTPDownloadImp decides.
        if(ConfUtil.isRunEmbeded() || "BIN".equals(PortCommMgr.getInstance().checkMMLPortStyle()))
        {
            return false;
        }
        return ftpDownloadImp.checkNESupport();
    }

    public int downloadVersion(final String versionName)
    {
        //如果正在做补丁升级，退出
        if(PatchUpdateHelper.getInstance().isOtherPatchUpdateRun())
        {
            String strMsg=ResUtil.getString("MoreOnePatchUpdate");
            OptionPane.showMessageDialog(ImapLoginMgr.getInstance().getLoginMainFrame(), strMsg);
            return DOWNLOAD_CANCEL;
        }
        Thread downloadThread = new Thread("ftp-update")
        {
            public void run()
            {
                iReturn = FTPCode.RESULT_TASK_SUCCESS;
                try
                {
                    Thread.sleep(800);
                    ftpDownloadImp.getDownloadFiles(versionName);
                    
                    ftpDownloadImp.preDownload();
                    
                    ftpDownloadImp.download();
                    
                    ftpDownloadImp.postDownload();
                }
                catch (UpdateException e)
                {
                    // Other exceptions are only traced; in both cases the finally block reads the
                    // outcome from FTPDownloadImp, not from the exception.
                    ftpDownloadImp.handError(e);
                }
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                }
                finally
                {
                    iReturn = ftpDownloadImp.getResultCode();
                    // The reset comes after the result code is read, so the code is captured
                    // before cleanAndReinit runs.
                    ftpDownloadImp.cleanAndReinit();
                    // Set last so iReturn is already stored when the caller stops waiting.
                    blFinish = true;
                }
            }
        };
        downloadThread.start();
        
        ftpDownloadImp.showView();
       
        try
        {
            // An interrupt ends the wait at once, and iReturn then holds whatever the worker has
            // written so far, which is 0 if it has not started.
            while(!blFinish)
            {
                Thread.sleep(100);
            }
        }
        catch (InterruptedException e)
        {
           DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LMTDownloadVersionMgr", "downloadVersion", "wait download finish sleeep exception:" + e);
        }
        
        instance = null;
        return iReturn;
    }

}
