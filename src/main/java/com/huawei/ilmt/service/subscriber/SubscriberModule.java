/*
 * Plugs the subscriber maintenance screens into the host framework. It builds a navigation tree,
 * opens an internal window when a tree node is double-clicked, hands out service panels, and
 * closes its windows when the framework stops it or reports a lost connection. Tree nodes call
 * back into processMouseClicked and getModulePanel, and both go through the shared
 * InternalFrameMgr. The blNormalConnect flag, set by processCommonEvent, decides whether a
 * double-click opens a window or shows a relogin warning.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 * 模块类，该模块完成与用户有关的所有维护
 * 
 * @see com.huawei.imapm.framework.LmtModule;
 * @see com.huawei.iview.framework.modulemanagement.BaseModule;
 */

public class SubscriberModule extends BaseModule implements LmtModule {
    /**
     * Indexes into the SubscriberRes TREETITLE array, one for each node built in getTreeNode;
     * changing a value changes which title that node shows.
     */
    private static final int ARRAY_SUBSCRIPT_ROOT = 0;

    private static final int ARRAY_SUBSCRIPT_CENTREX_PANEL = 2; // 集团用户

    private static final int ARRAY_SUBSCRIPT_VOICE_PANEL = 3; // 电话用户

    private static final int ARRAY_SUBSCRIPT_BRA_PANEL = 4; // BRA用户

    private static final int ARRAY_SUBSCRIPT_V5_PANEL = 5; // V5用户

    private static final int ARRAY_SUBSCRIPT_MUTIMEDIA_PANEL = 6; // 综合业务接入用户

    private static final int ARRAY_SUBSCRIPT_V5BRA_PANEL = 7; // V5BRA用户

    private static final int ARRAY_SUBSCRIPT_VOICE_COM_PANEL = 8; // 电话公共用户

    private static final int ARRAY_SUBSCRIPT_V5_COM_PANEL = 9; // V5公共用户

    private static final int ARRAY_SUBSCRIPT_MUTIMEDIA_COM_PANEL = 10; // 综合业务接入公共用户

    private static final int ARRAY_SUBSCRIPT_V5BRA_COM_PANEL = 11; // V5BRA公共用户

    /**
     * Returned by trunc when the value does not fit in an int.
     */
    private static final int TRUNC_FAILED = 0;

    /**
     * Owns the internal windows this module opens; both stop and the disconnect events close them
     * through it.
     */
    private InternalFrameMgr neWinMgr = new InternalFrameMgr(this);

    /**
     * Starts true, turns false on a disconnect-type event for the MML port, and turns true again
     * on a matching reconnect event. Only double-click handling reads it.
     */
    private boolean blNormalConnect = true;

    /**
     * MODULE_NAME
     */
    public static final String MODULE_NAME = "ILMT_SubscriberModule";

    /**
     * Creates a new SubscriberModule object.
     * 
     * @param moduleMgr
     *            ModuleManager
     * @param orbRef
     *            ORB
     * @param terminalIdValue
     *            String
     * @param instanceIdValue
     *            String
     * @throws ModuleManagementException
     *             ModuleManagementException
     */
    public SubscriberModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdValue,
            String instanceIdValue) throws ModuleManagementException {
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
    }

    /**
     * Creates a new SubscriberModule object.
     * 
     * @param moduleMgr
     *            ModuleManager
     * @throws ModuleManagementException
     *             ModuleManagementException
     */
    public SubscriberModule(ModuleManager moduleMgr) throws ModuleManagementException {
        // Delegates with a null ORB and empty terminal and instance IDs.
        this(moduleMgr, null, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * getModuleName
     * 
     * @return String
     */
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * initialize
     */
    public void initialize() {
        // Registers this module with the integrate manager under the key "SubscriberModule".
        IntegrateManagerFactory.getManager().addModule("SubscriberModule", //$NON-NLS-1$
                this);
    }

    /**
     * 系统退出,业务界面的窗口需要全部关闭
     */
    public void stop() {
        // Exceptions while closing windows are logged only, so stopping never fails toward the
        // caller.
        try {
            neWinMgr.closeAllInterFrame();
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SubscriberModule", "stop", //$NON-NLS-1$ //$NON-NLS-2$
                    "subscriber stoped"); //$NON-NLS-1$
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SubscriberModule", "stop", ex.toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * clear
     */
    public void clear() {
    }

    /**
     * getTreeNode
     * 
     * @param neInfo
     *            LmtNEInfo
     * @return LmtNaviTreeNode
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo) {
        // A new tree is built on every call, with one root and ten children added in a fixed
        // order. Each child carries a panel ID string that SubscriberTreeNode.getPanel later
        // passes to getModulePanel as the sub-service ID.
        LmtNaviTreeNode node0 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_ROOT],
            "ROOT", this); //$NON-NLS-1$

        // 集团用户主界面
        LmtNaviTreeNode node2 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_CENTREX_PANEL],
            "SUBSCRIBER_CENTREX_PANEL", this);
        // 电话用户主界面
        LmtNaviTreeNode node3 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_VOICE_PANEL],
            "SUBSCRIBER_VOICE_PANEL", this);
        // BRA用户主界面
        LmtNaviTreeNode node4 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_BRA_PANEL],
            "SUBSCRIBER_BRA_PANEL", this);
        // V5用户主界面
        LmtNaviTreeNode node5 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_V5_PANEL],
            "SUBSCRIBER_V5_PANEL", this);
        // 综合业务接入用户主界面
        LmtNaviTreeNode node6 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_MUTIMEDIA_PANEL],
            "SUBSCRIBER_MUTIMEDIA_PANEL", this);
        // V5BRA用户主界面
        LmtNaviTreeNode node7 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_V5BRA_PANEL],
            "SUBSCRIBER_V5BRA_PANEL", this);

        // 电话公共用户主界面
        LmtNaviTreeNode node8 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_VOICE_COM_PANEL],
            "SUBSCRIBER_VOICE_COM_PANEL", this);
        // V5公共用户主界面
        LmtNaviTreeNode node9 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_V5_COM_PANEL],
            "SUBSCRIBER_V5_COM_PANEL", this);
        // 综合业务接入公共用户主界面
        LmtNaviTreeNode node10 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_MUTIMEDIA_COM_PANEL],
            "SUBSCRIBER_MUTIMEDIA_COM_PANEL", this);
        // V5BRA公共用户主界面
        LmtNaviTreeNode node11 = new SubscriberTreeNode(SubscriberRes.getInstance().TREETITLE[ARRAY_SUBSCRIPT_V5BRA_COM_PANEL],
            "SUBSCRIBER_V5BRA_COM_PANEL", this);

        // 集团用户
        node0.add(node2);
        // 电话用户
        node0.add(node3);
        // BRA用户
        node0.add(node4);
        // V5用户
        node0.add(node5);
        // 综合业务接入用户
        node0.add(node6);
        // V5BRA用户
        node0.add(node7);
        // 电话公共用户
        node0.add(node8);
        // V5公共用户
        node0.add(node9);
        // 综合业务接入公共用户
        node0.add(node10);
        // V5BRA公共用户
        node0.add(node11);

        return node0;
    }

    /**
     * TreeNode's doubleClicked event
     * 
     * @param mEvent
     *            MouseEvent
     * @param lmtNEInfo
     *            LmtNEInfo
     * @param nodeInfo
     *            SubscriberTreeNode
     */
    final void processMouseClicked(MouseEvent mEvent, LmtNEInfo lmtNEInfo,
            SubscriberTreeNode nodeInfo) {
        // 双击鼠标
        if ((0 != (mEvent.getModifiers() & InputEvent.BUTTON1_MASK))
                && (2 <= mEvent.getClickCount())) {
            // Reached only for a left-button click with a click count of two or more.
            if (blNormalConnect) {
                neWinMgr.showInternalFrame(lmtNEInfo, nodeInfo);
            } else {
                FrameworkUtil.showNeedReloginWarning();
            }
        }
    }

    /**
     * 
     * @param neInfo
     * @param strSubServiceID
     * @param initParam
     * 
     */
    public JPanel getModulePanel(LmtNEInfo neInfo, String strSubServiceID, Object initParam) {
        LmtModulePanel lmtPanel = null;
        // The panel comes from the window manager and is cast to LmtModulePanel, so the manager
        // must return that type for the given ID.
        lmtPanel = (LmtModulePanel) neWinMgr.getServicePanel(neInfo, strSubServiceID);

        // setInitParam is skipped when initParam is null, which is what tree nodes pass.
        if (null != initParam) {
            lmtPanel.setInitParam(initParam);
        }

        return (JPanel) lmtPanel;
    }

    /**
     * 当前模块不支持添加TstPanel
     * 
     * @param neInfo
     * @param strSubServiceID
     * @param initParam
     * @return JDialog null 当前模块不支持添加TstPanel
     */
    public JDialog getModuleDialog(LmtNEInfo neInfo, String strSubServiceID, Object initParam) {
        // Always returns null; no dialog is built for any sub-service.
        return null;
    }

    /**
     * 处理公共事件：MML连接断开时关闭所有窗口，连接成功后恢复正常连接状态
     * 
     * @param iEventID
     * @param param
     */
    public void processCommonEvent(int iEventID, Object param) {
        String port = null;

        // The port is read from the second element of an ArrayList parameter; any other parameter
        // type, or a shorter list, leaves it null.
        if (param instanceof ArrayList) {
            ArrayList info = (ArrayList) param;

            if (info.size() >= 2) {
                port = (String) info.get(1);
            }
        }

        switch (iEventID) {
        case 11:
        case 20:
        case 66:
            // For disconnect-type events, every window is closed when the port is the MML port.
            // The parseInt check runs only when it is not, and it also accepts a port of "0".
            if (PortCommMgr.getInstance().getPort("MML").equals(port)
                    || (0 == Integer.parseInt(port))) {
                blNormalConnect = false;
                neWinMgr.closeAllInterFrame();
            }

            break;
        case 12:

        case 16:
        case 22:
            // Reconnect-type events restore the normal state only for the MML port itself.
            if (PortCommMgr.getInstance().getPort("MML").equals(port)) {
                blNormalConnect = true;
            }

            break;
        default:
            break;
        }
    }

    /**
     * 添加测试功能时实现该方法
     * 
     * @param strSubServiceID
     * @return boolean
     */
    public boolean isSinglePanelInstance(String strSubServiceID) {
        // Always false, for every sub-service ID.
        return false;
    }

    /**
     * TreePanel的获取
     * 
     * @param imapNEInfo
     * @return JPanel
     */
    public JPanel getTreePanel(LmtNEInfo imapNEInfo) {
        // 目前没有PANEL，是从TREENODE的GETPANEL获取的
        return null;
    }

    /**
     * 获取模块中某些节点ID和neID组成的Key，主要用于左侧树状窗口中的激活。
     * 
     * @return HashMap
     */
    public HashMap getNodeIDAndNeID() {
        // Always returns null; this module supplies no node-to-element keys.
        return null;
    }

    /**
     * 激活左侧树状窗口
     * 
     * @param neInfo
     * @param strPanelID
     * @param initParam
     */
    public void activateModuleWindow(LmtNEInfo neInfo, String strPanelID, Object initParam) {
        // 目前还没有对应的panel，无需激活
    }

    /**
     * 对double进行取整
     * 
     * @param d
     *            要取整的数值
     * @return 取整后的数值
     */
    public static int trunc(double d) {
        // The check also rejects NaN, since every comparison with NaN is false. In-range values
        // truncate toward zero: 3.9 gives 3 and -3.9 gives -3, while 1e10 is logged and gives 0.
        if (!((d >= Integer.MIN_VALUE) && (d <= Integer.MAX_VALUE))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SubscriberModule", "trunc", //$NON-NLS-1$ //$NON-NLS-2$
                    "Error: " + d + " out of integer bounds"); //$NON-NLS-1$ //$NON-NLS-2$

            return TRUNC_FAILED;
        }

        return (int) d;
    }
}
