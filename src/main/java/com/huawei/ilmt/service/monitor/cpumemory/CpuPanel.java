/*
 * Shows CPU usage for one network element on top of AbstractBaseUI. The constructor gets the CPU
 * config helper and a CpuUIMgr controller, takes the data manager from that controller and creates
 * the board data manager. It then fills the line chart, the histogram and both table panels from
 * the per-element CPUUsageFactory before laying out the base panel. showDlg opens the add-task
 * dialog alongside a background dealBroadcast thread. closePanel refuses to close while that
 * dialog blocks mouse input on an online element.
 */
package com.huawei.ilmt.service.monitor.cpumemory;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.BoardDataMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.impl.CpuUIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractBaseUI;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractTaskDialog;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CPUUsageFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuAddTaskDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.util.PropertyDlgFactory;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

public class CpuPanel extends AbstractBaseUI
{
    /**
     * This is the sub-tree node name returned by getSubTreeNodeName; the memory panel uses "2".
     */
    private static final String MONITOR_SUB_TREENODE = "1"; // cpu使用率子节点字符串

    public CpuPanel(BaseModule module, LmtNEInfo lmtNEInfo)
    {
        super(module, lmtNEInfo);

        /*
         * 1.初始化菜单(框架了处理)
         * 2.初始化控制类及配置信息类
         */
        this.usageCfg = ConfigHelperFactory.getInstance().getCPUCfgHelper(lmtNEInfo);
        // The controller has to exist before its data manager is fetched below.
        this.usageController = new CpuUIMgr(neInfo);

        // 添加查看和保存的监听器
        this.usageController.addReviewSaveListener(this);
        this.dataMgr = usageController.getDataMgr();
        this.boardDataMgr = new BoardDataMgr(this, module, lmtNEInfo, usageCfg);
        // 3.用工厂类填充所有界面
        this.usageFactory = CPUUsageFactory.getInstance(lmtNEInfo);
        // Every view is requested with this panel as owner, and both charts share the Y-axis name
        // from getChartYName.
        setLineChartPanel(this.usageFactory.getLineChartPanel(this, this.getChartYName(), ""));
        setHistogramPanel(this.usageFactory.getHistogramPanel(this, this.getChartYName(), ""));
        setSimpleTablePanel(this.usageFactory.getSimpleTablePanel(this,
                ConfigHelperFactory.getInstance().getCPUCfgHelper(lmtNEInfo).getColumnNames()));
        setParticularTablePanel(this.usageFactory.getParticularTablePanel(this));
        strReviewType = "CPU Review";
        // 4.启用帮助
        ExHelpManager.getInstance().enableHelpKey(this, lmtNEInfo, "iLMT.Monitor.CpuUsage");
        // 5.初始化完成后画界面
        initBaseUIPanel();
        // The divider position is set only after initBaseUIPanel has built the layout.
        cfgSpltDividerLocation();
    }

    public String getHelpID()
    {
        return "iLMT.Monitor.CpuUsage";
    }

    /**
     * Returning false vetoes the close. Closing is refused only while the add-task dialog
     * disallows mouse events and the element is online. Otherwise a visible dialog is closed, its
     * listeners are cleared and the base panel is closed.
     */
    public boolean closePanel()
    {
        // 判断添加任务对话框是否还能关闭
        AbstractTaskDialog addTaskDlg = (AbstractTaskDialog)getAddTaskDlg();// CpuAddTaskDlg
        if (null != addTaskDlg)
        {
            // 如果当前鼠标不能使用并且在线，不能关
            if (!(addTaskDlg.getIsAllowMouseEvent()) && ImapLoginMgr.getInstance().isOnline(neInfo))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), "closePanel", "!addTaskDlg.getIsAllowMouseEvent()");
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        resBundle.getString("153_WindowFailedToBeClosed"));
                return false;
            }
            // 需要关闭任务框
            if (addTaskDlg.isVisible())
            {
                addTaskDlg.onCloseDlg();
            }
            addTaskDlg.clearListener();
            addTaskDlg = null;
        }

        super.closePanel();
        return true;
    }

    public String getBriefTitle()
    {
        return resBundle.getString("100_CpuBriefTitle");
    }

    public String getDetailTitle()
    {
        return resBundle.getString("102_CpuDetailTitle");
    }

    public String getPanelID()
    {
        return "ILMT_MonitorModule_CpuUsage";
    }

    /**
     * 获取树节点名
     * 
     * @return String
     */
    protected String getSubTreeNodeName()
    {
        return MONITOR_SUB_TREENODE;
    }

    protected String getDefaultChartYName()
    {
        return resBundle.getString("042_CpuYAxisLabel");
    }

    public Object showDlg()
    {
        // 没有生成过，则new一个
        if (null == this.addTaskDlg)
        {
            // The dialog is built only when none exists, and isRefreshData is set only on that
            // path.
            addTaskDlg = new CpuAddTaskDlg(FrameworkUtilities.getMainFrame(), resBundle.getString("001_AddTaskTitle"), this);

            this.isRefreshData = true;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CpuPanel", "showDlg", "new CpuAddTaskDlg()");
        }
        addTaskDlg.setWindowState(Frame.NORMAL);

        // dealBroadcast runs on its own thread, started before the dialog becomes visible, so it
        // proceeds alongside the dialog instead of holding up this call.
        new Thread()
        {
            public void run()
            {
                dealBroadcast();
            }
        }.start();

        Dimension addTaskDimension = addTaskDlg.getSize();
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

        // Centers the dialog on screen; for example, a 1920x1080 screen and a 600x400 dialog give
        // the position (660, 340).
        addTaskDlg.setLocation((dimension.width - addTaskDimension.width) / 2,
                (dimension.height - addTaskDimension.height) / 2);
        addTaskDlg.setAddTaskButtonEnabled(false);
        addTaskDlg.setVisible(true);
        // After setVisible returns, the field is cleared, so the next showDlg call builds a new
        // dialog and sets isRefreshData again.
        addTaskDlg = null;

        return null;
    }

    public void showPropertyDlg()
    {
        PropertyDlgFactory factory = PropertyDlgFactory.getInstance();
        // The re-statistics start time is set on the shared factory before each showing, and "CPU"
        // is passed as the type string.
        factory.setMaxValueStartTime(this.usageController.getReStatStartTimeStr());
        factory.showPropertyDlg(this.usageController, usageCfg, neInfo, "CPU");
    }
}
