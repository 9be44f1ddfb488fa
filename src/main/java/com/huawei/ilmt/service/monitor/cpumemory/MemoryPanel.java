/*
 * Shows memory usage for one network element on top of AbstractBaseUI. The constructor sets the
 * review type, gets the memory config helper and a MemoryUIMgr controller, and takes the data
 * manager from that controller. It creates the board data manager and fills the charts and tables
 * from the per-element MemoryUsageFactory before laying out the base panel. showDlg opens the
 * add-task dialog alongside a background dealBroadcast thread. closePanel refuses to close while
 * that dialog blocks mouse input on an online element, and showPropertyDlg passes the controller
 * and config to the shared property dialog.
 */
package com.huawei.ilmt.service.monitor.cpumemory;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.BoardDataMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.impl.MemoryUIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractBaseUI;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractTaskDialog;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MemoryAddTaskDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MemoryUsageFactory;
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

public class MemoryPanel extends AbstractBaseUI
{
    /**
     * This is the sub-tree node name returned by getSubTreeNodeName; the CPU panel uses "1".
     */
    private static final String SUB_TREENODE_NAME = "2";

    private static final String ZERO_LEN_STR = "";

    public MemoryPanel(BaseModule module, LmtNEInfo lmtNEInfo)
    {
        super(module, lmtNEInfo);
        // The review type is set first here, before any controller or view is built.
        strReviewType = "Memory Review";
        /*
         * 1 初始化菜单和工具条(框架做了)
         * 2 初始化控制类及配置信息类
         */
        this.usageCfg = ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo);
        // 分割条位置
        cfgSpltDividerLocation();

        this.usageController = new MemoryUIMgr(neInfo);
        // 添加查看和保存的监听器
        this.usageController.addReviewSaveListener(this);
        // The data manager comes from the controller, so this line must follow the controller's
        // creation.
        this.dataMgr = usageController.getDataMgr();
        this.boardDataMgr = new BoardDataMgr(this, module, lmtNEInfo, usageCfg);
        // 3 用工厂类填充所有界面
        this.usageFactory = MemoryUsageFactory.getInstance(lmtNEInfo);
        setLineChartPanel(this.usageFactory.getLineChartPanel(this, this.getChartYName(), ""));
        setHistogramPanel(this.usageFactory.getHistogramPanel(this, this.getChartYName(), ""));
        setSimpleTablePanel(this.usageFactory.getSimpleTablePanel(this,
                ConfigHelperFactory.getInstance().getMemoryCfgHelper(lmtNEInfo).getColumnNames()));
        setParticularTablePanel(this.usageFactory.getParticularTablePanel(this));
        // 4 启用帮助
        super.setHelpID("iLMT.Monitor.MemoryAddDialog");
        ExHelpManager.getInstance().enableHelpKey(this, lmtNEInfo, "iLMT.Monitor.MemoryUsage");
        // 5 初始化完成后画界面
        super.initBaseUIPanel();
        cfgSpltDividerLocation();
    }

    public String getHelpID()
    {
        return "iLMT.Monitor.MemoryUsage";
    }

    public boolean closePanel()
    {
        // 判断添加任务对话框是否还能关闭
        AbstractTaskDialog addTaskDlg = (AbstractTaskDialog)getAddTaskDlg();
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
        return resBundle.getString("101_MemoryBriefTitle");
    }

    public String getDetailTitle()
    {
        return resBundle.getString("103_MemoryDetailTitle");
    }

    public String getPanelID()
    {
        return "ILMT_MonitorModule_MemoryUsage";
    }

    /**
     * 获取树节点名
     * 
     * @return String
     */
    protected String getSubTreeNodeName()
    {
        return SUB_TREENODE_NAME;
    }

    protected String getDefaultChartYName()
    {
        return resBundle.getString("044_MemoryYAxisLabel");
    }

    public Object showDlg()
    {
        // A new dialog is built only when the field is empty, and only that path sets
        // isRefreshData.
        if (null == this.addTaskDlg)
        {
            addTaskDlg = new MemoryAddTaskDlg(FrameworkUtilities.getMainFrame(), resBundle.getString("001_AddTaskTitle"), this);

            this.isRefreshData = true;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MemoryPanel", "showDlg", "new MemoryAddTaskDlg()");
        }

        addTaskDlg.setWindowState(Frame.NORMAL);

        // dealBroadcast runs on a separate thread started before the dialog is shown, so this
        // method goes on to position and open the dialog without waiting for it.
        new Thread()
        {
            public void run()
            {
                dealBroadcast();
            }
        }.start();

        Dimension d1 = addTaskDlg.getSize();
        Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();

        // Centers the dialog; for example, a 1280x1024 screen and a 500x300 dialog give the
        // position (390, 362).
        addTaskDlg.setLocation((d2.width - d1.width) / 2, (d2.height - d1.height) / 2);
        addTaskDlg.setAddTaskButtonEnabled(false);
        addTaskDlg.setVisible(true);
        // Clearing the field after setVisible returns makes the next call create a fresh dialog.
        addTaskDlg = null;
        return null;
    }

    public void showPropertyDlg()
    {
        PropertyDlgFactory factory = PropertyDlgFactory.getInstance();
        factory.setMaxValueStartTime(this.usageController.getReStatStartTimeStr());
        // The re-statistics start time is set on the shared factory first, and "Memory" is passed
        // as the type string.
        factory.showPropertyDlg(this.usageController, usageCfg, neInfo, "Memory");
    }
}
