/*
 * Provides a Swing panel that moves a data configuration file over FTP between a chosen local
 * directory and the network element, in either direction, and reports progress from MML replies.
 * getCMDStr builds the upload (ULD CFGFILE) or download (DLD CFGFILE) command in commandSbr. For a
 * download with the checkbox ticked, it also builds a follow-up SET CFGFILEENB command.
 * handleMessage accepts replies only while sendFlag is set, checks the result code, properties and
 * session id, and passes progress to refreshProgressBar; on final success that calls sendSynCMD,
 * which may send the follow-up command synchronously before showing success. sessionId,
 * sendEffectiveSuccess and effectiveConfigrationCommandSbr are per-transfer state that
 * enableComponent resets whenever the controls are re-enabled.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.CompTitledPane;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.Message;
import com.huawei.lmtiview.service.softwaremgr.common.PairPropertyUtil;
import com.huawei.lmtiview.service.softwaremgr.common.SessionId;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpInfoUpdate;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * 数据配置文件传输界面
 */
public class DataConfigFileDialogV18 extends DataConfigFileDialog implements LmtModulePanel, LmtMsgHandler,
        FtpInfoUpdate
{
    
    /**
     * 类所在模块名称
     */
    public static final String MODULENAME = "DataConfigFileDialogV18";
    
    /**
     * Built by getCMDStr only for a download with the checkbox ticked, e.g. SET
     * CFGFILEENB:FLAG=ENABLE, RSTMODE=LATER; and read by sendSynCMD. getCMDStr leaves it unchanged
     * otherwise, and enableComponent sets it back to null.
     */
    private StringBuffer effectiveConfigrationCommandSbr = null; 
    
    /**
     * Set to false at the start of each synchronous send and on every failure, and set to true
     * only when the follow-up command returns result code 0; enableComponent clears it again.
     */
    private boolean sendEffectiveSuccess = false;
    
    /**
     * A value of -1 means no session has been seen yet. enableComponent restores -1 so the first
     * report of the next transfer passes checkAndSaveSessionID.
     */
    private SessionId sessionId = new SessionId(-1);
    
    /**
     * This button and noRestartRadioBtn are shared by both directions. On upload they are labelled
     * as uncompressed or compressed, and on download as restart or no restart. In getCMDStr,
     * having this one selected yields CF=UNCOMPRESSED or RSTMODE=IMMEDIATELY.
     */
    private JRadioButton restartRadioBtn = new JRadioButton();
    
    private JRadioButton noRestartRadioBtn = new JRadioButton();
    
    /**
     * Its meaning depends on direction. On upload it decides whether a CF parameter is appended to
     * the command; on download it decides whether the follow-up SET CFGFILEENB command is built
     * and sent after the file arrives.
     */
    private JCheckBox effectiveConfigrationCheckBox = new JCheckBox();
    
    // 子面板增加大小
    final int addHeight = 30;
    
    /**
     * Uses effectiveConfigrationCheckBox as its title component and holds aPanel as its content,
     * placing the checkbox above the two radio buttons.
     */
    CompTitledPane compTitledPane = null;
    
    /**
     * Built in jbInit from the two radio buttons, then set as both the content and the transmitter
     * of compTitledPane.
     */
    APanel aPanel = null;
    
    /**
     * 构造函数
     */
    public DataConfigFileDialogV18()
    {
        super();
        // If initPanel throws, the exception is only traced, so the instance is never put into
        // registerMap under MODULENAME.
        try
        {
            initPanel();
            // 添加模块实例到界面管理类中
            SoftwareMgrMoudle.registerMap.put(MODULENAME, this);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * 初始化Panel
     * 
     * @throws Exception
     */
    protected void jbInit() throws Exception
    {
        // The root uses BorderLayout, with centerPanel in the center and the start and close
        // buttons in the south. Inside centerPanel, a GridBagLayout stacks parameterPanel above
        // statusPanel.
        this.setLayout(borderLayout);
        centerPanel.setLayout(gridBagLayout);
        statusPanel.setBorder(BorderFactory.createTitledBorder(border, SoftwareMgrRes.STATUSPANEL_TEXT, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        // With a null layout, each child of statusPanel is placed only by its setBounds rectangle,
        // so a child added without bounds would not be visible.
        statusPanel.setLayout(null);
        
        int iBetweenResetAndNoReset = 30;
        
        // 进度条
        progressLabel.setText(SoftwareMgrRes.PROGRESS_LABEL_TEXT);
        progressLabel.setBounds(new Rectangle(30, 75, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        progressLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        showStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        showStatusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        // The status text starts at x=120, the same column as the progress bar, the directory
        // field and the FTP field, so the values line up under one another.
        showStatusLabel.setBounds(new Rectangle(120, 30, 320, SoftwareMgrPanel.SoftwareSwingWidth));
        
        this.resetValue();
        
        dataFileTransferProgressBar.setBounds(new Rectangle(120, 78, 370, 20));
        
        // 状态信息标签
        statusLabel.setText(SoftwareMgrRes.STATUS_LABEL_TEXT);
        statusLabel.setBounds(new Rectangle(30, 30, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        
        // 路径标签
        directoryNameLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        directoryNameLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        directoryNameLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        directoryNameLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        directoryNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        directoryNameLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        directoryNameLabel.setVerticalAlignment(SwingConstants.CENTER);
        directoryNameLabel.setBounds(new Rectangle(30, 160, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        
        // 服务器下载
        downLoadRadioBtn.setText(SoftwareMgrRes.DOWNUPLOAD_RadioBtn_TEXT);
        downLoadRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        downLoadRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        downLoadRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        
        downLoadRadioBtn.setBounds(new Rectangle(117, 60, 230, SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadRadioBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                downLoadRadioBtn_actionPerformed(e);
            }
        });
        
        // 服务器上传
        upLoadRadioBtn.setText(SoftwareMgrRes.UPLOAD_RadioBtn_TEXT);
        upLoadRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        upLoadRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Upload is the starting direction, which is why the radio buttons and checkbox below
        // start with the compression labels used by upLoadRadioBtn_actionPerformed.
        upLoadRadioBtn.setSelected(true);
        upLoadRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        
        upLoadRadioBtn.setBounds(new Rectangle(117, 30, 230, SoftwareMgrPanel.SoftwareSwingWidth));
        upLoadRadioBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                upLoadRadioBtn_actionPerformed(e);
            }
        });
        
        int iEffectiveLen = 140;
        int iBlankLen = 13;
        int iRestartRadioBtnLen = 50;
        // 重启Radio
        restartRadioBtn.setText(SoftwareMgrRes.UNCOMPRESS_FLAG_CONTENT);
        restartRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        restartRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Restart starts selected. noRestartRadioBtn is also set selected below but is then
        // cleared, so only this button ends up selected.
        restartRadioBtn.setSelected(true);
        restartRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        restartRadioBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restartRadioBtn_actionPerformed(e);
            }
        });
        // 不重启Radio
        noRestartRadioBtn.setText(SoftwareMgrRes.COMPRESS_FLAG_CONTENT);
        noRestartRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        noRestartRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        noRestartRadioBtn.setSelected(true);
        noRestartRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        // These two radio buttons are not placed in a ButtonGroup. Their action handlers keep them
        // mutually exclusive by setting both states each time.
        noRestartRadioBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                noRestartRadioBtn_actionPerformed(e);
            }
        });
        // 不重启Radio
        noRestartRadioBtn.setSelected(false);
        
        // CheckBox:下载成功后使配置立即生效
        effectiveConfigrationCheckBox.setText(SoftwareMgrRes.COMPRESS_FLAG_LABEL);
        effectiveConfigrationCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        effectiveConfigrationCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Starts ticked, which matches the radio buttons starting enabled.
        // effectiveConfigrationCheckBox_actionPerformed keeps the two in step from then on.
        effectiveConfigrationCheckBox.setSelected(true);
        effectiveConfigrationCheckBox.setVerticalAlignment(SwingConstants.CENTER);
        effectiveConfigrationCheckBox.setBounds(new Rectangle(130, 90, 200, SoftwareMgrPanel.SoftwareSwingWidth));
        effectiveConfigrationCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                effectiveConfigrationCheckBox_actionPerformed(e);
            }
        });
        
        compTitledPane = new CompTitledPane(effectiveConfigrationCheckBox);
        aPanel = new APanel(restartRadioBtn, noRestartRadioBtn);
        
        // Lets compTitledPane pass state to aPanel; the method names indicate that ticking or
        // clearing the title checkbox is passed on to the panel.
        compTitledPane.setTransmittingAllowed(true);
        compTitledPane.setTransmitter(aPanel);
        compTitledPane.getContentPane().setLayout(new BorderLayout());
        compTitledPane.getContentPane().add(aPanel, BorderLayout.NORTH);
        
        // 浏览按钮
        browserBtn.setBounds(new Rectangle(400, 160,
                SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMnemonic('W');
        browserBtn.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        browserBtn.setVerticalAlignment(SwingConstants.CENTER);
        browserBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        browserBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                browserBtn_actionPerformed(e);
            }
        });
        
        // 文件选择文本框
        browserTextField.setText("");
        browserTextField.setBounds(new Rectangle(120, 160, 275,
                SoftwareMgrPanel.SoftwareSwingWidth));
        
        // ftp setting
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(30, 210, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        // The FTP server text is read once here and shown read-only. Starting the caret at 0 keeps
        // the beginning of a long value in view. modifyButton's adapter is the path to change it.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(120, 210, 275, SoftwareMgrPanel.SoftwareSwingWidth));
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        // The click handlers for modify and start are adapter classes outside this class, so the
        // start path into getCMDStr is not driven from this class.
        modifyButton.addActionListener(new DataConfigFileDialog_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(400, 210, SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        
        parameterPanel.setBorder(BorderFactory.createTitledBorder(border, SoftwareMgrRes.PARAMETERPANEL_TEXT, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        parameterPanel.setPreferredSize(new Dimension(476, 197));
        parameterPanel.setLayout(null);
        
        // 文件传输标签
        transferTypeLabel.setForeground(Color.black);
        transferTypeLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        transferTypeLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        transferTypeLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        transferTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        transferTypeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        transferTypeLabel.setText(SoftwareMgrRes.TRANSFER_TYPE_LABEL_TEXT);
        transferTypeLabel.setVerticalAlignment(SwingConstants.CENTER);
        transferTypeLabel.setVerticalTextPosition(SwingConstants.CENTER);
        transferTypeLabel.setBounds(new Rectangle(30, 30, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        buttomPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        flowLayout.setHgap(10);
        flowLayout.setVgap(10);
        buttomPanel.setPreferredSize(new Dimension(190, 50));
        
        // 关闭按钮
        closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
        closeBtn.setVerticalAlignment(SwingConstants.CENTER);
        closeBtn.setVerticalTextPosition(SwingConstants.CENTER);
        closeBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeBtn_actionPerformed(e);
            }
        });
        closeBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
        closeBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setHorizontalAlignment(SwingConstants.CENTER);
        closeBtn.setHorizontalTextPosition(SwingConstants.TRAILING);
        closeBtn.setMnemonic('C');
        
        // 开始按钮
        startBtn.setText(SoftwareMgrRes.START_BTN_TEXT);
        startBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
        startBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
                SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMnemonic('S');
        // The start button gets no explicit bounds because buttomPanel uses a right-aligned
        // FlowLayout with 10-pixel gaps.
        startBtn.addActionListener(new DataConfigFileDialog_startBtn_actionAdapter(this));
        this.add(centerPanel, BorderLayout.CENTER);
        
        parameterPanel.add(directoryNameLabel, null);
        parameterPanel.add(browserTextField, null);
        parameterPanel.add(browserBtn, null);
        parameterPanel.add(upLoadRadioBtn, null);
        parameterPanel.add(downLoadRadioBtn, null);
        parameterPanel.add(transferTypeLabel, null);
        parameterPanel.add(ftpSettingLabel, null);
        parameterPanel.add(ftpServerType, null);
        parameterPanel.add(modifyButton, null);
        
        // CompTitledPane
        compTitledPane.setBounds(new Rectangle(118, 80, 277, 65));
        
        parameterPanel.add(compTitledPane, null);
        
        // statusPanel sits in grid row 1 with internal padding of 487 by 70. parameterPanel below
        // sits in row 0 with 46 by 15. Both use weight 1.0 and fill BOTH, so they share extra
        // space.
        centerPanel.add(statusPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(12, 10, 0, 10), 487, 70));
        
        centerPanel.add(parameterPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(6, 10, 0, 10), 46, 15));
        
        this.add(buttomPanel, BorderLayout.SOUTH);
        buttomPanel.add(startBtn, null);
        buttomPanel.add(closeBtn, null);
        
        statusPanel.add(showStatusLabel, null);
        statusPanel.add(statusLabel, null);
        statusPanel.add(dataFileTransferProgressBar, null);
        statusPanel.add(progressLabel, null);
        
        // Sets the initial panel size to 548 by 470 pixels.
        this.setSize(new Dimension(548, 470));
        
        // 设置按钮
        ScreenToolKit.setDefaultButtons(startBtn, closeBtn);
        // 注册帮助关键字
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(this),
                "iLMT.SoftwareMgr.DataConfigFileTransfer");
                
        // 上传和下载按钮
        dataFileTransferGroup.add(upLoadRadioBtn);
        // Only the two direction buttons share this group, so selecting download deselects upload.
        // Nearly every branch in this class tests one of these two.
        dataFileTransferGroup.add(downLoadRadioBtn);
    }
    
    /**
     * 实现接口LmtMsgHandler的handleMessage方法
     * 
     * @param recMsgHeader - LmtMsgHeader 上报消息的消息头
     * @param byteArray - byte[] 上报的消息
     * @return int 处理结果
     */
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray)
    {
        // Every path returns 0, so the return value carries no status. Outcomes show up only in
        // the status label, dialogs and control states.
        try
        {
            // 平台转发自动处理的上报
            if (!sendFlag)
            {
                // When no command of this panel is outstanding, the report is dropped without
                // being parsed.
                return 0;
            }
            
            // 上报表示上一条命令处理结束，释放线程等资源
            realeseThreadRes();
            
            // 解析上报
            MMLReportHolder reportHolder = new MMLReportHolder();
            // Decodes the raw bytes into reportHolder.value, which stays null when decoding yields
            // nothing and is handled just below.
            ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);
            MMLReport reportRecord = reportHolder.value;
            // A missing report or a nonzero ResultCode ends the transfer. sendFlag is cleared
            // first so later reports are ignored, the command is closed, an error is shown, and
            // the controls are re-enabled.
            if ((null == reportRecord) || (0 != reportRecord.ResultCode))
            {
                sendFlag = false;
                closeCMD();
                String failure = null;
                if (null == reportRecord)
                {
                    failure = SoftwareMgrRes.PARSE_REPORT_FAILED;
                    setShowStatusLabelText(failure);
                    IViewMessageDialog.showFailureDialog(failure);
                }
                else
                {
                    // The failure text follows whichever direction button is selected when the
                    // report arrives.
                    if (upLoadRadioBtn.isSelected())
                    {
                        failure = SoftwareMgrRes.DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT;
                    }
                    else
                    {
                        failure = SoftwareMgrRes.DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT;
                    }
                    
                    setShowStatusLabelText(failure);
                    IViewMessageDialog.showFailureDialog(failure, reportRecord);
                }
                enableComponent();
                
                return 0;
            }
            
            ReportElement[] elements = reportRecord.Elements;
            // Only the first element's properties are examined. checkProperties fills message with
            // success, status, progress and sessionId from them.
            PairProperty[] properties = elements[0].Properties;
            Message message = new Message();
            if (!checkProperties(properties, message))
            {
                sendFlag = false;
                closeCMD();
                String failure = null;
                if (upLoadRadioBtn.isSelected())
                {
                    failure = SoftwareMgrRes.DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT;
                }
                else
                {
                    failure = SoftwareMgrRes.DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT;
                }
                
                setShowStatusLabelText(failure);
                // The status label shows the direction-specific failure, while the dialog reports
                // a parse failure of the report.
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
                enableComponent();
                return 0;
            }
            
            // 判断sessionID处理失败
            if (!checkAndSaveSessionID(message))
            {
                // A report for another session is dropped. sendFlag stays set and the controls
                // stay as they are, so later reports of the right session are still processed.
                return 0;
            }
            
            refreshProgressBar(message);
        }
        catch (Exception e)
        {
            // Any exception is only traced and the method still returns 0, leaving sendFlag and
            // the controls as they were.
            DebugTracer.trace(e);
        }
        
        // 正常返回0
        return 0;
    }


    /**
     * 发送同步命令，用于确认生效与不生效指令
     */
    private void sendSynCMD()
    {
        try
        {
            // The extra command is sent only for a download with the checkbox ticked. An upload,
            // or a download without it, goes straight to the success dialog below.
            if (this.effectiveConfigrationCheckBox.isSelected() && this.downLoadRadioBtn.isSelected())
            {
                this.sendEffectiveSuccess = false;
                MMLReport report = new MMLReport();
                LmtMsgHeader header = CommunicateUtil.getMsgHeader(SoftwareMgrMoudle.getLmtNEInfo());
                header.CommandID = 8;
                String strCmdIsBeSending = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_DELIVERED;
                this.setShowStatusLabelText(strCmdIsBeSending);
                // This call waits for the reply. It is reached from handleMessage through
                // refreshProgressBar, so it runs on the thread that delivered the report.
                int retCode = CommunicateUtil.sendSynchronizedMML(header, effectiveConfigrationCommandSbr.toString(), report);
                // A nonzero send code or a missing report is shown as a timeout. Each failure
                // branch re-enables the controls itself and returns, skipping the success dialog.
                if (0 != retCode || null == report)
                {
                    String strCmdIsSendFailed = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT;
                    this.setShowStatusLabelText(strCmdIsSendFailed);
                    IViewMessageDialog.showFailureDialog(SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT, report,
                            false, true, this);
                    this.sendEffectiveSuccess = false;
                    this.enableComponent();
                    return;
                }
                else
                {
                    // 命令超时错误码
                    if (14261 == report.ResultCode)
                    {
                        String strCmdIsSendFailed = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT;
                        this.setShowStatusLabelText(strCmdIsSendFailed);
                        IViewMessageDialog.showFailureDialog(SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT, report,
                                false, true, this);
                        this.sendEffectiveSuccess = false;
                        this.enableComponent();
                        return;
                    }
                    
                    // Any other nonzero result is shown with the command-failed text instead of
                    // the timeout text.
                    if (0 != report.ResultCode)
                    {
                        String strProcessFailed = SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_CMD_FAILS;
                        this.setShowStatusLabelText(strProcessFailed);
                        IViewMessageDialog.showFailureDialog(strProcessFailed, report, false, true, this);
                        this.sendEffectiveSuccess = false;
                        this.enableComponent();
                        return;
                    }
                }
                
                this.sendEffectiveSuccess = true;
                this.setShowStatusLabelText(SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_SUCCESS);
            }                

            // Reached only when no follow-up command was due or when it returned 0.
            // enableComponent then resets the per-transfer fields.
            showSuccessDialog();
            enableComponent();                
        }
        catch(Exception ex)
        {
            // An exception is traced here without calling enableComponent, so the controls remain
            // as they were before.
            DebugTracer.trace(ex);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DataConfigFileDialog", "sendSynCMD()", "Exception");
        }
    }
    
    /**
     * Returns at once for a null message. An unfinished message updates the status and percentage,
     * while a finished one acts only when its status equals SUCCESS; any other finished status is
     * ignored.
     */
    private void refreshProgressBar(Message message)
    {
        try
        {
            if (null == message)
            {
                return;
            }
            else
            {
                if (!message.success)
                {
                    setShowStatusLabelText(message.status);
                    setValue(message.progress);
                }
                else
                {
                    if (message.status.equals(SoftwareMgrRes.SUCCESS))
                    {
                        setShowStatusLabelText(message.status);
                        // Forces the bar to 100 because the final report may not carry a full
                        // percentage.
                        setValue(100);
                        // sendFlag is cleared before sendSynCMD, so reports arriving during the
                        // synchronous call are ignored by handleMessage.
                        closeCMD();
                        sendFlag = false;
                        // 发送同步命令，用于确认生效指令
                        sendSynCMD();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DataConfigFileDialog", "refreshProgressBar()",
                    "Exception");
        }
    }
    
    /**
     * 获取命令字符串
     * @return boolean true－成功，false－失败
     */
    protected boolean getCMDStr()
    {
        // Example: an upload with directory D:\cfg, NE id 12, checkbox ticked and restart selected
        // gives ULD CFGFILE:DIR="D:\cfg\12", IP="a", USR="u", PWD="p", CF=UNCOMPRESSED;. The
        // matching download gives DLD CFGFILE:DIR="D:\cfg", IP="a", USR="u", PWD="p";.
        try
        {
            // A fresh buffer for each attempt keeps a cancelled or failed earlier command from
            // leaking into the new one.
            commandSbr = new StringBuffer();
            if (upLoadRadioBtn.isSelected())
            {
                commandSbr.append("ULD CFGFILE:");
                commandSbr.append("DIR=\"").append(browserTextField.getText().trim()).append("\\");
                // For an upload, the NE id is appended as a subdirectory of the chosen directory,
                // so uploads from different elements go to separate folders.
                commandSbr.append(SoftwareMgrMoudle.getLmtNEInfo().neId.toString().trim()).append("\",");
                
            }
            else if (downLoadRadioBtn.isSelected())
            {
                // 确认是否可以覆盖文件
                int response = IViewMessageDialog.showConfirmDialog(SoftwareMgrRes.DOWNLOAD_PROPINFO_TEXT,
                        JOptionPane.YES_NO_OPTION);
                // The user must confirm overwriting. Answering No or closing the dialog returns
                // false before any FTP credentials are checked.
                switch (response)
                {
                    case JOptionPane.CLOSED_OPTION:
                        return false;
                    case JOptionPane.YES_OPTION:
                        commandSbr.append("DLD CFGFILE:");
                        commandSbr.append("DIR=\"").append(browserTextField.getText().trim()).append("\",");
                        break;
                    case JOptionPane.NO_OPTION:
                        return false;
                }
                // The restart choice is not part of the download command. It goes into the
                // separate SET CFGFILEENB command that sendSynCMD sends after the download
                // succeeds.
                if (effectiveConfigrationCheckBox.isSelected())
                {
                    // 确认下载生效否
                    effectiveConfigrationCommandSbr = new StringBuffer();
                    // 是否重启标志
                    String mode = restartRadioBtn.isSelected() ? "IMMEDIATELY;" : "LATER;";
                    effectiveConfigrationCommandSbr.append("SET CFGFILEENB:").append("FLAG=ENABLE").append(", ").append("RSTMODE=")
                    .append(mode);
                }
            }
            // 设置FTP
            String ip = SoftwareMgrMoudle.getIpAddress();
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();
            // If checkUser rejects the FTP user and password, no command is produced and the
            // method returns false.
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
            if (!cmdCreateFlag)
            {
                return false;
            }
            
            // FTP parameters follow directly after the DIR parameter's trailing comma, with a
            // leading space, in both directions.
            commandSbr.append(" IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd + "\"");
            
            // 加压缩参数 
            if(upLoadRadioBtn.isSelected())
            {
                // On upload, the checkbox and radio pair mean compression. With the box cleared,
                // no CF parameter is added and the command simply ends with a semicolon.
                if (this.effectiveConfigrationCheckBox.isSelected())
                {
                    // 是否压缩标志
                    if (this.restartRadioBtn.isSelected())
                    {
                        commandSbr.append(", CF=UNCOMPRESSED;");
                    }
                    else
                    {
                        commandSbr.append(", CF=COMPRESSED;");
                    }                    
                }
                else
                {
                    commandSbr.append(";");
                }
            }
            // 下载
            else
            {                
                // A download always ends right after PWD, because its restart mode travels in the
                // follow-up command.
                commandSbr.append(";");
            }
        }
        catch (Exception e)
        {
            // Any exception while building the command is traced and reported as failure through
            // the false return.
            DebugTracer.trace(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 显示成功信息至对话框中
     */
    protected void showSuccessDialog()
    {       
        // Three outcomes: a download with the checkbox ticked shows the executing-success text, a
        // plain download shows the download-success text, and an upload shows the upload-success
        // text.
        String message = "";
        if(downLoadRadioBtn.isSelected())
        {
           message =  (effectiveConfigrationCheckBox.isSelected())? SoftwareMgrRes.EXECUTING_SUCCESS : SoftwareMgrRes.DOWNLOAD_CONFIG_FILE_SUCCESS;
        }
        else
        {
            message =SoftwareMgrRes.UPLOAD_CONFIG_FILE_SUCCESS;
        }
        IViewMessageDialog.showSuccessDialog(message);
    }
    
    /**
     * 启用所有组件
     */
    protected void enableComponent()
    {
        // Every control is re-enabled and the per-transfer state is reset inside one
        // IViewSwingThread call, so the next transfer starts with session -1 and no leftover
        // follow-up command.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                upLoadRadioBtn.setEnabled(true);
                downLoadRadioBtn.setEnabled(true);
                browserTextField.setEnabled(true);
                browserBtn.setEnabled(true);
                modifyButton.setEnabled(true);
                startBtn.setEnabled(true);
                restartRadioBtn.setEnabled(true);
                noRestartRadioBtn.setEnabled(true);
                effectiveConfigrationCheckBox.setEnabled(true);
                // Restoring -1 lets checkAndSaveSessionID accept the next transfer's first report,
                // which also carries -1.
                sessionId.sessionId = -1;
                // 发送状态标志
                sendEffectiveSuccess = false;
                // 确认下载生效命令
                effectiveConfigrationCommandSbr = null;
                return null;
            }
        };
        swingThread.startCall();
    }
    
    /**
     * 禁用所有组件
     */
    protected void disableComponent()
    {
        // Disables the same controls that enableComponent enables, without touching the session or
        // command state.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                upLoadRadioBtn.setEnabled(false);
                downLoadRadioBtn.setEnabled(false);
                browserTextField.setEnabled(false);
                browserBtn.setEnabled(false);
                modifyButton.setEnabled(false);
                startBtn.setEnabled(false);
                restartRadioBtn.setEnabled(false);
                noRestartRadioBtn.setEnabled(false);
                effectiveConfigrationCheckBox.setEnabled(false);
                return null;
            }
        };
        swingThread.startCall();
    }    
    
    /**
     * 上传操作,文字显示
     * 
     * @param e - ActionEvent
     */
    void upLoadRadioBtn_actionPerformed(ActionEvent e)
    {
        // Selecting upload resets the values and clears openFlag; in the other case openFlag is
        // set to true. The labels below change whatever the selection state is.
        if (upLoadRadioBtn.isSelected())
        {
            this.resetValue();
            openFlag = false;                
        }
        else
        {
            openFlag = true;
        }
        
        // 数据文件压缩标识
        restartRadioBtn.setText(SoftwareMgrRes.UNCOMPRESS_FLAG_CONTENT);
        // Relabels the shared controls as compression choices without changing which one is
        // selected, so a restart choice made for download carries over as uncompressed.
        noRestartRadioBtn.setText(SoftwareMgrRes.COMPRESS_FLAG_CONTENT);
        effectiveConfigrationCheckBox.setText(SoftwareMgrRes.COMPRESS_FLAG_LABEL);
    }
    
    /**
     * 下载操作,文字显示
     * 
     * @param e - ActionEvent
     */
    void downLoadRadioBtn_actionPerformed(ActionEvent e)
    {
        // This mirrors upLoadRadioBtn_actionPerformed: selecting download resets the values and
        // sets openFlag to true.
        if (downLoadRadioBtn.isSelected())
        {
            this.resetValue();
            openFlag = true;
        }
        else
        {
            openFlag = false;
        }
        
        // 数据文件确认生效否标识
        restartRadioBtn.setText(SoftwareMgrRes.RESTART_TXT);
        // Relabels the same controls for the follow-up SET CFGFILEENB command. getCMDStr reads
        // only their selected state, not their text.
        noRestartRadioBtn.setText(SoftwareMgrRes.NORESTART_TXT);
        effectiveConfigrationCheckBox.setText(SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT);
    }
    
    /**
     * 重新启动配置文件
     * 
     */
    void restartRadioBtn_actionPerformed(ActionEvent e)
    {
        // Exclusivity is kept by hand because the pair has no ButtonGroup. Clicking the
        // already-selected button leaves it selected rather than toggling it off.
        resetValue();
        noRestartRadioBtn.setSelected(false);
        restartRadioBtn.setSelected(true);
    }
    
    /**
     * 不重新启动配置文件
     * 
     */
    void noRestartRadioBtn_actionPerformed(ActionEvent e)
    {
        // This is the mirror of restartRadioBtn_actionPerformed: it selects no-restart and clears
        // restart.
        resetValue();
        noRestartRadioBtn.setSelected(true);
        restartRadioBtn.setSelected(false);
    }
    
    /**
     * 下载成功是否立即使配置生效
     * 
     */
    void effectiveConfigrationCheckBox_actionPerformed(ActionEvent e)
    {
        resetValue();
        // The radio pair is usable only while the box is ticked, matching getCMDStr, which reads
        // the pair only in that case.
        if (effectiveConfigrationCheckBox.isSelected())
        {
            noRestartRadioBtn.setEnabled(true);
            restartRadioBtn.setEnabled(true);
        }
        else
        {
            noRestartRadioBtn.setEnabled(false);
            restartRadioBtn.setEnabled(false);
        }

    }
    
    /**
     * 检查上报是否失败等
     * 
     * @param properties - PairProperty[]
     * @param message - Message用于设置状态信息
     * @return boolean
     */
    public static boolean checkProperties(PairProperty[] properties, Message message)
    {
        // Static so it can be called without a dialog instance. It delegates to PairPropertyUtil
        // with the fixed tag "DataConfigFileDialog".
        return PairPropertyUtil.checkProperties(properties, message, "DataConfigFileDialog");
    }
    
    /**
     * 判断sessionID是否匹配
     * 
     * @return boolean 若成功设置，返回true 若失败返回false。
     */
    private boolean checkAndSaveSessionID(Message message)
    {
        // 第一条消息
        if ((-1 == message.sessionId) && (-1 == this.sessionId.sessionId))
        {
            // When the report and this panel both hold -1, the report is accepted without saving
            // anything. In every other case, SessionId.checkAndSaveSessionID decides whether the
            // report matches.
            return true;
        }
        else
        {
            // 不是第一条消息，新sessionID不匹配
            return this.sessionId.checkAndSaveSessionID(message);
        }
    }
    
    /**
     * 关闭窗口
     * 
     * @return boolean 关闭窗口成功返回true，否则返回false
     */
    public boolean closePanel()
    {
        // The module is unregistered only when closeDialog succeeds. A refused close keeps the
        // instance in registerMap under MODULENAME.
        if (closeDialog())
        {
            SoftwareMgrMoudle.registerMap.remove(MODULENAME);
            return true;
        }
        
        return false;
    }
}
