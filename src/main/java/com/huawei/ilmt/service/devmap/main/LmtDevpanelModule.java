package com.huawei.ilmt.service.devmap.main;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelFactory;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.devmap.childframe.LmtDevpanelInternalFrame;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelLoadPanel;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelShelfTreePanel;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class LmtDevpanelModule extends BaseModule implements LmtModule {

    private LmtNEInfo currentNeInfo = null;
    private final static int SUCCESS = 0;

    private final static int SIZE_20 = 20;

    private static final String FRAME_LICENSE_REPORT = "FRAME_LICENSE_REPORT";
    private static final String CONNECT_INTERRUPT_EVENTID = "CONNECT_INTERRUPT_EVENTID";
    private static final String CONNECT_RECOVER_EVENTID = "CONNECT_RECOVER_EVENTID";
    private static final String CLIENT_RELOGIN_SUCCESS_EVENTID = "CLIENT_RELOGIN_SUCCESS_EVENTID";
    private static final String ACTIVE_WINDOW = "ACTIVE_WINDOW";
    private static final String LOGOUT_EVENTID = "LOGOUT_EVENTID";
    private static final String DEVMAP_BOARDLOAD_INFO = "iLMT.Devmap.BoardLoad.Info";

    private static final String ILMT_DEVPANELMODULE = "ILMT_DevpanelModule";

    /**
     * 设备面板模块内部面板序号：设备管理面板。
     */
    private static final String ILMT_DEVPANELMODULE_DEVMAP = LmtDevpanelModule.ILMT_DEVPANELMODULE + "_Devmap";

    /**
     * 设备面板模块内部面板序号：设备裸板加载情况面板。
     */
    private static final String ILMT_DEVPANELMODULE_BOARDLOAD = LmtDevpanelModule.ILMT_DEVPANELMODULE + "_BoardLoad";

    private Map loadInternalFrameHashMap = null;
    private Map devpanelManagerHashMap = null;

    // 打开设备面板机框时用此锁避免线程并发。
    private Object lock = new Object();

    /**
     * Module Constructor
     *
     * @param refModuleManager a reference to the ModuleManager that will manage this module
     * @param orb orb reference for CORBA
     * @param terminalId terminal id
     * @param instanceId instance id
     * @exception ModuleManagementException In case of any error to create the concrete module instance.
     */
    public LmtDevpanelModule(ModuleManager refModuleManager, ORB orb, String terminalId, String instanceId)
            throws ModuleManagementException {

        /*-------------------------------------------------------------
        CALL SUPERCLASS CONSTRUCTOR
        -------------------------------------------------------------*/
        super(refModuleManager, orb, terminalId, instanceId);

        /*-------------------------------------------------------------
        REGISTER MODULE
        -------------------------------------------------------------*/
        LmtDevpanelUtilities.setLmtDevpanelModule(this);
        // Only this constructor calls register(this). Both constructors publish the instance
        // through LmtDevpanelUtilities.
        register(this);
    }

    /**
     * Module Constructor
     *
     * @param refModuleManager a reference to the ModuleManager that will manage this module
     * @exception ModuleManagementException In case of any error to create the concrete module instance.
     */
    public LmtDevpanelModule(ModuleManager refModuleManager) throws ModuleManagementException {

        super(refModuleManager);

        LmtDevpanelUtilities.setLmtDevpanelModule(this);
    }

    /**
     * Get the unique name of the module.
     *
     * @return name of the module.
     */
    public String getModuleName() {

        return LmtDevpanelModule.ILMT_DEVPANELMODULE;
    }

    /**
     * Initialize the modules, called when JIF is started and
     * when module is loaded
     * Create all service managers and register then.
     */
    public void initialize() {

        // The maps are created only here, and clear() sets them back to null.
        loadInternalFrameHashMap = new HashMap(LmtDevpanelModule.SIZE_20);
        devpanelManagerHashMap = new HashMap(LmtDevpanelModule.SIZE_20);

        reinitialize();
    }

    /**
     * Reinitialize the modules, called before user login
     * Start (set) module behaviour. for example create services.
     * Register with integration manager.
     */
    public void reinitialize() {

        /* Register module with IntegrationManager */
        IntegrateManagerFactory.getManager().addModule(getModuleName(), this);
    }

    /**
     * Cleanup the modules, called after the JIF windows are closed
     * and when unloading the module
     * Free allocated memory, references etc.
     */
    public void clear() {

        // stop() runs first so the open frames are closed while the map still holds them. After
        // that, both maps are emptied and set to null.
        stop();

        if (null != loadInternalFrameHashMap) {
            loadInternalFrameHashMap.clear();
            loadInternalFrameHashMap = null;
        }

        if (null != devpanelManagerHashMap) {
            devpanelManagerHashMap.clear();
            devpanelManagerHashMap = null;
        }

        LmtDevpanelUtilities.setLmtDevpanelModule(null);
    }

    /**
     * called after user logout
     * Stop module behaviour. for example, clear all open
     * windows and unregister.
     */
    public void stop() {

        if (null != loadInternalFrameHashMap) {
            boolean retValue = true;
            Iterator iter = loadInternalFrameHashMap.values().iterator();
            while (iter.hasNext()) {
                // A frame that refuses to close is only traced, and the loop goes on to the rest.
                // The frames stay in the map.
                retValue = ((LmtDevpanelInternalFrame)iter.next()).closeWindow();
                if (!retValue) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "stop()", "closeWindow return false.");
                }
            }
        }

        // 清除设备图像资源缓冲
        LmtDevpanelUtilities.clear();
        // The image and resource caches are dropped on every stop, so they are reloaded on the
        // next use.
        LmtDevpanelResource.clear();
    }

    /**
     * 显示设备裸板加载情况窗口。
     *
     * @param currentNeInfo 当前选中的网元。
     */
    public void showDevpanelInternalFrame(LmtNEInfo currentNeInfo) {

        WindowManager windowManager = FrameworkUtilities.getWindowManager();
        LmtDevpanelInternalFrame devpanelInternalFrame = null;
        boolean retValue = true;

        // The first open for an NE builds, registers and maximizes a frame. Later opens reuse the
        // cached frame and only activate it, until removeLoadPanelInternalFrame drops it.
        if (!loadInternalFrameHashMap.containsKey(currentNeInfo)) {
            devpanelInternalFrame = getLoadPanelInternalFrame(currentNeInfo);
            final int retCode = windowManager.registerWindow(devpanelInternalFrame);
            if (LmtDevpanelModule.SUCCESS != retCode) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "showDevpanelInternalFrame()",
                        (new StringBuffer()).append("registerWindow return :").append(retCode).toString());
            }

            retValue = windowManager.maximizeWindow(devpanelInternalFrame.getWindowId());
            if (!retValue) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "showDevpanelInternalFrame()",
                        "maximizeWindow return false.");
            }
        } else {
            devpanelInternalFrame = (LmtDevpanelInternalFrame)loadInternalFrameHashMap.get(currentNeInfo);
            retValue = windowManager.activateWindow(devpanelInternalFrame.getWindowId());
            if (!retValue) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "showDevpanelInternalFrame()",
                        "activateWindow return false.");
            }
        }
    }

    /**
     * 获取设备面板管理器，不存在时创建并放入HashMap中。
     *
     * @param naviNeInfo 导航树节点所属网元信息。
     *
     * @return 设备面板管理器。
     */
    public synchronized LmtDevpanelManager getDevpanelManager(LmtNEInfo naviNeInfo) {

        // This method is synchronized, so concurrent callers get at most one manager per NE key. A
        // null NE returns null and nothing is stored.
        if (null == naviNeInfo) {
            return null;
        }

        LmtDevpanelManager director = null;

        if (!devpanelManagerHashMap.containsKey(naviNeInfo)) {
            director = new LmtDevpanelManager(naviNeInfo);
            devpanelManagerHashMap.put(naviNeInfo, director);
        } else {
            director = (LmtDevpanelManager)devpanelManagerHashMap.get(naviNeInfo);
        }

        return director;
    }

    /**
     * 移除设备面板管理器，在面板关闭的时候使用。
     *
     * @param lmtNEInfo 导航树节点所属网元信息。
     */
    public void removeDevpanelManager(LmtNEInfo lmtNEInfo) {

        // The map is null after clear(), so that case is tolerated. The manager is disposed only
        // when this call actually removes it.
        if ((null != devpanelManagerHashMap) && (devpanelManagerHashMap.containsKey(lmtNEInfo))) {
            LmtDevpanelManager m = (LmtDevpanelManager)devpanelManagerHashMap.remove(lmtNEInfo);
            m.dispose();
        }
    }

    /**
     * 移除设备裸板加载情况窗口资源，在窗口关闭的时候使用。
     *
     * @param lmtNEInfo 当前选中的网元。
     */
    public void removeLoadPanelInternalFrame(LmtNEInfo lmtNEInfo) {

        if (null != loadInternalFrameHashMap) {
            loadInternalFrameHashMap.remove(lmtNEInfo);
        }
    }

    /**
     * 创建设备裸板加载情况窗口并放入HashMap中。
     *
     * @param currentNeInfo 当前选中的网元。
     *
     * @return LmtDevpanelInternalFrame 设备裸板加载情况窗口，网元为空时返回null。
     */
    private LmtDevpanelInternalFrame getLoadPanelInternalFrame(LmtNEInfo currentNeInfo) {

        if (null == currentNeInfo) {
            return null;
        }

        LmtDevpanelInternalFrame devpanelInternalFrame = new LmtDevpanelInternalFrame();
        LmtDevpanelLoadPanel loadPanel = LmtDevpanelFactory.getBoardLoadPanelInstance(currentNeInfo);
        devpanelInternalFrame.setServicePanel(loadPanel);
        ExHelpManager.getInstance().enableHelpKey(devpanelInternalFrame, currentNeInfo,
                LmtDevpanelModule.DEVMAP_BOARDLOAD_INFO);
        // The frame is cached before it is returned, so the next call for the same NE takes the
        // activate branch.
        loadInternalFrameHashMap.put(currentNeInfo, devpanelInternalFrame);

        return devpanelInternalFrame;
    }

    /**
     * Process common events.
     * Switch on event ID and forward data to appropriate manager.
     *
     * @param iEventId the event
     * @param eventData EventData holding information.
     */
    public void processCommonEvent(int iEventId, Object eventData) {

        LmtNEInfo neInfo = null;
        List vParam = null;
        Object port = null;
        String info = null;

        if (eventData instanceof LmtNEInfo) {
            neInfo = (LmtNEInfo)eventData;
            // An event carrying only an NE gets a new Object as its port. It can therefore take
            // part in the BIN-port comparisons and the closing trace without holding a real port.
            port = new Object();
            vParam = new ArrayList(0);
        } else if ((null != eventData) && (eventData instanceof List)) {
            vParam = (List)eventData;
            // Lists with fewer than two entries are ignored. Entry 0 is cast to LmtNEInfo, and
            // entry 1 is the port.
            if (2 > vParam.size()) {
                return;
            }

            neInfo = (LmtNEInfo)vParam.get(0);
            port = vParam.get(1);
        } else {
            return;
        }

        switch (iEventId) {
            case 19:
                info = LmtDevpanelModule.FRAME_LICENSE_REPORT;
                break;
            case 12:
            case 21:
                if (iEventId == 21) {
                    info = "NEW_RECOVERED_EVENTID";
                } else {
                    info = LmtDevpanelModule.CONNECT_RECOVER_EVENTID;
                }

                // Recovery runs only for events on the BIN port. containsKey is checked before
                // getDevpanelManager because that call creates a manager on a miss; without the
                // check, a recovery event could build a manager for an NE that never opened a
                // panel.
                if ((PortCommMgr.getInstance().getPort("BIN").equals(port))
                        && (devpanelManagerHashMap.containsKey(neInfo))
                        && (getDevpanelManager(neInfo).isInitTreeAfterReconnted())) {
                    getDevpanelManager(neInfo).connectionRecovered();
                }
                break;
            case 20:
                info = "LMT_DISCONNECTED_EVENTID";
                // Unlike case 11, this event and the handshake failure interrupt the manager
                // whatever the port is. The containsKey guard still keeps a manager from being
                // created.
                if (devpanelManagerHashMap.containsKey(neInfo)) {
                    getDevpanelManager(neInfo).connectionInterrupted();
                }

                break;
            case 66:
                info = "NEW_SHAKINGINHANDS_FAILED";
                if (devpanelManagerHashMap.containsKey(neInfo)) {
                    getDevpanelManager(neInfo).connectionInterrupted();
                }
                break;
            case 11:
                info = LmtDevpanelModule.CONNECT_INTERRUPT_EVENTID;
                if ((PortCommMgr.getInstance().getPort("BIN").equals(port))
                        && (devpanelManagerHashMap.containsKey(neInfo))) {
                    getDevpanelManager(neInfo).connectionInterrupted();
                }
                break;
            case 16:
            case 22:
                if (iEventId == 22) {
                    info = "NEW_RELOGINED_EVNETID";
                } else {
                    info = LmtDevpanelModule.CLIENT_RELOGIN_SUCCESS_EVENTID;
                }

                if ((PortCommMgr.getInstance().getPort("BIN").equals(port))
                        && (devpanelManagerHashMap.containsKey(neInfo))) {
                    getDevpanelManager(neInfo).connectionRecovered();
                }
                break;
            case 13:
            case 52:
                // The order matters here: removeDevpanelManager disposes the manager, so the
                // listener must be detached and the server stopped before that call. If the NE has
                // no manager, the method returns early and nothing is traced.
                info = LmtDevpanelModule.LOGOUT_EVENTID;
                LmtDevpanelManager m = null;
                if (!devpanelManagerHashMap.containsKey(neInfo)) {
                    return;
                }
                m = getDevpanelManager(neInfo);
                m.setShelfTreeChangeListener(null);
                boolean retValue = m.stopDevicePanelServer();
                if (!retValue) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "processCommonEvent()",
                            "stopDevicePanelServer return false.");
                }
                removeDevpanelManager(neInfo);
                removeLoadPanelInternalFrame(neInfo);
                LmtDevpanelUtilities.closeAllDialog(neInfo);
                break;
            case 51:
                // An optional third list entry is a Boolean activation flag. It is passed to the
                // NE's panel and shown in the trace, for example "ACTIVE_WINDOW(true)". An event
                // carrying only an NE gives an empty list, so this branch skips the flag.
                StringBuffer tmpInfo = new StringBuffer(LmtDevpanelModule.ACTIVE_WINDOW);
                // 第三个参数为窗口是否激活的标志
                if (2 < vParam.size()) {
                    Object obj = vParam.get(2);
                    if (obj instanceof Boolean) {
                        tmpInfo.append("(").append(obj).append(")");
                        LmtDevpanelAbstractPanel p = LmtDevpanelAbstractPanel.getDevpanelPanel(neInfo);
                        if (null != p) {
                            p.setParam("Devmap_Activate_Window", obj);
                        }

                        // The current NE changes only when the flag is true and the NE is
                        // non-null. Deactivation leaves the current NE as it was.
                        if (((Boolean)obj).booleanValue() & (null != neInfo)) {
                            this.currentNeInfo = neInfo;
                        }
                    }
                }
                info = tmpInfo.toString();
                break;
            default:
                info = "Can not process";
        }

        // The trace line looks like "CONNECT_INTERRUPT_EVENTID: 11, " followed by the port's
        // toString().
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelModule", "processCommonEvent",
                (new StringBuffer()).append(info).append(": ").append(Integer.toString(iEventId)).append(", ").append(
                port.toString()).toString());
    }

    /**
     * Return the LmtNaviTreeNode for this module.
     * not used for this module.
     *
     * @param mydata LmtNEInfo, relevant neInfo
     * @return LmtNaviTreeNode the navi tree node
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo mydata) {

        return null;
    }

    /**
     * Return the JPanel representing the module specific navi tree panel.
     *
     * @param neInfo Object, relevant neInfo, if any. Optional.
     * @return JPanel, null if the device panel navi tab is hidden
     */
    public JPanel getTreePanel(LmtNEInfo neInfo) {

        // The current NE is recorded even when the navigation tab is hidden and null is returned.
        currentNeInfo = neInfo;

        LmtDevpanelShelfTreePanel shelfTreePanel = new LmtDevpanelShelfTreePanel(neInfo);

        if(shelfTreePanel.isHideDevPanelNaviTab()){
            return null;
        }else{
            return shelfTreePanel;
        }
    }

    /**
     * create (or get, depending on singelton or not) Panel for this module by
     * subServiceID.
     *
     * @param neInfo Object
     * @param subServiceID String, optional to get specified panel. used only if not singleton instance
     * @param extraInfo Object other info
     * @return JPanel
     */
    public JPanel getModulePanel(LmtNEInfo neInfo, String subServiceID, Object extraInfo) {

        if ((null == neInfo) || (null == subServiceID)) {
            return null;
        }

        if (LmtDevpanelModule.ILMT_DEVPANELMODULE_DEVMAP.equals(subServiceID)) {
            return LmtDevpanelFactory.getDevpanelInstance(neInfo);
        } else if (LmtDevpanelModule.ILMT_DEVPANELMODULE_BOARDLOAD.equals(subServiceID)) {
            return LmtDevpanelFactory.getBoardLoadPanelInstance(neInfo);
        }

        return null;
    }

    /**
     * Dialog for this module by subServiceID; this module provides none.
     *
     * @param lmtNEInfo Object
     * @param subServiceID String, optional to get specified dialog, used only if not singleton instance
     * @param extraInfo Object other info
     * @return JDialog, always null
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String subServiceID, Object extraInfo) {

        return null;
    }

    /**
     * if its singleton dialog/panel, second call to get for sme object will return same instance.
     * else call to get will return new instance for each call.
     * @param subServiceID String
     * @return boolean, true for sigleton, false not.
     */
    public boolean isSinglePanelInstance(String subServiceID) {

        // Both known IDs are singletons. A null or unknown ID gives false.
        if (LmtDevpanelModule.ILMT_DEVPANELMODULE_DEVMAP.equals(subServiceID)) {
            return true;
        } else if (LmtDevpanelModule.ILMT_DEVPANELMODULE_BOARDLOAD.equals(subServiceID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Activate the module windows.
     * Need to make sure results are as if from mouse-click, ie selections, expands etc.
     *
     * @param neInfo Object for taking data from
     * @param subServiceID String as defined above.
     * @param extraInfo Object other info
     */
    public void activateModuleWindow(LmtNEInfo neInfo, String subServiceID, Object extraInfo) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel", "activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceID, Object object)", "=====Begin_Open_Shelf=====");

        if ((null == neInfo) || (null == subServiceID)) {
            return;
        }

        if (LmtDevpanelModule.ILMT_DEVPANELMODULE_BOARDLOAD.equals(subServiceID)) {
            this.showDevpanelInternalFrame(neInfo);
        } else if (LmtDevpanelModule.ILMT_DEVPANELMODULE_DEVMAP.equals(subServiceID)) {
            if (!(extraInfo instanceof List)) {
                return;
            }
            List ls = (List)extraInfo;
            if (2 > ls.size()) {
                return;
            }

            // 显示并激活设备面板窗口
            LmtDevpanelUtilities.activeShelfTreePanel(neInfo);

            // extraInfo is laid out as [Integer shelfType, Integer shelfNo, optional String
            // component ID]. The Integer values are cut to 16 bits by shortValue(), so 65537
            // becomes 1.
            short shelfType = ((Integer)ls.get(0)).shortValue();
            short shelfNo = ((Integer)ls.get(1)).shortValue();
            String compID = null;
            if (2 < ls.size()) {
                compID = (String)ls.get(2);
            }

            // 同步控制设备窗口状态及读取窗口信息
            synchronized (lock) {
                LmtDevpanelAbstractPanel devpanelPanelInstance = LmtDevpanelAbstractPanel.getDevpanelPanel(neInfo);
                if (null == devpanelPanelInstance) {
                    devpanelPanelInstance = LmtDevpanelFactory.getDevpanelInstance(neInfo);
                }

                // This is set before showShelf. If the list has only two entries, null is passed.
                devpanelPanelInstance.setParam("Devmap_Select_Component_ID", compID);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtDevpanelModule", "activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceID, Object object)",
                        (new StringBuffer().append("[shelfType = ").append(shelfType).append(" shelfNo = ").append(shelfNo).append(']')).toString());
                devpanelPanelInstance.showShelf(shelfType, shelfNo);
            }
        }
    }

    /**
     * Return hash of nodeID-->neID currently active.
     * @return HashMap hash of nodeID-->neID. null for none.
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }

    public LmtNEInfo getCurrentNeInfo() {
        // Before getTreePanel or an active-window event sets it, this is null. A level-3 trace is
        // written before returning it.
        if (null == currentNeInfo) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelModule", "getCurrentNeInfo()", "the currentNeInfo is null.");
            return currentNeInfo;
        } else {
            return currentNeInfo;
        }
    }
}
