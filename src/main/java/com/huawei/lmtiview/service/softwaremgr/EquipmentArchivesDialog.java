/*
 * Drives a two-step equipment archive job from a panel: an optional create step that sends "EXP
 * DEVFILE:;" and an optional upload step that sends "ULD DEVFILE:" with the chosen .xml path and
 * the module's IP, user and password. Pressing Start checks the path, makes the upload directory
 * and builds the command list in getCMDStr. sendCMD then sends one command at a time and registers
 * this panel as the report handler. handleMessage decodes each report, checks its result,
 * properties and session id, and updates the progress bar. A success report calls sendCMD again to
 * move to the next command. Two java.util.Timer objects run alongside and share sendFlag,
 * unRegisterFlag, cmdIndex and sessionId with the report path: one shows a "delivered" status and
 * the other ends the command on timeout.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.Message;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.common.PairPropertyUtil;
import com.huawei.lmtiview.service.softwaremgr.common.SessionId;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpEditerDialog;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpInfoUpdate;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Acts as a module panel hosted in an internal frame, as the LmtMsgHandler that receives command
 * reports through handleMessage, and as an FtpInfoUpdate listener whose updateFtpInfo refreshes
 * the FTP server text.
 */
public class EquipmentArchivesDialog 
extends JPanel
implements LmtModulePanel ,LmtMsgHandler,FtpInfoUpdate
{
	/**
	 * Key under which the panel is put into SoftwareMgrMoudle.registerMap by the constructor and
	 * removed by closePanel; also passed to PairPropertyUtil.checkProperties.
	 */
	public static final String MODULENAME = "EquipmentArchivesDialog";

	// 是否有命令发送
    private boolean sendFlag = false;
    // 面板边框
    private Border border = BorderFactory.createEtchedBorder();
    // 主面板
    private JPanel centerPanel = new JPanel();
    // 按钮面板
    private JPanel buttomPanel = new JPanel();
    // 程序执行状态面板
    private JPanel statusPanel = new JPanel();
    // 参数面板
    private JPanel parameterPanel = new JPanel();
    // 进度条标签
    private JLabel progressLabel = new JLabel();
    // 执行状态标签
    private JLabel showStatusLabel = new JLabel();
    // 状态标签
    private JLabel statusLabel = new JLabel();
    // 目录标签
    private JLabel directoryNameLabel = new JLabel();
    // 传输类型标签
    private JLabel transferTypeLabel = new JLabel();
    // 文件传输进度条
    private JProgressBar dataFileTransferProgressBar = new JProgressBar();
    // 上载单选按钮
    private JCheckBox upLoadRadioBtn = new JCheckBox();
    // 创建单选按钮
    private JCheckBox createFileRadioBtn = new JCheckBox();
    // 浏览按钮
    private JButton browserBtn = new JButton();
    // 关闭按钮
    private JButton closeBtn = new JButton();
    // 启动按钮
    private JButton startBtn = new JButton();
    // 浏览框
    private JTextField browserTextField = new MMLParaFilterTextField(1, 230, "*?<>\"|;=',");
    // 网格包布局
    private GridBagLayout gridBagLayout = new GridBagLayout();
    // 边框布局
    private BorderLayout borderLayout = new BorderLayout();
    // 流布局
    private FlowLayout flowLayout = new FlowLayout();
    /**
     * Created anew by cmdTimeout for every command sent and set to null whenever it is cancelled;
     * handleMessage tests it for null to decide whether to arm a new timeout.
     */
    private Timer timeout = null;// 超时守护线程
    /**
     * One-shot timer from cmdDelivered that posts the "delivered" status 100 ms after a command is
     * sent, unless a report or close cancels it first.
     */
    private Timer delivered = null; // 下发命令守护
    /**
     * True from the moment sendCMD registers a command until closeCMD unregisters it, so each
     * command is unregistered at most once however many paths call closeCMD.
     */
    private boolean unRegisterFlag = false; // 注销标志

    JLabel ftpSettingLabel = new JLabel(); // FTPserver地址
    /**
     * Read-only display of the FTP server settings; its text changes only through
     * modifyButton_actionPerformed and updateFtpInfo.
     */
    JTextField ftpServerType = new JTextField();
    JButton modifyButton = new JButton();

    //ftpType
    private boolean ftpTypeFlag = true;      // true is Lmt ftp,false is special ftp

    // 设置默认路径默认为""
    private static String defaultPath = "";

    // 命令字符串
    private String cmdStr = null;
    // 命令索引
    private int cmdIndex = -1;
    // 命令列表
    private ArrayList cmdList = null;

    /**
     * Display name of the command in flight, set by sendCMD and used by every status, success,
     * failure and timeout message; stays empty until the first command is sent.
     */
    private String currentOperationName = "";

    /**
     * 执行升级session
     */
    private SessionId sessionId = new SessionId(-1);

    /**
     * Builds the UI and then registers the panel; exceptions are only traced, so a failure in
     * initPanel can leave a partly built panel that is still registered.
     */
    public EquipmentArchivesDialog()
    {
        try
        {
            initPanel();
            // The registration is undone only in closePanel, and only when the user confirms the
            // close.
            SoftwareMgrMoudle.registerMap.put(MODULENAME, this);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Lays out the panel: the center holds the parameter and status panels in a grid bag, and the
     * button row sits at the bottom. The parameter and status panels place their children by
     * absolute bounds.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout);
        centerPanel.setLayout(gridBagLayout);
        statusPanel.setBorder(BorderFactory.createTitledBorder(
                border,
                SoftwareMgrRes.FILE_OPTION_STATUS_PANEL_TEXT,
                TitledBorder.LEFT,
                TitledBorder.DEFAULT_POSITION));
        // With a null layout, the setBounds calls below are the only thing that positions the
        // status panel's children.
        statusPanel.setLayout(null);

        progressLabel.setText(SoftwareMgrRes.PROGRESS_LABEL_TEXT);
        progressLabel.setBounds(new Rectangle(30, 75, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setMaximumSize(new Dimension(100,  SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setMinimumSize(new Dimension(100,  SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        progressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        progressLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        showStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        showStatusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        showStatusLabel.setBounds(new Rectangle(128, 30, 320, SoftwareMgrPanel.SoftwareSwingWidth));
        // Clears the progress bar and status label, and also resets sessionId to -1, so the panel
        // opens with no session.
        resetValue();

        dataFileTransferProgressBar.setBounds(new Rectangle(128, 78, 370, 20));

        statusLabel.setText(SoftwareMgrRes.STATUS_LABEL_TEXT);
        statusLabel.setBounds(new Rectangle(30, 30, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setMaximumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setPreferredSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        directoryNameLabel.setText(SoftwareMgrRes.FILE_NAME_PATH);
        directoryNameLabel.setMaximumSize(new Dimension(100, 50));
        directoryNameLabel.setMinimumSize(new Dimension(100, SoftwareMgrPanel.SoftwareSwingWidth));
        directoryNameLabel.setPreferredSize(new Dimension(100, 50));
        directoryNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        directoryNameLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        directoryNameLabel.setVerticalAlignment(SwingConstants.CENTER);
        directoryNameLabel.setBounds(new Rectangle(30, 87, 100, 50));

        upLoadRadioBtn.setText(SoftwareMgrRes.EQPARCH_UPLOAD_RADIOBTN_TEXT);
        upLoadRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        upLoadRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Both options start selected, so pressing Start on a fresh panel queues the create
        // command followed by the upload command.
        upLoadRadioBtn.setSelected(true);
        upLoadRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        upLoadRadioBtn.setBounds(new Rectangle(125, 60, 230, SoftwareMgrPanel.SoftwareSwingWidth));
        upLoadRadioBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                upLoadRadioBtn_actionPerformed(e);
            }
        });

        createFileRadioBtn.setText(SoftwareMgrRes.EQPARCH_CREATE_RADIOBTN_TEXT);
        createFileRadioBtn.setHorizontalAlignment(SwingConstants.LEFT);
        createFileRadioBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        createFileRadioBtn.setSelected(true);
        createFileRadioBtn.setVerticalAlignment(SwingConstants.CENTER);
        createFileRadioBtn.setBounds(new Rectangle(125, 30, 230, SoftwareMgrPanel.SoftwareSwingWidth));
        createFileRadioBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                createFileRadioBtn_actionPerformed(e);
            }
        });

        browserBtn.setBounds(new Rectangle(408, 100, SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setMnemonic('W');
        browserBtn.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        browserBtn.setVerticalAlignment(SwingConstants.CENTER);
        browserBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        browserBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                browserBtn_actionPerformed(e);
            }
        });

        browserTextField.setText("");
        browserTextField.setBounds(new Rectangle(128, 100, 275, SoftwareMgrPanel.SoftwareSwingWidth));
        browserBtn.setEnabled(true);
        browserTextField.setEnabled(true);
    
        
//        ftp服务器地址设置
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(30, 150, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        
        ftpServerType.setBounds(new Rectangle(128, 150, 275, SoftwareMgrPanel.SoftwareSwingWidth));
        // Fills the field from the current FTP settings; the caret is moved to 0 so the start of a
        // long text is what shows.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230,240,255));
        // The user cannot type here; the value is changed only through the modify button's FTP
        // dialog.
        ftpServerType.setEditable(false);
        
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.addActionListener(new EquipmentArchivesDialog_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(408, 150, SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        
        
        parameterPanel.setBorder(BorderFactory.createTitledBorder(border, SoftwareMgrRes.PARAMETERPANEL_TEXT, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        parameterPanel.setPreferredSize(new Dimension(476, 137));
        parameterPanel.setLayout(null);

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

        closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
        closeBtn.setVerticalAlignment(SwingConstants.CENTER);
        closeBtn.setVerticalTextPosition(SwingConstants.CENTER);
        closeBtn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeBtn_actionPerformed(e);
            }
        });
        closeBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
        closeBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        closeBtn.setHorizontalAlignment(SwingConstants.CENTER);
        closeBtn.setHorizontalTextPosition(SwingConstants.TRAILING);
        closeBtn.setMnemonic('C');

        startBtn.setText(SoftwareMgrRes.START_BTN_TEXT);
        startBtn.setMaximumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMinimumSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
        startBtn.setPreferredSize(new Dimension(SoftwareMgrPanel.SoftwarePanelBottomButtonLength, SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
        startBtn.setMnemonic('S');
        startBtn.addActionListener(new EquipmentArchivesDialog_startBtn_actionAdapter(this));

        this.add(centerPanel, BorderLayout.CENTER);
        parameterPanel.add(directoryNameLabel, null);
        parameterPanel.add(browserTextField, null);
        parameterPanel.add(browserBtn, null);
        parameterPanel.add(createFileRadioBtn, null);
        parameterPanel.add(upLoadRadioBtn, null);
        parameterPanel.add(transferTypeLabel, null);
        parameterPanel.add(ftpSettingLabel,null);
        parameterPanel.add(ftpServerType,null);
        parameterPanel.add(modifyButton,null);
        // Status panel sits in grid row 1 under the parameter panel; internal padding of 517 by 70
        // makes it take most of the center area.
        centerPanel.add(statusPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 10, 0, 10), 517, 70));
        // Parameter panel occupies grid row 0, and both panels get weight 1.0 so they share extra
        // space.
        centerPanel.add(parameterPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 10, 0, 10), 46, 15));
        this.add(buttomPanel, BorderLayout.SOUTH);
        buttomPanel.add(startBtn, null);
        buttomPanel.add(closeBtn, null);
        statusPanel.add(showStatusLabel, null);
        statusPanel.add(statusLabel, null);
        statusPanel.add(dataFileTransferProgressBar, null);
        statusPanel.add(progressLabel, null);

        this.setSize(new Dimension(548, 410));
        // Registers Start and Close as the panel's default buttons.
        ScreenToolKit.setDefaultButtons(startBtn, closeBtn);
        // Binds the help key for this panel's internal frame to the EquipmentArchivesDialog help
        // topic.
        HelpManager.getInstance() .enableHelpKey(SoftwareMgrMoudle.
                getInternalFrame(this),"iLMT.SoftwareMgr.EquipmentArchivesDialog"); //设置本面板的HelpKey
        
        
    }

    /**
     * 命令消息处理代码
     */
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray)
    {
        // Any exception in decoding or handling is traced and the method still returns 0; the
        // return value is the same on every path.
        try
        {
            // 判断是否发送命令
            if (!sendFlag)
            {
                // Reports that arrive while no command is in flight (sendFlag false, for example
                // after a timeout or close) are dropped without touching the UI.
                return 0;
            }
            // 释放非关闭类连接时相关资源
            realeseThreadRes();
            // 解包
            MMLReportHolder reportHolder = new MMLReportHolder();

            // Decodes the raw bytes into reportHolder.value. Both timers were cancelled just
            // before this, so a slow or failing decode cannot race the timeout task.
            ImapCommMgr.getInstance().byte2Struct( byteArray,reportHolder);
            MMLReport reportRecord = reportHolder.value;

            // 解析返回内容错误
            if ((reportRecord == null) || (reportRecord.ResultCode != 0))
            {
                // sendFlag is cleared here as well as in closeCMD, because closeCMD clears it only
                // while a command is still registered.
                sendFlag = false;
                // 关闭连接
                closeCMD();
                // Both failure branches show the same status text; they differ only in the dialog,
                // which includes the report itself when a non-zero ResultCode came back.
                String failure = null;
                if (reportRecord == null)
                {
                    failure = SoftwareMgrRes.Format( SoftwareMgrRes.PROCESS_CMD_FAILURE,currentOperationName);
                    setShowStatusLabelText(failure);
                    IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);

                }
                else
                {
                    failure = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_FAILURE, currentOperationName);
                    setShowStatusLabelText(failure);
                    // 操作失败对话框
                    IViewMessageDialog.showFailureDialog(failure, reportRecord);
                }

                // Gives control back to the user after a failed command; the remaining commands in
                // cmdList are not sent.
                enableComponent();
                return 0;
            }

            // 返回内容
            ReportElement[] elements = reportRecord.Elements;
            // Only the first report element is read; an empty Elements array throws, and the catch
            // below traces it.
            PairProperty[] properties = elements[0].Properties;

            Message message = new Message();
            // 从相关属性提取对应的值，并且验证属性与对话框相适应，以及提取的值是否在可接受范围内
            if (checkProperties(properties, message))
            {
                // seesionId需要判断是否一致
                if (!checkAndSaveSessionID(message))
                {
                    // A report from a different session is ignored. The timers cancelled above are
                    // not re-armed on this path.
                    return 0;
                }
                // 刷新进度条
                refreshProgressBar(message);
                // 命令仍在执行时重新启动超时监视器
                if (sendFlag && timeout == null)
                {
                    // timeout is always null here because realeseThreadRes ran first. After the
                    // last success, sendFlag is false, so no watch starts. After a success that
                    // led sendCMD to send the next command, cmdTimeout already ran and timeout is
                    // set, so a second watch is not started.
                    cmdTimeout();
                }
            }
            else
            {
                // Properties that fail validation end the command like a failed result code: the
                // command is unregistered, the failure is shown, and the controls are enabled
                // again.
                sendFlag = false;
                // 关闭连接
                closeCMD();
                String failure = SoftwareMgrRes.Format( SoftwareMgrRes.PROCESS_CMD_FAILURE, currentOperationName);
                setShowStatusLabelText(failure);
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
                enableComponent();
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        // Every path returns 0, so callers cannot tell handled, ignored and failed reports apart
        // by the result.
        return 0;
    }
   
    /**
     * 刷新进度条
     * 
     * @param message 报告中提取的消息
     */
    private void refreshProgressBar(Message message)
    {
        try
        {
            String value = null;
            // message.success false marks an intermediate report. Its progress value goes to the
            // bar, and the label shows the "in progress" text for the current operation.
            if (!message.success)  //progressing
            { 
                String strProcess = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_PROGRESS, 
                		currentOperationName);
                setShowStatusLabelText(strProcess);
                setValue(message.progress);
            }
            else
            {
            	value = message.status;
            	// A final report whose status is not SUCCESS leaves the display as it is; a null
            	// status throws and is traced.
            	if(value.equals(SoftwareMgrRes.SUCCESS)) //succeed
                {
                   setShowStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_SUCCESS,currentOperationName));
                   // Order matters here: the bar is set to 100, then closeCMD unregisters the
                   // finished command, and sendCMD moves cmdIndex on. For example, with [EXP, ULD]
                   // queued, finishing EXP at index 0 sends ULD at index 1.
                   setValue(100);
                   closeCMD();
                   sendFlag = false;
                   sendCMD();
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 浏览按钮动作
     * 
     * @param e 事件
     */
    void browserBtn_actionPerformed(ActionEvent e)
    {
        // defaultPath is static, so the last chosen path is shared by every instance of this panel
        // in the process and seeds the next chooser.
        MyFileChooser myFileChooser = new MyFileChooser(false, false, 1, defaultPath);
        defaultPath = myFileChooser.showFileChooser(browserTextField);
        // Choosing a new file clears any progress and status left from the previous run.
        resetValue();
    }

  

    /**
     * 关闭动作
     * 
     * @param e 事件
     */
    void closeBtn_actionPerformed(ActionEvent e)
    {
        // Only asks the module to close the internal frame; the confirmation and cleanup logic is
        // in closePanel and closeDialog.
        SoftwareMgrMoudle.closeInternalFrame(this);
    }

   
    /**
     * 生成命令
     * 
     * @param e 事件
     */
    void startBtn_actionPerformed(ActionEvent e)
    {
        // 重置进度和状态
        resetValue();

        // 检查上载的文件名是否合法
        if (!this.checkUpLoadFilePath())
        {
            // An invalid upload path stops Start before any directory is created or any command is
            // built.
            return;
        }
        
        // A failure to create the directory is only traced; the commands are still built and sent.
        boolean createFlag = createUpLoadDir();
        if(!createFlag)
        {
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DataConfigFileDialog","startBtn_actionPerformed(ActionEvent)","[Create Upload dir failed] Error!");
        }

        // 得到命令并下发
        if (!getCMDStr())
        {
            // getCMDStr returns false when the user declines or closes the create prompt, when
            // checkUser rejects the user, or on an exception; nothing is sent in those cases.
            return;
        }
        // 下发命令
        sendCMD();
    }

    /**
     * 函数功能说明 : 校验上载文件路径是否合法
     * 
     * @return 返回结果说明: boolean 如果正确，则返回true
     */
    private boolean checkUpLoadFilePath()
    {

        // 如果浏览框可用
        if (browserTextField.isEnabled())
        {
            // 校验正确性
            if (browserTextField.getText() == null
                    || browserTextField.getText().trim().length() == 0)
            {
                // A null, empty or whitespace-only path is refused, and focus returns to the field
                // for correction.
                IViewMessageDialog
                        .showFailureDialog(SoftwareMgrRes.FILENAME_BLANK_TEXT);
                browserTextField.requestFocus();
                return false;
            }
            
            // The path is trimmed and lower-cased before the suffix test, so a name such as
            // "Dev.XML" passes the same as "dev.xml" when the extension constant is lower case.
            if (!isEndWithXml(browserTextField.getText()))
            {
                IViewMessageDialog
                        .showFailureDialog(SoftwareMgrRes.END_WITH_XML);
                browserTextField.requestFocus();
                return false;
            }
        }
        // When the field is disabled (upload unchecked), no path check is done and the create-only
        // run goes ahead.
        return true;
    }

    /**
     * 检查当前上载的文件是否合法，如果不存在父目录，则创建这个目录
     * @return boolean 创建结果
     */
    private boolean createUpLoadDir()
    {
    	try
    	{
    		// 如果上载单选框未选中
            if (!upLoadRadioBtn.isSelected())
            {
                // Create-only runs need no local directory, so they report success without
                // touching the file system.
                return true;
            }
            // 取得文件名
            File dir = new File(browserTextField.getText().trim());

            // 检查这个文件的父目录是否存在，不存在则创建
            if (!dir.getParentFile().exists())
            {
                // Returns the result of mkdirs, which is true only if the whole missing chain of
                // parent directories was created.
                return dir.getParentFile().mkdirs();
            }
            else
            {
                // 检查这个文件的父目录是否是一指定目录
                if (dir.getParentFile().isDirectory() )
                {
                	return true;
                }
                else
                {
                    return false;
                }
            }
    	}
    	catch(Exception err)
    	{
    		// Any exception gives false; for example, a bare file name has no parent, so
    		// getParentFile returns null and the call on it throws.
    		return false;
    	}
    }
    
    /**
     * 发送命令报文
     */
    private void sendCMD()
    {
        // Exceptions are traced and leave the fields in whatever state they reached.
        try
        {
            // 设置会话id
            sessionId.sessionId = -1;
            // 关闭连接
            closeCMD();
            // 命令索引向后移动一位
            cmdIndex++;
            // 当前操作全部完成后的行为
            if (cmdList == null || cmdList.isEmpty()
                    || cmdIndex >= cmdList.size())
            {
                // Runs when the queue is used up. For example, with two commands, the third call
                // raises cmdIndex to 2, which is not below size 2. The success text uses the name
                // of the last command sent.
                showSuccessDialog();
                enableComponent();
                return;
            }
            // 设置progressBar值
            resetValue();
            // 获取命令字符串
            cmdStr = (String) cmdList.get(cmdIndex);
            // 如果命令字符串为空或长度为空，或相同命令已存在
            if (cmdStr == null || cmdStr.length() == 0
                    || SoftwareMgrMoudle.isExist(cmdStr.trim()))
            {
                // An empty command, or one the module already reports as existing, is traced and
                // skipped. Nothing is sent, the controls keep their state, and the index does not
                // move on.
                DebugTracer
                        .trace(
                                3,
                                "EquipmentArchivesDialog",
                                "sendCMD()",
                                "cmdStr == null || cmdStr.length() == 0 || same command has been exist!");
                return;
            }
            // 注册命令字
            unRegisterFlag = true;

            // 获取当前操作名称
            currentOperationName =getCurrentOperationName();
            // The server type is read again for every command and kept in ftpTypeFlag, so closeCMD
            // later unregisters through the same channel that sent the command.
            ftpTypeFlag = FtpSettingUtilities.isLMTFtpServer();
            if(ftpTypeFlag)
            {
                SoftwareMgrMoudle.sendCMD(cmdStr.trim());
            
            }
            else
            {
                SoftwareMgrMoudle.sendSpecialFtpCMD(cmdStr.trim());

            }
            
            //注册回调
            SoftwareMgrMoudle.lmtMsgHandlerList.put(cmdStr.trim(), this);
            // Clears the status text; the delivered and progress messages from the timer and
            // report paths fill it next.
            setShowStatusLabelText("");
            // Locks all inputs while the command runs; enableComponent unlocks them on success of
            // the whole queue, on failure or on timeout.
            disableComponent();
            // Status becomes "delivered" after 100 ms unless a report arrives first and cancels
            // the timer.
            cmdDelivered();
            // 开始启动监视器
            cmdTimeout();
            // sendFlag is set last; handleMessage ignores any report that arrives before this
            // point.
            sendFlag = true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 判断为.xml文件
     * @param fName 文件名
     * @return boolean 结果
     */
    private boolean isEndWithXml(String fName)
    {
    	// Case-insensitive suffix test on the trimmed name against "." plus the configured
    	// extension.
    	return fName.trim().toLowerCase().endsWith("." + SoftwareMgrRes.XML_FILE_EXTENSION);
    }
    
    /**
     * 校验和保存下次命令会话id
     * 
     * @param message 报告中提取的消息
     * @return boolean 会话id是否一致
     */
    private boolean checkAndSaveSessionID(Message message)
    {
        // 刷新进度条首次为此方法
        if (-1 == message.sessionId && -1 == sessionId.sessionId)
        {
            // The first report of a command may carry session id -1 while the panel's is still -1;
            // it is accepted without saving anything.
            return true;
        }
        // In all other cases the SessionId object decides whether the ids match and records the id
        // for later reports.
        return sessionId.checkAndSaveSessionID(message);
    }

    /**
     * 得到命令报文
     * 
     * @return boolean 成功与否
     */
    private boolean getCMDStr()
    {
        // Resets the queue state that sendCMD relies on: cmdIndex -1 and a fresh list holding at
        // most the create and upload commands.
        try
        {
            // 命令索引
            cmdIndex = -1;
            //2个命令 设定长度为2
            cmdList = new ArrayList(2);
            // 命令StringBuffer
            StringBuffer commandSbr = new StringBuffer();

            // Holds the create prompt's answer; it stays 0 when the create option is unchecked.
            int response = 0;
            // 创建配置文件
            if (createFileRadioBtn.isSelected())
            {
                // 显示确认对话框
                response = IViewMessageDialog.showConfirmDialog(
                        SoftwareMgrRes.CREATE_PROPINFO_TEXT,
                        JOptionPane.YES_NO_OPTION);
                // 所有的按钮
                switch (response)
                {
                    // 退出关闭按钮或ESC
                    case JOptionPane.CLOSED_OPTION:
                    {
                        // Closing the prompt or pressing Esc cancels the whole run, including a
                        // selected upload.
                        return false;
                    }
                    // 选择Yes
                    case JOptionPane.YES_OPTION:
                    {
                        // 生成创建命令
                		commandSbr.append("EXP DEVFILE:;");
                        // The create command takes no parameters, so it is the fixed text "EXP
                        // DEVFILE:;".
                        cmdList.add(commandSbr.toString().trim());
                        // 清空上一次的命令StringBuffer
                        commandSbr.delete(0, commandSbr.length());
                        break;
                    }
                    // 选择No
                    case JOptionPane.NO_OPTION:
                    {
                        // Answering No also cancels the whole run, not just the create step.
                        return false;
                    }
                    // Any other answer adds no create command and goes on to the upload check.
                    default :
                    {
                        break;
                    }
                }
            }

            // With upload unchecked, the list holds only the create command; if neither option is
            // set, the list is empty and sendCMD at once shows the success dialog.
            if (!upLoadRadioBtn.isSelected())
            {
                return true;
            }

            // 清空上一次的命令StringBuffer
            commandSbr.delete(0, commandSbr.length());
            // 生成上载命令
            commandSbr.append("ULD DEVFILE:");
            commandSbr.append(" DSTF=\"").append(
                    browserTextField.getText().trim()).append("\",");
              
            String ip =SoftwareMgrMoudle.getIpAddress();
            // 获取用户名和密码
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();
            // 校验用户
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
            if (cmdCreateFlag)
            {
                commandSbr.append(" IP=\"" + ip + "\", USR=\"" + userName
                        + "\", PWD=\"" + pwd + "\";");
            }
            else
            {
                return false;
            }
            // The upload is always queued after the create command, so when both are selected the
            // file is created before it is uploaded.
            cmdList.add(commandSbr.toString().trim());

            // 清空上一次的命令StringBuffer
            commandSbr.delete(0, commandSbr.length());

            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            // Any exception during building aborts the run without sending anything.
            return false;

        }
    }

   

    /**
     * 获取当前操作名称
     * 
     * @return String 当前操作名称
     */
    private String getCurrentOperationName()
    {
            // 创建文件命令
            if(cmdStr.startsWith("EXP DEVFILE:;"))
            {
                // Command names are told apart by prefix. The create name is chosen only for the
                // exact "EXP DEVFILE:;" text that getCMDStr builds.
                return SoftwareMgrRes.EQPARCH_CREATE_NORMAL;
            }
            else
            {
            	// 上载文件命令
            	if(cmdStr.startsWith("ULD DEVFILE:"))
                {
                    return SoftwareMgrRes.EQPARCH_UPLOAD_NORMAL;
                }
                   
            }
            // Any other command gives an empty name, which then shows in the status messages.
            return "";
    }

    /**
     * 全部操作结束
     */
    private void showSuccessDialog()
    {
        // Formats the end-of-queue success text with the current operation name.
        String message = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_SUCCESS_END, currentOperationName);
        IViewMessageDialog.showSuccessDialog(message);

    }

    /**
     * 操作超时，结束
     */
    private void showTimeOutDialog()
    {
        // Shown from the timeout task, so it runs on the timer thread.
        String message = SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_TIMEOUT_END, currentOperationName);
        IViewMessageDialog.showFailureDialog(message);
    }

   

    /**
     * 设置按钮状态
     */
    private void enableComponent()
    {
        // Component changes are wrapped in an IViewSwingThread call, as are all UI updates here
        // that can come from the timer or report paths.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {

                // The path, browse, FTP text and modify controls are re-enabled only when upload
                // is selected, matching what upLoadRadioBtn_actionPerformed does.
                createFileRadioBtn.setEnabled(true);
                upLoadRadioBtn.setEnabled(true);
                // 如果上载单选框被选中
                if (upLoadRadioBtn.isSelected())
                {
                    browserTextField.setEnabled(true);
                    browserBtn.setEnabled(true);
                    modifyButton.setEnabled(true);
                    ftpServerType.setEnabled(true);
                }
                startBtn.setEnabled(true);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * 设置按钮状态
     */
    private void disableComponent()
    {
        // Disables every input control, including both options and Start, so the queue cannot
        // change while a command is in flight.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                createFileRadioBtn.setEnabled(false);
                upLoadRadioBtn.setEnabled(false);
                browserTextField.setEnabled(false);
                browserBtn.setEnabled(false);
                modifyButton.setEnabled(false);
                startBtn.setEnabled(false);
                ftpServerType.setEnabled(false);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * 设置状态标签状态
     * 
     * @param text 标签内容
     */
    public void setShowStatusLabelText(final String text)
    {
        // Public and wrapped in IViewSwingThread, because it is called from timer tasks and from
        // handleMessage as well as from UI handlers.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                showStatusLabel.setText(text);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * 得到状态标签状态
     * 
     * @return String 设置状态标签状态
     */
    public String getShowStatusLabelText()
    {
        // Reads the label directly, without the IViewSwingThread wrapper used for writes.
        return this.showStatusLabel.getText();
    }

    /**
     * 放入下发线程
     */
    private void cmdDelivered()
    {
        try
        {
            // A new Timer is created for each command; the previous one is cancelled through
            // realeseThreadRes or realeseStaticRes.
            delivered = new Timer();
            delivered.schedule(new TimerTask(){
                public void run(){
                    // The operation name is read when the task runs, 100 ms after the send.
                    setShowStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_DELIVERED,
                            currentOperationName));
                }
            }, 100);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

    }
    /**
     * 放入超时线程
     */
    private void cmdTimeout()
    {
        try
        {
            // The delay is ConfUtil.getCmdTimeout() multiplied by 1000, so the setting is in
            // seconds; for example, 60 gives a 60000 ms watch.
            timeout = new Timer();
            timeout.schedule(new TimerTask()
            {
                public void run()
                {
                    // 释放非关闭类连接时相关资源
                    realeseThreadRes();
                    // 关闭连接
                    closeCMD();
                    setShowStatusLabelText(SoftwareMgrRes.Format(SoftwareMgrRes.PROCESS_CMD_TIMEOUT,
                            currentOperationName));
                    // After the dialog, the controls are enabled again. The rest of the queue is
                    // not sent, but cmdIndex and cmdList are kept until the next Start rebuilds
                    // them.
                    showTimeOutDialog();
                    enableComponent();
                }
            }, ConfUtil.getCmdTimeout()*1000);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

    }
    
    /**
     * 关闭连接
     */
    private void closeCMD()
    {

        // Exceptions while unregistering are traced, so callers go on with their own cleanup.
        try
        {
            // 注销命令字节码流
            if (unRegisterFlag)
            {
                unRegisterFlag = false;
                sendFlag = false;
                if(ftpTypeFlag)
                {
                	// The branch follows ftpTypeFlag as saved by sendCMD, so each command is
                	// unregistered on the channel it was sent on.
                	SoftwareMgrMoudle.unregistCMD(cmdStr.trim());
            	
               }
                else
                {
                    SoftwareMgrMoudle.unregistSpecialFtpCMD(cmdStr.trim());
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

    }

    /**
     * 关闭dialog
     * 
     * @return boolean
     */
    private boolean closeDialog()
    {
        // Returns true when the panel may close: after a confirmed close, when the module is
        // closing frames, or when the prompt gives any other answer. It returns false on Esc, on
        // No or on an exception.
        try
        {
            // 如果系统退出，提示框不用出现
            if (SoftwareMgrMoudle.closeFrameFlag)
            {
                // When closeFrameFlag is set, no prompt is shown and the panel is torn down at
                // once.
                disposeDLG();                
                return true;
            }

            int response = IViewMessageDialog
                    .showConfirmDialog(
                            SoftwareMgrRes.EQPARCH_OPTIONPANEL_CONFIRM_COLOSE_TEXT,
                            JOptionPane.YES_NO_OPTION);
            switch (response)
            {
                // 退出关闭按钮或ESC
                case JOptionPane.CLOSED_OPTION:
                    // Esc or the window close button keeps the panel open.
                    return false;
                // 选择Yes
                case JOptionPane.YES_OPTION:
                    // A confirmed close removes the dialog entry, unregisters any running command
                    // and stops the timers.
                    disposeDLG();
                    break;
                // 选择No
                case JOptionPane.NO_OPTION:
                    return false;
                default:
                    // Answers other than Yes, No or closed return true without calling disposeDLG.
                    return true;
            }
            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }

    }
    
    /**
     * disposeDLG
     */
    private void disposeDLG()
    {
        // Strips any nested-class suffix so the key matches the outer class; for example,
        // "pkg.EquipmentArchivesDialog$1" becomes "pkg.EquipmentArchivesDialog".
        String className = this.getClass().getName();
        if (className.indexOf("$")>=0)
        {
            className = className.substring(0,className.indexOf("$"));
        }
        if (SoftwareMgrMoudle.openedDlgMap.containsKey(className))
        {
            SoftwareMgrMoudle.openedDlgMap.remove(className);
        }
        // Unregisters the running command before the timers are cancelled.
        closeCMD();
        realeseStaticRes();
    }

    /**
     * 释放静态资源
     */
    private void realeseStaticRes()
    {
        // 关闭超时
        if (timeout != null)
        {
            // Cancelling stops any task not yet run; setting the field to null lets
            // handleMessage's null check arm a fresh timeout later.
            timeout.cancel();
            timeout = null;
        }

        if (delivered != null)
        {
            delivered.cancel();
            delivered = null;
        }
    }
    
    /**
     * 释放非关闭类连接时相关资源
     */
    private void realeseThreadRes()
    {
        // Same cancel-and-null step as realeseStaticRes; this one is used on the report and
        // timeout paths instead of on close.
        if (timeout != null)
        {
            timeout.cancel();
            timeout = null;
        }

        if (delivered != null)
        {
            delivered.cancel();
            delivered = null;
        }
    }

    /**
     * @param e 事件
     */
    void createFileRadioBtn_actionPerformed(ActionEvent e)
    {
        // 创建配置文件单选框状态改变时
        if (createFileRadioBtn.isSelected())
        {
            // 按钮可用
            if (!startBtn.isEnabled()) startBtn.setEnabled(true);
            // Selecting create makes Start usable again and clears any old progress.
            resetValue();
        }
        else
        {
            // Start is disabled only when both options are now unchecked, so there is always at
            // least one command to send when Start is enabled.
            resetValue();
            // 如果上载单选框未被选中
            if (!upLoadRadioBtn.isSelected()) startBtn.setEnabled(false);
        }
    }

    /**
     * @param e 事件
     */
    void upLoadRadioBtn_actionPerformed(ActionEvent e)
    {
        // The path, browse, FTP text and modify controls follow the upload option, since only the
        // upload command uses them.
        if (upLoadRadioBtn.isSelected())
        {
            resetValue();
            if (!startBtn.isEnabled()) startBtn.setEnabled(true);
            browserBtn.setEnabled(true);
            browserTextField.setEnabled(true);
            modifyButton.setEnabled(true);
            ftpServerType.setEnabled(true);
        }
        else
        {
            resetValue();
            // 如果创建配置文件未被选中
            if (!createFileRadioBtn.isSelected()) startBtn.setEnabled(false);
            // With upload unchecked, the disabled path field also makes checkUpLoadFilePath skip
            // its checks.
            browserBtn.setEnabled(false);
            browserTextField.setEnabled(false);
            modifyButton.setEnabled(false);
            ftpServerType.setEnabled(false);
        }
    }

    /**
     * 重置值
     */
    private void resetValue()
    {
        // Besides clearing the bar and label, this resets sessionId to -1 inside the wrapped call,
        // so the reset happens when the call runs and not necessarily before this method returns.
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                sessionId.sessionId = -1;
                dataFileTransferProgressBar.setStringPainted(false);
                dataFileTransferProgressBar.setValue(0);
                showStatusLabel.setText("");
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * Shows the value as a painted percentage; JProgressBar's default model clamps it into its 0
     * to 100 range.
     */
    private void setValue(final int value)
    {
        IViewSwingThread swingThread = new IViewSwingThread()
        {
            public Object call()
            {
                dataFileTransferProgressBar.setStringPainted(true);
                dataFileTransferProgressBar.setValue(value);
                return null;
            }
        };
        swingThread.startCall();
    }

    /**
     * 检查携带的属性值是否正确
     * 属性检查要与用户验证、状态验证、进度验证相结合，单纯的或者单一的判断都不准确
     * @param properties PairProperty数组
     * @param message 保存检查的值
     * @return 检查是否正确
     */
    private boolean checkProperties(PairProperty[] properties, Message message)
    {
        // Delegates to PairPropertyUtil with MODULENAME; on success, message holds the success
        // flag, status, progress and session id read by handleMessage and refreshProgressBar.
        return PairPropertyUtil.checkProperties(properties, message, MODULENAME);
    }

    // 未被调用的旧版属性检查
    private boolean checkProperties(PairProperty[] properties)
    {
        try
        {
            if (properties == null) return false;
            String name = SoftwareMgrMoudle
                    .convertChToEn(properties[0].Name);

            if (!name.equals(SoftwareMgrRes.REPORTTYPE.trim())) return false;

            String value = SoftwareMgrMoudle.convertChToEn(properties[0].Values[0]);
            if (!(value.equals(SoftwareMgrRes.UPLOAD.trim()))
            		&& !(value.equals(SoftwareMgrRes.DOWNLOAD.trim()))
            		&& !(value.equals(SoftwareMgrRes.EQPARCH_CREATE.trim())))
            {
                return false;
            }
            name = SoftwareMgrMoudle.convertChToEn(properties[1].Name);
            if (!name.equals(SoftwareMgrRes.STATUS.trim())) return false;
            value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);
            if ((!value.equals(SoftwareMgrRes.PROGRESSING.trim()))
                    && (!value.equals(SoftwareMgrRes.SUCCESS.trim())) 
                    && (!value.equals(SoftwareMgrRes.START.trim())))
            {
                return false;
            }
            
            if(properties.length<3) 
                return true;

            name = SoftwareMgrMoudle.convertChToEn(properties[2].Name);

            if (!name.equals(SoftwareMgrRes.PROGRESS.trim())) return false;

            if (properties[2].Values[0].indexOf("%")>0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return true;
        }
    }

    /**
     * Always returns true; a layout failure in jbInit is only traced.
     */
    public boolean initPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        return true;
    }

    public Object getParam(Object key)
    {
        
        // Returns an empty string for any key.
        return "";
    }

    public void setParam(Object key, Object value)
    {        
    }

    public void setInitParam(Object param)
    {      
    }

    /**
     * The registerMap entry is removed only when closeDialog allows the close; returning false
     * keeps the panel and its registration.
     */
    public boolean closePanel()
    {
        if (closeDialog()){
            SoftwareMgrMoudle.registerMap.remove(this.MODULENAME);
            return true;
        }
        else
        {
            return false;
        }    
    }

    public String getBriefTitle()
    {      
        return "";
    }

    public String getDetailTitle()
    {
        // The detail title is the only non-empty title this panel supplies.
        return SoftwareMgrRes.EQPARCH_DLG_TITLE;

    }

    public String getModuleID()
    {       
        return "";
    }

    public String getPanelID()
    {        
        return "";
    }

    

     
    void modifyButton_actionPerformed(ActionEvent e) {
        // Opens the FTP settings dialog; the field is read again from FtpSettingUtilities right
        // after the dialog is constructed.
        new FtpEditerDialog();// 打开FTP设置对话框
        
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        
      }

	/**
	 * Refreshes the same read-only FTP field as the modify button, with the caret moved back to
	 * the start of the text.
	 */
	public void updateFtpInfo() {
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
	}
    
}
