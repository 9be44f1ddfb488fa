/*
 * Handles menu actions on a device panel view. Callers first set the current component, shelf and
 * network element info, and each ActionEvent is then dispatched by its action command. A subclass
 * may claim an event through processActionEvent. Otherwise, panel commands call the element's
 * device panel directly, opening a shelf activates a module window, and the four CPU and memory
 * commands build board parameters. Those four then start a background thread that activates the
 * monitor window and writes an operation log with the clicked item's label.
 */
package com.huawei.ilmt.extern.service.devmap;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 描述：LMT设备面板扩展的事件监听器.<br>
 */

public class LmtDevpanelActionListener implements ActionListener {

    /**
     * Initial capacity of the board parameter map, which holds at most six entries.
     */
    private static final int SIZE_5 = 5;

    private static final String ILMT_DEVPANELMODULE_DEVMAP = "ILMT_DevpanelModule_Devmap";

    private static final String ILMT_DEVMAP_DEVICEPANEL_BOARD = "iLMT.Devmap.DevicePanel.Board.";

    private static final String LT = "LT";

    private static final String LOC = "LOC";

    private static final String ILMT_MONITORMODULE_MEMORYDUMP = "ILMT_MonitorModule_MemoryDump";

    private static final String ILMT_MONITORMODULE_MEMORYCONTENT = "ILMT_MonitorModule_MemoryContent";

    private static final String ILMT_MONITORMODULE_MEMORYUSAGE = "ILMT_MonitorModule_MemoryUsage";

    private static final String ILMT_MONITORMODULE_CPUUSAGE = "ILMT_MonitorModule_CpuUsage";

    private static final String ILMT_MONITORMODULE = "ILMT_MonitorModule";

    private static final String ILMT_DEVICEPANELMODULE = "ILMT_DevpanelModule";

    private static final String OPENSELECTSHELF = "OpenSelectShelf";

    private static final String CLOSECURRENTSHELF = "CloseCurrentShelf";

    private static final String SHOWBOARDHELPINFO = "ShowBoardHelpInfo";

    private static final String LEGENDCONTROL = "LegendControl";

    private static final String FAILUREBARCONTROL = "FailureBarControl";

    private static final String OPENREVERSEEMULATIONALFRAME = "OpenReverseEmulationalFrame";

    private static final String OPENEMULATIONALFRAME = "OpenEmulationalFrame";

    private static final String REFRESHSHELF = "RefreshShelf";

    private static final String SWITCHSHELFDIRECTION = "SwitchShelfDirection";

    private static final String MEMORYCONTENTDUMP = "MemoryContentDump";

    private static final String MEMORYCONTENTQUERY = "MemoryContentQuery";

    private static final String DISPLAYMEMORYUSAGE = "DisplayMemoryUsage";

    private static final String DISPLAYCPUUSAGE = "DisplayCPUUsage";

    private static final String DISPLAYDEVICEPANEL = "DisplayDevicePanel";

    private static final String LOCAL_SLOT_NO = "LSN";

    private static final String BACK = "Back";

    private static final String FRONT = "Front";

    private static final String BOARD_TYPE = "BT";

    private static final String SLOT_NO = "SN";

    private static final String FRAME_NO = "FN";

    private static final String MODULE_NO = "MN";

    /**
     * Component the last menu action refers to. Card-only commands return early when it is not a
     * Card.
     */
    protected DevicePanelComponent component = null;

    protected LmtNEInfo lmtNEInfo = null;

    /**
     * -1 marks that no shelf is selected. OpenSelectShelf does nothing while shelfNo or shelfType
     * is -1.
     */
    protected int shelfNo = -1;

    protected int shelfType = -1;

    protected String componentID = null;

    protected String shelfTypeName = null;

    /**
     * Text of the clicked button, or the action command when the source is not a button. The
     * background activation thread reads it for the operation log.
     */
    protected String menuItemLabel = null;

    /**
     * Only a Frame fills the shelf fields: its main type ID becomes shelfNo, its sub type ID
     * becomes shelfType, and its ID and type name are stored too. A null or non-Frame component
     * resets them to -1 and null. The component itself is stored in every case.
     */
    public final void setCurrentComponent(DevicePanelComponent comp) {
        component = comp;
        if ((null != comp) && ((Object) comp instanceof Frame)) {
            shelfNo = comp.getMainTypeID();
            shelfType = comp.getSubTypeID();
            componentID = comp.getID();
            shelfTypeName = comp.getType();
        } else {
            shelfNo = -1;
            shelfType = -1;
            componentID = null;
            shelfTypeName = null;
        }
    }

    /**
     * Sets the shelf fields without touching component, so they may describe a shelf other than
     * the current component.
     */
    public final void setCurrentShelf(int no, int type, String compID, String typeName) {
        shelfNo = no;
        shelfType = type;
        componentID = compID;
        shelfTypeName = typeName;
    }

    public final void setCurrentNEInfo(LmtNEInfo neInfo) {
        lmtNEInfo = neInfo;
    }

    /**
     * A null event returns at once and leaves menuItemLabel unchanged.
     */
    public final void actionPerformed(ActionEvent e) {
        if (null == e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "actionPerformed(ActionEvent e)",
                    "the param e is null.");
            return;
        }

        Object obj = e.getSource();
        String actionCommand = e.getActionCommand();

        if (obj instanceof AbstractButton) {
            menuItemLabel = ((AbstractButton) obj).getText();
        } else {
            menuItemLabel = actionCommand;
        }

        // A true result from the subclass hook ends handling here, skipping the built-in commands
        // and the trailing trace.
        if (processActionEvent(e)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "processActionEvent(ActionEvent e)", actionCommand);

            return;
        }

        /* 切换视图方向 */
        if ("SwitchShelfDirection".equals(actionCommand)) {
            // Each panel branch looks up the panel for the current element and does nothing when
            // no panel is returned.
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if (null != devpanelPanel) {
                // Switching direction is done through the panel's double-click handling of the
                // current component.
                devpanelPanel.doubleClick(component);
            }
        }
        // 刷新单盘
        else if ("RefreshShelf".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if (null != devpanelPanel) {
                devpanelPanel.refurbishShelf();
            }
        }
        // 正向模拟
        else if ("OpenEmulationalFrame".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            // Emulation opens only when component is a Shelf; the boolean argument is false here
            // for forward and true below for reverse.
            if ((null != devpanelPanel) && ((Object) component instanceof Shelf)) {
                devpanelPanel.openEmulationalFrame(component, false);
            }
        }
        // 反向模拟
        else if ("OpenReverseEmulationalFrame".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if ((null != devpanelPanel) && ((Object) component instanceof Shelf)) {
                devpanelPanel.openEmulationalFrame(component, true);
            }
        }
        // 设置告警栏的显隐
        else if ("FailureBarControl".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if (null != devpanelPanel) {
                // 显隐状态取反
                devpanelPanel.setFailureBarVisible(!devpanelPanel.isFailureBarVisible());
            }
        }
        // 设置图例的显隐
        else if ("LegendControl".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if (null != devpanelPanel) {
                // 显隐状态取反
                devpanelPanel.setLegendVisible(!devpanelPanel.isLegendVisible());
            }
        }
        // 显示单板帮助信息
        else if ("ShowBoardHelpInfo".equals(actionCommand)) {
            // Help ID example: a card of type ABC gives iLMT.Devmap.DevicePanel.Board.ABC. The
            // help manager then resolves that ID for the current element before launching help.
            if ((component instanceof Card) || ((Object) component instanceof BuckledCard)) {
                String helpID = new StringBuffer().append("iLMT.Devmap.DevicePanel.Board.").append(
                        component.getType()).toString();

                ExHelpManager helpManager = ExHelpManager.getInstance();

                helpManager.launchHelper(helpManager.getHelpID(lmtNEInfo, helpID));
            }
        }
        // 关闭单盘
        else if ("CloseCurrentShelf".equals(actionCommand)) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);

            if (null != devpanelPanel) {
                devpanelPanel.closeCurrentShelf();
            }
        }
        // 打开单盘
        else if ("OpenSelectShelf".equals(actionCommand)) {
            // Without a selected shelf this returns before the trailing trace.
            if ((-1 == shelfType) || (-1 == shelfNo)) {
                return;
            }

            // The argument list holds three entries in fixed order: shelf type, shelf number, then
            // component ID.
            ArrayList list = new ArrayList(3);

            list.add(new Integer(shelfType));
            list.add(new Integer(shelfNo));
            list.add(componentID);

            LmtDevpanelUtilities.getLmtDevpanelModule().activateModuleWindow(lmtNEInfo, ILMT_DEVPANELMODULE_DEVMAP,
                    list);
        } else if (DISPLAYCPUUSAGE.equals(actionCommand)) {
            // The four monitor commands need a Card, because getBoardParameter casts component to
            // Card and reads its parent tree node.
            if ((null == component) || (!(component instanceof Card))) {
                return;
            }

            Map paraHashMap = getBoardParameter();

            startWndActiveReq(DISPLAYCPUUSAGE, paraHashMap);
        } else if (DISPLAYMEMORYUSAGE.equals(actionCommand)) {
            if ((null == component) || (!(component instanceof Card))) {
                return;
            }

            Map paraHashMap = getBoardParameter();

            startWndActiveReq(DISPLAYMEMORYUSAGE, paraHashMap);
        } else if (MEMORYCONTENTQUERY.equals(actionCommand)) {
            if ((null == component) || (!(component instanceof Card))) {
                return;
            }

            Map paraHashMap = getBoardParameter();

            startWndActiveReq(MEMORYCONTENTQUERY, paraHashMap);
        } else if (MEMORYCONTENTDUMP.equals(actionCommand)) {
            if ((null == component) || (!(component instanceof Card))) {
                return;
            }

            Map paraHashMap = getBoardParameter();

            startWndActiveReq(MEMORYCONTENTDUMP, paraHashMap);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "actionPerformed(ActionEvent e)", actionCommand);
    }

    /**
     * Hook for subclasses: returning true marks the event as handled. The base version handles
     * nothing.
     */
    protected boolean processActionEvent(ActionEvent e) {
        return false;
    }

    /**
     * 判断是否需要启动模块服务。
     *
     * @param actionCommand String 菜单项命令字
     * @return boolean 需要启动模块服务返回true；否则返回false。
     * @see #getServiceID(String)
     * @see #getSubServiceID(String)
     */
    public boolean isStartWndActiveReq(String actionCommand) {
        // Besides the four monitor commands, this also accepts DisplayDevicePanel, which a
        // subclass can pass to startWndActiveReq. Any other command, including null, gives false.
        if (DISPLAYCPUUSAGE.equals(actionCommand) || DISPLAYMEMORYUSAGE.equals(actionCommand)
                || MEMORYCONTENTQUERY.equals(actionCommand) || MEMORYCONTENTDUMP.equals(actionCommand)
                || DISPLAYDEVICEPANEL.equals(actionCommand)) {
            return true;
        }

        return false;
    }

    /**
     * 获取服务ID。
     *
     * @param actionCommand String 菜单项命令字
     * @return String 服务ID
     * @see #isStartWndActiveReq(String)
     * @see #getSubServiceID(String)
     */
    public String getServiceID(String actionCommand) {
        String serviceID = null;

        // The four monitor commands map to the monitor module and DisplayDevicePanel to the device
        // panel module. Any other command yields null and is traced only when debugging is on.
        if (DISPLAYCPUUSAGE.equals(actionCommand) || DISPLAYMEMORYUSAGE.equals(actionCommand)
                || MEMORYCONTENTQUERY.equals(actionCommand) || MEMORYCONTENTDUMP.equals(actionCommand)) {
            serviceID = ILMT_MONITORMODULE;
        } else if (DISPLAYDEVICEPANEL.equals(actionCommand)) {
            serviceID = ILMT_DEVICEPANELMODULE;
        } else {
            if (DebugTracer.isEnableDebug()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "getServiceID(String actionCommand)",
                        new StringBuffer().append("Can not find '").append(actionCommand).append("' ServiceID").toString());
            }
        }

        return serviceID;
    }

    /**
     * 获取子服务ID。
     *
     * @param actionCommand String 菜单项命令字
     * @return String 子服务ID
     * @see #isStartWndActiveReq(String)
     * @see #getServiceID(String)
     */
    public String getSubServiceID(String actionCommand) {
        String subServiceID = null;

        // Example: DisplayCPUUsage gives ILMT_MonitorModule_CpuUsage, and DisplayDevicePanel gives
        // ILMT_DevpanelModule_Devmap.
        if (DISPLAYCPUUSAGE.equals(actionCommand)) {
            subServiceID = ILMT_MONITORMODULE_CPUUSAGE;
        } else if (DISPLAYMEMORYUSAGE.equals(actionCommand)) {
            subServiceID = ILMT_MONITORMODULE_MEMORYUSAGE;
        } else if (MEMORYCONTENTQUERY.equals(actionCommand)) {
            subServiceID = ILMT_MONITORMODULE_MEMORYCONTENT;
        } else if (MEMORYCONTENTDUMP.equals(actionCommand)) {
            subServiceID = ILMT_MONITORMODULE_MEMORYDUMP;
        } else if (DISPLAYDEVICEPANEL.equals(actionCommand)) {
            subServiceID = ILMT_DEVPANELMODULE_DEVMAP;
        } else {
            if (DebugTracer.isEnableDebug()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "getSubServiceID(String actionCommand)",
                        new StringBuffer().append("Can not find '").append(actionCommand).append("' subServiceID")
                                .toString());
            }
        }

        return subServiceID;
    }

    /**
     * startWndActiveReq-这里启动服务交织前处理、服务交织以及后处理功能。
     *
     * @param actionCommand String
     * @param object        Object Message being sent to the window(JInternalFrame) activator.
     */
    protected final void startWndActiveReq(final String actionCommand, final Object object) {
        // Null arguments are only traced, not rejected. A null command then fails the
        // isStartWndActiveReq check inside the thread, which returns without activating anything.
        if (null == actionCommand) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "startWndActiveReq()",
                    "the param actionCommand is null. ");
        }

        if (null == object) {
            DebugTracer
                    .trace(1, "LmtDevpanelActionListener", "startWndActiveReq()", "the param object is null. ");
        }

        // Activation runs on a new thread, so the caller, usually the event thread, is not
        // blocked. lmtNEInfo and menuItemLabel are read from the fields when the thread runs, not
        // when it is started.
        new Thread() {
            public void run() {
                // 是否需要启动模块服务
                if (!isStartWndActiveReq(actionCommand)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelActionListener", "isStartWndActiveReq(String actionCommand)",
                            "false");

                    return;
                }

                String serviceID = getServiceID(actionCommand);
                String subServiceID = getSubServiceID(actionCommand);

                // The times taken around activateWindow go into the operation log together with
                // its return code, under the ILMT_DevpanelModule_Devmap module ID.
                long startTime = System.currentTimeMillis();
                int returnCode = IntegrateManagerFactory.getManager().activateWindow(lmtNEInfo, serviceID,
                        subServiceID, object);
                long endTime = System.currentTimeMillis();

                LmtDevpanelUtilities.writeOperationLog(lmtNEInfo, ILMT_DEVPANELMODULE_DEVMAP, returnCode,
                        menuItemLabel, startTime, endTime);
            }
        }.start();
    }

    /**
     * 获得当前板卡的相关参数。
     *
     * @return HashMap 板卡相关参数表
     */
    protected final HashMap getBoardParameter() {
        // Precondition: component is a Card whose tree node's parent holds a Shelf; otherwise the
        // casts throw.
        DefaultMutableTreeNode frameNode = (DefaultMutableTreeNode) component.getRelatedTreeNode().getParent();
        DevicePanelComponent frameComponent = (DevicePanelComponent) frameNode.getUserObject();

        Shelf frame = (Shelf) (Object) frameComponent;

        Card card = (Card) component;
        LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNEInfo);
        HashMap paraHashMap = new HashMap(SIZE_5);

        // MN holds the card's sub type ID, FN the shelf's main type ID and SN the card's main type
        // ID, all as decimal strings.
        paraHashMap.put(MODULE_NO, Integer.toString(card.getSubTypeID()));
        paraHashMap.put(FRAME_NO, Integer.toString(frame.getMainTypeID()));
        paraHashMap.put(SLOT_NO, Integer.toString(card.getMainTypeID()));

        // Board type and position entries are added only when a panel exists for the element;
        // otherwise the map keeps just the three entries above.
        if (null != devpanelPanel) {
            paraHashMap.put(BOARD_TYPE, devpanelPanel.getBoardLabel(card.getType()));

            int iLocalSlotNo = card.getMainTypeID();
            int frontSlotCount = devpanelPanel.getFrameHasFrontBoardCount(frame.getType());

            String strBoardPos = FRONT;

            // Slots from the front count onward are back slots, renumbered from zero. Example:
            // with 14 front slots, slot 16 becomes Back slot 2, while slot 5 stays Front slot 5.
            if (iLocalSlotNo >= frontSlotCount) {
                strBoardPos = BACK;
                iLocalSlotNo -= frontSlotCount;
            }

            paraHashMap.put(LOCAL_SLOT_NO, Integer.toString(iLocalSlotNo));
            // LOC and LT both carry the same Front or Back value.
            paraHashMap.put(LOC, strBoardPos);
            paraHashMap.put(LT, strBoardPos);
        }

        return paraHashMap;
    }
}
