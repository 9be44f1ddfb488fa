/*
 * Builds and updates a device-panel component tree (shelf, frames, boards, buckled boards, ports)
 * from reported ShelfReportStruct data. Each report entry's opType chooses between building
 * ComponentData and calling notifyComponentAdded, notifyComponentRemoved or a modify path on
 * currentDataSource. The same change is mirrored to currentEmulationDataSource when the affected
 * frame is the one open in emulation. Component IDs are formed as parentID + "_" + slot or
 * position, and every child tooltip starts with its parent's tooltip, so renames are done by
 * prefix replacement over a subtree. The getXxxRestrictInfo methods work the other way: they read
 * a component's tree position and type IDs and fill a caller-supplied map with locate parameters.
 * Entries with unknown types are set to NONE_OPERATE, so later add, modify and state passes skip
 * them.
 */
package com.huawei.ilmt.service.devmap.childpanel;

import com.huawei.ilmt.extern.service.devmap.component.EmptyTwoSlotsBoard;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.PortReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchSimpleView;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 传送网管理网元面板业务模块。 
 */
public class LmtDevpanelPanel extends LmtDevpanelAbstractPanel
{
    /**
     * 数值20常量。 
     */
    private static final int SIZE_20 = 20;
 
    /**
     * 字符串“ShelfNo”常量。 
     */
    private static final String SHELF_NO = "ShelfNo";
    
    /** 
     * 字符串“FramePos”常量。 
     */
    private static final String FRAME_POS = "FramePos";
    
    /** 
     * 字符串“FrameNo”常量。 
     */
    private static final String FRAME_NO = "FrameNo";
    
    /** 
     * 字符串“Front”常量。 
     */
    private static final String FRONT = "Front";
    
    /** 
     * 字符串“Back”常量。 
     */
    private static final String BACK = "Back";
    
    /** 
     * 字符串“LocalSlotNo”常量。 
     */
    private static final String LOCAL_SLOT_NO = "LocalSlotNo";
    
    /** 
     * 字符串“SlotNo”常量。 
     */
    private static final String SLOT_NO = "SlotNo";
    
    /** 
     * 字符串“BoardPos”常量。 
     */
    private static final String BOARD_POS = "BoardPos";
    
    /** 
     * 字符串“PositionNumber”常量。 
     */
    private static final String POSITION_NUMBER = "PositionNumber";
    
    /** 
     * 字符串“BoardModuleNo”常量。 
     */
    private static final String BOARD_MODULE_NO = "BoardModuleNo";
    
    /** 
     * 字符串“BoardType”常量。 
     */
    private static final String BOARD_TYPE = "BoardType";
    
    /** 
     * 字符串“PortType”常量。 
     */
    private static final String PORT_TYPE = "PortType";
    
    /** 
     * 字符串“PortNo”常量。 
     */
    private static final String PORT_NO = "PortNo";
    
    /** 
     * 字符串“FB”常量。 
     */
    private static final String FB = "FB";
    
    /** 
     * 字符串“BB”常量。 
     */
    private static final String BB = "BB";
    
    /** 
     * 字符串“DPMC”常量。 
     */
    private static final String DPMC = "DPMC";
    
    /** 
     * 字符串“UPMC”常量。 
     */
    private static final String UPMC = "UPMC";
    
    /** 
     * 字符串“DB”常量。 
     */
    private static final String DB = "DB";
    
    /** 
     * 字符串“UB”常量。 
     */
    private static final String UB = "UB";
    
    /** 
     * 字符串“PN”常量。 
     */
    private static final String PN = "PN";
    
    /** 
     * 字符串“BAMFRAME”常量。 
     */
    private static final String BAM_FRAME = "BAMFRAME";
    
    /** 
     * 字符串“iGWBFRAME”常量。 
     */
    private static final String IGWB_FRAME = "iGWBFRAME";
    
    /** 
     * 字符串“_Temperature”常量。 
     */
    private static final String _TEMPERATURE = "_Temperature";
    
    /** 
     * 字符串“_Front_Temperature”常量。 
     */
    private static final String _FRONT_TEMPERATURE = "_Front_Temperature";
    
    /** 
     * 字符串“_Back_Temperature”常量。 
     */
    private static final String _BACK_TEMPERATURE = "_Back_Temperature";
    
    /** 
     * 字符串“_Fan”常量。 
     */
    private static final String _FAN = "_Fan";
    
    /** 
     * 字符串“_Front_Fan”常量。 
     */
    private static final String _FRONT_FAN = "_Front_Fan";
    
    /** 
     * 字符串“_Back_Fan”常量。 
     */
    private static final String _BACK_FAN = "_Back_Fan";
    
    /** 
     * 字符串“_Power”常量。 
     */
    private static final String _POWER = "_Power";
    
    /** 
     * 字符串" "常量。 
     */
    protected static final String STRING_BLANK = " ";
        
    /**
     * 字符串""常量。 
     */
    private static final String EMPTY_STRING = "";
    
    /**
     * 字符常量：':'。
     */
    private static final char CHAR_COLON = ':';
    
    /**
     * 字符串"  "(2个空格)常量。 
     */
    private static final String TWO_STRING_BLANK = "  ";
    
    /**
     * 字符：(一个空格)常量。 
     */
    private static final char CHAR_BLANK = ' ';
    
    /**
     * 字符："_"(一个下划线)常量。 
     */
    private static final char CHAR_UNDERLINE = '_';
    
    /**
     * 标签名：“Frame”常量。 
     */
    private static final String FRAME = "Frame";
    
    /**
     * 提示：“Board.Null”常量。 
     */
    private static final String BOARD_NULL = "Board.Null";
    
    /**
     * 构造方法。
     */
    public LmtDevpanelPanel(LmtNEInfo lmtNEInfo,InternalFrame internalFrame)
    {
        // Only forwards to the base class; the data sources, tree models, adapterXmlPaser, res and
        // neInfo used below are not declared in this class.
        super(lmtNEInfo,internalFrame);
    }
    
    /**
     * 获取frame中前板盘槽位的数目：有后板时取一半，并去掉温度和风扇槽位。
     * @param frameTypeName 框类型名称。
     * @return frame的前板盘槽位的数目。
     */
    public int getFrameHasFrontBoardCount(String frameTypeName)
    {
        // A null type yields 0 front slots, so a caller comparing a slot number against the result
        // treats every slot as a back slot.
        if(null == frameTypeName)
        {
            return 0;
        }
        
        // The total child count of the frame type is the starting point. Example: 20 children with
        // back, temperature and fan gives 20/2 - 1 - 1 = 8 front board slots. initFrame
        // (frameMiddle - backOffset) and getBoardPos use the same formula.
        int iCount = getComponentChildrenCount(frameTypeName);
        
        // With a back side, the children are split into two equal halves. Integer division drops
        // an odd last child, e.g. 21 gives 10.
        if(adapterXmlPaser.isHasBack(frameTypeName))
        {
            iCount = (iCount / 2);
        }
        // Temperature and fan are subtracted only once each, because the front half holds one of
        // each; initFrame puts their back copies in the back half.
        if(adapterXmlPaser.isHasTemperature(frameTypeName))
        {
            iCount--;
        }
        if(adapterXmlPaser.isHasFan(frameTypeName))
        {
            iCount--;
        }
        
        return iCount;
    }   
    
    /**
     * 设置在框上显示用户自定义框名的接口。
     * @param shelfType 子架的类型。
     * @param shelfNo 子架号，用于区分同类型的多个子架，例如单个网元系统中的子架0、子架1。
     * @param frameNo 框号，用于框的定位，例如子架0中的框号定义为子架0系统中的某个框号。
     * @param frameName 需要显示在框上的名称。
     */
    public void setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)
    {
        // The name can only be placed under the old device-ID rule; under the new rule the call is
        // traced and ignored.
        if (adapterXmlPaser.isNewDeviceIDRule())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)",
                "IDRule Parameter Error!");
            return;
        }
        // A null name becomes empty, so the trim and concatenation below cannot fail.
        frameName = (null == frameName) ? EMPTY_STRING : frameName;
      
        StringBuffer strbuf = new StringBuffer();
    
        // The same buffer is later handed to toCombinedFrameID. Elsewhere in this class the buffer
        // is preloaded with the shelf ID before a frame ID is combined. A frame type of -1 is
        // passed because only the frame number is known here.
        String shelfID = toCombinedShelfID(strbuf, shelfType, shelfNo);
        // Only the shelf currently shown can be changed; any other shelf is ignored.
        if(!isCurrentShelf(shelfID))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)",
                "!isCurrentShelf(" + shelfID + ')');
            return;
        }

        String frameID = toCombinedFrameID(strbuf, -1, frameNo);
        
        // The false lookup targets the main panel. The true lookup further down is used only once
        // the frame is confirmed to be the current emulation frame.
        DevicePanelComponent frameComp = getDevicePanelComponent(frameID, false);
        if(null == frameComp||!adapterXmlPaser.isShowFrameType(frameComp.getType()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)",
                "null == frameComp || !adapterXmlPaser.isShowFrameType("
                    + (null == frameComp ? null : frameComp.getType()) + ')');
            return;
        }

        frameName = frameName.trim();
        
        String strTooltip = frameName;
        
        String tooltip = frameComp.getToolTipText();
        if(null != tooltip)
        {
            // The old tooltip is kept up to and including the first '_' after its last ':', and
            // the new name replaces the rest. Example: "S:0 F:1_Old" becomes "S:0 F:1_New". With
            // no '_' after the colon, indexOf returns -1, the substring is empty, and the tooltip
            // becomes just the name.
            strTooltip = tooltip.substring(0, tooltip.indexOf("_", tooltip.lastIndexOf(CHAR_COLON)) + 1) + frameName;
        }
        
        frameComp.setToolTipText(strTooltip);
        // The view only redraws after the data source is told; setting the text on the component
        // alone is not enough.
        currentDataSource.notifyComponentModify(frameComp.getID(), strTooltip);
               
        // The emulation copy exists only while this frame is open in emulation, so otherwise the
        // work is done here.
        if(!isCurrentEmulationFrame(frameID))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)",
                "!isCurrentEmulationFrame(" + frameID + ')');
            
            return;
        }
        
        // The emulation tree holds its own component object for the frame, so it gets the same
        // tooltip and its own notification.
        frameComp = getDevicePanelComponent(frameID, true);
        if(null == frameComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "setShowFrameName(int shelfType, int shelfNo, int frameNo, String frameName)",
                "frameComp is null.");
            
            return;
        }
        
        frameComp.setToolTipText(strTooltip);
        currentEmulationDataSource.notifyComponentModify(frameComp.getID(),strTooltip);
        
    }

    /**
     * 获取子架的定位信息接口。
     * @param shelfNo 子架编号。
     * @param keyValueHashMap 输出，用于放置子架的定位信息。
     */
    public void getShelfRestrictInfo(int shelfNo, HashMap keyValueHashMap)
    {
        // devLocParaMap translates the logical key names held in this class's constants into the
        // device's own parameter names. Those translated names become the keys of the output map,
        // and all values are stored as strings.
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        // Only the shelf number is needed to locate a shelf.
        keyValueHashMap.put(devLocParaMap.get(SHELF_NO), Integer.toString(shelfNo));      
    }

    /**
     * 获取空框位的定位信息接口。
     * @param devicePanelComponent 框组件。
     * @param keyValueHashMap 输出，用于放置框的定位信息。
     */
    public void getEmptyFrameRestrictInfo(DevicePanelComponent devicePanelComponent,
                                          HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent shelfComponent = getParentComponent(devicePanelComponent);
        DefaultMutableTreeNode shelfNode = shelfComponent.getRelatedTreeNode();
        
        // Frame positions count back from the end of the shelf's child list, so the last child is
        // position 0. Example: 5 children and the frame at index 1 give position 5 - 1 - 1 = 3.
        // This is the inverse of the mapping in addFrame.
        int iFramePos = shelfNode.getChildCount() - 1 - shelfNode.getIndex(devicePanelComponent.getRelatedTreeNode());
        //子架类设备
        Frame shelf = (Frame)(Object)shelfComponent;
        
        // The parent's mainTypeID is the shelf number, because initShelf stores shelfNo there.
        keyValueHashMap.put(devLocParaMap.get(SHELF_NO), Integer.toString(shelf.getMainTypeID()));
        keyValueHashMap.put(devLocParaMap.get(FRAME_POS), Integer.toString(iFramePos));      
    } 
    
    /**
     * 获取电源的定位信息接口。
     * @param devicePanelComponent 电源组件。
     * @param keyValueHashMap 输出，用于放置电源的定位信息。
     */
    public void getPowerRestrictInfo(DevicePanelComponent devicePanelComponent, HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent shelfComponent = getParentComponent(devicePanelComponent);
    
        //子架类设备
        Frame shelf = (Frame)(Object)shelfComponent;
        
        // A power area is located by its shelf number alone; initShelf always places it at child
        // index 0.
        keyValueHashMap.put(devLocParaMap.get(SHELF_NO), Integer.toString(shelf.getMainTypeID()));     
    }
    
    /**
     * 获取风扇或温度的定位信息接口。
     * @param devicePanelComponent 风扇或温度组件。
     * @param keyValueHashMap 输出，用于放置风扇或温度的定位信息。
     */
    public void getFanAndTempRestrictInfo(DevicePanelComponent devicePanelComponent, HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent frameComponent = getParentComponent(devicePanelComponent);
    
        //所在框
        Shelf frame = (Shelf)(Object)frameComponent;
        
        // The parent's mainTypeID is the frame number set by initFrame, which is all that is
        // needed to locate a fan or temperature slot.
        keyValueHashMap.put(devLocParaMap.get(FRAME_NO), Integer.toString(frame.getMainTypeID()));      
    } 
    
    /**
     * 获取框的定位信息接口。
     * @param devicePanelComponent 框组件。
     * @param keyValueHashMap 输出，用于放置框的定位信息。
     */
    public void getFrameRestrictInfo(DevicePanelComponent devicePanelComponent,
                                     HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent shelfComponent = getParentComponent(devicePanelComponent);
        
        DefaultMutableTreeNode shelfNode = shelfComponent.getRelatedTreeNode();
        
        //子架类设备
        Frame shelf = (Frame)(Object)shelfComponent;
        
        // The parent's mainTypeID supplies the shelf number and this component's mainTypeID
        // supplies the frame number; both are set in initShelf and initFrame.
        keyValueHashMap.put(devLocParaMap.get(SHELF_NO), Integer.toString(shelf.getMainTypeID()));
        //框类设备
        Shelf frame = (Shelf)(Object)devicePanelComponent;
        
        keyValueHashMap.put(devLocParaMap.get(FRAME_NO), Integer.toString(frame.getMainTypeID()));
        
        // The position is counted back from the end of the parent's children, as in
        // getEmptyFrameRestrictInfo.
        int framePos = shelfNode.getChildCount() - 1 - shelfNode.getIndex(devicePanelComponent.getRelatedTreeNode());
        keyValueHashMap.put(devLocParaMap.get(FRAME_POS), Integer.toString(framePos));      
    }

    /**
     * 获取空板位组件的定位信息接口。
     * @param devicePanelComponent 空板位组件。
     * @param keyValueHashMap 输出，用于放置空板位的定位信息。
     */
    public void getEmptyBoardRestrictInfo(DevicePanelComponent devicePanelComponent, 
                                          HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent frameComponent = getParentComponent(devicePanelComponent);
     
        DefaultMutableTreeNode frameNode = frameComponent.getRelatedTreeNode();
       
       //框类设备
        Shelf frame = (Shelf)(Object)frameComponent;
        
        int iSlotNo = 0;
        int offset = 0;

        // When the frame has a temperature slot it occupies child index 0 (see initFrame), so the
        // child index is one ahead of the slot number.
        if(adapterXmlPaser.isHasTemperature(frame.getType()))
        {
        	offset ++;
        }

        // Example: with temperature, an empty slot at child index 5 is slot 4.
        iSlotNo = frameNode.getIndex(devicePanelComponent.getRelatedTreeNode()) - offset;

        // A two-slot empty board whose preorder predecessor node is an EmptyComponent is counted
        // one slot lower. This follows getBoardPos, which puts a two-slot board one index past its
        // slot.
        if((Object)devicePanelComponent instanceof EmptyTwoSlotsBoard)
        {
        	DefaultMutableTreeNode nextTreeNode = devicePanelComponent.getRelatedTreeNode().getPreviousNode();
        	Object comp = nextTreeNode.getUserObject();
        	if(comp instanceof EmptyComponent)
        	{
        		iSlotNo--;
        	}
        }

        int iLocalSlotNo = iSlotNo;
        String strBoardPos = FRONT;
        
        // The front/back split here uses the frame component's own front child count. Example:
        // front count 8 and slot 10 give Back, local slot 2.
        if(iSlotNo >= frame.getFrontChildCount())
        {
            strBoardPos = BACK;
            iLocalSlotNo = iSlotNo - frame.getFrontChildCount();
        }
        
        keyValueHashMap.put(devLocParaMap.get(FRAME_NO), Integer.toString(frame.getMainTypeID()));
        keyValueHashMap.put(devLocParaMap.get(LOCAL_SLOT_NO), Integer.toString(iLocalSlotNo));
        keyValueHashMap.put(devLocParaMap.get(SLOT_NO), Integer.toString(iSlotNo));
        keyValueHashMap.put(devLocParaMap.get(BOARD_POS), strBoardPos);
    }
    
    /**
     * 获取单板组件的定位信息接口。
     * @param devicePanelComponent 单板组件。
     * @param keyValueHashMap 输出，用于放置单板的定位信息。
     */
    public void getBoardRestrictInfo(DevicePanelComponent devicePanelComponent,
                                     HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        DevicePanelComponent frameComponent = getParentComponent(devicePanelComponent);
        
        //框类设备
        Shelf frame = (Shelf)(Object)frameComponent;
        //单板
        Card card = (Card)devicePanelComponent;
        
        // A board's mainTypeID is its physical slot number, set in initBoard.
        int iSlotNo = devicePanelComponent.getMainTypeID();
        int iLocalSlotNo = iSlotNo;
        
        // Example: 8 front slots, so slot 9 maps to Back, local slot 1, position number BB, while
        // slot 3 stays Front/FB with local slot 3.
        int frontSlotCount = getFrameHasFrontBoardCount(frame.getType());
        
        String strBoardPos = FRONT;
        
        if(iSlotNo >= frontSlotCount)
        {
            strBoardPos = BACK;
            iLocalSlotNo = iSlotNo - frontSlotCount;
        }
        
        keyValueHashMap.put(devLocParaMap.get(FRAME_NO), Integer.toString(frame.getMainTypeID()));
        keyValueHashMap.put(devLocParaMap.get(LOCAL_SLOT_NO), Integer.toString(iLocalSlotNo));
        keyValueHashMap.put(devLocParaMap.get(SLOT_NO), Integer.toString(iSlotNo));
        keyValueHashMap.put(devLocParaMap.get(BOARD_POS), strBoardPos);

        if (FRONT.equals(strBoardPos))
        {
            keyValueHashMap.put(devLocParaMap.get(POSITION_NUMBER), FB);
        }
        else
        {
            keyValueHashMap.put(devLocParaMap.get(POSITION_NUMBER), BB);
        }

        // The subTypeID holds the module number; -1 means none, and then the module key is left
        // out of the map.
        int boardMoudleNo = card.getSubTypeID();
        if(-1 != boardMoudleNo)
        {
            keyValueHashMap.put(devLocParaMap.get(BOARD_MODULE_NO), Integer.toString(boardMoudleNo));
        }
        keyValueHashMap.put(devLocParaMap.get(BOARD_TYPE), devicePanelComponent.getType());      
    }    
    
    /**
     * 获取附属板组件的定位信息接口。
     * @param devicePanelComponent 附属板组件。
     * @param keyValueHashMap 输出，用于放置附属板的定位信息。
     */
    public void getBuckledBoardRestrictInfo(DevicePanelComponent devicePanelComponent,
                                            HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();
        
        //上下挂接板所在的单板
        DevicePanelComponent cardComponent = getParentComponent(devicePanelComponent);
        
        // The host board's entries are written first, and the keys below then overwrite its board
        // type, local slot and board position with the buckled board's own values.
        getBoardRestrictInfo(cardComponent, keyValueHashMap);
        
        keyValueHashMap.put(devLocParaMap.get(BOARD_TYPE), devicePanelComponent.getType());
        
        // The mainTypeID of a buckled board is the slot number after initBuckledBoard subtracted
        // its front offset.
        keyValueHashMap.put(devLocParaMap.get(LOCAL_SLOT_NO), Integer.toString(devicePanelComponent.getMainTypeID()));
        
        // The subTypeID is the location flag from getBoardLocate. Flags 4 and 5, which
        // initBuckledBoard labels FrontDown and BackDown, map to DPMC/DB; every other flag maps to
        // UPMC/UB.
        if(4 <= devicePanelComponent.getSubTypeID())
        {
            keyValueHashMap.put(devLocParaMap.get(BOARD_POS), DPMC);
            keyValueHashMap.put(devLocParaMap.get(POSITION_NUMBER), DB);
        }
        else
        {
            keyValueHashMap.put(devLocParaMap.get(BOARD_POS), UPMC);
            keyValueHashMap.put(devLocParaMap.get(POSITION_NUMBER), UB);
        }
    }
        
    /**
     * 获取端口组件的定位信息接口。
     * @param devicePanelComponent 端口组件。
     * @param keyValueHashMap 输出，用于放置端口的定位信息。
     */
    public void getPortRestrictInfo(DevicePanelComponent devicePanelComponent, 
                                    HashMap keyValueHashMap)
    {
        HashMap devLocParaMap = adapterXmlPaser.getDeviceLocateInfoHashMap();    
        
        DevicePanelComponent cardComponent = getParentComponent(devicePanelComponent);
        
        // A port is located by its host board's full locate info plus its own type and number.
        getBoardRestrictInfo(cardComponent, keyValueHashMap);
        
        Port port = (Port)(Object)devicePanelComponent;
        
        keyValueHashMap.put(devLocParaMap.get(PORT_TYPE), devicePanelComponent.getType());
        
        // The PORT_NO entry may hold several parameter names joined by '_'. The first one that
        // starts with the port's type name is used. Example: "aNo_bNo" with port type "b" yields
        // "bNo". If none matches, the whole entry is used as the key.
        String param = (String)devLocParaMap.get(PORT_NO);
        
        // A missing or empty entry falls back to PN.
        if(null == param || 0 == param.length())
        {
            param = PN;
        }
        
        String[] params = param.split("_");
        
        for(int i = 0; i < params.length; i++)
        {
            if(params[i].startsWith(devicePanelComponent.getType()))
            {
                param = params[i];
                break;
            }
        }
        keyValueHashMap.put(param, Integer.toString(port.getMainTypeID())); 
    } 
         
    /**
     * 将树界面模型中的某一部分组件对象提示文本中的某部分字符串替换为新的字符串。
     * 框或子架直接替换提示属性前缀；盘、端口或挂接板只替换框前缀之后、两个空格之前的部分。
     * @param rootComp 树的根节点。
     * @param oldTooltip 需要被替换的字符串。
     * @param newTooltip 替换后的新的字符串。
     */
    public void replacePartTooltip(DevicePanelComponent rootComp,
        String oldTooltip, String newTooltip)
    {
        if (null == rootComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "replacePartTooltip(DevicePanelComponent rootComp, "
                    + "String oldTooltip, String newTooltip)",
                "rootComp is null.");

            return;
        }
        
        oldTooltip = (null == oldTooltip) ? EMPTY_STRING : oldTooltip;
        newTooltip = (null == newTooltip) ? EMPTY_STRING : newTooltip;
        
        // Equal strings (after null becomes empty) would change nothing, so the tree is not
        // walked.
        if (oldTooltip.equals(newTooltip))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "replacePartTooltip(DevicePanelComponent rootComp, "
                    + "String oldTooltip, String newTooltip)",
                    "oldTooltip.equals(newTooltip)");
            return;
        }
        
        //框更换名称
        if ((Object)rootComp instanceof Shelf || (Object)rootComp instanceof Frame)
        {
            // Frame-level and shelf-level tooltips are pure prefixes of their whole subtree, so a
            // plain prefix replacement is enough.
            updateTooltipName(rootComp, oldTooltip, newTooltip);
        }
        else if (rootComp instanceof Card 
            || (Object)rootComp instanceof Port
            || (Object)rootComp instanceof BuckledCard)
        {
            //找到所在的框，以框的提示属性作为前缀，替换子树中盘或端口提示属性中的特定字符串
            DevicePanelComponent frameComp = rootComp;  
            
            // Walks up until a Shelf-typed component is found, which is the level whose tooltip
            // forms the board's prefix. The walk ends with null if no such ancestor exists.
            while(null != frameComp && !((Object)frameComp instanceof Shelf))
            {
                frameComp = getParentComponent(frameComp);
            }
            
            if(null == frameComp)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                    "replacePartTooltip(DevicePanelComponent rootComp, "
                        + "String oldTooltip, String newTooltip)",
                        "frameComp is null.)");
                return;
            }
            
            String strToolTip = frameComp.getToolTipText();
            if(null == strToolTip)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                    "replacePartTooltip(DevicePanelComponent rootComp, "
                        + "String oldTooltip, String newTooltip)",
                        "strToolTip is null.)");
                return;
            }
           
            String frameTooltip = strToolTip;
            
            // When the frame type is shown, the frame tooltip ends with a type label that children
            // do not repeat. The prefix is cut just after the first blank following the last
            // colon, e.g. "S:0 F:1 TypeX" becomes "S:0 F:1 ".
            if(adapterXmlPaser.isShowFrameType(frameComp.getType()))
            {
                //显示框类型时，前缀截取到最后一个冒号之后的第一个空格为止
                frameTooltip = strToolTip.substring(0, strToolTip.indexOf(STRING_BLANK, strToolTip.lastIndexOf(CHAR_COLON)) + 1);                
            }
            
            String tempStr = null; 
            
            //获取被替换的字符串的开始位置
            int strLen = frameTooltip.length() - 1;
            StringBuffer strBuf = new StringBuffer();
            
            //树的根节点
            DefaultMutableTreeNode rootNode = rootComp.getRelatedTreeNode();
            DefaultMutableTreeNode node = null;
                      
            DevicePanelComponent comp = null;
            
            //遍历所有盘和端口节点，替换其提示属性中特定字符串
            Enumeration it = rootNode.depthFirstEnumeration();
            
            // depthFirstEnumeration is postorder and includes the root, so the board itself is
            // updated together with its ports and buckled boards.
            while (it.hasMoreElements())
            {
                node = (DefaultMutableTreeNode)it.nextElement();
                
                comp = (DevicePanelComponent)node.getUserObject();
                
                strToolTip = comp.getToolTipText();
                
                //提示属性中以框的提示属性为前缀的子类才做替换
                if(null != strToolTip && strToolTip.startsWith(frameTooltip))
                {
                    //提示属性中最后两个空格的位置
                    int end = strToolTip.lastIndexOf(TWO_STRING_BLANK) + 1;
                    //没有两个空格时不做替换
                    if(0 != end)
                    {
                        strBuf.delete(0, strBuf.length());
                        strBuf.append(frameTooltip);    
                        //获取整个提示属性中待替换部分的字符串
                        tempStr = strToolTip.substring(strLen, end);
                        tempStr = tempStr.replaceFirst(oldTooltip, newTooltip);
                        //去除字符串前后空格并重构提示属性字符串
                        strBuf.append(tempStr.trim());
                        strBuf.append(strToolTip.substring(end - 1));
                        comp.setToolTipText(strBuf.toString());
                        // Changes are reported to currentDataSource so the panel redraws the new
                        // text.
                        currentDataSource.notifyComponentModify(comp.getID(), 
                            comp.getToolTipText());
                    }
                }           
            }       
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "replacePartTooltip(DevicePanelComponent rootComp, "
                    + "String oldTooltip, String newTooltip)",
                "!(rootComp instanceof Card || rootComp instanceof Port || rootComp instanceof BuckledCard)");
        }
    }
    
    /**
     * 处理子架以及框。
     * @param shelfID 子架业务模块标识。
     * @param shelf 子架结构。
     */
    protected void processShelfFrameDatas(String shelfID, ShelfReportStruct shelf)
    {
        // An added shelf builds a new panel, so it is handled before the check that
        // currentDataSource exists.
        if(OperateType.ADD_OPERATE == shelf.opType)
        {
            // 添加子架。
            addShelf(shelf);
            
            return;
        }
        
        if (null == currentDataSource)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "processShelfFrameDatas(String shelfID, ShelfReportStruct shelf)",
                "currentDataSource is null.)");
            return;
        }

        // Removing or modifying the shelf as a whole ends processing; its frames are not looked at
        // in these cases.
        if(OperateType.REMOVE_OPERATE == shelf.opType)
        {
            removeShelf(shelf);
            
            return;
        }
            
        if(OperateType.MODIFY_OPERATE == shelf.opType)
        {
            modifyShelf(shelfID, shelf);
            
            return;
        }
        
        // For any other shelf opType, each frame is handled by its own opType.
        if(0 == shelf.frames.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "processShelfFrameDatas(String shelfID, ShelfReportStruct shelf)",
                "shelf.frames.length is 0.");
        
            return;
        }
        
        FrameReportStruct frame = null;

        //子架名称
        String shelfTypeName = adapterXmlPaser.getShelfName(shelf.shelfType);
      
        //子架框槽位数(包含并排框)
        int shelfChildrenCount = getComponentChildrenCount(shelfTypeName);

        for(int i = 0; i < shelf.frames.length; i++)
        {
            frame = shelf.frames[i];
              
            if(OperateType.ADD_OPERATE == frame.opType)
            {
                addFrame(shelfID, shelfChildrenCount, frame);
            }
            else if(OperateType.REMOVE_OPERATE == frame.opType)
            {
                removeFrame(shelfID, frame);
            }
            else if(OperateType.MODIFY_OPERATE == frame.opType)
            {
                modifyFrame(shelfID, shelfChildrenCount, frame);
            }
        }
    }
    
    /**
     * 处理单板。
     * @param shelfID 子架业务模块标识。
     * @param shelf 待处理的设备业务数据结构。
     */
    protected void processBoardDatas(String shelfID, ShelfReportStruct shelf)
    {
        // The mini data source for buckled boards is fetched lazily, on the first buckled board of
        // this call. While it stays null, each buckled board retries and is skipped if it still
        // cannot be fetched.
        DataSource dataSource = null;
        
        StringBuffer strbuf = new StringBuffer();
        
        String frameID = null;
        FrameReportStruct frame = null;
        
        for (int i = 0; i < shelf.frames.length; i++)
        {
            frame = shelf.frames[i];
    
            if(0 == frame.boards.length)
            {
                continue;
            }
               
            // The buffer is reset to the shelf ID for every frame, so toCombinedFrameID builds
            // each frame's ID from the same base.
            strbuf.delete(0, strbuf.length()).append(shelfID);
            frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo);
            // 处理单板。
            BoardReportStruct board = null;
           
            for (int j = 0; j < frame.boards.length; j++)
            {
                board = frame.boards[j];

                if(adapterXmlPaser.isBuckledBoard(board.boardType))
                {
                    if (null == dataSource)
                    {
                        String shelfCompType = adapterXmlPaser.getShelfName(shelf.shelfType);
                        dataSource = getMiniDataSource(shelfCompType);
                        
                        if (null == dataSource)
                        {
                            continue;
                        }
                    }
                   
                    // 处理上下挂接板。
                    if(OperateType.ADD_OPERATE == board.opType)
                    {
                        addBuckledBoard(dataSource, frameID, frame.frameType, board);
                    }
                    else if(OperateType.REMOVE_OPERATE == board.opType)
                    {
                        removeBuckledBoard(dataSource, frameID, board);
                    }
                    else if(OperateType.MODIFY_OPERATE == board.opType)
                    {
                        modifyBuckledBoard(dataSource, frameID, frame.frameType, board);
                    }                      
                }
                else
                {
                    if(OperateType.ADD_OPERATE == board.opType)
                    {
                        addBoard(frameID, frame.frameType, board);
                    }
                    else if(OperateType.REMOVE_OPERATE == board.opType)
                    {
                        removeBoard(frameID, board);
                    }
                    else if(OperateType.MODIFY_OPERATE == board.opType)
                    {
                        modifyBoard(frameID, frame.frameType, board);
                    }
                }
            }
        }
    }
  
    /**
     * 处理单板端口(包括上下挂接中的端口)。
     * @param dataSource 待处理的上下挂接板的DataSource。
     * @param frameID 待处理的框所在的ID。
     * @param frame 待处理的框对象。
     */
    protected void processPortDatas(DataSource dataSource, String frameID, FrameReportStruct frame) 
    {
        BoardReportStruct board = null;
        // 处理端口。
        for (int i = 0; i < frame.boards.length; i++)
        {
            board = frame.boards[i];
    
            // A buckled board with an add, remove or modify opType is handled as a board and its
            // ports are skipped. With NONE_OPERATE it falls through to port handling.
            if (adapterXmlPaser.isBuckledBoard(board.boardType))
            {
                // 处理上下挂接板。
                if (OperateType.ADD_OPERATE == board.opType)
                {
                    addBuckledBoard(dataSource, frameID, frame.frameType, board);
                    
                    continue;
                }
                else if (OperateType.REMOVE_OPERATE == board.opType)
                {
                    removeBuckledBoard(dataSource, frameID, board);
                    
                    continue;
                }
                else if(OperateType.MODIFY_OPERATE == board.opType)
                {
                    modifyBuckledBoard(dataSource, frameID, frame.frameType, board); 
                    
                    continue;
                }
            }
        
            if(0 == board.ports.length)
            {
                continue;
            }
            
            PortReportStruct port = null;
            int portPos = -1;
            // The host board ID matches the frameID_slotNo form built in initBoard.
            String boardID = new StringBuffer().append(frameID).append("_").append(board.slotNo).toString();
       
            for (int j = 0; j < board.ports.length; j++)
            {
                port = board.ports[j];
            
                // Ports with an unknown type or no configured position are set to NONE_OPERATE, so
                // countChangePort and changePortStateAndAlarm leave them out.
                if(null == adapterXmlPaser.getPortName(port.portType))
                {
                    port.opType = OperateType.NONE_OPERATE;
                    continue;
                }
                
                // The position is the port's child index on the board and becomes the last part of
                // the port ID.
                portPos = adapterXmlPaser.getPortPos(board.boardType, port.portType, port.portNo);               
                if(-1 == portPos)
                {
                    port.opType = OperateType.NONE_OPERATE;
                    continue;
                }    
             
                if(OperateType.ADD_OPERATE == port.opType)
                {
                    addPort(dataSource, boardID, portPos, port);
                }
                else if(OperateType.REMOVE_OPERATE == port.opType)
                {
                    removePort(dataSource, boardID, portPos);
                }
                else if(OperateType.MODIFY_OPERATE == port.opType)
                {
                	modifyPort(dataSource,boardID, portPos, port);
                }
            }
        }
    }

    /**
     * 添加子架。
     * @param shelf 子架结构。
     */
    protected void addShelf(ShelfReportStruct shelf)
    {
        // The whole shelf subtree is built first and then passed to showDevicePanel in one step.
        ComponentData shelfCompData = initShelf(shelf);
        showDevicePanel(shelf, shelfCompData);
    }

    /**
     * 修改子架提示属性。
     * @param shelfID 子架ID。
     * @param shelf 子架结构。
     */
    protected void modifyShelf(String shelfID, ShelfReportStruct shelf)
    {
        //获取子架获得树节点，然后更换提示属性
        DevicePanelComponent shelfComp = getDevicePanelComponent(currentTreeModel,shelfID);
        if (null == shelfComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyShelf(String shelfID, ShelfReportStruct shelf)",
                "shelfComp is null.");
            
            return;
        }
        
        String tooltip = shelfComp.getToolTipText();
        if(null == tooltip)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyShelf(String shelfID, ShelfReportStruct shelf)",
                "tooltip is null.");
            
            return;
        }
        
        String strToolTip = null;
        // The tooltip the shelf should have is "Name:No" when the type shows shelf numbers,
        // otherwise just "Name". This is the same form initShelf builds.
        if(adapterXmlPaser.isShowShelfNo(shelfComp.getType()))
        {
            strToolTip = new StringBuffer().append(shelf.shelfName).append(CHAR_COLON).append(shelf.shelfNo).toString();
        }
        else
        {
            strToolTip = shelf.shelfName;
        }
        
        if(strToolTip.equals(tooltip))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyShelf(String shelfID, ShelfReportStruct shelf)",
                "strToolTip.equals(tooltip).");
            return;
        }
        
        // Every descendant tooltip starts with the shelf tooltip, so a prefix replacement renames
        // the whole panel.
        updateTooltipName(shelfComp, tooltip, strToolTip);  
        
        // The emulation tree's frame tooltips also start with the shelf tooltip. This lookup
        // relies on currentEmulationFrame being set whenever currentEmulationTreeModel is.
        if(null != currentEmulationTreeModel)
        {
            DevicePanelComponent frameComp = getDevicePanelComponent(currentEmulationTreeModel,
                currentEmulationFrame.getID());          
            updateTooltipName(frameComp, tooltip, strToolTip);           
        }
        
        updateWindowTitle(shelfComp);
    }

    /**
     * 删除子架。
     * @param shelf 子架结构。
     */
    protected void removeShelf(ShelfReportStruct shelf)
    {
        // The shown shelf is closed whatever shelf number the report carries.
        closeCurrentShelf();
    }

    /**
     * 添加框于指定的位置。
     * @param shelfID 子架ID。
     * @param shelfChildrenCount 子架下的框槽位数。
     * @param frame 框结构。
     */
    protected void addFrame(String shelfID, int shelfChildrenCount, FrameReportStruct frame)
    {
        DevicePanelComponent shelfComp = getDevicePanelComponent(currentTreeModel,shelfID);
        if (null == shelfComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addFrame(String shelfID, int shelfChildrenCount, FrameReportStruct frame)",
                "shelfComp is null.");
           
            return;
        }
        
        // The shelf tooltip becomes the prefix of the new frame's tooltip.
        String shelfInfo = shelfComp.getToolTipText();
        
        ComponentData frameCompData = initFrame(shelfID, shelfInfo, frame);
        if (null == frameCompData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addFrame(String shelfID, int shelfChildrenCount, FrameReportStruct frame)",
                "frameCompData is null.");
            
            return;
        }
        
        // Components added to the main panel are flagged as facilities; components added to
        // emulation data sources are flagged false elsewhere.
        frameCompData.setIsFacility(true);
        
        // Reported positions count from the end of the shelf's children. Example: 6 children and
        // framePos 0 give index 5.
        int framePos = shelfChildrenCount - 1 - frame.framePos;
           
        if(!checkFramePos(frame.frameNo, framePos, shelfChildrenCount, "addFrame(...)"))
        {
            return;
        }
        
        currentDataSource.notifyComponentAdded(shelfID, frameCompData, framePos);
    }

    /**
     * 修改框：若框的位置有变化，则把框移动到新的位置，再更新框名的提示属性。
     * @param shelfID 子架EMAP的标识
     * @param shelfChildrenCount 子架下的框槽位数
     * @param frame 待处理的框结构
     */
    protected void modifyFrame(String shelfID, int shelfChildrenCount,
        FrameReportStruct frame)
    {
        StringBuffer strbuf = new StringBuffer(shelfID);
        
        String frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo); 
        DevicePanelComponent frameComp = getDevicePanelComponent(frameID, false);
        if (null == frameComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyFrame(...)",
                "frameComp is null.");
            
            return;
        }
        
        DefaultMutableTreeNode frameNode = frameComp.getRelatedTreeNode();
        
        // The frame's current child index. Example: 6 children and index 4 correspond to reported
        // position 1; a different reported position means the frame must move.
        int framePos = frameNode.getParent().getIndex(frameNode);
       
        if(frame.framePos != shelfChildrenCount - 1 - framePos)
        {
            // Component data taken from the data source for the current index is reused as the
            // content to re-add at the new index.
            ComponentData newShelfCompData = currentDataSource.getFrameComponentData(framePos, false);
            
            ComponentData newFrameCompData = newShelfCompData.children[framePos];
            newFrameCompData.setIsFacility(true);
           
            framePos = shelfChildrenCount - 1 - frame.framePos;
            
            //保存框的状态和告警相关数据
            HashMap stateHashMap = new HashMap(SIZE_20);
            HashMap alarmHashMap = new HashMap(SIZE_20);
            HashMap tempHashMap = new HashMap(SIZE_20);
            
            //获取框里的盘状态告警数据
            getStateAlarmData(frameComp, stateHashMap, alarmHashMap, tempHashMap);
            
            //删除框
            removeFrame(shelfID, frame);  
    
            //检测框位置
            if(!checkFramePos(frame.frameNo, framePos, shelfChildrenCount, "modifyFrame(...)"))
            {
               return;
            }
            
            currentDataSource.notifyComponentAdded(shelfID, newFrameCompData, framePos);
           
            //恢复框的状态和告警相关数据
            putStateAlarmData(currentDataSource, stateHashMap, alarmHashMap, tempHashMap);
        }
     
        // The lookup is repeated because a moved frame is a new component object.
        frameComp = getDevicePanelComponent(frameID, false);
        if (null == frameComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyFrame(...)",
                "framename is modified,frameComp is null.");
            
            return;
        }
        
        String strToolTip = frameComp.getToolTipText();
        if(null == strToolTip)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyFrame(...)",
                "strToolTip is null.");
            
            return;
        }

        String tooltip = strToolTip;
  
        // The type label is cut off so the comparison and replacement cover only the prefix
        // children share.
        if(adapterXmlPaser.isShowFrameType(frameComp.getType()))
        {
            //显示框类型时，前缀截取到最后一个冒号之后的第一个空格为止
            tooltip = strToolTip.substring(0, strToolTip.indexOf(CHAR_BLANK, strToolTip.lastIndexOf(CHAR_COLON)) + 1);
            
        }
           
        // A missing name falls back to the localized "Frame" label, and one leading blank is
        // removed so the rebuilt prefix does not hold two blanks.
        if (null == frame.frameName || 0 == frame.frameName.length())
        {
            frame.frameName = res.getString(FRAME);
        }
        if(0 < frame.frameName.length() && CHAR_BLANK == frame.frameName.charAt(0))
        {
            frame.frameName = frame.frameName.substring(1);
        }
        
        // The expected prefix is rebuilt exactly as initFrame builds it: parent tooltip, blank,
        // name, colon, frame number, blank.
        strbuf.delete(0, strbuf.length());
        strbuf.append(getParentComponent(frameComp).getToolTipText());
        strbuf.append(CHAR_BLANK).append(frame.frameName).append(CHAR_COLON);
        strbuf.append((frame.frameNo)).append(CHAR_BLANK);
        
        strToolTip = strbuf.toString();
        if(strToolTip.equals(tooltip))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "modifyFrame(...)",
                "strToolTip.equals(tooltip).");
            
            return;
        }

        // Boards and ports below the frame share this prefix, so they are renamed together with
        // it.
        updateTooltipName(frameComp, tooltip, strToolTip);
 
        if(isCurrentEmulationFrame(frameID))
        {
            frameComp = getDevicePanelComponent(currentEmulationTreeModel, 
                currentEmulationFrame.getID());   
            updateTooltipName(frameComp, tooltip, strToolTip);
            // The emulation window title follows the new frame name.
            updateWindowTitle(frameComp);
        }
    }

    /**
     * 删除框。
     * @param shelfID 子架ID。
     * @param frame 框结构。
     */
    protected void removeFrame(String shelfID, FrameReportStruct frame)
    {
        StringBuffer strbuf = new StringBuffer(shelfID);
        String frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo);    
        // Removing the frame component also removes its whole subtree from the main panel.
        currentDataSource.notifyComponentRemoved(frameID);
     
        if(isCurrentEmulationFrame(frameID))
        {
            currentEmulationDataSource.notifyComponentRemoved(frameID);
            // The emulation references are cleared, so later code that checks these fields for
            // null sees no open emulation frame.
            currentEmulationDataSource = null;
            currentEmulationTreeModel = null;
            currentEmulationFrame = null;     
        }
    }

    /**
     * 添加单板，对两槽位单板，单板位置加1。
     * @param frameID 框业务模块标识。
     * @param frameType 框类型。
     * @param board 单板结构。
     */
    protected void addBoard(String frameID, int frameType, BoardReportStruct board)
    {
        DevicePanelComponent frameComp = getDevicePanelComponent(currentTreeModel, frameID);
        if (null == frameComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addBoard(...)",
                "frameComp is null.");
            
            return;
        }
    
        String frameInfo = frameComp.getToolTipText();
        String frameTypeName = adapterXmlPaser.getFrameName(frameType);
        // The front slot count decides whether the tooltip says Front or Back and what local
        // number it shows.
        int frontBoardNum = getFrameHasFrontBoardCount(frameTypeName);
        ComponentData boardCompData = initBoard(frameID, frameInfo, frameTypeName, 
            frontBoardNum, board);
        if (null == boardCompData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addBoard(...)",
                "boardCompData is null.");
            
            return;
        }
        
        int frameChildrenCount = getComponentChildrenCount(frameTypeName);

        // Turns the physical slot into a child index that skips temperature and fan slots.
        int boardPos = getBoardPos(frameTypeName, frameChildrenCount, board.boardType, board.slotNo);
        // An index outside the frame's children is traced as a software error and the board is not
        // added.
        if(0 <= boardPos && boardPos < frameChildrenCount)
        {
            boardCompData.setIsFacility(true);
            currentDataSource.notifyComponentAdded(frameID, boardCompData, boardPos);
            if(isCurrentEmulationFrame(frameID))
            {
                // The same ComponentData object is reused for the emulation view with its facility
                // flag turned off. It is passed through the emulation source's
                // getBoardComponentData before being added.
                boardCompData.setIsFacility(false);
                currentEmulationDataSource.getBoardComponentData(boardCompData);
                currentEmulationDataSource.notifyComponentAdded(frameID, boardCompData, boardPos);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"LmtDevpanelPanel",
                "addBoard(...)",
                "board slotNo: " + board.slotNo + " Error!");
        }
    }

    /**
     * 修改单板结构有变化时。
     * @param frameID 框的标识。
     * @param frameType 框类型。
     * @param board 待处理的单板。
     */
    protected void modifyBoard(String frameID, int frameType, BoardReportStruct board)
    {
        //现行的单板名称
        String boardTypeName = null;
        
        boardTypeName = adapterXmlPaser.getBoardName(board.boardType);
        // A type that is no longer recognized removes the board. It is then set to NONE_OPERATE so
        // the state pass does not count it.
        if (null == boardTypeName)
        {
            //单板类型无法识别，把原先存在的单板删除。
            removeBoard(frameID, board);
            board.opType = OperateType.NONE_OPERATE;
            
            return;
        }

        String boardID = new StringBuffer().append(frameID).append(CHAR_UNDERLINE).append(board.slotNo).toString();        
        // A board that is reported as modified but does not exist yet is added instead.
        DevicePanelComponent boardComp = getDevicePanelComponent(currentTreeModel,boardID);
        if (null == boardComp)
        {
            addBoard(frameID, frameType, board);
        
            return;
        }

        //单板类型改变了
        if(!boardTypeName.equals(boardComp.getType()))
        {
            //删除原先存在的单板
            removeBoard(frameID, board);
            addBoard(frameID, frameType, board);
            
            return;           
        }

        int oldModuleNo = boardComp.getSubTypeID();
        
        // Only the module number changed, so tooltips are rewritten in place. Example: label "B",
        // old module 3, new module 5 gives old " B:3 " and new " B:5 ". A value of -1 leaves out
        // ":n", giving " B ".
        if(oldModuleNo != board.moduleNo)
        {
            StringBuffer strBuf = new StringBuffer();
            //不带模块号的提示属性字符串：“ 标签名”
            strBuf.append(CHAR_BLANK).append(res.getString(getBoardLabel(boardTypeName).replace(CHAR_BLANK, CHAR_UNDERLINE)));
            String newTooltip = strBuf.toString();
            
            //原来的提示属性字符串：“ 标签名:原模块号 ”
            if(-1 != oldModuleNo)
            {
                strBuf.append(CHAR_COLON).append(oldModuleNo);   
            }
            
            strBuf.append(CHAR_BLANK);
            String oldTooltip = strBuf.toString();
           
            //新的提示属性字符串：“ 标签名:新模块号 ”
            strBuf.delete(0, strBuf.length());
            strBuf.append(newTooltip);         
            if(-1 != board.moduleNo)
            {
                strBuf.append(CHAR_COLON).append(board.moduleNo);
            }
            strBuf.append(CHAR_BLANK);
            newTooltip = strBuf.toString();
            //先更改单板组件的模块号，再替换子盘和端口提示属性中的模块号。
            boardComp.setSubTypeID(board.moduleNo);
            replacePartTooltip(boardComp, oldTooltip, newTooltip);
           
            if(isCurrentEmulationFrame(frameID))
            {
                // The emulation tree has its own board component, which gets the same update.
                boardComp = getDevicePanelComponent(currentEmulationTreeModel,boardID);
                boardComp.setSubTypeID(board.moduleNo);
                replacePartTooltip(boardComp, oldTooltip, newTooltip);
            }
            
            // The stored ComponentData is updated too, so data rebuilt from the source shows the
            // new module number.
            currentDataSource.getComponentData(boardID).subTypeID = board.moduleNo;            
        }
    }

    /**
     * 删除单板。
     * @param frameID 框的标识。
     * @param board 待处理的单板。  
     */
    protected void removeBoard(String frameID, BoardReportStruct board)
    {
        // The board ID has the same frameID_slotNo form used when the board was added.
        String boardID = new StringBuffer().append(frameID).append("_").append(board.slotNo).toString();
        currentDataSource.notifyComponentRemoved(boardID);  
        if(isCurrentEmulationFrame(frameID))
        {
            currentEmulationDataSource.notifyComponentRemoved(boardID);
        }
    }

    /**
     * 添加上下挂接板。
     * @param dataSource 待处理上下挂接板的DataSource。
     * @param frameID 所属框的业务模块标识。
     * @param frameType 框类型。
     * @param buckledBoard 待处理的结构。
     */
    protected void addBuckledBoard(DataSource dataSource, String frameID, int frameType,
        BoardReportStruct buckledBoard)
    {
        DevicePanelComponent frameComp = getDevicePanelComponent(currentTreeModel, frameID);
        if (null == frameComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addBuckledBoard(...)",
                "frameComp is null.");
          
            return;
        }
        
        String frameInfo = frameComp.getToolTipText();
        String frameTypeName = adapterXmlPaser.getFrameName(frameType);
        int frontBoardNum = getFrameHasFrontBoardCount(frameTypeName);
        
        ComponentData buckledCompData = initBuckledBoard(frameID, frameInfo, 
            frameTypeName, frontBoardNum, buckledBoard);
        if (null == buckledCompData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addBuckledBoard(...)",
                "buckledCompData is null.");
            
            return;
        }
        
        // The host board ID is built from mainTypeID, the slot after initBuckledBoard subtracted
        // the front offset, not from the reported slot.
        String boardID = new StringBuffer().append(frameID).
            append('_').append(buckledCompData.mainTypeID).toString();
        DevicePanelComponent boardComp = getDevicePanelComponent(boardID, false);
        // Without a host board in the chosen view, the buckled board is dropped without a trace.
        if(null == boardComp)
        {
            return;
        }
        
        String boardTypeName = boardComp.getType();
        int boardChildrenCount = getComponentChildrenCount(boardTypeName);
 
        // Flags of 4 and above go into the host board's last child, and all others into the
        // second-to-last. Example: a host board with 6 children gives index 5 or 4.
        int offset = ((4 <= buckledCompData.subTypeID) ? 1 : 2);
        
        int buckledBpardPos = boardChildrenCount - offset;
        // The index is negative only when the host board type has fewer than two children.
        if(0 <= buckledBpardPos && buckledBpardPos < boardChildrenCount)
        {
            buckledCompData.setIsFacility(false);
            dataSource.notifyComponentAdded(boardID, buckledCompData, 
                (boardChildrenCount - offset));
            // State is applied right after the add, which also sets the entry to NONE_OPERATE.
            changeBuckledBoardState(dataSource, frameID, buckledBoard);
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"LmtDevpanelPanel",
                "addBuckledBoard(...)",
                "buckledBoard slotNo: " + buckledBoard.slotNo + " Error!");
        }
    }
   
    /**
     * 处理上下挂接组件的结构信息若有变化时。
     * @param dataSource 待处理的上下挂接板的DataSource。 
     * @param frameID 框业务模块的标识。
     * @param frameType 框类型。
     * @param buckledBoard 待处理上下挂接板的结构。
     */
    protected void modifyBuckledBoard(DataSource dataSource, String frameID, 
        int frameType, BoardReportStruct buckledBoard)
    {
        // The tree model is picked by comparing the data source instance, so a source other than
        // currentDataSource is treated as the emulation one.
        DevicePanelTreeModel treeModel = currentEmulationTreeModel;         
        if (dataSource == currentDataSource)
        {
            treeModel = currentTreeModel;
        }
        
        //现行的单板名称
        String boardTypeName = null;
        
        boardTypeName = adapterXmlPaser.getBoardName(buckledBoard.boardType);
        if (null == boardTypeName)
        {
            //单板类型无法识别，把原先存在的挂接板删除。
            removeBuckledBoard(dataSource, frameID, buckledBoard);
            buckledBoard.opType = OperateType.NONE_OPERATE;
            
            return;
        }

        // The buckled board is looked up by frameID_slotNo, the ID initBuckledBoard gives it.
        DevicePanelComponent buckledBoardComp = getDevicePanelComponent(treeModel,
            new StringBuffer().append(frameID).append("_").append(buckledBoard.slotNo).toString());
        if (null == buckledBoardComp)
        {
            //原来的单板组件不存在。
            addBuckledBoard(dataSource, frameID, frameType, buckledBoard);
            
            return;
        }
        
        //上下挂接板类型改变了
        if(!boardTypeName.equals(buckledBoardComp.getType()))
        {
            //删除原先存在的上下挂接板
            removeBuckledBoard(dataSource, frameID, buckledBoard);
            addBuckledBoard(dataSource, frameID, frameType, buckledBoard);
            
            return;           
        }

        // With the same type, only the state needs refreshing.
        changeBuckledBoardState(dataSource, frameID, buckledBoard); 
    }
     
    /**
     * 删除上下挂接板。
     * @param dataSource 待处理的上下挂接板的DataSource。
     * @param frameID 待处理的上下挂接板所在的框的ID。
     * @param buckledBard 待处理的上下挂接板的结构。
     */
    protected void removeBuckledBoard(DataSource dataSource, String frameID, BoardReportStruct buckledBard)
    {
        String boardID = new StringBuffer().append(frameID).append('_').append(buckledBard.slotNo).toString();
        dataSource.notifyComponentRemoved(boardID);
    }

    /**
     * 添加端口。
     * @param dataSource 待处理端口的数据源。
     * @param boardID 所在的单板的ID。
     * @param portPos 板上槽位的可见位置。
     * @param port 待处理的结构
     */
    protected void addPort(DataSource dataSource, String boardID, int portPos, PortReportStruct port)
    {
        // The host board is always looked up in the main tree, even when dataSource is the
        // emulation source.
        DevicePanelComponent boardComp = getDevicePanelComponent(currentTreeModel, boardID);
        if (null == boardComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addPort(...)",
                "boardComp is null.");
            
            return;
        }
        
        String boardTypeName = boardComp.getType();
        String boardInfo = boardComp.getToolTipText();
        // initPort derives the port tooltip from the board tooltip.
        ComponentData portCompData = initPort(boardID, boardInfo, boardTypeName, portPos, port);
        if (null == portCompData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "addPort(...)",
                "portCompData is null.");
            return;
        }
   
        portCompData.setIsFacility(false);
        // portPos is both the child index and the ID suffix, so remove and modify can rebuild the
        // ID.
        dataSource.notifyComponentAdded(boardID, portCompData, portPos);
    }

    /**
     * 修改端口：端口类型有变化时，删除原端口组件并重新添加。
     * @param dataSource 待处理端口的数据源。
     * @param boardID 单板的标识。
     * @param portPos 槽位可见位置。
     * @param port 待处理的端口。
     */
    protected void modifyPort(DataSource dataSource, String boardID,
        int portPos, PortReportStruct port)
    {
    
        DevicePanelTreeModel treeModel = currentEmulationTreeModel;         
        if (dataSource == currentDataSource)
        {
            treeModel = currentTreeModel;
        }
        //现行的端口类型名称
        String portTypeName = null;
        
        portTypeName = adapterXmlPaser.getPortName(port.portType);
        
        // Ports of unknown type are left as they are here; processPortDatas has already set them
        // to NONE_OPERATE.
        if (null != portTypeName)
        {
            DevicePanelComponent portComp = getDevicePanelComponent(treeModel,
                new StringBuffer().append(boardID).append("_").append(portPos).toString());
            // A missing port component is not created here. Only an existing port whose type
            // changed is replaced.
            if (null == portComp)
            {
                return;
            }
            //端口的类型有变化时，先删除原先的端口组件，再重新添加一个。
            if(!portTypeName.equals(portComp.getType()))
            {
                removePort(dataSource, boardID, portPos);
                addPort(dataSource, boardID, portPos, port);
            }
        }   
    }
    
    /**
     * 删除端口。
     * @param dataSource 待处理端口的数据源。
     * @param boardID 单板的标识。
     * @param portPos 槽位可见位置。
     */
    protected void removePort(DataSource dataSource, String boardID, int portPos)
    {
        // The port ID has the same boardID_portPos form used in initPort.
        String portID = new StringBuffer().append(boardID).append("_").append(portPos).toString();
        dataSource.notifyComponentRemoved(portID);
    }
    
    /**
     * 改变盘状态及告警。
     * @param shelfID 子架业务模块标识。
     * @param shelf 待处理单板的状态及告警的结构。
     */
    protected void changeBoardStateAndAlarm(String shelfID, ShelfReportStruct shelf)
    {
        if (null == currentDataSource)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "changeBoardStateAndAlarm(...)",
                "currentDataSource is null.");
            
            return;
        }
        
        //处理环境相关的状态
        changeEnvironmentState(shelfID, shelf);
        
        //统计有变化的单板数目
        int countBoard = countChangeBoard(shelf);
        if(0 == countBoard)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "changeBoardStateAndAlarm(...)",
                "countBoard is 0.");
            
            return;
        }
        
        //是否显示告警等级标签
        boolean hasAlarm = adapterXmlPaser.isHasAlarmLegend();

        String[] boardIDs = new String[countBoard];
        int[] boardStates = new int[countBoard];
 
        // The alarm array exists only when an alarm legend is shown; every alarm use below checks
        // hasAlarm first.
        int[] boardAlarms = hasAlarm ? new int[countBoard] : null;
        
        int index = 0;
        
        StringBuffer strbuf = new StringBuffer();
        FrameReportStruct frame = null;
 
        for(int i = 0; i < shelf.frames.length; i++)
        {
            frame = shelf.frames[i];
          
            BoardReportStruct board = null;
            
            // The buffer is reset to the shelf ID for each frame before the frame ID is combined,
            // then reused for the board IDs.
            strbuf.delete(0, strbuf.length()).append(shelfID);
            String frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo);
         
            for(int j = 0; j < frame.boards.length; j++)
            {
                board = frame.boards[j];
            
                if(OperateType.ADD_OPERATE == board.opType || 
                    OperateType.MODIFY_OPERATE == board.opType)
                {
                    strbuf.delete(0, strbuf.length());
                    strbuf.append(frameID).append(CHAR_UNDERLINE).append(board.slotNo);
                    boardIDs[index] = strbuf.toString();
                    boardStates[index] = board.boardState;
                
                    updateTooltipState(currentTreeModel, 
                        boardIDs[index], boardStates[index]);
                    
                    if (hasAlarm)
                    {
                        // The alarm value is derived from the board's full location and its raw
                        // alarm by getBoardAlarm.
                        boardAlarms[index] = getBoardAlarm(shelf.shelfType,
                            shelf.shelfNo, frame.frameType, frame.frameNo, 
                            board.slotNo, board.boardAlarm);
                    }
                    
                    index++;
                }
            }
        }
   
        // All board states go out in one batch call, and alarms in a second.
        currentDataSource.notifyStateChanged(boardIDs, boardStates);
       
        if (hasAlarm)
        {
            currentDataSource.notifyAlarmChanged(boardIDs, boardAlarms);
        }
        
        // The emulation source gets the whole batch, including boards outside the open frame.
        if (null != currentEmulationDataSource)
        {
            currentEmulationDataSource.notifyStateChanged(boardIDs, boardStates);
            if (hasAlarm)
            {
                currentEmulationDataSource.notifyAlarmChanged(boardIDs, boardAlarms);
            }
        }
    }
    
    /**
     * 改变端口的状态。
     * @param dataSource 待处理端口状态的DataSource。
     * @param frameID 框的ID。
     * @param portDatas 待处理的框对象，里面带有待处理状态的端口。
     */
    protected void changePortStateAndAlarm(DataSource dataSource,
        String frameID, FrameReportStruct portDatas)
    {
        // The count covers ADD and MODIFY ports. Ports without a position are skipped below, so
        // the arrays are filled exactly only when processPortDatas has already set such ports to
        // NONE_OPERATE.
        int countPort = countChangePort(portDatas);
        if(0 == countPort)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "changePortStateAndAlarm(...)",
                "countPort is 0.");
            
            return;
        }
    
        // The tooltip states must be updated in the tree that belongs to the given data source.
        DevicePanelTreeModel treeModel = currentEmulationTreeModel;         
        if (dataSource == currentDataSource)
        {
            treeModel = currentTreeModel;
        }
        
        int index = 0; 
        String[] portIDs = new String[countPort];
        int[] portStates = new int[countPort];
      
        BoardReportStruct board = null;
        StringBuffer strbuf = new StringBuffer();
       
        for(int i = 0; i < portDatas.boards.length; i++)
        {
            board = portDatas.boards[i];
           
            strbuf.delete(0, strbuf.length());
            strbuf.append(frameID).append(CHAR_UNDERLINE).append(board.slotNo);
            String boardID = strbuf.toString();
          
            PortReportStruct port = null;
            
            for(int j = 0; j < board.ports.length; j++)
            {
                port = board.ports[j];
            
                if(OperateType.ADD_OPERATE == port.opType || 
                    OperateType.MODIFY_OPERATE == port.opType)
                {
                    int portPos = adapterXmlPaser.getPortPos(board.boardType, port.portType, port.portNo);  
                    if(-1 != portPos)
                    {
                        strbuf.delete(0, strbuf.length());
                        // The port ID has the same boardID_portPos form used in initPort.
                        strbuf.append(boardID).append(CHAR_UNDERLINE).append(portPos);
                        portIDs[index] = strbuf.toString();
                        portStates[index] = port.portState;
    
                        updateTooltipState(treeModel, portIDs[index], portStates[index]);
                        index++;
                     
                    }
                }
            }
       
        }
    
        dataSource.notifyStateChanged(portIDs, portStates);
    }

    /**
     * 由一个子架的业务数据来初始化一个子架组件的完成结构。
     * @param shelf 子架业务数据对象。
     * @return 返回以子架为根树结构的组件的结构。
     */
    private ComponentData initShelf(ShelfReportStruct shelf)
    {
        String shelfTypeName = adapterXmlPaser.getShelfName(shelf.shelfType);
        // An unknown shelf type shows a configuration error. The message differs depending on
        // whether a panel is already open. The shelf is set to NONE_OPERATE and null is returned.
        if (null == shelfTypeName)
        {
            // 弹出"配置信息错误"提示框。
            String strMsg = null;
            
            if (null == currentDataSource)
            {
                strMsg = LmtDevpanelResource.res.getString("ConfigureShelfDataError1");
            }
            else        
            {
                strMsg = LmtDevpanelResource.res.getString("ConfigureShelfDataError2");
            }
            
            strMsg = MessageFormat.format(strMsg, new String[] {res.getString("Shelf")});
            LmtDevpanelUtilities.showErrorDialog(neInfo, strMsg, null);
            shelf.opType = OperateType.NONE_OPERATE;
            
            return null;
        }
        
        ComponentData shelfCompData = new ComponentData();
        StringBuffer strbuf = new StringBuffer();

        // mainTypeID holds the shelf number and subTypeID the shelf type; the restrict-info
        // methods read the shelf number back from mainTypeID.
        shelfCompData.id = toCombinedShelfID(strbuf, shelf.shelfType, shelf.shelfNo);
        shelfCompData.type = shelfTypeName;
        shelfCompData.mainTypeID = shelf.shelfNo;
        shelfCompData.subTypeID = shelf.shelfType;
        
        if (null == shelf.shelfName || 0 == shelf.shelfName.length())
        {
            shelf.shelfName = res.getString("Shelf");
        }
            
        strbuf.delete(0, strbuf.length());
        strbuf.append(shelf.shelfName);
        // The shelf tooltip is "Name:No", "Name:" plus the Unknown text for -1, or just "Name"
        // when the type hides numbers.
        if(adapterXmlPaser.isShowShelfNo(shelfTypeName))
        {
            strbuf.append(CHAR_COLON);
            if(-1 == shelf.shelfNo)
            {
                strbuf.append(res.getString("Unknown"));
            }
            else
            {
            strbuf.append(shelf.shelfNo);
        }
        }

        shelfCompData.info = strbuf.toString();
        
        //子架框槽位数(包含并排框)
        int shelfChildrenCount = getComponentChildrenCount(shelfCompData.type);
        // The BAM frame goes to the second-to-last child and the iGWB frame to the last.
        int iBamChildren = shelfChildrenCount - 2;
        int iIgwbChildren = shelfChildrenCount - 1;
        int iChildrenNum = shelfChildrenCount;
        // LanSwitch框的槽位数
        int iLanSwitchNum = getCfgComponentChildrenCount("LanSwitchFrame");
       
        shelfCompData.children = new ComponentData[iChildrenNum];
        
        //是否显示供电区
        if(adapterXmlPaser.isHasPower(shelfTypeName) && 1 <= shelfChildrenCount)
        {
            strbuf.append(CHAR_BLANK).append(res.getString("Power"));
            strbuf.append(CHAR_COLON).append(shelf.shelfNo);
            strbuf.append(TWO_STRING_BLANK).append(res.getString(BOARD_NULL));

            shelfCompData.children[0] = new ComponentData();
            shelfCompData.children[0].id = new StringBuffer().append(shelfCompData.id).
                append(_POWER).toString();
            shelfCompData.children[0].type = new StringBuffer().append(shelfTypeName).
                append(_POWER).toString();
            shelfCompData.children[0].info = strbuf.toString();
            shelfCompData.children[0].children = null;     
        } 

        FrameReportStruct frame = null;
        ComponentData frameCompData = null;
        
        //初始化子框。
        for(int j = 0; j < shelf.frames.length; j++)
        {
            frame = shelf.frames[j];
       
            if(OperateType.ADD_OPERATE == frame.opType)
            {
               frameCompData = initFrame(shelfCompData.id, shelfCompData.info, frame);
                
               if(null != frameCompData)
               {
                   // Reported positions count from the end, shifted by one more when LanSwitch is
                   // configured. Example: 10 children and framePos 0 give index 8 with LanSwitch,
                   // 9 without.
                   int framePos = 0 < iLanSwitchNum ? shelfChildrenCount - 2 - frame.framePos : shelfChildrenCount - 1 - frame.framePos ;
                    
                   // An invalid position shows an error and the frame is left out, leaving a null
                   // child.
                   if(checkFramePos(frame.frameNo, framePos, shelfChildrenCount, "initShelf(...)"))
                   {
                       shelfCompData.children[framePos] = frameCompData;
                   }
               }
            }
        }
       
        // 0号子架在末尾放置特殊框：LanSwitch框、BAM框和iGWB框。
        if(0 == shelf.shelfNo 
                && (0 < iLanSwitchNum ? 3 <= shelfChildrenCount : 2 <= shelfChildrenCount ) 
                && adapterXmlPaser.isHasSpecialFrame())
        {
            int frameChildrenLen = 0;
            // LanSwitch框放在倒数第三个位置
            if( 0 < iLanSwitchNum)
            {
                frameCompData = new ComponentData();
                // LanSwitch IDs are not prefixed with the shelf ID, and its cards are numbered
                // "0", "1" and so on.
                frameCompData.id = "LanSwitchFrame";
                frameCompData.type = "LanSwitchFrame";
                frameCompData.info = LanSwitchSimpleView.LANSWTICH_FRAME_TOOLTIP;
                frameCompData.children = new ComponentData[iLanSwitchNum];
                for(int i=0 ; i<iLanSwitchNum;i++)
                {
                	frameCompData.children[i] = new ComponentData();
                	frameCompData.children[i].id = String.valueOf(i);
                	frameCompData.children[i].type = "LanSwitchCard";
                	frameCompData.children[i].info = LanSwitchSimpleView.LANSWITCH_CARD_TOOLTIP;
                	frameCompData.children[i].children = null;
                }
            	// The LanSwitch frame goes third from the end, before the BAM and iGWB frames.
            	shelfCompData.children[shelfChildrenCount - 3] = frameCompData;
            }
            
            frameCompData = new ComponentData();
            frameCompData.id = new StringBuffer().append(shelfCompData.id).
                        append("_").append(BAM_FRAME).toString();
            frameCompData.type = BAM_FRAME;
            frameCompData.info = res.getString(BAM_FRAME);
            frameChildrenLen = getComponentChildrenCount(frameCompData.type);
            // Special frames get empty child arrays sized from their configured child count.
            frameCompData.children = new ComponentData[frameChildrenLen];

            //Pos is second to last
            shelfCompData.children[iBamChildren] = frameCompData;
            
            frameCompData = new ComponentData();
            frameCompData.id = new StringBuffer().append(shelfCompData.id).
                        append("_").append(IGWB_FRAME).toString();
            frameCompData.type = IGWB_FRAME;
            frameCompData.info = res.getString(IGWB_FRAME);
            frameChildrenLen = getComponentChildrenCount(frameCompData.type);
            frameCompData.children = new ComponentData[frameChildrenLen];

            //Pos is last
            shelfCompData.children[iIgwbChildren] = frameCompData;
        }
        else
        {
        	// Without the special frames there is no LanSwitch frame, so a LanSwitch simple view
        	// loaded for this network element is closed.
        	if (DeviceManager.getInstance().isLoaded(neInfo, LanSwitchDeviceObject.ID))
        	{
        		closeLanSwitchSimpleView();
        	}
        }
        
        return shelfCompData;
    }
    
    /**
     * 由一个框的结构来得到一个框组件子树的根节点结构。
     * @param shelfID 所在的子架的EMAP标识。
     * @param shelfInfo 子架的提示属性。
     * @param frame 待处理的框的结构。
     * @return 返回框的树的根节点对象。
     */
    private ComponentData initFrame(String shelfID, String shelfInfo, 
        FrameReportStruct frame)
    {
        String frameTypeName = adapterXmlPaser.getFrameName(frame.frameType);
        // An unknown frame type shows an error, and the frame and all its boards are set to
        // NONE_OPERATE so later board and state passes skip them.
        if (null == frameTypeName)
        {
            // 弹出"配置信息错误"提示框。
            String strMsg = LmtDevpanelResource.res.getString("ConfigureDataError");
            strMsg = MessageFormat.format(strMsg, 
                new String[] {res.getString(FRAME), String.valueOf(frame.frameNo)});
            LmtDevpanelUtilities.showErrorDialog(neInfo, strMsg, null);
            frame.opType = OperateType.NONE_OPERATE;
          
            //此框里面的单板也不再处理。
            for (int i = 0; i < frame.boards.length; i++)
            {            
                frame.boards[i].opType = OperateType.NONE_OPERATE;
            }
            
            return null;
        }
        
        ComponentData frameCompData = new ComponentData();
      
        StringBuffer strbuf = new StringBuffer(shelfID);
        // mainTypeID holds the frame number and subTypeID the frame type; the restrict-info
        // methods read the frame number back from mainTypeID.
        frameCompData.id = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo);
        frameCompData.type = frameTypeName;
        frameCompData.mainTypeID = frame.frameNo;
        frameCompData.subTypeID = frame.frameType;
        // Slot numbering shown on the frame starts from the configured start slot rather than from
        // automatic serial numbers.
        frameCompData.setIsAutoSerialNumber(false);
        frameCompData.setShelfNumber(frame.frameNo);
        frameCompData.setSlotBeginValue(adapterXmlPaser.getFrameStartSlotNo(frameTypeName));

        //水平框的槽位位置设为右侧
        if(adapterXmlPaser.isHorizontalFrame(frameTypeName))
        {
            frameCompData.setSlotPosition("right");
        }
        
        if(!adapterXmlPaser.isHasEmulationalFrame(frameTypeName))
        {
            frameCompData.setIsShowOpenEmulationalToolTip(false);
        }
    
        if (null == frame.frameName || 0 == frame.frameName.length())
        {
            frame.frameName = res.getString(FRAME);
        }
            
        // The tooltip is "shelfTooltip Name:No ", optionally followed by the type label. The blank
        // after the number is where the prefix-cutting code (first blank after the last colon)
        // stops.
        strbuf.delete(0, strbuf.length());
        strbuf.append(shelfInfo).append(CHAR_BLANK);
        strbuf.append(frame.frameName).append(CHAR_COLON);
        strbuf.append((frame.frameNo)).append(CHAR_BLANK);
        
        if(adapterXmlPaser.isShowFrameType(frameTypeName))
        {
            strbuf.append(res.getString(frameTypeName.replace(CHAR_BLANK, CHAR_UNDERLINE)));
        }

        frameCompData.info = strbuf.toString();
        
        int boardPos = -1;
        
        int frameChildrenLen = getComponentChildrenCount(frameCompData.type);
        frameCompData.children = new ComponentData[frameChildrenLen];
        
        //温度和风扇占用的槽位数
        int backOffset = 0;       

        // frameMiddle is the first child index of the back half, or the full count when there is
        // no back.
        int frameMiddle = frameChildrenLen;

        if(adapterXmlPaser.isHasBack(frameTypeName))
        {
            frameMiddle /= 2;
        }
        //如果有温度，增加一个槽位
        if(adapterXmlPaser.isHasTemperature(frameTypeName) && 1 <= frameChildrenLen)
        {
                backOffset++;
                frameCompData.children[0] = new ComponentData();
                frameCompData.children[0].id = new StringBuffer().append(frameCompData.id).append(_FRONT_TEMPERATURE).toString();
                frameCompData.children[0].type = new StringBuffer().append(frameTypeName).append(_TEMPERATURE).toString();
                frameCompData.children[0].info = null;
                frameCompData.children[0].children = null;
       
            if(adapterXmlPaser.isHasBack(frameTypeName))
            {
                frameCompData.children[frameMiddle] = new ComponentData();
                frameCompData.children[frameMiddle].id = new StringBuffer().append(frameCompData.id).append(_BACK_TEMPERATURE).toString();
                frameCompData.children[frameMiddle].type = frameCompData.children[0].type;
                frameCompData.children[frameMiddle].info = null;
                frameCompData.children[frameMiddle].children = null;
          
            }
        }
        
        //如果有风扇，增加一个槽位
        if(adapterXmlPaser.isHasFan(frameTypeName) && 1 <= frameMiddle)
        {
            backOffset++;
            // The fan tooltip is built from the shelf tooltip, not from the frame tooltip, and
            // ends with a double blank followed by the empty-board text.
            strbuf.delete(0, strbuf.length());
            strbuf.append(shelfInfo);
            strbuf.append(CHAR_BLANK).append(res.getString("Fan"));
            strbuf.append(CHAR_COLON).append(frame.frameNo);
            strbuf.append(TWO_STRING_BLANK).append(res.getString(BOARD_NULL));
            
            frameCompData.children[frameMiddle - 1] = new ComponentData();
            frameCompData.children[frameMiddle - 1].id = new StringBuffer().append(frameCompData.id).append(_FRONT_FAN).toString();
            frameCompData.children[frameMiddle - 1].type = new StringBuffer().append(frameTypeName).append(_FAN).toString();
            frameCompData.children[frameMiddle - 1].info = strbuf.toString();
            frameCompData.children[frameMiddle - 1].children = null;
            frameCompData.children[frameMiddle - 1].setSlotBeginValue(adapterXmlPaser.getFrameStartSlotNo(frameTypeName));
            
            if(adapterXmlPaser.isHasBack(frameTypeName))
            {
                frameCompData.children[frameChildrenLen - 1] = new ComponentData();
                frameCompData.children[frameChildrenLen - 1].id = new StringBuffer().append(frameCompData.id).append(_BACK_FAN).toString();
                frameCompData.children[frameChildrenLen - 1].type = frameCompData.children[frameMiddle - 1].type;
                frameCompData.children[frameChildrenLen - 1].info = strbuf.toString();
                frameCompData.children[frameChildrenLen - 1].children = null;
                frameCompData.children[frameChildrenLen - 1].setSlotBeginValue(adapterXmlPaser.getFrameStartSlotNo(frameTypeName));
            }
                
        }
        
        //初始化单板。
        BoardReportStruct board = null;
        ComponentData boardCompData = null;
        
        // The front board count has the same value as getFrameHasFrontBoardCount for this type.
        int frontBoardNum = frameMiddle - backOffset;
        
        for(int k = 0; k < frame.boards.length; k++)
        {
            board = frame.boards[k];
            // 上下挂接板不予处理。
            if(adapterXmlPaser.isBuckledBoard(board.boardType))
            {
                board.opType = OperateType.NONE_OPERATE;
            }
        
            if(OperateType.ADD_OPERATE == board.opType)
            {
                boardCompData = initBoard(frameCompData.id, frameCompData.info, 
                    frameTypeName, frontBoardNum, board);           
                
                if(null != boardCompData)
                {
                    boardPos = getBoardPos(frameTypeName, frameChildrenLen, board.boardType, board.slotNo);       
                    // Boards whose index falls outside the frame are traced and left out.
                    if(0 <= boardPos && boardPos < frameChildrenLen)
                    {
                        frameCompData.children[boardPos] = boardCompData;   
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"LmtDevpanelPanel",
                            "initFrame(...)",
                            "board slotNo: " + board.slotNo + " Error!");
                    }
                }
            }
        }
 
        return frameCompData;
    }
    
    /**
     * 由单板的结构来得到单板组件的完整结构。
     * @param frameID 框的标识。
     * @param frameInfo 框的提示属性。
     * @param frameTypeName 框的类型。
     * @param frontBoardNum 框中前板单板位的数目。
     * @param board 框中板位处的单板结构。
     * @return 返回单板组件的完整结构。
     */
    private ComponentData initBoard(String frameID, String frameInfo, String frameTypeName,
        int frontBoardNum, BoardReportStruct board)
    {
        //单板名称
        String boardTypeName = null;
        
        boardTypeName = adapterXmlPaser.getBoardName(board.boardType);
        
        if (null == boardTypeName)
        {
            board.opType = OperateType.NONE_OPERATE;
            return null;
        } 
        
        ComponentData boardCompData = new ComponentData();

        StringBuffer strbuf = new StringBuffer();
        // The board ID frameID_slotNo is the form every later lookup of this board rebuilds.
        strbuf.append(frameID).append(CHAR_UNDERLINE).append(board.slotNo);
        
        boardCompData.id = strbuf.toString();
        boardCompData.type = boardTypeName;
        boardCompData.mainTypeID = board.slotNo;
        boardCompData.subTypeID = board.moduleNo;
        if(adapterXmlPaser.isHorizontalBoard(boardTypeName))
        {
            boardCompData.setSlotPosition("right");
        }
        
        strbuf.delete(0, strbuf.length());
        
        // When the frame shows its type, the type label is cut off so the board tooltip continues
        // right after "Name:No ".
        if(adapterXmlPaser.isShowFrameType(frameTypeName))
        {
            strbuf.append(frameInfo.substring(0, frameInfo.indexOf(' ', frameInfo.lastIndexOf(CHAR_COLON)) + 1));
        }
        else
        {
            strbuf.append(frameInfo);
        }
        
        // Back slots are shown with a local number. Example: 8 front slots and slot 10 give
        // "Back:2"; slot 3 gives "Front:3".
        if(board.slotNo >= frontBoardNum)
        {
            strbuf.append(res.getString(BACK)).append(CHAR_COLON);
            strbuf.append(board.slotNo - frontBoardNum);
        }
        else
        {
            strbuf.append(res.getString(FRONT)).append(CHAR_COLON);
            strbuf.append(board.slotNo);
        }
        strbuf.append(CHAR_BLANK).append(res.getString(getBoardLabel(boardTypeName).replace(CHAR_BLANK, CHAR_UNDERLINE)));
        if(-1 != board.moduleNo)
        {
            strbuf.append(CHAR_COLON).append(board.moduleNo);
        }

        // The double blank marks the end of the location part. replacePartTooltip and initPort
        // both cut at the last double blank.
        strbuf.append(TWO_STRING_BLANK).append(res.getString(BOARD_NULL));
        
        boardCompData.info = strbuf.toString();
        
        // The children array is sized from the board type's configured child count; ports and
        // buckled boards are inserted into it later.
        int boardChildrenLen = getComponentChildrenCount(boardCompData.type);
        boardCompData.children = new ComponentData[boardChildrenLen];
       
        return boardCompData;
    }
    
    /**
     * 由上下挂接板的业务对象，得到组件的完整结构。
     * @param frameID 框的标识。
     * @param frameInfo 框的提示属性。
     * @param frameTypeName 框的类型。  
     * @param frontBoardNum 框中前板位单板数目。
     * @param buckledBoard 待处理的上下挂接板的配置对象。
     * @return 返回上下挂接板的完整结构。
     */
    private ComponentData initBuckledBoard(String frameID, String frameInfo,
        String frameTypeName, int frontBoardNum, BoardReportStruct buckledBoard)
    {
        //现行的单板名称
        String boardTypeName = null;
        
        boardTypeName = adapterXmlPaser.getBoardName(buckledBoard.boardType);
        if (null == boardTypeName)
        {
            buckledBoard.opType = OperateType.NONE_OPERATE;
            return null;
        }
        
        ComponentData buckledCompData = new ComponentData();
        
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(frameID).append(CHAR_UNDERLINE).append(buckledBoard.slotNo);
        
        buckledCompData.id = strbuf.toString();
        buckledCompData.type = boardTypeName;

        int slotNo = buckledBoard.slotNo;
        
        // The location flag is stored as subTypeID and later read by addBuckledBoard and
        // getBuckledBoardRestrictInfo.
        int flag = getBoardLocate(frameTypeName, slotNo);

        int hasBack = adapterXmlPaser.isHasBack(frameTypeName)? 1 : 2;
        // The slot is reduced by a multiple of the front count. Example without a back side, so
        // the divisor is 2: front count 8, flag 4 and slot 20 give 20 - 8 * (4 / 2) = 4.
        slotNo -= frontBoardNum * (flag  / hasBack);

        buckledCompData.mainTypeID = slotNo;
        buckledCompData.subTypeID = flag;
        
        strbuf.delete(0, strbuf.length());
        
        if(adapterXmlPaser.isShowFrameType(frameTypeName))
        {
            strbuf.append(frameInfo.substring(0, frameInfo.indexOf(' ', frameInfo.lastIndexOf(CHAR_COLON)) + 1));
        }
        else
        {
            strbuf.append(frameInfo);
        }
        
        // Flags 2 to 5 add a location label; any other flag adds none and the text continues with
        // ":slot".
        switch(flag)
        {
        	//前上
            case 2:
                strbuf.append(res.getString("FrontUpper"));
                break;
            //后上
            case 3:
                strbuf.append(res.getString("BackUpper"));
                break;
            //前下
            case 4:
                strbuf.append(res.getString("FrontDown"));  
                break;
            //后下
            case 5:
                strbuf.append(res.getString("BackDown"));
                break;
            default:
                break;
        }
      
        strbuf.append(':').append(slotNo);
        strbuf.append(CHAR_BLANK).append(res.getString(getBoardLabel(boardTypeName).replace(CHAR_BLANK, CHAR_UNDERLINE)));
        // The module number is always appended, with no -1 check.
        strbuf.append(CHAR_COLON).append(buckledBoard.moduleNo);
        strbuf.append(TWO_STRING_BLANK).append(res.getString(BOARD_NULL));
        
        buckledCompData.info = strbuf.toString();
       
        // Buckled boards are leaves and get no child array.
        buckledCompData.children = null;
        
        return buckledCompData;
    }

    /**
     * 由一个端口结构来得到一个新的端口组件的完整结构。
     * @param boardID 所在单板的标识。
     * @param boardInfo 单板的提示属性。
     * @param boardTypeName 单板的类型。
     * @param portPos 端口在板上的槽位可见的位置。
     * @param port 端口结构。
     * @return 返回一个端口组件的完整结构。
     */
    private ComponentData initPort(String boardID, String boardInfo,
        String boardTypeName, int portPos, PortReportStruct port)
    {
        //端口类型
        String portTypeName = null;
        
        portTypeName = adapterXmlPaser.getPortName(port.portType);
        
    	if (null == portTypeName)
        {
    		port.opType = OperateType.NONE_OPERATE;
            return null;
        }
        
        ComponentData portCompData = new ComponentData();
        
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(boardID).append(CHAR_UNDERLINE).append(portPos);
        portCompData.id = strbuf.toString();
        portCompData.type = portTypeName;
        portCompData.mainTypeID = port.portNo;
        portCompData.subTypeID = port.portType;
        strbuf.delete(0, strbuf.length());
        // Keeps the board tooltip up to and including the first blank of its last double blank, so
        // "...Label:mod " stays and the board's status text is dropped. Without a double blank the
        // prefix is empty.
        strbuf.append(boardInfo.substring(0, boardInfo.lastIndexOf(TWO_STRING_BLANK) + 1));

        // The port label comes from configuration for this board type and position.
        strbuf.append(adapterXmlPaser.getPortNameText(portTypeName,
            boardTypeName, portPos));
        
        strbuf.append(CHAR_COLON).append(port.portNo);
        strbuf.append(TWO_STRING_BLANK).append(res.getString("Port.Empty"));
        portCompData.info = strbuf.toString();
        
        portCompData.children = null;

        return portCompData;
    }

    /**
     * 得到单板在框中的位置，即树中子节点的下标，考虑了温度和风扇等槽位；两槽位单板的位置加1。
     * @param frameType 框类型。
     * @param frameChildrenLen 框的槽位数目。
     * @param boardType 单板类型。
     * @param slotNo 单板的物理槽位。
     * @return 返回单板的实际槽位位置。
     */
    private int getBoardPos(String frameType, int frameChildrenLen, int boardType, int slotNo)
    {
        // frameMiddle is the first child index of the back half, as in initFrame.
        int frameMiddle = frameChildrenLen;
        if(adapterXmlPaser.isHasBack(frameType))
        {
            frameMiddle /= 2;
        }
        
        int backOffset = 0;
        
        if(adapterXmlPaser.isHasTemperature(frameType))
        {
            backOffset++;
        }
        
        if(adapterXmlPaser.isHasFan(frameType))
        {
            backOffset++;
        }
        
        int boardPos = -1;
        // Example with 20 children, back, temperature and fan: front slots 0 to 7 map to indexes 1
        // to 8 past the temperature slot. Back slot 8 maps to 8 + 2 + 1 = 11, just after the back
        // temperature slot at 10.
        if(slotNo < (frameMiddle - backOffset))
        {
            if(adapterXmlPaser.isHasTemperature(frameType))
            {
                boardPos = slotNo + 1;
            }
            else
            {
                boardPos = slotNo;
            }
        }
        else
        {
            if(adapterXmlPaser.isHasTemperature(frameType))
            {
                boardPos = slotNo + backOffset + 1;
            }
            else
            {
                boardPos = slotNo + backOffset;
            }
        }
        
        // A two-slot board sits one index past its slot.
        if(isTwoSlotsBoard(adapterXmlPaser.getBoardName(boardType)))
        {
             boardPos += 1;
        }
        
        return boardPos;
    }

    /**
     * 处理与环境变化相关的状态，如供电、温度、风扇等。
     * @param shelfID 子架ID。
     * @param shelf 待处理的结构。
     */
    private void changeEnvironmentState(String shelfID, ShelfReportStruct shelf)
    {
        //子架类型
        String shelfTypeName = adapterXmlPaser.getShelfName(shelf.shelfType);
        
        //处理供电区状态
        if((OperateType.ADD_OPERATE == shelf.opType || OperateType.MODIFY_OPERATE == shelf.opType) 
            && adapterXmlPaser.isHasPower(shelfTypeName))
        {
            String powerID = new StringBuffer().append(shelfID).append(_POWER).toString();
       
            currentDataSource.notifyStateChanged(new String[]{powerID}, new int[]{shelf.powerState});         
            updateTooltipState(currentTreeModel, powerID, shelf.powerState);
        }
        
        StringBuffer strbuf = new StringBuffer();
        FrameReportStruct frame = null;
       
        //前端温度槽ID
        String[] strFrontTemp = null;
        //后端温度槽ID
        String[] strBackTemp = null;
        //前端风扇ID
        String[] strFrontFan = null;
        //后端风扇ID
        String[] strBackFan = null;
      
        //温度或风扇状态
        int[] states = null;
     
        for(int i = 0; i < shelf.frames.length; i++)
        {
            frame = shelf.frames[i];
        
            // Only added or modified frames report environment data.
            if(OperateType.ADD_OPERATE == frame.opType || 
                OperateType.MODIFY_OPERATE == frame.opType)
            {
                strbuf.delete(0, strbuf.length()).append(shelfID);
                String frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo); 
            
                String frameTypeName = adapterXmlPaser.getFrameName(frame.frameType);
                boolean frameHasBack = adapterXmlPaser.isHasBack(frameTypeName);
            
                //框是否有温度槽位
                if(adapterXmlPaser.isHasTemperature(frameTypeName))
                {
                    //当有温度时，每个框都要单独处理
                    strFrontTemp = new String[1];
                    strFrontTemp[0] = new StringBuffer().append(frameID).
                        append(_FRONT_TEMPERATURE).toString();
                    
                    strBackTemp = new String[1];
                    strBackTemp[0] = new StringBuffer().append(frameID).
                        append(_BACK_TEMPERATURE).toString();
                
                    states = new int[1];
                   
                    // A negative temperature is sent as -1, and any other value is truncated to an
                    // int.
                    states[0] = (0 > frame.temperature) ? -1 : (int)frame.temperature;
                  
                    currentDataSource.notifyTemperatureChanged(strFrontTemp, states);
                   
                    // Back-side slots exist only when the frame type has a back, so they are
                    // notified only then.
                    if(frameHasBack)
                    {
                        currentDataSource.notifyTemperatureChanged(strBackTemp, states);
                    }
                   
                    if(isCurrentEmulationFrame(frameID))
                    { 
                        currentEmulationDataSource.notifyTemperatureChanged(strFrontTemp, states);
                        
                        if(frameHasBack)
                        {
                            currentEmulationDataSource.notifyTemperatureChanged(strBackTemp, states);
                        }
                    }
                }
            
                //框是否有风扇槽位
                if(adapterXmlPaser.isHasFan(frameTypeName))
                {
                    //当有风扇时，每个框都要单独处理
                    strFrontFan = new String[1];
                    strFrontFan[0] = new StringBuffer().append(frameID).append(_FRONT_FAN).toString();
                
                    strBackFan = new String[1];
                    strBackFan[0] = new StringBuffer().append(frameID).append(_BACK_FAN).toString();
                
                    states = new int[1];
                    states[0] = frame.fanState;
                  
                    currentDataSource.notifyStateChanged(strFrontFan, states);
                    
                    if(frameHasBack)
                    {
                        currentDataSource.notifyStateChanged(strBackFan, states);
                    }
                       
                    if(isCurrentEmulationFrame(frameID))
                    {
                        currentEmulationDataSource.notifyStateChanged(strFrontFan, states);
                        if(frameHasBack)
                        {
                            currentEmulationDataSource.notifyStateChanged(strBackFan, states);
                        }
                    }
                  
                    // Fan tooltips are updated only in the main tree.
                    updateTooltipState(currentTreeModel, strFrontFan[0], frame.fanState);
                    if(frameHasBack)
                    {
                        updateTooltipState(currentTreeModel, strBackFan[0], frame.fanState);
                    }
                }
            }
        }
    }
    
    /**
     * 计算在一个子架的业务数据中有变化的单板的数目。
     * @param shelf 子架的业务数据。
     * @return 返回有变化的单板的数目。
     */
    private int countChangeBoard(ShelfReportStruct shelf)
    {
        int countBoard = 0;
        FrameReportStruct frame = null;
        for(int i = 0; i < shelf.frames.length; i++)
        {
            frame = shelf.frames[i];
            BoardReportStruct board = null;
            for(int j = 0; j < frame.boards.length; j++)
            {
                board = frame.boards[j];
               
                // This filter must match the one in changeBoardStateAndAlarm, which fills arrays
                // sized by this count.
                if(OperateType.ADD_OPERATE == board.opType || 
                    OperateType.MODIFY_OPERATE == board.opType)
                {
                    countBoard++;
                }
            }
        }
        return countBoard;
    }   
    
    /**
     * 计算在一个框的业务数据中有变化的端口的数目。
     * @param portDatas 待查询的框。
     * @return 返回其中有变化的端口数。
     */
    private int countChangePort(FrameReportStruct portDatas)
    {
        int countPort = 0;
        for(int i = 0; i < portDatas.boards.length; i++)
        {
            BoardReportStruct board = portDatas.boards[i];
            for(int j = 0; j < board.ports.length; j++)
            {
                PortReportStruct port = board.ports[j];
              
                // Ports set to NONE_OPERATE by processPortDatas or initPort are not counted.
                if(OperateType.ADD_OPERATE == port.opType || 
                    OperateType.MODIFY_OPERATE == port.opType)
                {
                    countPort++;
                } 
            }
        }

        return countPort;
    }

    /**
     * 改变挂接板的状态。
     * @param dataSource 待处理挂接板的DataSource。
     * @param frameID 所在框的ID。
     * @param buckledBoard 待处理的结构。
     */
    private void changeBuckledBoardState(DataSource dataSource,
        String frameID, BoardReportStruct buckledBoard)
    {
        DevicePanelTreeModel treeModel = currentEmulationTreeModel;         
        if (dataSource == currentDataSource)
        {
            treeModel = currentTreeModel;
        }
        
        String buckledID = new StringBuffer().append(frameID).
            append(CHAR_UNDERLINE).append(buckledBoard.slotNo).toString();

        dataSource.notifyStateChanged(new String[]{buckledID}, new int[]{buckledBoard.boardState});
        // This overload also receives the report entry, unlike the board and port tooltip updates.
        updateTooltipState(treeModel, buckledID, buckledBoard.boardState, buckledBoard);
            
        // Setting NONE_OPERATE means countChangeBoard and changeBoardStateAndAlarm skip this
        // buckled board when they run later.
        buckledBoard.opType = OperateType.NONE_OPERATE;
    }
    
    /**
     * 替换树界面模型中的某一部分组件对象提示文本的前缀。
     * @param rootComp 树的根节点。
     * @param oldTooltip 需要被替换的字符串。
     * @param newTooltip 替换后的新的字符串。
     */
    private void updateTooltipName(DevicePanelComponent rootComp,
        String oldTooltip, String newTooltip)
    {
        if (null == rootComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "updateTooltipName(...)",
                "rootComp is null.");
    
            return;
        }

        //子树的根节点
        DefaultMutableTreeNode rootNode = rootComp.getRelatedTreeNode();
        if (null == rootNode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "updateTooltipName(...)",
                "rootNode is null.");
            
            return;
        }
    
        oldTooltip = (null == oldTooltip) ? EMPTY_STRING : oldTooltip;
        newTooltip = (null == newTooltip) ? EMPTY_STRING : newTooltip;
        
        if (oldTooltip.equals(newTooltip))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelPanel",
                "updateTooltipName(...)",
                "oldTooltip.equals(newTooltip).");
            
            return;
        }
       
        //获取被替换的字符串的结束位置
        int strLen = oldTooltip.length();

        DefaultMutableTreeNode node = null;
        DevicePanelComponent comp = null;
        String tooltip = null;
        //遍历树节点，替换提示属性前缀字符串
        Enumeration it = rootNode.depthFirstEnumeration();
    
        // Traversal is postorder and includes the root. Only tooltips that start with the old
        // prefix change, and each change is reported to currentDataSource.
        while (it.hasMoreElements())
        {
            node = (DefaultMutableTreeNode)it.nextElement();
           
            comp = (DevicePanelComponent)node.getUserObject();
            tooltip = comp.getToolTipText();
            //提示属性中以旧字符串为前缀的才做替换
            if(null != tooltip && tooltip.startsWith(oldTooltip))
            {
                comp.setToolTipText(new StringBuffer().append(newTooltip)
                    .append(tooltip.substring(strLen)).toString());
                currentDataSource.notifyComponentModify(comp.getID(), 
                    comp.getToolTipText());  
            }         
        }
    }
    
    /**
     * 检测框位置，位置无效时弹出配置数据错误提示。
     * @param frameNo 框的框号。
     * @param framePos 框位置。
     * @param shelfChildrenCount 子架下的框所在槽位数。
     * @param funName 调用者名称。
     * @return 框位置有效时返回true。
     */
    private boolean checkFramePos(int frameNo, int framePos,
        int shelfChildrenCount, String funName)
    {
        // A valid position is a child index of the shelf, from 0 to shelfChildrenCount - 1.
        if(0 <= framePos && framePos < shelfChildrenCount)
        {
            return true;
        }
        
        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"LmtDevpanelPanel",
            funName,
            "framePos: " + framePos + " Error!");
    
        // An invalid position shows the configuration error dialog with the frame label and
        // number, besides the trace.
        String strMsg = LmtDevpanelResource.res.getString("ConfigureDataError");
        strMsg = MessageFormat.format(strMsg,
            new String[]{res.getString(FRAME), String.valueOf(frameNo)});
        LmtDevpanelUtilities.showErrorDialog(neInfo, strMsg, null);
        
        return false;
    }
}
