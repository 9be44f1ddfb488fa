/*
 * Saves the trace messages shown in a JTable to files, and also prints and previews them.
 * saveAsByPath is the entry point. With no path it builds file filters, asks the user for a target
 * through getSelectedFile, and then sends the work to one of three writers:
 * saveExplainResultToFile for protocol text, saveAllMsg or saveSelectedMsg for binary .tmf files,
 * or doAction for txt, csv and html reports. TMF writers put a TMFHeader built from the task
 * manager's NE info first, then one TMFBody per message, ordered by the serial number in column 0.
 * Report writers turn rows into lists of strings, where the last model column holds each message's
 * raw bytes. Setters fill fields such as the create time, colors, file names and filters before a
 * save, and the save methods set blSaveSuccessful.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.common.util.trace.ResultSaveProcessBar;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.FileOperateManager;
import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.service.trace.tracemgr.TMFBody;
import com.huawei.ilmt.service.trace.tracemgr.TMFHeader;
import com.huawei.ilmt.service.tracereview.TMFReaderImpl;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Adds trace-specific saving to the table file manager. The fields table, winComponent, module,
 * resBundle, resSave, iColIndexes, strReportHeaders, strReportTitle, strReportSummary and
 * strUserName are not declared here, so they come from the superclass chain.
 */
public class TrcFileOperateManager extends FileOperateManager 
{
    /**
     * 默认列表容量
     */
    private static final int DEFAULTARRAYSIZE = 16;

    // 文件扩展名
    private static final String CSV_EXT = ".csv";

    private static final String TXT_EXT = ".txt";

    /**
     * getSuccessfulList returns this live list. No method in this class adds to it.
     */
    protected ArrayList saveSuccessFiles = new ArrayList(DEFAULTARRAYSIZE);

    /**
     * getFailedList returns this live list. No method in this class adds to it.
     */
    protected ArrayList saveFailedFiles = new ArrayList(DEFAULTARRAYSIZE);

    /**
     * The full constructor sets this only when a panel is given, and the module-only constructor
     * always sets it. Both cast the module, so a module that is not a TrcModule throws
     * ClassCastException.
     */
    protected TrcModule trcModule = null;

    /**
     * Field initializers run in the order they are written, so strConfirmTitle and
     * strSaveSelectMsgFail further down can already read their texts from this instance.
     */
    protected TraceRes resource = TraceRes.getInstance();

    /**
     * Every configuration failure in getExplainResultColumnInfo returns this shared empty array,
     * so callers test its length rather than null.
     */
    private static final int[] EMPTY_INT_ARRAY = new int[0];

    /**
     * 默认集合大小.
     */
    private static final int DEFAULT_CAPCITY = 15;

    /**
     * 换行.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final String SPACE = " ";

    /**
     * 跟踪的窗体.
     */
    private JPanel trcPanel = null;

    /**
     * 用来获取跟踪参数.
     */
    private TraceTaskStruct trcTaskStruct = null;

    /**
     * 保存TMF文件头的颜色数组.
     */
    private int[] colors = null;

    /** 消息头. */
    private LmtMsgHeader msgHeader = null;
    
    /**
     * Supplies the NE info, the adaptor path and the trace command whose interface parses message
     * bytes. It is null unless the full constructor got a panel.
     */
    private TraceTaskMgr taskMgr = null;

    /**
     * 保存跟踪资源对象.
     */
    protected TraceRes traceDlgRes = null;

    /**
     * saveAsByPath overwrites this with its argument on every call, null included, and
     * setCreateTime sets it as well. Both TMF writers call getTime on it and pass it on to the
     * property vector.
     */
    private Date dtCreateTime = null;

    /** 资源存储路径. */
    private String resPath = new StringBuffer("trace").append(File.separatorChar)
            .append("traceres").append(File.separatorChar).append("save")
            .toString();

    /**
     * Loaded from the same relative path as resPath, but static, because the static lock check
     * cannot reach the instance resSave.
     */
    private static LmtResourceBundle lmtResourceBundleSave =
            LmtResourceBundle.getLmtResBundle(new StringBuffer("trace").append(File.separatorChar).append("traceres")
                    .append(File.separatorChar).append("save").toString());

    private static final String TXT = "txt";

    private static final String HTML = "html";

    private static final String HTM = "htm";

    /**
     * A char plus a String is string concatenation, so this is ".html". HTM_SUFFIX below is ".htm"
     * in the same way.
     */
    private static final String HTML_SUFFIX = '.' + HTML;

    private static final String HTM_SUFFIX = '.' + HTM;

    private static final String CSV = "csv";

    /**
     * Lower case, so the interactive branch lowercases paths before calling endsWith. The
     * path-driven branch compares fileType as given.
     */
    private static final String TMF = ".tmf";

    // 协议解释结果保存类型
    private static final String PRT = ".prt";

    // dll文件
    private static final String DLL = ".dll";

    /**
     * EN_US and ZH_CN are the two locale values the TMF header can carry. EN is compared against
     * the locale.language system property to choose between them.
     */
    private static final String EN_US = "en_us";

    private static final String ZH_CN = "zh_cn";

    private static final String EN = "en";

    /**
     * 解释信息
     */
    private static final String KEY_MSG = "byDetailParseMsg";

    /**
     * 文件名
     */
    private static final String KEY_FILE_NAME = "detailParseFileName";

    /**
     * 行索引
     */
    private static final String KEY_INDEX = "rowIndex";

    /**
     * When this is null, getSelectedFile installs default html, csv and txt filters and keeps them
     * here, so later dialogs reuse them.
     */
    private FileChooserFilter[] fileFilter = null;

    /**
     * Starting directory of the save dialog. When it is null the chooser's own default is kept.
     */
    private String strCustomPath = null;

    /**
     * When set, the dialog decorator is built with this key and the NE IP; otherwise the plain
     * decorator is used.
     */
    private String strIdentifier = null;

    // 消息列表右键点击时弹出的文件名称
    private String selectedFileName = null;

    /**
     * Default file name that getSelectedFile appends to the chooser's current directory.
     */
    private String strSaveFilename = null;

    /**
     * Private and never reassigned, so the dialog always hides the all-files filter.
     */
    private boolean blAcceptAllFileFilter = false;

    /**
     * The separator line in TXT output is the longest header, in bytes, plus this many '='
     * characters. A 10-byte header gives 85 of them.
     */
    private static final int ADD_EQUAL_QUAN = 75;

    /**
     * Records the target path when a TXT write fails with an I/O error. No method in this class
     * reads it.
     */
    private String filePath = null;

    private String strConfirmTitle = resource.strConfirmDialogTitle;

    private String strSaveSelectMsgFail = resource.saveSelectMsgFail;

    /**
     * The value indexOf and lastIndexOf return when the character is absent.
     */
    private static final int NOT_STRING_INCLUDE = -1;

    /**
     * The next four constants locate the trace-version switch: the area Trace, the description
     * Support TrcMsgVer and the item HasTrcVersion, all read from traceinit.xml.
     */
    private static final String TRACE_INIT_CFG_FILE = "traceinit.xml";

    private static final String TRC_AREA_DESC = "Trace";

    private static final String TRC_VERSION_DESC = "Support TrcMsgVer";

    private static final String TRC_VERSION_PARAITEM = "HasTrcVersion";

    /**
     * isSuptTrcMsgVer compares the item to this text ignoring case, and the same text is written
     * as the header's mver value.
     */
    private static final String TRC_VERSION_VALUE = "true";

    // 文件路径.
    private static final String TRACE_DIR = "trace";

    private static final String TRACE_RES_DIR = "resource";

    // 另存，保存界面弹出进度条时，设置处理间隔，依据每份的长度进行处理
    private static final int PROGRESS_SHOW_DIV = 20;

    // 模块，界面进度条所占百分比
    private static final double PROGRESS_SHOW_PERCENT = 0.5;

    /**
     * 暂停保存时的等待锁
     */
    protected Object object = new Object();

    /**
     * Checked before each row in saveToTXT_EXT. When true, that save closes its streams, records
     * failure and returns 1, and the rows already written stay in the file.
     */
    protected boolean blStopProcess = false;

    protected boolean blPause = false;

    /**
     * Action codes for doAction. Its switch matches 1 and 2 as literals, where 1 prints and 2
     * previews, so passing CSVTYPE or PROTXTTYPE selects those actions.
     */
    protected static final int SIMPLETXT = 0;

    protected static final int CSVTYPE = 1;

    protected static final int PROTXTTYPE = 2;

    /**
     * 构造函数.
     *
     * @param module 模块
     * @param table 消息表格
     * @param trcPanel 跟踪窗体
     * @param traceTaskMgr 跟踪任务管理
     * @param trcTaskStruct 跟踪参数
     */
    public TrcFileOperateManager(BaseModule module, JTable table,
            JPanel trcPanel, TraceTaskMgr traceTaskMgr,
            TraceTaskStruct trcTaskStruct)
    {
        // The superclass keeps the module and table that every save method reads through the
        // inherited fields.
        super(module, table);
        // Without a panel, as with the two-argument constructor, the task manager, task struct,
        // message header and trcModule all stay null.
        if(null != trcPanel)
        {
            taskMgr = traceTaskMgr;
            trcModule = (TrcModule)module;
            // The message header is taken from the task manager's NE info, so a panel given
            // without a task manager throws NullPointerException here.
            msgHeader = CommunicateUtil.getMsgHeader(taskMgr.getLmtNEInfo());
            this.trcPanel = trcPanel;
            this.trcTaskStruct = trcTaskStruct;
            traceDlgRes = TraceRes.getInstance();
        }
    }

    public TrcFileOperateManager(BaseModule module, JTable table)
    {
        // Passes nulls for the panel, task manager and task struct, so only the table-related base
        // state is set up.
        this(module, table, null, null, null);
    }

    /** <默认构造函数> */
    public TrcFileOperateManager(BaseModule module)
    {
        // This superclass constructor gets no table, so table-driven saves have nothing to read.
        super(module);
        trcModule = (TrcModule)module;
        // Field initializers run right after super(), so resPath already holds its default when
        // resSave is loaded here.
        if (resSave == null)
            resSave = LmtResourceBundle.getLmtResBundle(resPath);
    }

    /**
     * 设置默认保存文件名.
     */
    public void setDefaultSaveFilename(String strDefaultFilename)
    {
        // getSelectedFile appends this name to the chooser's current directory and preselects the
        // result.
        this.strSaveFilename = strDefaultFilename;
    }

    /**
     * 设置选中的文件名.
     */
    public void setSelectedFileName(String selectedFileName)
    {
        // getSelectedFile preselects this name after the default name, so it wins. saveAsByPath
        // also uses it as the base name when a path is given.
        this.selectedFileName = selectedFileName;
    }

    /**
     * 设置资源路径.
     */
    protected void setResPath(String resPath)
    {
        this.resPath = resPath;
    }

    /**
     * 设置文件过滤器.
     */
    public void setFileType(FileChooserFilter[] fileFilter)
    {
        this.fileFilter = fileFilter;
    }

    /**
     * 设置保存标识.
     */
    public void setSaveIdentifierKey(String strIdentifier)
    {
        this.strIdentifier = strIdentifier;
    }

    /**
     * 获取有效列索引.
     */
    public int[] getExplainResultItemColumnInfo()
    {
        // The base directory is the NE version path when running embedded, and the configured
        // trace path otherwise. Both go through getAdaptorResourcePath, and a null reader makes
        // the column check use the table.
        String path = null;
      //初始化adapter需要从NE版本信息配置文件中读取版本
        if(ConfUtil.isRunEmbeded())
        {
            path = VersionPathManager.getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo());
        }
        else
        {
            path = DefaultTraceMsgCenter.strConfigFilePath;
        }
        path = LmtResourceBundle.getAdaptorResourcePath(path);
        return getExplainResultColumnInfo(path, null);
    }

    public int[] getExplainResultItemColumnInfo(TMFReaderImpl _tmfreader)
    {
        // Without a reader there is no adaptor path, so no column is configured.
        if(_tmfreader == null)
        {
            return new int[0];
          }
        Locale.getDefault();
        StringBuffer pathbuffer = new StringBuffer();
        // Builds <adaptor path>style/defaultstyle/locale/<default locale>/, for example
        // .../locale/zh_CN/. The trailing separator matters because the callee appends
        // trace/resource/traceinit.xml directly.
        pathbuffer.append(_tmfreader.getAdaptorPapth());
        pathbuffer.append("style");
        pathbuffer.append(File.separator);
        pathbuffer.append("defaultstyle");
        pathbuffer.append(File.separator);
        pathbuffer.append("locale");
        pathbuffer.append(File.separator);
        pathbuffer.append(Locale.getDefault().toString());
        pathbuffer.append(File.separator);
        return getExplainResultColumnInfo(pathbuffer.toString(), _tmfreader);
    }
    
    /**
     * Reads the tableColumnOutput list from traceinit.xml under the given path and returns one
     * entry per listed item: its 1-based column number, or -1 when it is unusable. Any missing
     * level of the file gives an empty array.
     */
    private int[] getExplainResultColumnInfo(String _path,
            TMFReaderImpl _tmfreader)
    {
        //路径解析
        File file = null;
        try
        {
            // No separator is placed before TRACE_DIR, so _path must already end with one.
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(_path);
            strBuf.append(TRACE_DIR);
            strBuf.append(File.separatorChar);
            strBuf.append(TRACE_RES_DIR);
            strBuf.append(File.separatorChar);
            strBuf.append(TRACE_INIT_CFG_FILE);
            // getCanonicalFile resolves segments such as "..". An IOException here ends the method
            // with the empty array.
            file = new File(strBuf.toString()).getCanonicalFile();

        }
        catch (IOException e1)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperateManager", "public int[] getExplainResultItemColumnInfo()",
                   "getDescContainer(\"MsgExplainResultCfg\") is null.");
            return EMPTY_INT_ARRAY;
        }
        
        CommStyleInfo info = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(file.getAbsolutePath(), false);
        if (null == info)
        {
            return EMPTY_INT_ARRAY;
        }
        AreaDescContainer container = info.getAreaDescContainer(TRC_AREA_DESC);
        if (null == container)
        {
            return EMPTY_INT_ARRAY;
        }
        DescContainer descContainer = container.getDescContainer("MsgExplainResultCfg");
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperateManager", "public int[] getExplainResultItemColumnInfo()",
                   "getDescContainer(\"MsgExplainResultCfg\") is null.");
            return EMPTY_INT_ARRAY;
        }
        
        // The value is a comma list of 1-based column numbers. saveExplainResultToFile subtracts 1
        // to get table columns.
        PARA param = descContainer.getParasItem("tableColumnOutput");
        String columnIndexes = param.getValue();
        // With "1,3,x,9" and a 5-column table the result is [1,3,-1,-1]: "x" fails to parse and 9
        // is above 5. Entries with spaces, such as " 3", also fail to parse.
        String[] indexes = columnIndexes.split(",");
        //取当前表格列数
        int tableColCount = -1;
        // The table's column count has priority. The reader's column list is used only when there
        // is no table, and -1 means neither is known.
        if(table != null)
        {
            tableColCount = table.getColumnCount();
        }
        else if(_tmfreader != null)
        {
            tableColCount = _tmfreader.getColumnNames()==null?-1:_tmfreader.getColumnNames().size();
        }
        int indexesValue = -1;
        int[] column = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++)
        {
            try
            {
                indexesValue = Integer.parseInt(indexes[i]);
            }
            catch (NumberFormatException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace]");
                indexesValue = -1;
            }
            //配置的列不能大于当前列数
            if(indexesValue > tableColCount)
            {
                indexesValue = -1;
            }
            column[i] = indexesValue;
        }

        return column;

    }

    /**
     * 获取选择的文件.
     */
    protected FileSelectInfo getSelectedFile()
    {
        // Shows a save dialog set up from the filter, directory, name and identifier fields. It
        // returns the chosen file with the active filter, or null on cancel.
        FileChooserDecorator decorator = null;

        SaveFileChooser chooser = new SaveFileChooser();
        
        String strNeIp = "";
        // taskMgr is null when the object was built without a panel, and then the decorator gets
        // an empty IP.
        if(taskMgr != null && taskMgr.getLmtNEInfo().strNeIP != null)
        {
            strNeIp = taskMgr.getLmtNEInfo().strNeIP;
        }
        
        if (null != strIdentifier)
        {
            decorator = new FileChooserDecorator(chooser, strIdentifier, strNeIp);
        }
        else
        {
            decorator = new FileChooserDecorator(chooser);
        }

        // The default filters are stored in the field, so they stay in place for later dialogs
        // until setFileType replaces them.
        if (null == fileFilter)
        {
            fileFilter = new FileChooserFilter[] {
                    new FileChooserFilter(new String[] {
                            HTML, HTM
                    }, LmtTookit.getString("DefaultFileFilter.HtmlFiles")),
                    new FileChooserFilter(CSV, LmtTookit.getString("DefaultFileFilter.CsvFiles")),
                    new FileChooserFilter(TXT, LmtTookit.getString("DefaultFileFilter.TextFiles")),
            };
        }

        // 添加文件filter
        for (int i = 0; i < fileFilter.length; i++)
        {
            chooser.addChoosableFileFilter(fileFilter[i]);
        }
        // 不显示所有文件
        chooser.setAcceptAllFileFilterUsed(blAcceptAllFileFilter);

        // 初始化文件路径
        if (null != strCustomPath)
        {
            chooser.setCurrentDirectory(new File(strCustomPath));
        }
        FileStateChecker fileStateChecker = null;

        // 指定默认文件名
        if (null != strSaveFilename)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(chooser.getCurrentDirectory());
            strBuf.append(strSaveFilename);
            chooser.setSelectedFile(new File(strBuf.toString()));

            fileStateChecker = new FileStateChecker(chooser, new File(strBuf.toString()));
        }

        // 消息列表右键点击时弹出文件名
        if (null != selectedFileName)
        {
            chooser.setSelectedFile(new File(selectedFileName));

            fileStateChecker = new FileStateChecker(chooser, new File(selectedFileName));
        }
        // When neither name is set, the checker set here is null.
        chooser.setFileStateChecker(fileStateChecker);

        // 显示保存对话框
        int state = decorator.showSaveDialog(winComponent);
        // Both the file and the filter are returned, because saveAsByPath tells the protocol text
        // save from plain text by the filter, not by the extension.
        if (JFileChooser.APPROVE_OPTION == state)
        {
            FileSelectInfo selectInfo = new FileSelectInfo();
            selectInfo.setSelectedFile(decorator.getSelectedFile());
            selectInfo.setFilter(chooser.getFileFilter());

            return selectInfo;
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo getSelectedFile()",
                "Return file selected information is null.");

        return null;
    }

    /**
     * Interactive save that also records the TMF create time.
     */
    public void saveAs(boolean blSavaAll, Date dtCreateTime)
    {
        saveAsByPath(blSavaAll, dtCreateTime, null,null,null);
    }

    /**
     * Interactive save that passes a null create time, which saveAsByPath then stores.
     */
    public void saveAs(boolean blSavaAll)
    {
      saveAsByPath(blSavaAll,null,null,null,null);
    }
    /**
     * Two modes. A null filePath asks the user for the target. A non-null filePath only switches
     * to the path-driven mode: the target is then selectedFileName plus fileType, and processBar
     * is used only for protocol output.
     */
    public void saveAsByPath(boolean blSavaAll, Date dtCreateTime, String filePath ,String fileType,ResultSaveProcessBar processBar)
    {
        this.dtCreateTime = dtCreateTime;

        if (null == filePath)
        {
            // This local shadows the field of the same name but holds the same shared instance.
            TraceRes resource = TraceRes.getInstance();
            FileChooserFilter txtFilter = new FileChooserFilter(TXT,resource.strSaveTEXTFile);

            FileChooserFilter csvFilter = new FileChooserFilter(CSV,resource.strSaveCSVFile);

            FileChooserFilter tmfFilter = new FileChooserFilter("tmf",resource.strSaveTMFFile);
            
            FileChooserFilter protocolTxtFilter = 
                new FileChooserFilter(TXT, resource.strSaveProtocolTextFile);
            
            // Column configuration for the protocol output. It is empty when traceinit.xml gives
            // none.
            int[] columnIndex = getExplainResultItemColumnInfo();
            FileChooserFilter[] trcFileFilter = null;
        
            // canSaveProtocal parses the rows first. For a selection save with nothing selected,
            // it shows the no-selection message before the dialog opens.
            if(0 < columnIndex.length && canSaveProtocal(blSavaAll))
            {
                //可以导出协议
                trcFileFilter = new FileChooserFilter[] {protocolTxtFilter,txtFilter,csvFilter,tmfFilter};
            }
            else
            {
                //不能导出协议
                trcFileFilter = new FileChooserFilter[] {txtFilter,csvFilter,tmfFilter};
            }
        
            setFileType(trcFileFilter);
            FileSelectInfo fileInfo = getSelectedFile();
            if (null != fileInfo)
            {
                File file = fileInfo.getSelectedFile();

                // 文件名为只读模式
                if (file.exists() && !file.canWrite()) 
                {
                    OptionPane.showErrorDialog(trcPanel, 
                            MsgDialogUtil.separateDlgString(TraceUtil.format(traceDlgRes.strFileIsReadonly, 
                                    file.getAbsolutePath())));
                    return;
                }
        
                // Both the protocol and the plain text filters accept txt, so the chosen filter
                // object decides this branch.
                if(fileInfo.getFilter().equals(protocolTxtFilter))
                {
                    // Parse files are looked up under <adaptor
                    // path>style/defaultstyle/conf/wh_mes/.
                    String adapterPath = taskMgr.getAdaptorPath();

                    StringBuffer mesPath = new StringBuffer();
                    mesPath.append(adapterPath);
                    mesPath.append("style");
                    mesPath.append(File.separatorChar);
                    mesPath.append("defaultstyle");
                    mesPath.append(File.separatorChar);
                    mesPath.append("conf");
                    mesPath.append(File.separatorChar);
                    mesPath.append("wh_mes");
                    mesPath.append(File.separatorChar);

                    saveExplainResultToFile(file, blSavaAll, mesPath.toString(), null,null);
        
                }
                else if (file.getPath().toLowerCase().endsWith(TMF))
                                {
                                    if(blSavaAll)
                                    {                                                      
                                        boolean flag = saveAllMsg(table, file.getPath());
                                        if(false == flag)
                                        {
                                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo saveAs()",
                                                    "fail!");
                                        }
                                    }
                                    else
                                    {
                                        boolean flag = saveSelectedMsg(table, file.getPath());
                                        if(false == flag)
                                        {
                                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo saveAs()",
                                                    "fail!");
                                        }
                                    }
                                }
                                else
                                {
                                  // The last model column holds each message's raw bytes, as the
                                  // parsing methods read them. It and the column before it are
                                  // left out of text reports.
                                  int[] hiddenCol = new int[2];
                        
                                  hiddenCol[0] = table.getModel().getColumnCount() - 1;
                                  hiddenCol[1] = table.getModel().getColumnCount() - 2;
                        
                                  setHiddenColumns(hiddenCol);
                                    //保存TXT，CSV文件
                                  doAction(SIMPLETXT, blSavaAll, file.getPath(), null);
                                }
            }
        }
        else
        {
            File file = null;
            // ".prt" becomes a .txt file. A selectedFileName of D:\out\run gives D:\out\run.txt,
            // while ".csv" gives D:\out\run.csv.
            if (fileType.equals(PRT))
            {
                file = new File(selectedFileName+TXT_EXT);
            }
            else
            {
                file =new File(selectedFileName+fileType);
            }
            
            int iFileNameSignal = 1;
            StringBuffer fileNamestrbuf = new StringBuffer();
            // While the candidate exists and is read-only, a counter is inserted: run(1).txt, then
            // run(2).txt, and so on until a writable or new name is found.
            while (file.exists() && !file.canWrite())
            {
                fileNamestrbuf.setLength(0);
                file = new File(fileNamestrbuf.append(selectedFileName)
                        .append("(")
                        .append(iFileNameSignal)
                        .append(")")
                        .append(fileType.equals(PRT) ? TXT_EXT : fileType)
                        .toString());
                        
                iFileNameSignal++ ;
            }
            // The folder named by the path is made for every format, as the TMF save makes it.
            file.getParentFile().mkdirs();
            // 保存协议解释结果
            if(fileType.equals(PRT))
            {    
                String adapterPath = taskMgr.getAdaptorPath();

                StringBuffer mesPath = new StringBuffer();
                mesPath.append(adapterPath);
                mesPath.append("style");
                mesPath.append(File.separatorChar);
                mesPath.append("defaultstyle");
                mesPath.append(File.separatorChar);
                mesPath.append("conf");
                mesPath.append(File.separatorChar);
                mesPath.append("wh_mes");
                mesPath.append(File.separatorChar);

                // Exceptions from the protocol save become a false success flag instead of
                // reaching the caller.
                try
                {
                    saveExplainResultToFile(file,blSavaAll,mesPath.toString(),null,processBar);
                    setBlSaveSuccessful(true);
                }
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                    setBlSaveSuccessful(false);
                }
                
            }
            else if (fileType.endsWith(TMF))
            {
                if(blSavaAll)
                {
                    boolean flag = saveAllMsg(table, file.getPath());
                    setBlSaveSuccessful(flag);
                    if(!flag)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo saveAs()",
                                "fail!");
                    }
                }
                else
                {
                    boolean flag = saveSelectedMsg(table, file.getPath());
                    setBlSaveSuccessful(flag);
                    if(!flag)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo saveAs()",
                                "fail!");
                    }
                }
            }
            else
            {
                // For .html targets doAction leaves the success flag as it was. Only its csv and
                // txt paths set it.
                int[] hiddenCol = new int[2];
                hiddenCol[0] = table.getModel().getColumnCount() - 1;
                hiddenCol[1] = table.getModel().getColumnCount() - 2;
                setHiddenColumns(hiddenCol);
                //保存TXT，CSV文件
                doAction(SIMPLETXT, blSavaAll, file.getPath(), null); 
            }
        }
    }
    
    /**
     * Returns true once any parsed message (every row, or only the selected ones) names a parse
     * file that, after trimming, ends in .dll ignoring case. This decides whether the protocol
     * text filter is offered.
     */
    public boolean canSaveProtocal(boolean blSavaAll)
    {
        //获取解析结果详细信息
        List mapList = getExplainMsg(table,blSavaAll,null);
        
        Iterator iter = mapList.iterator();
        if ( iter.hasNext())
        {
            iter = mapList.iterator();
            while (iter.hasNext())
            {
                Map detailParameter = (Map) iter.next();
    
                //取得解析出来的文件名称
                String fileType = (String) detailParameter.get(KEY_FILE_NAME);
    
                // Messages that have no parse file name cannot lead to a .dll and are skipped.
                if(null == fileType)
                {
                    continue;
                }
                fileType = fileType.trim();
    
                if(fileType.toLowerCase().endsWith(DLL))
                {
                    return true;
    
                }
            }
        }
        return false;
    }

    /**
     * Builds five parallel lists, one entry per parsed message whose parse file does not end in
     * .prt: the column header block, the parse file path, the display file path, the raw parse
     * bytes and the adapter flag. ExplainManager writes the file from them.
     */
    protected void saveExplainResultToFile(File saveFile, boolean blSaveAll, String wh_mesPath,int[] indexesInTMFFile,ResultSaveProcessBar processBar) 
    {
        ArrayList dataList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList dllFileList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList showFileList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList columnInfoList = new ArrayList(DEFAULT_CAPCITY);

        ArrayList adaptorExplainList = new ArrayList(DEFAULT_CAPCITY);

        // The configured numbers are 1-based. Zero and the -1 entries are dropped below.
        int[] columnIndexes = getExplainResultItemColumnInfo();
        List tempNameList = new ArrayList(DEFAULT_CAPCITY);

        ArrayList columnIndexList = new ArrayList(DEFAULT_CAPCITY);
        int maxLen = 0;
        for(int count = 0; count < columnIndexes.length; count++)
        {
            String name = "";
            if( 0 < columnIndexes[count])
            {
                name = table.getColumnName(columnIndexes[count] - 1);
                columnIndexList.add(new Integer(columnIndexes[count]));
                tempNameList.add(name);
                // Widths are measured in bytes of the default charset, so multi-byte column names
                // count by their encoded length.
                int temp = name.getBytes().length;
                if(temp > maxLen)
                {
                    maxLen = temp;
                }
            }
        }
        List columnNameList = new ArrayList(DEFAULT_CAPCITY);
        StringBuffer buffer = new StringBuffer();
        // Pads each name to the widest one. "Time" (4 bytes) next to "Direction" (9 bytes) gives
        // "[Time     ] " and "[Direction] ".
        Iterator iter = tempNameList.iterator();
        while(iter.hasNext())
        {
            String name = (String)iter.next();
            buffer.append(name);
            int len = name.getBytes().length;
            if(len < maxLen)
            {
                for (int i=0; i<maxLen-len; i++ )
                {
                    buffer.append(SPACE);
                }
            }
            columnNameList.add(new StringBuffer().append('[').
                    append(buffer.toString()).append("] ").
                    toString());
            buffer.setLength(0);

        }
        Object[] nameArray = columnNameList.toArray();
        Object[] columnIndexArray = columnIndexList.toArray();


        // 获取解析结果详细信息
        List mapList= getExplainMsg(table,blSaveAll,indexesInTMFFile);

        iter = mapList.iterator();
        // When nothing parsed, the method returns without calling ExplainManager, so no output
        // file is written.
        if (!iter.hasNext()) {
            return;
        }
        try
        {

            File parseFile = null;
            File showFile = null;
            iter = mapList.iterator();
            while (iter.hasNext())
            {

                Map detailParameter = (Map) iter.next();

                // 取得解析出来的信息保存到文件
                byte[] detailData = (byte[]) detailParameter.get(KEY_MSG);

                String fileType = (String) detailParameter.get(KEY_FILE_NAME);
                Integer rowIndex = (Integer) detailParameter.get(KEY_INDEX);
                String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");

                // 自设解析标识
                String strNeedAdapterExplain = "";
                try
                {
                    // A value that is not a String throws ClassCastException, which is caught and
                    // logged, and the flag stays "".
                    strNeedAdapterExplain = (String) detailParameter.get("needAdapterExplain");
                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcFileOperateManager",
                            "saveExplainResultToFile Exception",
                            new StringBuffer().append("Get error adapterExplainMsg is: ").append(detailParameter.get("needAdapterExplain")).toString());
                }

                if (null != fileType)
                {
                    // 截掉字符串中可能含有的空格
                    fileType = fileType.trim();
                    // Messages whose parse file ends in .prt are left out of every list.
                    if(!fileType.toLowerCase().endsWith(PRT))
                    {
                        parseFile = new File(new StringBuffer().append(wh_mesPath).append(fileType).toString());
    
                        int fileSeperatorPos = fileType.lastIndexOf(File.separator);
                        //解析文件不存在时只保留文件名部分
                        if (NOT_STRING_INCLUDE != fileSeperatorPos && !parseFile.exists())
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcFileOperateManager",
                                    "public void saveExplainResultToFile()",
                                    "Can't find the matched parse file");
                            fileType = fileType.substring(fileSeperatorPos, fileType.length());
                        }
                        fileType = new StringBuffer().append(wh_mesPath).append(fileType).toString();

                        // 获取继续解析文件的文件路径与文件名称
                        String strShowFilePathName = "";
                        // The display file is optional. An existing one is stored as its canonical
                        // path, and an empty name stays "".
                        if(null != strShowFileName && 0 < strShowFileName.trim().length())
                        {
                            strShowFilePathName = new StringBuffer().append(wh_mesPath).append(strShowFileName.trim()).toString();
                            showFile = new File(strShowFilePathName);

                            // 判断文件是否存在
                            if(showFile.exists())
                            {
                              // getCanonicalPath can throw IOException. That ends the whole loop,
                              // but the lists gathered so far are still passed to ExplainManager
                              // below.
                              strShowFilePathName = showFile.getCanonicalPath();
                            }

                        }

                        String name = "";
                        // Writes one "[Name] value" line per configured column. Entries of
                        // nameArray and columnIndexArray at the same position describe the same
                        // column.
                        for (int count = 0; count < nameArray.length; count++)
                        {
                            if(nameArray[count] instanceof String)
                            {
                                name = (String)nameArray[count];
                            }
                            buffer.append(name);
                            // The configured 1-based number minus 1 gives the column, and rowIndex
                            // is the table row recorded by getExplainMsg.
                            String value =
                                    table.getValueAt(rowIndex.intValue(),
                                            ((Integer)columnIndexArray[count]).intValue()-1).toString();
                            buffer.append(new StringBuffer().append(value).
                                    append(LINE_SEPARATOR).toString());
                        }

                        columnInfoList.add(buffer.toString());

                        // The five lists are added to together, so position k in each belongs to
                        // the same message.
                        dataList.add(detailData);
                        dllFileList.add(fileType);
                        // 插入文件信息列表
                        showFileList.add(strShowFilePathName);
                        adaptorExplainList.add(strNeedAdapterExplain);
                    }
                }
                // Cleared after every message, including skipped ones, so no header block carries
                // over.
                buffer.setLength(0);
            }
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] TrcFileOperateManager",
                    "protected void saveExplainResultToFile(File saveFile, boolean blSaveAll,int[] indexesInTMFFile)",
                    e.toString());
        }

        ExplainManager.getInstance().
                saveExplainResultToFile(saveFile,
                        columnInfoList,
                        dllFileList,
                        showFileList,
                        dataList,
                        adaptorExplainList,
                        processBar);
    }

    /**
     * Returns one map per row whose parse succeeds: every row, or only the selected ones. An empty
     * selection shows a message and returns an empty list. Each map is filled by the trace
     * interface and then tagged with its row.
     */
    protected List getExplainMsg(JTable messageTable,
    														boolean blSaveAll,int[] indexesInTMFFile)
    {
    	int[] indexes = null;
    	// 创建返回结果集
    	List list = new ArrayList(DEFAULT_CAPCITY);

    	//创建辅助变量
    	Map map = null;
    	byte[] rowMsg = null;

    	if (false == blSaveAll)
    	{

    		// These are view row indexes, since JTable.getSelectedRows reports the view.
    		indexes = messageTable.getSelectedRows();
    		// 判断选择结果是否为空
    		if (0 == indexes.length)
    		{
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        strSaveSelectMsgFail,
                        strConfirmTitle,
                        JOptionPane.INFORMATION_MESSAGE);
    			return list;
    		}

    		for (int i = 0; i < indexes.length; i++)
    		{
    			//创建新map
    			map = new HashMap(DEFAULT_CAPCITY);
    			// Both keys are set before parsing. needAdapterExplain stays "" unless the parse
    			// sets it.
    			map.put("isNotShowFrame", Boolean.TRUE);

             //自设解析.
             //规整部分，取出自设解析内容
             map.put("needAdapterExplain","");

    			// 获取消息的内容 ，类型为byte[]
    			rowMsg = (byte[])messageTable.getModel().getValueAt(indexes[i],
    					messageTable.getModel().getColumnCount() - 1);

    			//获取解析参数
    			if (taskMgr.getTraceCommand().
                        getTraceInterface().getMsgDetlParseInfo(
    					rowMsg
    			  , trcTaskStruct.sTaskType // 传入任务类型
    			  , map
    			  , true))
    			{
    				// The row index is stored so that saveExplainResultToFile can read the table
    				// cells of this message.
    				map.put(KEY_INDEX, new Integer(indexes[i]));

    				//添加到list中
    				list.add(map);
    			}
    		}
    	}
    	else
    	{
    		int rows = messageTable.getRowCount();

    		for (int i = 0; i < rows; i++)
    		{
    			//创建新map
    			map = new HashMap(DEFAULT_CAPCITY );
    			map.put("isNotShowFrame", Boolean.TRUE);

             map.put("needAdapterExplain","");

    			rowMsg = (byte[])messageTable.getModel().getValueAt(i,
    					messageTable.getModel().getColumnCount() - 1);
    			if (taskMgr.getTraceCommand().
                        getTraceInterface().getMsgDetlParseInfo(rowMsg
    				   , trcTaskStruct.sTaskType
    				  , map
    				  , true))
    			{
    				map.put(KEY_INDEX, new Integer(i));
    				list.add(map);
    			}
    		}
    	}

    	return list;
    }

    /**
     * 保存选中的消息.
     * @param msgTable 消息表格
     * @param fileName 文件名.
     */
    public boolean saveSelectedMsg(JTable msgTable, String fileName)
    {
        OutputStream out = null;
        boolean flag = false;
        File f = new File(fileName);
        try
        {
            // 选中行索引
            int[] rows = msgTable.getSelectedRows();
            // 判断选择结果是否为空
           if (0 == rows.length)
           {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        strSaveSelectMsgFail,
                        strConfirmTitle,
                        JOptionPane.INFORMATION_MESSAGE);
                flag = false;
               return flag;
           }

            //判断文件是否被锁
            if(isFilesLocked(fileName))
            {
                return false;
            }         

            // 打开新建的文件
            out = new FileOutputStream(fileName);
            // 消息头
            TMFHeader head = new TMFHeader();

            head.setTaskType(trcTaskStruct.sTaskType);
            head.setNeType((byte)msgHeader.NEType);

            LmtNEInfo neInfo =
                    taskMgr.getLmtNEInfo();
            // The NE's internal version, queried by NE type, goes into the header.
            String version = VersionUtil.getInstance(neInfo.neType).queryInternalVersion(neInfo);
            head.setNeVersion(version);
            head.setColors(this.colors);
            head.setTaskUserName(CommunicateUtil.getOnlineEntry(
                    taskMgr.getLmtNEInfo()).userName);

            //增加TMF支持时区标识
            String isSupportTimeLocaltion =
                    String.valueOf(TimeLocalization.isBINSupportTimeLocalization(taskMgr.getLmtNEInfo()));
            if(null == isSupportTimeLocaltion || !isSupportTimeLocaltion.equals("true"))
                {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] TrcFileOperateManager", "public boolean saveSelectedMsg(JTable msgTable, String fileName)",
                             "The value of isSupportTimeLocaltion is false and the tmf file will not support time localtion.");
                }

            head.setIsSupportTimeLocalizationValue(isSupportTimeLocaltion);
            // The NE time-zone report is added only when localization is supported.
            if("true".equals(isSupportTimeLocaltion))
            {
                head.setStrNeInfoTZ(TimeLocalization.getInstance().getLstEMSTZReport(neInfo));
            }
                
            //嵌入式增加oMU名字/IP
            if(ConfUtil.isRunEmbeded())
            {
              String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
              if ((null != neDeviceName) && (!"".equals(neDeviceName)))
              {
                head.setOfficeName(neDeviceName);
                head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
              }
              else
              {
                head.setOfficeName("None");
                head.setOfficeIP("None");
              }
                
            }
            else
            {
              //Office名字/IP,
              head.setOfficeName(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName);
              head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
            }
            head.setCreateTime(dtCreateTime.getTime());

            // The locale.language property decides the header locale: "en" in any case gives
            // en_us, and every other value, unset included, gives zh_cn.
            if (EN.equalsIgnoreCase(System.getProperty("locale.language")))
            {
                head.setEnZhValue(EN_US);
            }
            else
            {
                head.setEnZhValue(ZH_CN);
            }

            // 任务属性
            head.setPropValue(getNotCommProp());
            
            // The mver value is added only when traceinit.xml enables the trace-version switch.
            if (isSuptTrcMsgVer())
            {
                head.setMverValue(TRC_VERSION_VALUE);
            }
            // 任务TMF文件头
            byte[] headBytes = head.toBytes();

            // 任务TMF文件头写入文件.
            out.write(headBytes, 0, headBytes.length);
            
            // rowToSave holds the serials (column 0 minus 1) of the selected rows, and rowsAtTable
            // holds the serial of every view row. The loop can fill both because a selection is
            // never larger than the table.
            int[] rowToSave = new int[rows.length];
            int[] rowsAtTable = new int[msgTable.getRowCount()];

            // 得到排序序列
            for (int i = 0; i < rowsAtTable.length; i++)
            {
                if (i < rows.length)
                {
                    rowToSave[i] = ((Integer)msgTable.getModel().getValueAt(rows[i], 0)).intValue() - 1;
                }
                rowsAtTable[i] = ((Integer)msgTable.getModel().getValueAt(i, 0)).intValue() - 1;

            }

            // Sorting makes the file follow serial order, whatever the table's sort. In a table
            // showing serials 3,2,1 with view rows 0 and 2 selected, rowToSave goes from [2,0] to
            // [0,2], which map back to view rows 2 and 0.
            Arrays.sort(rowToSave);
            // 消息体
            TMFBody body = new TMFBody();
            byte[] bMsg = null;
            byte[] bodyBytes = null;
            //将用户选中的消息保存到文件中
            int iRow = -1;
            for (int i = 0; i < rows.length; i++)
            {
                iRow = getRowIndex(rowToSave[i], rowsAtTable);
                bMsg = (byte[])msgTable.getModel().getValueAt(iRow, msgTable.getModel()
                        .getColumnCount() - 1);
                // A single body object is reused. Each toBytes call serializes only the message
                // set just before it.
                body.setMsgData(bMsg);
                bodyBytes = body.toBytes();
                out.write(bodyBytes, 0, bodyBytes.length);
            }
            flag = true;
        }
        catch (IOException ioe)
        {
            // An I/O failure is reported as a lack of disk space, and the partial file is deleted.
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), 
                    MsgDialogUtil.separateDlgString(getErrorDialogMsg(fileName)));

            if((null != f) && f.isFile())
            {
                f.delete();
            }
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace] No enough space for saving.");
            flag = false;
        }
        catch (Exception e)
        {
            // Other exceptions are only logged, and the partial file is not deleted.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace] Saving selected message error.");
            flag = false;
        }
        finally
        {
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e1)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e1, "[Trace] Saving selected message error.");
                    // A failed close also makes the save count as failed.
                    flag = false;
                }
                
            }
        }
        return flag;
    }

    /**
     * 保存所有的信息.
     * @param msgTable 消息表格
     * @param fileName 文件名
     */
    public boolean saveAllMsg(JTable msgTable,String fileName)
    {
        // The non-snapshot form, whose header properties are built without a file name.
        return saveAllMsg(msgTable,fileName,false);
    }

    /**
     * 保存所有的信息.
     * @param msgTable 消息表格
     * @param fileName 文件名
     * @param blSnapshot true为快照数据保存，false为protocol trace数据保存
     */
    public boolean saveAllMsg(JTable msgTable, String fileName, boolean blSnapshot)
    {
        OutputStream out = null;
        boolean flag = false;
        File f = new File(fileName);

        try
        {
            if(isFilesLocked(fileName))
            {
                return false;
            }  
            
            //文件夹不存在，先创建
            if (!f.getParentFile().exists())
            {
                // A failed mkdirs is only logged. Opening the stream then fails, which lands in
                // the IOException handler.
                boolean b= f.getParentFile().mkdirs();
                if (!b)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcFileOperateManager", "saveAllMsg()", 
                            new StringBuffer().append("failed to mkdirs, fileName is ").append(fileName).toString());
                }
            }
            
            // 打开新建的文件
            out = new FileOutputStream(fileName);

            // 消息头
            TMFHeader head = new TMFHeader();
            head.setTaskType(trcTaskStruct.sTaskType);
            head.setNeType((byte)msgHeader.NEType);

            LmtNEInfo neInfo =
                    taskMgr.getLmtNEInfo();
            String version = VersionUtil.getInstance(neInfo.neType).queryInternalVersion(neInfo);
            head.setNeVersion(version);
            head.setColors(this.colors);
            head.setTaskUserName(CommunicateUtil.getOnlineEntry(
                    taskMgr.getLmtNEInfo()).userName);

            //增加TMF支持时区标识
            String isSupportTimeLocaltion =
                    String.valueOf(TimeLocalization.isBINSupportTimeLocalization(taskMgr.getLmtNEInfo()));
            if(null == isSupportTimeLocaltion || !isSupportTimeLocaltion.equals("true"))
                {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] TrcFileOperateManager", "public boolean saveSelectedMsg(JTable msgTable, String fileName)",
                             "The value of isSupportTimeLocaltion is false and the tmf file will not support time localtion.");
                }
            head.setIsSupportTimeLocalizationValue(isSupportTimeLocaltion);
            if("true".equals(isSupportTimeLocaltion))
            {
                head.setStrNeInfoTZ(TimeLocalization.getInstance().getLstEMSTZReport(neInfo));
            }
            //嵌入式增加oMU名字/IP
            if(ConfUtil.isRunEmbeded())
            {
              String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
              if ((null != neDeviceName) && (!"".equals(neDeviceName)))
              {
                head.setOfficeName(neDeviceName);
                head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
              }
              else
              {
                head.setOfficeName("None");
                head.setOfficeIP("None");
              }
            }
            else
            {
              //Office名字/IP
              head.setOfficeName(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName);
              head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
            }
            head.setCreateTime(this.dtCreateTime.getTime());

            if (EN.equalsIgnoreCase(System.getProperty("locale.language")))
            {
                head.setEnZhValue(EN_US);
            }
            else
            {
                head.setEnZhValue(ZH_CN);
            }
            // 任务属性
            head.setPropValue(getNotCommProp(blSnapshot, fileName));
            if (isSuptTrcMsgVer())
            {
                head.setMverValue(TRC_VERSION_VALUE);
            }
            // 任务TMF文件头
            byte[] headBytes = head.toBytes();

            // 任务TMF文件头写入文件.
            out.write(headBytes, 0, headBytes.length);

            int iCount = msgTable.getRowCount();
            // Every row is saved, so rowToSave is simply a sorted copy of all the serials.
            int[] rowToSave = new int[iCount];
            int[] rowsAtTable = new int[iCount];

            for (int i = 0; i < rowsAtTable.length; i++)
            {
                rowsAtTable[i] = ((Integer)msgTable.getModel().getValueAt(i, 0)).intValue() - 1;
                rowToSave[i] = rowsAtTable[i];
            }

            Arrays.sort(rowToSave);

            TMFBody body = new TMFBody();
            int iRow = -1;
            byte[] bodyBytes = null;

            for (int i = 0; i < iCount; i++)
            {
                // getRowIndex turns each serial back into the view row that holds it.
                iRow = getRowIndex(rowToSave[i], rowsAtTable);
                body.setMsgData((byte[])msgTable.getModel().getValueAt(iRow, msgTable.getModel()
                        .getColumnCount() - 1));
                bodyBytes = body.toBytes();
                out.write(bodyBytes, 0, bodyBytes.length);
            }

        
            flag = true;
        }
        catch (IOException ioe)
       {
          if(blSnapshot)
                    {
                        // For a drive path such as d:\snap, the colon at index 1 reduces the name
                        // to "d:", shown as "D:". Any other path is shown in full in upper case,
                        // so /data/snap becomes /DATA/SNAP.
                        String strDiskName = f.getParentFile().getPath();
                        int iPos = -1;
                        if(0 < (iPos = strDiskName.indexOf(':')) && iPos == 1)
                              {
                              strDiskName = strDiskName.substring(0,iPos+1);
                              }

                        Object[] messageArguments = new Object[1];
                        messageArguments[0] = strDiskName==null?f.getParentFile().getPath():strDiskName.toUpperCase();

                        MessageFormat formatter = new MessageFormat ("");
                        formatter.applyPattern (resource.strSnapshotFailed);
                        String msg = formatter.format (messageArguments);
                        msg = MsgDialogUtil.separateDlgString(msg);

                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),msg);

                    }
          else
          {
              OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), 
                      MsgDialogUtil.separateDlgString(getErrorDialogMsg(fileName)));
          }

            // Whichever message was shown, a partial file is deleted after an I/O failure.
            if((null != f) && f.isFile())
            {
                f.delete();
            }
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace] No enough space for saving.");
            flag = false;
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace] Saving all message failed!");
            flag = false;
        }
        finally
        {
            try
            {
                if (null != out)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace] Saving all message failed!");
                flag = false;
            }
        
        }

        return flag;
    }

    /**
     * 设置TMF文件头的颜色数组.
     */
    public void setColors(int[] colors)
    {
        this.colors = colors;
    }

    /**
     * 这个方法得到行索引.
     * @param iRow 是实际需要获取行索引的行号
     * @param iRows 是修改后的行号.
     */
    private int getRowIndex(int iRow, int[] iRows)
    {
        int iRet = -1;

        for (int i = 0; i < iRows.length; i++)
        {
            if (iRow == iRows[i])
            {
                iRet = i;

                break;
            }
        }
        return iRet;
    }

    /**
     * The report path for trace review. It builds rows like doAction, but shows a progress bar for
     * .txt and .csv, writes CSV itself so that cancelling can stop it, and parses by the sorted
     * serial instead of the view row.
     */
    protected void doActionForTraceReview(int iAction, boolean blDoAll, String strFileName,int[] indexesInTMFFile)
    {
        // A missing or empty table only produces the no-data message.
        if ((null == table) || (0 >= table.getRowCount()))
        {
            OptionPane.showMessageDialog(winComponent,
                    resBundle.getString("FileOperateManager.noData"));
            return;
        }

        AbstractTableModel tableModel = (AbstractTableModel)table.getModel();

        // Headers and column indexes are worked out once and kept in the inherited fields, so
        // later calls reuse them.
        if (null == strReportHeaders)
        {
            iColIndexes = getValidColumnIndex(tableModel);
            if (0 == iColIndexes.length)
            {
                OptionPane.showMessageDialog(winComponent,
                        resBundle.getString("FileOperateManager.noUseObj"));
                return;
            }
            strReportHeaders = new String[iColIndexes.length];
            for (int i = 0; i < iColIndexes.length; i++)
            {
                strReportHeaders[i] = tableModel.getColumnName(iColIndexes[i]);
            }
        }

        // The user name is fetched once from the online entry of the task's NE, or set to "" when
        // there is no module.
        if (null == strUserName)
        {
            if (null != module)
            {
    			//获取ONLINE 登陆信息的数据对象时注意传入当前的LmtNEInfo
                strUserName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).userName;
            }
            else
            {
                strUserName = "";
            }
        }

        ArrayList srcDataList = null;
        int iSize = 0;

        ResultSaveProcessBar processBar = null;
        // Only plain-report saves to .txt or .csv get a bar. For html, print and preview
        // processBar stays null.
        if ((SIMPLETXT == iAction)
                && strFileName.toLowerCase().endsWith(TXT_EXT))
        {
            processBar = new ResultSaveProcessBar(FrameworkUtilities.getMainFrame(),
                    ExplainManager.getResourceStr("progcessInfo"),
                    ExplainManager.getResourceStr("processBarInfoTxt"));
        }
        else if ((SIMPLETXT == iAction)
                && strFileName.toLowerCase().endsWith(CSV_EXT))
        {
            processBar = new ResultSaveProcessBar(FrameworkUtilities.getMainFrame(),
                    ExplainManager.getResourceStr("progcessInfo"),
                    ExplainManager.getResourceStr("processBarInfoCSV"));
        }
        int iDiv = 0;

        if (blDoAll)
        {
            iSize = table.getRowCount();

            if (null != processBar)
            {
                // The bar's maximum is the row count, and each pass then fills half of it.
                processBar.startProcessBar(iSize);
            }

            int[] rowToSave = new int[iSize];
            int[] rowsAtTable = new int[iSize];

            for (int i = 0; i < rowsAtTable.length; i++)
            {
                rowsAtTable[i] = ((Integer)table.getModel().getValueAt(i, 0)).intValue()
                        - 1;
                rowToSave[i] = rowsAtTable[i];
            }

            Arrays.sort(rowToSave);
            srcDataList = new ArrayList(iSize);

            ArrayList rowList = null;
            for (int i = 0; i < iSize; i++)
            {
                int iRow = getRowIndex(rowToSave[i], rowsAtTable);

                rowList = new ArrayList(iColIndexes.length);
                // Every valid column except the last is copied as text. The last one is replaced
                // by the parsed message, or falls back to the cell's own text.
                for (int j = 0; j < (iColIndexes.length - 1); j++)
                {
                    rowList.add(tableModel.getValueAt(iRow, iColIndexes[j]).toString());
                }
                // When given, indexesInTMFFile[i] is the row to parse for the i-th output row, so
                // it needs at least iSize entries.
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                {
                    String hexStr = getExplainMsgHexStr(indexesInTMFFile[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);

                    }

                }
                else
                {
                    // Without that array, the sorted serial minus 1 is used as the row to parse,
                    // whereas doAction parses the view row iRow.
                    String hexStr = getExplainMsgHexStr(rowToSave[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {

                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }
                srcDataList.add(rowList);

                if (null != processBar)
                {
                    // Progress step: see PROGRESS_SHOW_DIV. The values i*0.5 cover the first half
                    // of the bar.
                    if(i >= iDiv * (iSize/PROGRESS_SHOW_DIV))
                    {
                      processBar.setValue(i * PROGRESS_SHOW_PERCENT );
                        iDiv++;
                    }

                }
            }
        }
        else
        {
            int[] iRows = table.getSelectedRows();
            // The bar is started before the empty-selection test, so that branch has to end it
            // again.
            if (null != processBar)
            {
                processBar.startProcessBar(iRows.length);
            }
           if (0 == iRows.length)
           {
                if (null != processBar)
                {
                    processBar.endProcessBar();
                }
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        strSaveSelectMsgFail,
                        strConfirmTitle,
                        JOptionPane.INFORMATION_MESSAGE);

               return;
           }

            iSize = iRows.length;
            int[] rowToSave = new int[iSize];
            int[] rowsAtTable = new int[table.getRowCount()];

            for (int i = 0; i < rowsAtTable.length; i++)
            {
                if (i < iSize)
                {
                    rowToSave[i] = ((Integer)table.getModel().getValueAt(iRows[i], 0)).intValue() - 1;
                }
                rowsAtTable[i] = ((Integer)table.getModel().getValueAt(i, 0)).intValue() - 1;
            }
            Arrays.sort(rowToSave);
            srcDataList = new ArrayList(iSize);
            ArrayList rowList = null;

            for (int i = 0; i < iSize; i++)
            {
                int iRow = getRowIndex(rowToSave[i], rowsAtTable);
                rowList = new ArrayList(iColIndexes.length);

                for (int j = 0; j < (iColIndexes.length - 1); j++)
                {
                    rowList.add(tableModel.getValueAt(iRow, iColIndexes[j]).toString());
                }
                
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                {
                    String hexStr = getExplainMsgHexStr(indexesInTMFFile[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }
                else
                {
                    String hexStr = getExplainMsgHexStr(rowToSave[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }

                // The first cell becomes the message's serial (rowToSave[i] + 1), so a selection
                // keeps its original numbering.
                rowList.set(0, Integer.toString(rowToSave[i] + 1));
                srcDataList.add(rowList);

                if (null != processBar)
                {
                    if(i >= iDiv * (iSize/PROGRESS_SHOW_DIV))
                    {
                      processBar.setValue(i * PROGRESS_SHOW_PERCENT);
                        iDiv++;
                    }
                }
            }
        }

        TablePrintable tablePrintable = null;
        switch (iAction)
        {
            case SIMPLETXT:
                if (strFileName.toLowerCase().endsWith(HTML_SUFFIX)
                        || strFileName.toLowerCase().endsWith(HTM_SUFFIX))
                {
                    // Html output goes through TablePrintable and PrintSupportor.
                    tablePrintable = new TablePrintable(strReportTitle,
                            strUserName, strReportSummary, strReportHeaders,
                            srcDataList, srcDataList.size(), true);

                    boolean flag = PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(),
                            strFileName,
                            tablePrintable,
                            HTML);
                    if(false == flag)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo doActionForTraceReview()",
                                "fail to print!");
                    }
                }
                else if (strFileName.toLowerCase().endsWith(CSV_EXT))
                {
                    // Writes a provisional header that counts every row, then the rows, and then
                    // writes the header again over the start of the file with the number actually
                    // written.
                    RandomAccessFile randomFile = null;

                    try
                    {
                        randomFile = new RandomAccessFile(new File(strFileName),
                                "rw");
                        // An existing file is cut to zero length first, so no old tail is left
                        // after the new content.
                        randomFile.setLength(0);

                        StringBuffer sb = new StringBuffer();

                        resSave = getResSave();

                        getCsvFileHeader(srcDataList.size(),
                                     srcDataList.size(),
                                       sb);

                        randomFile.write(sb.toString().getBytes());

                        ArrayList aRowList = null;
                        iDiv = 0;
                        int iCurrentSize = 0;

                        for (int i = 0, size = srcDataList.size(); i < size;
                                i++)
                        {
                            iCurrentSize = i + 1;
                            sb.setLength(0);
                            aRowList = (ArrayList)srcDataList.get(i);

                            int aRowSize = aRowList.size();
                            // Cells are joined with commas exactly as they are, without quoting.
                            for (int j = 0; j < (aRowSize - 1); j++)
                            {
                                sb.append(aRowList.get(j)).append(",");
                            }
                            sb.append(aRowList.get(aRowSize - 1))
                                    .append(LINE_SEPARATOR);

                            randomFile.write(sb.toString().getBytes());

                            if (null != processBar)
                            {
                              if(i >= iDiv * (srcDataList.size()/PROGRESS_SHOW_DIV))
                                {
                                  processBar.setValue((iSize + i) *PROGRESS_SHOW_PERCENT);
                                    iDiv++;
                                }
                                // A cancel stops the loop early. iCurrentSize then holds the rows
                                // written, which the rewritten header reports.
                                if (processBar.isCanceled())
                                {
                                    break;
                                }

                            }
                        }
                        sb.setLength(0);
                        randomFile.seek(0);

                        // The rewritten header has the same byte length as the first. For example,
                        // with 1200 rows and 35 written, "35" is two digits shorter than "1200",
                        // and getCsvFileHeader adds two spaces to balance it.
                        getCsvFileHeader(iCurrentSize, srcDataList.size(), sb);
                        randomFile.write(sb.toString().getBytes());

                        if (null != processBar)
                        {
                           processBar.setValue(iSize);
                        }

                    }
                    catch (IOException ex)
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION,ex, "[TraceReview]");
                    }
                    finally
                   {
                        // The bar is closed in finally, so an I/O error does not leave it open.
                        if (null != processBar)
                        {
                            processBar.endProcessBar();
                        }
                        try
                       {
                            if (null != randomFile)
                            {
                                randomFile.close();
                            }
                        }
                        catch (IOException ioe)
                        {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[TraceReview]");
                        }
                    }
                }
                else
                {
                    // Text output goes through the progress-aware saveToTXT.
                    resSave = getResSave();

                    saveToTXT(strReportHeaders, srcDataList, strFileName,
                            processBar);
                }

                break;

            case 1:
                tablePrintable = new TablePrintable(strReportTitle, strUserName,
                        strReportSummary, strReportHeaders, srcDataList,
                        srcDataList.size(),false);
                boolean flag = PrintSupportor.print(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());
                
                if(false == flag)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo doActionForTraceReview()",
                            "fail to print!");
                }
                break;

            case 2:
                tablePrintable = new TablePrintable(strReportTitle, strUserName,
                        strReportSummary, strReportHeaders, srcDataList,
                        srcDataList.size(),false);
                PrintSupportor.preview(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());

                break;

            default:
                break;
        }
        return;
    }

    /**
     * Builds report rows like doActionForTraceReview, but has no progress bar and parses each
     * message by its view row. Html and csv go through PrintSupportor, txt goes through
     * saveToTXT_EXT, and actions 1 and 2 print or preview.
     */
    protected void doAction(int iAction, boolean blDoAll, String strFileName,int[] indexesInTMFFile)
    {
        if ((null == table) || (0 >= table.getRowCount()))
        {
            OptionPane.showMessageDialog(winComponent,
                    resBundle.getString("FileOperateManager.noData"));
            return;
        }

        AbstractTableModel tableModel = (AbstractTableModel)table.getModel();

        if (null == strReportHeaders)
        {
            iColIndexes = getValidColumnIndex(tableModel);
            if (0 == iColIndexes.length)
            {
                OptionPane.showMessageDialog(winComponent,
                        resBundle.getString("FileOperateManager.noUseObj"));
            }
            strReportHeaders = new String[iColIndexes.length];
            for (int i = 0; i < iColIndexes.length; i++)
            {
                strReportHeaders[i] = tableModel.getColumnName(iColIndexes[i]);
            }
        }

        if (null == strUserName)
        {
            if (null != module)
            {
               
              //获取ONLINE 登陆信息的数据对象时注意传入当前的LmtNEInfo
              strUserName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).userName;
            }
            else
            {
                strUserName = "";
            }
        }

        ArrayList srcDataList = null;
        int iSize = 0;

        if (blDoAll)
        {
            iSize = table.getRowCount();

            int[] rowToSave = new int[iSize];
            int[] rowsAtTable = new int[iSize];

            for (int i = 0; i < rowsAtTable.length; i++)
            {
                rowsAtTable[i] = ((Integer)table.getModel().getValueAt(i, 0)).intValue()
                        - 1;
                rowToSave[i] = rowsAtTable[i];
            }

            Arrays.sort(rowToSave);
            srcDataList = new ArrayList(iSize);

            ArrayList rowList = null;
            for (int i = 0; i < iSize; i++)
            {
                int iRow = getRowIndex(rowToSave[i], rowsAtTable);

                rowList = new ArrayList(iColIndexes.length);
                for (int j = 0; j < (iColIndexes.length - 1); j++)
                {
                    rowList.add(tableModel.getValueAt(iRow, iColIndexes[j]).toString());
                }
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                {
                    String hexStr = getExplainMsgHexStr(indexesInTMFFile[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);

                    }

                }
                else
                {
                    // The view row iRow is passed as the row to parse the message from.
                    String hexStr = getExplainMsgHexStr(iRow);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {

                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }
                srcDataList.add(rowList);

            }
        }
        else
        {
            int[] iRows = table.getSelectedRows();
           if (0 == iRows.length)
           {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        strSaveSelectMsgFail,
                        strConfirmTitle,
                        JOptionPane.INFORMATION_MESSAGE);
               return;
           }

            iSize = iRows.length;
            int[] rowToSave = new int[iSize];
            int[] rowsAtTable = new int[table.getRowCount()];

             for (int i = 0; i < rowsAtTable.length; i++)
            {
                 if (i < iSize)
                {
                    rowToSave[i] = ((Integer)table.getModel().getValueAt(iRows[i], 0)).intValue() - 1;
                }
                rowsAtTable[i] = ((Integer)table.getModel().getValueAt(i, 0)).intValue() - 1;
            }
            Arrays.sort(rowToSave);
            srcDataList = new ArrayList(iSize);
            ArrayList rowList = null;

            for (int i = 0; i < iSize; i++)
            {
                int iRow = getRowIndex(rowToSave[i], rowsAtTable);
                rowList = new ArrayList(iColIndexes.length);

                for (int j = 0; j < (iColIndexes.length - 1); j++)
                {
                    rowList.add(tableModel.getValueAt(iRow, iColIndexes[j]).toString());
                }
                
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                 {
                    String hexStr = getExplainMsgHexStr(indexesInTMFFile[i]);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }
                else
                {
                    String hexStr = getExplainMsgHexStr(iRow);
                    if (null != hexStr)
                    {
                        rowList.add(hexStr);
                    }
                    else
                    {
                        hexStr = tableModel.getValueAt(iRow, iColIndexes[iColIndexes.length - 1]).toString();
                        rowList.add(hexStr);
                    }
                }

                // As in the review path, only selected output gets the serial number in its first
                // cell.
                rowList.set(0, Integer.toString(rowToSave[i] + 1));
                srcDataList.add(rowList);
            }
        }

        TablePrintable tablePrintable = null;
        switch (iAction)
        {
            case SIMPLETXT:
                if (strFileName.toLowerCase().endsWith(HTML_SUFFIX)
                        || strFileName.toLowerCase().endsWith(HTM_SUFFIX))
                {
                    tablePrintable = new TablePrintable(strReportTitle,
                            strUserName, strReportSummary, strReportHeaders,
                            srcDataList, srcDataList.size());

                    boolean flag = PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(),
                            strFileName,
                            tablePrintable,
                            HTML);
                    if(false == flag)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo doAction()",
                                "fail to print!");
                    }
                }
                else if (strFileName.toLowerCase().endsWith(CSV_EXT))
                {
                    tablePrintable = new TablePrintable(strReportTitle, strUserName,
                            strReportSummary, strReportHeaders, srcDataList,
                            srcDataList.size(),false);
                    boolean flag = PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(),
                            strFileName,
                            tablePrintable,
                            CSV);
                    // The csv success flag comes from PrintSupportor's result.
                    setBlSaveSuccessful(flag);
                    if(false == flag)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo doAction()",
                                "fail to print!");
                    }
                }
                else
                {
                    // The flag is set first, and saveToTXT_EXT then overwrites it with its own
                    // outcome.
                    setBlSaveSuccessful(true);
                    resSave = getResSave();
                    saveToTXT(strReportHeaders, srcDataList, strFileName);
                }
                break;

            case 1:
                tablePrintable = new TablePrintable(strReportTitle, strUserName,
                        strReportSummary, strReportHeaders, srcDataList,
                        srcDataList.size(),false);
                boolean flag = PrintSupportor.print(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());
                
                if(false == flag)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo doAction()",
                            "fail to print!");
                }
                break;

            case 2:
                tablePrintable = new TablePrintable(strReportTitle, strUserName,
                        strReportSummary, strReportHeaders, srcDataList,
                        srcDataList.size(),false);
                PrintSupportor.preview(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());
                break;

            default:
                break;
        }
        return;
    }

    /**
     * Appends the CSV preamble: three blank lines, the save time, the user, two blank lines,
     * "total N record", a blank line, and the comma-joined headers. Spaces then make up for a
     * count shorter than iTotalSize. It needs resSave loaded and at least one header.
     */
    private void getCsvFileHeader(int iSize, int iTotalSize, StringBuffer sb)
    {
        sb.append(LINE_SEPARATOR)
            .append(LINE_SEPARATOR)
            .append(LINE_SEPARATOR);
        // A fixed-width date pattern, so a rewritten header has the same length as the first.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        sb.append(resSave.getString("saveTime")).append(": ").
        append(sdf.format(new Date())).
            append(LINE_SEPARATOR);

    sb.append(resSave.getString("userName")).append(": ").
        append(strUserName).
        append(LINE_SEPARATOR);

    sb.append(LINE_SEPARATOR)
            .append(LINE_SEPARATOR);

    sb.append(resSave.getString("total")).append(" ").
            append(iSize).append(" ").
            append(resSave.getString("record")).append(LINE_SEPARATOR);

    sb.append(LINE_SEPARATOR);

        for (int i = 0; i < (strReportHeaders.length - 1); i++)
        {
            sb.append(strReportHeaders[i]).append(",");
        }
        sb.append(strReportHeaders[strReportHeaders.length - 1]);

        String strSize = (new StringBuffer()).append("")
                .append(iSize).toString();
        String strTotalSize = (new StringBuffer()).append("")
                .append(iTotalSize).toString();

        int iTotalStrLen = strTotalSize.length();

        // Pads by the digits missing from iSize. With iSize 35 and a total of 1200 it adds 2
        // spaces, which keeps the byte length of the header fixed.
        for (int i = strSize.length(); i < iTotalStrLen; i++)
        {
            sb.append(" ");
        }

        sb.append(LINE_SEPARATOR);
    }

    /**
     * 获取选中行的解析结果.
     * @param iExplain int
     * @return String
     */
    protected String getExplainMsgHexStr(int iExplain)
    {

        byte[] bytes = null;
        Map map = new HashMap(DEFAULT_CAPCITY);
        map.put("isNotShowFrame", Boolean.TRUE);
        byte[] rowMsg = (byte[])table.getModel().getValueAt(iExplain,
                table.getModel().getColumnCount() - 1);


        boolean flag = taskMgr.getTraceCommand().
                getTraceInterface().getMsgDetlParseInfo(rowMsg
                                             , trcTaskStruct.sTaskType
                                             , map
                                             , true);
        // A failed parse is only logged. The map is still checked, since it may hold partial
        // output.
        if(false == flag)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperaterManager", "protected FileSelectInfo getExplainMsgHexStr()",
                    "fail to load binary msg!");
        }

      //判断文本类型的协议头是否为空
        if (map.containsKey("byDetailParseMsgTxt"))
        {
            Object txtStr = map.get("byDetailParseMsgTxt");
            if (txtStr instanceof String)
            {
                return (String)txtStr;
            }
            else
            {
               return null;
            }
        }

        bytes = (byte[])map.get(KEY_MSG);

        if (null == bytes)
        {
            return null;
        }

        String hexStr = TraceUtil.encodeHex(bytes, bytes.length);

        return hexStr;
    }

    /**
     * 获取保存用的资源, 未加载时先加载.
     */
    protected LmtResourceBundle getResSave()
    {
        if (null == resSave)
        {
            resSave = LmtResourceBundle.getLmtResBundle(resPath);
        }

        return resSave;
    }

    /**
     * Writes a TXT report with a progress bar. After a provisional header, each row becomes a
     * block of "[Header] value" lines followed by a '=' separator, and the header is then
     * rewritten with the number of rows written.
     */
    public void saveToTXT(String[] strReportHeaders, ArrayList srcDataList,
            String filePath, ResultSaveProcessBar processBar)
    {
        RandomAccessFile randomFile = null;

        ArrayList rowList = null;

        String cell = "";
        int maxHeaderLength = 0;
        StringBuffer strBlank = new StringBuffer();
        StringBuffer separator = new StringBuffer();

        try
        {
            randomFile = new RandomAccessFile(filePath, "rw");

            randomFile.setLength(0);

            // The longest header in bytes sets both the label width and the separator length.
            for (int k = 0; k < strReportHeaders.length; k++)
            {
                maxHeaderLength =
                        (strReportHeaders[k].getBytes().length > maxHeaderLength)
                                ? strReportHeaders[k].getBytes().length
                                : maxHeaderLength;
            }

            resSave = getResSave();

            // getTxtFileHeader also refills separator, which this method then uses after every
            // record.
            StringBuffer strBuf = getTxtFileHeader(srcDataList.size(),
                    srcDataList,
                    maxHeaderLength,
                    separator);

            randomFile.write(strBuf.toString().getBytes());

            int iDiv = 0;
            int iCurrentSize = 0;

            for (int i = 0, size = srcDataList.size(); i < size; i++)
            {
                iCurrentSize = i + 1;
                rowList = (ArrayList)srcDataList.get(i);
                // A row whose size differs from the header count ends the save without rewriting
                // the header. finally still closes the file and the bar.
                if (strReportHeaders.length != rowList.size())
                {
                    return;
                }
                for (int j = 0; j < strReportHeaders.length; j++)
                {
                    // Pads each label to the longest header, so the values line up after "] ".
                    for (int n = 0;
                            n <
                                    (maxHeaderLength -
                                             strReportHeaders[j].getBytes().length);
                            n++)
                    {
                        strBlank.append(" ");
                    }
                    strBuf.setLength(0);
                    strBuf.append('[');
                    strBuf.append(strReportHeaders[j]);
                    strBuf.append(strBlank.toString());
                    strBuf.append("] ");
                    randomFile.write(strBuf.toString().getBytes());
                    strBuf.setLength(0);

                    cell = (String)rowList.get(j);
                    // A value without line breaks follows its label on the same line. A value with
                    // CR or LF starts on the next line, so it is not mixed into the label.
                    if (NOT_STRING_INCLUDE == cell.indexOf('\r') &&
                        NOT_STRING_INCLUDE == cell.indexOf('\n'))
                    {
                        randomFile.write(cell.getBytes());
                        randomFile.write(LINE_SEPARATOR.getBytes());
                    }
                    else
                    {
                        randomFile.write(LINE_SEPARATOR.getBytes());
                        randomFile.write(cell.getBytes());
                        //规整后要求换行
                        randomFile.write(LINE_SEPARATOR.getBytes());
                    }
                    strBlank.setLength(0);
                }
                randomFile.write((new StringBuffer(separator.toString()))
                                 .append(LINE_SEPARATOR).toString().getBytes());
                if (null != processBar)
                {
                    if(i >= iDiv * (srcDataList.size()/PROGRESS_SHOW_DIV))
                    {
                      // The values (size + i)*0.5 cover the second half of the bar.
                      processBar.setValue( (size + i) * PROGRESS_SHOW_PERCENT);
                        iDiv++;
                    }
                    if (processBar.isCanceled())
                    {
                        break;
                    }
                }
            }
            strBuf.setLength(0);
            // The rewrite overwrites the same bytes because getTxtFileHeader pads a shorter count
            // with spaces.
            randomFile.seek(0);

            strBuf = getTxtFileHeader(iCurrentSize,
                    srcDataList,
                    maxHeaderLength,
                    separator);
            randomFile.write(strBuf.toString().getBytes());

            if (null != processBar)
            {
               processBar.setValue(srcDataList.size());
            }
        }
        catch (FileNotFoundException ex)
        {
            if (DebugTracer.isEnableDebug())
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,ex, "[Trace]");
            }
            this.filePath = filePath;
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    MsgDialogUtil.separateDlgString(getErrorDialogMsg(filePath)));
        }
        catch (IOException ioe)
        {
            this.filePath = filePath;
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    MsgDialogUtil.separateDlgString(getErrorDialogMsg(filePath)));

            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace]");
        }
        finally
        {
            try
            {
               if (null != processBar)
               {
                   processBar.endProcessBar();
               }

               if (null != randomFile)
               {
                   randomFile.close();
               }

                randomFile = null;
            }
            catch (IOException ioe)
            {
                if (DebugTracer.isEnableDebug())
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace]");
                }
            }
        }
    }

    /**
     * Builds the TXT preamble: the save time, the user and "total N record", ending in the
     * separator line. It also refills the separator buffer it is given, so the caller can reuse it
     * between records.
     */
    private StringBuffer getTxtFileHeader(int iCurSize,
        ArrayList srcDataList,
        int maxHeaderLength,
        StringBuffer separator)
    {
        StringBuffer strBuf = new StringBuffer();

        separator.setLength(0);

        // For example, a longest header of 12 bytes gives 12 + 75 = 87 '=' characters.
        for (int i = 0; i < (maxHeaderLength + ADD_EQUAL_QUAN); i++)
        {
            separator.append("=");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strReportTitleForFile = new StringBuffer(resSave.getString("saveTime"))
                .append(": ").append(sdf.format(new Date())).toString();

        String strUserNameForFile = new StringBuffer(resSave.getString("userName"))
            .append(": ").append(strUserName).toString();

        String strReportSummaryForFile = new StringBuffer(resSave.getString("total"))
            .append(" ").append(iCurSize).append(" ").
            append(resSave.getString("record")).
            toString();
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(strReportTitleForFile);
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(strUserNameForFile);
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(strReportSummaryForFile);
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(separator.toString());

        String strSize = Integer.toString(iCurSize);
        String strTotalSize = Integer.toString(srcDataList.size());

        int iTotalStrLen = strTotalSize.length();

        // With a current count of 7 and a total of 150, two spaces follow the separator, so the
        // rewritten header keeps the length of the first.
        for (int i = strSize.length(); i < iTotalStrLen; i++)
        {
            strBuf.append(" ");
        }
        strBuf.append(LINE_SEPARATOR);
        return strBuf;
    }

    /**
     * 将数据保存为文本文件.
     *
     * @param strReportHeaders 表头
     * @param srcDataList 数据
     * @param filePath 文件路径
     * @return 0成功, 1失败, 2写文件出错
     */
    public  int saveToTXT_EXT(String[] strReportHeaders, ArrayList srcDataList,
            String filePath)
    {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        ArrayList rowList = null;

        String cell = "";
        int maxHeaderLength = 0;
        StringBuffer strBlank = new StringBuffer();
        StringBuffer separator = new StringBuffer();
        try
        {
            // The stream cuts any existing file to zero length.
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);

            for (int k = 0; k < strReportHeaders.length; k++)
            {
                maxHeaderLength =
                        (strReportHeaders[k].getBytes().length > maxHeaderLength)
                                ? strReportHeaders[k].getBytes().length
                                : maxHeaderLength;
            }
            for (int i = 0; i < maxHeaderLength + ADD_EQUAL_QUAN; i++)
            {
                separator.append("=");
            }


            // resSave is read directly below, without getResSave, so it must already be loaded.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // These assignments replace the inherited report title and summary fields. The
            // labelled user name is kept in a local, so strUserName stays unlabelled.
            strReportTitle = new StringBuffer(resSave.getString("saveTime"))
                    .append(": ").append(sdf.format(new Date())).toString();

            String strUserNameForFile = new StringBuffer(resSave.getString("userName")).append(": ").
                append(strUserName).toString();

            strReportSummary = new StringBuffer(resSave.getString("total")).append(" ").
                append(srcDataList.size()).append(" ").
                append(resSave.getString("record")).toString();

            StringBuffer strBuf = new StringBuffer();

            strBuf.append(LINE_SEPARATOR);
            strBuf.append(strReportTitle);
            strBuf.append(LINE_SEPARATOR);
            strBuf.append(strUserNameForFile);
            strBuf.append(LINE_SEPARATOR);
            strBuf.append(LINE_SEPARATOR);
            bos.write(strBuf.toString().getBytes());
            bos.write(strReportSummary.getBytes());
            bos.write(LINE_SEPARATOR.getBytes());
            bos.write(LINE_SEPARATOR.getBytes());
            bos.write((new StringBuffer(separator.toString()))
                            .append(LINE_SEPARATOR).toString().getBytes());
            for (int i = 0, size = srcDataList.size(); i < size; i++)
            {
                // Waits once, while holding the monitor, whenever blPause is set. wait gives up
                // the monitor until another thread calls notify.
                synchronized (object)
                {
                    if (blPause)
                    {
                        try
                        {
                            object.wait();
                        }
                        catch (Exception e)
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcFileOperateManager", "saveToTXT_EXT", e.toString());
                        }
                    }
                }
                if (blStopProcess)
                {
                    // The streams are closed and nulled here, so finally skips them.
                    bos.close();
                    bos = null;
                    fos.close();
                    fos = null;
                    setBlSaveSuccessful(false);
                    return 1;
                }
                rowList = (ArrayList)srcDataList.get(i);
                if (strReportHeaders.length != rowList.size())
                {
                    setBlSaveSuccessful(false);
                    return 1;
                }
                for (int j = 0; j < strReportHeaders.length; j++)
                {
                    for (int n = 0;
                            n <
                                    (maxHeaderLength -
                                             strReportHeaders[j].getBytes().length);
                            n++)
                    {
                        strBlank.append(" ");
                    }
                    strBuf.setLength(0);
                    strBuf.append('[');
                    strBuf.append(strReportHeaders[j]);
                    strBuf.append(strBlank.toString());
                    strBuf.append("] ");
                    bos.write(strBuf.toString().getBytes());
                    strBuf.setLength(0);

                    cell = (String)rowList.get(j);
                    if (NOT_STRING_INCLUDE == cell.indexOf('\r') &&
                        NOT_STRING_INCLUDE == cell.indexOf('\n'))
                    {
                        bos.write(cell.getBytes());
                        bos.write(LINE_SEPARATOR.getBytes());
                    }
                    else
                    {
                        bos.write(LINE_SEPARATOR.getBytes());
                        bos.write(cell.getBytes());
                        //规整后要求换行
                        bos.write(LINE_SEPARATOR.getBytes());
                    }
                    strBlank.setLength(0);
                }
                bos.write((new StringBuffer(separator.toString()))
                                 .append(LINE_SEPARATOR).toString().getBytes());
            }
            // Buffered bytes are flushed before success is reported.
            bos.flush();
            setBlSaveSuccessful(true);
            return 0;
        }
        catch (FileNotFoundException ex)
        {
            // An unopenable file returns 1 with no dialog, while a write error below shows one and
            // returns 2.
            if (DebugTracer.isEnableDebug())
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,ex, "[Trace]");
            }
            setBlSaveSuccessful(false);
            return 1;
        }
        catch (IOException ioe)
        {
            this.filePath = filePath;
            setBlSaveSuccessful(false);
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    MsgDialogUtil.separateDlgString(getErrorDialogMsg(filePath)));
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace]");
            return 2;
        }
        finally
        {
            try
            {
                if (null != bos)
                {
                    bos.close();
                    bos = null;
                }
                if (null != fos)
                {
                    fos.close();
                    fos = null;
                }
             }
            catch (IOException ioe)
            {
                if (DebugTracer.isEnableDebug())
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe, "[Trace]");
                }
            }
        }
    }

    public void saveToTXT(String[] strReportHeaders, ArrayList srcDataList,
        String filePath)
    {
    	// The return code is dropped. Callers read the outcome from isBlSaveSuccessful.
    	saveToTXT_EXT(strReportHeaders, srcDataList, filePath);
    }

    /**
     * 获取磁盘空间不足的提示信息.
     * @return 提示信息
     */
    private String getErrorDialogMsg(String strFilePath)
    {
        // The path fills the {0} placeholder of the no-disk-space text.
        TraceRes resource = TraceRes.getInstance();
        MessageFormat format = new MessageFormat(resource.strNoDiskSpace);

        Object[] args = new Object[1];
        args[0] = strFilePath;

        return format.format(args);
    }

    /**
     * 获取任务属性.
     * @return 任务属性
     */
    private String getNotCommProp()
    {
        return getNotCommProp(false, null);
    }

    /**
     * 获取任务属性.
     * @param blSnapshot true为快照保存，false为保存protocol trace
     * @return 任务属性
     */
    private String getNotCommProp(boolean blSnapshot, String fileName)
    {
        // Joins each property pair as name=value?. For example [["Task","A"],["Port",3]] gives
        // "Task=A?Port=3?", and a null or empty vector gives "".
        Vector propVec = TrcPropertyDlg.getNotCommPropVct(this.taskMgr,this.dtCreateTime,this.trcTaskStruct,blSnapshot,fileName);
        Vector vec = null;
        StringBuffer sb = new StringBuffer();
        String name = null;
        String value = null;

        if ((null != propVec) && (0 < propVec.size()))
        {
            int propVecSize = propVec.size();
            for (int i = 0; i < propVecSize; i++)
            {
                vec = (Vector)propVec.get(i);
                name = (String)vec.get(0);
                value = vec.get(1).toString();
                sb.append(name).append("=").append(value).append("?");
            }
        }
        return sb.toString();
    }

    /**
     * 判断目标文件是否被锁住.
     * @param file File
     * @return boolean
     */
    private static boolean isFileLocked(File file)
    {
        // Reports whether another lock holder has the file, showing a warning when it does. A null
        // or missing file, and any I/O error, count as not locked.
        if(null == file)
        {
            return false;
        }
        if (file.exists())
        {
            try
            {
                // Append mode opens the file without changing its content.
                FileOutputStream outputStream = new FileOutputStream(file, true);
                FileChannel fileChannel = outputStream.getChannel();

                FileLock fileLock = null;
                try
                {
                    fileLock = fileChannel.tryLock();
                }
                catch (OverlappingFileLockException e)
                {
                    // this program itself holds the lock, e.g. a running trace saves to the file
                }

                // A null lock means another process, or this program, holds the file. The user is
                // warned here, so callers only need to return.
                if (null == fileLock)
                {
                    OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(),
                            lmtResourceBundleSave.getString("SelectedFileIsLocked"));

                    outputStream.close();
                    return true;
                }

                outputStream.close();
                // The lock exists only for this test and is released straight away.
                fileLock.release();
                return false;
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,e, "[Trace]");
            }
        }
        return false;
    }

    /**
     * 文件是否被锁定
     * @param strFileName String
     * @return boolean
     */
    public static boolean isFilesLocked(String strFileName)
    {
        // Checks the .tmf file and its numbered siblings base.tmf, base_1.tmf, base_2.tmf and so
        // on, stopping at the first one that does not exist. It returns true as soon as one of
        // them is locked.
        if (null == strFileName)
        {
            return false;
        }
        File file = null;

        // Everything from the first ".tmf" on is cut off, so D:\a.tmf gives the base D:\a. A name
        // without ".tmf", such as x.txt, is checked as x.txt.tmf.
        if(0 < strFileName.indexOf(".tmf"))
        {
            strFileName =strFileName.substring(0,strFileName.indexOf(".tmf"));
        }
        file = new File(new StringBuffer().append(strFileName).append(".tmf").toString());

        // With a.tmf and a_1.tmf present, both are tested, and the missing a_2.tmf ends the scan
        // with false. If base.tmf itself is missing, nothing is tested.
        for( int i=1; file.exists(); i++ )
        {
            if (isFileLocked(file))
            {
                return true;
            }

            file = new File(new StringBuffer().append(strFileName)
                                    .append("_").append(i).append(".tmf")
                                    .toString());
        }
        return false;
    }

    /**
     * Returns true only when traceinit.xml has Trace / Support TrcMsgVer / HasTrcVersion equal to
     * "true", ignoring case. A missing or unreadable file, area or description gives false.
     */
    private boolean isSuptTrcMsgVer()
    {
        if(DebugTracer.isEnableDebug()
                && 0 >= DebugTracer.getTraceLogLevel())
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcFileOperateManager", "private boolean isSuptTrcMsgVer()"
                    ,"$Entering: private boolean isSuptTrcMsgVer()");
        }
        
        String path = null;
        //初始化adapter需要从NE版本信息配置文件中读取版本
        if(ConfUtil.isRunEmbeded())
        {
            path = VersionPathManager.getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo());
        }
        else
        {
            path = DefaultTraceMsgCenter.strConfigFilePath;
        }
        path = LmtResourceBundle.getAdaptorResourcePath(path);
        
        File file =null;
  
        // Unlike getExplainResultColumnInfo, a separator is added after the base path here.
        StringBuffer strBufPath = new StringBuffer(path);
        String strFilePathName = strBufPath.append(File.separatorChar)
                        .append(TRACE_DIR)
                        .append(File.separatorChar)
                        .append(TRACE_RES_DIR)
                        .append(File.separatorChar)
                        .append(TRACE_INIT_CFG_FILE)
                        .toString();
        try
        {
            file = new File(strFilePathName).getCanonicalFile();
        }
        catch (IOException ex)
       {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Trace] TrcFileOperateManager",
                    "private boolean isSuptTrcMsgVer()",
                    new StringBuffer().append(
                            "TraceInit.xml is not exist\uff1a").
                    append(ex.toString()).toString());
            return false;
        }
        if(!file.exists())
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] TrcFileOperateManager",
                    "private boolean isSuptTrcMsgVer()",
                    "TraceInit.xml is not exist");
            return false;
        }

        CommStyleInfo info = null;
        try
       {
        info = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(file.getAbsolutePath(),
                        false);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TrcFileOperateManager", "private boolean isSuptTrcMsgVer()",
                    ex.toString());
            return false;
        }

        if (null == info)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] TrcFileOperateManager",
                "private boolean isSuptTrcMsgVer()",
                "failed in getting the parse item of TraceInit.xml!");
            return false;
        }

        AreaDescContainer container = info.getAreaDescContainer(TRC_AREA_DESC);
        if (null == container)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperateManager", "private boolean isSuptTrcMsgVer()",
                    "getAreaDescContainer(Trace) is null.");

            return false;
        }
        DescContainer descContainer = container.getDescContainer(TRC_VERSION_DESC);
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcFileOperateManager", "private boolean isSuptTrcMsgVer()",
                    "getDescContainer(Support TrcMsgVer) is null.");
            return false;
        }

        PARA param = descContainer.getParasItem(TRC_VERSION_PARAITEM);

        if (DebugTracer.isEnableDebug()
                && 0 >= DebugTracer.getTraceLogLevel())
        {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcFileOperateManager", "private boolean isSuptTrcMsgVer()"
                         ,"$Ending: private boolean isSuptTrcMsgVer()");
        }
        return TRC_VERSION_VALUE.equalsIgnoreCase(param.getValue());
    }

    /**
     * 设置自定义路径.
     * @param path 自定义路径.
     */
    public void setCustomPath(String path)
    {
        // getSelectedFile uses this as the dialog's starting directory.
        strCustomPath = path;
    }

    /**
     * 另存csv、txt文件时，写信息跟踪任务开始时间
     */
    public void setCreateTime(Date CreateTime){
        // Sets the create time used by the TMF header and the task properties. saveAsByPath
        // replaces it on every call.
        dtCreateTime = CreateTime;
    }

    /**
     * Set by the path-driven save branches, by the csv branch of doAction and by saveToTXT_EXT.
     * The interactive TMF and protocol branches leave it as it was.
     */
    private boolean blSaveSuccessful = false;

    /**
     * @return Returns the blSaveSuccessful.
     */
    public boolean isBlSaveSuccessful()
    {
        return blSaveSuccessful;
    }
    /**
     * @param blSaveSuccessful The blSaveSuccessful to set.
     */
    private void setBlSaveSuccessful(boolean blSaveSuccessful)
    {
        this.blSaveSuccessful = blSaveSuccessful;
    }

   /**
    * Returns the live list, not a copy.
    */
   public ArrayList getSuccessfulList(){
       return this.saveSuccessFiles;
   }

   public ArrayList getFailedList(){
       return this.saveFailedFiles;
   }
}
