/*
 * Plugs the trace feature into the client's module framework: it builds a per-NE trace selection
 * tree, opens trace configuration dialogs, keeps one task manager per NE, and reacts to platform
 * events such as disconnects and relogins. getTreeNode drives set-up for an NE: it reads the
 * adaptor's traceinit file into module-level fields through readTrcXmlFile, then copies those
 * values into the per-NE cache correlatNEInfo, and builds the tree from that cache. Most per-NE
 * getters, and showTrcDlg, read only that cache, so getTreeNode must run for an NE before them.
 * The current NE is held in the lmtNEInfo field, which getTreeNode and findTraceTaskMgr update;
 * the menu actions act on whichever NE was used last. Static state (rootNode, the
 * blOkAction/blFinished/blSucess flags and integrationMap) is shared with the configuration
 * dialogs, and stop releases almost everything, so it has to be the last call.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.utilcomponent.ChkMessageDlg;
import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.trace.traceinterface.TraceInterface;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgParser;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.cpuInformation;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.ilmt.service.trace.tracemgr.LmtCommonTrcHelper;
import com.huawei.ilmt.service.trace.tracemgr.TraceCommand;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.omg.CORBA.ORB;

/*******************************************************************************
 * CLASSNAME:TrcModule
 ******************************************************************************/
public class TrcModule extends BaseModule implements LmtModule
{

    //~ Static fields/initializers --------------------------------------------------------------

    private static final String      LINE_SEPARATOR         = System.getProperty("line.separator");

    //~ Static fields/initializers --------------------------------------------------------------

    /**
     * trace 模块名称
     */
    public static final String       TRACE_MODULE_NAME      = "ILMT_TraceModule";

    /**
     * save files automatically in specified path
     */
    public static final String       TRACE_AUTO_SAVE_PATH   = "ILMT_TraceModule_AutoSavePath";

    /**
     * trace explain 模块名称
     */
    public static final String       TRACE_EXPLAIN_MODULE_NAME =
                                         "ILMT_Trace_Explain_Module";

    /**
     * The max number of trace tasks performmanced by the client.
     */
    private static final int         MAXTrcTaskNum             = 64;

    /**
     * Shared by every instance and every NE; readTrcXmlFile overwrites it with the parsed
     * MAX_TRACE_TASK_NUM value, and both getters clamp a negative value to 0 before using it.
     */
    private static int               maxTrcTaskNum          = MAXTrcTaskNum;

    /**
     * 字符串表达的跟节点名称
     */
    public String                    trcNodeName            = null;

    /**
     * Key-语表达跟子节点名称,Value-跟子节点类型
     */
    private Map                      trcTypeMap             = null;

    /**
     * 跟子节点类型到跟子节点名称的对照表
     */
    private HashMap                  trcNameMap             = new HashMap(15);

    /**
     * Filled from the "Interface Trace Task" parameters by readTrcXmlFile; it stays null until the
     * first read and is set to null again by stop.
     */
    private HashMap                  trcHideNodeMap         = null;

    /**
     * Key-语表达跟子节点名称,Value-语表达配置对话框类名
     */
    private Map                      trcDlgClassNameMap     = new HashMap(15);

    /**
     * Trace菜单字符串描述与候选菜单对照关系
     */
    private Map                      trcMenuItemMap         = new HashMap(15);

    /**
     * 树节点的关联信息
     */
    private Map                      correlatNEInfo         = new HashMap(15);

    /**
     * Trace跟节点信息容器,第一级
     */
    private AreaDescContainer        trcNodeAreaContainer   = null;

    /**
     * Trace跟节点信息容器,第二级
     */
    private DescContainer[]          trcSubNodeContainer    = null;

    /**
     * 表格Map的初始容量.
     */
    private static final int         DEFAULT_CAPCITY        = 15;

    /**
     * XML定制对话框类名的后缀
     */
    private static final String      XML                    = ".XML";

    /**
     * trcNodeAreaContainer在隐藏跟子节点时所用到的数据
     */
    public AreaDescContainer         trcNodeAreaContainerHide = null;

    /**
     * trcSubNodeContainer在隐藏跟子节点时所用到的数据
     */
    public DescContainer[]           trcSubNodeContainerHide = null;

    /**
     * Trace跟节点
     */
    public static LmtTrcNaviTreeNode rootNode               = null;

    /**
     * hlr版本号信息的类型
     */
    private static final int         HLR_TYPE               = 6;

    /**
     * multi click threshhold time 1(s)
     */
    private static final long        MULTICLICKT_HRESHHOLD_TIME = 1000;

    /**
     * press and wait 700(ms)
     */
    private static final long        PRESS_AND_WAIT         = 700;

    //~ Instance fields -------------------------------------------------------------------------

    private MenuManager              menuManager            = null;

    /**
     * Obtained in initalTraceReview only; while it is null, setTraceReviewBtnState logs and
     * returns without touching the button.
     */
    private ToolbarManager           toolbarManager         = null;

    /**
     * Together with TRACE_PRIVATE, this names the main menu bar and the trace submenu for every
     * menuManager lookup; the same pair must be used when loading and unloading menus.
     */
    private static final String      MAIN_MENU              = "mainMenu";

    private static final String      TRACE_PRIVATE          = "traceprivate";

    /**
     * A relative path that is built with the platform separator, for example
     * conf/ilmt/trace/toolbar on Unix or conf\ilmt\trace\toolbar on Windows.
     */
    private static final String      TOOLBAR_PATH           =
        "conf" + File.separator + "ilmt" + File.separator + "trace" + File.separator + "toolbar";

    private static final String      MENU_PATH              =
        "conf" + File.separator + "ilmt" + File.separator + "trace" + File.separator + "menu";

    /**
     * MAIN_TOOL, TOOL_GROUP and TOOL_TIP_TRACEREVIEW together locate the Trace Review toolbar
     * button; the three methods that touch the button all use this same triple.
     */
    private static final String      MAIN_TOOL              = "mainTool";

    private static final String      TOOL_GROUP             = "System";

    private static final String      TOOL_TIP_TRACEREVIEW   = "tracereview";

    /**
     * Set by parseVersionCfg during initalTraceReview; getTreeNode also stores it per NE under
     * "IsShowTraceReview".
     */
    private boolean                  isShowTraceReviewIcon  = true;

    private static final String      LANGUAGE_ZH            = "zh";

    /**
     * An instance constant, not static; both initalTraceReview and initTraceMenuCommand pass it to
     * loadSecurityCommands under the name "trace".
     */
    private final String             COMMAND_PATH           =
        "conf" + File.separator + "ilmt" + File.separator + "trace" + File.separator
        + "commands";

    /**
     * Trace消息中心
     */
    public TraceInterface            trcMsgCenter           = null;

    /**
     * LMT框架管理器
     */
    private ImapCommMgr            lmtFramework           = null;

    /**
     * Trace插件Jar包的路径
     */
    private String                   strTrcJarPath          = null;

    /**
     * 当前Trace选择树上叶子节点个数
     */
    private Integer                  trcLeafNodeCount       = null;

    /**
     * Trace模块的任务管理器
     */
    private Map                      taskMgrMap             = new HashMap(DEFAULT_CAPCITY);

    /**
     * Trace模块所用到的资源类
     */
    private TraceRes                 traceRes               = TraceRes.getInstance();

    /**
     * Trace管理类
     */
    private TraceCommand             trcCmd                 = null;

    /**
     * 与NE绑定的TraceCommand
     */
    private Map                      trcCmdMap              = new HashMap(DEFAULT_CAPCITY);

    /**
     * 垃圾文件
     */
    private File[]                   trashFiles             = null;

    /**
     * trashThread垃圾文件清除线程
     */
    private Thread                   deleteTrashFileThread  = null;

    /**
     * 垃圾收集线程退出时,保证相关临时文件夹下文件被删除sleep时间
     */
    private static final long        SLEEP_TIME             = 100;

    /**
     * 垃圾收集线程退出标志,为true时线程退出
     */
    private boolean                  deleteTrashFileThreadFlag = false;

    /**
     * Trace配置窗口提交确定
     */
    public static volatile boolean   blOkAction             = false;

    /**
     * Trace配置窗口提交确定并且处理结束
     */
    public static volatile boolean   blFinished             = false;

    /**
     * Trace配置窗口提交确定并且成功处理
     */
    public static volatile boolean   blSucess               = false;

    /**
     * Trace配置窗口类名
     */
    private String                   className              = null;

    /**
     * 字符串中没有包含关键字的返回值
     */
    private static final int         NOT_STRING_INCLUDE     = 0;

    /**
     * Becomes true only in stop; other code can read it through getIsLoginOutFlag to tell that the
     * module has shut down.
     */
    private boolean                  isLoginOutFlag         = false;

    /**
     * getTreeNode replaces this with a fresh list on each tree build and stores that list per NE,
     * so the lists of earlier NEs are not changed; stop sets it to null.
     */
    private List                     trcLeafNodeList        = new ArrayList(15);

    /**
     * The NE used last, set by getTreeNode and findTraceTaskMgr. The menu listener and the
     * *AllTraceTask actions use it, so they work on that NE's task manager rather than on an NE
     * the caller chooses.
     */
    private LmtNEInfo                lmtNEInfo               = null;

    // Trace菜单
    private JMenu                    traceMenu              = null;

    // 暂停跟踪所有
    private JMenuItem                stopAllMenuItem        = null;

    // 继续跟踪所有
    private JMenuItem                restartAllMenuItem     = null;

    // 清空跟踪所有
    private JMenuItem                clearAllMenuItem       = null;

    // 关闭跟踪所有
    private JMenuItem                closeAllMenuItem       = null;

    // 保存所有跟踪
    private JMenuItem                saveAllMenuItem        = null;

    /**
     * Read once in initialize from versionCfg.xml; it stays false when the value is missing or
     * cannot be read.
     */
    private boolean                  isRecreateAllTask;

    /**
     * Matches file names by a case-sensitive suffix: "abc.tmf" is accepted, but "abc.TMF" and
     * "abc.tmf.bak" are not.
     */
    private static final FilenameFilter filter              =
        new FilenameFilter()
    {
        public boolean accept(final File dir, final String name)
        {
            return name.endsWith(".tmf");
        }
    };

    /**
     * 当前Trace面板的key值
     */
    public static String              currentPanelKey        = "";

    /**
     * 判断是否有Trace面板仍在显示
     * 集成模式下使用
     */
    private List                     integrationShowingPanelList = new ArrayList(15);

    /**
     * 集成模式下的Trace面板集合
     */
    public static Map                integrationMap         = new HashMap(15);

    /**
     * Set to true at the start of every showTrcDlg call; nothing in this class resets it.
     */
    public static boolean            isShowTrcDlg           = false;

    //~ Constructors ----------------------------------------------------------------------------

    /**
     * 构造Trace Module实例
     *
     * @param      moduleMgr
     * @param      orbRef
     * @param      terminalIdValue
     * @param      instanceIdValue
     *
     * @exception  ModuleManagementException
     */
    public TrcModule(final ModuleManager moduleMgr, final ORB orbRef, final String terminalIdValue,
        final String instanceIdValue)
        throws ModuleManagementException
    {
        // Only forwards to the base class, so lmtFramework stays null, the module is not added to
        // the integration manager and no temp-file cleanup runs.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
    }

    /**
     * 创建实例并注册到集成管理器，只有一个客户端进程时清理残留的临时文件。
     *
     * @param      moduleMgr
     *
     * @exception  ModuleManagementException
     */
    public TrcModule(final ModuleManager moduleMgr)
        throws ModuleManagementException
    {
        // The framework reference is taken before registration so that the task managers and trace
        // commands created later receive a non-null lmtFramework.
        super(moduleMgr);
        lmtFramework = ImapCommMgr.getInstance();
        // Registers this instance under TRACE_MODULE_NAME so the integration layer can look the
        // module up.
        IntegrateManagerFactory.getManager().addModule(TRACE_MODULE_NAME, this);
        //只有一个客户端进程时才清理临时文件
        if(1 == cpuInformation.getJavawProcessCnt())
        {
            // The temp folder sits under user.dir, so a second running client might still own .tmf
            // files there; cleanup runs only when getJavawProcessCnt reports exactly one process.
            trashCollector();
        }
    }

    //删除temp目录下残留的.tmf临时文件
    private void trashCollector()
    {
        //垃圾文件只有temp目录下生成
        File tempFileSaveDirectory = new File(
            new StringBuffer().append(System.getProperty("user.dir")).append(File.separator)
            .append("temp").toString());
        // Lists files only when the folder exists and is a directory; otherwise trashFiles keeps
        // its previous value, which is null on a new instance.
        if((null != tempFileSaveDirectory) && tempFileSaveDirectory.exists()
                && tempFileSaveDirectory.isDirectory())
        {
            //只选择.tmf文件
            trashFiles = tempFileSaveDirectory.listFiles(filter);
        }

        // listFiles returns null on an I/O error and an empty array when nothing matches; in both
        // cases no thread is started.
        if((null != trashFiles) && (0 < trashFiles.length))
        {
            //开启垃圾清除线程
            deleteTrashFileThread = new Thread(new Runnable()
            {
                public void run()
                {
                    for(int i = 0, length = trashFiles.length; i < length; i++)
                    {
                        if(trashFiles[i].delete())
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "com.huawei.ilmt.service.trace.traceui.TrcModule",
                                "private void trashCollector()", trashFiles[i].toString());
                        }

                        // The stop flag is checked after each delete attempt, so once
                        // protectedDelete sets it the thread exits after at most one more file.
                        if(deleteTrashFileThreadFlag)
                        {
                            break;
                        }

                        try
                        {
                            Thread.sleep(SLEEP_TIME);
                        }
                        catch(InterruptedException ex)
                        {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                        }
                    }
                }
            }, "DeleteTrashFileThread");
            // A daemon thread, so an unfinished cleanup does not keep the JVM alive at exit.
            deleteTrashFileThread.setDaemon(true);
            deleteTrashFileThread.start();
        }
    }

    //~ Methods ---------------------------------------------------------------------------------

    /**
     * 功能描述：获得Trace Module的名称
     *
     * @return  String
     */
    public String getModuleName()
    {
        return TRACE_MODULE_NAME;
    }

    /**
     * initialize Module before loading of resource
     *
     */
    public void initialize()
    {
        // In embedded mode no Trace Review toolbar and no trace menu are loaded; menuManager then
        // stays null, which stop and clear check before unloading.
        if(!ConfUtil.isRunEmbeded())
        {
            initalTraceReview();
            initTraceMenuCommand();
        }

        // Runs in both modes; it reads the lmtNEInfo field, which getTreeNode or findTraceTaskMgr
        // may not have set yet at this point.
        initIsRecreateAllTask();
    }

    /**
     * 功能描述：将Trace Module退出
     */
    public void stop()
    {
        // Unloads only the dynamic menus loaded by initalTraceReview, using the same path and menu
        // bar name.
        if(!ConfUtil.isRunEmbeded() && (null != menuManager))
        {
            menuManager.unloadDynamicMenus(MENU_PATH, MAIN_MENU);
        }

        // All releases share one try block, so an exception in any step skips the steps after it;
        // the fields cleared after the catch are reset either way.
        try
        {
            //先释放掉跟踪任务管理器中的资源
            if(null != taskMgrMap)
            {
                //循环所有NE的管理器,停止监听并释放资源
                Iterator it = taskMgrMap.values().iterator();
                TraceTaskMgr taskMgr = null;

                // Every NE's manager is destroyed before taskMgrMap itself is cleared further
                // down, so no manager is dropped while it is still running.
                while(it.hasNext())
                {
                    taskMgr = (TraceTaskMgr)it.next();
                    taskMgr.destroyTraceTaskMgr();
                }
            }

            // These maps are set to null rather than only emptied, so after stop, methods that
            // dereference them, such as findTraceTaskMgr or getTrcMenuItemName(String), throw
            // NullPointerException; stop must be the last call.
            if(null != trcTypeMap)
            {
                trcTypeMap.clear();
                trcTypeMap = null;
            }

            if(null != trcLeafNodeList)
            {
                trcLeafNodeList.clear();
                trcLeafNodeList = null;
            }

            if(null != trcNameMap)
            {
                trcNameMap.clear();
                trcNameMap = null;
            }

            if(null != trcHideNodeMap)
            {
                trcHideNodeMap.clear();
                trcHideNodeMap = null;
            }

            if(null != trcDlgClassNameMap)
            {
                trcDlgClassNameMap.clear();
                trcDlgClassNameMap = null;
            }

            if(null != trcMenuItemMap)
            {
                trcMenuItemMap.clear();
                trcMenuItemMap = null;
            }

            if(null != taskMgrMap)
            {
                taskMgrMap.clear();
                taskMgrMap = null;
            }

            //释放掉NE相关故障消息定义对象资源
            if(null != DefaultTraceMsgCenter.traceObjMap)
            {
                // traceObjMap is static and shared by all NEs; each parser releases its own
                // resources before the map is emptied.
                Collection trcObjMapColl = DefaultTraceMsgCenter.traceObjMap.values();
                Iterator trcObjMapIt = trcObjMapColl.iterator();

                while(trcObjMapIt.hasNext())
                {
                    TraceMsgParser trcMsgParser = (TraceMsgParser)trcObjMapIt.next();
                    trcMsgParser.releaseResource();
                }

                DefaultTraceMsgCenter.traceObjMap.clear();
            }

            //释放掉Trace静态资源
            Map traceCfgMap = DefaultTraceMsgCenter.getTraceCfgMap();

            // The trace configuration map is static as well; emptying it means the next session
            // loads the configuration again.
            if(null != traceCfgMap)
            {
                traceCfgMap.clear();
            }

            // Restores the message center's static first-edition flag to true, so a later session
            // starts from the same state as a fresh one.
            DefaultTraceMsgCenter.setBlFirstEdition(true);

            if(null != correlatNEInfo)
            {
                correlatNEInfo.clear();
                correlatNEInfo = null;
            }
        }
        catch(Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                "[Trace] release resourse error when quit the Trace Module ");
        }
        

        // These run outside the try block, so they are cleared even when a release step above
        // threw.
        trcCmd = null;
        traceRes = null;
        trcMsgCenter = null;

        // rootNode is static, so detaching its children also empties any tree that another holder
        // of this node still shows.
        if(null != rootNode)
        {
            rootNode.removeAllChildren();
            rootNode = null;
        }

        trcNodeAreaContainerHide = null;
        trcSubNodeContainerHide = null;

        // The logged-out flag is set before the temp-file cleanup, which can block for up to
        // SLEEP_TIME while it waits for the cleaner thread.
        setIsLoginOutFlag(true);
        //确保残留的临时文件被删除
        protectedDelete();
    }

    //trashCollector清理线程被强制结束掉时进行
    private void protectedDelete()
    {
        // Acts only while the cleaner thread still runs: it signals the thread, waits at most 100
        // ms for it, and then deletes whatever files are left on the calling thread.
        if((null != deleteTrashFileThread) && deleteTrashFileThread.isAlive())
        {
            deleteTrashFileThreadFlag = true;

            try
            {
                deleteTrashFileThread.join(SLEEP_TIME);
            }
            catch(InterruptedException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }

            // trashFiles is non-null here because the thread is created only for a non-empty list;
            // exists() skips files the thread already removed.
            for(int i = 0, length = trashFiles.length; i < length; i++)
            {
                if(trashFiles[i].exists() && trashFiles[i].delete())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "com.huawei.ilmt.service.trace.traceui.TrcModule",
                        "private void protectedDelete()", trashFiles[i].toString());
                }
            }

            deleteTrashFileThread = null;
        }

        // Dropped in every case, so a later stop has nothing left to clean.
        trashFiles = null;
    }

    /**
     * 功能描述：将Trace服务停止，从界面上清除Trace
     */
    public void clear()
    {
        // unload the Trace module'menu
        if(!ConfUtil.isRunEmbeded() && (null != menuManager))
        {
            // Like stop, this unloads the dynamic menus, but it leaves every map and cached value
            // in place.
            menuManager.unloadDynamicMenus(MENU_PATH, MAIN_MENU);
        }

        if(null != taskMgrMap)
        {
            Iterator it = taskMgrMap.values().iterator();

            while(it.hasNext())
            {
                TraceTaskMgr taskMgr = (TraceTaskMgr)it.next();
                // The managers are destroyed but stay in taskMgrMap, so findTraceTaskMgr hands the
                // same destroyed instance back later.
                taskMgr.destroyTraceTaskMgr();
            }
        }
    }

    /**
     * 处理平台的公共事件
     *
     * @param iEventID 事件ID
     * @param param 事件参数
     */
    public void processCommonEvent(final int iEventID, final Object param)
    {
        // param arrives either as a bare LmtNEInfo or as an ArrayList [LmtNEInfo, port string].
        // Only the list form looks up a task manager, so every case that needs taskMgr does
        // nothing for a bare LmtNEInfo; case 52 uses neInfo from either form.
        String portNum = null;
        LmtNEInfo neInfo = null;
        TraceTaskMgr taskMgr = null;

        if(param instanceof LmtNEInfo)
        {
            neInfo = (LmtNEInfo)param;
        }
        else if(param instanceof ArrayList)
        {
            ArrayList exInfo = (ArrayList)param;

            // A list with fewer than two elements leaves neInfo and taskMgr null; elements of
            // other types cause a ClassCastException that is not caught.
            if(exInfo.size() >= 2)
            {
                neInfo = (LmtNEInfo)exInfo.get(0);
                portNum = (String)exInfo.get(1);
                // taskMgr is null when no manager has been created yet for this NE; the switch
                // checks for that before every use.
                taskMgr = (TraceTaskMgr)taskMgrMap.get(neInfo);
            }
        }

        // The event IDs come from the platform; each branch reacts only to the IDs listed.
        switch(iEventID)
        {
        case 11:
            // Reacts only when the event's port equals the port that PortCommMgr registers as
            // "BIN"; events for other ports are ignored.
            if(null != taskMgr && PortCommMgr.getInstance().getPort("BIN").equals(portNum))
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Trace] TrcModule",
                    "processCommonEvent",
                    "port 6006 disconnected, invoke taskMgr.invalidateAllTask()");
                taskMgr.invalidateAllTask();
            }
            break;

        case 13:
            if(null != taskMgr)
            {
                // The destroyed manager stays in taskMgrMap here, unlike case 52, which also
                // removes it.
                taskMgr.destroyTraceTaskMgr();
            }

            break;

        case 14:
            // Rebuilds the navigation tree and needs no NE or task manager.
            NaviTreeManager.getInstance().refresh();
            break;

        // Case 16 falls through to case 22 on purpose, so both events run the same re-login
        // handling.
        case 16:
            //no break
        case 22:
            if(null != taskMgr && PortCommMgr.getInstance().getPort("BIN").equals(portNum))
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Trace] TrcModule",
                    "processCommonEvent",
                    "port 6006 relogined, make recreateTrcace menuItem enabled");
                // Re-enables the recreate action in every case; tasks are recreated automatically
                // only when versionCfg.xml sets RecreateAllTask to true and at least one task
                // exists.
                taskMgr.enableRecreateAllTask();
                if(isRecreateAllTask && (0 < taskMgr.getTrcTaskCount()))
                {
                    taskMgr.recreateAllTraceTask();
                }                
            }
            break;       

        case 20:
        // Both IDs invalidate every task of the NE, whatever the port.
        case 66:
            if(null != taskMgr)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Trace] TrcModule",
                    "processCommonEvent",
                    "LMT is Disconnected from the NE, invoke taskMgr.invalidateAllTask()");
                taskMgr.invalidateAllTask();
            }

            break;

        case 52:
            // Removes and destroys the NE's manager and drops its trace command; correlatNEInfo
            // keeps its entry, so getTreeNode later returns the cached tree.
            taskMgr = (TraceTaskMgr)taskMgrMap.remove(neInfo);

            if(null != taskMgr)
            {
                taskMgr.destroyTraceTaskMgr();
            }

            trcCmdMap.remove(neInfo);

            //清除集成模式下已生成的定义的故障消息对象
            if(null != DefaultTraceMsgCenter.traceObjMap)
            {
                // traceObjMap is static, so this clears the parsed message objects of every NE,
                // not only the one removed.
                DefaultTraceMsgCenter.traceObjMap.clear();
            }

            break;

        // Trace needn't process other event now.
        default:
            break;
        }

        // Every event is logged, handled or not.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceModule",
            "processCommonEvent(int iEventID, Object param)",
            Integer.toString(iEventID));
    }

    /**
     * 界面是否单实例
     *
     * @param panelKey String
     *
     * @return boolean false多实例 true 单实例
     */
    public boolean isSingleInstancePanel(final String panelKey)
    {
        // Always returns false, whatever the key, so the framework may open several trace panels.
        return false;
    }

    /**
    * 功能描述：特殊处理Trace模块认证
    *
    * @param lmtNEInfo LmtNEInfo
    * @param strLicenseName String
    * @return boolean
    */
    private boolean hasTrcLicensed(final LmtNEInfo lmtNEInfo, final String strLicenseName)
    {
        // A null name counts as licensed. Otherwise the result is true only when the license info
        // returned for the name equals DefaultTraceMsgCenter.getLicenseInfo for the same NE.
        String strLicenseInfo = null;

        try
        {
            //没有配置License名称时认为有权限
            if(null == strLicenseName)
            {
                return true;
            }

            //License名称可用“|”分隔为两个名称，先取第一个，取不到再取第二个
            int i = strLicenseName.indexOf('|');

            // For "A|B", A is queried first and B only when A yields null; for "|B" the first name
            // is the empty string, and "A|" gives an empty second name.
            if((0 <= i))
            {
                String firstName = strLicenseName.substring(0, i);
                String lastName = strLicenseName.substring(i + 1);

                strLicenseInfo = ImapLoginMgr.getInstance().getLicenseInfo(lmtNEInfo, firstName);

                if(null == strLicenseInfo)
                {
                    strLicenseInfo = ImapLoginMgr.getInstance().getLicenseInfo(lmtNEInfo, lastName);
                }
            }
            else
            {
                strLicenseInfo = ImapLoginMgr.getInstance().getLicenseInfo(lmtNEInfo, strLicenseName);
            }
        }
        catch(Exception ex)
        {
            // A failed lookup is only logged; strLicenseInfo then keeps whatever it held, usually
            // null, and the check below decides.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] TrcModule");
        }

        //判断当前版本是否可以获取trace功能的licenseInfo
        if((null != strLicenseInfo) && (strLicenseInfo.equals(DefaultTraceMsgCenter.getLicenseInfo(lmtNEInfo))))
        {
            // A null license info or one that differs from the NE's expected value makes the
            // method return false.
            return true;
        }

        return false;
    }

    /**
    * Resource request and initialization.获取跟子节点隐藏的节点
    *
    * @param lmtNEInfo LmtNEInfo
    *
    * @return LmtTrcNaviTreeNode
    */
    public LmtTrcNaviTreeNode getHideLmtTrcNaviTreeNode(final LmtNEInfo lmtNEInfo)
    {
        // Returns null when getTreeNode has not run for the NE or when its traceinit file has no
        // hidden-node area.
        DescContainer[] subNodeContainerHide =
            (DescContainer[])getCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainerHide");

        if(null == subNodeContainerHide)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
                "public LmtTrcNaviTreeNode getHideLmtNaviTreeNode()",
                "trcSubNodeContainerHide is null.");

            return null;
        }

        // Only the first hidden container is used; its descname becomes the label of the single
        // returned node.
        LmtTrcNaviTreeNode trcSubNode =
            new LmtTrcNaviTreeNode(subNodeContainerHide[0].descname.getValue(), this, lmtNEInfo);

        return trcSubNode;
    }

    /**
    * Resource request and initialization.获取跟子节点隐藏的节点的子节点.
    *
    * @param lmtNEInfo LmtNEInfo
    *
    * @return LmtTrcNaviTreeNode[]
    */
    public LmtTrcNaviTreeNode[] getHideSubLmtTrcNaviTreeNode(final LmtNEInfo lmtNEInfo)
    {
        // There is no null check here, so callers must first get a non-null result from
        // getHideLmtTrcNaviTreeNode for the same NE, or a NullPointerException follows.
        DescContainer[] subNodeContainerHide =
            (DescContainer[])getCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainerHide");

        // One node per parameter item of the first hidden container; for example, three PARA
        // entries give an array of three nodes.
        LmtTrcNaviTreeNode[] subTrcSubNodes =
            new LmtTrcNaviTreeNode[subNodeContainerHide[0].getParasItemCount()];

        for(int i = 0; i < subTrcSubNodes.length; i++)
        {
            subTrcSubNodes[i] =
                new LmtTrcNaviTreeNode(subNodeContainerHide[0].getParasItemValue(i), this, lmtNEInfo);
        }

        return subTrcSubNodes;
    }

    /**
     * 功能描述：创建Trace选择树的根节点
     *
     * @return  LmtTrcNaviTreeNode
     */
    public LmtTrcNaviTreeNode addNaviTreeNode(final LmtNEInfo lmtNEInfo)
    {
        // Both containers come from the per-NE cache that getTreeNode filled just before calling
        // this method.
        AreaDescContainer nodeAreaContainer =
            (AreaDescContainer)getCorrelationNEInfo(lmtNEInfo, "TrcNodeAreaContainer");

        DescContainer[]   subNodeContainer =
            (DescContainer[])getCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainer");

        // The NE check runs after the lookups; those simply return null for an unknown or null NE.
        if((null == lmtNEInfo) || (null == nodeAreaContainer))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "public LmtTrcNaviTreeNode addNaviTreeNode(LmtNEInfo lmtNEInfo)",
                "lmtNEInfo or trcNodeAreaContainer is null.");

            return null;
        }

        // rootNode is static, so the tree is built only when no tree exists yet or the existing
        // one belongs to another NE; asking twice for the same NE returns the same node.
        if((null == rootNode) || ((null != rootNode) && !rootNode.lmtNEInfo.equals(lmtNEInfo)))
        {
            rootNode = new LmtTrcNaviTreeNode(nodeAreaContainer.areaname.getValue(), this, lmtNEInfo);

            // The group count comes from the area container, while the loop indexes
            // subNodeContainer, so the two must have the same length.
            int outCount = nodeAreaContainer.getDescContainerCount();
            // A new list is used so that the list stored earlier for another NE stays unchanged.
            trcLeafNodeList = new ArrayList(DEFAULT_CAPCITY);

            for(int i = 0; i < outCount; i++)
            {
                LmtTrcNaviTreeNode trcSubNode =
                    new LmtTrcNaviTreeNode(subNodeContainer[i].descname.getValue(), this, lmtNEInfo);
                // The list gets both group names and leaf names, which initCommonNode relies on
                // when it checks membership.
                trcLeafNodeList.add(subNodeContainer[i].descname.getValue());
                rootNode.add(trcSubNode);

                int innerCount = subNodeContainer[i].getParasItemCount();

                for(int j = 0; j < innerCount; j++)
                {
                    trcSubNode.add(new LmtTrcNaviTreeNode(
                            subNodeContainer[i].getParasItemValue(j), this, lmtNEInfo));
                    trcLeafNodeList.add(subNodeContainer[i].getParasItemValue(j));
                }
            }

            // Leaves only: list size minus the group count; for example, groups with 3 and 4 items
            // give 2 + 7 = 9 entries and a count of 9 - 2 = 7.
            trcLeafNodeCount = new Integer(trcLeafNodeList.size() - outCount);
            putCorrelationNEInfo(lmtNEInfo, "TrcLeafNodeCount", trcLeafNodeCount);
            putCorrelationNEInfo(lmtNEInfo, "TrcLeafNodeList", trcLeafNodeList);

            // A per-user commonTracesConf.xml lists the favourite trace types; initCommonNode may
            // then insert a common branch as the first child of the root.
            String fileName = new StringBuffer().append(LmtFrameworkUtilities.getUserSettingDir(
                        3, lmtNEInfo))
                .append("commonTracesConf.xml").toString();
            initCommonNode(LmtCommonTrcHelper.initCommonTrc(fileName));
        }

        return rootNode;
    }

    /**
     * private 方法，做为工具函数
     *
     * @param mod TRUE,使能Trace Review按钮
     *            FALSE,禁用Trace Review按钮
     */
    private void setTraceReviewBtnState(final boolean mod)
    {
        // Called only after initalTraceReview has looked up the toolbar; a missing manager or
        // button is logged and the state is left unchanged.
        if(null == toolbarManager)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
                "private void setTraceReviewBtnState(boolean mod)", "toolbarManager is null!");

            return;
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
            "setTraceReviewBtnState(boolean mod)",
            new StringBuffer().append("mod == ").append(mod).toString());

        ToolBarButton btn = toolbarManager.getToolBarButton(MAIN_TOOL, TOOL_GROUP,
                TOOL_TIP_TRACEREVIEW);

        if(null != btn)
        {
            btn.setEnabled(mod);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
                "setTraceReviewBtnState(boolean mod)",
                "The button of TraceReview in ToolBar is null!");
        }
    }

    /**
     * 显示TraceReview工具
     *
     */
    public void showTraceReviewTool()
    {
        // Builds a relative batch path from the UI language, for example
        // ./tracereview/trace_review_en.bat for an English locale.
        StringBuffer strCmd = new StringBuffer();
        strCmd.append(".").append(File.separator).append("tracereview").append(File.separator).append(
            "trace_review_").append(ResourceMng.getInstance().getLocale().getLanguage())
        .append(".bat");

        // Uses the framework's toolbar manager, not the toolbarManager field, so it works even
        // when initalTraceReview did not obtain one; without the button nothing is launched.
        ToolBarButton traceReviewbtn = FrameworkUtilities.getToolbarManager()
                .getToolBarButton(MAIN_TOOL, TOOL_GROUP, TOOL_TIP_TRACEREVIEW);

        if(null == traceReviewbtn)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkManager",
                "showTraceReviewTool",
                "Failed to get TraceReview toolbar button");

            return;
        }

        // With a threshold of MULTICLICKT_HRESHHOLD_TIME (1000 ms), the button ignores further
        // presses within one second, so a double click launches one tool.
        traceReviewbtn.setMultiClickThreshhold(MULTICLICKT_HRESHHOLD_TIME);

        try
        {
            // Blocks the calling thread for PRESS_AND_WAIT (700 ms) before the launch; an
            // interrupt is logged and the launch goes ahead.
            Thread.sleep(PRESS_AND_WAIT);
        }
        catch(InterruptedException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkManager",
                "showTraceReviewTool",
                new StringBuffer().append(
                    "Thread.sleep(PRESS_AND_WAIT) failed ").append(ex.toString())
                .toString());
        }

        // The batch file runs on its own thread, so waiting for the process does not block the
        // caller.
        Thread appTracerReview = new BatAppThread(strCmd.toString());
        appTracerReview.start();
    }

    /**
     * 加载菜单与设置工具栏按钮的初始状态
     * 有些产品默认没有安装Trace-Reivew工具
     *
     */
    public void initalTraceReview()
    {
        // When versionCfg disables the review tool, the method returns here: no commands, menus or
        // toolbar groups are loaded and menuManager stays null.
        isShowTraceReviewIcon = parseVersionCfg();

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
            "initalTraceReview()",
            new StringBuffer().append("isShowTraceReviewIcon is ").append(Boolean.toString(isShowTraceReviewIcon)).toString());

        if(!isShowTraceReviewIcon)
        {
            return;
        }

        // Loads the same security commands that initTraceMenuCommand also loads during initialize.
        CommandManager.getInstance().loadSecurityCommands(COMMAND_PATH, "trace");

        try
        {
            // A failed lookup is only logged; each step below checks its manager for null before
            // using it.
            menuManager = (MenuManager)getLocalReference("mainmenumanager");
            toolbarManager = (ToolbarManager)getLocalReference("maintoolbarmanager");
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TrcModule",
                "initalTraceReview", e.toString());
        }

        if(null != menuManager)
        {
            // These dynamic menus are the ones that stop and clear unload with the same MENU_PATH
            // and MAIN_MENU.
            menuManager.loadDynamicMenus(MENU_PATH, MAIN_MENU);
        }

        ToolBarButton btn = null;

        if(null != toolbarManager)
        {
            toolbarManager.loadDynamicToolbarGroup(TOOLBAR_PATH, MAIN_TOOL);

            btn = toolbarManager.getToolBarButton(MAIN_TOOL, TOOL_GROUP, TOOL_TIP_TRACEREVIEW);
        }

        if(null != btn)
        {
            // The tooltip comes from TraceRes, and the button is enabled only when the toolbar
            // group actually provided it.
            btn.setToolTipText(traceRes.tracereviewBar);
            setTraceReviewBtnState(true);
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcModule",
            "initalTraceReview(boolean isShow)",
            "End of the method.");
    }

    /**
     * 根据产品名称过滤相应的跟子节点名称
     *
     * @param lmtNEInfo LmtNEInfo
     * @param strFilterProductState String
     *
     * @return LmtTrcNaviTreeNode
     */
    private LmtTrcNaviTreeNode addNodeByProductState(final LmtNEInfo lmtNEInfo,
        final String strFilterProductState)
    {
        // Builds the same tree as addNaviTreeNode but skips every group whose name starts with
        // strFilterProductState; a prefix test means the filter "CDMA" drops "CDMA..." groups but
        // keeps "WCDMA..." ones.
        AreaDescContainer nodeAreaContainer =
            (AreaDescContainer)getCorrelationNEInfo(lmtNEInfo, "TrcNodeAreaContainer");
        DescContainer[] subNodeContainer =
            (DescContainer[])getCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainer");
        
        if((null == lmtNEInfo) || (null == nodeAreaContainer))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "private LmtTrcNaviTreeNode addNodeByProductState(LmtNEInfo lmtNEInfo, String strFilterProductState)",
                "lmtNEInfo or trcNodeAreaContainer is null.");

            return null;
        }

        // Shares the static rootNode with addNaviTreeNode, so a tree already built for the same NE
        // is returned unfiltered, whichever method built it.
        if((null == rootNode) || ((null != rootNode) && !rootNode.lmtNEInfo.equals(lmtNEInfo)))
        {
            rootNode = new LmtTrcNaviTreeNode(nodeAreaContainer.areaname.getValue(), this, lmtNEInfo);

            int outCount = nodeAreaContainer.getDescContainerCount();
            // Starts at the total group count and loses one per skipped group, so it ends as the
            // number of groups kept.
            int tempCount = outCount;
            trcLeafNodeList = new ArrayList(DEFAULT_CAPCITY);

            for(int i = 0; i < outCount; i++)
            {
                if(subNodeContainer[i].descname.getValue().startsWith(strFilterProductState))
                {
                    --tempCount;

                    continue;
                }

                LmtTrcNaviTreeNode trcSubNode = new LmtTrcNaviTreeNode(subNodeContainer[i].descname.getValue(), this, lmtNEInfo);
                trcLeafNodeList.add(subNodeContainer[i].descname.getValue());
                rootNode.add(trcSubNode);

                int innerCount = subNodeContainer[i].getParasItemCount();
 
                for(int j = 0; j < innerCount; j++)
                {
                    trcSubNode.add(
                        new LmtTrcNaviTreeNode(subNodeContainer[i].getParasItemValue(j), this, lmtNEInfo));
                    trcLeafNodeList.add(subNodeContainer[i].getParasItemValue(j));
                }             
            }

            // For example, three groups with 5, 2 and 4 leaves where the first is filtered: the
            // list holds 2 names + 6 leaves = 8, tempCount is 2, so the leaf count is 6.
            trcLeafNodeCount = new Integer(trcLeafNodeList.size() - tempCount);
            putCorrelationNEInfo(lmtNEInfo, "TrcLeafNodeCount", trcLeafNodeCount);
            putCorrelationNEInfo(lmtNEInfo, "TrcLeafNodeList", trcLeafNodeList);

            String fileName = new StringBuffer().append(LmtFrameworkUtilities.getUserSettingDir(
                        3, lmtNEInfo))
                .append("commonTracesConf.xml").toString();
            initCommonNode(LmtCommonTrcHelper.initCommonTrc(fileName));
        }

        return rootNode;
    }

    /**
     * 工具函数，读取versionCfg中是否显示TraceReview工具的配置
     *
     * @return boolean
     */
    private boolean parseVersionCfg()
    {
        // Resolves ../../<strTrcJarPath>versionCfg, so strTrcJarPath must end with a separator; it
        // is the value that getTreeNode last stored in the field.
        String filePath = new StringBuffer().append("..").append(File.separatorChar).append(
            "..").append(File.separatorChar).append(strTrcJarPath).append(
            "versionCfg").toString();

        CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(filePath);

        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TrcModule",
                "private boolean parseXML()",
                new StringBuffer().append(" versionCfg.xml file not found and filePath =").append(filePath).toString());
        
            // A missing versionCfg file counts as "show the review tool".
            return true;
        }

        String isShow = styleInfo.getParasItemValue("MAIN", "showReviewTool", "trace");

        if(null == isShow)
        {
            isShow = "true";
        }

        // Only "false", in any letter case, hides the tool; a missing value or any other text,
        // such as "no", shows it.
        return !"false".equalsIgnoreCase(isShow);
    }

    /**
    * 根据trace来源名称，从相应的jar文件包中提取xml资源文件并读取相关的属性配置
    *
    * @param strTrcAdaptorResPath String 相对当前程序的路径
    */
    public void readTrcXmlFile(final String strTrcAdaptorResPath)
    {
        // Resolves ../../<strTrcAdaptorResPath>trace/resource/traceinit relative to the working
        // directory; the argument must end with a separator.
        CommStyleInfo info = null;
        StringBuffer  strBuf = new StringBuffer();
        strBuf.append("..");
        strBuf.append(File.separatorChar);
        strBuf.append("..");
        strBuf.append(File.separatorChar);
        strBuf.append(strTrcAdaptorResPath);
        strBuf.append("trace");
        strBuf.append(File.separatorChar);
        strBuf.append("resource");
        strBuf.append(File.separatorChar);
        strBuf.append("traceinit");

        try
        {
            // A null result, a non-numeric MAX_TRACE_TASK_NUM or a missing area throws and stops
            // the read; the fields not yet assigned keep the previous NE's values, and getTreeNode
            // then caches those for this NE.
            info = CommStyleManager.getInstance().getCommonStyleFile(strBuf.toString());

            // 获得Trace任务中trace任务的最大个数
            maxTrcTaskNum = Integer.parseInt(info.getParasItemValue("Trace",
                        "Trace Task Number", "MAX_TRACE_TASK_NUM"));

            // Maps each trace type name to its type ID, kept as a string and parsed by
            // getTrcTypeID.
            trcTypeMap = info.getParasItemHash("Trace", "Trace Type");

            ArrayList   arrayList = info.getAreaDescContainer(
                    "Trace").getDescContainer("Trace Type").getPARAS().getPARAArrayList();
            Iterator    itr = arrayList.iterator();

            while(itr.hasNext())
            {
                PARA para = (PARA)itr.next();
                // Builds the reverse lookup, type ID to name; a later PARA with the same value
                // overwrites an earlier one, and since this map is never replaced, entries from
                // earlier reads stay and the same map object is shared by every NE.
                trcNameMap.put(para.getValue(), para.getName());
            }

            // 获得Trace Node的关联容器
            trcNodeAreaContainer = info.getAreaDescContainer(TraceRes.getInstance().strTrcManager);
            // The second-level containers, one per group, in the order addNaviTreeNode places them
            // under the root.
            trcSubNodeContainer = trcNodeAreaContainer.getDescContainer();

            // 获取隐藏节点名称的Hash表
            trcHideNodeMap = info.getParasItemHash("Trace",
                    "Interface Trace Task");

            // 获得隐藏Trace Node的关联容器
            trcNodeAreaContainerHide = info.getAreaDescContainer(TraceRes.getInstance().strTraceHideNode);

            // The hidden-node area is optional. When it is absent, trcSubNodeContainerHide is
            // cleared.
            if(null != trcNodeAreaContainerHide)
            {
                trcSubNodeContainerHide = trcNodeAreaContainerHide.getDescContainer();
            }
            else
            {
                trcSubNodeContainerHide = null;
            }

            // 获取配置对话框类名的Hash表
            trcDlgClassNameMap = info.getParasItemHash("Trace",
                    "Trace Dialog");

            // 获取弹出菜单的Hash表
            trcMenuItemMap = info.getParasItemHash("Trace", "PopupMenu");
        }
        catch(Exception e)
        {
            // Any failure is only logged, so the caller goes on to cache whatever the fields now
            // hold.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Failed to read the config file");
        }
    }

    /**
     * Resource request and initialization.获取配置对话框类名表
     *
     * @return  Map
     */
    public Map getTrcDlgClassNameMap()
    {
        // The module-level map from the last traceinit read; the overload with an NE reads that
        // NE's cached copy.
        return trcDlgClassNameMap;
    }

    /**
     * Resource request and initialization.获取配置对话框类名表
     *
     * @return  Map
     */
    public Map getTrcDlgClassNameMap(final LmtNEInfo lmtNeInfo)
    {
        // Returns null when getTreeNode has not run for this NE.
        return (Map)getCorrelationNEInfo(lmtNeInfo, "TrcDlgClassNameMap");
    }

    /**
     * Resource request and initialization.获得跟节点号
     *
     * @param trcNodeName
     *            节点名称
     *
     * @return
     */
    public int getTrcTypeID(final String trcNodeName)
    {
        try
        {
            // An unknown name makes parseInt receive null and throw; that is caught, so 0 means
            // "not found" as well as a configured ID of 0.
            return Integer.parseInt((String)trcTypeMap.get(trcNodeName));
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] Failed to get the ID of the trace type.");
        }

        return 0;
    }

    /**
     * Resource request and initialization.获得跟节点号
     *
     * @param trcNodeName
     *            节点名称
     *
     * @return
     */
    public int getTrcTypeID(final LmtNEInfo lmtNeInfo, final String trcNodeName)
    {
        try
        {
            // Also returns 0 when the NE has no cache yet, because the null map throws inside the
            // try block.
            return Integer.parseInt((String)((Map)getCorrelationNEInfo(lmtNeInfo, "TrcTypeMap")).get(trcNodeName));
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] Failed to get the ID of the trace type.");
        }

        return 0;
    }

    /**
     * 功能描述：根据跟节点号，获得相应的跟节点的名称
     *
     * @param   lmtNeInfo      LmtNEInfo
     * @param   trcTypeID      String
     *
     * @return  String
     */
    public String getTrcNameByTypeID(final LmtNEInfo lmtNeInfo, final String trcTypeID)
    {
        try
        {
            // Returns null for an unknown ID, and "" when the NE has no cache yet.
            return (String)((Map)getCorrelationNEInfo(lmtNeInfo, "TrcNameMap")).get(trcTypeID);
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] Failed to get the trace name of the ID.");

            return "";
        }
    }

    /**
     * 功能描述：根据跟节点名称获取配置跟节点的对话框名称
     *
     * @param   nodeName     String
     *
     * @return  String
     */
    public String getTrcConfDlgNameByNodeName(final LmtNEInfo lmtNeInfo, final String nodeName)
    {
        try
        {
            // Returns null when the node has no dialog entry, and "" when the NE has no cache yet.
            return (String)((Map)getCorrelationNEInfo(lmtNeInfo, "TrcDlgClassNameMap")).get(nodeName);
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] Failed to get the trace config dialog name of the node name.");

            return "";
        }
    }

    /**
     * Resource request and initialization.获得菜单项的显示名称
     *
     * @param key
     *            菜单项描述
     *
     * @return
     */
    public String getTrcMenuItemName(final String key)
    {
        // Reads the module-level map without a null check, so it throws after stop has set the map
        // to null.
        return (String)trcMenuItemMap.get(key);
    }

    /**
     * Resource request and initialization.获得菜单项的显示名称
     *
     * @param key
     *            菜单项描述
     *
     * @return
     */
    public String getTrcMenuItemName(final LmtNEInfo lmtNeInfo, final String key)
    {
        // Not guarded: an NE without a cache causes a NullPointerException at the caller.
        return (String)((Map)getCorrelationNEInfo(lmtNeInfo, "TrcMenuItemMap")).get(key);
    }

    /**
     * 功能描述：获得Trace任务的设定最大值
     *
     * @return  int
     */
    public static int getMaxTrcTaskNum()
    {
        // A negative configured value is clamped to 0 in the shared field before it is returned.
        if(0 > maxTrcTaskNum)
        {
            maxTrcTaskNum = 0;
        }

        return maxTrcTaskNum;
    }

    /**
     * 功能描述：获得Trace任务的设定最大值
     *
     * @return  int
     */
    public int getMaxTrcTaskNum(final LmtNEInfo lmtNeInfo)
    {
        if(0 > maxTrcTaskNum)
        {
            maxTrcTaskNum = 0;
        }

        // The first call for an NE stores the current maxTrcTaskNum but returns the constant
        // MAXTrcTaskNum (64); later calls return the stored value. getTreeNode normally stores it
        // first, so this branch runs only for NEs that have not been set up.
        Integer maxTaskNumObj = (Integer)getCorrelationNEInfo(lmtNeInfo, "MaxTrcTaskNum");

        if(null == maxTaskNumObj)
        {
            putCorrelationNEInfo(lmtNeInfo, "MaxTrcTaskNum", new Integer(maxTrcTaskNum));

            return MAXTrcTaskNum;
        }
        else
        {
            return maxTaskNumObj.intValue();
        }
    }

    /**
     * 获取相关联的NE信息
     *
     * @param key String
     * @param lmtNeInfo LmtNEInfo
     *
     * @return Object
     */
    private Object getCorrelationNEInfo(final LmtNEInfo lmtNeInfo, final String key)
    {
        // correlatNEInfo holds NE -> (key -> value); null is returned both for an unknown NE and
        // for a missing key, and only the first case is logged.
        Map map = (Map)correlatNEInfo.get(lmtNeInfo);

        if(null != map)
        {
            return map.get(key);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "public Object getCorrelateNEInfo(LmtNEInfo lmtNEInfo,String key)",
                "NEInfo is null.");

            return null;
        }
    }

    /**
     * 功能描述：保存相关联的NE信息
     *
     * @param lmtNEInfo LmtNEInfo
     * @param key String
     * @param value Object
     *
     * @return Object
     */
    private Object putCorrelationNEInfo(final LmtNEInfo lmtNEInfo, final String key,
        final Object value)
    {
        Map map = null;

        // Creates the inner map on the first put for an NE; the return value is the key's previous
        // value, as Map.put gives it.
        if(correlatNEInfo.containsKey(lmtNEInfo))
        {
            map = (Map)correlatNEInfo.get(lmtNEInfo);

            return map.put(key, value);
        }
        else
        {
            map = new HashMap(0);
            correlatNEInfo.put(lmtNEInfo, map);

            return map.put(key, value);
        }
    }

    /**
     * Resource request and initialization.获取NEInfo
     *
     * @return LmtNEInfo
     */
    public LmtNEInfo[] getLmtNeInfo()
    {
        // Lists every NE that has any cached entry, in HashMap order.
        return (LmtNEInfo[])correlatNEInfo.keySet().toArray(new LmtNEInfo[0]);
    }

    /**
     * 获取NE对应的Trace选择树根节点
     *
     * @return  LmtNaviTreeNode
     */
    public LmtNaviTreeNode getTreeNode(final LmtNEInfo lmtNEInfo)
    {
        // A null NE is only logged; the method goes on, and later calls then fail.
        if(null == lmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)",
                "NEInfo is null.");
        }

        // Becomes the current NE for the menu actions and for initCommonNode, which reads this
        // field while the tree is built.
        this.lmtNEInfo = lmtNEInfo;

        // "LmtNeInfo" marks an NE as already set up; since it is stored before the build, a failed
        // build still counts as done and later calls return the cached root, which may be null.
        if(correlatNEInfo.containsKey(lmtNEInfo)
                && ((Map)correlatNEInfo.get(lmtNEInfo)).containsKey("LmtNeInfo"))
        {
            return (LmtNaviTreeNode)getCorrelationNEInfo(lmtNEInfo,
                "TraceTreeRootNode");
        }

        putCorrelationNEInfo(lmtNEInfo, "LmtNeInfo", lmtNEInfo);

        // These locals shadow the field of the same name; the field is updated from them
        // explicitly on the next lines.
        String   strTrcJarPath = null;
        String   strTrcAdaptorPath = null;
        // 获取与之关联的Jar包路径
        strTrcJarPath = getAdaptorPath(lmtNEInfo);
        // Stored in the field so that parseVersionCfg and adapterPath see this NE's path.
        this.strTrcJarPath = strTrcJarPath;

        putCorrelationNEInfo(lmtNEInfo, "TrcJarPath", strTrcJarPath);

        // 根据Jar包获取resource的路径
        strTrcJarPath = ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType).getVersionByID(lmtNEInfo.neVersion).getRelativeVerPath();
        // The resource path comes from the product and version registered in the plugin manager,
        // not from the path found above; readTrcXmlFile then fills the module fields from it.
        strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(strTrcJarPath);
        //读取Jar包相关数据
        readTrcXmlFile(strTrcAdaptorPath);

        // 保存数据
        putCorrelationNEInfo(lmtNEInfo, "MaxTrcTaskNum",
            new Integer(maxTrcTaskNum));
        // These entries refer to the objects that readTrcXmlFile just left in the fields;
        // trcNameMap is the same map object for every NE.
        putCorrelationNEInfo(lmtNEInfo, "IsShowTraceReview",
            isShowTraceReviewIcon ? Boolean.TRUE : Boolean.FALSE);
        putCorrelationNEInfo(lmtNEInfo, "TrcTypeMap", trcTypeMap);
        putCorrelationNEInfo(lmtNEInfo, "TrcNameMap", trcNameMap);
        putCorrelationNEInfo(lmtNEInfo, "TrcNodeAreaContainer",
            trcNodeAreaContainer);
        putCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainer",
            trcSubNodeContainer);
        putCorrelationNEInfo(lmtNEInfo, "TrcHideNodeMap", trcHideNodeMap);
        putCorrelationNEInfo(lmtNEInfo, "TrcNodeAreaContainerHide",
            trcNodeAreaContainerHide);
        putCorrelationNEInfo(lmtNEInfo, "TrcSubNodeContainerHide",
            trcSubNodeContainerHide);
        putCorrelationNEInfo(lmtNEInfo, "TrcDlgClassNameMap", trcDlgClassNameMap);
        putCorrelationNEInfo(lmtNEInfo, "TrcMenuItemMap", trcMenuItemMap);

        // The version name comes from the online entry and stays null when none exists, which
        // sends HLR elements to the standard tree too.
        String   strVersionName = (null != CommunicateUtil.getOnlineEntry(lmtNEInfo)) ? CommunicateUtil.getOnlineEntry(lmtNEInfo).versionName : null;
        
        LmtNaviTreeNode retNode = null;
        
        try 
        {
            // For an HLR NE the version name picks the filter. For example, "V1_CDMA" has "_CDMA"
            // at index 2, so groups starting with "WCDMA" are dropped; "V1_WCDMA" drops groups
            // starting with "CDMA"; a match only at index 0 counts as no match.
            if((HLR_TYPE == lmtNEInfo.neType) && (null != strVersionName))
            {        
                if(0 < strVersionName.indexOf("_CDMA"))
                {
                    retNode = addNodeByProductState(lmtNEInfo, "WCDMA");
                    putCorrelationNEInfo(lmtNEInfo, "TraceTreeRootNode", retNode);
                }
                else if(0 < strVersionName.indexOf("_WCDMA"))
                {
                    retNode = addNodeByProductState(lmtNEInfo, "CDMA");
                    putCorrelationNEInfo(lmtNEInfo, "TraceTreeRootNode", retNode);
    
                }
                else
                {
                    retNode = addNodeByProductState(lmtNEInfo, "hlr");
                    putCorrelationNEInfo(lmtNEInfo, "TraceTreeRootNode", retNode);
                }
            }
            else // 根据配置文件标准的节点
            {
                retNode = addNaviTreeNode(lmtNEInfo);
                putCorrelationNEInfo(lmtNEInfo, "TraceTreeRootNode", retNode);
            }
        }
        catch(Exception e)
        {
            // The root is not cached on failure, so every later call for this NE returns null from
            // the cache.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Getting tree node fail, and return null");
            
            return null;
        }
        
        return retNode;
    }

    /**
     * 功能描述：获取Trace树节点对应的面板
     *
     * @return  JPanel
     */
    public JPanel getTreePanel(final LmtNEInfo lmtNEInfo)
    {
        // Always null; trace panels are reached through getModulePanel instead.
        return null;
    }

    public JPanel getModulePanel(final LmtNEInfo lmtNEInfo, final String trcNodeName, Object object)
    {
        // Opens the configuration dialog; the dialog code then sets the static blOkAction,
        // blFinished and blSucess flags that the steps below read.
        boolean flag = showTrcDlg(lmtNEInfo, trcNodeName, object);

        if(false == flag)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String trcNodeName, Object object)",
                "Show the Trace Dialog fail.");
        }

        // 等待配置窗口处理结束
        try
        {
            // Polls every 100 ms only while OK has been pressed and processing has not finished;
            // when OK was not pressed, the loop is skipped at once.
            while(!blFinished && blOkAction)           
            {
                Thread.sleep(100);
            }   
        }
        catch(InterruptedException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }

        // 如果点击了确认按钮，才显示多配置表格面板
        if(blOkAction && blSucess)
        {
            // 变量初始化
            blFinished = false;
            // All three flags are reset only on this successful path; after an OK whose processing
            // failed, blOkAction and blFinished stay set for the next call.
            blOkAction = false;
            blSucess = false;
            // 只有新增跟踪一个时，currentPanelKey值不为空
            // 否则取最后一个Panel面板
            if(1 == integrationShowingPanelList.size())
            {
                // With one new panel, the one stored under currentPanelKey is returned; when that
                // key is not in integrationMap the method falls through to null.
                if(integrationMap.containsKey(currentPanelKey))
                {
                    return (JPanel)integrationMap.get(currentPanelKey);
                }
            }
			else if(1 < integrationShowingPanelList.size())
			{
				// With N panels, the first N-1 are added to the integration frame here and the
				// last is returned; for example, keys k0, k1, k2 add k0 and k1 and return k2. The
				// list is not cleared here.
				for (
					int iLoop = 0, 
					na = integrationShowingPanelList.size() - 1; 
					iLoop < na; 
					iLoop ++)
				{
                    ImapIntegrateModule.getLmtEmsIntegration()								
						.addModulePanel(
							lmtNEInfo,
							(LmtModulePanel)integrationMap.get(
								integrationShowingPanelList.get(iLoop)));
						
				}			
				
				return (JPanel) integrationMap.get(integrationShowingPanelList.get(integrationShowingPanelList.size() - 1));
			}
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
            "public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String trcNodeName, Object object)",
            "Getting module panel is null.");

        // Reached when OK was not pressed, processing failed, or no panel was registered.
        return null;
    }

    /**
     * 获取跟子节点所对应配置跟子节点的模式对话框
     *
     * @param lmtNEInfo LmtNEInfo
     * @param nodeName String
     * @param object Object
     *
     * @return JDialog
     */
    public JDialog getModuleDialog(final LmtNEInfo lmtNEInfo, final String nodeName, Object object)
    {
        // Always null; trace dialogs are opened through showTrcDlg.
        return null;
    }

    /**
    * trace模块界面是否单实例
    *
    * @param panelName String
    *
    * @return boolean
    */
    public boolean isSinglePanelInstance(final String panelName)
    {
        // Always false, matching isSingleInstancePanel.
        return false;
    }

    /**
     * 从其他模块启动指定的跟踪任务
     *
     * @param lmtNEInfo LmtNEInfo
     * @param nodeName String
     * @param object Object
     */
    public void activateModuleWindow(final LmtNEInfo lmtNEInfo, final String nodeName,
        final Object object)
    {
        // Creates the NE's task manager when it does not exist yet, then lets the manager's own
        // trace command start the task named by nodeName.
        TraceTaskMgr  mgr = findTraceTaskMgr(lmtNEInfo);
        mgr.getTraceCommand().getTraceInterface()
        .startTraceFromAnotherModule(lmtNEInfo, 
            mgr, 
            nodeName, 
            object);
    }

    /**
     * 获取NE对应的适配版本路径
     *
     * @return String
     */
    public String getAdaptorPath(final LmtNEInfo lmtNEInfo)
    {
        // Delegates to VersionPathManager; getTreeNode stores the result per NE under
        // "TrcJarPath".
        return VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
    }

    /**
     * adapterPath
     *
     * @return String
     */
    public String adapterPath()
    {
        // The path for the NE that getTreeNode handled last, or null before the first call.
        return strTrcJarPath;
    }

    /**
    * 功能描述：特殊处理Trace模块认证
    *
    * @return boolean
    */
    public boolean hasTrcLicensed(final LmtNEInfo lmtNEInfo)
    {
        // The license name comes from the NE's TraceCommand, so a TraceCommand may be created as a
        // side effect.
        String strLicenseName = getTraceCommand(lmtNEInfo).getTraceInterface()
                .getTraceLicenseName();

        if(!hasTrcLicensed(lmtNEInfo, strLicenseName))
        {
        
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                "public boolean hasTrcLicensed(LmtNEInfo lmtNEInfo)",
                "There is not listencer to open trace task.");

            return false;
        }

        return true;
    }

    /**
     * 调用配置跟节点的对话框
     *
     * @param lmtNEInfo LmtNodeImpl
     * @param trcNodeName String
     *
     * @return boolean
     */
    public boolean showTrcDlg(final LmtNEInfo lmtNEInfo, final String trcNodeName,
        Object object)
    {
        // Set on every call, even one refused for lack of a license.
        isShowTrcDlg = true;
        boolean isSupportOffLine = NaviTreeManager.getInstance().isSupportOffLine();

        // Standalone mode checks the license only when offline use is not supported and the login
        // status is 3; embedded mode checks it whenever offline use is not supported.
        if(!ConfUtil.isRunEmbeded())
        {
            // 只有在非离线支持的情况下，才根据权限判断是否启动跟换配置窗口
            if(!isSupportOffLine && ImapLoginMgr.getInstance().getStatus() == 3)
            {
				String strLicenseName = getTraceCommand(lmtNEInfo)
						.getTraceInterface()
						.getTraceLicenseName();

				if (!hasTrcLicensed(lmtNEInfo, strLicenseName))
				{
					OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
							traceRes.strLicenseNotExist);

					return false;
				}
			}

            // Standalone mode drops the caller's argument, so XML dialogs always go through
            // showAdaptorDialog and board parameters are used only in embedded mode.
            object = null;
        }
        else
        {
            if(!isSupportOffLine)
            {
                String strLicenseName = getTraceCommand(lmtNEInfo).getTraceInterface()
                        .getTraceLicenseName();

                if(!hasTrcLicensed(lmtNEInfo, strLicenseName))
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        traceRes.strLicenseNotExist);

                    return false;
                }
            }
        }
        
        // The task manager is created before the dialog is resolved, so even a failed dialog
        // leaves a manager in taskMgrMap.
        TraceTaskMgr taskMgr = findTraceTaskMgr(lmtNEInfo);        
        // Dialog classes load through the trace command's dynamic class loader, so they may come
        // from the adaptor jar rather than the application class path.
        ClassLoader loader = getTraceCommand(lmtNEInfo).getDynClassLoader();
        this.trcNodeName = trcNodeName;
        // Throws a NullPointerException outside any try block when getTreeNode has not cached the
        // dialog map for this NE.
        className = (String)getTrcDlgClassNameMap(lmtNEInfo).get(trcNodeName);

        // The suffix test uppercases first, so "Foo.xml" and "Foo.XML" both go to the XML builder;
        // a null name takes the reflection branch and returns false.
        if((null == className) || !className.toUpperCase().endsWith(XML))
        {
            try
            {
                Class         dlg = null;

                if(null != className)
                {
                    // 现在这种方法弹出的是老的对话框
                    dlg = loader.loadClass(className);

                    // The dialog class must declare a public constructor (TraceTaskMgr, String,
                    // short); the type ID is narrowed to short, so 300 stays 300 but 70000 becomes
                    // 4464.
                    Class[]  types =
                    {
                        TraceTaskMgr.class,
                        String.class,
                        Short.TYPE
                    };

                    Constructor   cons = dlg.getConstructor(types);
                    Object[] args =
                    {
                        taskMgr, trcNodeName,
                        new Short((short)getTrcTypeID(lmtNEInfo, trcNodeName))
                    };

                    // The created object must be a JDialog, otherwise the cast throws and the
                    // catch returns false.
                    JDialog trcDlg = (JDialog)cons.newInstance(args);
                    showTrcDlg(trcDlg);

                    return true;
                }
                else
                {
                    // A node without a configured dialog class is only logged and reported as
                    // false.
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append(LINE_SEPARATOR);
                    strBuf.append("Error : ");
                    strBuf.append(trcNodeName);
                    strBuf.append(" dialog class is not found in trcDlgClassNameMap!");

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcModule",
                        "public boolean showTrcDlg(LmtNEInfo lmtNEInfo, String trcNodeName)",
                        strBuf.toString());
                }

                return false;
            }
            catch(Exception ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Show trace dialog fial.");    

                return false;
            }            
        }
        else // 新的使用xml定制的对话框
        {
            try
            {
                // A null object shows the adaptor dialog directly; otherwise object must be a
                // HashMap whose "boardParas" entry is itself a HashMap, or the cast throws.
                if(null == object)
                {
                    BuilderManager.showAdaptorDialog(lmtNEInfo, className, FrameworkUtilities.getMainFrame(),                    
                        new Object[] 
                            { taskMgr, trcNodeName,
                            new Short((short)getTrcTypeID(lmtNEInfo, trcNodeName)) });
                }
                else
                {
                    BuilderDialog dlg = BuilderManager.createDialog(lmtNEInfo, className, FrameworkUtilities.getMainFrame(),                    
                        new Object[] 
                            { taskMgr, trcNodeName,
                            new Short((short)getTrcTypeID(lmtNEInfo, trcNodeName)) }, 
                            (HashMap)((HashMap)object).get("boardParas"));
                    
                    if(null != dlg)
                        dlg.show();
                }
            }
            catch(Exception ex)
            {
                // Failures in the XML branch are only logged, and the method still returns true.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Show trace dialog fail.");    
            }
        }  
        
        return true;    
    }

    /**
     * 获得跟配置对话框的类名称
     *
     * @return String
     */
    public String getTrcClassName()
    {
        // The class name resolved by the last showTrcDlg call, or null before any call.
        return className;
    }

    /**
     * 获得跟配置对话框的类名称
     *
     * @param trcNodeName String
     *
     * @return String
     */
    public String getTrcClassName(final String trcNodeName)
    {
        // Once a name is cached, it is returned for every node name, not just the one that set it.
        if(null != className)
        {
            return className;
        }

        // Uses the module-level map, that is, the one from the last traceinit read, not a per-NE
        // copy.
        className = (String)trcDlgClassNameMap.get(trcNodeName);

        return className;
    }

    /**
     * 获得跟配置对话框的类名称
     *
     * @param lmtNEInfo LmtNEInfo
     * @param trcNodeName String
     *
     * @return String
     */
    public String getTrcClassName(final LmtNEInfo lmtNEInfo, final String trcNodeName)
    {
        if(null != className)
        {
            return className;
        }

        // Throws when the NE has no cached dialog map, because the map returned by the lookup is
        // used unchecked.
        className = (String)getTrcDlgClassNameMap(lmtNEInfo).get(trcNodeName);

        return className;
    }

    /**
     * 功能描述：作为工具函数，用于显示Trace配置的相关对话框
     *
     * @param   trcDlg      JDialog
     */
    private void showTrcDlg(final JDialog trcDlg)
    {
        // Packs first so that getSize reports the preferred size used for centering.
        trcDlg.pack();
        trcDlg.setResizable(false);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a new Dimension, so clamping it below moves only the position; the
        // dialog keeps its packed size.
        Dimension dim2 = trcDlg.getSize();

        //处理在很低的分辨率下，dialog显示不正常
        if(dim2.height > dim.height)
        {
            dim2.height = dim.height;
        }

        if(dim2.width > dim.width)
        {
            dim2.width = dim.width;
        }

        // Centers using the clamped size; for example, an 800x600 screen and a 900x500 dialog give
        // a width of 800, hence x = 0 and y = 50.
        trcDlg.setLocation((dim.width - dim2.width) / 2,
            (dim.height - dim2.height) / 2);
        trcDlg.show();
    }

    /**
     * 包内API，供Trace模块内部使用，Task模块
     *
     * @return HashMap
     */
    public HashMap getTrcHideNodeMap()
    {
        // Module-level map from the last traceinit read; the overload with an NE returns the
        // per-NE copy.
        return trcHideNodeMap;
    }

    /**
     * 包内API，供Trace模块内部使用，Task模块
     *
     * @param lmtNeInfo LmtNEInfo
     *
     * @return HashMap
     */
    public HashMap getTrcHideNodeMap(final LmtNEInfo lmtNeInfo)
    {
        return (HashMap)getCorrelationNEInfo(lmtNeInfo, "TrcHideNodeMap");
    }

    /**
    * 包内API，供Trace模块内部使用，Task模块.获取Trace选择树上叶子节点列表
    *
    * @param lmtNeInfo LmtNEInfo
    *
    * @return List
    */
    public List getTrcLeafNodeList(final LmtNEInfo lmtNeInfo)
    {
        // Null until getTreeNode has built the tree for this NE; the list mixes group names and
        // leaf names.
        return (List)getCorrelationNEInfo(lmtNeInfo, "TrcLeafNodeList");
    }

    /**
     * 包内API，供Trace模块内部使用，Task模块.获取Trace选择树上叶子节点个数
     *
     * @param lmtNeInfo LmtNEInfo
     *
     * @return int
     */
    public int getTrcLeafNodeCount(final LmtNEInfo lmtNeInfo)
    {
        // Unboxes without a check, so it throws a NullPointerException for an NE whose tree has
        // not been built.
        return ((Integer)getCorrelationNEInfo(lmtNeInfo, "TrcLeafNodeCount")).intValue();
    }

    public HashMap getNodeIDAndNeID()
    {
        // Always returns null.
        return null;
    }

    /**
     * 包内API，供Trace模块内部使用，Task模块，用于获取每个LMT的Trace任务管理器
     *
     * @param lmtNeInfo LmtNEInfo
     *
     * @return TraceTaskMgr
     */
    public TraceTaskMgr findTraceTaskMgr(final LmtNEInfo lmtNeInfo)
    {
        // Also makes lmtNeInfo the current NE; one manager is created per NE with that NE's task
        // limit and reused afterwards, with keys compared by LmtNEInfo equals and hashCode.
        lmtNEInfo = lmtNeInfo;
        TraceTaskMgr traceTaskMgr = null;

		if(!taskMgrMap.containsKey(lmtNeInfo)) {
			traceTaskMgr = new TraceTaskMgr(this, lmtNeInfo, lmtFramework,
					getMaxTrcTaskNum(lmtNeInfo));
			taskMgrMap.put(lmtNeInfo, traceTaskMgr);			
		}

		else {
			traceTaskMgr = (TraceTaskMgr) taskMgrMap.get(lmtNeInfo);			
		}

        return traceTaskMgr;
    }

    /**
     * 包内API，供Trace模块内部使用，每个NE对应的Trace操作接口只有一个
     *
     * @return TraceCommand
     */
    public TraceCommand getTraceCommand(final LmtNEInfo lmtNEInfo)
    {
        // Embedded mode keeps one TraceCommand per NE in trcCmdMap, and trcCmd always points to
        // the one used last.
        if(ConfUtil.isRunEmbeded()) // 如果是集成框架定制模式
        {
            if(null == trcCmd)
            {
                trcCmd = new TraceCommand(lmtNEInfo, lmtFramework);
                trcCmdMap.put(lmtNEInfo, trcCmd);

                return trcCmd;
            }

            // When the current command has no NE, it is reused as it stands for whatever NE is
            // requested.
            LmtNEInfo   neInfo = trcCmd.getNeInfo();

            if((null != neInfo) && (!neInfo.equals(lmtNEInfo)))
            {
                // 查找与该NE绑定的TraceCommand
                if(trcCmdMap.containsKey(lmtNEInfo))
                {
                    trcCmd = (TraceCommand)trcCmdMap.get(lmtNEInfo);
                }
                else
                {
                    trcCmd = new TraceCommand(lmtNEInfo, lmtFramework);
                    trcCmdMap.put(lmtNEInfo, trcCmd);
                }
            }

            return trcCmd;
        }
        else // 如果是独立框架
        {
            // Standalone mode keeps a single command for the whole module, built for the first NE
            // asked and returned for any later NE; trcCmdMap is not used.
            if(null == trcCmd)
            {
                trcCmd = new TraceCommand(lmtNEInfo, lmtFramework);
            }

            return trcCmd;
        }
    }

    /**
     * 是否已退出登录
     *
     * @return boolean
     */
    public boolean getIsLoginOutFlag()
    {
        return isLoginOutFlag;
    }

    /**
     * 设置是否已退出登录
     *
     * @param isLoginOutFlag boolean
     */
    public void setIsLoginOutFlag(final boolean isLoginOutFlag)
    {
        this.isLoginOutFlag = isLoginOutFlag;
    }

    /**
     * 清空Trace面板list
     */
    public void clearIntegrationShowingPanel()
    {
        // getModulePanel reads this list without clearing it, so callers clear it before
        // collecting a new batch of panels.
        integrationShowingPanelList.clear();
    }

    /**
     * 集成模式下，增加新的跟踪面板
     * @param strKey String
     */
    public void addIntegrationShowingPanel(final String strKey)
    {
        // The order of addition decides which panel getModulePanel returns: the last key added.
        integrationShowingPanelList.add(strKey);
    }

    /**
     * 加载Trace-Menu,增加menuListener
     */
    private void initTraceMenuCommand()
    {
        // Runs only outside embedded mode; it loads the same command set as initalTraceReview.
        CommandManager.getInstance().loadSecurityCommands(COMMAND_PATH, "trace");

        try
        {
            // Overwrites any menuManager set by initalTraceReview; after a failed lookup the menu
            // is simply not set up.
            menuManager = (MenuManager)getLocalReference("mainmenumanager");
        }
        catch(ModuleManagementException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TrcModule",
                "initTraceMenu()", e.toString());
        }

        if(null != menuManager)
        {
            // Loads the static menus and adds the trace submenu; stop and clear unload only the
            // dynamic menus.
            menuManager.loadMenus(MENU_PATH, MAIN_MENU);
            menuManager.addMenu(MAIN_MENU, TRACE_PRIVATE);
            traceMenu = menuManager.getMenu(MAIN_MENU, TRACE_PRIVATE);

            if(null != traceMenu)
            {
                // Trace菜单永远可用
                traceMenu.setEnabled(true);
                // All five items are looked up by command key; setMenuEnable dereferences each
                // one, so the menu configuration must define all five.
                stopAllMenuItem = (JMenuItem)menuManager.getMenuItem(MAIN_MENU,
                        TRACE_PRIVATE, "PauseAllTraceTask");
                restartAllMenuItem = (JMenuItem)menuManager.getMenuItem(MAIN_MENU,
                        TRACE_PRIVATE, "RestartAllTraceTask");
                clearAllMenuItem = (JMenuItem)menuManager.getMenuItem(MAIN_MENU,
                        TRACE_PRIVATE, "ClearAllTaskMessage");
                closeAllMenuItem = (JMenuItem)menuManager.getMenuItem(MAIN_MENU,
                        TRACE_PRIVATE, "CloseAllTraceTask");
                saveAllMenuItem = (JMenuItem)menuManager.getMenuItem(MAIN_MENU,
                        TRACE_PRIVATE, "SaveAllTraceTask");
                // Every item starts disabled; the listener enables the ones that apply each time
                // the menu opens.
                setMenuEnable(false);
                traceMenu.addMenuListener(new MenuListener()
                {
                    public void menuCanceled(final MenuEvent e)
                    {
                    }

                    public void menuDeselected(final MenuEvent e)
                    {
                    }

                    // Recomputes the state on every opening for the current NE: everything is
                    // disabled first, then each item is enabled when at least one task allows it.
                    public void menuSelected(final MenuEvent e)
                    {
                        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);
                        setMenuEnable(false);

                        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                                "pauseAllTraceTask()", "trcTaskMgr is null");

                            return;
                        }

                        TraceTask[] tasks = trcTaskMgr.getAdminTraceTask();

                        DefaultTrcPanelAdaptor trcPanelAdaptor = null;
                        // Stop-all is enabled as soon as one task's panel adaptor allows stopping;
                        // the loop ends at the first match.
                        for(int i = 0; i < tasks.length; i++)
                        {
                            if(null != tasks[i])
                            {
                                trcPanelAdaptor = tasks[i].getTrcPanelAdaptor();

                                if((null != trcPanelAdaptor)
                                        && trcPanelAdaptor.isStopTrcTaskItemEnable())
                                {
                                    stopAllMenuItem.setEnabled(true);

                                    break;
                                }
                            }
                        }

                        // Restart-all follows the same rule, using the adaptor's restart state
                        // instead.
                        for(int i = 0; i < tasks.length; i++)
                        {
                            if(null != tasks[i])
                            {
                                trcPanelAdaptor = tasks[i].getTrcPanelAdaptor();

                                if((null != trcPanelAdaptor)
                                        && trcPanelAdaptor.isRestartTrcTaskItemEnable())
                                {
                                    restartAllMenuItem.setEnabled(true);

                                    break;
                                }
                            }
                        }

                        // Clear-all and save-all are enabled together when any task has messages
                        // in its table.
                        for(int i = 0; i < tasks.length; i++)
                        {
                            if((null != tasks[i]) && tasks[i].hasTrcMsgInTable())
                            {
                                clearAllMenuItem.setEnabled(true);
                                saveAllMenuItem.setEnabled(true);

                                break;
                            }
                        }

                        // Close-all needs only one existing task; this count is always positive
                        // here, since the early return above handles zero.
                        if((0 < trcTaskMgr.getTrcTaskCount()))
                        {
                            closeAllMenuItem.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置所有Trace菜单项的使能状态
     *
     * @param isEnable 是否使能
     */
    private void setMenuEnable(final boolean isEnable)
    {
        stopAllMenuItem.setEnabled(isEnable);
        restartAllMenuItem.setEnabled(isEnable);
        clearAllMenuItem.setEnabled(isEnable);
        closeAllMenuItem.setEnabled(isEnable);
        saveAllMenuItem.setEnabled(isEnable);
    }

    /**
    * 根据每个lmtNode获取TraceTaskMgr
    *
    * @param lmtNeInfo LMT节点
    *
    * @return TraceTaskMgr
    */
    private TraceTaskMgr getTraceTask(final LmtNEInfo lmtNeInfo)
    {
        // Unlike findTraceTaskMgr, this never creates a manager; it returns null for an NE without
        // one, and also after stop.
        TraceTaskMgr traceTaskMgr = null;

        if((null != taskMgrMap) && taskMgrMap.containsKey(lmtNeInfo))
        {
            traceTaskMgr = (TraceTaskMgr)taskMgrMap.get(lmtNeInfo);
        }

        return traceTaskMgr;
    }

    /**
     * 暂停所有任务
     */
    public void pauseAllTraceTask()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule", "pauseAllTraceTask()",
            "enter");

        // Acts on the current NE's manager; with no tasks it returns before asking the user.
        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);

        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "pauseAllTraceTask()", "trcTaskMgr is null");

            return;
        }

        // Tasks are paused only when the user answers Yes.
        int choice = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                traceRes.strStopAllTasks, traceRes.strConfirm,
                JOptionPane.YES_NO_OPTION);

        if(JOptionPane.YES_OPTION == choice)
        {
            trcTaskMgr.pauseAllTraceTask();
        }
    }

    /**
     * 继续所有任务
     */
    public void restartAllTraceTask()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
            "restartAllTraceTask()", "enter");

        // Same flow as pausing: it returns early when there are no tasks and acts only on Yes.
        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);

        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "restartAllTraceTask()", "trcTaskMgr is null");

            return;
        }

        int choice = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                traceRes.strRestartAllTasks, traceRes.strConfirm,
                JOptionPane.YES_NO_OPTION);

        if(JOptionPane.YES_OPTION == choice)
        {
            trcTaskMgr.restartAllTraceTask();
        }
    }

    /**
     * 重建所有任务
     */
    public void recreatAllTraceTask()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
            "recreatAllTraceTask()", "enter");

        // Unlike the other *All actions, recreating asks for no confirmation.
        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);
        
        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "recreatAllTraceTask()", "trcTaskMgr is null");

            return;
        }
        trcTaskMgr.recreateAllTraceTask();
    }
    
    
    
    /**
     * 清空所有消息
     */
    public void clearAllTaskMessage()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
            "clearAllTaskMessage()", "enter");

        // Messages are cleared only when the current NE has at least one task and the user
        // confirms.
        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);

        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "clearAllTaskMessage()", "trcTaskMgr is null");

            return;
        }

        int choice = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                traceRes.strClearAllWindowMessages, traceRes.strConfirm,
                JOptionPane.YES_NO_OPTION);

        if(JOptionPane.YES_OPTION == choice)
        {
            trcTaskMgr.clearAllTaskMessage();
        }

        return;
    }

    /**
     * 关闭所有任务
     */
    public void closeAllTraceTask()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
            "closeAllTraceTask()", "enter");

        // isReportedMsg decides below whether the user is asked to save messages before the tasks
        // are closed.
        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);
        boolean isReportedMsg = false;

        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "closeAllTraceTask()", "trcTaskMgr is null");

            return;
        }

        // The answer is collected before the scan, but it is applied only after the scan below.
        int choice = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                traceRes.strCloseAllTasks, traceRes.strConfirm,
                JOptionPane.YES_NO_OPTION);

        TraceTask[] tasks = trcTaskMgr.getAdminTraceTask();

        DefaultTrcPanelAdaptor trcPanelAdaptor = null;
        TraceTaskStruct        taskStruct = null;

        // Looks for a task that has auto-save configured but is not yet saving to a file and whose
        // panel has reported messages; one such task is enough.
        for(int i = 0; i < tasks.length; i++)
        {
            if(null != tasks[i])
            {
                trcPanelAdaptor = tasks[i].getTrcPanelAdaptor();
                taskStruct = tasks[i].getTraceTaskStruct();

                if((null != trcPanelAdaptor) && (null != taskStruct)
                        && taskStruct.isAutoSaveFile() && !taskStruct.bAutoSaveToFile 
						&& trcPanelAdaptor.isReportedMsg())
                {
                    isReportedMsg = true;

                    break;
                }
            }
        }

        if(JOptionPane.YES_OPTION == choice)
        {
            // With unsaved reported messages the user is asked to save, with the "same folder" box
            // preselected; Yes closes with saving, and any other answer closes without saving.
            if(isReportedMsg)
            {
                ChkMessageDlg checkedMsgDlg = new ChkMessageDlg(
                        traceRes.strSaveAllMessages, 2,
                        traceRes.strSameFolders, 'S');
                checkedMsgDlg.setCheckBoxSelected(true);

                int iOption = checkedMsgDlg.show(FrameworkUtilities.getMainFrame());

                if(JOptionPane.YES_OPTION == iOption)
                {
                    boolean blSave2SameDir = checkedMsgDlg.isChecked();
                    trcTaskMgr.closeAllTraceTask(true, blSave2SameDir);
                }
                else
                {
                    trcTaskMgr.closeAllTraceTask(false);
                }
            }
            else
            {
                trcTaskMgr.closeAllTraceTask(false);
            }
        }
    }

    /**
     * 保存所有任务
     */
    public void saveAllTraceTask()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
            "saveAllTraceTask()", "enter");

        TraceTaskMgr trcTaskMgr = getTraceTask(lmtNEInfo);

        if((null == trcTaskMgr) || (0 == trcTaskMgr.getTrcTaskCount()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule",
                "saveAllTraceTask()", "trcTaskMgr is null");

            return;
        }

        // Saves without asking, but only when the current NE has tasks.
        trcTaskMgr.saveAllTraceTask();
    }

    /**
    * 加载常用配置文件,组装Common Trace
    *
    * @param commonNodeVector 节点
    */
    private void initCommonNode(final Vector commonNodeVector)
    {
        // A null or empty favourites list leaves the tree without a common branch.
        if((null == commonNodeVector) || (0 == commonNodeVector.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule", "initCommonNode()",
                "commonNodeVector.size() is 0");

            return;
        }

        LmtTrcNaviTreeNode commonRootNode = null;
        LmtTrcNaviTreeNode commonNode = null;
        String treeNodeName = null;
        String treeNodeTypeID = null;

        // Needs the static root just built by addNaviTreeNode or addNodeByProductState; without it
        // nothing is added.
        if(null == rootNode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule", "initCommonNode()",
                "trace manager rootNode is null");

            return;
        }

        // commonRootNode is always null at this point, so a fresh common node is created on every
        // call.
        if(null == commonRootNode)
        {
            commonRootNode = new LmtTrcNaviTreeNode(traceRes.strCommonTrace, this,
                    lmtNEInfo);
        }

        // Uses the lmtNEInfo field, which getTreeNode set before building the tree; the per-NE
        // leaf list was stored just before this method was called.
        List trcLeafNodeListTmp = getTrcLeafNodeList(lmtNEInfo);

        if((null == trcLeafNodeListTmp) || (0 == trcLeafNodeListTmp.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule", "initCommonNode()",
                "trcLeafNodeListTmp is null or size is 0");

            return;
        }

        // Each entry is a type ID string mapped to a name through the per-NE name map; for
        // example, IDs "5" and "9" where only "5" maps to a listed name give one child.
        for(Enumeration enu = commonNodeVector.elements(); enu.hasMoreElements();)
        {
            treeNodeTypeID = (String)enu.nextElement();
            treeNodeName = getTrcNameByTypeID(lmtNEInfo, treeNodeTypeID);

            if((null != treeNodeName) && (trcLeafNodeListTmp.contains(treeNodeName)))
            {
                commonNode = new LmtTrcNaviTreeNode(treeNodeName, this, lmtNEInfo);
                commonRootNode.add(commonNode);
            }
        }

        // No branch is inserted when none of the IDs maps to a node in this tree.
        if(0 == commonRootNode.getChildCount())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcModule", "initCommonNode()",
                "commonRootNode is null or children is 0");

            return;
        }

        // Index 0 puts the common branch above every configured group.
        rootNode.insert(commonRootNode, 0);
    }

    /**
    * 从versionCfg.xml读取重新登录后是否自动重建所有跟踪任务的标志
    */
    private void initIsRecreateAllTask()
    {
        // Reads the path for the current NE field, which at initialize time may not have been set
        // by any other call yet.
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);

        String[] strItem =
        {
            "RecreateAllTask"
        };

        // Reads the RecreateAllTask item of recreateAllTaskConfig from versionCfg.xml in the
        // adaptor path.
        String[] strValue = CommonUtil.getValueFromXML(adaptPath, "versionCfg.xml",
                "recreateAllTaskConfig", strItem);

        try
        {
            // Boolean.valueOf yields true only for "true" in any letter case; null or other text
            // gives false, and an exception such as a null array leaves the field unchanged.
            isRecreateAllTask = Boolean.valueOf(strValue[0]).booleanValue();
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }    

    /**
    * 功能描述：是否自动重建所有跟踪任务
    *
    * @return  boolean
    */
    public boolean isRecreateAllTask()
    {
        return isRecreateAllTask;
    }

    //~ Inner Classes ---------------------------------------------------------------------------

    private static class BatAppThread
        extends Thread
    {

        //~ Instance fields ---------------------------------------------------------------------

        /**
         * 参数命令
         */
        private String strCmd;

        //~ Constructors ------------------------------------------------------------------------

        /**
         * 构造方法
         *
         * @param strCmd 参数命令
         */
        public BatAppThread(final String strCmd)
        {
            // The command is kept as a single string and handed to the OS helper unchanged.
            this.strCmd = strCmd;
        }

        //~ Methods -----------------------------------------------------------------------------

        /**
         * 执行
         */
        public void run()
        {
            OS os = OS.getOS();
            // Runs the batch file through the OS helper on this thread and receives an int result.
            int exit = os.exec(strCmd);

            // The result is logged only when debugging is enabled and the log level is 1 or lower.
            if(DebugTracer.isEnableDebug()
                    && (DebugTracer.getTraceLogLevel() <= 1))
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("os.exec(").append(strCmd).append(") = ").append(exit);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkManager",
                    "run", strbuf.toString());
            }
        }
    }
}
