package com.huawei.ilmt.service.mmlqueue.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.ilmt.service.mmlqueue.panel.MMLQueuePanel;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueFactory;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueResource;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.omg.CORBA.ORB;

/**
 * mmlqueue模块类。
 */
public class MMLQueueModule extends BaseModule implements LmtModule {

    /**
     * This is reset by stop(), so after a stop and a new initialize the tab path starts the timer
     * again.
     */
    private boolean isFirstActivated = true;

    private TabChangeListener tabChangeListener = null; // 事件监听类

    private OutputManager outputManager = null; // 输出管理器

    /**
     * True while the queue tab is the selected output tab. It is kept in step by
     * TabChangeListener.
     */
    boolean activateFlag = false; // 标识mmlqueue是否当前页

    // 模块名常量。
    public static final String ILMT_MMLQUEUEMODULE = "ILMT_MMLQueueModule";

    // 常量，queue面板名字。
    public static final String ILMT_MMLQUEUEMODULE_QUEUE = "ILMT_MMLQueueModule_QueuePanel";

    private LmtNEInfo lmtNEInfo = null; // 网元信息

    private MMLQueuePanel mmlQueuePanel = null; // 主面板

    // 管理器池：以lmtNeInfo为键值。
    private Map mmlQueueManagerHashMap = null;

    /**
     * Initial capacity of the manager pool.
     */
    private static final int SIZE_3 = 3;

    /**
     * 构造函数，非lmt模式使用。
     *
     * @param moduleMgr ModuleManager 模块管理。
     * @throws ModuleManagementException 模块管理异常。
     */
    public MMLQueueModule(ModuleManager moduleMgr) throws ModuleManagementException {
        super(moduleMgr);
    }

    /**
     * 构造函数，lmt模式使用。
     *
     * @param moduleMgr     ModuleManager to handle all the modules
     * @param orbRef        ORB instance of the bootstrap host to locate other blocks
     * @param terminalIdVal String terminal ID
     * @param instanceIdVal String instance ID of the service
     * @throws ModuleManagementException 模块管理异常。
     */
    public MMLQueueModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdVal, String instanceIdVal)
        throws ModuleManagementException {
        super(moduleMgr, orbRef, terminalIdVal, instanceIdVal);
    }

    /**
     * 激活模块窗口，本模块无需处理。
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceID, Object initParam) {
    }

    /**
     * 初始化模块。
     */
    public void initialize() {
        // The pool is created before any early return, so getModulePanel can still obtain managers
        // when the element is offline or not found.
        mmlQueueManagerHashMap = new HashMap(SIZE_3);

        // 注册模块。
        LmtIntegrateManager manager = IntegrateManagerFactory.getManager();
        // With no integrate manager, registration is skipped and initialization continues.
        if (null != manager) {
            manager.addModule(getModuleName(), this);
        }

        // 检查是否lmt模式运行。
        if (!ConfUtil.isRunEmbeded()) {
            // 非lmt模式。
            lmtNEInfo = CommunicateUtil.getDefaultNeInfo();

            // lmtNeInfo空校验
            if (null == lmtNEInfo) {
                debug("initialize()", "lmtNeInfo is null, return.");
                return;
            }

            // 判断是否在线，离线直接返回。
            if (!CommunicateUtil.isOnline(lmtNEInfo)) {
                // When offline, no output manager, panel or tab listener is set up, so tab
                // activation never happens.
                return;
            }

            // 获取输出管理器。
            try {
                outputManager = (OutputManager) FrameworkManager.getInstance().getLocalReference("mainoutputbarmanager");
            } catch (ModuleManagementException ex) {
                DebugTracer.trace(ex);
                return;
            }

            // 获取面板。
            mmlQueuePanel = MMLQueueFactory.getMMLQueuePanelInstance(lmtNEInfo, MMLQueueModule.this);

            // outputManager空校验。
            if (null == outputManager) {
                debug("initialize()", "outputManager is null, return.");
                return;
            }

            // 监听TAB切换。
            tabChangeListener = new TabChangeListener();
            outputManager.getOutputTabbedPane().addChangeListener(tabChangeListener);

            // 创建输出面板。
            final OutputManager outputManagerTemp = outputManager;
            Runnable runnable = new Runnable() {
                public void run() {
                    if (null != outputManagerTemp) {
                        outputManagerTemp.addTabPane(MMLQueueResource.STR_QUEUENAME, mmlQueuePanel);
                    }
                }
            };

            // 创建输出面板。
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeLater(runnable);
            }
        }
    }

    /**
     * 重新初始化模块。
     */
    public void reinitialize() {
        // This stops the module before rerunning initialize, so the pool is replaced by a new empty map.
        stop();
        initialize();
    }

    /**
     * 方法名:getModuleName <br>
     *
     * @return java.lang.String 本方法实现了 IIview对应的方法 <br>
     */
    public String getModuleName() {
        return ILMT_MMLQUEUEMODULE;
    }

    /**
     * 方法名:getModuleDialog <br>
     * <p>
     * 根据初始化参数获取模块的弹出窗口。
     *
     * @param neInfo  参数 The initial set of networks objects that can help create the the window and it can
     *                be null.
     * @param arg1    域 A String indicating the Sevice-ID of any sub-service to be accessed.
     * @param initObj The initial set of networks objects that can help create the the window and it can be
     *                null.
     * @return javax.swing.JDialog 本方法实现了 IView对应的方法 <br>
     */
    public JDialog getModuleDialog(LmtNEInfo neInfo, String arg1, Object initObj) {
        return null;
    }

    /**
     * 方法名:getModulePanel <br>
     *
     * @param neInfo     参数 网元信息。
     * @param moduleName 参数 一个字符串指向将要被显示的面板名。
     * @param initObj    参数 对象，一些需要后继面板的参数。
     * @return javax.swing.JPanel
     */
    public JPanel getModulePanel(LmtNEInfo neInfo, String moduleName, Object initObj) {
        // 1、getModulePanel()入参空校验。
        if ((null == neInfo) || (null == moduleName)) {
            debug("getModulePanel()", "neInfo = null or strPanelID = null.");
            return null;
        }

        // Only the queue panel ID is served. Any other name yields null.
        if (ILMT_MMLQUEUEMODULE_QUEUE.equals(moduleName)) {
            // 获取管理器，并激活。
            MMLQueueManager mmlQueueManagerTemp = getMMLQueueManager(neInfo);
            if (null != mmlQueueManagerTemp) {
                // 清除无效数据，清除线程开始启动，激活自己。
                mmlQueueManagerTemp.processRemoveDatas();
                mmlQueueManagerTemp.startTimer();
                mmlQueueManagerTemp.setActivated(true);
                debug("getModulePanel()", "activate mmlqueue.");
            }

            // 返回面板。
            MMLQueuePanel mmlQueuePanelTemp =
                MMLQueueFactory.getMMLQueuePanelInstance(neInfo, MMLQueueModule.this);
            if (null != mmlQueuePanelTemp) {
                mmlQueuePanelTemp.activatePanel();
            }
            return mmlQueuePanelTemp;
        } else {
            return null;
        }
    }

    /**
     * 方法名:getNodeIDAndNeID <br>
     *
     * @return java.util.HashMap
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }

    /**
     * 方法名:getTreeNode <br>
     *
     * @param neInfo 参数 The set of network objects
     * @return com.huawei.imapm.framework.LmtNaviTreeNode
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo) {
        return null;
    }

    /**
     * 方法名:getTreePanel <br>
     *
     * @param neInfo 参数 The set of network objects for which the panel needs to be created.
     * @return javax.swing.JPanel
     */
    public JPanel getTreePanel(LmtNEInfo neInfo) {
        return null;
    }

    /**
     * 方法名:isSinglePanelInstance <br>
     * <p>
     * 判断是否单独面板实例。
     *
     * @param serviceId 参数 String
     * @return boolean true-是
     */
    public boolean isSinglePanelInstance(String serviceId) {
        // One shared panel instance is used for any service ID.
        return true;
    }

    /**
     * 方法名:processCommonEvent <br>
     *
     * @param type 参数 int
     * @param obj  参数 Object
     */
    public void processCommonEvent(int type, Object obj) {
    }

    /**
     * 方法名:stop <br>
     */
    public void stop() {
        // 关闭面板，并置null。
        if (null != mmlQueuePanel) {
            // The panel is closed and released before the factory entry for the same element is
            // cleared.
            mmlQueuePanel.closePanel();
            mmlQueuePanel = null;
        }

        // 回收主体管理器。
        MMLQueueFactory.clear(lmtNEInfo);

        // 回收管理器池。
        if (null != mmlQueueManagerHashMap) {
            for (Object managerObj : mmlQueueManagerHashMap.values()) {
                ((MMLQueueManager) managerObj).dispose();
            }
            mmlQueueManagerHashMap.clear();
            mmlQueueManagerHashMap = null;
        }

        // 置空输出管理器。
        if (null != outputManager) {
            // The listener is detached before the reference is dropped, so later tab switches no
            // longer reach a stopped module. The tab of the closed panel goes too, so a new
            // initialize can add the tab of its new panel.
            outputManager.getOutputTabbedPane().removeChangeListener(tabChangeListener);
            outputManager.deleteTabPane(MMLQueueResource.STR_QUEUENAME);
            tabChangeListener = null;
            outputManager = null;
        }

        // Reset so the next selection of the queue tab activates again.
        activateFlag = false; // 置标志为false。
        isFirstActivated = true;
    }

    /**
     * 清除模块所有的对象和任务。
     */
    public void clear() {
        stop();
    }

    /**
     * 获取管理器。
     *
     * @param lmtNeInfoTemp 网元信息。
     * @return MMLQueueManager 管理器。
     */
    public synchronized MMLQueueManager getMMLQueueManager(LmtNEInfo lmtNeInfoTemp) {
        // 1、空校验。
        if (null == lmtNeInfoTemp) {
            debug("getMMLQueueManager()", "lmtNeInfo is null.");
            return null;
        }
        // After stop() the pool is null, and every lookup returns null until initialize runs
        // again.
        if (null == mmlQueueManagerHashMap) {
            debug("getMMLQueueManager()", "mmlQueueManagerHashMap is null.");
            return null;
        }

        // 2、获取管理器。
        MMLQueueManager mmlQueueManagerTemp = null; // 管理器
        // The check and the create run under the method lock, so concurrent callers for one
        // element get the same manager.
        if (mmlQueueManagerHashMap.containsKey(lmtNeInfoTemp)) {
            // 存在管理器。
            mmlQueueManagerTemp = (MMLQueueManager) mmlQueueManagerHashMap.get(lmtNeInfoTemp);
        } else {
            // 不存在管理器，创建。
            mmlQueueManagerTemp = new MMLQueueManager(lmtNeInfoTemp);
            // 放入管理器池中。
            mmlQueueManagerHashMap.put(lmtNeInfoTemp, mmlQueueManagerTemp);
        }

        // 3、返回管理器。
        return mmlQueueManagerTemp;
    }

    /**
     * 移除管理器。
     *
     * @param lmtNeInfo 网元信息。
     */
    public void removeMMLQueueManager(LmtNEInfo lmtNeInfo) {
        // 存在管理器的情况下，从管理器池中移除
        if ((null != mmlQueueManagerHashMap) && mmlQueueManagerHashMap.containsKey(lmtNeInfo)) {
            // The manager is taken out of the pool before dispose, so the next lookup for this
            // element creates a fresh one.
            MMLQueueManager mmlQueueManagerTemp = (MMLQueueManager) mmlQueueManagerHashMap.remove(lmtNeInfo);
            mmlQueueManagerTemp.dispose();
        }
    }

    /**
     * TAB页面切换监听实现类。
     */
    private final class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // 获取JTabbedPane
            JTabbedPane tabPane = (JTabbedPane) e.getSource();
            tabPane.requestFocus();

            // 获取当前页面的名字。
            String pageName = tabPane.getTitleAt(tabPane.getSelectedIndex());
            // React only to a change of state: activate when the queue tab becomes selected while
            // inactive, and deactivate when another tab is selected while active. Repeated events
            // for the same tab do nothing.
            if (MMLQueueResource.STR_QUEUENAME.equals(pageName) && !activateFlag) {
                // 选中mmlqueue，激活。
                activateMMLQueue();
            } else if (!MMLQueueResource.STR_QUEUENAME.equals(pageName) && activateFlag) {
                // 当前页非mmlqueue，并且mmlqueue激活。
                deActivateMMLQueue(); // 去激活。
            }
        }
    }

    /**
     * 去激活mmlqueue。
     */
    private void deActivateMMLQueue() {
        // 获取管理器。
        MMLQueueManager mmlQueueManagerTemp = getMMLQueueManager(lmtNEInfo);
        if (null == mmlQueueManagerTemp) {
            debug("activateAndRegister()", "getMMLQueueManager(lmtNeInfo) = null, return.");
            return;
        }

        // 管理器不为空处理。
        activateFlag = false;
        // Only the activated flag is cleared. The cleanup timer started earlier is left as it is.
        mmlQueueManagerTemp.setActivated(false);
        debug("deActivateMMLQueue()", "activate mmlqueue.");
    }

    /**
     * 激活mmlqueue。
     */
    private void activateMMLQueue() {
        MMLQueueManager mmlQueueManagerTemp = getMMLQueueManager(lmtNEInfo);
        // Activation also needs the main panel, which only exists after a non-embedded initialize
        // that got past the online check.
        if ((null == mmlQueueManagerTemp) || (null == mmlQueuePanel)) {
            debug("activateAndRegister()", "getMMLQueueManager(lmtNeInfo) = null, return.");
            return;
        }

        activateFlag = true;
        mmlQueueManagerTemp.setActivated(true);

        // Only the first tab activation clears stale data and starts the cleanup timer. Later
        // activations only set the activated flag and refresh the panel.
        if (isFirstActivated) {
            // 如果是第一次启动，那么清除无效数据，开始启动清除线程
            mmlQueueManagerTemp.processRemoveDatas();
            mmlQueueManagerTemp.startTimer();
            isFirstActivated = false;
        }

        // 激活面板。
        mmlQueuePanel.activatePanel();
        debug("activateMMLQueue()", "activate mmlqueue.");
    }

    /**
     * 打印debug日志。
     *
     * @param methodName 打印方法名。
     * @param printStr   打印内容。
     */
    private void debug(String methodName, String printStr) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[mmlqueue] MMLQueueModule", methodName, printStr);
    }
}
