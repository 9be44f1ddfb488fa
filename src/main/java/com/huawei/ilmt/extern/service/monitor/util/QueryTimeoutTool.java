/*
 * Shows a timeout message when a query gets no answer within QUERY_TIMEOUT_TIME, which is 10
 * seconds. schedule starts a timer task, replacing and stopping any task that is still running, so
 * each call restarts the 10 second window. cancel stops the task, so calling it when the reply
 * arrives prevents the timeout. If the task fires, it re-enables the given components, cancels
 * itself, sends a cancel-query command for the stored header and shows the timeout message on the
 * main frame.
 */
package com.huawei.ilmt.extern.service.monitor.util;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.service.monitor.impl.BackMsgProcess;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JComponent;

/**
 * 1、送出查询请求后，如果超过10s没有收到返回消息，提示：查询超时
 *
 */
public class QueryTimeoutTool {

    //NOTE 定义查询超时时间,单位：毫秒
    public static final long QUERY_TIMEOUT_TIME  = 10000;
    //NOTE 超时定时器
    private LmtTimer queryTimeoutTimer = null;
    //NOTE 网管消息头
    private LmtMsgHeader msgHeader = null;
    //NOTE 定时任务
    private QueryTimeoutTimerTask queryTimeoutTimerTask = null;
    // NOTE "monitorutil/monitor"的LMT资源描述
    private LmtResourceBundle lmtResourceBundle = null;
    //NOTE 需要设置的组件
    private JComponent[] panel = null;
    
    //NOTE "monitor/monitorutil/monitor"的相对路径
    private static final String MONITORUTIL_PATH = new StringBuffer().append(
            File.separator).append("monitor").append(File.separator).append(
            "monitorutil").append(File.separator).append("monitor").toString();

    /**
     * Only stores the arguments and loads the common "monitor/monitorutil/monitor" bundle. Nulls
     * are traced, not rejected.
     */
    public QueryTimeoutTool(LmtMsgHeader msgHeader, JComponent[] panel) {
        //检查参数
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "QueryTimeoutTool", 
                    "QueryTimeoutTool()", "The parameter msgHeader is null.");
        }
        if (null == panel) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "QueryTimeoutTool", 
                    "QueryTimeoutTool()", "The parameter panel is null.");
        }
        
        this.msgHeader = msgHeader;
        this.panel = panel;
        
        queryTimeoutTimer = LmtTimer.getLmtTimer();
      //获取"monitorutil/monitor"资源描述文件
        lmtResourceBundle = LmtResourceBundle.getLmtResBundle(MONITORUTIL_PATH);
    }

    public void schedule() {        
        // Stops the previous task first, so two pending timeouts for the same tool never run at
        // once.
        if (null != queryTimeoutTimerTask
                && queryTimeoutTimer.isRunning(queryTimeoutTimerTask)) {
            queryTimeoutTimer.stopTask(queryTimeoutTimerTask);
        }
        
        queryTimeoutTimerTask = new QueryTimeoutTimerTask();
        // The first run comes after 10000 ms. The fixed-rate period would repeat every 10000 ms,
        // but run calls cancel on its first firing.
        queryTimeoutTimer.scheduleWithFixedRate(queryTimeoutTimerTask, 
                QUERY_TIMEOUT_TIME, QUERY_TIMEOUT_TIME);
    }

    /**
     * 超时定时任务
     */
    private final class QueryTimeoutTimerTask extends TimerTask {

        public void run() {
           
            // Re-enables every non-null component tree, so the screen is usable again after the
            // timeout.
            if(null != panel){
                for(int i = 0; i < panel.length; i ++){
                    if(null != panel[i]){
                        MonitorTools.setAllEnabled(panel[i], true);
                    }
                }
            }
            
            // Stops this task and clears the field before the cancel command and the dialog, so
            // the fixed-rate timer does not fire again.
            QueryTimeoutTool.this.cancel();
            // Passes the header stored by the constructor, which may be null.
            BackMsgProcess.sendCancelQueryCMD(msgHeader);
            
            OperationException ex = new OperationException(
                    lmtResourceBundle.getString("207_QueryIsTimeOut"), null);
            // The message text comes from the bundle by key and is shown with the main frame as
            // parent.
            ex.displayMessage(FrameworkUtilities.getMainFrame());
        }
    }
    
    public void cancel() {                
        if (null != queryTimeoutTimerTask
                && queryTimeoutTimer.isRunning(queryTimeoutTimerTask)) {
            queryTimeoutTimer.stopTask(queryTimeoutTimerTask);
        }
        // Cleared even when the task was not running, so a later cancel or schedule skips
        // stopTask.
        queryTimeoutTimerTask = null;
    }
    
}
