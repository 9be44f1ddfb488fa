/*
 * Drives the IUB packet-speed monitor dialog, keeping slot number, sub-board type, port type and
 * port number consistent, and builds the monitoring request from the chosen values. dialogOpening
 * first captures each combo's original items into fields and registers a listener, then runs one
 * check pass, in slot, sub-board, port order. The listeners chain the checks: a slot change
 * refilters the sub-board list, that refilters the port type list, and that resets the port number
 * range. createMonitorParaTableRow and createMonitorParaHashMap read the same widgets to produce a
 * 13-pair table row and a query map, switching fields on whether the detect type index is 0.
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

public class IUBPacketSpeedDlgEventHandler_EA_V211
    extends IUBPacketSpeedDlgEventHandler_EA {
    /**
     * Chinese and English labels for each sub-board type; every comparison in this class accepts
     * either, so the logic works in both UI languages.
     */
    protected static final String BaseBoard_ZH = "基板"; //中文UI
    protected static final String E1CoverBoard_ZH = "E1扣板"; //中文UI
    protected static final String ETHCoverBoard_ZH = "以太网扣板"; //中文UI
	protected static final String BaseBoard_EN = "BASE_BOARD"; //英文UI
	protected static final String E1CoverBoard_EN = "E1_COVERBOARD"; //英文UI
	protected static final String ETHCoverBoard_EN = "ETH_COVERBOARD"; //英文UI
	/**
	 * Sub-board combo items captured in their original positions 0, 1 and 2, so they can be
	 * re-added after spinnerCheckAndSet_SlotNo clears the list.
	 */
	protected Object _objBASEBOARD;
	protected Object _objE1COVERBOARD;
	protected Object _objETHCOVERBOARD;
	/**
	 * Codes returned by getIndexFromSubBoardType and sent as SUBBOARDTYPE; they are not combo
	 * positions, e.g. the E1 cover board is item 1 but code 3.
	 */
	protected static final int SUBBOARDTYPE_BASEBOARD = 0;
	protected static final int SUBBOARDTYPE_E1COVERBOARD = 3;
	protected static final int SUBBOARDTYPE_ETHCOVERBOARD = 5;
	
    public IUBPacketSpeedDlgEventHandler_EA_V211(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    /*
     * Function:
     * 根据子板类型，获取子板类型的索引
     */
    protected int getIndexFromSubBoardType() {
    	
    	// Maps the selected sub-board text to its code; null, empty or unknown text gives -1,
    	// which createMonitorParaTableRow treats as leaving SUBBOARDTYPE null.
    	String strSubBoardType = getValue("SubBoardType");
        //添加参数检测
        if((null == strSubBoardType) || (strSubBoardType.equals(""))) 
        {
        	return -1;
        }
        
        //中文或英文的子板类型都需要识别
        if(strSubBoardType.equals(BaseBoard_ZH) || strSubBoardType.equals(BaseBoard_EN)) 
        {
            return SUBBOARDTYPE_BASEBOARD;
        }

        if(strSubBoardType.equals(E1CoverBoard_ZH) || strSubBoardType.equals(E1CoverBoard_EN)) 
        {
            return SUBBOARDTYPE_E1COVERBOARD;
        }    
        
        if(strSubBoardType.equals(ETHCoverBoard_ZH) || strSubBoardType.equals(ETHCoverBoard_EN)) 
        {
            return SUBBOARDTYPE_ETHCOVERBOARD;
        }        

        DebugTracer.traceError("Unsupport subboard type in class IUBPacketSpeedDlgEventHandler_EA_V210!");
        return -1;
    }
	
    /**
     * 对话框弹出前，重写动态修改Spinner范围方法
     */
    @Override
    public void dialogOpening() {
        // Each setSpinnerMultiRange call captures items or adds a listener before its matching
        // check runs, and slot comes before sub-board before port because each check filters the
        // list the next one reads.
        setSpinnerMultiRange_SlotNo();
        spinnerCheckAndSet_SlotNo();
        setSpinnerMultiRange_SubBoardNo();
        spinnerCheckAndSet_SubBoardNo();
        setSpinnerMultiRange_PortNo();
        spinnerCheckAndSet_PortNo();
    }  
    
    /**
     * 设置Spinner范围
     */
    @Override
    public void setSpinnerMultiRange_SlotNo() 
    {
        /** get Combox object*/
        JComboBox portTypeItems = (JComboBox)workable.getComponent("SubBoardType");
        // Assumes the combo still holds at least three items in the order base, E1, ETH; once the
        // list is filtered, getItemAt returns other items, or null past the end, so this capture
        // must precede spinnerCheckAndSet_SlotNo.
        _objBASEBOARD = portTypeItems.getItemAt(0);
        _objE1COVERBOARD = portTypeItems.getItemAt(1);
        _objETHCOVERBOARD = portTypeItems.getItemAt(2);

        /** get spinner*/
        final MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");

        // Order matters: the sub-board list must be refiltered for the new slot before the port
        // type list and port range are derived from it.
        ChangeListener change = new ChangeListener() {
            public void stateChanged(ChangeEvent e)
            {
                spinnerCheckAndSet_SlotNo();
                //先检测子板类型下拉列表，检测下拉列表中子板类型是否正确，不正确则修改。然后再检测端口类型，进行spinner范围更新
                spinnerCheckAndSet_SubBoardNo();
                spinnerCheckAndSet_PortNo();
            }
        };
        slotNoSpinner.addChangeListener(change);
        
    }

    // 保证子板类型下拉列表中子板类型正确，范围正确
    @Override
    public void spinnerCheckAndSet_SlotNo()
    {
        /**get board type comboxbox */
        JComboBox boardTypeItems = (JComboBox)workable.getComponent("SubBoardType");
            
        /*获得槽位号*/
        String slotno = getValue("SlotNo");
        // An empty slot value leaves the sub-board list as it is.
        if((null == slotno) || (slotno.equals(""))) 
        {
        	return;
        }
        // parseInt is not guarded, so non-numeric slot text throws NumberFormatException here.
        // Slots 0 to 5 get the E1 and Ethernet cover boards, slots 6 and 7 only the base board,
        // and any other slot leaves the list unchanged and traces an error.
        int iSlotNo = Integer.parseInt(slotno.toString());        

        /**get board type coombox item value*/
	    if((iSlotNo >= 0) && (iSlotNo <= 5))
	    {
	    	//添加普通槽位的下拉列表为：E1扣板，以太网扣板
            boardTypeItems.removeAllItems();
            // Re-adding into an emptied combo makes the first added item the selection; once the
            // sub-board item listener is registered, this can fire it.
            boardTypeItems.addItem(_objE1COVERBOARD);
            boardTypeItems.addItem(_objETHCOVERBOARD);
	    }
	    else if((iSlotNo >= 6) && (iSlotNo <= 7))
	    {
	    	//添加SCU槽位的下拉列表为：基板
            boardTypeItems.removeAllItems();
            boardTypeItems.addItem(_objBASEBOARD);
	    }
	    else 
	    {
	        DebugTracer.traceError("Slot No is not the same as configuration file for V210!");
            return;			
	    }

    }    
    
    /**
     *  设置Spinner范围
     */
    public  void setSpinnerMultiRange_SubBoardNo() 
    {
        /**get port type comboxbox item object */
        JComboBox portTypeItems = (JComboBox)workable.getComponent("PortType");
        // Port type items captured in original order PPP, MLPPP, ETH, ETHTRK into fields inherited
        // from the superclass, before spinnerCheckAndSet_SubBoardNo first filters the list.
        _objPPP = portTypeItems.getItemAt(0);
        _objMLPPP = portTypeItems.getItemAt(1);
        _objETH = portTypeItems.getItemAt(2);
        _objETHTRK = portTypeItems.getItemAt(3);

        //添加子板类型的Listener
        /** get Combox object*/
        JComboBox subBoardtypeComboBox = (JComboBox)workable.getComponent("SubBoardType");

        //添加子板类型ComboxBox响应，子板类型改变会响应到PortType上
        ItemListener change = new ItemListener() {
            // Port type list is rebuilt for the new sub-board before the port number range is
            // derived from the port type.
            public void itemStateChanged(ItemEvent itemEvent)
            {
            	//先根据子板类型更新端口类型下拉列表，再更新端口号范围
            	spinnerCheckAndSet_SubBoardNo();
            	spinnerCheckAndSet_PortNo();
            }
        };
        subBoardtypeComboBox.addItemListener(change);        

    }

    public void spinnerCheckAndSet_SubBoardNo()
    {
    	//记录端口类型下拉列表中原有项目的个数
    	JComboBox portTypeItems = (JComboBox)workable.getComponent("PortType");
        // Old entries are counted before new ones are appended, so the removal loop deletes
        // exactly the old ones. Example: 4 old items plus 3 added for the base board gives 7; the
        // loop removes indices 3, 2, 1, 0 and the 3 new items remain.
        int iPortTypeCount = portTypeItems.getItemCount();
       
        // 获得子板类型的值
        String strSubBoardType = getValue("SubBoardType");
		//添加参数检测
        if((null == strSubBoardType) || strSubBoardType.equals(""))
        {
        	// Empty or null sub-board text returns before any change, keeping the current port
        	// types.
        	return ;
        }
        
        //根据子板类型的值，设置Portype的下拉项目		
        if(strSubBoardType.equals(BaseBoard_ZH) || strSubBoardType.equals(BaseBoard_EN)) 
        {
            // Base board offers PPP, MLPPP and ETH; the E1 cover board PPP and MLPPP; the Ethernet
            // cover board ETH and ETHTRK.
            portTypeItems.addItem(_objPPP);
            portTypeItems.addItem(_objMLPPP);
            portTypeItems.addItem(_objETH);
        }
        else if(strSubBoardType.equals(E1CoverBoard_ZH) || strSubBoardType.equals(E1CoverBoard_EN)) 
        {
            portTypeItems.addItem(_objPPP);
            portTypeItems.addItem(_objMLPPP);
        }        
        else if(strSubBoardType.equals(ETHCoverBoard_ZH) || strSubBoardType.equals(ETHCoverBoard_EN)) 
        {
            portTypeItems.addItem(_objETH);
            portTypeItems.addItem(_objETHTRK);
        }
        else
        {
            // Unknown sub-board text returns before the removal loop, so no items are added and
            // the old list stays.
            DebugTracer.traceError("subboard type is not the same as configuration file for V210!");
            return ;               	
        }       
        
        //删除原有的端口类型项目
        while(--iPortTypeCount >= 0) 
        {
    	   // Removing from the highest index down keeps the lower indices of the old entries valid
    	   // while the loop runs.
    	   portTypeItems.removeItemAt(iPortTypeCount);
        }       
        return;

    }    
      
    /**
     * 设置端口范围监听器
     */
    @Override
    public void setSpinnerMultiRange_PortNo() 
    {
        /** get Combox object*/
        JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");

        ItemListener change = new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
            	// Any port type selection change recomputes the port number range.
            	spinnerCheckAndSet_PortNo();
            }
        };
        portTypeComboBox.addItemListener(change);
    }
    
    /**
     * 依据不同风格，设置不同端口Spinner范围
     *
     */
    @Override
    public  void spinnerCheckAndSet_PortNo() 
    {
        /**get port No spinner*/
        MultiRangeSpinner portNoSpinner = (MultiRangeSpinner)workable.getComponent("PortNo");
        /**传入端口类型非法: 在Unit type combo box的change event 中加检测，或者对所有添加端口的对话框做一个子类，
		    * 实现特有的对端口类型有效性的验证。在这个地方可以对传入端口类型对null的处理直接用异常向上层传递, 而不用如下DebugTracer
		    */

        if(portNoSpinner == null)
        {
            // A missing PortNo component ends the check with only a trace.
            DebugTracer.trace("Invalide port type in spinnerCheckAndSet_PortNo()!");
            return ;           
        }

        /**get slot No*/
        String slotno_str = getValue("SlotNo");

        /**get sub borad type*/
        String strSubBoardType = getValue("SubBoardType");

        /**get port type*/
        String strPortType = getValue("PortType");  
		
        // An empty port value becomes -1, so any range test below fails and the spinner is reset
        // to 0.
        String strPortNo = getValue("PortNo");
        int intPortNo;
        if(strPortNo == null || strPortNo.equals(""))
        {

        	intPortNo = -1;
        }
        else
        {
        	// Non-numeric port text throws NumberFormatException here; it is not caught.
        	intPortNo = new Integer(strPortNo);
        }
        /**Rang declare*/
        Collection portNoRanges = new ArrayList();
               
        //检测槽位号和子板类型，端口类型的有效性
        if((null == slotno_str) || slotno_str.equals(""))
        {
        	// Without a slot, sub-board type or port type there is no range to choose, so the
        	// spinner keeps its current range.
        	return ;
        }
        else if((null == strSubBoardType) || strSubBoardType.equals("")
        	|| (null == strPortType) || strPortType.equals(""))
        {
        	return ;
        }
        else
        {
    	    // Ranges chosen: slots 0 to 5 with the E1 cover board give PPP 0–15 and MLPPP 0–3;
    	    // with the Ethernet cover board, ETH 0–3 and ETHTRK 0–1. Slots 6 and 7 with the base
    	    // board give PPP 0–11, MLPPP 0–1 and ETH 0–1. Any other combination only traces an
    	    // error.
    	    int iSlotNo = Integer.parseInt(slotno_str.toString());
    	    //在端口类型设置中精细化设置PortNo的范围
    	    if((iSlotNo >= 0) && (iSlotNo <= 5))
    	    {
    		    //子板类型为E1扣板	    		
                if(strSubBoardType.equals(E1CoverBoard_ZH) || strSubBoardType.equals(E1CoverBoard_EN)) 
                {
            	    if(strPortType.equals("点到点") || strPortType.equals("PPP"))
            	    {
                        portNoRanges.add(new Range(0L, 15L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        // A port still inside the new range is kept; otherwise it becomes 0.
                        // Example: port 12 on PPP stays, but after switching to MLPPP the range is
                        // 0–3 and 12 is reset to 0.
                        if((intPortNo > 15) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else if(strPortType.equals("PPP复用") || strPortType.equals("MLPPP"))
            	    {
                        portNoRanges.add(new Range(0L, 3L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 3) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else 
            	    {
            	        // Port types not listed for the E1 cover board leave the spinner range
            	        // unchanged.
            	        DebugTracer.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");	   
            	    }
                }
                //子板类型为以太网扣板
                else if(strSubBoardType.equals(ETHCoverBoard_ZH) || strSubBoardType.equals(ETHCoverBoard_EN)) 
                {
            	    if(strPortType.equals("以太网") || strPortType.equals("ETH"))
            	    {
                        portNoRanges.add(new Range(0L, 3L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 3) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else if(strPortType.equals("ETHTRK"))
            	    {
                        portNoRanges.add(new Range(0L, 1L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 1) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else 
            	    {
            	        DebugTracer.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");	   
            	    }
                	
                }
                //其他类型的子板
                else 
                {
            	    DebugTracer.traceError("Invalidation Board type in spinnerCheckAndSet_PortNo()!");
                }
    	    }
    	    //SCU上的子板处理
    	    else if((iSlotNo >= 6) && (iSlotNo <= 7))
    	    {
    		    //子板类型为基板
                if(strSubBoardType.equals(BaseBoard_ZH) || strSubBoardType.equals(BaseBoard_EN)) 
                {
            	    // ETHTRK is not offered for the base board, so it falls to the error branch
            	    // and the range is left as it was.
            	    if(strPortType.equals("点到点") || strPortType.equals("PPP"))
            	    {
                        portNoRanges.add(new Range(0L, 11L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 11) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else if(strPortType.equals("PPP复用") || strPortType.equals("MLPPP"))
            	    {
                        portNoRanges.add(new Range(0L, 1L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 1) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else if(strPortType.equals("以太网") || strPortType.equals("ETH"))
            	    {
                        portNoRanges.add(new Range(0L, 1L));
                        portNoSpinner.setRange(portNoRanges);
                        
                        if((intPortNo > 1) || (intPortNo < 0))
                        {
                            portNoSpinner.setValue(String.valueOf(0L));                            
                        }
            	    }
            	    else 
            	    {
            	        DebugTracer.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");	   
            	    }
                }
                else
                {
        	        DebugTracer.traceError("Invalidation Board type in spinnerCheckAndSet_PortNo()!");                	
                }
    	    }
    	    //槽位配置不正确
    	    else
    	    {
    	        DebugTracer.traceError("Slot No is not the same as configuration file for V210!");
                return ;
    	    }
			return ;
        }
        

    }
    /**
     * 创建监控表格点配置
     * @return Monitor_Table_Row[]
     */
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow() 
    {
        // Request always carries exactly one row.
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];

        // Thirteen pairs in the fixed positions 0 to 12 assigned below.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[13];
        //子监控类型
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE","114");
        //机架号
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO","0");
        //框号
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO",getValue("FrameNo"));
        //槽位号
        String slotno=getValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO",slotno);
        //探测方式分别是基于线路和基于业务
        int iDectectTypeIndex = getComboBoxSlectedIndex("DetectType");
        // The selected detect type index itself is sent as DETECTTYPE.
        Key_Value_Pair detectType = new Key_Value_Pair("DETECTTYPE",Integer.toString(iDectectTypeIndex));
        Key_Value_Pair subBoardType = null;
        Key_Value_Pair portType = null;
        Key_Value_Pair portNo = null;
        Key_Value_Pair srcIP = null;
        Key_Value_Pair dstIP = null;
        Key_Value_Pair protocal =null;
        Key_Value_Pair dscp = null;
        // Index 0 fills sub-board, port type and port number from the widgets and sends "0" for
        // IP, protocol and DSCP; any other index does the reverse.
        if (0 == iDectectTypeIndex) 
        {
            //子板类型            
            int iSubBoardTypeIndex = getIndexFromSubBoardType();
            // A -1 code leaves the pair null, so that slot of the pair array is null.
            if (-1 != iSubBoardTypeIndex)
            {
               subBoardType = new Key_Value_Pair("SUBBOARDTYPE", Integer
                    .toString(iSubBoardTypeIndex));
            }
            
            //端口类型
            int iPortTypeIndex = getIndexFromPortType();
            // As with the sub-board, a -1 port type index leaves PORTTYPE null.
            if (-1 != iPortTypeIndex)
			{
                portType = new Key_Value_Pair("PORTTYPE", Integer
                    .toString(iPortTypeIndex));
			}
            //端口号
            portNo = new Key_Value_Pair("PORTNO", getValue("PortNo"));
            srcIP = new Key_Value_Pair("SRCIP", "0");
            dstIP = new Key_Value_Pair("DSTIP", "0");
            protocal = new Key_Value_Pair("PROTOCAL","0");
            dscp =new Key_Value_Pair("DSCP", "0");
        }
        else //基于业务
        {
            //子板类型
            subBoardType = new Key_Value_Pair("SUBBOARDTYPE","0");
            
            //端口类型
            portType = new Key_Value_Pair("PORTTYPE","0");
            //端口号
            portNo = new Key_Value_Pair("PORTNO","0");
            // The converted address can be null when the text does not parse as four numeric
            // segments.
            srcIP = new Key_Value_Pair("SRCIP",convertIPStringToLong(getValue("SRCIP")));
            dstIP = new Key_Value_Pair("DSTIP",convertIPStringToLong(getValue("DSTIP")));
            protocal = new Key_Value_Pair("PROTOCAL",getProtocalValue("Protocal"));
            dscp =new Key_Value_Pair("DSCP", getDSCPValue());
        }
        //上报周期
        Key_Value_Pair rptPeriod = new Key_Value_Pair("RPTPERIOD", getValue("ReportPeriod"));
        // Every row is sent with request ID "0".
        String requestID = "0";
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = detectType;
        taskInfoPair[5] = subBoardType;
        taskInfoPair[6] = portType;
        taskInfoPair[7] = portNo;
        taskInfoPair[8] = srcIP;
        taskInfoPair[9] = dstIP;
        taskInfoPair[10] = protocal;
        taskInfoPair[11] = dscp;
        taskInfoPair[12] = rptPeriod;
        tableRows[0] = new Monitor_Table_Row(requestID,taskInfoPair);
        return tableRows;
    }
    /**
     * 组合监控点配置信息用于查询
     * @return HashMap
     */
    @Override
    public HashMap createMonitorParaHashMap() {
        // Query map holds the raw widget values under widget names, not the numeric codes used in
        // the table row.
        HashMap dataMap = new HashMap();
        dataMap.put("FrameNo", getValue("FrameNo"));
        dataMap.put("SlotNo", getValue("SlotNo"));
        dataMap.put("DetectType", getValue("DetectType"));
        // SubMonitorType is "1" for detect type index 0 and "2" for any other index.
        if (0 == getComboBoxSlectedIndex("DetectType") ) 
        {
            dataMap.put("SubMonitorType", "1");
        } 
        else 
        {
            dataMap.put("SubMonitorType", "2");
        }

        dataMap.put("SubBoardType", getValue("SubBoardType"));
        dataMap.put("PortType", getValue("PortType"));
        dataMap.put("PortNo", getValue("PortNo"));
        dataMap.put("SRCIP", getValue("SRCIP"));
        dataMap.put("DSTIP", getValue("DSTIP"));
        dataMap.put("Protocal", getValue("Protocal"));
        dataMap.put("DSCP", getValue("DSCP"));
        dataMap.put("ReportPeriod", getValue("ReportPeriod"));
        //单位类型
        dataMap.put("UnitType",getValue("UnitType"));
        return dataMap;
    }
    /**
     * 将字符串类型的IP地址转换为Long型
     * 
     * @param strIP
     *      String ， strIP形如：“192.168.1.1"
     * @return
     *      String， 形如：3232235777
     */
    private String convertIPStringToLong(String strIP)
    {
        long lIpValue = 0;
        //判断所传入参数的有效性，检查是否为四段数值
        String[] strIpSegmentArray = strIP.split("\\.");
        // Anything other than exactly four segments returns null after a warning trace.
        if (4 != strIpSegmentArray.length)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LinkDlgEventHandler.convertIPStringToLong", "strIP is not 4 segments.");
            return null;
        }

        //下面具体开始对strIP转换成对应的数字
        long lIpNum1 = 0;
        long lIpNum2 = 0;
        long lIpNum3 = 0;
        long lIpNum4 = 0;
        try
        {
            lIpNum1 = Long.parseLong(strIpSegmentArray[0]);
            lIpNum2 = Long.parseLong(strIpSegmentArray[1]);
            lIpNum3 = Long.parseLong(strIpSegmentArray[2]);
            lIpNum4 = Long.parseLong(strIpSegmentArray[3]);
        }
        catch (NumberFormatException e)
        {
            // A non-numeric segment also returns null.
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LinkDlgEventHandler.convertIPStringToLong", "strIP is not int value.");
            return null;
        }

        //将strIP转换成对应的数字
        lIpValue = (lIpNum1 << 24) + (lIpNum2 << 16) + (lIpNum3 << 8) + lIpNum4;
        return Long.toString(lIpValue);
    }
    /**
     * 将协议类型翻译为规定数字
     * @param strKey
     * @return String
     */
    private String getProtocalValue(String strKey)
    {   
        // Maps combo positions 0 to 3 to fixed strings; any other index traces and returns null.
        int index = getComboBoxSlectedIndex(strKey);
        switch(index)
        {
        case 0:
        	return "6";
        case 1:
        	return "17" ;
        case 2:
        	return "132";
        case 3:
        	return "4294967295";
       default:
       	DebugTracer.trace(DebugTracer.EXCEPTION, "IUBPackageSpeedDlgEventHandler", 
            "getProtocalValue(String strKey)","can't get the protocal value!");       
        return null;
       }
    }
    /**
     * 为获取的DSCP值添加限制--DSCP是可选
     * @return
     * 
     */
    private String getDSCPValue()
    {
        // An empty DSCP is sent as "255"; otherwise the entered text is passed through unchanged.
        if(getValue("DSCP").equals(""))
        {
            return "255";
        }
        else
        {
            return getValue("DSCP");
        }
    }    
}
