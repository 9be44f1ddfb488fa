/*
 * Holds the state and factories for one LanSwitch device within device management. It keeps two
 * maps, each locked on itself for every access: the latest status report per card ID, and the
 * internal frame of each deleted LanSwitch keyed by its ID. The status getters return `getCopy()`
 * results rather than the stored reports. A view type string selects both the view that `getView`
 * builds and the communicator IDs that `getCommunicatorIDs` lists, and `getCommunicator` turns
 * each such ID into a new communicator bound to the NE info and device object. Two static helpers
 * test whether a port is the one registered under "BIN" and read the need_bin_relogin setting from
 * device configuration.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement;

import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.service.devicemanage.framework.Communicator;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LanSwitch设备在设备管理中的实体，设备管理的实体包括设备管理功能
 * 和一个特定设备。
 * 
 */
public final class LanSwitchDeviceObject extends DeviceObject {

  /**
   * LanSwitchDeviceObject ID，用于动态管理设备
   */
  public static final String ID =
      LanSwitchDeviceObject.class.getName();

  /**
   * 存放设备的最新监控数据
   */
  private Map currentLanSwitchStatusInfMap =
      new HashMap();

  /**
   * 用于存放被删除的LanSwitch的内部窗口
   */
  private Map deletedLanSwitchInternalFrameMap =
      new HashMap();

  /**
   * 保存被删LanSwitch对应的InternalFrame窗口
   * 
   * @param strID 被删LanSwitch的ID
   * @param internalFrm 被删LanSwitch的内部窗口
   */
  public void setDeletedInternalFrame(String strID,
      InternalFrame internalFrm) {
    // HashMap is not thread-safe, so every access to this map locks on the map itself. A second
    // put for the same ID replaces the earlier frame.
    synchronized (deletedLanSwitchInternalFrameMap) {
      deletedLanSwitchInternalFrameMap.put(strID, internalFrm);
    }
  }

  /**
   * 移除并返回被删LanSwitch对应的InternalFrame窗口
   * 
   * @param strID 被删LanSwitch的ID
   * @return 被删LanSwitch的对应的内部窗口
   */
  public InternalFrame removeDeletedInternalFrame(String strID) {
    // remove returns null when no frame is stored for the ID, so a second call for the same ID
    // yields null. The cast of null is harmless.
    synchronized (deletedLanSwitchInternalFrameMap) {
      return (InternalFrame) deletedLanSwitchInternalFrameMap
          .remove(strID);
    }
  }

  /**
   * LanSwitchDeviceObject的构造函数
   */
  public LanSwitchDeviceObject(LmtNEInfo neInfo) {
    super(neInfo);
  }

  /**
   * 判断设备在当前网元中是否有状态数据缓存
   * 
   * @param strLanSwitchCardID LanSwitch的id
   * @return true，存在；false，不存在
   */
  public boolean hasLanSwitchStatusInf(
      String strLanSwitchCardID) {
    // This takes the same lock as the setters. The answer can be stale as soon as the lock is
    // released, so a later get may still return null.
    synchronized (currentLanSwitchStatusInfMap) {
      return currentLanSwitchStatusInfMap
          .containsKey(strLanSwitchCardID);
    }
  }

  /**
   * 得到LanSwitch状态数据
   * 
   * @param strLanSwitchCardID LanSwitch的id
   * @return LanSwitch的状态数据
   */
  public LanSwitchStatusInfoReport getCurrentLanSwitchStatusInf(
      String strLanSwitchCardID) {

    synchronized (currentLanSwitchStatusInfMap) {
      // Returns null when the ID has no entry or was mapped to null. Otherwise callers get the
      // result of getCopy instead of the cached report.
      LanSwitchStatusInfoReport statusInf =
          (LanSwitchStatusInfoReport) currentLanSwitchStatusInfMap
              .get(strLanSwitchCardID);

      if (null != statusInf) {
        return statusInf.getCopy();
      } else {
        return null;
      }
    }
  }

  /**
   * 得到LanSwitch状态数据
   * 
   * @return LanSwitch的状态数据，设备监控数据为空时返回null
   */
  public LanSwitchStatusInfoReport[] getCurrentLanSwitchStatusInfs() {

    synchronized (currentLanSwitchStatusInfMap) {
      // An empty cache gives null rather than a zero-length array, so callers must null-check.
      if (currentLanSwitchStatusInfMap.isEmpty()) {
        DebugTracer
            .trace(
                1,
                "LanSwitchDeviceObject",
                "getCurrentLanSwitchStatusInf",
                "currentLanSwitchStatusInfMap.isEmpty()");
        return null;
      }

      // 得到LanSwitch监控数据
      LanSwitchStatusInfoReport[] statusInfs = (LanSwitchStatusInfoReport[]) currentLanSwitchStatusInfMap
          .values().toArray(new LanSwitchStatusInfoReport[0]);

      int iCount = statusInfs.length;

      if (0 == iCount) {
        DebugTracer
            .trace(
                1,
                "LanSwitchDeviceObject",
                "getCurrentLanSwitchStatusInf",
                "0 == iCount");

        return null;
      }

      // 用于存放结果的数组
      LanSwitchStatusInfoReport[] resultStatusInfs =
          new LanSwitchStatusInfoReport[iCount];

      // Each stored report is copied. A null value stored for some ID through
      // setCurrentLanSwitchStatusInf would throw NullPointerException here.
      for (int i = 0; i < iCount; i++) {
        resultStatusInfs[i] =
            statusInfs[i].getCopy();
      }

      return resultStatusInfs;
    }
  }

  /**
   * 设置LanSwitch的状态数据
   * 
   * @param strLanSwitchCardID LanSwitch的id
   * @param inf LanSwitch的状态数据
   */
  public void setCurrentLanSwitchStatusInf(
      String strLanSwitchCardID, LanSwitchStatusInfoReport inf) {

    synchronized (currentLanSwitchStatusInfMap) {
      // A report for an existing ID overwrites the previous one. Null IDs and reports are accepted
      // by HashMap.
      currentLanSwitchStatusInfMap.put(strLanSwitchCardID,
          inf);
    }
  }

  /**
   * 删除LanSwitch的状态数据
   * 
   * @param strLanSwitchCardID LanSwitch的id
   */
  public void removeCurrentLanSwitchStatusInf(
      String strLanSwitchCardID) {

    synchronized (currentLanSwitchStatusInfMap) {

      // Removing an ID that has no entry leaves the map unchanged.
      currentLanSwitchStatusInfMap.remove(strLanSwitchCardID);
    }
  }

  /**
   * 根据View的类型，设置设备对应的通信器
   * 
   * @param strViewType View的类型
   * @return 设备对应的通信器的列表，View的类型为空时返回null
   */
  protected List getCommunicatorIDs(String strViewType) {
    // Both a null type and an unknown type produce null, because commIDList is only created in the
    // two known branches.
    if (null == strViewType) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject",
          "getCommunicatorID", "null ==strViewType");
      return null;
    }

    // 设备对应的通信器
    List commIDList = null;

    // The detailed view is matched by the literal "LanSwitchView" and gets both communicators in
    // this order. The simple view gets only LanSwitchCommunicator.
    if ("LanSwitchView".equals(strViewType)) { // 详细视图
      // 详细视图需要两个通信器
      commIDList = new ArrayList();
      commIDList.add(LanSwitchCommunicator.ID);
      commIDList.add(LanSwitchPortCommunicator.ID);
    } else if (LanSwitchSimpleView.VIEW_TYPE
        .equals(strViewType)) { // 简单视图
      // 简单视图只需要LanSwitchCommunicator
      commIDList = new ArrayList();
      commIDList.add(LanSwitchCommunicator.ID);
    } else {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject",
          "getCommunicatorID", new StringBuffer().append(
              "view type is unknown: ").append(strViewType)
              .toString());
    }

    // Null here means the view type was not recognised.
    return commIDList;
  }

  /**
   * 根据通信器类型，设置通信器
   * 
   * @param currentLmtNEInfo 网元对象
   * @param strCommunicatorID 通信器类型
   * @param devObj 设备对象
   * @return 设备对应的通信器，网元对象或通信器类型为空时返回null
   */
  protected Communicator getCommunicator(
      LmtNEInfo currentLmtNEInfo, String strCommunicatorID,
      DeviceObject devObj) {
    // 当前选中的网元对象
    if (null == currentLmtNEInfo) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject", "getCommunicates",
          "null == currentLmtNEInfo");
      return null;
    }

    // 通信器类型
    if (null == strCommunicatorID) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject", "getCommunicates",
          "null == strCommunicatorID");
      return null;
    }

    // comm stays null for an unknown ID. Each known ID creates a fresh communicator on every call.
    Communicator comm = null;

    // 根据通信器类型返回相应的通信器
    if (LanSwitchCommunicator.ID
        .equals(strCommunicatorID)) {
      comm = new LanSwitchCommunicator(currentLmtNEInfo,
          devObj);
    } else if (LanSwitchPortCommunicator.ID
        .equals(strCommunicatorID)) {
      comm = new LanSwitchPortCommunicator(
          currentLmtNEInfo, devObj);
    } else {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject", "getCommunicates",
          new StringBuffer().append(
              "communicator id is unknown: ").append(
              strCommunicatorID).toString());
    }

    return comm;
  }

  /**
   * 得到LanSwitchDeviceObject对应的ID
   * 
   * @return LanSwitchDeviceObject对应的ID
   */
  public String getDeviceObjID() {
    // ID is the fully qualified class name, so it is unique per device object class.
    return ID;
  }

  /**
   * 得到设备的View
   * 
   * @param strViewType View的类型
   * @return 设备的View，View的类型为空时返回null
   */
  protected View getView(String strViewType) {

    // A new view is created on every call. For the simple view, each construction takes the next
    // instance number.
    if (null == strViewType) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject", "getView",
          "null == strViewType");
      return null;
    }

    // 设备的View
    View view = null;

    // 根据ViewType返回对应的View
    if ("LanSwitchView".equals(strViewType)) {
      // 详细视图
      view = new LanSwitchView();
    } else if (LanSwitchSimpleView.VIEW_TYPE
        .equals(strViewType)) {
      // 简单视图
      view = new LanSwitchSimpleView();
    } else {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
          "LanSwitchDeviceObject", "getView",
          new StringBuffer().append(
              "view type is unknown: ").append(strViewType)
              .toString());
    }

    return view;
  }

  /**
   * 当前为BIN通道就返回true
   * @param strCurrentPort 当前通道
   * @return 是否为BIN通道
   */
  public static boolean isBinPort( String strCurrentPort )
  {
    // The BIN port is looked up on every call. An unconfigured BIN port makes the result false
    // whatever port is passed.
    String strBinPort = PortCommMgr.getInstance().getPort("BIN");

    if (null == strBinPort) {
        DebugTracer.trace( DebugTracer.DEBUG_TRACE,
            "LanSwitchPortCommunicator", "processEvent",
            "null == strBinPort");
        return false;
    }
    if(null == strCurrentPort)
    {
      DebugTracer.trace( DebugTracer.DEBUG_TRACE,
          "LanSwitchPortCommunicator", "processEvent",
          "null == strCurrentPort");
      return false;
    }
    // This is an exact, case-sensitive string comparison.
    return strCurrentPort.equals(strBinPort);
  }

  /**
   * 从设备配置中读取是否需要BIN通道重新登录
   * @param currentLmtNEInfo 网元对象
   * @return 配置为true时返回true
   */
  public static boolean isNeedBinRelogin(LmtNEInfo currentLmtNEInfo)
  {
    // The value is read from section "LanSwitchDevice" under key "need_bin_relogin".
    String strNeedBinRelogin = DeviceManager.getDeviceConfigValue( currentLmtNEInfo,
        "LanSwitchDevice", "need_bin_relogin");

    // Only the exact strings "false" and "true" survive. Anything else, such as "True", "yes" or
    // null, is reset to null. Boolean.valueOf alone would accept "True", but this check makes it
    // count as false.
    if (!Boolean.FALSE.toString().equals(strNeedBinRelogin)
        && !Boolean.TRUE.toString()
            .equals(strNeedBinRelogin)) {   // 从设备配置中获取的BinRelogin标记错误
        strNeedBinRelogin = null;
    }
    // Net result: true only when the configured value is exactly "true".
    if (strNeedBinRelogin != null && //如果需要重新登录
        Boolean.valueOf(strNeedBinRelogin).booleanValue()) {
            return true;
    }
    return false;
  }
}
