package com.huawei.ilmt.extern.framework.update;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.update.ImapDownloadDlg;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapViewMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.Download;
import com.huawei.imapm.stub.DownloadHolder;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.ReqFileDirInfo;
import com.huawei.imapm.stub.ReqFileDirInfoHolder;
import com.huawei.imapm.stub.RespFileDirInfoHolder;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Download class and ILMTClient base class are individual, 
 * so it has its own a thread no matter show progress dialog or not
 *
 */
public final class LmtDownloadUtil extends LmtDownloadInterfacePlus implements
        ImapViewMgr, LmtMsgHandler
{
    public static final int ERROR_WHILE_LOAD = -1;
    private static final int PARAM_NULL = -100;
    private static final int GET_FILE_LIST_CMD = 35;
    private static final short MAX_PROGRESS = 100;
    private static final int THREAD_SLEEP_TIME = 100;
    // types above this value are uploads
    private static final byte LOAD_FLAG = 50;
    private static final int RETURN_SUCCESS = 0;

    private LmtMsgHeader header = null;// frame work request paramater header
    private int iResult = RETURN_SUCCESS;// download file result.

    private LmtDownloadReportHandler lmtDownloadReportHandler = null;

    // indicate the dialog's information refresh type.
    // to indicate downloading information continue or over.
    private static final int LOAD_CONTINUE = 1;
    private static final int LOAD_FINISH = 0;

    // show guage ?
    private boolean blShowGuage = false;
    private String strLoadFileName = "";
    private short sProgress = 0;

    private ImapDownloadDlg myView = null;
    // the server load thread
    private Thread serverDownloadThread = null;
    // the load request point
    private Download load = null;

    // the error code wile load
    private volatile int iErrCode = 0;
    // send quit xml flag
    private volatile boolean blSendCMD = true;

    // implementation instance
    private static LmtDownloadUtil instance = null;

    /**
     * This guards myView and is the monitor the worker thread waits on until the dialog exists.
     */
    private Object dlgLock = new Object();

    // for singleton
    private LmtDownloadUtil()
    {
    }

    /**
     * create instance
     */
    public synchronized static LmtDownloadInterface getInstance()
    {
        // Both factory methods share this one instance, so only one load state exists at a time.
        if (null == instance)
        {
            instance = new LmtDownloadUtil();
        }
        return instance;
    }

    public synchronized static LmtDownloadInterfacePlus getDownloadInterfacePlusInstance()
    {
        if (null == instance)
        {
            instance = new LmtDownloadUtil();
        }
        return instance;
    }

    public int setDownloadReportHandler(
            LmtDownloadReportHandler lmtDownloadReportHandler)
    {
        // A null handler keeps the previous handler and returns PARAM_NULL.
        if (null != lmtDownloadReportHandler)
        {
            this.lmtDownloadReportHandler = lmtDownloadReportHandler;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtDownloadUtil",
                    "setDownloadReportHandler",
                    "LmtDownloadReportHandler parameter is null");

            return PARAM_NULL;
        }
        return RETURN_SUCCESS;
    }

    /**
     * download fucntion
     */
    public int download(Download down, boolean isShowGuage)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                "download", "Enter download function");
        if (null == down)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "download", "load parameter is null");
            return PARAM_NULL;
        }

        return load(down, isShowGuage);
    }

    public int upload(Download up, boolean isShowGuage)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                "upload", "Enter upload function");
        if (null == up)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "upload", "load parameter is null");
            return PARAM_NULL;
        }

        return load(up, isShowGuage);
    }

    private int load(Download load, boolean blShowGuage)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil", "load",
                "Enter load function");
        if (null == load)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "load", "load parameter is null");
            return PARAM_NULL;
        }
        iErrCode = 0;
        blSendCMD = true;
        this.load = load;
        this.blShowGuage = blShowGuage;
        // startLoad must come after blSendCMD is set to true, because the worker loops on that
        // flag and the wait below polls it.
        startLoad();

        if (blShowGuage)
        {
            showView(null, null);
        }
        else
        {
            // wait until the load thread has finished
            try
            {
                // This polls every THREAD_SLEEP_TIME (100 ms) until the worker clears blSendCMD.
                // An interrupt ends the wait early, keeps the interrupt status and returns
                // ERROR_WHILE_LOAD while the load still runs.
                while (blSendCMD)
                {
                    // awake after 100 msec.
                    Thread.sleep(THREAD_SLEEP_TIME);
                }

            }
            catch (InterruptedException ex)
            {
                // catch sleep exception
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtDownloadUtil",
                        "load", ex.toString());
                Thread.currentThread().interrupt();
                if (blSendCMD)
                {
                    return ERROR_WHILE_LOAD;
                }
            }
        }
        // The result is 0 on success, the sendCMD error, ERROR_WHILE_LOAD or the server's Result
        // code. With the gauge shown, this is reached after showView returns.
        return iErrCode;
    }

    /**
     * get file list from the ILMTServer
     *
     * @param req
     *            the data struct of request parameter.
     * @param respHolder
     *            the holder of response data struct.
     * @return the handle result,and set
     * it's value to iResult.
     */
    public int getFileList(ReqFileDirInfo req, RespFileDirInfoHolder respHolder)
    {
        if (null == req)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtDownloadUtil",
                    "getFileList",
                    "ReqFileDirInfo parameter is null");

            return PARAM_NULL;
        }

        if (null == respHolder)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtDownloadUtil",
                    "getFileList",
                    "RespFileDirInfoHolder parameter is null");

            return PARAM_NULL;
        }

        // path convert from UNICODE to site
        req.FileDirPath = MiscUtil.convertEncode2(req.FileDirPath);

        ReqFileDirInfoHolder reqHolder = new ReqFileDirInfoHolder(req);

        LmtMsgHeader header = CommunicateUtil.getMsgHeader(CommunicateUtil
                .getDefaultNeInfo());
        // This local header leaves the shared header of a running load untouched.
        header.CommandID = GET_FILE_LIST_CMD;
        
        reqHolder.value.FtpSvrPort = expandPortField(reqHolder.value.FtpSvrPort);

        // send the request xml to server.
        iResult = ImapCommMgr.getInstance().sendCMD(header, reqHolder,
                respHolder);

        if ((0 == iResult))
        {
            // path convert from site to UNICODE
            int iRespLength = respHolder.value.FileDirInfoValue.length;
            for (int i = 0; i < iRespLength; i++)
            {
                respHolder.value.FileDirInfoValue[i].FileDirName = MiscUtil
                        .convertEncode(respHolder.value.FileDirInfoValue[i].FileDirName);
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "getFileList", "Get file list success");
        }
        else
        {
            DebugTracer
                    .trace(1,
                            "LmtDownloadUtil",
                            "getFileList",
                            (new StringBuffer("Get file list fail, error code = ")
                                    .append(iResult)).toString());
        }

        return iResult;
    }

    /**
     * main operation of load from server.
     */
    private void serverLoad()
    {
        // translance the file's path and name to MBCS
        load.RootPath = MiscUtil.convertEncode2(load.RootPath);
        // The conversions write back into the caller's Download object, so it holds converted
        // names after the call.
        int iLoadLength = load.DownloadInfoValue.length;
        for (int i = 0; i < iLoadLength; i++)
        {
            load.DownloadInfoValue[i].RemoteName = MiscUtil
                    .convertEncode2(load.DownloadInfoValue[i].RemoteName);
            load.DownloadInfoValue[i].LocalName = MiscUtil
                    .convertEncode2(load.DownloadInfoValue[i].LocalName);
        }

        // initialize struct
        DownloadHolder downloadHolder = new DownloadHolder(load);
        DownloadReportHolder downloadReportHolder = new DownloadReportHolder();

        // The port is expanded once, before the loop, so the "|A|S" style flags are not appended
        // again on each resend.
        downloadHolder.value.Port = expandPortField(downloadHolder.value.Port);
        
        // The same request is resent while the server answers LOAD_CONTINUE (1). LOAD_FINISH (0)
        // ends with success, and any other Result becomes the error code. Every exit clears
        // blSendCMD before closeView, which releases a caller waiting in load without a gauge.
        while (blSendCMD)
        {
            // send upload or download CMD to ILMTServer.
            iResult = ImapCommMgr.getInstance().sendCMD(header, downloadHolder,
                    downloadReportHolder);

            // means send xml error
            if (0 != iResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad",
                        "sendCMD error. error code = " + iResult);
                iErrCode = iResult;
                blSendCMD = false;
                // disable the dailog.
                closeView();
                return;
            }
            // get switch's function paramter response Holder's value is null
            if (null == downloadReportHolder.value)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad", "DownloadRspHolder.value is null");
                iResult = ERROR_WHILE_LOAD;
                iErrCode = iResult;
                // print message to debug or info
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad", "Error Code = " + iErrCode);
                blSendCMD = false;
                // disable the dailog.
                closeView();
                return;
            }

            switch (downloadReportHolder.value.Result)
            {
            case LOAD_FINISH:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad", "download success");
                // Progress is forced to MAX_PROGRESS on success, whatever the last report said.
                updateViewDate(MAX_PROGRESS, null);
                blSendCMD = false;
                // disable the dailog.
                closeView();
                return;

            case LOAD_CONTINUE:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad", "download, continue...");
                break;

            default:
                // return failed,and remove the the views from view queue.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "serverLoad", "error desc = "
                                + downloadReportHolder.value.Info);
                iErrCode = downloadReportHolder.value.Result;
                blSendCMD = false;
                // disable the dailog.
                closeView();
                return;
            }
        }
    }

    private void startLoad()
    {
        header = CommunicateUtil.getMsgHeader(CommunicateUtil
                .getDefaultNeInfo());
        header.CommandID = 24;

        // this step while get the correspond between CmID and View
        register(header);

        // create and excute a new thread,and ready for show Upgrading Dialog.
        serverDownloadThread = new Thread("FTP-LmtDownloadUtil")
        {
            public void run()
            {
                // wait until the progress dialog has been created
                synchronized (dlgLock)
                {
                    // With the gauge on, the worker blocks here until showView creates the dialog
                    // and calls notifyAll. That is why load starts the thread before calling
                    // showView. The loop re-checks the condition after each wakeup, and an
                    // interrupt is only logged before waiting again.
                    while (blShowGuage && null == myView)
                    {
                        try
                        {
                            dlgLock.wait();
                        }
                        catch (InterruptedException e)
                        {
                            DebugTracer
                                    .trace(1,
                                            "",
                                            "run dlgLock wait exception",
                                            e.toString());

                        }
                    }
                }

                // send the upload or download CMD until the load ends
                serverLoad();
            }
        };
        serverDownloadThread.start();
    }

    /**
     * Handles the load progress reports sent by the ILMTServer.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
    {
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "handleMessage", "Client isn't online!");
            return PARAM_NULL;
        }

        if (null == lmtMsgHeader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "handleMessage", "LmtMsgHeader parameter is null");

            return PARAM_NULL;
        }
        if (null == byteArray)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "handleMessage", "ByteArray parameter is null");

            return PARAM_NULL;
        }
        // A mismatch is only logged, and the report is still processed.
        if (24 != lmtMsgHeader.CommandID)
        {
            // command Id not good
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "handleMessage", "Header.CommandID error");
        }

        DownloadReportHolder downloadReportHolder = new DownloadReportHolder();
        // translant the ILMT response to struct
        ImapCommMgr.getInstance().byte2Struct(byteArray, downloadReportHolder);
        int reportValue = downloadReportHolder.value.Result;

        // Reports update the dialog only while the stored progress is at most MAX_PROGRESS (100).
        if (blShowGuage && MAX_PROGRESS >= sProgress)
        {
            // get file name for updating view data from struct
            String sTempFileName = MiscUtil
                    .convertEncode(downloadReportHolder.value.Info);
            short sTempProcess = downloadReportHolder.value.Progress;

            // update the display data,then i can use them to flush the dialog
            // view.
            updateViewDate(sTempProcess, sTempFileName);

            // print current progress
            if (1 >= DebugTracer.getTraceLogLevel()
                    && DebugTracer.isEnableDebug())
            {
                String strInfo = new StringBuffer().append(strLoadFileName)
                        .append(" | ").append(sProgress).append('%').append(
                                " | errCode = ").append(reportValue).toString();

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "handleMessage", strInfo);
            }

            // update view
            refreshView(null);
        }

        // deliver response to caller
        if (null != lmtDownloadReportHandler)
        {
            lmtDownloadReportHandler.processReport(downloadReportHolder);
        }

        return RETURN_SUCCESS;
    }

    /**
     * register the corresponding of my CMDID and this handler
     *
     * @param header
     *            my CMDID
     */
    private void register(LmtMsgHeader header)
    {
        ImapCommMgr.getInstance().registerMsgHandler(header, this);
    }

    /**
     * remove the corresponding of my CMDID and this handler
     *
     * @param header
     *            my CMDID
     */
    private void unRegister(LmtMsgHeader header)
    {
        ImapCommMgr.getInstance().unregisterMsgHandler(header);
    }

    /**
     * disable view and remove view from view's queue
     */
    private void closeView()
    {
        // remove my CMDID from handler's map.
        unRegister(header);
        synchronized (dlgLock)
        {
            if (!blShowGuage
                    || (blShowGuage && null == myView))
            {
                return;
            }
        }

        // invokeAndWait cannot be called from the event dispatch thread, so that case disposes the
        // dialog directly.
        if (SwingUtilities.isEventDispatchThread())
        {
            disableView();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        disableView();
                    }
                });
            }
            catch (InterruptedException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "closeView", "exception:" + e);
            }
            catch (InvocationTargetException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                        "closeView", "exception:" + e);
            }
        }
    }

    private synchronized void updateViewDate(short sProcess, String strFileName)
    {
        if (-1 != sProcess)
        {
            this.sProgress = sProcess;
        }
        if (null != strFileName)
        {
            this.strLoadFileName = strFileName;
        }
    }

    private int getProgress()
    {
        return (int) this.sProgress;
    }

    private String getDownloadFileName()
    {
        return this.strLoadFileName;
    }

    /**
     * Creates and shows the progress dialog.
     */
    public int showView(String strInfo, Object objData)
    {
        String title = null;
        // The title depends only on the first entry, so DownloadInfoValue needs at least one
        // entry. Type values above LOAD_FLAG (50) mean upload: 51 gives "Upload_Title" and 50
        // gives "Download_Title". byteValue keeps only the low 8 bits, so a type of 300 is tested
        // as 44.
        byte btType = new Short(load.DownloadInfoValue[0].Type).byteValue();
        title = (LOAD_FLAG < btType) ? "Upload_Title" : "Download_Title";
        final ImapDownloadDlg dlg = new ImapDownloadDlg(title);
        dlg.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                synchronized (dlgLock)
                {
                    // notifyAll wakes the worker thread waiting in startLoad for the dialog,
                    // once the dialog is open.
                    myView = dlg;
                    dlgLock.notifyAll();
                }
            }
        });
        // just call the dialog's show function
        // we use it in the same thread.
        dlg.show();

        return RETURN_SUCCESS;
    }

    /**
     * there is no model data.
     */
    public Object getModelData()
    {
        return null;
    }

    /**
     * flush the dialog's DisplayInfo to View.
     */
    public void refreshView(Object objData)
    {
        // me do not show view
        if (!blShowGuage)
        {
            return;
        }

        try
        {
            // update the view on the event dispatch thread
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // The dialog is read under dlgLock because disableView may dispose it and set
                    // it to null from another thread.
                    synchronized (dlgLock)
                    {
                        if (null != myView)
                        {
                            // flush the dialog's progress cute
                            myView.progressbar.setValue(getProgress());

                            // set the download file name's label to dialog.
                            myView.info.setText(getDownloadFileName());
                        }
                    }
                }
            });
        }
        catch (InterruptedException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "refreshView", "exception:" + e);
        }
        catch (InvocationTargetException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDownloadUtil",
                    "refreshView", "exception:" + e);
        }

    }

    /**
     * always accepts the input
     */
    public int checkViewInput(StringBuffer strBuff)
    {
        // because we has gotten the information from Download parameter.
        // i think it is unnessary
        return RETURN_SUCCESS;
    }

    /**
     * close the dialg.
     */
    public void disableView()
    {
        synchronized (dlgLock)
        {
            if (null != myView)
            {
                myView.dispose();
                // Clearing the reference makes later refreshView and closeView calls skip the
                // dialog.
                myView = null;
            }
        }
    }

    public void enableView()
    {
    }
    
    /**
     * Appends the transfer mode and the connection type flags to the port field.
     * @param originPort
     * @return the expanded port field, or null if originPort is null
     */
    private String expandPortField(String originPort)
    {
        if (null == originPort)
        {
            return null;
        }
        
        StringBuffer sb = new StringBuffer(originPort);
        if (isPassiveMode())
        {
            sb.append("|A");
        }
        else
        {
            sb.append("|O");
        }
        
        switch (getConnectType())
        {
            case 2:
            {
                sb.append("|S");
                
                break;
            }
            
            default:
            {
                sb.append("|N");
                break;
            }
        }

        return sb.toString();
    }

}
