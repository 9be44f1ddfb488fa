/*
 * Handles the right-click actions on a passive LAN switch shown in a device panel: adding or
 * removing its monitoring, opening its view, showing its base information, opening or closing one
 * of its ports, and refreshing it. Two groups of entry points exist. The ones taking an
 * ActionEvent and a DevicePanelComponent read the NE info and owning panel from client properties
 * on the component or its parent, and register every dialog they show with that panel while it is
 * open. The ones taking a single Object expect a List carrying a status report at index 1 and NE
 * info at index 2. Changes to the device are sent as MML text through FrameworkUtil.sendMML with
 * CommandID 8, and failures are shown either as a plain message or as a ResultInfoDlg built from
 * the returned MMLReport. The static lanSwitchInfList is shared by both add methods so that a
 * failed add reopens its dialog with the last IP and port already filled in.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.helper;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.AddLSWParamDialog;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.LSWBaseInfoDialog;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.devicepanel.datasource.ResponseObject;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Declared as a ResponseObject; every public method returns void and reports its early exits only
 * through DebugTracer traces, while user-visible failures go through OptionPane or ResultInfoDlg.
 */
public class LanSwitchPopmenuProcess implements ResponseObject
{
    
    /**
     * Sent as the STAT value of SET PORTSTA by openPort, so the command ends in STAT=1.
     */
    private static final int PORT_OPEN = 1;
    
    /**
     * Sent as the STAT value of SET PORTSTA by closePort, giving STAT=2.
     */
    private static final int PORT_CLOSE = 2;
    
    /**
     * Written as the DTP field of every ADD DEVMAN command built in this class.
     */
    private static final int DEVICE_TYPE = 1;
    
    /**
     * Static, so it is shared by every instance and by both addLanSwitch overloads. When filled it
     * holds exactly two entries, an int[] of IP octets at index 0 and the port number as a String
     * at index 1, in that order, because the readers cast by position. It is cleared each time an
     * add dialog has been built and refilled only after an add fails with a report.
     */
    private static List lanSwitchInfList = new ArrayList();
    
    /**
     * Adds monitoring for a switch in the clicked card slot. It reads the slot location and the
     * shelf's front child count, asks the user for IP and port, and sends ADD DEVMAN. If the
     * command fails and the report has content, it shows the report and calls itself again with
     * the same input prefilled. The loop ends when the user cancels, when the add succeeds, or
     * when a failure comes back without a report.
     */
    public void addLanSwitch(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        // Only a Card gets past this check; its ID is later used both as the LC field and as the
        // slot number given to the dialog.
        if ((null == devicePanelComponent) || !(devicePanelComponent instanceof Card))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "addLanSwitch",
                    "(null == component) || !(component instanceof Card)");
            
            return ;
        }
        
        // The ID is later passed to Integer.parseInt, so a non-numeric ID throws
        // NumberFormatException when the dialog is built.
        String strLocation = devicePanelComponent.getID();
        
        if (null == strLocation)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == strLocation");
            return ;
        }
        
        // The parent is cast to Shelf without a type check; its front child count is handed to the
        // dialog, and a count of zero or less ends the action.
        int iCount = ((Shelf) devicePanelComponent.getParentComponent()).getFrontChildCount();
        
        if (0 >= iCount)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "0 >= iCount");
            return ;
        }
        
        // The parent's LanSwitchFrame property is expected to be a List with the NE info at index
        // 0 and the panel at index 1. A shorter list makes get(1) throw IndexOutOfBoundsException.
        List propertyList = (List) devicePanelComponent.getParentComponent().getClientProperty("LanSwitchFrame");
        if (null == propertyList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == paramList");
            return ;
        }
        
        LmtNEInfo neInfo = (LmtNEInfo) propertyList.get(0);
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == neInfo");
            return ;
        }
        
        LmtDevpanelAbstractPanel devPane = (LmtDevpanelAbstractPanel) propertyList.get(1);
        
        if (null == devPane)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == devPane");
            return ;
        }
        
        AddLSWParamDialog inputDlg = null;
        
        // 重复添加此无源交换机时沿用上次输入的IP和端口
        if ((!lanSwitchInfList.isEmpty()) && (2 <= lanSwitchInfList.size()))
        {
            int[] lanSwitchIPs = (int[]) lanSwitchInfList.get(0);
            int iPortNum = Integer.parseInt((String) lanSwitchInfList.get(1));
            inputDlg = new AddLSWParamDialog(Integer.parseInt(strLocation), iCount, lanSwitchIPs, iPortNum);
        }
        else
        {
            inputDlg = new AddLSWParamDialog(Integer.parseInt(strLocation), iCount);
        }
        
        // 设置帮助标签文件
        inputDlg.setHelpID(neInfo);
        
        // 清除不需要的信息
        lanSwitchInfList.clear();
        
        // 添加到父面板
        devPane.addInfDlg(inputDlg);
        
        // The shared list has already been cleared, so cancelling here discards any saved input.
        // The panel registration around this call brackets the dialog's lifetime, and a return
        // value of 0 is treated as the user's confirmation.
        int iReturnCode = inputDlg.showDialog();
        
        // 从父面板移除
        devPane.removeInfDlg(inputDlg);
        
        // Any non-zero return means the user did not confirm, and nothing is sent.
        if (0 != iReturnCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "addLanSwitch",
                    "AddLSWDialogDisplayView.USER_ACTION_OK != inputDlg.showDialog()");
            
            return ;
        }
        
        // The dialog's octets; a null or empty array ends the action before any MML is built.
        int[] iIPs = inputDlg.getIPAddress();
        
        if (null == iIPs)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == iIPs");
            return ;
        }
        
        if (0 >= iIPs.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "0 >= iIPs.length");
            return ;
        }
        
        StringBuffer strIPBuffer = new StringBuffer();
        
        int iIPCount = iIPs.length;
        
        for (int i = 0; i < iIPCount; i++)
        {
            if (iIPCount == i + 1)
            {
                strIPBuffer.append(iIPs[i]);
            }
            else
            {
                strIPBuffer.append(iIPs[i]).append('.');
            }
        }
        
        // The port becomes text both for the NPT field and so that it can be stored in
        // lanSwitchInfList for a retry.
        String strPort = String.valueOf(inputDlg.getPortNum());
        
        if (null == strPort)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == strPort");
            return ;
        }
        
        String strMML = (new StringBuffer()).append("ADD DEVMAN: NIP=").append('"').append(strIPBuffer.toString()).append('"').append(
                ',').append("NPT=").append(strPort).append(',').append("DTP=").append(DEVICE_TYPE).append(',').append(
                "LC=").append(strLocation).append(';').toString();
        
        // The header is tied to this NE; without one the command cannot be sent and the action
        // ends silently apart from the trace.
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(neInfo);
        
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "addLanSwitch", "null == header");
            return ;
        }
        
        // 没有请求ID，这里定为8
        header.CommandID = 8;
        
        // A fresh report that sendMML fills; its ResultCode and Report fields decide which failure
        // path runs.
        MMLReport report = new MMLReport();
        
        // Success requires both the send result and the report's ResultCode to be 0; any other
        // pair takes the failure branch.
        int iResult = FrameworkUtil.sendMML(header, strMML, report, neInfo);
        
        if ((0 != iResult) || (0 != report.ResultCode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "addLanSwitch",
                    (new StringBuffer()).append("report.ResultCode is ").append(report.ResultCode).append(
                            "iResult is ").append(iResult).toString());
            // 处理 NULL == report.Report
            if (null == report.Report)
            {
                // A throwaway JDialog owned by the main frame serves as parent for the message,
                // and it is registered with the panel only while the message is up.
                JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
                
                // 添加到父面板
                devPane.addInfDlg(parentDlg);
                
                OptionPane.showMessageDialog(parentDlg, LanSwitchConstant.getString("AddLanSwitchMonitorFailed"));
                
                // 从父面板移除
                devPane.removeInfDlg(parentDlg);
                
                return ;
            }
            
            // ResultInfoDlg takes a Vector of reports, so the single report is wrapped in one.
            Vector tempVct = new Vector();
            tempVct.add(report);
            
            // Whether the result dialog offers a help button comes from the NE's versionCfg.xml
            // through isShowHelpButton.
            ResultInfoDlg reportDialog = new ResultInfoDlg(FrameworkUtilities.getMainFrame(),
                    tempVct,
                    neInfo,
                    isShowHelpButton(neInfo));
            
            reportDialog.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
            
            // 添加到父面板
            devPane.addInfDlg(reportDialog);
            
            // The panel registration is removed as soon as setVisible returns.
            reportDialog.setVisible(true);
            
            // 从父面板移除
            devPane.removeInfDlg(reportDialog);
            
            // 保存本次输入，重新打开添加对话框
            lanSwitchInfList.clear();
            // Clearing first and then adding in this order keeps the index 0 / index 1 layout that
            // the prefill branch casts against.
            lanSwitchInfList.add(iIPs);
            lanSwitchInfList.add(strPort);
            
            // Recursion with a null event; each failed attempt that has a report adds one more
            // nested call until the user cancels or the add succeeds.
            addLanSwitch(null, devicePanelComponent);
        }
    }
    
    /**
     * Reads the ShowHelpButton item of the LanSwitchConfig section in the first area of this NE's
     * versionCfg.xml. Any exception on the way, for example a missing file or section, leaves the
     * default "false".
     */
    private boolean isShowHelpButton(LmtNEInfo neInfo)
    {
        String strAdaptPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        String strAbsoluteAdaptPath = VersionPathManager.getInstance().getAbsolutePath(strAdaptPath);
        String isNeed = "false";
        // The file name is appended directly to the absolute version path with no separator
        // inserted.
        String serVercfg = (new StringBuffer()).append(strAbsoluteAdaptPath).append("versionCfg.xml").toString();
        try
        {
            CommStyleManager manager = CommStyleManager.getInstance();
            CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(serVercfg, false);
            AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
            DescContainer desc = areaContainer.getDescContainer("LanSwitchConfig");
            isNeed = desc.getParasItemValue("ShowHelpButton");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    this.getClass().getName(),
                    "isShowHelpButton(LmtNEInfo neInfo)",
                    "failed to read configuration item from versionCfg.xml");
        }
        
        // Boolean.valueOf(String) is true only for "true" in any letter case, so "TRUE" gives true
        // while "yes" or a null item value gives false.
        return Boolean.valueOf(isNeed);
    }
    
    /**
     * Removes monitoring of the switch in the clicked card. It acts only when the device object
     * holds a status report for the card ID, asks for confirmation naming the switch IP, and sends
     * RMV DEVMAN. A successful removal shows nothing, and a failure shows a message or the report
     * without retrying.
     */
    public void removeLanSwitch(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        if ((null == devicePanelComponent) || !(devicePanelComponent instanceof Card))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "removeLanSwitch",
                    "(null == component) || !(component instanceof Card)");
            
            return ;
        }
        
        List propertyList = (List) devicePanelComponent.getParentComponent().getClientProperty("LanSwitchFrame");
        
        if (null == propertyList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == paramList");
            return ;
        }
        
        LmtNEInfo neInfo = (LmtNEInfo) propertyList.get(0);
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == neInfo");
            return ;
        }
        
        String strID = ((Card) devicePanelComponent).getID();
        
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == strID");
            return ;
        }
        
        LmtDevpanelAbstractPanel devPane = (LmtDevpanelAbstractPanel) propertyList.get(1);
        
        if (null == devPane)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == devPane");
            return ;
        }
        
        // The LAN switch device object for this NE is looked up by ID and must be a
        // LanSwitchDeviceObject, because the status lookup below is defined on that class.
        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo, LanSwitchDeviceObject.ID);
        if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "devObj is incorrect");
            return ;
        }
        
        // A null result means no switch status is held for this card ID, and the method only
        // traces.
        LanSwitchStatusInfoReport statusInfObj = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInf(strID);
        
        if (null != statusInfObj)
        {
            String strIP = statusInfObj.lanSwitchInf.getIPStr();
            
            // The confirmation text is formatted with the switch IP, so the user sees which switch
            // will stop being monitored.
            String strDlgInf = LanSwitchConstant.getString("CancelMonitorTips", strIP);
            
            JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
            
            // 添加到父面板
            devPane.addInfDlg(parentDlg);
            
            // Any answer other than YES, including closing the dialog, ends the action without
            // sending anything.
            int iReturnCode = OptionPane.showQuestionDialog(parentDlg, strDlgInf);
            
            // 从父面板移除
            devPane.removeInfDlg(parentDlg);
            
            if (JOptionPane.YES_OPTION != iReturnCode)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPopmenuProcess",
                        "removeLanSwitch",
                        "JOptionPane.YES_OPTION != iReturnCode");
                
                return ;
            }
            
            String strMML = (new StringBuffer()).append("RMV DEVMAN: NIP=").append('"').append(strIP).append('"').append(
                    ';').toString();
            
            LmtMsgHeader header = CommunicateUtil.getMsgHeader(neInfo);
            
            if (null == header)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == header");
                return ;
            }
            
            // Uses the same fixed command ID as the add path.
            header.CommandID = 8;
            
            MMLReport report = new MMLReport();
            
            int iResult = FrameworkUtil.sendMML(header, strMML, report, neInfo);
            
            // Failure handling mirrors addLanSwitch, except that nothing is saved and the action
            // is not retried.
            if ((0 != iResult) || (0 != report.ResultCode))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LanSwitchPopmenuProcess",
                        "removeLanSwitch",
                        (new StringBuffer()).append("report.ResultCode is ").append(report.ResultCode).append(
                                "iResult is ").append(iResult).toString());
                // 处理 NULL == report.Report
                if (null == report.Report)
                {
                    JDialog parentDlg1 = new JDialog(FrameworkUtilities.getMainFrame());
                    
                    // 添加到父面板
                    devPane.addInfDlg(parentDlg1);
                    
                    OptionPane.showMessageDialog(parentDlg1,
                            LanSwitchConstant.getString("CancelLanSwitchMonitorFailed"));
                    
                    // 从父面板移除
                    devPane.removeInfDlg(parentDlg1);
                    
                    return ;
                }
                
                Vector tempVct = new Vector();
                tempVct.add(report);
                
                ResultInfoDlg reportDialog = new ResultInfoDlg(FrameworkUtilities.getMainFrame(),
                        tempVct,
                        neInfo,
                        isShowHelpButton(neInfo));
                
                reportDialog.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
                
                // 添加到父面板
                devPane.addInfDlg(reportDialog);
                
                reportDialog.setVisible(true);
                
                // 从父面板移除
                devPane.removeInfDlg(reportDialog);
                
                // Returning here and falling off the end on success behave the same; the early
                // return only marks the end of the failure path.
                return ;
            }
        }
        else
        {
            // No status for this card means no switch is monitored there, so the remove item does
            // nothing.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "removeLanSwitch", "null == statusInfObj");
        }
    }
    
    /**
     * Opens the LAN switch view for the clicked card once a status report exists for its ID. It
     * uses notifyEMSToOpenDevice when running embedded and openDevice otherwise, and shows an
     * error dialog only in the second case when no view comes back.
     */
    public void manipulateLanSwitch(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        if ((null == devicePanelComponent) || !(devicePanelComponent instanceof Card))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "manipulateLanSwitch",
                    "(null == component) || !(component instanceof Card)");
            
            return ;
        }
        
        List propertyList = (List) devicePanelComponent.getParentComponent().getClientProperty("LanSwitchFrame");
        
        if (null == propertyList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "manipulateLanSwitch",
                    "null == propertyList");
            return ;
        }
        
        // Both list entries are read before either is checked, so the list must have at least two
        // elements even if the NE info turns out to be null.
        LmtNEInfo neInfo = (LmtNEInfo) propertyList.get(0);
        
        LmtDevpanelAbstractPanel devPane = (LmtDevpanelAbstractPanel) propertyList.get(1);
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "manipulateLanSwitch", "null == neInfo");
            return ;
        }
        
        if (null == devPane)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "manipulateLanSwitch", "null == devPane");
            return ;
        }
        
        String strID = ((Card) devicePanelComponent).getID();
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "manipulateLanSwitch", "null == strID");
            return ;
        }
        
        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo, LanSwitchDeviceObject.ID);
        
        if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "manipulateLanSwitch", "devObj is incorrect");
            return ;
        }
        
        LanSwitchStatusInfoReport statusInfObj = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInf(strID);
        
        if (null != statusInfObj)
        {
            // The order panel, status, NE matters: openLanSwitch(Object) reads the status at index
            // 1 and the NE at index 2 from a list shaped like this one.
            List paramList = new ArrayList();
            paramList.add(devPane);
            paramList.add(statusInfObj);
            paramList.add(neInfo);
            
            // 集成实现
            if (ConfUtil.isRunEmbeded())
            {
                // 设置模块名
                LmtIntegrateFramework.getInstance().setModuleRealName(strID, "ILMT_DeviceManageModule");
                // The card ID is used both as the module name key and as the device identifier.
                // The call's outcome is not checked, so no error dialog appears on this path.
                DeviceManager.getInstance().notifyEMSToOpenDevice(neInfo,
                        strID,
                        false,
                        LanSwitchDeviceObject.ID,
                        "LanSwitchView",
                        paramList);
            }
            // 断开实现
            else
            {
                // DeviceManager：openDevice()
                View viewTemp = DeviceManager.getInstance().openDevice(neInfo,
                        LanSwitchDeviceObject.ID,
                        "LanSwitchView",
                        paramList);
                
                // 打开模拟面板失败
                if (null == viewTemp)
                {
                    // This message is shown when openDevice returns no view.
                    JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
                    
                    // 添加到父面板
                    devPane.addInfDlg(parentDlg);
                    
                    OptionPane.showMessageDialog(parentDlg, LanSwitchConstant.getString("EmuViewOpenFailed"));
                    
                    // 从父面板移除
                    devPane.removeInfDlg(parentDlg);
                    
                    return ;
                }
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "manipulateLanSwitch", "null == statusInfObj");
        }
    }
    
    /**
     * Shows a modal dialog with the base information of the switch in the clicked card, if a
     * status report exists for the card ID; otherwise it only traces.
     */
    public void showLanSwitchBaseInf(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        if ((null == devicePanelComponent) || !(devicePanelComponent instanceof Card))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "showLanSwitchBaseInf",
                    "(null == component) || !(component instanceof Card)");
            
            return ;
        }
        
        List propertyList = (List) devicePanelComponent.getParentComponent().getClientProperty("LanSwitchFrame");
        
        if (null == propertyList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "showLanSwitchBaseInf",
                    "null == propertyList");
            return ;
        }
        
        LmtNEInfo neInfo = (LmtNEInfo) propertyList.get(0);
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "showLanSwitchBaseInf", "null == neInfo");
            return ;
        }
        
        LmtDevpanelAbstractPanel devPane = (LmtDevpanelAbstractPanel) propertyList.get(1);
        if (null == devPane)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "showLanSwitchBaseInf", "null == devPane");
            return ;
        }
        
        String strID = ((Card) devicePanelComponent).getID();
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "showLanSwitchBaseInf", "null == strID");
            return ;
        }
        
        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo, LanSwitchDeviceObject.ID);
        
        if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "showLanSwitchBaseInf", "devObj is incorrect");
            return ;
        }
        
        LanSwitchStatusInfoReport statusInfObj = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInf(strID);
        
        if (null != statusInfObj)
        {
            JDialog infDlg = new LSWBaseInfoDialog(statusInfObj.lanSwitchInf,
                    LanSwitchConstant.getString("ShowLanSwitchBaseInfDlgTitle"),
                    FrameworkUtilities.getMainFrame(),
                    neInfo);
            
            // 添加到父面板
            devPane.addInfDlg(infDlg);
            
            // Making the dialog modal before showing it makes setVisible block until it closes, so
            // removeInfDlg runs only after the user dismisses it.
            infDlg.setModal(true);
            
            infDlg.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
            
            infDlg.setVisible(true);
            
            // 从父面板移除
            devPane.removeInfDlg(infDlg);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "showLanSwitchBaseInf",
                    "null == statusInfObj");
        }
    }
    
    private boolean sendPortMML(LmtNEInfo neInfo, String strIP, int iPortNum, int iPortStatus, MMLReport report)
    {
        // 构造需要下发的MML
        String strMML = (new StringBuffer()).append("SET PORTSTA: NIP=").append('"').append(strIP).append('"').append(
                ',').append("PIN=").append(iPortNum).append(',').append("STAT=").append(iPortStatus).append(';').toString();
        
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(neInfo);
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "sendPortMML", "null == header");
            
            return false;
        }
        
        header.CommandID = 8;
        
        int iResult = FrameworkUtil.sendMML(header, strMML, report, neInfo);
        
        // Tracing here only records the codes; the user-facing outcome is decided by the branches
        // below.
        if ((0 != iResult) || (0 != report.ResultCode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "sendPortMML",
                    (new StringBuffer()).append("report.ResultCode is ").append(report.ResultCode).append(
                            "iResult is ").append(iResult).toString());
        }
        
        // Three outcomes follow. A zero send result with a non-zero ResultCode shows the
        // timeout-or-failed text. A send result of 101 returns false with no message. Any other
        // send result shows an error text looked up for that code.
        if (0 == iResult)
        {
            if (0 != report.ResultCode)
            {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        LanSwitchConstant.getString("String_cmd_timeOutOrFailed"));
                
                return false;
            }
            
            return true;
        }
        else if (101 != iResult)
        {
            // The text is taken from the error table of the product with this ID, indexed by the
            // send result.
            String msg = ImapPluginMgr.getInstance().getProductByID((short) 32766).getErrMsg(0, iResult);
            
            if ((null == msg) || (0 == msg.length()))
            {
                msg = (new StringBuffer()).append("MML:").append(strMML).append(" result = ").append(iResult).toString();
            }
            
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), ResUtil.wrapMsg(msg));
            
            return false;
        }
        
        return false;
    }
    
    /**
     * Resolves the switch IP for the port component's card and sends the requested port state. The
     * parent's LanSwitchCardID property must be a List with the NE info at index 0 and the card ID
     * String at index 1, which is a different property from the LanSwitchFrame one used by the
     * card-level actions. It returns false at every point that prevents sending and also when
     * sendPortMML fails.
     */
    private boolean setPortStatus(DevicePanelComponent devicePanelComponent, int iPortStatus, MMLReport report)
    {
        if (null == devicePanelComponent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "null == component");
            return false;
        }
        
        // A missing property ends the method with false and without a trace, unlike the other
        // early exits.
        List paramList = (List) devicePanelComponent.getParentComponent().getClientProperty("LanSwitchCardID");
        
        if (null == paramList)
        {
            return false;
        }
        
        LmtNEInfo neInfo = (LmtNEInfo) paramList.get(0);
        
        String strID = (String) paramList.get(1);
        
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "null == strID");
            return false;
        }
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "null == neInfo");
            return false;
        }
        
        // The same device object lookup as the card-level actions; the card ID from the property
        // selects the switch status.
        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo, LanSwitchDeviceObject.ID);
        
        if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "deviceObject is uncorrect");
            return false;
        }
        
        LanSwitchStatusInfoReport statusInfObj = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInf(strID);
        
        if (null != statusInfObj)
        {
            String strIP = statusInfObj.lanSwitchInf.getIPStr();
            
            // The port number is parsed from this component's own ID, so a non-numeric ID throws
            // NumberFormatException before anything is sent.
            if (null != strIP)
            {
                // 端口号取自面板组件ID
                boolean blResult = sendPortMML(neInfo,
                        strIP,
                        Integer.parseInt(devicePanelComponent.getID()),
                        iPortStatus,
                        report);
                
                if (!blResult)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LanSwitchPopmenuProcess",
                            "setPortStatus",
                            (new StringBuffer()).append("open port failed, port number:").append(
                                    devicePanelComponent.getID()).toString());
                    return false;
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "null == strIP");
                return false;
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "setPortStatus", "null == statusInfObj");
            return false;
        }
        // Reached only after sendPortMML has returned true.
        return true;
    }
    
    /**
     * Asks the user to confirm, then sets the clicked port to PORT_OPEN. The boolean from
     * setPortStatus is not used; messages for a failed send come from sendPortMML, while the other
     * failures are only traced.
     */
    public void openPort(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        String strInfo = LanSwitchConstant.getString("OpenPortTipInfo");
        
        int iFlag = OptionPane.showQuestionDialog(FrameworkUtilities.getMainFrame(), strInfo);
        
        if (iFlag == JOptionPane.YES_OPTION)
        {
            MMLReport report = new MMLReport();
            setPortStatus(devicePanelComponent, PORT_OPEN, report);
        }
    }
    
    /**
     * Same flow as openPort, with PORT_CLOSE sent as the state.
     */
    public void closePort(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        String strInfo = LanSwitchConstant.getString("DownPortTipInfo");
        
        int iFlag = OptionPane.showQuestionDialog(FrameworkUtilities.getMainFrame(), strInfo);
        if (iFlag == JOptionPane.YES_OPTION)
        {
            MMLReport report = new MMLReport();
            
            setPortStatus(devicePanelComponent, PORT_CLOSE, report);
        }
    }
    
    /**
     * Asks the device manager to refresh the switch shown by this component. The LanSwitchCardID
     * property is read from the component itself, not from its parent, and must hold the NE info,
     * card ID and a JComponent at indexes 0 to 2.
     */
    public void refresh(ActionEvent actionEvent, DevicePanelComponent devicePanelComponent)
    {
        if (null == devicePanelComponent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "null == component");
            return ;
        }
        
        List paramList = (List) devicePanelComponent.getClientProperty("LanSwitchCardID");
        
        if (null == paramList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "null == paramList");
            return ;
        }
        
        LmtNEInfo neInfo = (LmtNEInfo) paramList.get(0);
        
        String strID = (String) paramList.get(1);
        // Index 2 must exist, so this list needs at least three entries, while setPortStatus needs
        // only two.
        JComponent tempComponent = (JComponent) paramList.get(2);
        
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "null == strID");
            return ;
        }
        
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "null == neInfo");
            return ;
        }
        
        DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo, LanSwitchDeviceObject.ID);
        
        if ((null == devObj) || !(devObj instanceof LanSwitchDeviceObject))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "deviceObject is uncorrect");
            return ;
        }
        
        LanSwitchStatusInfoReport statusInfObj = ((LanSwitchDeviceObject) devObj).getCurrentLanSwitchStatusInf(strID);
        
        if (null != statusInfObj)
        {
            // The event payload is the JComponent followed by a one-element array holding the
            // current status report.
            List tempList = new ArrayList();
            tempList.add(tempComponent);
            tempList.add(new LanSwitchStatusInfoReport[]
            { statusInfObj });
            
            // 握手运行中与否使用不同的刷新事件
            if (devObj.hasShakeHandRunning())
            {
                // While the handshake reported by hasShakeHandRunning is active, event 115 is
                // raised.
                DeviceManager.getInstance().processCommonEvent(neInfo,
                        LanSwitchDeviceObject.ID,
                        115,
                        tempList);
            }
            else
            {
                // Without a running handshake, event 117 is raised with the same payload.
                DeviceManager.getInstance().processCommonEvent(neInfo,
                        LanSwitchDeviceObject.ID,
                        117,
                        tempList);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchPopmenuProcess", "refresh", "null == statusInfObj");
        }
    }
    
    /**
     * 打开无源交换机
     */
    public void openLanSwitch(Object obj)
    {
        // Opens the switch view from a List that has at least three entries, with the status
        // report at index 1 and the NE info at index 2. Index 0 is not read here; the whole list
        // is passed on as the view's parameters, matching the panel, status, NE list that
        // manipulateLanSwitch builds.
        if ((null == obj) || !(obj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "openLanSwitch()",
                    "(null == obj) || !(obj instanceof List)");
            return ;
        }
        
        List propertyList = (List) obj;
        if (3 > propertyList.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "openLanSwitch()",
                    "3 > propertyList.size()");
            return ;
        }
        
        // Both entries are cast without a type check, so a list with other types at these
        // positions throws ClassCastException.
        LanSwitchStatusInfoReport lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) propertyList.get(1);
        LmtNEInfo lmtNEInfo = (LmtNEInfo) propertyList.get(2);
        
        if ((null == lanSwitchStatusInfoReport) || (null == lmtNEInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "openLanSwitch()",
                    "(null == lanSwitchStatusInfoReport) || (null == lmtNEInfo)");
            return ;
        }
        
        // The switch's stored location plays the role that the card ID plays in
        // manipulateLanSwitch: it is both the module name key and the device identifier.
        String strLocation = lanSwitchStatusInfoReport.lanSwitchInf.strLocation;
        
        // 集成实现
        if (ConfUtil.isRunEmbeded())
        {
            // 设置模块名
            LmtIntegrateFramework.getInstance().setModuleRealName(strLocation, "ILMT_DeviceManageModule");
            DeviceManager.getInstance().notifyEMSToOpenDevice(lmtNEInfo,
                    strLocation,
                    false,
                    LanSwitchDeviceObject.ID,
                    "LanSwitchView",
                    propertyList);
        }
        // 断开实现
        else
        {
            // DeviceManager：openDevice()
            View viewTemp = DeviceManager.getInstance().openDevice(lmtNEInfo,
                    LanSwitchDeviceObject.ID,
                    "LanSwitchView",
                    propertyList);
            
            // 打开模拟面板失败
            if (null == viewTemp)
            {
                // Unlike the card-level version, the owner dialog is not registered with any
                // panel.
                JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
                
                OptionPane.showMessageDialog(parentDlg, LanSwitchConstant.getString("EmuViewOpenFailed"));
            }
        }
    }
    
    /**
     * 添加无源交换机
     */
    
    public void addLanSwitch(Object obj)
    {
        // Same add flow as the card-level overload, with three differences. It needs a four-entry
        // List whose index 3 holds the port count, it takes the location from the status report
        // instead of a card ID, and no dialog is registered with a panel. A failure with a report
        // saves the input and calls itself again with the same list.
        if ((null == obj) || !(obj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "(null == obj) || !(obj instanceof List)");
            return ;
        }
        
        List propertyList = (List) obj;
        if (4 > propertyList.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "4 > propertyList.size()");
            return ;
        }
        
        LanSwitchStatusInfoReport lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) propertyList.get(1);
        LmtNEInfo lmtNEInfo = (LmtNEInfo) propertyList.get(2);
        
        if ((null == lanSwitchStatusInfoReport) || (null == lmtNEInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "(null == lanSwitchStatusInfoReport) || (null == lmtNEInfo)");
            return ;
        }
        
        String strLocation = lanSwitchStatusInfoReport.lanSwitchInf.strLocation;
        
        //端口数
        int iCount = Integer.parseInt(String.valueOf(propertyList.get(3)));
        
        // The count at index 3 is turned into text and parsed, so either an Integer or a numeric
        // String works; the report's location must also parse as an int.
        AddLSWParamDialog inputDlg = null;
        
        // The same two-entry prefill as the card-level add, fed by the same static list.
        if ((!lanSwitchInfList.isEmpty()) && (2 <= lanSwitchInfList.size()))
        {
            int[] lanSwitchIPs = (int[]) lanSwitchInfList.get(0);
            int iPortNum = Integer.parseInt((String) lanSwitchInfList.get(1));
            inputDlg = new AddLSWParamDialog(Integer.parseInt(strLocation), iCount, lanSwitchIPs, iPortNum);
        }
        else
        {
            inputDlg = new AddLSWParamDialog(Integer.parseInt(strLocation), iCount);
        }
        
        // 设置帮助标签文件
        inputDlg.setHelpID(lmtNEInfo);
        
        // 清除不需要的信息
        lanSwitchInfList.clear();
        
        // As in the other overload, 0 counts as confirmation and any other value ends the action.
        int iReturnCode = inputDlg.showDialog();
        
        if (0 != iReturnCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "AddLSWDialogDisplayView.USER_ACTION_OK != inputDlg.showDialog()");
            
            return ;
        }
        
        int[] iIPs = inputDlg.getIPAddress();
        
        if (null == iIPs)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "null == iIPs");
            return ;
        }
        
        if (0 >= iIPs.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "addLanSwitch()",
                    "0 >= iIPs.length");
            return ;
        }
        
        StringBuffer strIPBuffer = new StringBuffer();
        
        int iIPCount = iIPs.length;
        
        for (int i = 0; i < iIPCount; i++)
        {
            if (iIPCount == i + 1)
            {
                strIPBuffer.append(iIPs[i]);
            }
            else
            {
                strIPBuffer.append(iIPs[i]).append('.');
            }
        }
        
        String strPort = String.valueOf(inputDlg.getPortNum());
        
        if (null == strPort)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitchPopmenuProcess",
                    "addLanSwitch()",
                    "null == strPort");
            return ;
        }
        
        //端口数为strPort
        String strMML = (new StringBuffer()).append("ADD DEVMAN: NIP=").append('"').append(strIPBuffer.toString()).append('"').append(
                ',').append("NPT=").append(strPort).append(',').append("DTP=").append(DEVICE_TYPE).append(',').append(
                "LC=").append(strLocation).append(';').toString();
        
        // The header and send steps match the card-level add, using the NE info from index 2.
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);
        
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitchPopmenuProcess",
                    "addLanSwitch()",
                    "null == header");
            return ;
        }
        
        // 没有请求ID，这里定为8
        header.CommandID = 8;
        
        MMLReport report = new MMLReport();
        
        // A zero send result with a zero ResultCode counts as success and ends the method with no
        // message.
        int iResult = FrameworkUtil.sendMML(header, strMML, report, lmtNEInfo);
        
        if ((0 != iResult) || (0 != report.ResultCode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitchPopmenuProcess",
                    "addLanSwitch()",
                    (new StringBuffer()).append("report.ResultCode is ").append(report.ResultCode).append(
                            "iResult is ").append(iResult).toString());
            // 处理 NULL == report.Report
            if (null == report.Report)
            {
                JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
                
                OptionPane.showMessageDialog(parentDlg, LanSwitchConstant.getString("AddLanSwitchMonitorFailed"));
                
                return ;
            }
            
            Vector tempVct = new Vector();
            tempVct.add(report);
            
            ResultInfoDlg reportDialog = new ResultInfoDlg(FrameworkUtilities.getMainFrame(),
                    tempVct,
                    lmtNEInfo, isShowHelpButton(lmtNEInfo));
            
            reportDialog.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
            
            reportDialog.setVisible(true);
            
            lanSwitchInfList.clear();
            // Stored in index order so that the recursive call's prefill branch can cast them
            // back.
            lanSwitchInfList.add(iIPs);
            lanSwitchInfList.add(strPort);
            
            // Re-enters with the original list, so the location and port count stay the same while
            // the IP and port come from the saved input.
            addLanSwitch(obj);
        }
    }
    
    /**
     * 删除无源交换机
     */
    public void removeLanSwitch(Object obj)
    {
        // Confirms with the user and sends RMV DEVMAN for the IP in the status report at index 1
        // of a list of at least three entries. Unlike the card-level version, it does not look up
        // the device object, so the caller's report decides which switch is removed.
        if ((null == obj) || !(obj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "removeLanSwitch()",
                    "(null == obj) || !(obj instanceof List)");
            return ;
        }
        
        List propertyList = (List) obj;
        if (3 > propertyList.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "removeLanSwitch()",
                    "3 > propertyList.size()");
            return ;
        }
        
        LanSwitchStatusInfoReport lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) propertyList.get(1);
        LmtNEInfo lmtNEInfo = (LmtNEInfo) propertyList.get(2);
        
        if ((null == lanSwitchStatusInfoReport) || (null == lmtNEInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "removeLanSwitch()",
                    "(null == lanSwitchStatusInfoReport) || (null == lmtNEInfo)");
            return ;
        }
        
        // The IP goes into both the confirmation text and the NIP field, so the user confirms
        // exactly the switch that the command names.
        String strIP = lanSwitchStatusInfoReport.lanSwitchInf.getIPStr();
        
        String strDlgInf = LanSwitchConstant.getString("CancelMonitorTips", strIP);
        
        // A bare owner dialog for the question, not registered with any panel.
        JDialog parentDlg = new JDialog(FrameworkUtilities.getMainFrame());
        
        int iReturnCode = OptionPane.showQuestionDialog(parentDlg, strDlgInf);
        
        if (JOptionPane.YES_OPTION != iReturnCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LanSwitchPopmenuProcess",
                    "removeLanSwitch",
                    "JOptionPane.YES_OPTION != iReturnCode");
            
            return ;
        }
        
        String strMML = (new StringBuffer()).append("RMV DEVMAN: NIP=").append('"').append(strIP).append('"').append(
                ';').toString();
        
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);
        
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitchPopmenuProcess",
                    "removeLanSwitch()",
                    "null == header");
            return ;
        }
        
        header.CommandID = 8;
        
        MMLReport report = new MMLReport();
        
        int iResult = FrameworkUtil.sendMML(header, strMML, report, lmtNEInfo);
        
        // On failure, the user sees either the cancel-failed message or the report dialog; there
        // is no retry for removal.
        if ((0 != iResult) || (0 != report.ResultCode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitchPopmenuProcess",
                    "removeLanSwitch()",
                    (new StringBuffer()).append("report.ResultCode is ").append(report.ResultCode).append(
                            "iResult is ").append(iResult).toString());
            // 处理 NULL == report.Report
            if (null == report.Report)
            {
                JDialog parentDlg1 = new JDialog(FrameworkUtilities.getMainFrame());
                
                OptionPane.showMessageDialog(parentDlg1,
                        LanSwitchConstant.getString("CancelLanSwitchMonitorFailed"));
                
                return ;
            }
            
            Vector tempVct = new Vector();
            tempVct.add(report);
            
            ResultInfoDlg reportDialog = new ResultInfoDlg(FrameworkUtilities.getMainFrame(),
                    tempVct,
                    lmtNEInfo, isShowHelpButton(lmtNEInfo));
            
            reportDialog.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
            
            // A successful removal returns without any message.
            reportDialog.setVisible(true);
        }
    }
    
    /**
     * 显示无源交换机属性
     */
    public void disPlayLanSwitch(Object obj)
    {
        // Shows the modal base information dialog for the switch in the status report at index 1,
        // with the NE info at index 2, of a list of at least three entries.
        if ((null == obj) || !(obj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "disPlayLanSwitch()",
                    "(null == obj) || !(obj instanceof List)");
            return ;
        }
        
        List propertyList = (List) obj;
        if (3 > propertyList.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "disPlayLanSwitch()",
                    "3 > propertyList.size()");
            return ;
        }
        
        LanSwitchStatusInfoReport lanSwitchStatusInfoReport = (LanSwitchStatusInfoReport) propertyList.get(1);
        LmtNEInfo lmtNEInfo = (LmtNEInfo) propertyList.get(2);
        
        if ((null == lanSwitchStatusInfoReport) || (null == lmtNEInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[LanSwitch] LanSwitPopMenuProcess",
                    "disPlayLanSwitch()",
                    "(null == lanSwitchStatusInfoReport) || (null == lmtNEInfo)");
            return ;
        }
        
        JDialog infDlg = new LSWBaseInfoDialog(lanSwitchStatusInfoReport.lanSwitchInf,
                LanSwitchConstant.getString("ShowLanSwitchBaseInfDlgTitle"),
                FrameworkUtilities.getMainFrame(),
                lmtNEInfo); 
        
        // Modal here as well, so setVisible returns only after the user closes the dialog; no
        // panel registration surrounds it.
        infDlg.setModal(true);
        
        infDlg.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
        
        infDlg.setVisible(true);
    }
    
}
