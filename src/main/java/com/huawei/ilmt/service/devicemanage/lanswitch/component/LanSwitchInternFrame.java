/*
 * Shows one LAN switch in an internal window: a device panel of its ports on the top left, its
 * base information on the top right, tabs below with a port data table and CPU and memory usage,
 * and a hidden one-line error bar at the bottom. The constructor records the title and switch ID,
 * then builds the Swing tree through CommonUtil.runInEventDispatchThread, so the panels exist only
 * once initUI has run. Reports arrive through the public update methods, which route their Swing
 * work the same way; preUpdateAllComponent rebuilds the device panel when the reported port count
 * differs from the one shown. A validity flag under its own lock gates the F5 refresh and the port
 * popup items, and is mirrored into the port table. Closing the window frees the CPU view,
 * detaches from its LanSwitchView and either closes the device or reposts the switch status.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.common.utilcomponent.ExpandedSplitPane;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.CPUMemDisplayView;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.LSWBaseInfoDisplayView;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.PortDataDisplayView;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchBaseInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchView;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchPopmenuProcess;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.view.DevicePanel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;

/**
 * 设备面板内部窗口
 * 
 */
public final class LanSwitchInternFrame extends InternalFrame
{

    /**
     * 序列化使用
     */
    private static final long serialVersionUID = 1L;

    /**
     * 整个窗口的主面板
     */
    private JSplitPane allPanel = null;

    /**
     * 统一设备面板的指针
     */
    private LanSwitchDevicePane lanSwitchDevicePanel = null;

    /**
     * 错误提示面板
     */
    private JPanel errorPanel = null;

    /**
     * 所关联的视图对象
     */
    private View view = null;

    /**
     * 内部窗口的标题
     */
    private String strLanSwitchLabel = null;

    /**
     * 交换机编号
     */
    private String strLanSwitchID = null;

    /**
     * 交换机的基本信息
     */
    private LSWBaseInfoDisplayView baseInfoPane = null;

    /**
     * CPUMem的性能参数面板
     */
    private CPUMemDisplayView cpuMemPanel = null;

    /**
     * 端口数据表面板
     */
    private PortDataDisplayView portDataTable = null;

    /**
     * 描述当前是否对交换机进行有效监控
     */
    private boolean isValid = false;

    /**
     * 监控是否有效的锁对象
     */
    private Object validLockObj = new Object();

    /**
     * ilmt channel state, true until setChannelConnected says otherwise; while it is false the F5
     * refresh does nothing and the card popup's refresh item is disabled.
     */
    private boolean channelConnected = true;

    /**
     * @return 交换机编号
     */
    public String getID()
    {
        // The ID is the switch's strLocation, taken in the constructor; the same value keys
        // removeInternalFrame and getCurrentLanSwitchStatusInf when the window closes.
        return strLanSwitchID;
    }

    /**
     * @param flag ilmt通道是否连接
     */
    public void setChannelConnected(boolean flag)
    {
        // The flag is written on the caller's thread, not through the event dispatch thread like
        // the other updates.
        channelConnected = flag;
        // The port table may not exist yet because initUI has not run; in that case only the field
        // keeps the flag, and the card popup passes it on later when it is false.
        if (null != portDataTable)
        {
            portDataTable.setChannelConnected(flag);
        }
    }

    /**
     * 更新交换机基本信息
     * 
     * @param info
     */
    public void updateBasInf(final LanSwitchBaseInfoReport info)
    {
        // The null checks run inside the runnable, so a null report or a missing base info pane is
        // only traced and the update is dropped, never thrown.
        CommonUtil.runInEventDispatchThread(new Runnable()
        {
            public void run()
            {
                if (null == info)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updateBasInf",
                        "null == info");
                    return;
                }
                if (null == baseInfoPane)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updateBasInf",
                        "null == baseInfoPane");
                    return;
                }
                baseInfoPane.updateData(info);
            }
        });
    }

    /**
     * 更新CPU与内存使用率
     * 
     * @param bamTimeBytes
     * @param cpuPercent
     * @param memPercent
     * @param isInterrupted
     */
    public void updateCpuMemInf(final byte[] bamTimeBytes, final double cpuPercent,
        final double memPercent, final boolean isInterrupted)
    {
        // Same pattern as updateBasInf: the sample goes to the CPU and memory view on the event
        // dispatch thread, or is dropped with a trace if the time bytes are null or the view was
        // never built.
        CommonUtil.runInEventDispatchThread(new Runnable()
        {
            public void run()
            {
                if (null == bamTimeBytes)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame",
                        "updateCpuMemInf", "null == bamTimeBytes");
                    return;
                }
                if (null == cpuMemPanel)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame",
                        "updateCpuMemInf", "null == cpuMemPanel");
                    return;
                }
                cpuMemPanel.addData(bamTimeBytes, cpuPercent, memPercent, isInterrupted);
            }
        });
    }

    /**
     * preUpdateAllComponent
     * 
     * @param lanSwitchStatusInf
     * @return
     */
    public boolean preUpdateAllComponent(final LanSwitchStatusInfoReport lanSwitchStatusInf)
    {
        // A changed port count rebuilds the pane first; without a view or NE no component is
        // updated.
        if (lanSwitchDevicePanel.getCurrentPortNum() != lanSwitchStatusInf.iCurrentPortNum)
        {
            // Expects initUI to have set lanSwitchDevicePanel already. Example: the pane shows 24
            // ports and the report says 48, so this path is taken; it needs the NE info of a
            // LanSwitchView to locate the adaptor files.
            if ((null == view) || !(view instanceof LanSwitchView))
            {
                DebugTracer
                    .trace(1, "LanSwitchInternFrame", "updatePortInf",
                        "(null == view) || !(view instanceof LanSwitchView)");
                return false;
            }
            LmtNEInfo neInfo = ((LanSwitchView)view).getCurrentLmtNEInfo();
            if (null == neInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updatePortInf",
                    "null == neInfo");
                return false;
            }
            // The panel is built and swapped in on the event dispatch thread, with false for
            // blNeedDevicePanel, unlike the first build in initUI. It is queued, not waited for,
            // because the caller holds locks that a closing window takes on that thread; the
            // updates the caller queues next run after it.
            final LmtNEInfo lmtNEInfo = neInfo;
            CommonUtil.runInEventDispatchThread(new Runnable()
            {
                public void run()
                {
                    // getLeftTopPanel replaces lanSwitchDevicePanel only once the new DevicePanel
                    // exists, so if it fails that early the old pane stays in the field.
                    JComponent leftTopPanel = getLeftTopPanel(lmtNEInfo, lanSwitchStatusInf, false);
                    // A null panel makes updateLeftTopPanel show the invalid-monitor text instead
                    // of swapping anything.
                    updateLeftTopPanel(leftTopPanel);
                    // 更新设备监控数据面板信息
                    if (null != leftTopPanel)
                    {
                        // The table and CPU view are reset only after a successful swap, so their
                        // old contents survive a failed rebuild.
                        if (null != portDataTable)
                        {
                            portDataTable.reInit();
                        }
                        if (null != cpuMemPanel)
                        {
                            cpuMemPanel.reInit();
                        }
                    }
                    else
                    {
                        // -1 differs from any non-negative reported count, for example 24, so the
                        // next status report takes the rebuild path again and retries.
                        lanSwitchDevicePanel.setCurrentPortNum(-1);
                    }
                }
            });
            // True means the rebuild was queued, not that it worked; a failure shows up later as
            // the error bar.
            return true;
        }
        return true;
    }

    /**
     * 更新统一设备面板
     * 
     * @param leftTopPanel
     */

    private void updateLeftTopPanel(JComponent leftTopPanel)
    {
        // 判断当前是否用于修改端口数
        if (null == leftTopPanel)
        {
            // 更新失败的时候，需要指定有关标志
            // 1 当前不处于无效监控状态
            setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewMonitorInvalid"));
            // Both outcomes leave the validity flag true; the failure case differs only in showing
            // the EmuViewMonitorInvalid text in the error bar.
            setValidStatus(true);
        }
        else
        {
            // The top of allPanel is the horizontal split built in initUI; this cast depends on
            // that layout.
            JSplitPane topPanel = (JSplitPane)allPanel.getTopComponent();
            // The divider position is read before the swap and written back after it, so replacing
            // the left side leaves the user's split where it was.
            int iLocation = topPanel.getDividerLocation();
            topPanel.setLeftComponent(leftTopPanel);
            topPanel.setDividerLocation(iLocation);
            // A successful rebuild hides the bar and clears any earlier error text.
            setErrorPanelInf(false, null);
            setValidStatus(true);
        }

    }

    /**
     * 更新端口数据
     * 
     * @param portDatas
     */
    public void updatePortInf(final PortDataReport[] portDatas)
    {
        // These checks run on the caller's thread before anything is queued, so a null report or a
        // missing device pane drops the whole update.
        if (null == portDatas)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updatePortInf",
                "null == portDatas");
            return;
        }
        if (null == lanSwitchDevicePanel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updatePortInf",
                "null == lanSwitchDevicePanel");
            return;
        }
        CommonUtil.runInEventDispatchThread(new Runnable()
        {
            public void run()
            {
                // 根据端口状态信息设置端口状态图标
                int iLength = portDatas.length;
                // Each report is matched to a panel port by its display index as a string; the
                // tooltip gets the DS state and the icon colour gets the panel port state, one
                // port per call.
                for (int i = 0; i < iLength; i++ )
                {
                    lanSwitchDevicePanel.setPortTooltip(String.valueOf(portDatas[i]
                        .getPortDisplayIndex()), portDatas[i].getDSState());
                    lanSwitchDevicePanel.setPortColor(new String[] {String.valueOf(portDatas[i]
                        .getPortDisplayIndex())}, portDatas[i].getPanelPortState());
                }
                // 更新端口数据表
                if (null == portDataTable)
                {
                    // The port icons are already updated at this point, so a missing table only
                    // skips the table refresh.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "updatePortInf",
                        "null == portDataTable");
                    return;
                }
                portDataTable.updatePortData(portDatas);
            }
        });
    }

    /**
     * 标准构造方法
     * 
     * @param view
     * @param statusInf
     */
    public LanSwitchInternFrame(final View view, final LanSwitchStatusInfoReport statusInf)
    {
        // Title and ID come from the report here; all Swing work is left to initUI.
        this.view = view;
        strLanSwitchLabel = LanSwitchConstant.getString("EmuViewTitle",
            statusInf.lanSwitchInf.getIPStr());
        strLanSwitchID = statusInf.lanSwitchInf.strLocation;
        // initUI must run before bindKeyAction, which registers F5 on the allPanel that initUI
        // creates.
        CommonUtil.runInEventDispatchThread(new Runnable()
        {
            public void run()
            {
                initUI(statusInf);
                bindKeyAction();
            }
        });
    }

    /**
     * bindKeyAction
     */
    private void bindKeyAction()
    {
        // 添加热键的动作
        AbstractAction action = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                // The F5 action refreshes only when a device pane exists, the ilmt channel is
                // connected and the validity flag is true; each failed check is traced and
                // ignored.
                if (null == lanSwitchDevicePanel)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame",
                        "actionPerformed", "null == lanSwitchDevicePanel");
                    return;
                }
                // 提示ilmt通道的连接状态
                if (!channelConnected)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame",
                        "actionPerformed", "ilmt channel don't connect.");
                    return;
                }
                // 提示当前不处于无效监控状态
                if (!getValidStatus())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame",
                        "actionPerformed", "getValidStatus return false");
                    return;
                }
                LanSwitchPopmenuProcess process = new LanSwitchPopmenuProcess();
                // The refresh goes through LanSwitchPopmenuProcess with the current card, the same
                // call as the port table's refresh button, so it follows a rebuilt pane.
                process.refresh(null, lanSwitchDevicePanel.getLanSwitchCard());
            }
        };
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F5 work while focus is anywhere inside the
        // split panes, not just on allPanel itself.
        allPanel.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "refresh");
        allPanel.getActionMap().put("refresh", action);
    }

    /**
     * 获得显示交换机基本信息的面板
     * 
     * @param statusInf
     * @return
     */
    private JComponent getRigthTopPanel(LanSwitchStatusInfoReport statusInf)
    {
        // A new base info view is created on each call and kept in baseInfoPane for updateBasInf;
        // initUI calls this once.
        baseInfoPane = new LSWBaseInfoDisplayView(statusInf.lanSwitchInf);
        return baseInfoPane.getViewComponent();
    }

    /**
     * 获得统一设备面板
     * 
     * @param neInfo
     * @param lanSwitchStatusInf
     * @param blNeedDevicePanel
     * @return
     */
    private JComponent getLeftTopPanel(LmtNEInfo neInfo,
        LanSwitchStatusInfoReport lanSwitchStatusInf, boolean blNeedDevicePanel)
    {
        // Every failure below returns null, which callers treat as no device panel: initUI leaves
        // the left side empty and preUpdateAllComponent shows the error bar.
        if (null == lanSwitchStatusInf)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "getLeftTopPanel",
                "null == lanSwitchStatusInf");
            return null;
        }

        // The NE's version path is the base for the icon files further down; without it nothing is
        // built.
        String strAdaptorPatch = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        if (null == strAdaptorPatch)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "getLeftTopPanel",
                "null == strAdaptorPatch");
            return null;
        }

        // 设备适配配置文件的相对路径 style/defaultstyle/conf/devicemanage/lanswitch/LanSwitchConfig.xml
        String strAdaptorXml = new StringBuffer().append("style").append(File.separator).append(
            "defaultstyle").append(File.separator).append("conf").append(File.separator).append(
            "devicemanage").append(File.separator).append("lanswitch").append(File.separator)
            .append("LanSwitchConfig.xml").toString();

        // 统一面板
        LanSwitchDevicePane tempDevicePane = new LanSwitchDevicePane(strAdaptorPatch,
            strAdaptorXml, lanSwitchStatusInf.iCurrentPortNum, blNeedDevicePanel);

        // A pane without a DevicePanel is dropped before it reaches the field, so
        // lanSwitchDevicePanel keeps its previous pane, if any.
        DevicePanel devicepanel = tempDevicePane.getDevicepanel();
        if (null == devicepanel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "getLeftTopPanel",
                "null == devicepanel");
            return null;
        }
        // From here on the new pane is current, even if a later check returns null.
        lanSwitchDevicePanel = tempDevicePane;

        // 设置设备面板的属性
        if (null == strLanSwitchID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "getLeftTopPanel",
                "null == strLanSwitchID");
            return null;
        }
        // 设置Card的属性
        List paramList = new ArrayList();
        // The list order is NE info, switch ID, then this window, and setLanSwitchProperty
        // receives them in that order.
        paramList.add(neInfo);
        paramList.add(strLanSwitchID);
        paramList.add(this);
        lanSwitchDevicePanel.setLanSwitchProperty(paramList);
        // The authorization runs each time a popup is shown for a component, so the menu states
        // follow the current validity flag, error bar and port state.
        devicepanel.setPopupMenuAuthorization(new PopupMenuAuthorization()
        {
            public JPopupMenu authorizePopupMenu(JPopupMenu popupMenu,
                ActionListener actionListener, DevicePanelComponent component)
            {
                // Port popups are assumed to have JMenuItems at indexes 0 and 1; both are disabled
                // together whenever the flag is false or the error bar is visible.
                if ((null != component) && (component instanceof Port))
                {
                    // 当前处于无效监控状态或者有错误提示框时,禁止诊断与联通性测试功能项
                    if (!getValidStatus() || isShowErrorInf())
                    {
                        ((JMenuItem)popupMenu.getComponent(0)).setEnabled(false);
                        ((JMenuItem)popupMenu.getComponent(1)).setEnabled(false);
                        return popupMenu;
                    }
                    // 根据状态决定显示具体的项
                    int iValue = (((Port)component).getStateObject()).getValue();
                    // Item 0 is enabled only for DOWN, and item 1 for NORMAL, DISCONNECTED and
                    // ABNORMAL. Each state is compared with element 0 of its PortDataReport array,
                    // and any other value leaves both items as the popup arrived.
                    if (PortDataReport.NORMAL[0] == iValue)
                    {
                        ((JMenuItem)popupMenu.getComponent(0)).setEnabled(false);
                        ((JMenuItem)popupMenu.getComponent(1)).setEnabled(true);
                    }
                    else if (PortDataReport.DOWN[0] == iValue)
                    {
                        ((JMenuItem)popupMenu.getComponent(0)).setEnabled(true);
                        ((JMenuItem)popupMenu.getComponent(1)).setEnabled(false);
                    }
                    else if (PortDataReport.DISCONNECTED[0] == iValue)
                    {
                        ((JMenuItem)popupMenu.getComponent(0)).setEnabled(false);
                        ((JMenuItem)popupMenu.getComponent(1)).setEnabled(true);
                    }
                    else if (PortDataReport.ABNORMAL[0] == iValue)
                    {
                        ((JMenuItem)popupMenu.getComponent(0)).setEnabled(false);
                        ((JMenuItem)popupMenu.getComponent(1)).setEnabled(true);
                    }

                }
                else if ((null != component) && (component instanceof Card))
                {
                    // For a card, item 0 is the refresh entry; the F5 accelerator set here only
                    // labels the key bound in bindKeyAction.
                    JMenuItem refreshItem = ((JMenuItem)popupMenu.getComponent(0));
                    refreshItem.setAccelerator(KeyStroke.getKeyStroke("F5"));
                    // A lost channel disables refresh whatever the flag says and is passed to the
                    // port table; otherwise refresh follows the flag, and the table's canceled
                    // state is set to its inverse.
                    if (!channelConnected)
                    {
                        refreshItem.setEnabled(false);
                        portDataTable.setChannelConnected(channelConnected);
                    }
                    else
                    {
                        refreshItem.setEnabled(getValidStatus());
                        portDataTable.setIsMonitorCanceled(!getValidStatus());
                    }
                }
                return popupMenu;
            }
        });

        // 设备区域主面板
        // 排除JScrollPane本身的组件
        JComponent content = devicepanel.getDrawingComponent();
        // The drawing component is taken as a JScrollPane and its viewport's view is lifted out,
        // so the drawing sits in the bevelled panel and the whole area gets one outer scroll pane
        // at the end instead.
        Component tempComp = ((JScrollPane)content).getComponent(0);
        tempComp = ((JViewport)tempComp).getComponent(0);
        JPanel lanSwitchPanelTop = new JPanel(new BorderLayout());
        lanSwitchPanelTop.setBorder(BorderFactory.createLoweredBevelBorder());
        lanSwitchPanelTop.add(tempComp);

        // 端口状态标签
        JLabel portLabel = new JLabel(LanSwitchConstant.getString("PortStatusLabel"));
        ImageIcon iconNormalConn = null;
        ImageIcon iconAbnormalConn = null;
        ImageIcon iconDownConn = null;
        ImageIcon iconDisConn = null;
        // strAdaptorPatch is prefixed with no separator, so the icon directory resolves only if
        // the version path already ends in one; the relative part is the adaptor XML's folder plus
        // image.
        String strIconPath = new StringBuffer(strAdaptorPatch).append("style").append(
            File.separator).append("defaultstyle").append(File.separator).append("conf").append(
            File.separator).append("devicemanage").append(File.separator).append("lanswitch")
            .append(File.separator).append("image").append(File.separator).toString();
        // Each icon's description is the same localized text as its legend label.
        iconNormalConn
            = new ImageIcon(new StringBuffer().append(strIconPath).append("green_down.gif")
                .toString(), LanSwitchConstant.getString("NormalConn"));
        iconAbnormalConn = new ImageIcon(new StringBuffer().append(strIconPath).append(
            "yellow_down.gif").toString(), LanSwitchConstant.getString("AbnormalConn"));
        iconDownConn = new ImageIcon(new StringBuffer().append(strIconPath).append("black_down.gif")
            .toString(), LanSwitchConstant.getString("DownConn"));
        iconDisConn = new ImageIcon(new StringBuffer().append(strIconPath).append("red_down.gif")
            .toString(), LanSwitchConstant.getString("DisConn"));

        // 下方按钮区域(包括端口标签说明)
        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(0, 10, 0, 10));
        panelBuilder.add(portLabel);
        panelBuilder.add(new JLabel(LanSwitchConstant.getString("NormalConn"), iconNormalConn,
            JLabel.CENTER));
        panelBuilder.add(new JLabel(LanSwitchConstant.getString("AbnormalConn"),
            iconAbnormalConn, JLabel.CENTER));
        panelBuilder
            .add(new JLabel(LanSwitchConstant.getString("DownConn"), iconDownConn, JLabel.CENTER));
        panelBuilder.add(new JLabel(LanSwitchConstant.getString("DisConn"), iconDisConn,
            JLabel.CENTER));
        panelBuilder.addlnHGlue();
        JPanel leftButtonPanel = panelBuilder.doLayout();

        // 整个区域的主面板
        JPanel lanSwitchPanel = new JPanel(new BorderLayout());
        lanSwitchPanel.add(lanSwitchPanelTop, BorderLayout.CENTER);
        lanSwitchPanel.add(leftButtonPanel, BorderLayout.SOUTH);
        // The titled border reads name then type in parentheses, so a name A and type B give "A
        // (B)".
        lanSwitchPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)), new StringBuffer().append(
            lanSwitchStatusInf.lanSwitchInf.strLswName).append(" (").append(
            lanSwitchStatusInf.lanSwitchInf.strLswType).append(')').toString()));
        // This new scroll pane stands in for the one removed from the drawing component above.
        return new JScrollPane(lanSwitchPanel);
    }

    /**
     * 生成端口数据视图
     * 
     * @param neInfo
     * @param strLanSwitchName
     * @return
     */
    private JComponent getPortComponent(LmtNEInfo neInfo, String strLanSwitchName)
    {
        // 生成端口数据视图
        if (null == portDataTable)
        {
            // Built once; a later rebuild of the device pane keeps this table and only calls
            // reInit on it.
            portDataTable = new PortDataDisplayView(neInfo, strLanSwitchName);
            portDataTable.setRefreshActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // lanSwitchDevicePanel is read when the button is pressed, so after a rebuild
                    // the refresh targets the new card.
                    LanSwitchPopmenuProcess process = new LanSwitchPopmenuProcess();
                    process.refresh(null, lanSwitchDevicePanel.getLanSwitchCard());
                }
            });
        }
        return portDataTable.getViewComponent();
    }

    /**
     * 生成CPU与内存性能视图
     * 
     * @param neInfo
     * @return
     */
    private JComponent getCpuMemComponent(LmtNEInfo neInfo)
    {
        // Built once and returned directly; the view itself is the tab component.
        if (null == cpuMemPanel)
        {
            cpuMemPanel = new CPUMemDisplayView(neInfo);
        }
        return cpuMemPanel;
    }

    /**
     * 初始化面板UI
     * 
     * @param statusInf
     */
    private void initUI(LanSwitchStatusInfoReport statusInf)
    {
        // Without a LanSwitchView carrying NE info nothing is built, allPanel stays null and the
        // content pane stays empty.
        if ((null == view) || !(view instanceof LanSwitchView))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "(null == view) || !(view instanceof LanSwitchView)");
            return;
        }
        LmtNEInfo neInfo = ((LanSwitchView)view).getCurrentLmtNEInfo();
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "null == neInfo");
            return;
        }
        // 启用帮助功能
        ExHelpManager.getInstance().enableHelpKey(getContentPane(), neInfo,
            "iLMT.devicemanage.LanSwitchInternFrame");

        // 生成设备显示窗口的主面板
        getContentPane().setLayout(new BorderLayout());
        // With a main frame 1000 pixels high the vertical divider starts at 1000 / 2 - 120 = 380;
        // the horizontal one below starts at half the frame width, e.g. 640 for 1280.
        allPanel = new ExpandedSplitPane();
        allPanel.setDividerLocation(FrameworkUtilities.getMainFrame().getHeight() / 2 - 120);
        allPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
        allPanel.setOneTouchExpandable(true);
        allPanel.setDividerSize(8);

        // 生成上部面板之间的Splite面板
        JSplitPane topPanel = new ExpandedSplitPane();
        topPanel.setDividerLocation(FrameworkUtilities.getMainFrame().getWidth() / 2);
        topPanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        topPanel.setOneTouchExpandable(true);
        topPanel.setDividerSize(8);

        // 将统一面布方在上部面板的左边区域
        // 获得统一设备面板
        topPanel.setLeftComponent(getLeftTopPanel(neInfo, statusInf, true));
        // 获得右上角的基本信息显示面板
        topPanel.setRightComponent(getRigthTopPanel(statusInf));
        // 所有面板上层的Splite面板设置TopComponent
        allPanel.setTopComponent(topPanel);

        // 在所有面板上层的Splite面板的bottomComponent建立标签面板
        JTabbedPane bottomPanel = new JTabbedPane();
        // The port tab is created here, before any setValidStatus call below, which needs
        // portDataTable to exist.
        bottomPanel.addTab(LanSwitchConstant.getString("PortTabTitle"), getPortComponent(neInfo,
            statusInf.lanSwitchInf.strLswName));
        bottomPanel.addTab(LanSwitchConstant.getString("CPUMemTabTitle"), getCpuMemComponent(neInfo));
        allPanel.setBottomComponent(bottomPanel);

        // 在最底部创建错误提示面板
        errorPanel = new JPanel(new BorderLayout());
        // The same 100 by 20 size for every sizing hint keeps the bar one line high in the SOUTH
        // slot.
        Dimension dm = new Dimension(100, 20);
        errorPanel.setSize(dm);
        errorPanel.setMinimumSize(dm);
        errorPanel.setMaximumSize(dm);
        errorPanel.setPreferredSize(dm);
        errorPanel.setBackground(Color.BLACK);
        errorPanel.setForeground(Color.GREEN);
        JLabel errorInfLabel = new JLabel();
        errorInfLabel.setBackground(Color.BLACK);
        errorInfLabel.setForeground(Color.GREEN);
        // The label is the panel's only child; setErrorPanelInf reaches it as component 0.
        errorPanel.add(errorInfLabel);
        // Hidden until setErrorPanelInf shows it; isShowErrorInf reads this visibility.
        errorPanel.setVisible(false);
        getContentPane().add(errorPanel, BorderLayout.SOUTH);

        // Added without a constraint, allPanel takes the BorderLayout centre.
        getContentPane().add(allPanel);
        // 设置内部窗口属性
        setTitle(strLanSwitchLabel);
        // lanSwitchDevicePanel is null here only if getLeftTopPanel failed before assigning it;
        // the flag is then not set here and stays at its initial false.
        if (null == lanSwitchDevicePanel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "null == lanSwitchDevicePanel");
            return;
        }
        // Zero ports: the flag is false and the port count is -1, so a later report with ports
        // takes the rebuild path.
        if (statusInf.iCurrentPortNum == 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "statusInf.iCurrentPortNum==0");
            setValidStatus(false);
            lanSwitchDevicePanel.setCurrentPortNum(-1);
        }
        else if (lanSwitchDevicePanel.getCurrentPortNum() != statusInf.iCurrentPortNum)
        {
            // The pane was built from this same count yet reports a different one: the error bar
            // is shown, the flag is set true and -1 forces a rebuild on the next report.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "lanSwitchDevicePanel.getCurrentPortNum() != statusInf.iCurrentPortNum");
            // 设置错误提示信息
            setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewMonitorInvalid"));
            setValidStatus(true);
            lanSwitchDevicePanel.setCurrentPortNum(-1);
        }
        else
        {
            // The counts agree, so no rebuild is pending; the flag is set false, and F5 and the
            // port items stay disabled while it is.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "initUI",
                "lanSwitchDevicePanel.getCurrentPortNum() == statusInf.iCurrentPortNum");
            setValidStatus(false);
        }
    }

    /**
     * 设置错误提示面板信息
     * 
     * @param blShow
     * @param strErrorInf
     */
    public void setErrorPanelInf(final boolean blShow, final String strErrorInf)
    {
        // Runs on the event dispatch thread; a call made before initUI built the bar is traced and
        // ignored. Passing false with null hides the bar and clears its text.
        CommonUtil.runInEventDispatchThread(new Runnable()
        {
            public void run()
            {
                if (null == errorPanel)
                {
                    DebugTracer
                        .trace(1, "LanSwitchInternFrame", "initUI", "null == errorPanel");
                    return;
                }
                ((JLabel)errorPanel.getComponent(0)).setText(strErrorInf);
                errorPanel.setVisible(blShow);
            }
        });
    }

    /**
     * 指定是否显示提示信息
     * 
     * @return
     */
    public boolean isShowErrorInf()
    {
        // Read on the caller's thread; returns false until initUI builds the bar.
        if (null == errorPanel)
        {
            return false;
        }
        return errorPanel.isVisible();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.iview.framework.windowmanagement.InternalFrame#internalFrameActivated(javax.swing
     * .event.InternalFrameEvent)
     */
    public void internalFrameActivated(InternalFrameEvent e)
    {
        if (!getValidStatus())
        {
            return;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.iview.framework.windowmanagement.InternalFrame#internalFrameDeactivated(javax
     * .swing.event.InternalFrameEvent)
     */
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
        if (!getValidStatus())
        {
            return;
        }
    }

    public void internalFrameClosed(InternalFrameEvent internalFrameEvent)
    {
        // The CPU view's resources are freed first, on every close, even when the rest is skipped.
        if (null != cpuMemPanel)
        {
            cpuMemPanel.freeResource();
        }
        // With the flag false and the error bar showing, the window closes without detaching from
        // its view or touching the device.
        if (!getValidStatus() && isShowErrorInf())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "internalFrameClosed",
                "!getValidStatus() && isShowErrorInf()");
            return;
        }

        // view is nulled at the end, so a repeated close skips the detach.
        if (null != view)
        {
            if (!(view instanceof LanSwitchView))
            {
                DebugTracer
                    .trace(1, "LanSwitchInternFrame", "internalFrameClosed",
                        "(null == view) || !(view instanceof LanSwitchView)");
                return;
            }
            LmtNEInfo neInfo = ((LanSwitchView)view).getCurrentLmtNEInfo();
            if (null == neInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchInternFrame", "internalFrameClosed",
                    "null == neInfo");
                return;
            }
            // 关闭该内部窗口的时候，需要在设备中删除其交换机信息,若View中的交换机数目为0,则需要通知DeviceManager删除该设备实例的交换机信息列表,
            // 同时结束与该网元的有关监控线程
            // 删除与View的关联
            ((LanSwitchView)view).removeInternalFrame(strLanSwitchID);
            // When this was the view's last switch window, the device for this NE is closed;
            // otherwise this switch's stored status is reposted to DeviceManager as event 116.
            if (((LanSwitchView)view).noInternalFrameExist())
            {
                DeviceManager.getInstance().closeDevice(neInfo, LanSwitchDeviceObject.ID,
                    view.getViewType(), view.getViewID());
            }
            else
            {
                DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo,
                    LanSwitchDeviceObject.ID);
                if ((null != devObj) && devObj instanceof LanSwitchDeviceObject)
                {
                    Object statusInfObj = ((LanSwitchDeviceObject)devObj)
                        .getCurrentLanSwitchStatusInf(strLanSwitchID);
                    // Nothing is posted when the device object holds no status for this ID.
                    if (null != statusInfObj)
                    {
                        DeviceManager.getInstance().processCommonEvent(
                            ((LanSwitchView)view).getCurrentLmtNEInfo(), LanSwitchDeviceObject.ID,
                            116, statusInfObj);
                    }
                }
            }
            view = null;
        }

    }

    /**
     * 设置当前对交换机的有效监控标志
     * 
     * @param isValid
     *            为true时表示对交换机进行有效监控
     */
    public void setValidStatus(boolean isValid)
    {
        // The field and the port table's canceled flag change under one lock, with the table set
        // to the inverse of the new value; portDataTable must already exist.
        synchronized (validLockObj)
        {
            this.isValid = isValid;
            // 同步端口数据面板的监控状态
            portDataTable.setIsMonitorCanceled(!isValid);
        }
    }

    /**
     * 当前对交换机是否进行有效监控
     * 
     * @return
     */
    public boolean getValidStatus()
    {
        // Read under the same lock, so callers on any thread see the value last set through
        // setValidStatus.
        synchronized (validLockObj)
        {
            return isValid;
        }
    }
}
