/*
 * Shows the LanSwitch frame and cards on one of two panels handed over in openView: an
 * LmtDevpanelAbstractPanel, whose card labels, tooltips and colours this class sets itself, or a
 * LanSwitchPanel, which is asked to refresh itself. updateView holds devPanelLckObj and routes
 * each event code to the updateViewInternal overload for each panel that is set. closeView clears
 * only the device panel. The static authorizePopupMenu reads a card's state value and enables or
 * disables popup items 0, 1, 2 and 4 according to the same -3/-2/-1 codes used for card colours.
 * Each instance takes its number from a static counter, and that number forms its ID and name.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement;

import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.framework.ViewPanel;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.ilmt.service.monitor.lanswitch.LanSwitchPanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * LanSwitch的简单视图
 * 
 */
public class LanSwitchSimpleView implements View {

  /**
   * 视图类型
   */
  public static final String VIEW_TYPE =
      "LanSwitchSimpleView";

  /**
   * 框的视图类型
   */
  public static final String LANSWITCH_FRAME_TYPE =
      "LanSwitchFrame";

  /**
   * LanSwitch框的提示信息
   */
  public static final String LANSWTICH_FRAME_TOOLTIP =
      LanSwitchConstant.getString("FrameTooltip");

  /**
   * 槽位的视图类型
   */
  public static final String LANSWITCH_CARD_TYPE =
      "LanSwitchCard";

  /**
   * LanSwitch槽位的提示信息
   */
  public static final String LANSWITCH_CARD_TOOLTIP =
      LanSwitchConstant.getString("CardTooltip");

  /**
   * LanSwitch正常的槽位状态对应的颜色
   */
  public static final int[] LANSWITCHCRAD_NORMAL =
      new int[] { -3 };

  /**
   * LanSwitch异常的槽位状态对应的颜色
   */
  public static final int[] LANSWITCHCRAD_FAULT = new int[] {
    -2};

  /**
   * LanSwitch没有槽位的状态对应的颜色
   */
  public static final int[] LANSWITCHCRAD_EMPTY =
      new int[] { -1 };

  /**
   * IMAPM传送过来的LanSwitch的设备面板
   */
  private LmtDevpanelAbstractPanel devPanel = null;

  /**
   * 新的LanSwitch面板
   */
  private LanSwitchPanel lanSwitchPanel = null;

  /**
   * 用于对DevPanel进行线程同步的对象
   */
  private Object devPanelLckObj = new Object();

  /**
   * 已创建的view实例个数
   */
  private static int iViewNum = 0;

  /**
   * view的实例编号
   */
  private int iViewInstanceID = 0;

  /**
   * LanSwitchSimpleView的构造函数
   */
  public LanSwitchSimpleView() {
    // The first view built gets ID 0 and the next gets 1. The number is never reused in this
    // class.
    iViewInstanceID = iViewNum++;
  }

  /**
   * 得到view的唯一ID 
   * 
   * @return view的唯一ID
   */
  public String getViewID() {
    return String.valueOf(iViewInstanceID);
  }

  /**
   * 得到view的对应的名称
   * 
   * @return view的对应的名称
   */
  public String getViewName() {
    // For example, instance 3 is named "LanSwitchSimpleView3".
    return new StringBuffer().append(getViewType())
        .append(getViewID()).toString();
  }

  /**
   * 得到view的类型
   * 
   * @return view的类型
   */
  public String getViewType() {
    return VIEW_TYPE;
  }

  /**
   * 打开view
   * 
   * @param paramObj view的参数
   * @return true 打开view 成功，false 打开view 失败
   */
  public boolean openView(Object paramObj) {
    // Only the first list element is used. An empty list makes get(0) throw
    // IndexOutOfBoundsException.
    if (null != paramObj && paramObj instanceof List) {
      Object obj = ((List) paramObj).get(0);

      if (null != obj
          && obj instanceof LmtDevpanelAbstractPanel) {

        // Neither panel field is cleared here. A first element of any other type keeps the panels
        // from earlier calls, and the method then still returns true if one was set.
        devPanel = (LmtDevpanelAbstractPanel) obj;
      } else if (null != obj
          && obj instanceof LanSwitchPanel) {
        lanSwitchPanel = (LanSwitchPanel) obj;
      }

      // 当没有设备面板的时候，返回false
      if (null == devPanel && null == lanSwitchPanel) {
        DebugTracer
            .trace(
                1,
                "[LanSwitch] LanSwitchSimpleView",
                "openView()",
                "(null == devPanel) && (null == lanSwitchPanel)");
        // No panel of either kind is available, so the view cannot show anything.
        return false;
      }

      return true;
    }
    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
        "[LanSwitch] LanSwitchSimpleView", "openView()",
        "paramObj is error");
    return false;
  }

  /**
   * 对右键菜单进行权限的认证
   * 
   * @param popupMenu 右键菜单对象
   * @param actionListener 处理事件的对象
   * @param devicePanelComponent 设备面板对象
   * @param neInfo 网元对象
   * @return popupMenu 右键菜单
   */
  public static JPopupMenu authorizePopupMenu(
      JPopupMenu popupMenu, ActionListener actionListener,
      DevicePanelComponent devicePanelComponent,
      LmtNEInfo neInfo) {

    // 设备面板为槽位时，添加相应的右键菜单
    if (null == devicePanelComponent
        || !(devicePanelComponent instanceof Card)) {
      // Anything that is not a Card disables items 0, 1, 2 and 4 and leaves item 3 as it was. The
      // menu must hold at least five components, and 0, 1, 2 and 4 must be JMenuItems, or these
      // casts fail.
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchSimpleView", "authorizePopupMenu",
          "devicePanelComponent is incorrect");
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(false);
      return popupMenu;
    }

    // 判断设备是否加载
    DeviceManager devMgr = DeviceManager.getInstance();
    // If the LanSwitch device object is not loaded for this NE, the same four items are disabled.
    if (!devMgr.isLoaded(neInfo, LanSwitchDeviceObject.ID)) {
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(false);
      return popupMenu;
    }

    // 槽位的当前状态
    StateObject state = ((Card) devicePanelComponent)
        .getStateObject();

    // Mapping from state value to enabled items: normal (-3) enables 0, 2 and 4; fault (-2)
    // enables only 2; empty (-1) enables only 1; any other value disables all four.
    int iValue = 0;

    if (null == state) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchSimpleView", "authorizePopupMenu",
          "null == state");
      // A card without a state object is treated as an empty slot, so only item 1 ends up enabled.
      iValue = LANSWITCHCRAD_EMPTY[0];
    } else {
      iValue = state.getValue();
    }

    // 根据不同的槽位状态，设置相应的右键菜单的权限
    if (LANSWITCHCRAD_NORMAL[0] == iValue) {
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(true);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(true);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(true);
    } else if (LANSWITCHCRAD_FAULT[0] == iValue) {
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(true);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(false);
    } else if (LANSWITCHCRAD_EMPTY[0] == iValue) {
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(true);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(false);
    } else {
      // An unrecognised state value is logged and every managed item is disabled.
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchSimpleView", "openView",
          new StringBuffer().append(
              "Card status is unknown : ").append(iValue)
              .toString());
      ((JMenuItem) popupMenu.getComponent(0))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(1))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(2))
          .setEnabled(false);
      ((JMenuItem) popupMenu.getComponent(4))
          .setEnabled(false);
    }

    return popupMenu;
  }

  /**
   * view接收数据后，进行处理
   * 
   * @param iEventType 事件类型
   * @param obj 需要处理的对象
   * @param blFinished 当前的事件是否已经结束
   * @param resultList 当前事件的执行结果
   * @return true 更新view 成功，false 更新view 失败
   */
  public boolean updateView(int iEventType, Object obj,
      boolean blFinished, List resultList) {

    // If both panels are set, both overloads run and the LanSwitchPanel result is returned. If
    // neither is set, the result is false and nothing is updated.
    synchronized (devPanelLckObj) {
      boolean returnValue = false;
      if (null != devPanel) {
        returnValue = updateViewInternal(iEventType, obj,
            blFinished, resultList);
      }
      
      if (null != lanSwitchPanel) {
        returnValue = updateViewInternal(iEventType, obj);
      }
      
      return returnValue;
    }
  }

  /**
   * 用IMAPM传送过来的设备面板处理事件
   */
  public boolean updateViewInternal(int iEventType,
      Object obj, boolean blFinished, List resultList) {
    // For the device panel, events 11, 15, 17, 20 and 66, and events 12, 16, 21 and 22, need no
    // work and report success.
    switch (iEventType) {
    case 11:
    case 15:
    case 17:
    case 20:
    case 66:
      return true;
    case 12:
    case 16:
    case 21:
    case 22:
      return true;
    case 111:
      // Event 111 carries a List of LanSwitchStatusInfoReport. An element of another type would
      // throw ClassCastException in the loop below.
      if ((null == obj)
          || !(obj instanceof List)) {
        DebugTracer
            .trace(
                1,
                "LanSwitchSimpleView",
                "updateView",
                "(null == obj) || !(obj instanceof List)");
        return false;
      }

      if (null == devPanel) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "LanSwitchSimpleView", "updateView",
            "null == devPanel");
        return false;
      } else {
        List lmtDeviceInterfaceInfList = (List) obj;

        Iterator iterStatusInf = null;
        LanSwitchStatusInfoReport lanSwitchStatusInf = null;

        int iStatus = 0;
        String strLocation = null;

        iterStatusInf = lmtDeviceInterfaceInfList
            .iterator();

        while (iterStatusInf.hasNext()) {
          lanSwitchStatusInf = (LanSwitchStatusInfoReport) iterStatusInf
              .next();
          // strLocation names the card on the panel. iStatus selects the label, the tooltip and
          // one of the three colour codes.
          iStatus = lanSwitchStatusInf.lanSwitchInf.iStatus;
          strLocation = lanSwitchStatusInf.lanSwitchInf.strLocation;

          switch (iStatus) {
          case 0: // 正常
            // Normal label is "name (type)". For example, name "A" with type "B" gives "A (B)".
            devPanel.setLanSwitchCardLabel(strLocation,
                new StringBuffer()
                    .append(
                        lanSwitchStatusInf.lanSwitchInf.strLswName)
                    .append(" (")
                    .append(
                        lanSwitchStatusInf.lanSwitchInf.strLswType)
                    .append(')').toString());

            // The tooltip is NormalTooltip, a space, NormalTooltipFront, then the switch IP
            // string.
            devPanel
                .setLanSwitchCardTooltip(
                    strLocation,
                    new StringBuffer()
                        .append(
                            LanSwitchConstant
                                .getString("NormalTooltip"))
                        .append(' ')
                        .append(
                            LanSwitchConstant
                                .getString("NormalTooltipFront"))
                        .append(
                            lanSwitchStatusInf.lanSwitchInf
                                .getIPStr()).toString());

            devPanel.setLanSwitchCardColor(
                new String[] { strLocation },
                LANSWITCHCRAD_NORMAL);

            // A normal card clears any error text left by an earlier failed refresh.
            devPanel.setLanSwitchErrorInf(null);
            break;
          case 1: // 故障
          {
            devPanel.setLanSwitchCardLabel(strLocation,
                LanSwitchConstant
                    .getString("FaultLabel"));

            // The fault tooltip is FaultTooltip, a space, FaultTooltipFront, the IP string, then
            // FaultTooltip2.
            StringBuffer tooltip = new StringBuffer();
            tooltip
                .append(LanSwitchConstant
                    .getString("FaultTooltip"));
            tooltip.append(' ')
                .append(
                    LanSwitchConstant
                        .getString("FaultTooltipFront"));
            tooltip
                .append(lanSwitchStatusInf.lanSwitchInf
                    .getIPStr());
            tooltip.append(LanSwitchConstant
                .getString("FaultTooltip2"));

            devPanel.setLanSwitchCardTooltip(strLocation,
                tooltip.toString());

            devPanel.setLanSwitchCardColor(
                new String[] { strLocation },
                LANSWITCHCRAD_FAULT);
          }
            break;
          case 2: // 该LanSwitch已删除
          case 3:
            // Statuses 2 and 3 are both drawn as an empty slot. Only status 2 is logged as a
            // deleted switch.
            if (2 == lanSwitchStatusInf.lanSwitchInf.iStatus) {
              DebugTracer
                  .trace(
                      1,
                      "LanSwitchSimpleView",
                      "updateView",
                      new StringBuffer()
                          .append(
                              "Lanswitch is deleted, id is ")
                          .append(strLocation).toString());
            }

            devPanel.setLanSwitchCardLabel(strLocation,
                LanSwitchConstant
                    .getString("EmptyLabel"));

            devPanel
                .setLanSwitchCardTooltip(
                    strLocation,
                    LanSwitchConstant
                        .getString("EmptyTooltip"));

            devPanel.setLanSwitchCardColor(
                new String[] { strLocation },
                LANSWITCHCRAD_EMPTY);
            break;
          case 4: //没识别LanSwitch类型
          {
            // An unidentified switch type gets its own label and tooltip but shares the fault
            // colour.
            devPanel
                .setLanSwitchCardLabel(
                    strLocation,
                    LanSwitchConstant
                        .getString("NoIdentifiedLabel"));

            StringBuffer noIdendifiedTooltip = new StringBuffer();
            noIdendifiedTooltip
                .append(LanSwitchConstant
                    .getString("NoIdentifiedTooltip"));
            noIdendifiedTooltip
                .append(' ')
                .append(
                    LanSwitchConstant
                        .getString("NoIdentifiedTooltipFront"));
            noIdendifiedTooltip
                .append(lanSwitchStatusInf.lanSwitchInf
                    .getIPStr());
            noIdendifiedTooltip.append(LanSwitchConstant
                .getString("NoIdentifiedTooltip2"));

            devPanel
                .setLanSwitchCardTooltip(strLocation,
                    noIdendifiedTooltip.toString());

            devPanel.setLanSwitchCardColor(
                new String[] { strLocation },
                LANSWITCHCRAD_FAULT);
          }
            break;
          default: {
            // An unknown status is only logged. That card keeps its previous appearance, and the
            // loop goes on to the next report.
            DebugTracer
                .trace(
                    1,
                    "LanSwitchSimpleView",
                    "updateView",
                    new StringBuffer()
                        .append("unknown status: ")
                        .append(
                            lanSwitchStatusInf.lanSwitchInf.iStatus)
                        .toString());
          }
            break;
          }
        }

        // Returns true once the list is processed, even if some statuses were unknown.
        return true;
      }
    case 112:
    case 114: {

      if (null != devPanel) {
        // Events 112 and 114 put the "refresh failed" error text on the device panel.
        devPanel.setLanSwitchErrorInf(LanSwitchConstant
            .getString("RefreshFailed"));
      }
    }
      return true;
    case 115:
    case 117: {
      // For 115 and 117, obj must be a Boolean, where false means the refresh failed. A null obj
      // throws NullPointerException when devPanel is set, and a non-Boolean obj throws
      // ClassCastException.
      if (null != devPanel && !((Boolean) obj).booleanValue()) {
        devPanel
            .setLanSwitchErrorInf(LanSwitchConstant
                .getString("RefreshFailed"));
      }
    }
      return true;
    case 116: {
      // Event 116 is accepted without any change.
      return true;
    }
    default:
      // Unknown events are logged but still count as handled.
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchSimpleView", "updateView",
          new StringBuffer().append(
              "unknown event type: ").append(iEventType)
              .toString());
      return true;
    }
  }

  /**
   * 关闭view
   */
  public void closeView() {
    synchronized (devPanelLckObj) {
      // Only devPanel is cleared. A lanSwitchPanel set by openView stays in place and keeps
      // receiving events through updateView.
      devPanel = null;

    }

  }

  /**
   * 得到view的面板
   * 
   * @return null
   */
  public ViewPanel getViewPanel() {
    // This view supplies no ViewPanel of its own.
    return null;
  }
  
  /**
   * 用新的LanSwitch面板处理事件
   */
  public boolean updateViewInternal(int iEventType,
      Object obj) {
    
    // For the LanSwitchPanel, events 11, 15, 17, 20 and 66 trigger a full redraw through the
    // no-argument updateLanSwitchPanel.
    switch (iEventType) {
    case 11:
    case 15:
    case 17:
    case 20:
    case 66: {
      if (null != lanSwitchPanel) {
        lanSwitchPanel.updateLanSwitchPanel();
      }
      return true;
    }
    case 12:
    case 16:
    case 21:
    case 22:
      return true;
    case 111:
      if ((null == obj)
          || !(obj instanceof List)) {
        DebugTracer
            .trace(
                1,
                "[LanSwitch] LanSwitchSimpleView",
                "updateViewInternal()",
                "(null == obj) || !(obj instanceof List)");
        return false;
      }

      // lanSwitchPanel is non-null whenever this is reached through updateView, because the caller
      // checks it under the same lock.
      if (null == lanSwitchPanel) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "[LanSwitch] LanSwitchSimpleView", "updateViewInternal()",
            "null == lanSwitchPanel");
        return false;
      } else {
        List lmtDeviceInterfaceInfList = (List) obj;

        // The status list is passed on whole, and the panel's own result becomes the event result.
        return lanSwitchPanel.updateLanSwitchPanel(lmtDeviceInterfaceInfList);
      }
    case 112:
    case 114: {

      // Unlike the device panel, which shows error text for 112 and 114, this panel is simply
      // redrawn.
      if (null != lanSwitchPanel) {
        lanSwitchPanel.updateLanSwitchPanel();
      }
    }
      return true;
    case 115:
    case 116:
    case 117: {
      // Events 115 to 117 need no work on this panel, so a failed-refresh flag in obj is ignored
      // here.
      return true;
    }
    default:
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchSimpleView", "updateView",
          new StringBuffer().append(
              "unknown event type: ").append(iEventType)
              .toString());
      // Unknown events are logged and still reported as handled.
      return true;
    }
  }
  
}
