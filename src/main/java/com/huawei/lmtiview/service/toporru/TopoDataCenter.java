/*
 * Turns a binary topology report into the device and line data that the topology map draws, and
 * later merges shelf reports into that stored data. parseTopoReport decodes the bytes with
 * TopoBinStruct and clears the map on failure. On success it builds device and line arrays,
 * derives each combined state with CombineState and stores them in layoutMgr.topoDataStructClass.
 * It then redraws the map, sets the window title and activates the shelf tree panel. The static
 * topoRRULayoutMgr is set only by parseTopoReport and is read by updateDevpanelData and
 * refreshTopoMap, so parseTopoReport must run first. All public methods are static synchronized,
 * so they serialize on the class.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.toporru.struct.TopoBinStruct;

/**
 * 
 * 数据中心，负责拓扑上报数据处理
 *
 */
public class TopoDataCenter
{
    /**
     * RRULayoutMgr
     */  
    private static TopoRRULayoutMgr topoRRULayoutMgr;

    /**
     * Holds no state; every member is static and is used without an instance.
     */
    public TopoDataCenter()
    {
    }

    /**
     * 解释拓扑上报数据，保存到内部数据结构，用于画图
     * 
     * @param rawData: 二进制数据
     * @return 方法执行是否成功，0成功，Non-0为错误码
     */
    public static synchronized int parseTopoReport(byte[] rawData, TopoRRULayoutMgr layoutMgr, LmtNEInfo neinfo)
    {
        // Starts at 0 so the value returned by parseReport decides success; the catch below forces
        // it to -1.
        int iReportFormat = 0;
        // Set before any other step because refreshTopoMap, called further down, and later
        // updateDevpanelData calls read this static field.
        TopoDataCenter.topoRRULayoutMgr = layoutMgr;

        // The parser is built around the layout manager's message handler, the same handler that
        // later sends the handshake.
        TopoBinStruct topoBinStruct = new TopoBinStruct(layoutMgr.gettopoMsgHandler());

        try
        {
            // A non-zero return, or a non-zero iReturnCode on the parser, is treated as a failed
            // report by the check below.
            iReportFormat = topoBinStruct.parseReport(rawData);
        }
        catch (Exception e)
        {
            // Any parsing exception is logged and counted as a failed report rather than passed
            // on.
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoDataCenter", "parseTopoReport()",
                    "Topo bin report is invalid!");
            DebugTracer.trace(e);
            iReportFormat = -1;
        }

        // 如果二进制解析出错，则不解析后面的数据
        if ((topoBinStruct.iReturnCode != 0) || (iReportFormat != 0))
        {
            // 删除所有元素
            layoutMgr.removeAllElements();
            // The buttons stay hidden until a later successful parse makes them visible again near
            // the end of this method.
            layoutMgr.setSomeButtonsVisible(false);
            // Only the drawn elements are removed on this path; topoDataStructClass keeps the
            // arrays from the previous report.
            TopoRRUUtilities.showMessageDialog(TopoRRUResource.RESOURCE_ROUNDLE.getString("Info_TopoReportFailed"),
                    TopoRRUResource.RESOURCE_ROUNDLE.getString("Error_Title"));
            return -1;
        }

        // 发送握手包
        layoutMgr.gettopoMsgHandler().sendShakeHandTopoDataCmd();

        // 删除本地保存的数据
        layoutMgr.topoDataStructClass.clearMemory();

        // Sized by iNodeNum, so devicesBinStruct must hold at least that many entries; a count of
        // 0 stores an empty array, not null.
        TopoDeviceStruct dev[] = new TopoDeviceStruct[topoBinStruct.iNodeNum];
        // 逐个设备遍历
        for (int i = 0; i < topoBinStruct.iNodeNum; i++)
        {
            dev[i] = new TopoDeviceStruct();
            dev[i].PhyPosID = topoBinStruct.devicesBinStruct[i].iPhyPosID;
            dev[i].CabinetNo = topoBinStruct.devicesBinStruct[i].bCabinetNo;
            dev[i].FrameNo = topoBinStruct.devicesBinStruct[i].sFrameNo;
            // The slot number comes from the report's bReservedSlotNo field.
            dev[i].SlotNo = topoBinStruct.devicesBinStruct[i].bReservedSlotNo;
            dev[i].FrameType = topoBinStruct.devicesBinStruct[i].bFrameType;
            dev[i].PosX = topoBinStruct.devicesBinStruct[i].sPosX;
            dev[i].PosY = topoBinStruct.devicesBinStruct[i].sPosY;
            dev[i].PosZ = topoBinStruct.devicesBinStruct[i].sPosZ;
            // hasPosition is false only when FrameType is -1; such devices are stored but not
            // added to any floor.
            if (dev[i].hasPosition())
            {
                // PosZ serves as the floor key and PosY feeds addFloor, which counts the floor's
                // devices and widens its min and max Y.
                Integer iFloor = new Integer(dev[i].PosZ);
                // Keeps arrFloorValue free of duplicates, so each floor appears once however many
                // devices it holds.
                if (false == layoutMgr.floorDevicesMgr.arrFloorValue.contains(iFloor))
                {
                    // 记录存在结点的楼层
                    layoutMgr.floorDevicesMgr.arrFloorValue.add(iFloor);
                }
                // 在该楼层添加结点
                layoutMgr.floorDevicesMgr.addFloor(iFloor, dev[i].PosY);
            }
            dev[i].AlmStatus = topoBinStruct.devicesBinStruct[i].bAlmStatus;
            dev[i].AdmStatus = topoBinStruct.devicesBinStruct[i].bAdmStatus;
            dev[i].OperateStatus = topoBinStruct.devicesBinStruct[i].bOperateStatus;
            dev[i].StandbyStatus = topoBinStruct.devicesBinStruct[i].bStandbyStatus;
            dev[i].AvailabilityStatus = topoBinStruct.devicesBinStruct[i].bAvailabilityStatus;
            // The four raw statuses are reduced to one code; for example adm 1, op 0, availability
            // 0 and standby 0 gives 4.
            dev[i].DeviceState = CombineState(dev[i].AdmStatus, dev[i].OperateStatus, dev[i].AvailabilityStatus,
                    dev[i].StandbyStatus);
        }
        // 保存至本地
        layoutMgr.topoDataStructClass.updateDeviceStruct(dev);

        // Sized by iLineNum, so linesBinStruct must hold at least that many entries.
        TopoLineStruct link[] = new TopoLineStruct[topoBinStruct.iLineNum];
        // 逐个链路遍历
        for (int j = 0; j < topoBinStruct.iLineNum; j++)
        {
            link[j] = new TopoLineStruct();
            link[j].PhyPosID1 = topoBinStruct.linesBinStruct[j].iPhyPosID1;
            link[j].CabinetNo1 = topoBinStruct.linesBinStruct[j].bCabinetNo1;
            link[j].FrameNo1 = topoBinStruct.linesBinStruct[j].sFrameNo1;
            link[j].SlotNo1 = topoBinStruct.linesBinStruct[j].bReservedSlotNo1;
            link[j].PortNo1 = topoBinStruct.linesBinStruct[j].bPortNo1;

            link[j].PhyPosID2 = topoBinStruct.linesBinStruct[j].iPhyPosID2;
            link[j].CabinetNo2 = topoBinStruct.linesBinStruct[j].bCabinetNo2;
            link[j].FrameNo2 = topoBinStruct.linesBinStruct[j].sFrameNo2;
            link[j].SlotNo2 = topoBinStruct.linesBinStruct[j].bReservedSlotNo2;
            link[j].PortNo2 = topoBinStruct.linesBinStruct[j].bPortNo2;

            link[j].AlmStatus = topoBinStruct.linesBinStruct[j].bAlmStatus;
            link[j].AdmStatus = topoBinStruct.linesBinStruct[j].bAdmStatus;
            link[j].OperateStatus = topoBinStruct.linesBinStruct[j].bOperateStatus;
            link[j].StandbyStatus = topoBinStruct.linesBinStruct[j].bStandbyStatus;
            link[j].AvailabilityStatus = topoBinStruct.linesBinStruct[j].bAvailabilityStatus;
            // Links use the same state mapping as devices.
            link[j].LineState = CombineState(link[j].AdmStatus, link[j].OperateStatus, link[j].AvailabilityStatus,
                    link[j].StandbyStatus);
        }
        // 保存至本地
        layoutMgr.topoDataStructClass.updateLineStruct(link);

        // 刷新窗口画图
        refreshTopoMap(true);

        // The map mode decides the title: whole building, or the floor caption followed by
        // layoutMgr.floorNum.
        if (false == layoutMgr.topoState.bTopoMapMode)
        {
            // 设置当前窗口标题
            String strTitle = TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title") + " - "
                    + TopoRRUResource.RESOURCE_ROUNDLE.getString("CaptionWholeBuilding");
            layoutMgr.setTitle(strTitle);
        }
        else
        {
            // 设置当前窗口标题
            String strTitle = TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title") + " - "
                    + TopoRRUResource.RESOURCE_ROUNDLE.getString("CaptionFloor")
                    + Integer.toString(layoutMgr.floorNum);
            layoutMgr.setTitle(strTitle);

        }
        // 设置按钮可见
        layoutMgr.setSomeButtonsVisible(true);

        //拓扑上报成功
        if (ConfUtil.isRunEmbeded())
        {
            // Failures here are only logged; the method still goes on to return 0.
            try
            {
                //先获取设备模块
                BaseModule devmapmodule = layoutMgr.getTopoModule().getLocalReference("ILMT_DevpanelModule");
                
                // A module of another type raises ClassCastException, which the general catch
                // below logs.
                LmtModule devpanelmodule = (LmtModule) devmapmodule;
                
                //通知设备模块拓扑图激活
                devpanelmodule.getTreePanel(neinfo);
                
            }
            catch(ModuleManagementException e)
            {
                DebugTracer.trace(e);
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }
        // Runs in both embedded and standalone modes.
        LmtDevpanelUtilities.activeShelfTreePanel(neinfo);
        // Reached only when the report was parsed without error.
        return 0;
    }

    /**
     * Maps the admin, operational, availability and standby values to one state code, testing the
     * branches in order so the first match wins. For example, availability 0x6 has both the 0x2
     * and 0x4 bits set and yields 0, because 0x2 is tested first.
     */
    public synchronized static int CombineState(int adm_state, int op_state, int available_State, int standby_state)
    {
        // 99 is the result whenever no branch matches.
        int board_state = 99;
        if (255 == adm_state && 255 == op_state && 65535 == available_State && 255 == standby_state)
        {
            // Used only when all four inputs carry their all-ones values 255 and 65535.
            board_state = 255;
        }
        else if (!(65535 == available_State) && (0x2 == (available_State & 0x2)))
        {
            // From here through the 0x10 test, availability 65535 is excluded, so that value falls
            // through to the admin and operational checks.
            board_state = 0;
        }
        else if (!(65535 == available_State) && (0x4 == (available_State & 0x4)))
        {
            board_state = 2;
        }
        else if (!(65535 == available_State) && (0x8 == (available_State & 0x8)))
        {
            board_state = 3;
        }
        else if (256 == available_State)
        {
            // 256 sets none of the bits 0x2 to 0x10, so it passes the earlier tests and is matched
            // here by exact value.
            board_state = 10;
        }
        else if (!(65535 == available_State) && (0x10 == (available_State & 0x10)))
        {
            // The 0x10 bit is tested only after 256, so availability 0x110 still yields 1 while
            // plain 256 yields 10.
            board_state = 1;
        }
        else if (1 == adm_state && 0 == op_state)
        {
            // From this branch on, availability is ignored and only the admin, operational and
            // standby values decide.
            board_state = 4;
        }
        else if (1 == adm_state && 1 == op_state)
        {
            board_state = 5;
        }
        else if (1 == op_state)
        {
            // Operational 1 with any admin value other than 1 lands here, for example admin 0 and
            // operational 1 gives 6.
            board_state = 6;
        }
        else if (0 == op_state && 0 == standby_state)
        {
            // When operational is 0, standby 0, 1 or 255 gives 7, 8 or 9, and any other standby
            // value falls to 99.
            board_state = 7;
        }
        else if (0 == op_state && 1 == standby_state)
        {
            board_state = 8;
        }
        else if (0 == op_state && 255 == standby_state)
        {
            board_state = 9;
        }
        else
        {
            board_state = 99;
        }
        return board_state;
    }

    /**
     * 刷新拓扑图数据
     * 
     * @param shelfstruct: 拓扑图数据
     * @return void
     *  
     */
    public static synchronized void updateDevpanelData(ShelfReportStruct[] shelfstruct)
    {
        // Throws NullPointerException if parseTopoReport has never run, because this field is
        // still null.
        synchronized (topoRRULayoutMgr)
        {
            // 取出现有的设备数据
            TopoDeviceStruct dev[] = topoRRULayoutMgr.topoDataStructClass.getDeviceStruct();

            // 首先判断内存中是否有设备数据
            if (null == dev)
            {
                // 如果没有数据，单独处理子架型号
                for (int i = 0; i < shelfstruct.length; i++)
                {
                    //网元类型为BTS3812E时记录子架型号
                    if(TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E"))
                    {
                        // With no stored devices, the first shelf whose type is 0x30 or 0x32 is
                        // recorded for this NE and the method returns without redrawing.
                        if (shelfstruct[i].shelfType == 0x30)
                        {
                            TopoDefine.sBTS3812E_CabinetType.put(topoRRULayoutMgr.neinfo, new Short((short)0x30));
                            return;
                        }
                        else if (shelfstruct[i].shelfType == 0x32)
                        {
                            TopoDefine.sBTS3812E_CabinetType.put(topoRRULayoutMgr.neinfo, new Short((short)0x32));
                            return;
                        }
                    }
                }
                // No device data means nothing to merge or redraw.
                return;
            }

            // 遍历返回数据
            for (int i = 0; i < shelfstruct.length; i++)
            {
                // A shelf with no frames records no cabinet type here; with several shelves, a
                // later one overwrites the earlier entry in the map.
                for (int j = 0; j < shelfstruct[i].frames.length; j++)
                {
                    //网元类型为BTS3812E时记录子架型号
                    if(TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E"))
                    {
                        if (shelfstruct[i].shelfType == 0x30)
                        {
                            TopoDefine.sBTS3812E_CabinetType.put(topoRRULayoutMgr.neinfo, new Short((short)0x30));
                        }
                        if (shelfstruct[i].shelfType == 0x32)
                        {
                            TopoDefine.sBTS3812E_CabinetType.put(topoRRULayoutMgr.neinfo, new Short((short)0x32));
                        }
                    }                   
                    
                    // Devices are matched by frame number only, so every device in that frame gets
                    // the name and its slot is checked.
                    for (int k = 0; k < dev.length; k++)
                    {
                        // 寻找对应的机框
                        if (dev[k].FrameNo == shelfstruct[i].frames[j].frameNo)
                        {
                            // 如果找到对应的机框，则设置名字
                            try
                            {
                                // The name's ISO-8859-1 bytes are decoded again with the platform
                                // file.encoding; on an exception the old name is kept.
                                dev[k].strPhycialPosition = new String(shelfstruct[i].frames[j].frameName
                                        .getBytes("iso8859-1"), System.getProperty("file.encoding"));
                            }
                            catch (Exception e)
                            {
                                DebugTracer.trace(e);
                            }

                            // 取机框机槽当前状态信息
                            for (int l = 0; l < shelfstruct[i].frames[j].boards.length; l++)
                            {
                                // 找到指定机槽对应的数据
                                if (dev[k].SlotNo == shelfstruct[i].frames[j].boards[l].slotNo)
                                {
                                    try
                                    {
                                        // The board state replaces the CombineState value from
                                        // parseTopoReport; if several boards share the slot, the
                                        // last one wins.
                                        dev[k].DeviceState = shelfstruct[i].frames[j].boards[l].boardState;
                                    }
                                    catch (Exception e)
                                    {
                                        DebugTracer.trace(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 重新画图
            refreshTopoMap(false);
        }
    }

    /**
     * 刷新拓扑图
     * 
     * @param bRereshAll: 是否需要更新界面上所有图
     * @return void
     *  
     */
    public static synchronized void refreshTopoMap(boolean bRereshAll)
    {
        // The mode picks the whole-building or the floor redraw, and bRereshAll is passed through
        // unchanged.
        if (false == topoRRULayoutMgr.topoState.bTopoMapMode)
        {
            // 重新画图
            topoRRULayoutMgr.refreshWholeMap(bRereshAll);
        }
        else
        {
            // 重新画图
            topoRRULayoutMgr.refreshFloorMap(bRereshAll);
        }
    }
}
