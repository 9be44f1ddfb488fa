/*
 * Drives the dialog that sets up an ATM monitoring task. When the dialog opens, listeners are
 * wired so that the slot number picks the sub-board type, the sub-board type picks which port
 * types are offered, and the sub-board and port type pair picks the allowed port number range. The
 * dialog's component values are then turned either into a map of raw text or into one monitor
 * table row of eleven key-value pairs. In that row, combo box positions are remapped to codes.
 * Subclasses change the behaviour by overriding the flag table, the slot link and the two code
 * mappings.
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

public class ATMDlgEventHandler extends NodeBMonitorDlgEventHandler {
	
	/**
	 * Positions in the DetectType combo box; only the port position is tested, to decide whether
	 * VPI and VCI are sent as zero.
	 */
	private static final int DetectType_PORT =0;  
    private static final int DetectType_PVC    =1; 
    /**
     * Sub-board and port type constants are positions in the dialog's combo boxes, not the codes
     * sent in the table row; getsubBoardTypeValue and getPortTypeValue turn positions into codes.
     */
    protected static final int SUBBOARDTYPE_BASEBOARD = 0; 
    protected static final int SUBBOARDTYPE_CHANNELLEDCOVERBOARD = 1;    
    protected static int SUBBOARDTYPE_E1COVERBOARD = 2; 
    protected static final int PORTTYPE_IMAGRP = 0;  
    protected static final int PORTTYPE_UNILNK =1;  
    protected static final int PORTTYPE_FRAATM =2;
    protected static final int PROTTYPE_IMALNK = 3;
      
    
	/**
	 * Each entry reads "sub-board position, space, port type position, colon, min~max" for the
	 * port number spinner. For example, sub-board 1 with port type 2 builds "1 2:", which matches
	 * "1 2:0~62" and gives a range of 0 to 62. Sub-board 1 has three rows because any non-base
	 * board is offered three port types.
	 */
	private static String[] strPortNO_FlagSet =
		{  String.valueOf(0) + " " + String.valueOf(0) + ":0~3", 
    	   String.valueOf(0) + " " + String.valueOf(1) + ":0~7",
    	   String.valueOf(0) + " " + String.valueOf(2) + ":0~7",
    	   String.valueOf(0) + " " + String.valueOf(3) + ":0~7",
    	   String.valueOf(1) + " " + String.valueOf(0) + ":0~1",
    	   String.valueOf(1) + " " + String.valueOf(1) + ":0~62",
    	   String.valueOf(1) + " " + String.valueOf(2) + ":0~62" };
	
    public ATMDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
    	super(workable,paraInfo);
    }
    

    /**
     * The slot link runs first and sets the sub-board type before the next two calls register
     * their sub-board listeners, so that first selection neither rebuilds the port types nor sets
     * a port number range.
     */
    @Override
    public void dialogOpening()
    {
        //根据slot选择subBroadType
    	setSlot_SubBoardTye();
    	
    	//根据SubBroadType选择PortType
    	setSubBoard_PortType();
    	
    	//根据SubBroadType和PortType选择PortNo的范围
    	setSpinnerMultiRange_PortNo();
    }
    
    /**
     * The slot link is applied once straight away, then again on every change of the slot spinner.
     */
    public void setSlot_SubBoardTye() {   
    	MultiRangeSpinner SlotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");   
    	InitSubBoardType();
    	
    	//根据槽位号,watch关联子板类型，能更改槽位号，并根据槽位号显示子板类型
    	ChangeListener Changed = new ChangeListener(){
    		 public void stateChanged( ChangeEvent changeEvent)    
		     {    		
    			 RelationSlotNoAndSubBoardType();
		     }
		  };
		  SlotNoSpinner.addChangeListener(Changed);
    }
    
    /**
     * Slot "0" picks the first sub-board type and slot "1" the second; any other slot leaves the
     * selection as it is. The combo box is disabled in every case, so the sub-board type can
     * follow only the slot.
     */
    protected void RelationSlotNoAndSubBoardType()
    {    	
    	// 槽位号0 子板类型 基板   槽位号1   通道化ALS板
		String strSlotNo;
	    JComboBox SubBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
        strSlotNo = workable.getComponentValue("SlotNo");
        if(strSlotNo.equalsIgnoreCase("0"))
        {
        	SubBoardTypeComboBox.setSelectedIndex(0);
        }
        else if(strSlotNo.equalsIgnoreCase("1"))
        {
        	SubBoardTypeComboBox.setSelectedIndex(1);        
        	
        }
        
        SubBoardTypeComboBox.setEnabled(false);
    }
    
    private void InitSubBoardType()
    {    	
    	// 槽位号0 子板类型 基板   槽位号1   通道化ALS板
		RelationSlotNoAndSubBoardType();
    }
    
    public void setSpinnerMultiRange_PortNo() {   
		JComboBox SubBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
		JComboBox PortTypeComboBox = (JComboBox)workable.getComponent("PortType");
		
		// One listener is shared by both combo boxes, so a change to either one recomputes the
		// port number range from the current pair.
		ItemListener Changed = new ItemListener(){		 
			 public void itemStateChanged(ItemEvent itemEvent)    
		     {	
		         MultiRangeSpinner PortNoSpinner = (MultiRangeSpinner)workable.getComponent("PortNo");
		         String strOriginPortNo = "0";
		         
		         //Get original PortNo.
		         Object originPortNo = PortNoSpinner.getValue();
		         // The spinner value is read as a Long; with no value, "0" is handed back after
		         // the range changes.
		         if(null != originPortNo)
		         {
		        	 strOriginPortNo = ((Long)originPortNo).toString();
		         }
		         
		    	 //设置一个合法范围
		    	 int iSubBoardIndex = getComboBoxSlectedIndex("SubBoardType");
		    	 int iPortTypeIndex = getComboBoxSlectedIndex("PortType");
		    	 String strcurFlagSet = String.valueOf(iSubBoardIndex) + " " + String.valueOf(iPortTypeIndex) + ":";	    	 
		    	 String[] strFlagSet = getFlagSet();
		    	   
		    	 for( int i = 0;i<strFlagSet.length; i++)
		    	 {
		    		 // Matches by substring on the "sub port:" prefix; the part after the colon is
		    		 // split on "~" into min and max.
		    		 if(strFlagSet[i].indexOf(strcurFlagSet)!=-1)
		    		 {
		    			 int index = strFlagSet[i].indexOf(":");
		    			 String strRange = strFlagSet[i].substring(index+1,strFlagSet[i].length());
		    			 String[] strMin_Max = strRange.split("~");
		    			 setRange(PortNoSpinner,Integer.parseInt(strMin_Max[0]),Integer.parseInt(strMin_Max[1]),strOriginPortNo);		    			 
		    		 }
		    	 }		    	 
		     }
		  };
		  PortTypeComboBox.addItemListener(Changed);
		  
		  SubBoardTypeComboBox.addItemListener(Changed);	    	

    }
    
    //SubBroadType关联PortType
    protected void setSubBoard_PortType()
    {
    	final JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
    	final JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");	   	
    	
    	// The four port type items are captured once here, because the removeAllItems call in the
    	// listener would otherwise lose them; the listener re-adds the same objects.
    	final Object _objIMAGRP=portTypeComboBox.getItemAt(0);
    	final Object _objUNILNK=portTypeComboBox.getItemAt(1);
    	final Object _objFRAATM=portTypeComboBox.getItemAt(2);
    	final Object _objIMALNK=portTypeComboBox.getItemAt(3);

    	ItemListener subBoardTypeChanged=new ItemListener(){

    		
    		public void itemStateChanged(ItemEvent itemEvent) {  
    	    	JComboBox portTypeComboBox_ = (JComboBox)workable.getComponent("PortType");   
    	    	// Removing and re-adding items can fire PortType item events, and those also reach
    	    	// the port number listener.
    	    	portTypeComboBox_.removeAllItems();
    	    	int iSubBoardIndex = getComboBoxSlectedIndex("SubBoardType");
    	    	if(SUBBOARDTYPE_BASEBOARD ==iSubBoardIndex)
				{
    	    		portTypeComboBox_.addItem(_objIMAGRP);
    	    		portTypeComboBox_.addItem(_objUNILNK);
    	    		portTypeComboBox_.addItem(_objFRAATM);
    	    		portTypeComboBox_.addItem(_objIMALNK);
				}
				else
				{
					// Any sub-board other than the base board drops the FRA ATM item, so position
					// 2 then holds the IMA link item; getPortTypeValue relies on this shift.
					portTypeComboBox_.addItem(_objIMAGRP);
    	    		portTypeComboBox_.addItem(_objUNILNK);
    	    		portTypeComboBox_.addItem(_objIMALNK);
				}	
    		}
    		
    	};
    	subBoardTypeComboBox.addItemListener(subBoardTypeChanged);
    }

    /**
     * Replaces the spinner's ranges with the single min to max range, then hands the earlier port
     * number back as text so that switching sub-board or port type tries to keep the user's entry.
     */
    private void setRange(MultiRangeSpinner component,int min,int max,String origin)
    {
    	 Collection<Range> portNoRanges = new ArrayList<Range>();
         portNoRanges.add(new Range(min,max));
         component.setRange(portNoRanges);
        
         component.setValue(origin);
    }
    
    /**
     * Keys and values are the components' displayed text, with no position-to-code mapping, unlike
     * the table row.
     */
    public  HashMap createMonitorParaHashMap()
    {
    	HashMap dataMap = new HashMap();
    	
    	String strRackNo = workable.getComponentValue("RackNo");
    	dataMap.put("RackNo", strRackNo);

    	String strFrameNo = workable.getComponentValue("FrameNo");
    	dataMap.put("FrameNo", strFrameNo);

    	String strSlotNo = workable.getComponentValue("SlotNo");
    	dataMap.put("SlotNo", strSlotNo);

    	String strSubBoardType = workable.getComponentValue("SubBoardType");
    	dataMap.put("SubBoardType", strSubBoardType);
    	
    	String strPortType = workable.getComponentValue("PortType");
    	dataMap.put("PortType", strPortType);

    	String strPortNo = workable.getComponentValue("PortNo");
    	dataMap.put("PortNo", strPortNo);

    	String strDetectType = workable.getComponentValue("DetectType");
    	dataMap.put("DetectType", strDetectType);

    	String strVPI = workable.getComponentValue("VPI");
    	dataMap.put("VPI", strVPI);

    	String strVCI = workable.getComponentValue("VCI");
    	dataMap.put("VCI", strVCI);

    	String strReportPeriod = workable.getComponentValue("ReportPeriod");
    	dataMap.put("ReportPeriod", strReportPeriod);
    	
    	return dataMap;
    }
    
    public  Monitor_Table_Row[] createMonitorParaTableRow()
    {        
        // One row holding eleven pairs, filled in a fixed order below.
        Monitor_Table_Row[] tableRows=new Monitor_Table_Row[1];  
    	Key_Value_Pair[] taskInfoPair=new Key_Value_Pair[11];
    	
        //Create a row of data
        // 类型 TYPE
    	Key_Value_Pair TYPE = new Key_Value_Pair("TYPE","118"); 
    	
    	String strRackNo = workable.getComponentValue("RackNo");
    	Key_Value_Pair RACKNO = new Key_Value_Pair("RACKNO","0");
    	
    	String strFrameNo = workable.getComponentValue("FrameNo");
    	Key_Value_Pair FRAMENO = new Key_Value_Pair("FRAMENO",strFrameNo);
    	
    	String strSlotNo = workable.getComponentValue("SlotNo");
    	Key_Value_Pair SLOTNO = new Key_Value_Pair("SLOTNO",strSlotNo ); 
    	
    	// Turns the sub-board position into the code that is sent.
    	int iSubBoarTypeIndex = getsubBoardTypeValue(getComboBoxSlectedIndex("SubBoardType"));
    	Key_Value_Pair SubBoardType = new Key_Value_Pair("SUBBOARDTYPE",Integer.toString(iSubBoarTypeIndex));
    	
    	JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");   
    	// The mapped sub-board code, not the combo position, is passed in. For example, E1 cover
    	// board position 2 becomes code 3 and so takes the else branch of getPortTypeValue.
    	int iPortTypeIndex = getPortTypeValue(iSubBoarTypeIndex,getComboBoxSlectedIndex("PortType"));
    	String strPortType = String.valueOf(iPortTypeIndex) ;    	
    	Key_Value_Pair PortType = new Key_Value_Pair("PORTTYPE",strPortType);
    	     	
    	String strPortNo = workable.getComponentValue("PortNo");
    	Key_Value_Pair PortNo = new Key_Value_Pair("PORTNO",strPortNo);
    	
    	Key_Value_Pair VPI=null;
    	Key_Value_Pair VCI =null;
    	int iDetectTypeIndex  = getComboBoxSlectedIndex("DetectType");    	
    	Key_Value_Pair DetectType =new Key_Value_Pair("DETECTTYPE",String.valueOf(iDetectTypeIndex));
    	// Port detection sends VPI and VCI as "0" whatever the fields hold; any other detect type
    	// reads both fields.
    	if(DetectType_PORT==iDetectTypeIndex )
    	{
    		VPI = new Key_Value_Pair("VPI","0");
    		VCI = new Key_Value_Pair("VCI","0");
    	}
    	else
    	{
    		String strVPI = workable.getComponentValue("VPI");
    	    VPI=new Key_Value_Pair("VPI",strVPI);
    	    String strVCI = workable.getComponentValue("VCI");
    	    VCI=new Key_Value_Pair("VCI",strVCI);
    	}

    	String strReportPeriod = workable.getComponentValue("ReportPeriod");
    	Key_Value_Pair ReportPeriod = new Key_Value_Pair("RPTPERIOD",strReportPeriod);
    	     
    	taskInfoPair[0] = TYPE;
    	taskInfoPair[1] = RACKNO;
    	taskInfoPair[2] = FRAMENO;
    	taskInfoPair[3] = SLOTNO;
    	taskInfoPair[4] = SubBoardType;
    	taskInfoPair[5] = PortType;
    	taskInfoPair[6] = PortNo;
    	taskInfoPair[7] = DetectType;
    	taskInfoPair[8] = VPI;
    	taskInfoPair[9] = VCI;
    	taskInfoPair[10] = ReportPeriod;
        
    	tableRows[0] = new Monitor_Table_Row("0",taskInfoPair);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IPDropPacketDlgEventHandler", "createMonitorParaTableRow",
                "Key       Value .");
      
        // The count of 11 matches the array size, and every slot is filled above.
        for (int i = 0; i < 11; i++)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Key = " + taskInfoPair[i].key_, "Value = " + taskInfoPair[i].value_,
                    ".");
        }
        
        return tableRows;
    }


    /**
     * Worked values: on the channelled board (1), position 2 becomes 6. On any other sub-board
     * value, position 2 becomes 5 and position 3 becomes 6. Positions 0 and 1 always pass through.
     */
    protected int getPortTypeValue(int isubBoardT, int iportT) {
    	
    	//PortType的值不按界面顺序，需要按子板类型特殊映射
    	
    	if(SUBBOARDTYPE_CHANNELLEDCOVERBOARD == isubBoardT )
    	{
    		if(PORTTYPE_FRAATM == iportT)
    			return 6;
    	}
    	else
    	{
    		if(PORTTYPE_FRAATM == iportT)
    			return 5;
    		else if(PROTTYPE_IMALNK ==iportT)
    			return 6;
    	}
		return iportT;
	}
    
    /**
     * E1 cover board position 2 becomes 3; other positions pass through unchanged.
     */
    protected int getsubBoardTypeValue(int isubBoardT) {
    	
    	//当子板类型为自体E1板时，需要特殊处理
    	
    	if(SUBBOARDTYPE_E1COVERBOARD == isubBoardT )
    	{
    		return 3;
    	}
		return isubBoardT;
	}
    
    /**
     * Read by the port number listener on every change, so overriding it swaps the whole range
     * table.
     */
    public String[] getFlagSet()
    {    
    	return strPortNO_FlagSet;
    }
}
