package com.huawei.lmtiview.service.progressmgr;

import com.huawei.ilmt.extern.framework.AsynMMLListener;
import com.huawei.ilmt.extern.framework.AsynMMLManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

import javax.swing.SwingUtilities;

/***************************************************************************
 *Purpose:  ProgressMsgHandler is used to handle the MML report,

 **************************************************************************/
public class ProgressMsgHandler extends AsynMMLListener
{
    private final String moduleName = "ProgressMsgHandler";

    // the MgrPanel instance
    private ProgressMgrPanel panel;

    private LmtNEInfo neinfo = null;

    private static final int PUTTOALL = 0;

    private static final int PUTTOMAINTINANCE = 2;

    /**
     * register the MMLListener
     * 
     */
    private boolean registerMMLListener()
    {
        // add the interface to receive the report
        return AsynMMLManager.getInstance(neinfo).addAsynMMLListener(this);
    }

    /**
     * unregister the MMLListener
     * 
     */
    private void unRegisterMMLListener()
    {
        AsynMMLManager.getInstance(neinfo).removeAsynMMLListener(this);
    }

    /**
     * handel the report, invoked by framework
     * 
     * @param report
     * @return 0 if the report is a progress report, otherwise 2
     */
    public synchronized int handleAsynMMLReport(MMLReport report)
    {
        // Claimed reports return PUTTOALL even when processMsg drops them. All other reports
        // return PUTTOMAINTINANCE.
        if (checkMMLReport(report))
        {
            processMsg(report);
            return PUTTOALL;

        }
        return PUTTOMAINTINANCE;// not to handle
    }

    /**
     * need to handle report, invoked by framework
     * 
     * @return true
     */
    public synchronized boolean isNeedParseReport()
    {
        return true;
    }

    @Override
    public void dispose()
    {
        unRegisterMMLListener();

    }

    /**
     * check out the report is wholely correct or not
     * 
     * @param report the report from Ne;
     */
    public synchronized boolean checkMMLReport(MMLReport report)
    {
        // the report is handled only if its result description contains the progress report name
        String progressName = ProgressMgrRes.PROGRESS_REPORT;
        // A null result description counts as empty. A report is claimed when the progress report
        // name appears anywhere in it.
        String infoExplained = ProgressMgrRes.checkStr(report.ResultDesc).trim();
        if (infoExplained.indexOf(progressName) >= 0)
        {
            return true;
        }
        return false;
    }

    /**
     * wholly process the report at the method
     * 
     * @param progressRecord the report from NE
     * @return always 0
     */
    private int processMsg(MMLReport progressRecord)
    {
        // MML report content
        String strReport = ProgressMgrRes.checkStr(progressRecord.Report);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName, "processMsg, StrReport = ", strReport);

        // parse the report into a task info
        TaskInfo taskInfo = new TaskInfo(progressRecord);
        // The status is checked before the deleted-task filter, which can remove a key from the
        // deleted list. Only reports passing both checks reach the panel.
        if (!taskInfo.checkReportStatus())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName, "processMsg, report is invalidated", "");
            return PUTTOALL;
        }

        // if report is in the delete report vector, then the report is deleted
        if (!panel.filterInvalidReport(taskInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName, "processMsg, report is deleted", "");
            return PUTTOALL;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName, "processMsg, taskInfo = ", taskInfo.reportType
                + taskInfo.sessionID + taskInfo.description + taskInfo.status + taskInfo.progress + taskInfo.infoExplained);

        refreshPanel(taskInfo);
        return PUTTOALL;
    }

    /**
     * set the NE info and the progress panel instance
     * 
     * @param lmtNEInfo the ne info
     * @param progressPanel the instance of ProgressMgrPanel
     * @return TRUE if succeed
     */
    public synchronized boolean setMsgPanel(LmtNEInfo lmtNEInfo, ProgressMgrPanel progressPanel)
    {
        // The fields are set before registering so that the first callback already sees the panel.
        // processMsg needs panel set before any report arrives.
        this.neinfo = lmtNEInfo;
        this.panel = progressPanel;
        return registerMMLListener(); // add the package to register
    }

    /***
     * update the panel to real-time display progress.
     * 
     * @param taskInfo
     */
    public synchronized void refreshPanel(final TaskInfo taskInfo)
    {
        /* the panel is updated on the event dispatch thread only for reports from other threads */
        if (!SwingUtilities.isEventDispatchThread())
        {
            // handleReport has to run on the event dispatch thread, where the timer and menu
            // actions also change the model. invokeLater only queues the call, so this returns
            // before the panel is updated.
            try
            {
                /* refresh interface */
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        panel.handleReport(taskInfo);
                    }
                });
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, "refreshPanel()",
                        "Failed To refresh user interface!");
            }
        }

    }
}
