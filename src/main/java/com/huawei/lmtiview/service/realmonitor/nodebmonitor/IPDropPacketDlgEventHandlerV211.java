/*
 * Links the slot, subboard type, port type and port number controls of a monitor dialog and builds
 * the monitor request from them. dialogOpening captures the original combo items, registers the
 * listeners and applies each step once. The slot decides which subboard types are offered, the
 * subboard type decides the port types, and all three together decide the port number range. A
 * slot change reruns all three steps, a subboard change the last two, and a port type change only
 * the range. When the request row is built, displayed Chinese or English names become numeric
 * codes, while createMonitorParaHashMap keeps the displayed text.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IPDropPacketDlgEventHandlerV211 extends IPDropPacketDlgEventHandler
{
    /**
     * Each subboard and port type is recognized by its Chinese or English display text, so these
     * strings must match the combo items exactly.
     */
    protected static final String BaseBoard_ZH = "基板";
    protected static final String E1CoverBoard_ZH = "E1扣板";
    protected static final String ETHCoverBoard_ZH = "以太网扣板";
    protected static final String BaseBoard_EN = "BASE_BOARD";
    protected static final String E1CoverBoard_EN = "E1_COVERBOARD";
    protected static final String ETHCoverBoard_EN = "ETH_COVERBOARD";

    protected static final String PPP_ZH = "点到点";
    protected static final String PPP_EN = "PPP";
    protected static final String PPPOE = "PPPOE";
    protected static final String MLPPP_ZH = "PPP复用";
    protected static final String MLPPP_EN = "MLPPP";
    protected static final String ETH_ZH = "以太网";
    protected static final String ETH_EN = "ETH";
    protected static final String ETHTRK = "ETHTRK";

    /**
     * Port type codes sent as PORTTYPE in the request row; they are not positions in the port type
     * combo.
     */
    protected static final int PORTTYPE_PPP = 0;
    protected static final int PORTTYPE_PPPOE = 1;
    protected static final int PORTTYPE_MLPPP = 2;
    protected static final int PORTTYPE_ETH = 3;
    protected static final int PORTTYPE_ETHTRK = 4;
    
    /**
     * Subboard codes 0, 3 and 5 are sent as SUBBOARDTYPE; they differ from the combo positions 0,
     * 1 and 2 the items are captured from.
     */
    protected static final int SUBBOARDTYPE_BASEBOARD = 0;
    protected static final int SUBBOARDTYPE_E1COVERBOARD = 3;
    protected static final int SUBBOARDTYPE_ETHCOVERBOARD = 5;

    /**
     * Original combo items, captured when dialogOpening registers the listeners and reused to
     * rebuild the lists, so each setSpinnerMultiRange method must run before its matching
     * spinnerCheckAndSet method.
     */
    protected Object _objBASEBOARD     = null;
    protected Object _objE1COVERBOARD  = null;
    protected Object _objETHCOVERBOARD = null;
    protected Object _objPPP           = null;
    protected Object _objPPOE          = null;
    protected Object _objMLPPP         = null;
    protected Object _objETH           = null;
    protected Object _objETHTRK        = null;
    
    /**构造函数，初始化
     * @param workable
     * @param paraInfo
     */
    public IPDropPacketDlgEventHandlerV211(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }

    /**
     * Returns the port type code for the current text; "MP" also maps to MLPPP, and null, empty or
     * unknown text gives -1, with unknown text also traced as an error.
     */
    protected int getIndexFromPortType()
    {
        String strPortType = getValue ("PortType");
        if ((null != strPortType) && !strPortType.equals(""))
        {
            if (strPortType.equals (PPP_ZH) || strPortType.equals(PPP_EN))
            {
                return PORTTYPE_PPP;
            }
            else if (strPortType.equals (PPPOE))
            {
                return PORTTYPE_PPPOE;
            }
            else if (strPortType.equals ("MP") || strPortType.equals (MLPPP_ZH) || strPortType.equals (MLPPP_EN))
            {
                return PORTTYPE_MLPPP;
            }
            else if (strPortType.equals (ETH_ZH) ||strPortType.equals (ETH_EN))
            {
                return PORTTYPE_ETH;
            }
            else if (strPortType.equals (ETHTRK))
            {
                return PORTTYPE_ETHTRK;
            }
            else
            {
                DebugTracer.traceError ("Unsupport port type in class IUBPacketSpeedDlgEventHandler!");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same mapping for the subboard text: base board 0, E1 cover board 3, Ethernet cover board 5,
     * otherwise -1.
     */
    protected int getIndexFromSubBoardType()
    {
        String strSubBoardType = getValue("SubBoardType");
        if ((null != strSubBoardType) && !strSubBoardType.equals(""))
        {
            if (strSubBoardType.equals (BaseBoard_ZH) || strSubBoardType.equals (BaseBoard_EN))
            {
                return SUBBOARDTYPE_BASEBOARD;
            }
            else if ( strSubBoardType.equals (E1CoverBoard_ZH) || strSubBoardType.equals (E1CoverBoard_EN))
            {
                return SUBBOARDTYPE_E1COVERBOARD;
            }
            else if (strSubBoardType.equals (ETHCoverBoard_ZH) || strSubBoardType.equals (ETHCoverBoard_EN))
            {
                return SUBBOARDTYPE_ETHCOVERBOARD;
            }
            else
            {
                DebugTracer.traceError ("Unsupport subboard type in class IUBPacketSpeedDlgEventHandler_EA_V210!");
                return -1;
            }
        }
        return -1;
    }

    public void dialogOpening()
    {
        // Each listener is registered before its first check, and the slot, subboard, port order
        // follows how each list depends on the one before.
        setSpinnerMultiRange_SlotNo();
        spinnerCheckAndSet_SlotNo();

        setSpinnerMultiRange_SubBoardNo();
        spinnerCheckAndSet_SubBoardNo();

        setSpinnerMultiRange_PortNo();
        spinnerCheckAndSet_PortNo();
    }

    /**
     * <p>槽位号变化时联动设置子板类型、端口类型和端口号</p>
     */
    public void setSpinnerMultiRange_SlotNo()
    {
        JComboBox subBoardTypeItems = (JComboBox)workable.getComponent("SubBoardType");
        // Items 0 to 2 are taken as base, E1 cover and Ethernet cover board before any slot check
        // replaces the list.
        _objBASEBOARD = subBoardTypeItems.getItemAt (0);
        _objE1COVERBOARD = subBoardTypeItems.getItemAt (1);
        _objETHCOVERBOARD = subBoardTypeItems.getItemAt (2);

        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");

        // A slot change can replace both the subboard and the port type list, so all three checks
        // rerun in dependency order.
        ChangeListener change = new ChangeListener()
        {
            public void stateChanged (ChangeEvent e)
            {
                spinnerCheckAndSet_SlotNo(); //根据槽位号设置子板类型
                spinnerCheckAndSet_SubBoardNo(); //根据子板类型设置端口类型
                spinnerCheckAndSet_PortNo();
            }
        };
        slotNoSpinner.addChangeListener(change);
    }

    public void spinnerCheckAndSet_SlotNo()
    {
        JComboBox subBoardTypeItems = (JComboBox)workable.getComponent("SubBoardType");
        // Empty or missing slot text leaves the subboard list as it is; non-numeric text makes
        // parseInt throw.
        String slotNo = getValue("SlotNo");
        if ((slotNo == null) || slotNo.equals (""))
        {
            return;
        }

        int iSlotNo = Integer.parseInt (slotNo.toString());
        // Slots 0 to 5 offer the E1 and Ethernet cover boards, slots 6 and 7 only the base board,
        // and other slots keep the list and are traced; e.g. slot 3 offers two items with the E1
        // cover board first.
        if ((iSlotNo >= 0) && (iSlotNo <= 5))
        {
            subBoardTypeItems.removeAllItems();
            subBoardTypeItems.addItem (_objE1COVERBOARD);
            subBoardTypeItems.addItem (_objETHCOVERBOARD);
        }
        else if ((iSlotNo >= 6) && (iSlotNo <= 7))
        {
            subBoardTypeItems.removeAllItems();
            subBoardTypeItems.addItem (_objBASEBOARD);
        }
        else
        {
            DebugTracer.traceError ("Slot No is not the same as configuration file for V210!");
            return;
        }
    }

    public void setSpinnerMultiRange_SubBoardNo()
    {
        JComboBox portTypeItems = (JComboBox) workable.getComponent("PortType");
        // Items 0 to 3 are taken as PPP, MLPPP, ETH and ETHTRK, in that order, before any subboard
        // check rebuilds the list.
        _objPPP = portTypeItems.getItemAt (0);
        _objMLPPP = portTypeItems.getItemAt (1);
        _objETH = portTypeItems.getItemAt(2);
        _objETHTRK = portTypeItems.getItemAt (3);

        JComboBox subBoardTypeComboBox = (JComboBox) workable.getComponent ("SubBoardType");
        // Rebuilds the port types and then the range whenever the subboard selection changes,
        // including changes made by the slot check.
        ItemListener change = new ItemListener()
        {
            public void itemStateChanged (ItemEvent itemEvent)
            {
                spinnerCheckAndSet_SubBoardNo();
                spinnerCheckAndSet_PortNo();
            }
        };
        subBoardTypeComboBox.addItemListener (change);
    }

    public void spinnerCheckAndSet_SubBoardNo()
    {
        JComboBox portTypeItems = (JComboBox) workable.getComponent ("PortType");
        // The old item count is kept so that the old items can be removed after the new ones are
        // appended.
        int iPortTypeCount = portTypeItems.getItemCount();

        String strSubBoardType = getValue("SubBoardType");
        if ((null == strSubBoardType) || strSubBoardType.equals(""))
        {
            return;
        }

        // Base board offers PPP, MLPPP and ETH; E1 cover board PPP and MLPPP; Ethernet cover board
        // ETH and ETHTRK; unknown text is traced and the list is left as it was.
        if (strSubBoardType.equals(BaseBoard_ZH) || strSubBoardType.equals(BaseBoard_EN))
        {
            portTypeItems.addItem(_objPPP);
            portTypeItems.addItem(_objMLPPP);
            portTypeItems.addItem(_objETH);
        }
        else if ( strSubBoardType.equals(E1CoverBoard_ZH) || strSubBoardType.equals(E1CoverBoard_EN))
        {
            portTypeItems.addItem(_objPPP);
            portTypeItems.addItem(_objMLPPP);
        }
        else if ( strSubBoardType.equals(ETHCoverBoard_ZH) || strSubBoardType.equals(ETHCoverBoard_EN))
        {
            portTypeItems.addItem(_objETH);
            portTypeItems.addItem(_objETHTRK);
        }
        else
        {
            DebugTracer.traceError ("subboard type is not the same as configuration file for V210!");
            return;
        }
        // Old items sit at indices 0 to count-1, ahead of the new ones, so removing from the
        // highest index down keeps the lower indices valid and the list is never empty in between;
        // e.g. count 3 with 2 new items removes indices 2, 1 and 0, leaving the 2 new items.
        while(--iPortTypeCount >= 0)
        {
        	portTypeItems.removeItemAt(iPortTypeCount);
        }
    }

    public void setSpinnerMultiRange_PortNo()
    {
        final JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        // Only the range is rechecked on a port type change; rebuilding the port type list in the
        // subboard check can also fire this listener.
        ItemListener change = new ItemListener()
        {
            public void itemStateChanged (ItemEvent itemEvent)
            {
                spinnerCheckAndSet_PortNo();
            }
        };

        portTypeComboBox.addItemListener (change);
    }

    public void spinnerCheckAndSet_PortNo()
    {
        MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable.getComponent ("PortNo");
        if (portNoSpinner == null)
        {
             DebugTracer.trace ("Invalide port type in spinnerCheckAndSet_PortNo()!");
             return;
        }

        String slotNo = getValue("SlotNo");
        String strSubBoardType = getValue("SubBoardType");
        String strPortType = getValue("PortType");
        String strPortNo = getValue("PortNo");
        // A missing or empty port number becomes -1, which lies outside every range below, so any
        // matching branch resets the spinner to 0; non-numeric text makes parseInt throw.
        int intPortNo = (null == strPortNo) || strPortNo.equals("") ? -1 : Integer.parseInt(strPortNo);


        Collection portNoRanges = new ArrayList();

        // The check stops without touching the spinner until slot, subboard and port type all have
        // text.
        if ((slotNo == null) || (slotNo.equals("")))
        {
            return;
        }

        if ((null == strSubBoardType) || strSubBoardType.equals(""))
        {
            return;
        }

        if ((null == strPortType) || strPortType.equals(""))
        {
            return;
        }

        int iSlotNo = Integer.parseInt (slotNo.toString());
        // Slots 0 to 5 with the E1 cover board give PPP 0–15 and MLPPP 0–3, and with the Ethernet
        // cover board ETH 0–3 and ETHTRK 0–1; slots 6 and 7 with the base board give PPP 0–11,
        // MLPPP 0–1 and ETH 0–1.
        if ((iSlotNo >= 0) && (iSlotNo <= 5))
        {
            if (strSubBoardType.equals(E1CoverBoard_ZH) || strSubBoardType.equals(E1CoverBoard_EN)) //E1扣板
            {
                if (strPortType.equals(PPP_ZH) || strPortType.equals(PPP_EN))
                {
                    // Each branch sets a single range and resets the value to 0 only when the
                    // current number falls outside it; e.g. port 12 under MLPPP on an E1 cover
                    // board is outside 0–3 and becomes 0, while port 2 is kept.
                    portNoRanges.add(new Range(0L, 15L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 15) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (strPortType.equals(MLPPP_ZH) || strPortType.equals(MLPPP_EN))
                {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 3) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else
                {
                    DebugTracer.traceError ("Invalidation port type in spinnerCheckAndSet_PortNo()!");
                }
            }
            else if(strSubBoardType.equals(ETHCoverBoard_ZH) || strSubBoardType.equals(ETHCoverBoard_EN)) //以太网扣板
            {
                if (strPortType.equals(ETH_ZH) || strPortType.equals(ETH_EN))
                {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 3) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (strPortType.equals(ETHTRK))
                {
                	portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 1) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else
                {
                    DebugTracer.traceError ("Invalidation port type in spinnerCheckAndSet_PortNo()!");
                }
            }
            else
            {
                DebugTracer.traceError ("Invalidation Board type in spinnerCheckAndSet_PortNo()!");
            }
        }
        else if ((iSlotNo >= 6) && (iSlotNo <= 7))
        {
            if (strSubBoardType.equals(BaseBoard_ZH) || strSubBoardType.equals(BaseBoard_EN))
            {
                if (strPortType.equals(PPP_ZH) || strPortType.equals(PPP_EN))
                {
                    portNoRanges.add(new Range(0L, 11L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 11) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (strPortType.equals(MLPPP_ZH) || strPortType.equals(MLPPP_EN))
                {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 1) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (strPortType.equals(ETH_ZH) || strPortType.equals(ETH_EN))
                {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    if ((intPortNo > 1) || (intPortNo < 0))
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else
                {
                    DebugTracer.traceError ("Invalidation port type in spinnerCheckAndSet_PortNo()!");
                }
            }
            else
            {
                DebugTracer.traceError ("Invalidation Board type in spinnerCheckAndSet_PortNo()!");
            }
        }
        else
        {
            DebugTracer.traceError ("Slot No is not the same as configuration file for V210!");
            return;
        }

    }
    
    public HashMap createMonitorParaHashMap()
	{
        // Keeps the displayed text of every control, whereas createMonitorParaTableRow sends codes
        // for the subboard and port type.
        HashMap dataMap = new HashMap();
        //机架号
        String strRackNo = workable.getComponentValue("RackNo");
        dataMap.put("RackNo",strRackNo);
        
        //框号
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo",strFrameNo);

        //槽位号
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo",strSlotNo);

        //子板类型
        String strSubBoardType = workable.getComponentValue("SubBoardType");
        dataMap.put("SubBoardType",strSubBoardType);

        //端口类型
        String strPortType = workable.getComponentValue("PortType");
        dataMap.put("PortType",strPortType);

        //端口号
        String strPortNo = workable.getComponentValue("PortNo");
        dataMap.put("PortNo",strPortNo);

        //上报周期
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        dataMap.put("ReportPeriod", strReportPeriod);

        return dataMap;
    }
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
    	// Builds a single row with id "0" holding eight pairs in fixed order: TYPE, RACKNO,
    	// FRAMENO, SLOTNO, SUBBOARDTYPE, PORTTYPE, PORTNO, RPTPERIOD.
    	Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[8];
        //监控类型
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "122");	        

        //机架号
        String strRackNo = workable.getComponentValue("RackNo");
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");

        //设备框号
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        //设备槽位号
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        //子板类型
        int iSubBoardTypeIndex = getIndexFromSubBoardType();
        // When the text maps to no code the pair stays null, so entry 4 of the array holds null;
        // the port type in entry 5 behaves the same way.
        Key_Value_Pair subBoardType = null;
        if (iSubBoardTypeIndex != -1)
        {
        	subBoardType = new Key_Value_Pair("SUBBOARDTYPE", Integer.toString(iSubBoardTypeIndex));
        }
        
        //端口类型
        int iPortTypeIndex = getIndexFromPortType();
        Key_Value_Pair portType = null;
        if (iPortTypeIndex != -1)
        {
        	portType = new Key_Value_Pair("PORTTYPE", Integer.toString(iPortTypeIndex));
        }
        
        //端口号
        String strPortNo = workable.getComponentValue("PortNo");
        Key_Value_Pair PortNo = new Key_Value_Pair("PORTNO", strPortNo);
        
        //上报周期
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair ReportPeriod = new Key_Value_Pair("RPTPERIOD", strReportPeriod);
        
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = subBoardType;
        taskInfoPair[5] = portType;
        taskInfoPair[6] = PortNo;       
        taskInfoPair[7] = ReportPeriod; 
       
        tableRows[0] = new Monitor_Table_Row("0",taskInfoPair);
        return tableRows;
    }

}
