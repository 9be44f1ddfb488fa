/*
 * An internal frame that hosts one trace message panel, set by setPane, in its center, with a
 * hidden pause notice label at the bottom. Closing runs in two steps: preProcess passes the
 * frame's save flag into a TrcPanel and returns the panel's preClose answer, then
 * internalFrameClosing removes the panel, calls its closePanel and tells ExplainManager that this
 * window id has closed. Next and previous trace navigation goes to the TrcPanel's helper. setPane
 * has to run first, since the other methods use the stored processor.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcMsgView;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

/**
 * 跟踪内部帧窗口，承载跟踪面板
 */
public class TrcInternalFrame extends InternalFrame implements OpenOtherTrcMessage {

    /**
     * Must also be a JPanel, since setPane, internalFrameClosing and getIntegrationPanel cast it.
     */
    private TraceMsgProcessable msgProcesser = null;

    // 暂停显示标签 
    private JLabel pauseLabel = new JLabel();

    protected TraceRes resource = TraceRes.getInstance();

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * One formatter shared by all frames, used to timestamp the pause text and the pause and
     * resume log lines.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat(DATE_FORMAT);

    /**
     * Copied into the TrcPanel only in preProcess, so setBlSaveMsg has to be called before closing
     * to have any effect.
     */
    private boolean blSaveMsg = true;

    /**
     * @param strTitle String 内部帧标题
     */
    public TrcInternalFrame(String strTitle) {
        super(strTitle);
    }

    /**
     * 设置中断显示面板，即显示“暂停显示消息 ”，指示状态监控面板的显示状态。
     * 
     * @param msgTable 消息显示表格
     * @param isPauseDisplay 是否中断
     */
    public void setPauseDisplyPanel(final TrcMsgView msgTable, final boolean isPauseDisplay) {
        if (isPauseDisplay) {
            String date = FORMAT.format(new Date());

            // Label text is timestamp, colon, then the pause resource text, and the table
            // background is copied so the opaque label matches it.
            pauseLabel.setText(new StringBuffer().append(date).append(':').append(resource.strPauseDisplay).toString());

            pauseLabel.setBackground(msgTable.getBackground());
            pauseLabel.setVisible(true);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                            "public void setPauseDisplyPanel(TrcMsgView msgTable, boolean isPauseDisplay)", new StringBuffer().append(
                                            date).append(" : Pause display trace message").toString());
        } else {
            // Resuming only hides the label, and the old text is replaced on the next pause.
            pauseLabel.setVisible(false);

            String date = FORMAT.format(new Date());
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                            "public void setPauseDisplyPanel(TrcMsgView msgTable, boolean isPauseDisplay)", new StringBuffer().append(
                                            date).append(" : Resume display trace message").toString());
        }
    }

    /**
     * 设置消息处理组件
     * 
     * @param msgProcesser TraceMsgProcessable 消息处理组件
     */
    public void setPane(TraceMsgProcessable msgProcesser) {
        // A null processor is only logged, not rejected.
        if (null == msgProcesser) {
            DebugTracer
                            .trace(1, "[Trace] TrcInternalFrame", " public void setPane(TraceMsgProcessable msgProcesser)",
                                            "the param msgProcesser is null");
        }

        this.msgProcesser = msgProcesser;
        this.getContentPane().add((JPanel) msgProcesser, BorderLayout.CENTER);
        
        // The label is added opaque and hidden, so the background set on pause shows once it
        // becomes visible.
        this.getContentPane().add(pauseLabel, BorderLayout.SOUTH);
        pauseLabel.setOpaque(true);
        pauseLabel.setVisible(false);
    }

    /**
     * 关闭组件前，保存跟踪消息的预处理。
     */
    public boolean preProcess() {
        // If setting the flag or preClose throws, the error is logged and true is still returned,
        // so the frame counts as closable.
        boolean result = true;
        try {
            // Only a TrcPanel takes the save flag, and any other processor just gets preClose.
            if (msgProcesser instanceof TrcPanel) {
                ((TrcPanel)msgProcesser).setBlSaveMsg(blSaveMsg);
            }
            result = msgProcesser.preClose();
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Closing internal frame error.");
        }
        
        return result;
    }

    /**
     * 关闭组建的情况下的扩展措施。执行 msgProcesser.closePanel(); 
     * 
     * @param e InternalFrameEvent
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        // A null event is only logged, since the event is not used below.
        if (null == e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcInternalFrame", "public void internalFrameClosing(InternalFrameEvent e)",
                            "the param e is null");
        }

        try {
            // All three steps share one try, so if remove or closePanel throws, ExplainManager is
            // not told about the closed window id.
            this.getContentPane().remove((JPanel) msgProcesser);
            msgProcesser.closePanel();

            // 关闭面板后，执行面板帧关闭事件 
            ExplainManager.getInstance().closeFrame(this.getWindowId());
        } catch (Exception exception) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, exception, "[Trace] Closing panel or frame error.");
        }
    }

    public JPanel getIntegrationPanel() {
        // Before setPane, each call returns a new empty panel.
        if (null == msgProcesser) {
            return new JPanel();
        }
        return (JPanel) msgProcesser;
    }

    /**
     * 打开并启动下一个跟踪
     */
    public void openNextTrcMessage() {
        ((TrcPanel)msgProcesser).trcPanelHelper.openNextTrcMessage();
    }

    /**
     * 打开并启动上一个跟踪
     */
    public void openPreTrcMessage() {        
        ((TrcPanel)msgProcesser).trcPanelHelper.openPreTrcMessage();
    }

    
    public boolean isBlSaveMsg() {
        return blSaveMsg;
    }

    
    public void setBlSaveMsg(boolean blSaveMsg) {
        this.blSaveMsg = blSaveMsg;
    }

}
