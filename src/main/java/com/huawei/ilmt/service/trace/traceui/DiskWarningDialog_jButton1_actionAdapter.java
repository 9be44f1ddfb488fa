package com.huawei.ilmt.service.trace.traceui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 功能描述:  磁盘空间预警框确定按钮的事件适配器
 *
 */
final class DiskWarningDialog_jButton1_actionAdapter implements ActionListener {

    /**
     * The adaptee.
     */
    DiskWarningDialog adaptee;

    /**
     * 功能描述:  创建适配器.
     *
     * @param adaptee  被适配的对话框
     */
    DiskWarningDialog_jButton1_actionAdapter(DiskWarningDialog adaptee) {
        // Holds the dialog so button clicks reach its package-private handler unchanged.
        this.adaptee = adaptee;
    }

    /**
     * 功能描述:  将按钮事件转发给对话框
     *
     * @param e  动作的事件
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
