/*
 * Shows a modal dialog that lists the download task held in a caller-supplied table model and lets
 * the user either take over that task or stop it on the network element. Access sends GET DLDADM.
 * On a matching success reply it stores a DLD SOFTWARE entry in slot 0 of the module's command
 * vector, sets the prompt label in SoftwareMgrMoudle.commandStrMap and switches the owning update
 * dialog to a progress panel. Stop sends STP FTP, adding the session ID from the model's last row
 * when the module reports V18 and that row names one, and closes the dialog on success. The access
 * and stop buttons are disabled while a command is in flight and re-enabled after a failed send or
 * reply, while close and cancel ask for confirmation before shutting the whole update frame.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/*
 * 任务信息对话框
 */
public class DownLoadTaskDialog extends JDialog {

    /**
     * Command entry that saveCMDStr builds for the progress panel, with the keys cmdStr, labStr
     * and detail.
     */
    private HashMap taskCMDMap = null;

    /**
     * Command vector array from SoftwareMgrMoudle.getCommandStrVector(), fetched in jbInit; this
     * dialog only replaces index 0.
     */
    private Vector[] processInfoVector = null;

    /**
     * Owning update dialog: changePanel swaps its panel and closeDialog closes it through the
     * module. It is set to null once this dialog is disposed after a success.
     */
    private SoftwareUpdateDialog suDialog = null;

    /**
     * Element info taken from the module near the end of jbInit; every command header is built
     * from it.
     */
    private LmtNEInfo neinfo = null;

    /**
     * Header of the most recent command, rebuilt for each send.
     */
    private LmtMsgHeader header = null;

    // 界面元素变量
    private JLabel taskLabel = null;

    /**
     * Task rows shown in the table; sendSTPCMD reads the session ID from the last row, and
     * saveCMDStr reads row 0, column 1 for the progress label.
     */
    private DefaultTableModel model = null;

    private JTable taskTbl = null;

    private JButton accessBtn = null;

    private JButton stopBtn = null;

    private JButton cancelBtn = null;

    private JScrollPane scrollPane = null;

    private BorderLayout borderLayout1 = new BorderLayout();

    private FlowLayout flowLayout2 = new FlowLayout();

    private JPanel jPanel1 = new JPanel();

    private JPanel jPanel2 = new JPanel();

    private JPanel jPanel3 = new JPanel();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Result of the isV18 check made in the most recent sendSTPCMD call.
     */
    private boolean bIsV18 = false;

    /**
     * 构造方法
     * 
     * @param model
     *            DefaultTableModel
     * @param suDialog
     *            SoftwareUpdateDialog
     */
    public DownLoadTaskDialog(javax.swing.table.DefaultTableModel model,
            SoftwareUpdateDialog suDialog) {
        // Modal child of the workbench main frame, so the setVisible call at the end of jbInit
        // blocks the constructor until the dialog is hidden.
        super(ImapWorkbench.getInstance().getMainFrame(), true);
        this.suDialog = suDialog;
        this.model = model;

        try {
            // An exception while building the UI is traced and not rethrown, so the constructor
            // still returns normally.
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

    }

    /**
     * 组装UI
     */
    private void jbInit() throws Exception {
        // Remember map information necessary to redisplay current task.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();

        this.setTitle(SoftwareMgrRes.DOWNLOAD_TASK_DLG_TITLE);
        // 先使升级类型列表的状态可被选择。
        SoftwareUpdatePanel.optionTypeList.setEnabled(true);

        taskLabel = new JLabel();
        // A null model gives an empty table here instead of failing.
        taskTbl = (model == null) ? new JTable() : new JTable(model);
        scrollPane = new JScrollPane(taskTbl);

        accessBtn = new JButton();
        stopBtn = new JButton();
        cancelBtn = new JButton();

        // 关闭表格列宽的自动调整
        taskTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The table is display-only: rows cannot be selected or edited, and the buttons act on the
        // model directly.
        taskTbl.setEnabled(false);
        taskTbl.getTableHeader().setReorderingAllowed(false);

        // set the Preferred Width of table Columns 设置表格中每列的大小
        TableColumn column = null;
        // Every column gets 180 pixels; with auto-resize off, a model with many columns scrolls
        // horizontally instead of squeezing them.
        for (int i = 0; i < taskTbl.getColumnCount(); i++) {
            column = taskTbl.getColumnModel().getColumn(i);
            column.setPreferredWidth(180);
        }

        this.getContentPane().setLayout(borderLayout1);
        accessBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_ACCESS_BTN_TEXT);
        accessBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accessBtn_actionPerformed(e);
            }
        });
        // Each of the three buttons is fixed at 80 wide and
        // SoftwareMgrPanel.SoftwarePanelBottomButtonWidth high, so they line up at one size.
        accessBtn.setMaximumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        accessBtn.setMinimumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        accessBtn.setPreferredSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        accessBtn.setMnemonic('A');

        stopBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_STOP_BTN_TEXT);
        stopBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopBtn_actionPerformed(e);
            }
        });
        stopBtn.setMaximumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        stopBtn.setMinimumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        stopBtn.setPreferredSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        stopBtn.setMnemonic('S');
        cancelBtn.setMaximumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        cancelBtn.setMinimumSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        cancelBtn.setPreferredSize(new Dimension(80, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        cancelBtn.setMnemonic('C');
        cancelBtn.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_CANCEL_BTN_TEXT);
        // Cancel goes through a separate adapter class that calls cancelBtn_actionPerformed, which
        // leads to the same confirmation as the window close button.
        cancelBtn.addActionListener(new DownLoadTaskDialog_cancelBtn_actionAdapter(
                this));
        
        taskTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        taskTbl.setEnabled(false);
        jPanel2.setLayout(gridBagLayout1);
        jPanel1.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setHgap(8);
        flowLayout2.setVgap(12);

        taskLabel.setEnabled(true);
        taskLabel.setMaximumSize(new Dimension(200, 250));
        taskLabel.setPreferredSize(new Dimension(200, 25));
        taskLabel
                .setHorizontalAlignment(SwingConstants.LEFT);
        taskLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        taskLabel.setText(SoftwareMgrRes.DOWNLOAD_TASK_DLG_TASK_LABEL_TEXT);
        taskLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        taskLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(8);
        
        // Buttons go in a right-aligned row at the bottom, the table fills the centre and the task
        // label sits at the top left.
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(accessBtn, null);
        jPanel1.add(stopBtn, null);        
        jPanel1.add(cancelBtn, null);        
        this.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
        // The centre cell has weights 1.0 and fills both ways, so the table grows with the dialog;
        // the negative internal padding is subtracted from the scroll pane's minimum size.
        jPanel2.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(6, 8, 10, 8), -91, -190));
        scrollPane.getViewport().add(taskTbl, null);
        this.getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH); 
        jPanel3.add(taskLabel, null);   
        // Closing from the title bar does nothing by itself and is sent to closeDialog, so that
        // path also asks for confirmation.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });
        
        HelpManager.getInstance().enableHelpKey(getContentPane(),
                "iLMT.SoftwareMgr.DownloadTaskInformation");
        // Sets the static progress help ID to the download-progress topic before any switch to a
        // progress panel.
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.DownloadProgress";
        neinfo = SoftwareMgrMoudle.getLmtNEInfo();

        // Pack, centre and show come last so the size is taken from the finished layout, and the
        // modal setVisible blocks here until the dialog is hidden.
        pack();
        ScreenToolKit.centerLocateToScreen(DownLoadTaskDialog.this);
        setVisible(true);

    }

    /**
     * 访问按钮的命令调用 <br>
     * 向网元发送GET DLDADM命令
     * 
     * @param e
     *            ActionEvent
     */
    void accessBtn_actionPerformed(ActionEvent e) {
        try {
            // The buttons are disabled before sending so a second click cannot start another
            // command; sendAccessCMD re-enables them when the command fails.
            disableComponent();
            sendAccessCMD();

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }

    /**
     * 停止按钮的命令调用<br>
     * 向网元发送STP FTP命令
     * 
     * @param e
     *            ActionEvent
     */
    void stopBtn_actionPerformed(ActionEvent e) {
        try {
            // Same guard as for access: buttons stay disabled until sendSTPCMD either closes the
            // dialog or restores them after a failure.
            disableComponent();
            sendSTPCMD();

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }

    /**
     * 发送命令事件 <br>
     * 访问事件响应方法：发送GET DLDADM命令
     */
    private void sendAccessCMD() {
        try {
            MMLReport report = new MMLReport();
            // Each command gets a fresh header built from the element info.
            header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8;
            // 设置鼠标状态

            ScreenToolKit.setComponentCursorBusy(this, true);

            // 下发命令
            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(
                    header, "GET DLDADM:;", report)) {
                // Any nonzero return from sendSynchronizedMML ends here: the cursor and buttons
                // are restored and no message is shown.
                ScreenToolKit.setComponentCursorBusy(this, false);
                enableComponent();
                return;
            }
           
            // 从网元对命令的响应消息中获取数据，准备输出结果
            ScreenToolKit.setComponentCursorBusy(this, false);
            int returnCode = report.ResultCode;

            // Code 0 counts as success only when the echoed command, trimmed, is exactly GET
            // DLDADM:;; any other echo shows a generic MML-response error.
            switch (returnCode) {
            case 0:
                if (report.CmdString != null
                        && report.CmdString.trim().equals(
                                "GET DLDADM:;")) {
                    // Success goes on to saveCMDStr, which switches the owner to the progress
                    // panel and disposes this dialog, so the buttons are not re-enabled.
                    saveCMDStr();
                } else {
                    IViewMessageDialog.showFailureDialog(
                            SoftwareMgrRes.ACCESS_FAILURE
                                    + SoftwareMgrRes.STRING_POINT + "\n"
                                    + SoftwareMgrRes.DISCRIPTION
                                    + SoftwareMgrRes.MML_COMMAND_RES_ERROR, this);
                    enableComponent();
                }
                break;
            default:
                // Any nonzero result code shows the report through the failure dialog and gives
                // the buttons back.
                IViewMessageDialog.showFailureDialog(
                        SoftwareMgrRes.ACCESS_FAILURE, report, false, true, this);
                enableComponent();
                break;
            }

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }

    /**
     * 发送命令事件 <br>
     * 停止事件响应方法：发送STP FTP命令
     */
    private void sendSTPCMD() {
        try {
            MMLReport report = new MMLReport();
            header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8;
            // 设置鼠标状态

            ScreenToolKit.setComponentCursorBusy(this, true);

            // V18版本下发命令时需要提供SESSIONID
            bIsV18 = SoftwareMgrMoudle.isV18();
            // On V18 the last model row supplies the session: its last column holds the value and
            // the column before it must equal SoftwareMgrRes.SESSIONID. For example, a last row
            // ending with that label and "12" sends STP FTP:SE=12;.
            if (bIsV18) {
                int iColumnCount = model.getColumnCount() - 1;// 最后一列
                int iRowCount = model.getRowCount() - 1;
                String strSessionId = (String) (model.getValueAt(iRowCount,
                        iColumnCount));
                String StrSessionIdName = (String) (model.getValueAt(iRowCount,
                        iColumnCount - 1));
                // If the label column does not name a session, plain STP FTP:;; is sent.
                if (!SoftwareMgrRes.SESSIONID.equals(StrSessionIdName)) {

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DownLoadTaskDialog", "sendSTPCMD()",
                            "no sessionId");
                    if (0 != SoftwareMgrMoudle.sendSynchronizedMML(
                            header, "STP FTP:;", report)) {
                        ScreenToolKit.setComponentCursorBusy(this, false);
                        enableComponent();
                        return;
                    }
                } else {
                    int iSessionId = -1;
                    try {
                        // A value that does not parse as an integer becomes -1, and a literal -1
                        // is treated the same, so both fall back to plain STP FTP:;;.
                        iSessionId = new Integer(strSessionId).intValue();
                    } catch (Exception formatEx) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DownLoadTaskDialog", "sendSTPCMD()",
                                "sessionId is " + " not integer");
                        iSessionId = -1;
                    }
                    if (-1 == iSessionId) {
                        if (0 != SoftwareMgrMoudle.sendSynchronizedMML(
                                header, "STP FTP:;", report)) {
                            ScreenToolKit.setComponentCursorBusy(this, false);
                            enableComponent();
                            return;
                        }
                    } else {
                        if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header,
                                "STP FTP:SE=" + iSessionId + ";", report)) {
                            ScreenToolKit.setComponentCursorBusy(this, false);
                            enableComponent();
                            return;
                        }
                    }

                }
            // 非V18版本，不需要提供SESSIONID
            } else if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header,
                    "STP FTP:;", report)) {
                ScreenToolKit.setComponentCursorBusy(this, false);
                enableComponent();
                return;
            }
            // 从网元对命令的响应消息中获取数据，准备输出结果
            ScreenToolKit.setComponentCursorBusy(this, false);

            // Code 0 with an echo starting with STP FTP, and code 75, both close this dialog
            // without a message. Code 14261 shows the stop-timeout message and any other code
            // shows the detailed failure dialog; each of these failures re-enables the buttons.
            switch (report.ResultCode) {

            case 0:
                if (report.CmdString != null
                        && report.CmdString.trim().startsWith("STP FTP")) {
                    this.dispose();
                    suDialog = null;
                } else {
                    IViewMessageDialog.showFailureDialog(SoftwareMgrRes.STOP_FAILURE
                            + SoftwareMgrRes.STRING_POINT
                            + "\n"
                            + SoftwareMgrRes.DISCRIPTION
                            + SoftwareMgrRes.MML_COMMAND_RES_ERROR, this);
                    enableComponent();
                }
                break;
            case 75:
                this.dispose();
                suDialog = null;
                break;
            case 14261:
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.STOP_TIMEOUT,
                        report, false, true, this);
                enableComponent();
                break;
            default:
                IViewMessageDialog.showDetailFailureDialog(
                        SoftwareMgrRes.STOP_FAILURE, report, false, true,
                        this);
                enableComponent();
                break;
            }

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        } finally {
            // The finally block restores the cursor even when an exception ends the method early.
            ScreenToolKit.setComponentCursorBusy(this, false);
        }

    }

    /**
     * 取消按钮的动作响应<br>
     * 确认后关闭对话框
     * 
     * @param e
     *            ActionEvent
     */
    void cancelBtn_actionPerformed(ActionEvent e) {
        closeDialog();
    }

    /**
     * 切换面板
     */
    private void changePanel() {
        try {
            // The progress panel class follows the V18 check. The new panel is stored in the
            // static SoftwareUpdateDialog.downLoadProcessPanel and then set as the owner's current
            // panel.
            if (SoftwareMgrMoudle.isV18()) {
                SoftwareUpdateDialog.downLoadProcessPanel = new SoftwareMgrProcessPanelV18();
            } else {
                SoftwareUpdateDialog.downLoadProcessPanel = new SoftwareMgrProcessPanel();
            }
             suDialog.setCurrentPanel(SoftwareUpdateDialog.downLoadProcessPanel);
             this.dispose();
             suDialog = null;
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 关闭对话框，释放资源
     */
    private void closeDialog() {
        try {
            // Only response 0 (Yes) closes anything; every other answer leaves this dialog and the
            // update frame open.
            int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.DOWNLOAD_TASK_DLG_CANNEL_PROMPT,
                    0, this);
            switch (response) {

            // 点击Yes键，关闭对话框及升级工作对话框，释放资源
            case 0:
                // 关闭对话框
                this.dispose();
                // 释放升级工作对话框所有资源
                SoftwareMgrMoudle.closeFrameFlag = true;
                // closeFrameFlag is raised only for the duration of closeInternalFrame and cleared
                // again right after it returns.
                SoftwareMgrMoudle.closeInternalFrame(suDialog);
                SoftwareMgrMoudle.closeFrameFlag = false;
                break;

            // 其他情况什么都不作
            default:
                break;
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        } finally {
            ScreenToolKit.setComponentCursorBusy(this, false);
        }
    }

    /**
     * 保存Upgrade进度信息<br>
     */
    private void saveCMDStr() {
        try {

            // 设置下命令字符串
            taskCMDMap = new HashMap();
            // The label is the bar-label text followed by model row 0, column 1 and a closing
            // bracket; a cell holding X gives the label text followed by X].
            taskCMDMap.put("cmdStr", "DLD SOFTWARE:");
            taskCMDMap.put("labStr",
                    SoftwareMgrRes.DOWNLOAD_TASK_DLG_BAR_LABEL_TEXT
                            + model.getValueAt(0, 1) + "]");
            taskCMDMap.put("detail", SoftwareMgrRes.ACCESS_DOWNLOAD_TASK_TIP);
            // Slot 0 is replaced by a new vector holding only this entry, dropping anything stored
            // there before.
            processInfoVector[0] = new Vector();
            processInfoVector[0].add(taskCMDMap);
            SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                    SoftwareMgrRes.DOWNLOAD_TASK_DLG_PROMPT_INFO_LABEL_TEXT);
            // The panel switch comes last, after the command entry and the prompt label are in
            // place.
            changePanel();

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }

    /**
     * 发生命令后使所有按钮处于可用状态。
     */
    private void enableComponent() {
        new IViewSwingThread() {
            public Object call() {
                // Only access and stop are toggled; cancel stays enabled the whole time so the
                // user can always close the dialog.
                accessBtn.setEnabled(true);
                stopBtn.setEnabled(true);
                return null;
            }
        }.startCall();
    }

    /**
     * 发生命令时使所有按钮处于不可用状态
     */
    private void disableComponent() {
        new IViewSwingThread() {
            public Object call() {
                accessBtn.setEnabled(false);
                stopBtn.setEnabled(false);
                return null;
            }
        }.startCall();
    }

    /**
     * 设置帮助信息
     */
    public void setHelpInfo(SoftwareUpdateDialog dialog) {
        // The dialog argument is ignored; only the static progress help ID is reset.
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.DownloadProgress";
    }
 

}
