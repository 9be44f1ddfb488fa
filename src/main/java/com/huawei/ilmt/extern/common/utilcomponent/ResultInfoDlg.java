/*
 * Displays the result of executed MML commands in a dialog and lets the user save it as a text
 * file. The constructors first merge a vector of reports into one MMLReport. They then pick a
 * layout: if any report element has properties, a block combo box and a JTable are built and the
 * table shows the selected block. Otherwise only the raw report text is shown, with an optional
 * help button tied to the command's error code. The blAllBlock flag is shared by the combo box
 * listener and the save logic, and decides whether saving writes the raw text or a formatted
 * table. Saving opens a file chooser and then writes on a separate thread, and ENTER and ESC bound
 * on the close button start saving or closing.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.service.mml.MMLExtendPlugin;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import om.extern.common.util.CommonUtil;

public class ResultInfoDlg extends BaseDialog
{
    /**
     * Platform line separator used for every line break written by both save paths and by
     * getCharLine.
     */
    private final static String LINT_SEPARATOR = System.getProperty("line.separator");

    /** 
     * UI组件 内容面板 
     */
    private JTextArea contentTextArea = new JTextArea();

    /** 
     * 文件选择器修饰类，支持文件IO的历史记录 
     */
    private FileChooserDecorator decorator = null;

    /** 
     * 保存文件名
     */
    private String strDefSaveFilename = null;

    /**
     * Network element the report belongs to. It may be null; then saving starts in the working
     * directory with an empty NE IP, and setSaveIdentifierKey keeps the identifier unchanged. It
     * is also passed to the help lookups and to the plugin's error-code help query.
     */
    private LmtNEInfo neInfo;

    /** 
     * 表格组件
     */
    private JTable table = new JTable();

    /** 
     * 表格面板
     */
    private JScrollPane jScrollPane = new JScrollPane();

    /** 
     * 下拉框组件
     */
    private JComboBox blockNameComboBox = new JComboBox();

    /** 
     * 表格模型
     */
    private ResultTableModel resultTableModel = null;

    /**
     * 顶部面板 
     */
    private JPanel topPanel = new JPanel();

    /** 
     * 下拉框标签 
     */
    private String strBlockName = null;

    /** 
     * 下拉框选项 
     */
    private String strAllBlock = null;

    /** 
     * 是否为所有子展示模块 
     */
    private boolean blAllBlock = false;

    /** 
     * 下拉框布局实现
     */
    private GridBagLayout topGridBagLayout = new GridBagLayout();

    /** 
     * 内容面板 
     */
    private JPanel containerPanel = null;

    /** 
     * 帮助按钮
     */
    private JButton helpButton = null;

    /** 
     * 用户自定义文件保存路径
     */
    private String strCustomPath = null;

    /** 
     * 按文件保存类型区分保存到不同的默认路径的唯一标识 
     */
    private String strIdentifier = null;

    /** 
     * targetID
     */
    private String strHelpTarget = null;

    /** 
     * anchorID
     */
    private String strHelpAnchor = null;

    /** 
     * 是否能显示文件选择框
     */
    private boolean blCanShowChooser = true;

    /** 
     * 表格面板宽度
     */
    private static final int SCROLLPANE_WIDTH = 441;

    /** 
     * 含垂直滚动条的表格面板宽度
     */
    private static final int SCROLLPANE_WIDTH_HAS_VERTICALBAR = 426;

    /**
     * 表格面板高度 
     */
    private static final int SCROLLPANE_HEIGHT = 156;

    /**
     * 表格行高 
     */
    private final static int TABLE_ROW_HEIGHT = 20;

    /**
     * 每列附加的间距宽度 
     */
    private final static int COL_SPACE_WIDTH = 20;

    /**
     * 列最小宽度 
     */
    private final static int COL_MINI_SIZE = 10;

    /** 
     * 构造函数
     * @param frame parent window
     */
    public ResultInfoDlg(Frame frame)
    {
        // Builds the plain text layout with no command name and error code 0, so jbInit never adds
        // a help button and the text area starts empty.
        super(frame, LmtTookit.getString("ResultInfoDlg.title"));

        try
        {
            //content textarea
            jbInit(null, 0, false);
        }
        catch (Exception e)
        {
            // A failure while building the layout is only traced; the constructor still goes on to
            // size the dialog and bind the keys, so the caller always gets an instance.
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", "ResultInfoDlg",
                    e.toString());
        }

        // Same fixed size in every constructor. The scroll pane widths used by
        // changeTableColumnWidth are separate constants and are not derived from this size.
        setSize(480, 300);

        // Button 2 is the one labelled Close in jbInit and jbInitForTable. It gets the initial
        // focus and, through BindKeyAction, the ENTER and ESC bindings.
        if (null != getButton(2))
        {
            //default button
            setFocusComponent(getButton(2));
        }

        // Must run after the buttons exist, because putAction registers the key strokes on
        // getButton(2).
        BindKeyAction();
    }

    /** 
     * Summary: 构造函数.
     * @param frame parent window
     * @param report : 要显示的命令执行结果
     */
    public ResultInfoDlg(Frame frame, MMLReport report)
    {
        // Single-report constructor: the report's content alone decides between the table layout
        // and the text layout.
        super(frame, LmtTookit.getString("ResultInfoDlg.title"));

        // The content pane is fetched first because jbInitForComboBox adds the top panel to its
        // NORTH and jbInitForTable adds the scroll pane to its CENTER.
        containerPanel = (JPanel) getContentPane();

        try
        {
            //有回显
            if (isNeedShowTablePane(report))
            {
                // Order matters: the combo box must be filled before setMMLReportContentToTable,
                // which reads the selected item (the first block added) to choose the element
                // shown at first.
                jbInitForComboBox(report);

                jbInitForTable();

                //显示原始内容到文本区
                setMMLReportContentToTxt(report);

                //显示当前块内容到表格
                setMMLReportContentToTable(report);
            }
            //无回显
            else
            {
                // Text-only layout: marking all blocks makes okButton_actionPerformed save the raw
                // text rather than a table.
                blAllBlock = true;

                //content textarea
                jbInit(getCmdName(report.CmdString), report.ResultCode, false);

                setMMLReportContentToTxt(report);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", "ResultInfoDlg",
                    e.toString());
        }

        setSize(480, 300);

        if (null != getButton(2))
        {
            //default button
            setFocusComponent(getButton(2));
        }

        BindKeyAction();
    }
    
    /**
     * Delegates with no NE info, so help lookups and saving use the null-neInfo fallbacks.
     */
    public ResultInfoDlg(Frame frame, Vector reportVector)
    {
        this(frame, reportVector, null);
    }

    /**
     * Delegates with the help button turned off, so jbInit returns before building one even for a
     * failed command.
     */
    public ResultInfoDlg(Frame frame, Vector reportVector, LmtNEInfo neInfo)
    {
        this(frame, reportVector, neInfo, false);
    }

    /** 
     * 根据命令执行结果生成新窗口，用于界面显示
     * @param frame        : 父窗口
     * @param reportVector : 执行命令获取的结果
     * @param neInfo
     * @param blShowHelpBtn
     */
    public ResultInfoDlg(Frame frame, Vector reportVector, LmtNEInfo neInfo,boolean blShowHelpBtn)
    {
        super(frame, LmtTookit.getString("ResultInfoDlg.title"));
        // Stored before any layout work because jbInit, getMMLExtendPluginImpl and the save logic
        // all read neInfo.
        this.neInfo = neInfo;

        MMLReport reportTmp = null;

        //目前是将Vector中的所有MMLReport进行合并
        MMLReport report = null;

        //检查Vector中结果条数
        if (null != reportVector)
        {
            // With two or more reports, their Report texts are joined, each followed by a line
            // separator. For example, three reports R1, R2, R3 give the text R1, R2 and R3 on
            // separate lines. The new report copies HasMore, ResultCode, ResultDesc and CmdString
            // from the first report only, so the first report's status alone drives the text
            // colour and the help lookup.
            if (1 < reportVector.size())
            {
                StringBuffer reports = new StringBuffer();

                //超过1条进行合并
                int size = reportVector.size();

                // Traced as a warning because the status fields of every report after the first
                // are not kept in the merged report.
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResultInfoDlg",
                        "ResultInfoDlg(Frame,Vector)", "Vector's size is " + size);

                for (int i = 0; i < size; i++)
                {
                    reports.append(((MMLReport) reportVector.get(i)).Report)
                            .append(System.getProperty("line.separator"));
                }

                //获取第一条
                reportTmp = (MMLReport) reportVector.get(0);
                report = new MMLReport(reportTmp.HasMore, reportTmp.ResultCode,
                        reportTmp.ResultDesc, reportTmp.CmdString, reports
                                .toString(), null);
            }
            else if (1 == reportVector.size())
            {
                // A single report is used as it is; a null or empty vector leaves report null,
                // which the branches below handle.
                report = (MMLReport) reportVector.get(0);
            }
        }

        containerPanel = (JPanel) getContentPane();

        try
        {
            //有回显
            if (isNeedShowTablePane(report))
            {
                //下拉框初始化
                jbInitForComboBox(report);

                //表格初始化
                jbInitForTable();

                //显示原始内容到文本区
                setMMLReportContentToTxt(report);

                //显示当前块内容到表格
                setMMLReportContentToTable(report);
            }
            //无回显
            else
            {
                // A null report is handled here: it passes no command name and code 0, so no help
                // button is built, and setMMLReportContentToTxt does nothing for null.
                blAllBlock = true;

                //内容面板初始化
                jbInit((null == report) ? null : getCmdName(report.CmdString),
                        (null == report) ? 0 : report.ResultCode, blShowHelpBtn);

                setMMLReportContentToTxt(report);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", "ResultInfoDlg",
                    e.toString());
        }

        setSize(480, 300);

        if (null != getButton(2))
        {
            //设置默认按钮
            setFocusComponent(getButton(2));
        }

        BindKeyAction();
    }

    /** 
     * Summary: 设置帮助文件索引ID.
     * Remark:  通过HelpManager进行ID设置
     * @param strHelpID
     * @see HelpManager
     */
    public void setHelpID(String strHelpID)
    {
        // A help key is registered only for a non-null ID; null leaves the root pane unchanged.
        if (null != strHelpID)
        {
            HelpManager.getInstance().enableHelpKey(this.getRootPane(), strHelpID);
        }
    }

    /** 
     * Summary: 设置帮助文件索引ID.
     * Remark:  通过ExHelpManager进行ID设置
     * @param strHelpID
     * @param neInfo
     * @see ExHelpManager
     */
    public void setHelpID(String strHelpID, LmtNEInfo neInfo)
    {
        // Null arguments are only traced; the call to ExHelpManager below is still made with them.
        if ((null == strHelpID) || (null == neInfo))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "setHelpID()", "null == strHelpID || null == neInfo");
        }

        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(), neInfo,
                strHelpID);
    }

    /** 
     * Summary: 获取命令
     * Remark:  获取输入命令
     * @param strCmd
     * @return String
     */
    private String getCmdName(String strCmd)
    {
        // A null or empty command gives null, which jbInit treats as "no help button".
        if ((null == strCmd) || (0 == strCmd.length()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "getUnderlineCmd",
                    "parameter is null");
            return null;
        }

        // The name is the trimmed text before the first colon. For example, "LST ALM:ID=1;" gives
        // "LST ALM", "DSP VER;" gives "DSP VER" through the semicolon, and "ABC" gives the whole
        // string "ABC".
        int iColonPos = strCmd.indexOf(":");

        // Without a colon the name ends at the semicolon, or at the end of the string.
        if (0 > iColonPos)
        {
            iColonPos = strCmd.indexOf(";");
        }

        if (0 > iColonPos)
        {
            iColonPos = strCmd.length();
        }

        String strCmdName = strCmd.substring(0, iColonPos).trim();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "getUnderlineCmd",
                "return value is " + strCmdName);
        return strCmdName;
    }

    /** 
     * Summary: 初始化无回显界面
     * Remark:  主要进行无回显界面的组件初始化
     * @param strCmdName : 命令名
     * @param iErrCode : 错误码
     * @param blShowHelpBtn : 是否显示帮助按钮
     * @throws Exception 
     */
    private void jbInit(String strCmdName, int iErrCode, boolean blShowHelpBtn) throws Exception
    {
        // The text area is read-only. In this layout it is the only view of the scroll pane, and
        // the scroll pane is added through addPanel rather than to the content pane's CENTER.
        contentTextArea.setEditable(false);

        //content textarea
        jScrollPane.getViewport().add(contentTextArea, null);
        addPanel(jScrollPane);

        //bottom panel
        setButtonText(1, LmtTookit.getString("ResultInfoDlg.savaAsBtn"),new Character('S'));
        // Button 1 becomes Save As with mnemonic S and button 2 becomes Close; ENTER is later
        // bound to saving on button 2 by BindKeyAction.
        setButtonText(2, LmtTookit.getString("ResultInfoDlg.closeBtn"),null);

        setEnterKeyEnable(true);

        // A help button is considered only for a named command that failed with a nonzero error
        // code. A successful command, or a null or empty command name, goes to the trace in the
        // else branch, and the caller's flag then decides whether to go on.
        if ((null != strCmdName) && (0 != strCmdName.length()) && (0 != iErrCode))
        {
            if(!blShowHelpBtn){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "jbInit", "not config show help button.");
                return;
            }

            String strErrCode = String.valueOf(iErrCode);           

            // Help location comes first from an optional plugin named in this NE version's
            // versionCfg.xml; the plugin returns Properties whose "target" and "anchor" entries
            // give the page and anchor.
            MMLExtendPlugin mmlExtendPluginImpl = getMMLExtendPluginImpl();

            if (null != mmlExtendPluginImpl)
            {
                Properties properties = mmlExtendPluginImpl.getErrCodeHelperInfo(neInfo, strCmdName, strErrCode);
                strHelpTarget = properties.getProperty("target");
                strHelpAnchor = properties.getProperty("anchor");
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "jbInit", new StringBuffer("target = ")
                                                                                    .append(strHelpTarget).append("; anchor = ")
                                                                                    .append(strHelpAnchor).toString());
            }
            else
            {
                // Without a plugin, help falls back to online MML help, with the command name as
                // target and the error code as anchor. This is used only if the NE supports online
                // help; otherwise no button is added.
                if (!ExHelpManager.getInstance().isSupportOnlineMMLHelp(neInfo))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "jbInit", "MMLExtendPlugin is null && isSupportOnlineMMLHelp() = false.");
                    return;
                }

                strHelpTarget = strCmdName;
                strHelpAnchor = strErrCode;
            }         
            
            // A missing or blank target from either branch is replaced by the help home ID, so the
            // button always has a page to open.
            if (null == strHelpTarget || 0 == strHelpTarget.trim().length()) {
                strHelpTarget = HelpManager.getInstance().getHomeID();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "jbInit", "targetID is null,use homeID.");
            }

            helpButton = new JButton();
            helpButton.setPreferredSize(new java.awt.Dimension(80, 21));
            helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            helpButton.setText(LmtTookit.getString("ResultInfoDlg.helpBtn"));
            helpButton.setMnemonic('U');
            helpButton.addActionListener(new ActionListener()
            {
                // The fields are read when the button is clicked. A null anchor, for example when
                // the plugin's Properties lack "anchor", opens the target page without an anchor.
                public void actionPerformed(ActionEvent e)
                {
                    if (null == strHelpAnchor)
                    {
                        ExHelpManager.getInstance().launchHelper(neInfo, strHelpTarget);
                    }
                    else
                    {
                        ExHelpManager.getInstance().launchHelper(neInfo, strHelpTarget, strHelpAnchor);
                    }                    
                }
            });

            JPanel btnPanel = getButtonPanel();
            // Inserted at component index 3 of the button panel; Container.add throws if the panel
            // holds fewer than three components.
            btnPanel.add(helpButton, 3);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg",
                    "jbInit", "Parameter is null.");
        }
    }
    

    /**
     * Finds an optional plugin. It reads JarName and ClassName from the MMLExtendPlugin section
     * under MML in area 0 of versionCfg.xml, loads that class from the jar through a dynamic class
     * loader and creates it with its no-argument constructor. It returns null when either entry is
     * missing or any step fails.
     */
    private MMLExtendPlugin getMMLExtendPluginImpl()
    {
       
    		String strAdaptPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
    		
        String strAbsoluteAdaptPath = VersionPathManager.getInstance().getAbsolutePath(strAdaptPath);

        // The absolute version path and the file name are joined directly, so the file is found
        // only if that path already ends with a separator; the jar path below is built the same
        // way.
        String serVercfg = new StringBuffer().append(strAbsoluteAdaptPath).append(
                "versionCfg.xml").toString();

        String adapterJarPath = null;
        String adapterClsName = null;

        try
        {
            com.huawei.iview.commstyle.commini.CommStyleManager manager = com.huawei.iview.commstyle.commini.CommStyleManager.getInstance();

            // Any exception in this lookup chain is caught below. Names read before the failure
            // keep their values and the rest stay null.
            CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(serVercfg, false);
            AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
            String tempStr = null;
            DescContainer mmlDesc = areaContainer.getDescContainer("MML");
            DescContainer officeDesc = mmlDesc.getDescContainer("MMLExtendPlugin");
            tempStr = officeDesc.getParasItemValue("JarName");
            if (null != tempStr)
            {
                adapterJarPath = tempStr;
            }

            tempStr = officeDesc.getParasItemValue("ClassName");
            if (null != tempStr)
            {
                adapterClsName = tempStr;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", 
                    "getMMLExtendPluginImpl",
                    "Failed to read configuration item from versionCfg.xml");
        }

        // Both entries are needed; a jar without a class name, or a class name without a jar,
        // yields null.
        if ((null != adapterJarPath) && (null != adapterClsName))
        {
            try
            {
                Class clazz = null;
                ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(
                        strAbsoluteAdaptPath).append(adapterJarPath).toString());
                clazz = loader.loadClass(adapterClsName);
                // The class must have an accessible no-argument constructor and implement
                // MMLExtendPlugin; otherwise instantiation or the cast throws and null is
                // returned.
                return (MMLExtendPlugin) clazz.newInstance();
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", 
                    "getMMLExtendPluginImpl",
                    "Failed to load MMLExtendPlugin class");
                return null;
            }
        }

        return null;
    }

    /**
     * 从版本配置文件中读取自定义的报告表头，按当前语言返回
     */
    private String getUserDefinedReportHead()
    {
        //  获取当前软件版本的版本配置文件
    	String styleFile = VersionPathManager.getInstance().getLmtVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo());

    	//读取emptyReportHead配置的英文和中文值
        String[] values = CommonUtil.getValueFromXML(styleFile, "versionCfg.xml", "",
                new String[] {"emptyReportHead" }, 
                new String[] {"en", "zh" });

        // Both language values must be present or null is returned. The code takes values[0] as
        // the English text and values[1] as the Chinese text; note that the version path here
        // comes from the default NE, not from neInfo.
        if (null == values || null == values[1] || null == values[0])
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg",
                    "getUserDefinedReportHead", "get the user defined string failed, when the mml head string is empty.");
            return null;
        }

        // A Chinese UI locale picks the zh text; every other language gets the en text.
        Locale locale = ResourceMng.getInstance().getLocale();
        String lanStr = locale.getLanguage();

        if ("zh".equalsIgnoreCase(lanStr))
        {
            return values[1];
        }
        else
        {
            return values[0];
        }
    }

    /** 
     * Summary: 下拉框组件初始化
     * Remark:  下拉框组件初始化设置
     * @param mmlReport : 要显示的命令执行结果
     */
    private void jbInitForComboBox(final MMLReport mmlReport)
    {
        // Label and "all blocks" entry texts come from resources. If the lookup throws, the
        // failure is traced and the strings keep their earlier values, which are null on first
        // use.
        try
        {
            //get resource
            strBlockName = LmtTookit.getString("ResultInfoDlg.blockName");
            strAllBlock = LmtTookit.getString("ResultInfoDlg.originalReport");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg",
                    "jbInitForComboBox", "get resource failed!");
        }

        JLabel blockNameLabel = new JLabel(strBlockName);
        topPanel.setLayout(topGridBagLayout);

        blockNameComboBox.setMinimumSize(new Dimension(100, 20));
        blockNameComboBox.setPreferredSize(new Dimension(100, 20));

        // The combo box in grid column 1 takes all extra width (weightx 1.0, horizontal fill),
        // while the label in column 0 keeps its natural size.
        topPanel.add(blockNameComboBox,new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(10, 12, 13, 0), 0, 0));
        topPanel.add(blockNameLabel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(10, 0, 13, 0), 0, 0));
        containerPanel.add(topPanel, BorderLayout.NORTH);

        // One entry is added per element that has at least one property. Elements without
        // properties get no entry and can never be shown as a table.
        if ((null != mmlReport) && (null != mmlReport.Elements))
        {
            int iLength = mmlReport.Elements.length;

            for (int i = 0; i < iLength; i++)
            {
                if ((null != mmlReport.Elements[i].Properties) && 
                       (0 != mmlReport.Elements[i].Properties.length))
                {
                	// An element named like the resource text for an undefined report is renamed
                	// in place to the configured head. The combo entry and the name match in the
                	// listener then both use the new name.
                	if(LmtTookit.getString("ResultInfoDlg.undefinedReport").equalsIgnoreCase(mmlReport.Elements[i].Name)){
                		//	使用版本配置中自定义的表头
                		String tmp = getUserDefinedReportHead();
                		if(null!=tmp){
                			mmlReport.Elements[i].Name = tmp;
                			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg",
                				        "jbInitForComboBox", "get the user defined head string ok.");
                		}
                	}
                    blockNameComboBox.addItem(mmlReport.Elements[i].Name);
                }
            }
        }

        // The "all blocks" entry is always added last. Since this method runs only when at least
        // one block exists, the first block stays the initial selection that
        // setMMLReportContentToTable reads.
        blockNameComboBox.addItem(strAllBlock);

        blockNameComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one; only the SELECTED event is handled.
                if (ItemEvent.DESELECTED == e.getStateChange())
                {
                    return;
                }

                String strBlockName = (String) blockNameComboBox.getSelectedItem();

                //如果选择“所有输出块”，设置界面显示为原始文本
                if (strBlockName.equals(strAllBlock))
                {
                    // Besides swapping the view, this flag tells the save thread to write the raw
                    // text instead of the table.
                    blAllBlock = true;

                    //将表格控件替换为文本框控件
                    jScrollPane.getViewport().remove(table);
                    jScrollPane.getViewport().add(contentTextArea, BorderLayout.CENTER);
                }
                else
                {
                    //如果原始显示为文本框，现在也要显示表格，则需要进行转换
                    if (blAllBlock)
                    {
                        //将文本框控件替换为表格控件
                        jScrollPane.getViewport().remove(contentTextArea);
                        jScrollPane.getViewport().add(table, BorderLayout.CENTER);
                    }

                    // Cleared only after the swap, so the check above can still see whether the
                    // text area was showing.
                    blAllBlock = false;

                    int iColumnCount = 0;
                    int colWidthCount = 0;
                    TableColumn col = null;
                    int iWidth = 0;

                    // The first element with the selected name wins; a null element ends the
                    // search, so elements after it are never matched.
                    for (int j = 0; j < mmlReport.Elements.length; j++)
                    {
                        if (null == mmlReport.Elements[j])
                        {
                            break;
                        }

                        if (strBlockName.equals(mmlReport.Elements[j].Name))
                        {
                            //重设并刷新表格模型
                            resultTableModel.setReportElement(mmlReport.Elements[j]);
                            // Blocks differ in column count and names, so the structure change
                            // rebuilds the table's columns from the model, and every width must be
                            // computed again afterwards.
                            resultTableModel.fireTableStructureChanged();

                            //重新计算位置
                            iColumnCount = table.getColumnCount();

                            //重新计算表格宽度
                            for (int i = 0; i < iColumnCount; i++)
                            {
                                col = table.getColumn(table.getColumnName(i));
                                // Width is the wider of the header and the widest cell, plus 20
                                // pixels of spacing, and never below 10. For example, a header of
                                // 35 and cells up to 60 give 80.
                                iWidth = getPreferredWidthForColumn(col) + COL_SPACE_WIDTH;

                                //进行最小列宽调整
                                if (COL_MINI_SIZE > iWidth)
                                {
                                    iWidth = COL_MINI_SIZE;
                                }

                                col.setPreferredWidth(iWidth);
                                colWidthCount += iWidth;
                                col.setMinWidth(COL_MINI_SIZE);
                            }

                            //重新设置列宽
                            changeTableColumnWidth(iColumnCount, colWidthCount);

                            break;
                        }
                    }
                }
            }
        });
    }

    /** 
     * Summary: 改变表格列宽
     * Remark:  主要根据内容调整列宽
     * @param iColumnCount : 表列数
     * @param colWidthCount: 列宽之和
     */
    private void changeTableColumnWidth(int iColumnCount, int colWidthCount)
    {
        // With zero columns the division below would fail, so such tables are left unchanged.
        if (0 >= iColumnCount)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg",
                    "changeTableColumnWidth(int,int)", "columuncount is illegal");
            return;
        }

        // If the preferred widths already add up to the pane width or more, nothing changes here;
        // auto-resize is off, so the table then scrolls horizontally.
        int iPaneWidth = 0;

        // More than 7 rows of 20 pixels exceed the 156-pixel pane height (8 rows give 160). In
        // that case a vertical scrollbar is expected and the narrower 426-pixel width is filled
        // instead of 441.
        if (SCROLLPANE_HEIGHT < (resultTableModel.getRowCount() * TABLE_ROW_HEIGHT))
        {
            iPaneWidth = SCROLLPANE_WIDTH_HAS_VERTICALBAR;
        }
        else
        {
            iPaneWidth = SCROLLPANE_WIDTH;
        }

        //sum(preferredWidth)is less than pane width
        if (iPaneWidth > colWidthCount)
        {
            // Spare width is split evenly, and the remainder goes one pixel each to the first
            // columns. For example, pane 441, total 400 and 3 columns give perSize 13 and modSize
            // 2, so the columns grow by 14, 14 and 13, using all 41 pixels.
            int perSize = (iPaneWidth - colWidthCount) / iColumnCount;
            int modSize = iPaneWidth - colWidthCount - (perSize * iColumnCount);

            TableColumn col = null;
            int width = 0;

            //设置列宽的大小
            for (int i = 0; i < iColumnCount; i++)
            {
                col = table.getColumn(table.getColumnName(i));
                width = col.getPreferredWidth() + perSize;

                if (0 < modSize)
                {
                    col.setPreferredWidth(width + 1);
                    modSize--;
                }
                else
                {
                    col.setPreferredWidth(width);
                }
            }
        }
    }

    /** 
     * Summary: 表格组件初始化
     * Remark:  包括表格布局初始化
     * @throws Exception 
     */
    private void jbInitForTable() throws Exception
    {
        // The text area is still prepared here because the combo listener can swap it into the
        // same scroll pane when the "all blocks" entry is chosen.
        contentTextArea.setEditable(false);

        //contents of table container
        jScrollPane.getViewport().add(table, null);
        // Unlike jbInit, the scroll pane goes straight into the content pane's CENTER, below the
        // combo box panel in NORTH.
        containerPanel.add(jScrollPane, BorderLayout.CENTER);

        //bottom panel
        setButtonText(1,LmtTookit.getString("ResultInfoDlg.savaAsBtn"),new Character('S'));
        setButtonText(2, LmtTookit.getString("ResultInfoDlg.closeBtn"),	null);

        setEnterKeyEnable(true);

        //disable adjust of column
        table.getColumnModel().setColumnMargin(0);
    }

    /** 
     * Summary: 判断是否需要显示表格
     * Remark:  主要根据内容判断是否需要显示表格
     * 1. report为空直接返回
     * 2. report的Elements字段为空直接返回
     * 3. report的Elements字段数组，做循环遍历
     * @param mmlReport : 要显示的命令执行结果
     * @return boolean  true:  需要显示表格
     *                  false: 无需显示表格
     */
    private boolean isNeedShowTablePane(MMLReport mmlReport)
    {
        // Returns true as soon as one element has a non-empty Properties array. A null report,
        // null Elements, or only elements without properties choose the text layout.
        if ((null != mmlReport) && (null != mmlReport.Elements))
        {
            int iLength = mmlReport.Elements.length;

            for (int i = 0; i < iLength; i++)
            {
                if ((null != mmlReport.Elements[i].Properties) && 
                	(0 != mmlReport.Elements[i].Properties.length))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /** 
     * Summary: 设置显示区域文本
     * Remark:  设置显示区文本内容，红字和黑字
     * @param mmlReport : 要显示的命令执行结果
     */
    private void setMMLReportContentToTxt(MMLReport mmlReport)
    {
        //set text
        if (null != mmlReport)
        {
            if (0 != mmlReport.ResultCode)
            {
                contentTextArea.setForeground(Color.red);
            }
            else
            {
                contentTextArea.setForeground(Color.black);
            }

            // The text area always holds the full raw report, also in table mode, so the "all
            // blocks" entry and raw-text saving show it unchanged.
            contentTextArea.setText(mmlReport.Report);
        }
    }

    /** 
     * Summary: 设置表格内容
     * Remark:  主要为表格设置模型
     * @param mmlReport : 要显示的命令执行结果
     */
    private void setMMLReportContentToTable(MMLReport mmlReport)
    {
        if (null == mmlReport)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "setMMLReportContentToTable()", "null == mmlReport");
        }

        // A fresh model on every call. An element is set on it only if a name matches; otherwise
        // the table gets a model with no element set.
        resultTableModel = new ResultTableModel();

        // At this point the selected item is the first block added by jbInitForComboBox.
        String strBlockName = (String) blockNameComboBox.getSelectedItem();

        //set table model
        for (int j = 0; j < mmlReport.Elements.length; j++)
        {
            if (null == mmlReport.Elements[j])
            {
                break;
            }

            if (strBlockName.equals(mmlReport.Elements[j].Name))
            {
                resultTableModel.setReportElement(mmlReport.Elements[j]);

                break;
            }
        }

        table.setModel(resultTableModel);

        //set columnwidth
        int iColumnCount = table.getColumnCount();

        int iColWidthCount = 0;
        TableColumn col = null;
        int iWidth = 0;

        // Same width rule as in the combo listener: the larger of header and cells, plus 20, at
        // least 10.
        for (int i = 0; i < iColumnCount; i++)
        {
            col = table.getColumn(table.getColumnName(i));
            iWidth = getPreferredWidthForColumn(col) + COL_SPACE_WIDTH;

            //调整最小列宽
            if (COL_MINI_SIZE > iWidth)
            {
                iWidth = COL_MINI_SIZE;
            }

            col.setPreferredWidth(iWidth);
            iColWidthCount += iWidth;
            col.setMinWidth(COL_MINI_SIZE);
        }

        //重新设置列宽
        changeTableColumnWidth(iColumnCount, iColWidthCount);

        // Called while the table's default resize mode is still in effect; the mode is switched
        // off afterwards, so later preferred-width changes from the combo listener are not
        // redistributed by the table.
        table.sizeColumnsToFit(-1);
        // Row height 20 is the same value changeTableColumnWidth uses to predict a vertical
        // scrollbar.
        table.setRowHeight(TABLE_ROW_HEIGHT);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column order is fixed, so view indexes always equal model indexes, which
        // getWidestCellInColumn and saveTableToFile rely on.
        table.getTableHeader().setReorderingAllowed(false);
    }

    /** 
     * Summary: 获取列宽度
     * Remark:  查询指定列的preferred宽度
     * @param col : 列对象
     * @return int 道理的preferred宽度
     */
    private int getPreferredWidthForColumn(TableColumn col)
    {
        if (null == col)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "getPreferredWidthForColumn()", "null == col");
        }

        // The header's column is looked up by model index in the header's column model, which is
        // the table's own column model, so header and cells are measured for the same column.
        TableColumn header = table.getTableHeader().getColumnModel().getColumn(col.getModelIndex());
        int hw = getColumnHeaderWidth(header);

        int cw = getWidestCellInColumn(col);

        return (hw > cw) ? hw : cw;
    }

    /**
     * Summary: 获取列头的Preferred宽度
     * Remark:  获取指定列的Header的Preferred宽度
     * Attension: 目前用的字体大小为常规字体大小
     * @param col : 列对象
     * @return int 列头的Preferred宽度
     */
    private int getColumnHeaderWidth(TableColumn col)
    {
        if (null == col)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "getColumnHeaderWidth()", "null == col");
        }

        // The header value is rendered through a plain DefaultTableCellRenderer to measure its
        // width. Setting this renderer also replaces the column's cell renderer for its table
        // cells.
        col.setCellRenderer(new DefaultTableCellRenderer());

        TableCellRenderer renderer = col.getCellRenderer();
        Component comp = renderer.getTableCellRendererComponent(table, col
                .getHeaderValue(), false, false, 0, 0);

        return comp.getPreferredSize().width;
    }

    /**
     * Summary: 获取某指定列下面所有内容Preferred宽度的最大值
     * @param col : 列对象
     * @return int 列下面所有内容Preferred宽度的最大值
     */
    private int getWidestCellInColumn(TableColumn col)
    {
        if (null == col)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "getWidestCellInColumn()", "null == col");
        }

        // The model index serves as the column for both renderer lookup and getValueAt; because
        // reordering is disabled, it equals the view index.
        int c = col.getModelIndex();
        int width = 0;
        int maxw = 0;

        int iRowCount = table.getRowCount();

        TableCellRenderer renderer = null;
        Component comp = null;

        //get the max of preferredwidth
        for (int r = 0; r < iRowCount; r++)
        {
            renderer = table.getCellRenderer(r, c);

            comp = renderer.getTableCellRendererComponent(table, table.getValueAt(
                    r, c), false, false, r, c);

            width = comp.getPreferredSize().width;
            maxw = (width > maxw) ? width : maxw;
        }

        // Zero when the table has no rows, so the header width alone decides.
        return maxw;
    }

    /** 
     * Summary: 设置保存时的默认文件名
     * Remark:  默认文件名
     * @param strFilename : 文件名
     */
    public void setDefaultSaveFilename(String strFilename)
    {
        if (null == strFilename)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "setDefaultSaveFilename()", "null == strFilename");
        }

        // okButton_actionPerformed preselects this name inside the chooser's starting directory;
        // null leaves no file preselected.
        this.strDefSaveFilename = strFilename;
    }

    /** 
     * Summary: 对话框资源释放
     * @param e : 事件对象
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        //释放资源
        super.cancelButton_actionPerformed(e);
    }

    /** 
     * Summary: 保存结果
     * Remark:  打开文件选择对话框，选择保存位置
     * @param e : 事件对象
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        ToolTipManager ttm = null;
        String strNeIP = null;
        ttm = ToolTipManager.sharedInstance();

        //临时启用提示，对话框关闭后恢复原状态
        boolean b = false;
        b = ttm.isEnabled();
        ttm.setEnabled(true);

        SaveFileChooser chooser = new SaveFileChooser();

        //如果未调用setSaveIdentifierKey设置按文件保存类型区分保存到不同的路径
        //则设置按OD保存类型在历史记录文件对应一个路径
        if (null == strIdentifier)
        {
            // Default key used when no caller set one; with an NE it is combined with the NE
            // through HistorySupport.pathKey.
            setSaveIdentifierKey("OD");
        }

        //  获取当前NE的标识
        if (null == neInfo)
        {
            // Without an NE, no history is consulted and the chooser starts in the working
            // directory.
            strNeIP = "";
            strCustomPath = System.getProperty("user.dir");
        }
        else
        {
            //  获取当前NE的标识
            strNeIP = neInfo.strNeIP;
            // With an NE, the folder recorded for this identifier in that NE's history file is
            // used, falling back to the working directory. This replaces any path set through
            // setCustomPath.
            strCustomPath = com.huawei.ilmt.framework.util.FrameworkUtil.getHistoryFile(neInfo.strNeIP).getFolderPath(strIdentifier);

            if (strCustomPath == null)
            {
                strCustomPath = System.getProperty("user.dir");
            }
        }

        //  只进行FileChooserDecorator的第一次实例话，
        //  下次决策是利用这次的历史记录设置进行初始化
        if (null == decorator)
        {
            // The decorator is created once and then reused, keeping the chooser, identifier and
            // NE IP from the first save. The txt filter replaces the accept-all filter, so only
            // text files are offered.
            decorator = new FileChooserDecorator(chooser, strIdentifier, strNeIP);

            chooser.setFileFilter(new FileChooserFilter("txt", LmtTookit
                    .getString("DefaultFileFilter.TextFiles")));

            //Others irrelevance since we use such a filter :
            //  Remove AllFilesFilter from parent class
            chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
        }
        else if (!blCanShowChooser)
        {
            // blCanShowChooser is false while a chooser is open, so a second save request, such as
            // ENTER pressed again, returns at once instead of opening another chooser.
            return;
        }

        blCanShowChooser = false;

        //  设置初始目录
        if (null != strCustomPath)
        {
            chooser.setCurrentDirectory(new File(strCustomPath));
        }

        // The default name is joined to the current directory. For example, directory /tmp/out and
        // name result.txt give /tmp/out/result.txt.
        if (null != strDefSaveFilename)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(chooser.getCurrentDirectory());
            strBuf.append(File.separator);
            strBuf.append(strDefSaveFilename);
            chooser.setSelectedFile(new File(strBuf.toString()));
        }

        // Blocks until the chooser closes and returns a JFileChooser option code; the flag and
        // tooltip state are restored right after.
        int iOption = decorator.showSaveDialog(this);

        ttm.setEnabled(b);

        blCanShowChooser = true;

        // The file is written on a new thread, so the event thread is not held by file IO. That
        // thread reads the decorator, blAllBlock, the text area and the table directly.
        if (JFileChooser.APPROVE_OPTION == iOption)
        {
            //save the content to the specified file
            Thread saveThread = new Thread(new Runnable()
            {
                public void run()
                {
                    BufferedWriter bufWr = null;

                    File file = decorator.getSelectedFile();

                    if (null != file)
                    {
                        // blAllBlock at save time decides the format: the raw text, or the
                        // formatted table of the block currently selected.
                        if (blAllBlock)
                        {
                            try
                            {
                                // Parent directories are created before the writer opens the file.
                                File fileRoot = new File(file.getParent());
                                fileRoot.mkdirs();

                                bufWr = new BufferedWriter(new FileWriter(file));
                                // Raw-text output is the dialog title, a blank line, then the
                                // whole text area content.
                                bufWr.write(ResultInfoDlg.this.getTitle());
                                bufWr.write(LINT_SEPARATOR);
                                bufWr.write(LINT_SEPARATOR);

                                bufWr.write(contentTextArea.getText());
                                bufWr.flush();
                            }
                            catch (Exception e)
                            {
                                DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg",
                                        "okButton_actionPerformed", e.toString());
                                OptionPane.showErrorDialog(ResultInfoDlg.this,
                                        LmtTookit.getString("ResultInfoDlg.fileExption"));
                            }
                            finally
                            {
                                try
                                {
                                    bufWr.close();
                                }
                                catch (Exception ce)
                                {
                                    DebugTracer.trace(ce);
                                }
                            }
                        }
                        else
                        {
                            saveTableToFile(file);
                        }
                    }
                }
            });

            saveThread.start();
        }
    }

    /** 
     * Summary: 设置历史文件记录路径
     * @param strPath : 用户指定历史文件路径
     * @see HistorySupport
     */
    public void setCustomPath(String strPath)
    {
        if (null == strPath)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "setCustomPath()", "null == strPath");
        }

        strCustomPath = strPath;
    }

    /** 
     * Summary: 设置保存文件标记
     * @param strIdentifier : 用户设置的唯一标识
     * @see HistorySupport
     */
    public void setSaveIdentifierKey(String strIdentifier)
    {
        // Call this before the first save; the decorator built then keeps the identifier it
        // received, and later changes only affect the history folder lookup.
        if (null == strIdentifier)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "setSaveIdentifierKey()", "null == strIdentifier");
        }

        //  无NE信息时直接使用传入的标识
        this.strIdentifier = (null == neInfo) ? strIdentifier : 
                             HistorySupport.pathKey(neInfo, strIdentifier);
    }

    /** 
     * Summary: 保存文件
     * Remark: 将表格中的信息按指定格式保存至文件，根据信息
     *         的长度进行信息格式排版处理。
     * @param file: 保存文件全路径
     */
    private void saveTableToFile(File file)
    {
        if (null == file)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "saveTableToFile()", "null == file");
        }

        if (null == table)
        {
            return;
        }

        // 定义格式修饰符
        int spaceAfterCell = 7;
        // Each cell is written as "|  " plus the text plus padding to the column's widest text
        // plus 7 spaces, and each row ends with "|".
        String strBeforecell = "|  ";

        FileWriter writer = null;

        try
        {
            writer = new FileWriter(file);

            // 创建表格每列的最大字宽度
            int[] maxLen = new int[table.getColumnCount()];

            // Widths are counted in bytes of the platform default encoding, starting from the
            // column name, so multi-byte text counts wider than its character count and padding
            // stays consistent with that measure.
            for (int i = 0; i < maxLen.length; i++)
            {
                maxLen[i] = table.getColumnName(i).getBytes().length;
            }

            int iRowCount = table.getRowCount();
            String str = null;

            int iColumnCount = table.getColumnCount();

            // 复制表格每个属性的最大值
            for (int i = 0; i < iRowCount; i++)
            {
                for (int j = 0; j < iColumnCount; j++)
                {
                    // Each cell value is cast to String, trimmed, and measured; the same trimmed
                    // text is written later.
                    str = ((String) table.getValueAt(i, j)).trim();

                    if (maxLen[j] < str.getBytes().length)
                    {
                        maxLen[j] = str.getBytes().length;
                    }
                }
            }

            // 创建格式化行
            StringBuffer rowData = new StringBuffer("");

            // 计算整个字符串的精确长度
            int cols = table.getColumnCount();
            // Separator length is 1 for the closing bar plus, per column, its max width + 3 for
            // the prefix + 7 spaces. For example, widths 4 and 6 give 1 + 14 + 16 = 31, exactly
            // one formatted row.
            int len = 1;

            for (int i = 0; i < cols; i++)
            {
                len = len + maxLen[i] + strBeforecell.getBytes().length + spaceAfterCell;
            }

            // Header block: save time, dialog title and record count, each followed by a blank
            // line.
            rowData.append(LmtTookit.getString("ResultInfoDlg.saveTime"));
            rowData.append(": ");
            rowData.append(Constant.
                                    convertCalendarToStr(Calendar.getInstance(), null));
            rowData.append(LINT_SEPARATOR);
            rowData.append(LINT_SEPARATOR);
            rowData.append(getTitle());
            rowData.append(LINT_SEPARATOR);
            rowData.append(LINT_SEPARATOR);

            rowData.append(LmtTookit.getString("ResultInfoDlg.total"));
            rowData.append(" ");
            rowData.append(table.getRowCount());
            rowData.append(" ");
            rowData.append(LmtTookit.getString("ResultInfoDlg.record"));
            rowData.append(LINT_SEPARATOR);
            rowData.append(LINT_SEPARATOR);

            // 在第一列前插入分割线
            rowData.append(getCharLine('-', len));

            // 复制所有字段名称并填充每列直到字段长度等于该列中最大长度
            int spaceCount = 0;

            for (int i = 0; i < cols; i++)
            {
                rowData.append(strBeforecell);
                str = table.getColumnName(i).trim();
                spaceCount = maxLen[i] - str.getBytes().length;

                rowData.append(str);

                // Padding of spaceCount + 7 brings every cell in a column to that column's max
                // width + 7.
                for (int k = 0; k < (spaceCount + spaceAfterCell); k++)
                {
                    rowData.append(" ");
                }
            }

            rowData.append("|");
            rowData.append(LINT_SEPARATOR);

            //在字段名称后插入分割线
            rowData.append(getCharLine('-', len));

            // 复制所有字段值并填充每列直到字段长度等于该列中最大长度
            int rc = table.getRowCount();

            for (int i = 0; i < rc; i++)
            {
                for (int j = 0; j < cols; j++)
                {
                    rowData.append(strBeforecell);
                    str = ((String) table.getValueAt(i, j)).trim();
                    spaceCount = maxLen[j] - str.getBytes().length;
                    rowData.append(str);

                    for (int k = 0; k < (spaceCount + spaceAfterCell); k++)
                    {
                        rowData.append(" ");
                    }
                }

                rowData.append("|");
                rowData.append(LINT_SEPARATOR);
                // A dashed line follows every data row, not only the header row.
                rowData.append(getCharLine('-', len));
            }

            // Save data to file
            writer.write(rowData.toString());
            rowData = null;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg",
                    "saveTableToFile(File file)", ex.toString());
            OptionPane.showErrorDialog(ResultInfoDlg.this,
                    LmtTookit.getString("ResultInfoDlg.fileExption"));
        }
        finally
        {
            try
            {
                writer.close();
            }
            catch (Exception ce)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ResultInfoDlg", "saveTableToFile",
                        ce.toString());
            }
        }
    }

    /** 
     * Summary:获得指定数量的字符组成的字符串
     * Remark: ch-指定出现的字符，count-字符出现的次数
     * @param ch    :
     * @param count : 
     */
    private String getCharLine(char ch, int count)
    {
        // Returns count copies of ch followed by a line separator; a count of 0 or less gives just
        // the separator.
        StringBuffer bf = new StringBuffer();

        for (int i = 0; i < count; i++)
        {
            bf.append(ch);
        }

        bf.append(LINT_SEPARATOR);

        return bf.toString();
    }

    /** 
     * Summary: 处理按键
     * Remark:  不处理按键，直接返回false
     * @param event : 
     */
    public boolean postProcessKeyEvent(KeyEvent event)
    {
        // Reports no key as handled here; ENTER and ESC are served by the bindings made in
        // BindKeyAction.
        return false;
    }

    /** 
     * Summary: 初始化键盘事件处理
     * Remark: 在关闭按钮上注册ENTER键（保存）和ESC键（关闭）的处理方法。
     */
    private void BindKeyAction()
    {
        // ENTER runs the same save flow as the Save As handler, even though the binding sits on
        // the close button.
        Action enterKeyAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent event)
            {
                okButton_actionPerformed(event);
            }
        };

        Action cancelKeyAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent event)
            {
                cancelButton_actionPerformed(event);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes both keys work wherever focus is inside the dialog, not
        // only on the close button.
        putAction(getButton(2), KeyEvent.VK_ENTER, "enter action",
                enterKeyAction);
        putAction(getButton(2), KeyEvent.VK_ESCAPE, "cancel action",
                cancelKeyAction);
    }

    private void putAction(JComponent component, int keyCode, String key,
            Action action)
    {
        if ((null == component) || (null == key) || (null == action))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultInfoDlg",
                    "putAction()", "null == component || null == key || null == action");
        }

        // The key stroke with no modifiers is mapped to the action name, and the name to the
        // action, in the component's window-scope input map and its action map.
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                keyCode, 0), key);
        component.getActionMap().put(key, action);
    }
  
}
