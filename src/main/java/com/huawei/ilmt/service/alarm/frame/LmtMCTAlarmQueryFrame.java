/*
 * Hosts a query panel for MCT alarms inside an internal frame and keeps the frame's detail dialogs
 * in step with its focus. The constructor sets the title and creates the dialog helper. initialize
 * must then run before getParams or setDisplayCondition, because both pass straight through to the
 * panel it builds. Activation re-shows hidden dialogs and deactivation hides visible ones through
 * the same helper. preProcess closes the panel and helper and removes the frame from the manager's
 * MCTAlarmQueryFrameVec.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.service.alarm.childpanel.QueryMCTAlarmPanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Vector;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Implements InternalFrameListener so that the focus handlers below can show and hide detail
 * dialogs; each handler first calls the superclass version.
 */
public class LmtMCTAlarmQueryFrame extends InternalFrame implements InternalFrameListener {
    private QueryMCTAlarmPanel tablePanel = null;
    /**
     * Created in the constructor and handed to the panel, so the panel and this frame's focus
     * handlers work on the same dialogs; preProcess sets it to null.
     */
    private LmtAlarmDetailDlgHelper detailDlgHelper;

    /**
     * <p>
     *      函数介绍： LmtMCTAlarmQueryFrame构造函数。
     * </p>
     * <p>
     *      参数介绍：无。
     * </p>
     */
    public LmtMCTAlarmQueryFrame() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtMCTAlarmQueryFrame", "LmtMCTAlarmQueryFrame()", "enter the method.");
        this.setTitle(LmtAlarmConstant.getString("MCTAlarm"));
        detailDlgHelper = new LmtAlarmDetailDlgHelper();
        // 注册帮助
        LmtAlarmConstant.helpComponent(this.getRootPane(), "iLmt.alarm.ImapMCTAlarmQueryInternFrame");
    }

    /**
     * <p> 函数介绍：内部框架激活时的事件处理。<p>
     * <p> 参数介绍：们内部框架激活事件。<p>
     */
    public void internalFrameActivated(InternalFrameEvent e)//消息框架被激活固定重页面消息框为顶层
    {
        super.internalFrameActivated(e);
        // Shows dialogs again only when some are hidden; the null check covers activation after
        // preProcess has released the helper.
        if (null != detailDlgHelper && 0 != detailDlgHelper.getHideDlgNum()) {
            detailDlgHelper.showAllDlg();
        }
    }

    /**
     * <p> 函数介绍：内部框架失去焦点时的事件处理。<p>
     * <p> 参数介绍：们内部框架失去焦点事件。<p>
     */
    public void internalFrameDeactivated(InternalFrameEvent e)//消息框架被失去焦点隐藏消息框
    {
        super.internalFrameDeactivated(e);
        // Hides dialogs only when at least one is visible, and the null check again covers a frame
        // already released by preProcess.
        if (null != detailDlgHelper && 0 != detailDlgHelper.getVisibleDlgNum()) {
            detailDlgHelper.hideAllDlg();
        }
    }

    /**
     * <p> 函数介绍：LmtMCTAlarmQueryFrame类的初始化函数，它主要完成添加面板到窗口等功能。<p>
     * <p> 参数介绍：LmtMCTAlarmQueryFrame类的初始化参数：Vector 存放一些配置参数的Vector。<p>
     * <p> 返回值介绍：boolean  初始化是否成功，true：成功，flase：异常<p>
     */
    public boolean initialize(Vector cmdParamVector){
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtMCTAlarmQueryFrame", "initialize()", "enter the method.");
        // A null parameter vector fails before any panel is built, so tablePanel stays null.
        if (null == cmdParamVector) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtMCTAlarmQueryFrame", "initialize()", "The params is null.");
            return false;
        }
        tablePanel = new QueryMCTAlarmPanel(cmdParamVector, detailDlgHelper);
        // On failure the panel stays in tablePanel but is never added to the content pane, and
        // false is returned.
        if (false == tablePanel.initialize()) {
            return false;
        }

        getContentPane().add(tablePanel, BorderLayout.CENTER);
        return true;
    }

    /**
     * <p> 函数介绍：内存释放函数。<p>
     * <p> 参数介绍：无<p>
     * <p> 返回值介绍：boolean 始终返回true<p>
     */
    public boolean preProcess() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtMCTAlarmQueryFrame", "preProcess()", "enter the method.");
        // With no alarm manager instance, returns true without releasing anything.
        if (null == LmtAlarmManager.getInstance()) {
            return true;
        }
        // Each resource is closed and then nulled, so a second call skips it.
        if (null != tablePanel) {
            tablePanel.closePanel();
            tablePanel = null;
        }
        if (null != detailDlgHelper) {
            detailDlgHelper.clear();
            detailDlgHelper = null;
        }
        // Drops this frame from the manager's list of MCT query frames.
        LmtAlarmManager.getInstance().MCTAlarmQueryFrameVec.remove(this);
        return true;
    }

    /**
     * <p> 函数介绍：获取当前面板中的条件参数。<p>
     * <p> 参数介绍：无。<p>
     * <p> 返回值介绍：Vector  查询条件<p>
     */
    public Vector getParams() {
        // tablePanel is null before a successful initialize and after preProcess, so this needs a
        // live, initialized panel.
        return tablePanel.getParams();
    }

    /**
     * <p> 函数介绍：设置生成当前面板的查询条件<p>
     * <p> 参数介绍：displayCondition 查询条件。<p>
     * <p> 返回值介绍：无。<p>
     */
    public void setDisplayCondition(Collection displayCondition) {
        // Passes the condition to the panel; the same precondition as getParams applies.
        tablePanel.setDisplayCondition(displayCondition);
    }
}
