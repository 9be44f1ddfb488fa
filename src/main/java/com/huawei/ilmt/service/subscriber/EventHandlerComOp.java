/*
 * Listens for MML command state changes and shows each event's report in a ResultInfoDlg centred
 * on the application's main frame. A failure while building or showing the dialog is traced, not
 * thrown.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.ilmt.extern.common.util.od.MMLListener;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JFrame;

/**
 * 命令执行的回调监听
 */
public class EventHandlerComOp implements MMLListener {
    /**
     * Read once, when the listener is created, so every dialog is owned by the main frame of that
     * moment.
     */
    private JFrame frame = FrameworkUtilities.getMainFrame();

    private ResultInfoDlg ResultInfoDlg = null;

    /**
	 * 构造方法
	 *  
	 */
    EventHandlerComOp() {
    }

    /**
	 * 响应 MML Event事件
	 * 
	 * @param e
	 *            MMLEvent
	 */
    public void cmdStatedChanged(MMLEvent e) {
        try {
            ResultInfoDlg = new ResultInfoDlg(frame, e.getLmtMMLReport());
            ResultInfoDlg.setLocationRelativeTo(frame);
            ResultInfoDlg.setVisible(true);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EventHandlerComOp", "cmdStatedChanged",
                    "report output error！" + ex.toString());
        }
    }
}
