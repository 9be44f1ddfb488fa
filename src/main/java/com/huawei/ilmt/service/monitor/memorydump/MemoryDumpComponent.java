/*
 * Swing panel that collects a module number, a hexadecimal start and end address and a main or
 * backup choice, checks them, and writes the memory bytes returned for that range into a locked
 * .dat file while listing the reply rows in a table. The constructor builds the form, registers
 * with the event-subscribe module, whose broadcasts fill the module list through processBroadcast,
 * and wires the query button. A query empties the output file, builds the command pairs and arms a
 * 10-second timeout. Each reply comes in through handleMessage, is passed to respMsgThread and
 * ProcessRespMessage, and reaches processReport, which stores a chunk, restarts the timer or ends
 * the dump. cancelDump is the shared stop path, and the file, its two streams and its lock are
 * shared state opened by lockFile and released by unLockFile.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.monitor.IMonitorCmdMgr;
import com.huawei.ilmt.extern.service.monitor.MonitorCommandFactory;
import com.huawei.ilmt.extern.service.monitor.QueryKeyAdapter;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand;
import com.huawei.ilmt.extern.service.monitor.impl.BackMsgProcess;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Memory Dump界面的组件,同时实现了MemoryDumpInterface接口.
 */
public class MemoryDumpComponent extends javax.swing.JPanel implements MemoryDumpInterface
{

    /** 初始化容量大小. */
    private static final int INIT_CAPCITY = 50;
    
    /** Memory Dump模块ID号. */
    private static final String MODULEID_MEMORY_DUMP = "MODULEID_MEMORY_DUMP";
    
    /** MemoryDump Panel's ID. */
    private static final String PANELID_MEMORY_DUMP = "PANELID_MEMORY_DUMP";
    
    /** "MemoryDump". */
    private static final String MEMORY_DUMP_STR = "MemoryDump";
    
    /** MemoryDump面板标题ID. */
    private static final String PANELID_TITLE_MEMORY_DUMP = "PANELID_TITLE__MEMORY_DUMP";
    
    /** MemoryDump 简单标题. */
    private static final String BRIEF_TITLE_MEMORY_DUMP = "BRIEF_TITLE_MEMORY_DUMP";
    
    /** MemoryDump EventNo. */
    private static final int MODULE_EVENTNO = 4;
    
    /** 最小模块号. */
    private static final int MIN_MODULE = 2;
    
    /** 最大模块号. */
    private static final int MAX_MODULE = 252;

    /** 系统最小模块号. */
    private static final int SYS_START_MODULE = 2;
    
    /** 系统最大模块号. */
    private static final int SYS_END_MODULE = 21;
    
    /** 0. */
    private static final int ZERO = 0;
    
    /** 取值范围最小值(起始地址,结束地址). */
    private static final long START_ADDRESS_SCOPE = 0;
    
    /** 结束地址起始地址最大差值1M(1048576). */
    private static final int startAndEndAddress = 1048576;
    
    /** 16进制. */
    private static final int HEX = 16;
    
    /** 结束地址取值范围最大值. */
    private static final String END_ADDRESS_SCOPE = "FFFFFFFF";
    
    /** 取值范围最大值SYSmodule(0xfffffff). */
    private static final String SYS_MAX_SCOPE = "FFFFFFF";
    
    /** 取值范围最大值IOmodule(0x1fffffff). */
    private static final String IO_MAX_SCOPE = "1FFFFFFF";
    
    /** 模块号键值. */
    private static final String MODULE_NUMBER_KEY = "MODULENUM";
    
    /** 起始地址键值. */
    private static final String START_ADDRESS_KEY = "STARTADDR";
    
    /** 结束地址键值. */
    private static final String END_ADDRESS_KEY = "ENDADDR";
    
    /** 主备用Key值. */
    private static final String MAIN_BACKUP_KEY = "MAINBACKUP";
    
    /** 前缀显示0x. */
    private static final String labelValueOfStartAndEndAddress = "0x";
    
    /** 主区值. */
    private static final String MAIN_VALUE = "0";
    
    /** 备区值. */
    private static final String BACKUP_VALUE = "1";
    
    /** 底层通知管理接口. */
    private IMonitorCmdMgr monitorMgr = null;
    
    /** 模块号下拉菜单. */
    private JComboBox<String> moduleComboBox = null;
    
    /** 起始地址输入框. */
    private RadixIntTextField startAddrTextField = null;
    
    /** 结束地址输入框. */
    private RadixIntTextField endAddrTextField = null;
    
    /** 是否第一次初始化窗口标志. */
    private boolean bIsFirstInitBroadcast = true;
    
    /** 参数表格{@link MonitorTable MonitorTable}. */
    private AbstractMemoryDumpTable monitorTable = null;
    
    /** 单选主区按钮. */
    private JRadioButton mainRButton = null;
    
    /** 单选备区按钮. */
    private JRadioButton backRButton = null;
    
    /** 查询MemoryDump按钮. */
    private JButton queryButton = null;
    
    /** 中间主面板. */
    private JPanel centerJPanel = null;
    
    /** 消息头. */
    private LmtMsgHeader msgHeader = null;
    
    /** 错误码. */
    private static final short CDR_SUBCMDCODE_MEMORY_DUMP_ERROR = 2; 
    
    /** 处理报告成功. */
    private static final int PROCESSREPORT_SUCCESS = 0; 
    
    /** 处理报告失败. */
    private static final int PROCESSREPORT_FAIL = -1; 
    
    /** 事件注册代码. */
    private static final String EVENTREGISTER_CODE = "MN";
    
    /** StartSeq子命令. */
    private static final short SUB_COMCODE_MEMORY_DUMP = 3;
    
    /** DumpEnd子命令. */
    private static final short SUB_COMCODE_MEMORY_DUMP_END = 4;
    
    /** 国际化资源. */
    private LmtResourceBundle lmtResource = null;
    
    /** 保存警源. */
    private boolean bSaveFileWarningInfo = true;
    
    /** 保存错源. */
    private boolean bSaveFileErrorInfo = true;
    
    /** Query超时定时器 . */
    private QueryTimeoutTool queryTimeroutTool = null;
    
    /** 文件保存窗口 . */
    private SaveFileChooser chooser = null;
    
    /** 历史文件管理. */
    private FileChooserDecorator decorator = null;
    
    /** 文件保存路径. */
    private String saveFirstFilePath = "";
    
    /** 文件名输入框. */
    private JTextField fileNameTextField = null;
    
    /** 选择文件按钮代表. */
    private JButton fileChooserButton = null;
    
    /** MemoryDump命令工厂. */
    private MonitorCommandFactory commandFactory = null;
    
    /** Monitor命令. */
    private AbstractMonitorCommand monitorCommand = null;
    
    /** MemoryDump的Query按钮快捷键优化。. */
    private QueryKeyAdapter queryKeyAdapter = null;
    
    /** 事件接收器. */
    private EventAccepter eventAccepter = null;
    
    /** 响应消息处理的线程. */
    private MessageManageThread respMsgThread = null;
    
    /** 网元信息. */
    private LmtNEInfo neInfo = null;
    
    /** callHander的句柄. */
    private static final short MEMORYDUMPCMD_HANDLER = 0;
    
    /** startTime. */
    private long starttime = 0;
    
    /** 事件接收器成功. */
    private static final int EVENTACCEPTER_SUCCESS = 1;
    
    /** 权限不足. */
    private static final int AUTHORITY_LACK = 0;
    
    /** 事件接受器超时. */
    private static final int EVENTACCEPTER_RES_TIMEOUT = -1;
    
    /** 消息处理成功. */
    private static final int REPORT_SUCCESS = 0;
    
    /** 消息处理失败. */
    private static final int REPORT_FAIL = -1;
    
    /** 发送命令的结果成功. */
    private static final int SEND_CMD_SUCCESS = 0;
    
    /** 地址为空标签. */
    private static final int ADDRESS_NULL_LABEL = -1;
    
    /** 打开文件的扩展名为dat. */
    private static final String DUMP_FILE_EXT = ".dat";
    
    /** 磁盘错误. */
    public static final int DISKSPACE_ERROR = 1;
    
    /** 磁盘警告. */
    public static final int DISKSPACE_WARNING = 2;
    
    /** 磁盘OK. */
    public static final int DISKSPACE_OK = 0;
    
    /** 保存名的文件. */
    private File file = null;
    
    /** 文件流. */
    private FileOutputStream outStream = null;
    
    /** 缓冲文件流. */
    private BufferedOutputStream bufOutputStream = null;
    
    /** 文件锁. */
    private FileLock lock = null;
    
    /** 是否异常停止Dump. */
    boolean isAbnormalStopDump = false;
    
    /** 默认创建的路径. */
    String currentPath = null;
    
    /** 保存时默认的文件名. */
    public static final String DUMP_fILE_NAME = "Memory Dump";
    
    /** 常量 监控工具路径. */
    private static final String MONITORUTIL_PATH = File.separator + "monitor" + File.separator + "monitorutil"
    + File.separator + "monitor";
    
    /** 保存路径Key. */
    private final  String strPathKey;
    
    /**
     * the only constructor of the <code>MemoryDumpComponent</code> class.
     * @param monitorMgrs 底层管理接口的实例
     * @param module 模块
     * @param lmtNEInfo 网元信息
     */
    public MemoryDumpComponent(IMonitorCmdMgr monitorMgrs, BaseModule module, LmtNEInfo lmtNEInfo)
    {
        neInfo = lmtNEInfo;
        monitorMgr = monitorMgrs;
        // strPathKey and neInfo must be assigned before jbInit runs, because createNewFile, called
        // from jbInit, looks up the history folder under this key and lockFile records the chosen
        // folder under it.
        strPathKey = HistorySupport.pathKey(lmtNEInfo, DUMP_fILE_NAME);
        String strDumpPath = File.separator + "monitor" + File.separator + "memorydump" 
                             + File.separator + "memorydump";
        
        // The bundle has to exist before jbInit, which takes the border titles, label texts and
        // button text from it.
        lmtResource = MonitorTools.getResBundle(neInfo,strDumpPath);
        // msgHeader ties replies to this panel: handleMessage rejects any reply whose CommandID,
        // RequestID or SessionID differs from it, and cancelDump sends the stop command with it.
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        centerJPanel = new JPanel();
        // A failure while building the form is only traced, and construction carries on with
        // whatever components were created.
        try
        {
            //定义好界面
            jbInit();
        }
        //捕获异常
        catch (Exception ex)
        {
            //跟踪异常
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        setVisible(true);
        queryButton.setMargin(new java.awt.Insets(0, 0, 0, 0 ));
        bIsFirstInitBroadcast = true;
        
        //事件注册
        int iEvent = 0;
        // registerEvent returns 1 on success, 0 when authority is lacking and -1 on timeout; any
        // other value is treated as no active module. If the lookup or registration throws, the
        // window is marked for closing and the constructor returns before any listener, focus
        // order or default button is set up.
        try
        {
            //取得事件订阅模块接口
            eventAccepter = (EventAccepter)module.getLocalReference("ILMT_EventSubscibeModule");
            iEvent = eventAccepter.registerEvent(neInfo, MODULE_EVENTNO, this);
        }
        //注册事件失败
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "RegisterService faild.");
            MonitorTools.setCLoseWindowMark(true);
            MonitorTools.setMessageLable(lmtResource.getString("024_InsufficientAuthority"));
            return;
        }
        /**
         * 1: 成功    0:没有权限         -1:超时
         */
        if(EVENTACCEPTER_SUCCESS != iEvent)
        {
            //没有权限
            if(AUTHORITY_LACK == iEvent)
            {
                // Each failure branch marks the window for closing, sets the message shown to the
                // user and unregisters the event it just registered; construction still continues
                // after these branches.
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "MemoryDumpcomponent", "MemoryDumpComponent()", "regist eventsubscribe error. result is 0.");
                MonitorTools.setCLoseWindowMark(true);
                MonitorTools.setMessageLable(lmtResource.getString("106_QueryDumpSendCMDErrorInfo"));
                //关闭窗口
                eventAccepter.unRegisterEvent(neInfo, MODULE_EVENTNO, this);
            }
            else if(EVENTACCEPTER_RES_TIMEOUT == iEvent)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "MemoryDumpcomponent", "MemoryDumpComponent()", "regist eventsubscribe error. result is -1.");
                MonitorTools.setCLoseWindowMark(true);
                MonitorTools.setMessageLable(lmtResource.getString("107_QueryDumpBroadcastErrorInfo"));
                //关闭窗口
                eventAccepter.unRegisterEvent(neInfo, MODULE_EVENTNO, this);
            }
            else
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "MemoryDumpcomponent", "MemoryDumpComponent()", "regist eventsubscribe error. result is " + iEvent);
                MonitorTools.setCLoseWindowMark(true);
                MonitorTools.setMessageLable(lmtResource.getString("108_QueryDumpNoActiveModule"));
                //关闭窗口
                eventAccepter.unRegisterEvent(neInfo, MODULE_EVENTNO, this);
            }
        }
        
        //参数表
        monitorTable = (MonitorTable)monitorMgr.getObject();
        
        //选择文件按钮事件
        fileChooserButton.addActionListener(new java.awt.event.ActionListener()
        {
            // The chooser may replace the output file; see fileChooserButtonActionPerformed for
            // how the old file is released and the new one locked.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                //选择文件处理
                fileChooserButtonActionPerformed();
            }
        });
        
        //查询事件
        queryButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // An offline network element only gets the relogin prompt; no state of the panel
                // changes.
                if (!ImapLoginMgr.getInstance().isOnline(neInfo))
                {
                    FrameworkUtil.showNeedReloginWarning();
                    return;
                }
                // Reset so processReport treats the coming replies as a normal run; only a disk
                // error, a file error or a failure reply sets it again.
                isAbnormalStopDump = false;
                //命令开始执行
                starttime = System.currentTimeMillis();
                
                //表格清空
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The table is a Swing component, so it is cleared through the event
                        // queue; the request is queued and runs after this handler returns.
                        monitorTable.clearMonitorTable();
                    }
                });
                
                //置标签为TRUE
                bSaveFileWarningInfo = true;
                // Both flags are set per query. The warning flag is passed as true only to the
                // first warning check below and then cleared, while the error flag also decides
                // whether processReport adds rows to the table.
                bSaveFileErrorInfo = true;
                
                //检查参数合法性
                try
                {
                    // A parameter error shows the message, re-enables the form and stops before
                    // any file or command work is done.
                    isCheckParameter();
                }
                //参数不合法
                catch (OperationException ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                    ex.displayMessage(FrameworkUtilities.getMainFrame());
                    MonitorTools.setAllEnabled(MemoryDumpComponent.this, true);
                    queryButton.setEnabled(true);
                    return;
                }
                
                //获取磁盘状态并置标签值为FALSE
                try
                {
                    // A null stream means the output file could not be opened by createNewFile or
                    // the chooser, so the user is sent to the chooser instead of querying.
                    if(null == outStream)
                    {
                        fileChooserButton.requestFocus();
                        showCreateFileError();
                        return;
                    }

                    // When the error-level disk check reports a problem the query stops here; the
                    // form is still enabled because it is disabled only further down.
                    if (monitorMgr.getErrorDiskSpace(fileNameTextField.getText(), bSaveFileErrorInfo))
                    {
                        moduleComboBox.grabFocus();
                        return;
                    }

                    monitorMgr.getWarningDiskSpace(fileNameTextField.getText(), bSaveFileWarningInfo);
                    
                    // After this point the warning check will not be asked to warn again for this
                    // query.
                    bSaveFileWarningInfo = false;
                    
                    //清空文件中的原始数据
                    try
                    {
                        // lockFile opens the stream in append mode, so the file is cut to zero
                        // length first to drop data from an earlier query into the same file; if
                        // that fails it is only traced and new data is appended after the old.
                        outStream.getChannel().truncate(0);
                    }catch(IOException ex1)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "queryButton.addActionListener", "clear file exception." + ex1);
                    }
                    
                    //禁用界面
                    MonitorTools.setAllEnabled(MemoryDumpComponent.this, false);
                    
                    // The form stays disabled until cancelDump or the timeout task re-enables it.
                    queryButton.setEnabled(false);
                    
                    //组装命令
                    commandFactory = MonitorCommandFactory.getInstance(MemoryDumpComponent.this);
                    // The factory is bound to this component, and the command carries the four
                    // key/value pairs from buildCommand, in the order module, start, end, main or
                    // backup.
                    monitorCommand = commandFactory.createCommandInstance(MEMORY_DUMP_STR, msgHeader, buildCommand());
                    
                }catch(OperationException ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                    ex.displayMessage(FrameworkUtilities.getMainFrame());
                    MonitorTools.setAllEnabled(MemoryDumpComponent.this, true);
                    queryButton.setEnabled(true);
                    moduleComboBox.grabFocus();
                    return;
                }
                
                //定时器初始化
                startTimer();
                
                // startTimer, just above, arms the 10-second reply timeout before focus returns to
                // the module box.
                moduleComboBox.grabFocus();
                
                //记录操作日志
                if (com.huawei.imapm.util.ConfUtil.isRunEmbeded())
                {
                    // The operation log is written only when running embedded; result 0 marks the
                    // start, with the click time and the current time as the interval.
                    LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                    if (null != ems)
                    {
                        RightAndLog rightAndLog = ems.getRightAndLog();
                        if (null != rightAndLog)
                        {
                            rightAndLog.writeOperationLog(neInfo, "ILMT_MonitorModule_MemoryDump", 0, lmtResource.getString("300_LogMemoryDumpStart") , starttime, System.currentTimeMillis());
                        }
                    }
                }
            }
        });
        
        //设置焦点顺序
        startAddrTextField.setNextFocusableComponent(endAddrTextField);
        // Explicit next-focus links chain start address, end address and file name, and the
        // chooser button to the query button; the query button links back to the module box at the
        // end of the constructor.
        endAddrTextField.setNextFocusableComponent(fileNameTextField);
        fileChooserButton.setNextFocusableComponent(queryButton);
        
        // The panel is its own focus cycle; the policy below accepts only radio buttons, combo
        // boxes, text fields and buttons, so labels, struts and inner panels never take focus.
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy()
        {

            @SuppressWarnings("unchecked")
            protected boolean accept(java.awt.Component comp)
            {
                boolean pass =
                    JRadioButton.class
                        .isAssignableFrom(comp.getClass())
                        || JComboBox.class.isAssignableFrom(comp
                            .getClass())
                        || JTextField.class.isAssignableFrom(comp
                            .getClass())
                        || JButton.class.isAssignableFrom(comp.getClass());
                // A component must pass both the default container-order checks and the type test.
                return super.accept(comp) && pass;
            }
        });
        //回车响应默认按钮
        ScreenToolKit.setDefaultButtons(this, queryButton, null);
        // Closes the focus ring: after the query button focus returns to the module box.
        queryButton.setNextFocusableComponent(moduleComboBox);
    }
    
    /**
     * 初始化界面组件.
     * @throws Exception 组件初始化异常
     */
    private void jbInit() throws Exception // NOPMD
    {
        //面板边线
        Border borderQuery = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        //带标题的边框
        Border borderQuerySeting = new TitledBorder(borderQuery, lmtResource.getString("104_QueryDumpBorderTitle"));
        // The titled etched border frames the central form area.
        centerJPanel.setBorder(borderQuerySeting);
        
        // BorderLayout puts the form in the centre with 10-pixel struts on all four sides.
        this.setLayout(new BorderLayout());
        //四周间距
        Component left = Box.createVerticalStrut(10);
        Component right = Box.createVerticalStrut(10);
        Component up = Box.createHorizontalStrut(10);
        Component down = Box.createHorizontalStrut(10);
        //网格包布局中间区
        centerJPanel.setLayout(new GridBagLayout());
        // 760 by 150 is both the minimum and preferred size, here and for centerJPanel below.
        this.setMinimumSize(new Dimension(760, 150));
        this.setPreferredSize(new Dimension(760, 150));
        
        this.add(centerJPanel, BorderLayout.CENTER);
        
        //主备区面板布局
        FlowLayout outLayout = new FlowLayout();
        //模块标签
        JLabel moduleNumberLabel = new JLabel(lmtResource.getString("109_QueryDumpModuleLable"));
        moduleNumberLabel.setHorizontalAlignment(JLabel.LEADING);
        moduleNumberLabel.setForeground(Color.RED);
        //模块号下拉框
        moduleComboBox = new JComboBox<String>();
        // No item is selected, so isCheckParameter rejects a query until a module is chosen from
        // the list processBroadcast fills.
        moduleComboBox.setSelectedIndex(-1);
        moduleComboBox.setMinimumSize(new Dimension(110, 21));
        moduleComboBox.setPreferredSize(new Dimension(110, 21));
        //间距
        this.add(left, BorderLayout.SOUTH);
        this.add(right, BorderLayout.NORTH);
        this.add(up, BorderLayout.EAST);
        this.add(down, BorderLayout.WEST);
        //开始地址标签
        JLabel startAddressLabel = new JLabel(lmtResource.getString("110_QueryDumpStartAddress") + labelValueOfStartAndEndAddress);
        startAddressLabel.setForeground(Color.RED);
        startAddressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        //开始地址输入框
        startAddrTextField = new RadixIntTextField(START_ADDRESS_SCOPE, Long.parseLong(END_ADDRESS_SCOPE, HEX), HEX);
        startAddrTextField.setToolTipText(lmtResource.getString("130_LastModify"));
        startAddrTextField.setMinimumSize(new Dimension(100, 20));
        startAddrTextField.setPreferredSize(new Dimension(100, 20));
        //结束地址标签
        JLabel endAddressLabel = new JLabel();
        endAddressLabel.setMinimumSize(new Dimension(60, 21));
        endAddressLabel.setPreferredSize(new Dimension(60, 21));
        endAddressLabel.setForeground(Color.RED);
        endAddressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        endAddressLabel.setText(lmtResource.getString("111_QueryDumpEndAddress") + labelValueOfStartAndEndAddress);
        //结束地址输入框
        endAddrTextField = new RadixIntTextField(START_ADDRESS_SCOPE, Long.parseLong(END_ADDRESS_SCOPE, HEX), HEX);
        endAddrTextField.setMinimumSize(new Dimension(100, 21));
        endAddrTextField.setPreferredSize(new Dimension(100, 21));
        
        endAddrTextField.setToolTipText(lmtResource.getString("131_LastModify"));
        
        //单选主区按钮
        mainRButton = new JRadioButton(lmtResource.getString("112_QueryDumpQueryMainMark"));
        //单选备区按钮
        backRButton = new JRadioButton(lmtResource.getString("113_QueryDumpQueryBackUpMark"));
        //组
        ButtonGroup groupButton = new ButtonGroup();
        groupButton.add(mainRButton);
        groupButton.add(backRButton);
        // The main area is selected by default, which buildCommand sends as "0".
        groupButton.setSelected(mainRButton.getModel(), true);
        
        JPanel mainPanel = new JPanel();
        //边线
        Border border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        //主备区边框
        Border border4 = new TitledBorder(border3, lmtResource.getString("105_QueryDumpMainOrBackUp"));
        mainPanel.setBorder(border4);
        mainPanel.setLayout(outLayout);
        mainPanel.add(mainRButton);
        mainPanel.add(backRButton);
        
        //文件路径标签
        JLabel fileLabel = new JLabel();
        fileLabel.setText(lmtResource.getString("114_QueryDumpFilePath"));
        //文件名输入框
        fileNameTextField = new JTextField();
        // Read-only, so the path changes only through the chooser button or createNewFile.
        fileNameTextField.setEditable(false);
        //选择文件按钮
        fileChooserButton = new JButton();
        fileChooserButton.setMinimumSize(new Dimension(30, 21));
        fileChooserButton.setPreferredSize(new Dimension(30, 21));
        fileChooserButton.setText("...");
        //填充DEFAULT值
        fileNameTextField.setMinimumSize(new Dimension(140, 21));
        fileNameTextField.setPreferredSize(new Dimension(140, 21));
        // createNewFile also opens and locks the file, so the panel holds its output file from
        // construction on; if locking fails it returns the error text, which then appears in the
        // field.
        fileNameTextField.setText(createNewFile());
        fileNameTextField.setToolTipText(fileNameTextField.getText());
        // saveFirstFilePath mirrors the field and is the path processReport hands to the disk
        // check for each chunk.
        saveFirstFilePath = fileNameTextField.getText();
        //查询按钮
        queryButton = new JButton();
        queryButton.setMinimumSize(new Dimension(100, 21));
        queryButton.setPreferredSize(new Dimension(100, 21));
        queryButton.setText(lmtResource.getString("115_QueryDumpFileButton"));
        // The 30-pixel gap spaces the main and backup radio buttons inside their titled panel.
        outLayout.setHgap(30);
        this.centerJPanel.setPreferredSize(new Dimension(760, 150));
        this.centerJPanel.setMinimumSize(new Dimension(760, 150));
        
        JPanel modulePanel = new JPanel();
        modulePanel.setLayout(new GridBagLayout());
        //模块号标签
        modulePanel.add(moduleNumberLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 18, 0, 0), 0, 0));
        //模块号下拉框
        modulePanel.add(moduleComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 0), 0, 0));
        //主备区面板
        modulePanel.add(mainPanel, new GridBagConstraints(0, 1, 2, 2, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 0), 0, 0));
        
        //模块号面板
        centerJPanel.add(modulePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 5, 4, 40), 0, 0));
        
        //开始地址和结束地址面板
        JPanel addressPanel = new JPanel();
        addressPanel.setLayout(new GridBagLayout());
        
        //开始地址标签和输入框
        Box boxLayout = Box.createHorizontalBox();
        boxLayout.add(startAddressLabel);
        Component littleBox = Box.createHorizontalStrut(8);
        boxLayout.add(littleBox);
        boxLayout.add(startAddrTextField);
        Component longBox = Box.createHorizontalGlue();
        boxLayout.add(longBox);
        addressPanel.add(boxLayout, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        
        //文件路径标签
        addressPanel.add(fileLabel, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(18, 10, 8, -5), 0, 0));
        //文件输出路径
        addressPanel.add(fileNameTextField, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 15, -5), 0, 0));
        //选择文件按钮
        addressPanel.add(fileChooserButton, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 15, 0), 0, 0));
        
        
        //地址和文件面板
        centerJPanel.add(addressPanel, new GridBagConstraints(1, 0, 4, 3, 1.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, -80, 8, 0), 0, 0));
        //结束地址标签和输入框
        addressPanel.add(endAddressLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        addressPanel.add(endAddrTextField, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 27), 0, 0));
        
        //查询按钮
        addressPanel.add(queryButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 15, 27), 0, 0));
        
        //快捷键优化
        queryKeyAdapter = new QueryKeyAdapter(queryButton);
        // The adapter is attached to the five input components so a key in any of them can act on
        // queryButton; closePanel removes it from the same five.
        moduleComboBox.addKeyListener(queryKeyAdapter);
        startAddrTextField.addKeyListener(queryKeyAdapter);
        endAddrTextField.addKeyListener(queryKeyAdapter);
        mainRButton.addKeyListener(queryKeyAdapter);
        backRButton.addKeyListener(queryKeyAdapter);
        
        // Binds each label to its input, tying the label to the component for mnemonics and
        // accessibility.
        moduleNumberLabel.setLabelFor(moduleComboBox);
        startAddressLabel.setLabelFor(startAddrTextField);
        endAddressLabel.setLabelFor(endAddrTextField);
    }
    
    /**
     * creates new file.
     * @return String
     */
    private String createNewFile()
    {
        // The name carries a timestamp with one-second resolution, so two files made in the same
        // second would share a name; the loop below handles that.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        StringBuffer pathBuffer = new StringBuffer(INIT_CAPCITY);
        if(null == currentPath)
        {
            // The folder is looked up once and cached; lockFile later overwrites currentPath with
            // the folder of each file it locks, so new names follow the last folder used.
            currentPath = FrameworkUtil.getHistoryFile(neInfo).getFolderPath(strPathKey);
        }
        if(null == currentPath)
        {
            // Without a remembered folder the default is the version output path plus a MemoryDump
            // subfolder.
            pathBuffer.append(VersionPathManager.getInstance().getOutputPath(neInfo)).append(MEMORY_DUMP_STR).append(File.separator);
        }else
        {
            pathBuffer.append(currentPath).append(File.separator);
        }
        File pathFile = new File(pathBuffer.toString());
        if(!pathFile.isDirectory())
        {
            // The result of mkdirs is not checked; if the folder cannot be made, lockFile fails
            // and the error text is returned instead of a path.
            pathFile.mkdirs();
        }
        long currentTime = System.currentTimeMillis();
        StringBuffer fileName = new StringBuffer(INIT_CAPCITY);
        // The name is folder, then "Memory Dump", then the timestamp, then ".dat", with nothing
        // between the fixed name and the timestamp.
        pathBuffer.append(DUMP_fILE_NAME);
        fileName.append(pathBuffer).append(dateFormat.format(new Date(currentTime))).append(DUMP_FILE_EXT);
        file = new File(fileName.toString());
        //文件已存在时向前取一秒生成新文件名
        while(file.exists())
        {
            // Example: if the name for 10:00:05 exists, 10:00:04 is tried, then 10:00:03, until a
            // free name is found, so the time in the name may be earlier than now.
            currentTime -= 1000;
            fileName.setLength(0);
            fileName.append(pathBuffer).append(dateFormat.format(new Date(currentTime))).append(DUMP_FILE_EXT);
            file = new File(fileName.toString());
        }
        String filePath = null;
        // On a lock failure the field shows the localized error text; the same text is returned,
        // so callers that set the field again still show it.
        if(!lockFile())
        {
            filePath = lmtResource.getString("107_CreateFileError");
            fileNameTextField.setText(filePath);
            fileNameTextField.setToolTipText(filePath);
        }
        else
        {
            try
            {
                // The canonical path resolves relative parts; if that fails the error is traced
                // and null is returned.
                filePath = file.getCanonicalPath();
            }catch(IOException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "createNewFile", "get filePath error" + ex);
            }
        }
        // Returns either the canonical path of the locked file or the localized error text.
        return filePath;
    }
    
    /**
     * 检测参数是否合法.
     * @throws OperationException 合法性检测错误
     */
    private void isCheckParameter() throws OperationException
    {
        //判断模块号是否为空
        if (null == moduleComboBox.getSelectedItem())
        {
            // The module check comes first, because parsing the selection below needs an item.
            throw new OperationException(lmtResource.getString("116_QueryDumpModule"), moduleComboBox);
        }
        //判断起始地址是否为空
        if (ADDRESS_NULL_LABEL == startAddrTextField.getValue())
        {
            // getValue returns -1 (ADDRESS_NULL_LABEL) for an empty field, so this catches a
            // missing start address.
            throw new OperationException(lmtResource.getString("117_QueryDumpStartNull"), startAddrTextField);
        }
        //判断结束地址是否为空
        if (ADDRESS_NULL_LABEL == endAddrTextField.getValue())
        {
            throw new OperationException(lmtResource.getString("118_QueryDumpEndNull"), endAddrTextField);
        }
        
        // Items come only from processBroadcast, which keeps values that MonitorTools.checkIsDigit
        // accepts and that already parse as integers.
        int iModule = Integer.parseInt((String)moduleComboBox.getSelectedItem());

        // Modules 2 to 21 are checked against the SYS limits and every other module against the IO
        // limits; for example module 21 uses SYS and module 22 uses IO.
        if ((SYS_START_MODULE <= iModule) && (SYS_END_MODULE >= iModule))
        {
            isSYSCheckParameterScope();
        }
        else
        {
            isIOCheckParameterScope();
        }
    }
    
    /**
     * 检测参数是否合法.
     * @throws OperationException 合法性检测错误
     */
    private void isSYSCheckParameterScope() throws OperationException
    {
        //判断起始地址是否在取值范围
        if (!MonitorTools.isCheckParameter(START_ADDRESS_SCOPE, Long.parseLong(SYS_MAX_SCOPE, HEX), startAddrTextField.getValue()))
        {
            // The SYS limit is 0xFFFFFFF (268435455) for both addresses, and the end address error
            // shows the same message as the start address.
            throw new OperationException(lmtResource.getString("119_QueryDumpSYSStartAddrRange"), startAddrTextField);
        }
        //判断结束地址是否在取值范围
        if (!MonitorTools.isCheckParameter(START_ADDRESS_SCOPE, Long.parseLong(SYS_MAX_SCOPE, HEX), endAddrTextField.getValue()))
        {
            throw new OperationException(lmtResource.getString("119_QueryDumpSYSStartAddrRange"), endAddrTextField);
        }
        //起始地址必须小于结束地址
        if (startAddrTextField.getValue() >= endAddrTextField.getValue())
        {
            // Equal addresses are rejected as well, so the start must be strictly below the end.
            throw new OperationException(lmtResource.getString("120_QueryDumpAddressMark"), startAddrTextField);
        }
        //判断查询范围,如果大于1M,则提示查询范围太大
        if ((endAddrTextField.getValue() - startAddrTextField.getValue()) > startAndEndAddress)
        {
            // The span limit is 1048576 (0x100000): start 0x1000 with end 0x101000 gives exactly
            // 1048576 and passes, while end 0x101001 is rejected.
            throw new OperationException(lmtResource.getString("121_QueryDumpQueryRange"), endAddrTextField);
        }
    }
    
    /**
     * 检测参数是否合法.
     * @throws OperationException 合法性检测错误
     */
    private void isIOCheckParameterScope() throws OperationException
    {
        //判断起始地址是否在取值范围
        if (!MonitorTools.isCheckParameter(START_ADDRESS_SCOPE, Long.parseLong(IO_MAX_SCOPE, HEX), startAddrTextField.getValue()))
        {
            // The IO limit is 0x1FFFFFFF (536870911) for both addresses, and both addresses share
            // this message.
            throw new OperationException(lmtResource.getString("122_QueryDumpIOEndAddrRange"), startAddrTextField);
        }
        //判断结束地址是否在取值范围
        if (!MonitorTools.isCheckParameter(START_ADDRESS_SCOPE, Long.parseLong(IO_MAX_SCOPE, HEX), endAddrTextField.getValue()))
        {
            throw new OperationException(lmtResource.getString("122_QueryDumpIOEndAddrRange"), endAddrTextField);
        }
        //起始地址必须小于结束地址
        if (startAddrTextField.getValue() >= endAddrTextField.getValue())
        {
            // As in the SYS check, the start must be strictly below the end.
            throw new OperationException(lmtResource.getString("120_QueryDumpAddressMark"), startAddrTextField);
        }
        //判断查询范围,如果大于1M,则提示查询范围太大
        if ((endAddrTextField.getValue() - startAddrTextField.getValue()) > startAndEndAddress)
        {
            // The same 1048576 span limit applies to IO modules.
            throw new OperationException(lmtResource.getString("121_QueryDumpQueryRange"), endAddrTextField);
        }
    }
    //=============================================================================================================
    /**
     * 实现邦定面板必须实现的接口.
     * @return the module's ID of Memory Dump
     */
    public String getModuleID()
    {
        // The four getters return fixed identifier strings and do not depend on the panel's state.
        return MODULEID_MEMORY_DUMP;
    }
    /**
     * returns Panel's ID.
     * @return MemoryDump Panel's ID
     */
    public String getPanelID()
    {
        return PANELID_MEMORY_DUMP;
    }
    /**
     * returns panel's title ID.
     * @return MemoryDump Panel's Title ID;
     */
    public String getDetailTitle()
    {
        return PANELID_TITLE_MEMORY_DUMP;
    }
    /**
     * returns panel's Drief Title ID.
     * @return MemoryDump Panel's Drief Title ID.
     */
    public String getBriefTitle()
    {
        return BRIEF_TITLE_MEMORY_DUMP;
    }
    
    /**
     * 关闭MemoryDumpComponent面板所做的工作.
     * @return true.
     */
    public boolean closePanel()
    {
        // 取消注册消息处理者
        if(null != ImapCommMgr.getInstance())
        {
            // Stops reply routing for this msgHeader while msgHeader is still set; it is cleared
            // further down.
            ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
        }
        // 取消注册事件
        if(null != eventAccepter)
        {
            // Unregisters the module broadcast so processBroadcast is no longer fed for this
            // panel.
            eventAccepter.unRegisterEvent(neInfo, MODULE_EVENTNO, this);
        }
        
        //发送停止Dump的命令
        cancelDump(false);
        
        // cancelDump(false) above sends the stop command with msgHeader, so it must run before
        // msgHeader is cleared. Passing false means no fresh output file is created, and
        // unLockFile deletes the current one if nothing was written to it.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(),"handleMessage" ,"memery dump window is Close !");
        
        //监听器相关
        ComponentListener[] componentAdapter = this.getComponentListeners();
        // Every component listener is removed before the references below are dropped.
        if(null != componentAdapter)
        {
            for(int i = 0; i < componentAdapter.length; i++)
            {
                this.removeComponentListener(componentAdapter[i]);
            }
        }
        //remove快捷键监听器
        if(null != moduleComboBox)
        {
            // Removes the key adapter from the same five components jbInit attached it to.
            moduleComboBox.removeKeyListener(queryKeyAdapter);
        }
        if(null != startAddrTextField)
        {
            startAddrTextField.removeKeyListener(queryKeyAdapter);
        }
        if(null != endAddrTextField)
        {
            endAddrTextField.removeKeyListener(queryKeyAdapter);
        }
        if(null != mainRButton)
        {
            mainRButton.removeKeyListener(queryKeyAdapter);
        }
        if(null != backRButton)
        {
            backRButton.removeKeyListener(queryKeyAdapter);
        }
        
        
        //将所有的对象置成NULL,方便GC回收
        //参数表
        monitorTable = null;
        centerJPanel = null;
        if(null != commandFactory)
        {
            // Clears the factory's state before the reference is dropped.
            commandFactory.clear();
        }
        commandFactory = null;
        monitorCommand = null;
        // From here on handleMessage returns success without processing, because it tests
        // msgHeader for null.
        msgHeader = null;
        neInfo = null;
        if(null != queryTimeroutTool)
        {
            // Any pending timeout is stopped so its task cannot call back into the cleared panel.
            queryTimeroutTool.cancel();
            queryTimeroutTool = null;
        }
        eventAccepter = null;
        if(null != queryKeyAdapter)
        {
            queryKeyAdapter.close();
            queryKeyAdapter = null;
        }
        if(null != queryButton)
        {
            // The query button's listeners, including the query handler from the constructor, are
            // removed before the button reference is dropped.
            ActionListener[] action = queryButton.getActionListeners();
            for(int i = 0; i < action.length; i++)
            {
                queryButton.removeActionListener(action[i]);
            }
            queryButton = null;
        }
        startAddrTextField = null;
        endAddrTextField = null;
        lmtResource = null;
        monitorMgr = null;
        //清除路径历史
        HistorySupport history = new HistorySupport(this);
        // Removes the folder history entry held under strPathKey.
        history.removePath(strPathKey);
        history = null;
        if(null != respMsgThread)
        {
            // Stops the reply thread created in handleMessage, if any reply ever arrived.
            respMsgThread.stopThread();
            respMsgThread = null;
        }
        // Closing always reports success.
        return true;
    }
    
    /**
     * 设置初始函数.
     * @param paramter 待设置的参数
     */
    public void setInitParam(Object paramter)
    {
    }
    /**
     * 相当于setText的作用.
     * @param paramName Column标尺
     * @param paramValue 参数值
     */
    public void setParam(Object paramName, Object paramValue)
    {
    }   
    /**
     * 返回传入的参数.
     * @param param 参数
     * @return param
     */
    public Object getParam(Object param)
    {
        // Echoes the argument unchanged.
        return param;
    }
    
    /**
     * 启动定时器.
     */
    private void startTimer()
    {
        // Only this panel is re-enabled when the timeout fires.
        JPanel[] panel = new JPanel[]{this};
        queryTimeroutTool = new QueryTimeoutTool(msgHeader, panel);
        // Replaces the tool reference; callers cancel and clear the previous tool first, as
        // processReport does before every restart.
        queryTimeroutTool.schedule();
    }
    
    /**
     * 消息处理.
     * @param recMsgHeader 消息头
     * @param byteArray 消息内容数据
     * @return 消息处理结果：0 成功;-1 失败
     */
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray) //NOPMD
    {
        //停定时器
        if (null != queryTimeroutTool)
        {
            // Any reply, matched or not, stops the timeout timer; processReport starts a new one
            // after each chunk it stores.
            queryTimeroutTool.cancel();
            queryTimeroutTool = null;
        }
        
        if (null == msgHeader)
        {
            // After closePanel msgHeader is null, so late replies are accepted and ignored.
            return REPORT_SUCCESS;
        }
        
        // All three header ids must match the request header, otherwise the reply is rejected with
        // -1.
        if ((recMsgHeader.CommandID != msgHeader.CommandID) || (recMsgHeader.RequestID != msgHeader.RequestID)
                || (recMsgHeader.SessionID != msgHeader.SessionID))
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().toString(),
                    "handleMessage" , "receive data invailed!");
            return REPORT_FAIL;
        }
        // A matched reply without a body is rejected with -1.
        if(null == byteArray)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().toString(),
                    "handleMessage" , "receive data is null!");
            return REPORT_FAIL;
        }
        if(null == respMsgThread)
        {
            // The message thread is created on the first valid reply and reused for later ones;
            // closePanel stops it.
            respMsgThread = new MessageManageThread(new ProcessRespMessage());
        }
        // The raw bytes go to respMsgThread, whose ProcessRespMessage decodes them and calls
        // processReport, so this method returns 0 before the reply is processed.
        respMsgThread.produceMessage(byteArray);
        
        return REPORT_SUCCESS;
    }
    
    /**
     * 消息处理(接收到的消息为一条).
     * @param lmtMonitorCDR 接收到的消息
     * @return 消息处理结果：0 成功;-1 失败
     */
    private int processReport(iLMT_MonitorCDR lmtMonitorCDR) //NOPMD
    {
        //得到子命令码
        short sSubComCode = lmtMonitorCDR.sub_cmdCode_;
        //对子命令码进行处理
        if (SUB_COMCODE_MEMORY_DUMP == sSubComCode || SUB_COMCODE_MEMORY_DUMP_END == sSubComCode)
        {
            //Dump结束或者异常停止时进入
            if ((SUB_COMCODE_MEMORY_DUMP_END == sSubComCode) || isAbnormalStopDump)
            {
                // Sub-code 4 ends the dump; a chunk that arrives after an abnormal stop also takes
                // this path, so nothing more is written once isAbnormalStopDump is set.
                saveFirstFilePath = fileNameTextField.getText();
                
                if (null != queryTimeroutTool)
                {
                    queryTimeroutTool.cancel();
                    queryTimeroutTool = null;
                }
                // cancelDump(true) cancels the timer, sends the stop command, re-enables the form,
                // closes the current file and creates and locks the next one.
                cancelDump(true);
                
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(),
                                  "handleMessage", "memery dump Over !");
                
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Scrolls the table to the selected row on the event thread.
                        Rectangle rect = monitorTable.getCellRect(monitorTable.getSelectedRow(), 0, true);
                        monitorTable.scrollRectToVisible(rect);
                    }
                });
                
                //正常结束时提示Dump结束
                if (!isAbnormalStopDump)
                {
                    OperationException oeMemoryDumpFinish = new OperationException(lmtResource.getString("191_MonitorToolsDumpFineNotFound"));
                    oeMemoryDumpFinish.displayMessage(FrameworkUtilities.getMainFrame());
                    
                    // On a normal end the file just created by cancelDump is unlocked, and deleted
                    // since it is still empty, before another new file is created and shown.
                    unLockFile();
                    
                    fileNameTextField.setText(createNewFile());
                    fileNameTextField.setToolTipText(fileNameTextField.getText());
                }
                
                //写操作日志
                if (com.huawei.imapm.util.ConfUtil.isRunEmbeded())
                {
                    LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                    if(null != ems)
                    {
                        RightAndLog rightAndLog = ems.getRightAndLog();
                        if(null != rightAndLog)
                        {
                            // The log result is -1 for an abnormal stop and 0 for a normal end.
                            rightAndLog.writeOperationLog(neInfo, "ILMT_MonitorModule_MemoryDump", isAbnormalStopDump?REPORT_FAIL:REPORT_SUCCESS, lmtResource.getString("301_LogMemoryDumpFinish") , starttime, System.currentTimeMillis());
                        }
                    }
                }
                
                // Both end paths return -1; consumeMessage does not look at the value.
                return REPORT_FAIL;
            }
            
            //数据长度是否为0
            if(0 == lmtMonitorCDR.data_.length)
            {
                // A data chunk with no bytes is traced and dropped without restarting the timer.
                DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, new Exception("receive data length is 0!"));
                return REPORT_FAIL;
            }
            // The disk check uses saveFirstFilePath, while the bytes go to the stream lockFile
            // opened on file; the field and the chooser keep the two on the same path.
            File defaultFile = new File(saveFirstFilePath);
            //保存文件和检测磁盘状态
            try
            {
                // Returns DISKSPACE_ERROR (1) when the disk check fails, otherwise DISKSPACE_OK
                // (0) after the write.
                int iSaveMark = saveFileAndCheckDiskSpace(defaultFile, lmtMonitorCDR.data_, bSaveFileWarningInfo, bSaveFileErrorInfo);
                if(DISKSPACE_ERROR == iSaveMark)
                {
                    // A disk error turns into an abnormal stop: the stop command is sent and a new
                    // file is prepared.
                    isAbnormalStopDump = true;
                    cancelDump(true);
                    return REPORT_FAIL;
                }
            }catch(FileNotFoundException ef)
            {
                // A missing file or a failed write also stops the dump abnormally and shows a
                // message.
                DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "processReport", "file not found exception." + ef);
                isAbnormalStopDump = true;
                cancelDump(true);
                OperationException oeMemoryDumpFinish = new OperationException(lmtResource.getString("244_MonitorToolsDumpFineNotFound"));
                oeMemoryDumpFinish.displayMessage(FrameworkUtilities.getMainFrame());
                return REPORT_FAIL;
            }catch(IOException ef)
            {
                isAbnormalStopDump = true;
                cancelDump(true);
                DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "processReport", "write file exception." + ef);
                OperationException ex = new OperationException(lmtResource.getString("124_QueryDumpIOException"));
                ex.displayMessage(FrameworkUtilities.getMainFrame());
                return REPORT_FAIL;
            }
            
            // Rows are added only while bSaveFileErrorInfo is set; each query sets it to true.
            if(bSaveFileErrorInfo)
            {
                //取得监控表的行数据
                Monitor_Table_Row[] table_of_monitor_ = lmtMonitorCDR.table_of_monitor_;
                //取得{@link SortableTableModel SortableTableModel};准备往里面添加行;
                SortableTableModel model = monitorTable.getMonitorSortableTableModel();
                Key_Value_Pair[] keyValue = null;
                Key_Value_Pair keyPar = null;
                // Each reply row becomes one array row of two cells, holding the values of its
                // first and second pairs; a row with more than two pairs would not fit.
                Object[][] object = new Object[table_of_monitor_.length][2];
                for (int i = 0; i < table_of_monitor_.length; i++)
                {
                    keyValue = table_of_monitor_[i].key_value_pairs_;
                    //以两个{key,value}键值对对为一组为单位往表格中添加行;
                    for (int j = 0; j < keyValue.length; j++)
                    {
                        keyPar = keyValue[j];
                        // Only the value of each pair is shown; keys are ignored.
                        object[i][j] = keyPar.value_;
                    }
                }
                //往表格中添加行
                final class AddRowRunnable implements Runnable
                {
                    //表格模型
                    SortableTableModel model =  null;
                    //对象
                    Object[][] object = (Object[][])null;
                    
                    public AddRowRunnable(SortableTableModel tableModel, Object[][] dataObject)
                    {
                        model = tableModel;
                        object = dataObject;
                    }
                    public void run()
                    {
                        //只管添加行
                        model.addRows(object);
                        // Runs on the event thread after the rows are added; selecting the last
                        // row highlights the newest reply.
                        int rowCount = monitorTable.getRowCount();
                        monitorTable.setRowSelectionInterval(rowCount - 1, rowCount - 1);
                        //“滚动到可见”
                        monitorTable.scrollRectToVisible(monitorTable.getCellRect(rowCount
                                , 0, true));
                    }
                }
                //invoke到swing时间操作事件中去
                SwingUtilities.invokeLater(new AddRowRunnable(model, object));
            }
            
            //重新启动超时定时器
            if(null != queryTimeroutTool)
            {
                queryTimeroutTool.cancel();
                queryTimeroutTool = null;
            }
            // Restarting the timer after each stored chunk makes the 10-second timeout measure the
            // gap between chunks, not the length of the whole dump.
            startTimer();
        }
        //收到失败应答
        else if (254 == sSubComCode)
        {
            //写操作日志
            if (com.huawei.imapm.util.ConfUtil.isRunEmbeded())
            {
                // Sub-code 254 is a failure reply, and the log records 254 as the result code.
                LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                if(null != ems)
                {
                    RightAndLog rightAndLog = ems.getRightAndLog();
                    if(null != rightAndLog)
                    {
                        rightAndLog.writeOperationLog(neInfo, "ILMT_MonitorModule_MemoryDump", sSubComCode, lmtResource.getString("302_LogMemoryDumpFailed") , starttime, System.currentTimeMillis());
                    }
                }
            }
            // The failure reply is handled as an abnormal stop, with the stop command sent and a
            // new file prepared.
            isAbnormalStopDump = true;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MemoryDumpComponent", "processReport", "subComCode error. subComCode is " + sSubComCode);
            cancelDump(true);
            // Shows the first value of the first row, so a failure reply must carry at least one
            // row with at least one pair.
            BackMsgProcess.showBackMsgDialog(FrameworkUtilities.getMainFrame(), lmtMonitorCDR.table_of_monitor_[0].key_value_pairs_[0].value_);
            // A handled failure reply returns 0.
            return PROCESSREPORT_SUCCESS;
        }
        // Any other sub-code is ignored and reported as -1.
        return PROCESSREPORT_FAIL;
    }
    
    /**
     * 组装MemoryDump命令.
     * @return 命令所需的参数
     * @throws OperationException MemoryDump命令组装失败
     */
    private Key_Value_Pair[] buildCommand() throws OperationException
    {
       
        // Builds the four pairs in the order module, start address, end address, main or backup.
        Key_Value_Pair modulekeyValuePair = new Key_Value_Pair();
        
        modulekeyValuePair.key_ = MODULE_NUMBER_KEY;
        // The module number is the selected item's text, for example "5".
        modulekeyValuePair.value_ = (String) moduleComboBox.getSelectedItem();
        
        Key_Value_Pair startkeyValuePair = new Key_Value_Pair();
        startkeyValuePair.key_ = START_ADDRESS_KEY;
        // The addresses go as the fields' text in their hexadecimal radix, without the 0x shown in
        // the labels, for example "1000" and "2000".
        startkeyValuePair.value_ = startAddrTextField.getText();
        
        Key_Value_Pair endkeyValuePair = new Key_Value_Pair();
        endkeyValuePair.key_ = END_ADDRESS_KEY;
        
        endkeyValuePair.value_ = endAddrTextField.getText();
        
        Key_Value_Pair mainkeyValuePair = new Key_Value_Pair();
        mainkeyValuePair.key_ = MAIN_BACKUP_KEY;
        
        // The main area sends "0" and the backup area sends "1".
        if(mainRButton.isSelected())
        {
            mainkeyValuePair.value_ = MAIN_VALUE;
        }else
        {
            mainkeyValuePair.value_ = BACKUP_VALUE;
        }
        // The order of this array is the order the command receives the parameters.
        Key_Value_Pair[] total = {modulekeyValuePair, startkeyValuePair, endkeyValuePair, mainkeyValuePair};
        
        return total;
    }
    
    /**
     * 处理从事件acceper返回的广播,即有效模块号.
     * @param iEventId 事件ID
     * @param strBroadcastRst 结果
     * @param result 有效模块号
     */
    public void processBroadcast(int iEventId, String strBroadcastRst, Map result)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MemoryDumpComponent", "processBroadcast", "get eventsubscribe data.");
        if(bIsFirstInitBroadcast)
        {
            // Marks that a broadcast has arrived.
            bIsFirstInitBroadcast = false;
        }
        // Each broadcast replaces the whole module list rather than adding to it.
        moduleComboBox.removeAllItems();
        //取得有效模块号列表
        List vctModuleInfo = (List) result.get(EVENTREGISTER_CODE);
        //按模块号排序
        TreeSet<String> linkSet = new TreeSet<String>(new MonitorComparator());
        String sMonitorPath = File.separator + "monitor" + File.separator + "monitorutil"
        + File.separator + "monitor";
        //没有有效的模块
        if (null == vctModuleInfo || 0 == vctModuleInfo.size())
        {
            // With no modules the window is marked for closing with a board-info error, and the
            // combo box is left empty.
            MonitorTools.setCLoseWindowMark(true);
            MonitorTools.setMessageLable(MonitorTools.getResBundle(neInfo,sMonitorPath).getString("208_FailToGetBoardInfo"));
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MemoryDumpComponent", "processBroadcast", "vctModuleInfo is null");
            return;
        }
        int vctSize = vctModuleInfo.size();
        String strValue = null;
        for(int i = 0; i < vctSize; i++)
        {
            strValue = (String)vctModuleInfo.get(i);
            // Values that MonitorTools.checkIsDigit rejects are dropped before Integer.parseInt
            // runs on them below; the TreeSet also drops duplicates as judged by
            // MonitorComparator.
            if(MonitorTools.checkIsDigit(strValue))
            {
                //对包含非数字的模块号进行一次过滤
                linkSet.add(strValue);
            }
        }
        Vector<String> vctMduNo = new Vector<String>(30);
        String objModuleNum = null;
        Iterator<String> moduleItr = linkSet.iterator();
        while(moduleItr.hasNext())
        {
            objModuleNum = moduleItr.next();
            if(!vctMduNo.contains(objModuleNum))
            {
                // Only modules 2 to 252 are kept. For example, values "1", "21", "5" and "300"
                // leave "21" and "5", in the order MonitorComparator gives.
                if((MAX_MODULE >= Integer.parseInt(objModuleNum)) && (MIN_MODULE <= Integer.parseInt(objModuleNum)))
                {
                    vctMduNo.add(objModuleNum);
                }
            }
        }
        Iterator<String> moduleIterator = vctMduNo.iterator();
        String strModuleNum = null;
        int iModuleNum = 0;
        //模块号大于等于2
        while (moduleIterator.hasNext())
        {
            strModuleNum = moduleIterator.next();
            iModuleNum = Integer.parseInt(strModuleNum);
            // Every remaining value is already at least 2 (MIN_MODULE), so this test passes for
            // all of them.
            if(iModuleNum >=2)
            {
                moduleComboBox.addItem(strModuleNum);
            }
        }
        // Refreshes the combo box look after its items are replaced.
        moduleComboBox.updateUI();
    }
    
    /**
     * 有结果返回时做的初始化工作.
     * @return true
     */
    public boolean initPanel()
    {
       // No preparation is needed; always reports success.
       return true; 
    }
    
    /**
     * 清空数据,此面板无需处理.
     */
    public void clear()
    {
    }
    
    /**
     * 选择文件按钮事件处理.
     */
    private void fileChooserButtonActionPerformed()
    {
        // Both are non-null only while the dialog is open, so a second click during that time does
        // nothing; the finally block resets them.
        if (null == chooser && null == decorator)
        {
            try
            {
                chooser = new SaveFileChooser("", false);
                // file is set by createNewFile during construction; an existing file gives the
                // dialog its starting directory, otherwise the working directory is used.
                if (file.exists())
                {
                    chooser.setCurrentDirectory(file);
                }
                else
                {
                    chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
                }
                // The decorator keeps the save-path history under strPathKey together with
                // neInfo.strNeIP.
                decorator = new FileChooserDecorator(chooser, strPathKey, neInfo.strNeIP);
                //文件过滤器
                chooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_DAT);
                // Only the .dat filter is offered, with the accept-all filter turned off.
                chooser.setAcceptAllFileFilterUsed(false);

                // Proposes the current file's name as the default choice.
                chooser.setSelectedFile(new File(file.getName()));
                chooser.setFileStateChecker(new FileStateChecker(chooser, file));
                int istatus = decorator.showSaveDialog(this);
                
                // Cancelling the dialog leaves the current file, lock and streams unchanged.
                if (istatus != JFileChooser.APPROVE_OPTION)
                {
                    return;
                }
                File tempFile = chooser.getSelectFile();
                // Choosing the same file as the current one also keeps the lock and streams
                // untouched.
                if (tempFile != null && !file.equals(tempFile))
                {
                    String fileName = tempFile.getAbsolutePath();
                    // The extension is forced: "dump1" becomes "dump1.dat", while "dump1.dat"
                    // stays as is.
                    if (!fileName.endsWith(DUMP_FILE_EXT))
                    {
                        fileName = new StringBuffer(fileName).append(DUMP_FILE_EXT).toString();
                    }
                    // The old file is released first, and deleted if still empty, before the new
                    // one is opened and locked. lockFile's result is not checked, so a failed open
                    // shows up later as a null outStream when querying.
                    unLockFile();

                    file = new File(fileName);
                    lockFile();
                    fileNameTextField.setText(fileName);
                    fileNameTextField.setToolTipText(fileName);
                    saveFirstFilePath = fileNameTextField.getText();
                }
            }
            catch (Exception ex)
            {
                // Any error from the dialog is only traced.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "open file dialog error");
            }
            finally
            {
                // Resetting both fields allows the next click to open a new dialog.
                decorator = null;
                chooser = null;
            }
        }
    }
    
    /**
     * 统一发送同步命令.
     * @param msgHeader 消息头
     * @param monitorCDRHolder 字节内容
     * @param lockComponent 所锁组件
     */
    private void sendSynchronizedCmd(final LmtMsgHeader msgHeader,
            final iLMT_MonitorCDRHolder monitorCDRHolder,
            java.awt.Component lockComponent)
    {
        // The send runs inside a SyncCommand; an exception is traced and rethrown as a
        // RuntimeException naming processBinCmd.
        SyncCommand synCmd = new SyncCommand()
        {
            public Object call() throws Exception
            {
                try
                {
                    int id = CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder,
                            null);
                    return new Integer(id);
                }
                catch (Exception ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                    throw new RuntimeException("processBinCmd" + ex.toString());
                }
            }
        };
        // With a lock component the call is started against that component, otherwise without one.
        if (null != lockComponent)
        {
            synCmd.startCall(lockComponent, false);
        }
        else
        {
            synCmd.startCall();
        }
        // 0 (SEND_CMD_SUCCESS) means success; any other result is only traced.
        int result = ((Integer) synCmd.getResult()).intValue();
        if (SEND_CMD_SUCCESS != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                    "processBinCmd", "processBinCmd() return failed!Result is "
                            + result);
        }
    }
    
    /**
     * 初始化MemoryDump模块.
     * @param table 抽象的[Memory Dump]模块的表
     * @return null
     */
    public Object initTable(MomoryDumpTableInterface table)
    {
        // Replaces the table that processReport fills; the constructor sets it once from
        // monitorMgr.getObject().
        monitorTable = (AbstractMemoryDumpTable)table;
        return null;
    }
    
    /**
     * 保存文件和检测磁盘空间.
     * @param defaultFile 默认保存的文件
     * @param data 存储文件的数据
     * @param bSaveFileWarningInfo 是否保存警告信息
     * @param bSaveFileErrorInfo 是否保存错误信息
     * @return 保存文件成功与否
     * 		   0:操作成功
     *         1:操作失败
     * @throws IOException 文件读写异常
     */
    public int saveFileAndCheckDiskSpace(File defaultFile, byte[] data, boolean bSaveFileWarningInfo, boolean bSaveFileErrorInfo) throws IOException
    {
        String strFileAbsolutePath = null;
        boolean bResult = false;
        File parentPath = null;
        // Null data is reported as an IOException, which processReport treats as an abnormal stop.
        if(null == data)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MemoryDumpComponent", "saveFileAndCheckDiskSpace()", "the parameter data is null.");
            throw new IOException();
        }
        // The absolute path is trimmed before it goes to the disk check.
        strFileAbsolutePath = defaultFile.getAbsoluteFile().toString().trim();
        // defaultFile must have a parent, because new File(String) throws NullPointerException for
        // a null path.
        parentPath = new File(defaultFile.getParent());
        // The disk check runs before the write, so a chunk is dropped when the disk reports an
        // error.
        bResult = monitorMgr.getErrorDiskSpace(strFileAbsolutePath, bSaveFileErrorInfo);
        if(bResult)
        {
            bSaveFileErrorInfo = false;
            return DISKSPACE_ERROR;
        }
        if (!parentPath.exists())
        {
            // Recreates the folder if it was removed while the dump was running.
            parentPath.mkdirs();
        }
        // Writes go to the buffered stream opened by lockFile, not to defaultFile; they reach the
        // disk when the buffer fills or unLockFile closes the stream.
        bufOutputStream.write(data, 0, data.length);
        return DISKSPACE_OK;
    }
    
    /**
     * 提示文件创建失败,需重新设置文件名.
     */
    private void showCreateFileError()
    {
        // Focus and the dialog are handled on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                fileChooserButton.requestFocus();
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResource.getString("107_ResetFileName"));
            }
        });
    }
    
    /**
     * 为文件加锁.
     * @return true 成功
     *         false 失败
     */
    private boolean lockFile()
    {
        // The folder is stored with a trailing separator and recorded in history before opening,
        // so it is remembered even if opening fails.
        currentPath = file.getParent() + File.separator;
        FrameworkUtil.getHistoryFile(neInfo).addFolderPath(strPathKey, currentPath);
        try
        {
            //文件流
            outStream = new FileOutputStream(file, true);
            //缓冲文件流
            bufOutputStream = new BufferedOutputStream(outStream);
            // FileChannel.lock() takes an exclusive lock on the whole file and waits until it is
            // free; if it throws, outStream is already open and stays non-null.
            lock = outStream.getChannel().lock();
        }catch(FileNotFoundException ex)
        {
            //跟踪
            DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "lockFile", "create outputStream exception." + ex);
            // A file that cannot be opened leaves outStream null, which the query handler reports
            // as a file creation error.
            return false;
        }catch(IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "lockFile", "lock file exception." + ex);
            return false;
        }
        return true;
    }
    
    /**
     * 解锁文件.
     */
    private void unLockFile()
    {
        try
        {
            // The lock is released before the streams are closed.
            if(null != lock)
            {
                lock.release();
            } 
        }catch(IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "lockFile", "unlock file exception." + ex);
        }finally
        {
            // The lock reference is cleared even if release failed.
            lock = null;
            try
            {
                //关闭缓存流
                if(null != bufOutputStream)
                {
                    // Closing the buffered stream writes out pending data and also closes
                    // outStream, so the second close below does nothing more.
                    bufOutputStream.close();
                }
                //关闭数据流
                if(null != outStream)
                {
                    outStream.close();
                }
            }catch(IOException ex1)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "MemoryDumpComponent", "lockFile", "close output Stream exception." + ex1);
            }finally
            {
                //文件大小为0时删除无用文件
                if(0 == file.length())
                {
                    // A file that received no data is deleted; File.length is also 0 for a missing
                    // file, in which case delete fails and is only traced.
                    if(!file.delete())
                    {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MemoryDumpComponent", "lockFile", "delete file error.");
                    }
                }
                // Both streams are cleared even when closing failed, so the next lockFile starts
                // fresh.
                bufOutputStream = null;
                outStream = null;
            }
        }
    }
    
    /**
     * 线程处理管理类.
     */
    private final class ProcessRespMessage implements ProcessMessageInterface
    {
        
        /** 消息响应的的句柄.{@link iLMT_MonitorCDRHolder CallHeaderHolder}. */
        iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();
        
        /** 消息响应成功. */
        private static final int RES_IS_SUCCESS = 0;
        
        /**
         * 返回是否继续处理.
         * @return true.
         */
        public boolean isRunning()
        {
            // Always lets the message thread keep running; closePanel stops it through stopThread.
            return true;
        }
        
        /**
         * 消费消息.
         * @param obj 消息内容
         */
        public void consumeMessage(Object obj)
        {
            // The holder is reused for every message, so its value is cleared before each decode.
            respCDRHolder.value = null;
            int result = ImapCommMgr.getInstance().byte2Struct((byte[])obj, respCDRHolder);
            
            //消息转换是否异常
            if(RES_IS_SUCCESS != result)
            {
                // A reply that cannot be decoded is traced and dropped without touching the timer
                // or the file.
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProcessRespMessage", "consumeMessage", "byte2Struct Error!");
                return;
            }
            // Decoded replies reach processReport one at a time, in the order this consumer
            // receives them.
            processReport(respCDRHolder.value);
        }
    }
    
    
    //单击Query 按钮 以后，开始一个定时器。倒记时
    /**
     * 查询超时时间.
     * returns query超时的工具
     */
    private final class QueryTimeoutTool
    {
        
        /** 超时10s. */
        public static final long QUERY_TIMEOUT_TIME = 10000L;
        
        /** Query Timeout 定时器. */
        private LmtTimer queryTimeoutTimer = null;
        
        /** Query Timeout 定时器任务. */
        private TimerTask queryTimeoutTimerTask = null;
        
        /** 国际化资源. */
        private LmtResourceBundle lmtResourceBundle = null;
        
        /** 激活面板. */
        private JComponent[] panel = null;
        
        /**
         * 超时构造定时器类.
         * @param msgHeader 消息头
         * @param activePanel 请的面板
         */
        public QueryTimeoutTool(LmtMsgHeader msgHeader, JComponent[] activePanel)
        {
            // Null arguments are only traced; msgHeader is not stored.
            if(null == msgHeader)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "QueryTimeoutTool", "QueryTimeoutTool()", "The parameter msgHeader is null.");
            }
            if(null == activePanel)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "QueryTimeoutTool", "QueryTimeoutTool()", "The parameter panel is null.");
            }
            // Keeps the panels to re-enable when the timeout fires.
            this.panel = activePanel;
            // The timer comes from LmtTimer.getLmtTimer(); each tool keeps its own task on it.
            queryTimeoutTimer = LmtTimer.getLmtTimer();
            // The timeout message is read from the monitor utility bundle, not the memory dump
            // bundle.
            lmtResourceBundle = LmtResourceBundle.getLmtResBundle(MONITORUTIL_PATH);
        }
        
        /**
         * 启动定时器任务.
         */
        public void schedule()
        {
            // Stops this tool's earlier task if it is still running, so one tool has at most one
            // scheduled task.
            if(null != queryTimeoutTimer && null != queryTimeoutTimerTask)
            {
                if(queryTimeoutTimer.isRunning(queryTimeoutTimerTask))
                {
                    queryTimeoutTimer.stopTask(queryTimeoutTimerTask);
                }
            }
            
            queryTimeoutTimerTask = new QueryTimeoutTimerTask();
            // First run after 10 seconds, then every 10 seconds at a fixed rate; run calls
            // cancelDump, which cancels the tool currently held in queryTimeroutTool.
            queryTimeoutTimer.scheduleAtFixedRate(queryTimeoutTimerTask, QUERY_TIMEOUT_TIME, QUERY_TIMEOUT_TIME);
        }
        
        /**
         * 激活面板内部类.
         */
        private final class QueryTimeoutTimerTask extends TimerTask
        {
            
            /**
             * 时间做完后做的事情.
             */
            public void run()
            {
                
                // Re-enables each non-null panel given to the tool; startTimer passes only this
                // component.
                if (null != panel)
                {
                    for (int i = 0; i < panel.length; i++)
                    {
                        if (null != panel[i])
                        {
                            MonitorTools.setAllEnabled(panel[i], true);
                        }
                    }
                }
                // cancelDump(true) sends the stop command, closes the file and prepares a new one;
                // then the timeout message is shown.
                cancelDump(true);
                OperationException ex = new OperationException(lmtResourceBundle.getString("207_QueryIsTimeOut"), null);
                ex.displayMessage(FrameworkUtilities.getMainFrame());
            }
        }
        
        /**
         * 释放定时器资源，停止定时器.
         */
        public void cancel()
        {
            // Stops the task only if the timer still runs it.
            if (queryTimeoutTimer.isRunning(queryTimeoutTimerTask))
            {
                queryTimeoutTimer.stopTask(queryTimeoutTimerTask);
            }
            // Clearing the task makes schedule create a fresh one next time.
            queryTimeoutTimerTask = null;
        }
    }
    
    /**
     * 取消MemoryDump命令,释放所有资源.
     * @param isCreateNewFile 是否新建文件
     */
    public void cancelDump(boolean isCreateNewFile)
    {
        // The timer is cancelled first so it cannot fire while the stop is in progress.
        if(null != queryTimeroutTool)
        {
            queryTimeroutTool.cancel();
            queryTimeroutTool = null;
        }
        //组装停止命令
        iLMT_MonitorCDR monitorCDR = new iLMT_MonitorCDR(CDR_SUBCMDCODE_MEMORY_DUMP_ERROR, MEMORYDUMPCMD_HANDLER, new Monitor_Table_Row[0], new byte[0]);
        // The stop command has sub-code 2, handler 0, no rows and no data, and is sent
        // asynchronously with msgHeader. The form is re-enabled and the file unlocked, and deleted
        // if empty, whatever happens with the send.
        iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(monitorCDR);
        
        //恢复界面可用
        MonitorTools.setAllEnabled(this, true);
        //发停止命令
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, monitorCDRHolder, null);
        
        //解锁文件
        unLockFile();
        
        //新建文件
        if(isCreateNewFile)
        {
            // closePanel passes false so no file is created while closing; every other caller
            // passes true and gets a freshly named, locked file shown in the field.
            fileNameTextField.setText(createNewFile());
            fileNameTextField.setToolTipText(fileNameTextField.getText());
        }
    }
    
}
