/*
 * Adapts the ATM dialog handler to a board where slots 0 to 5 carry the channelled sub-board and
 * slots 6 and 7 the base board. The port type list is never rebuilt, so all four port types stay
 * offered. A separate range table covers every sub-board and port type pair, and the channelled
 * board is sent as code 3.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;

public class ATMDlgEventHandlerV210 extends ATMDlgEventHandler {

	/**
	 * Sub-board 1 has four rows here, because its port type list keeps all four items.
	 */
	private static final String[] strPortNO_FlagSet210 =
		{  String.valueOf(0) + " " + String.valueOf(0) + ":0~1", 
    	   String.valueOf(0) + " " + String.valueOf(1) + ":0~3",
    	   String.valueOf(0) + " " + String.valueOf(2) + ":0~3",
    	   String.valueOf(0) + " " + String.valueOf(3) + ":0~3",
    	   String.valueOf(1) + " " + String.valueOf(0) + ":0~3",
    	   String.valueOf(1) + " " + String.valueOf(1) + ":0~7",
    	   String.valueOf(1) + " " + String.valueOf(2) + ":0~7",
    	   String.valueOf(1) + " " + String.valueOf(3) + ":0~7" };
	
    public ATMDlgEventHandlerV210(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
    	super(workable,paraInfo);
    }

	// 不根据子板类型调整PortType
	protected void setSubBoard_PortType() {
		
	}
    
    /**
     * The channelled board (1) is sent as 3. getPortTypeValue then sees 3 and maps positions 2 and
     * 3 to 5 and 6.
     */
    @Override
    protected int getsubBoardTypeValue(int isubBoardT) {
    	
    	//当子板类型为通道化子板时，需要特殊处理
    	
    	if(SUBBOARDTYPE_CHANNELLEDCOVERBOARD == isubBoardT )
    	{
    		return 3;
    	}
		return isubBoardT;
	}
    
    public String[] getFlagSet()
	{
		 return strPortNO_FlagSet210;
	}
    
    /**
     * An empty slot value is skipped so parseInt never sees an empty string. A slot outside 0 to 7
     * leaves the selection, yet the combo box is still disabled.
     */
    protected void RelationSlotNoAndSubBoardType()
    {    	
    	// 槽位号0～5 子板类型 通道化ALS板   槽位号6～7   基板  
		String strSlotNo;
	    JComboBox SubBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
               
        strSlotNo = workable.getComponentValue("SlotNo");
        if(!strSlotNo.equals(""))
        {
        	int iSlotNo = Integer.parseInt(strSlotNo);
	        if(iSlotNo >= 0 && iSlotNo<=5)
	        {
	        	SubBoardTypeComboBox.setSelectedIndex(1);
	        }
	        else if(iSlotNo == 6 || iSlotNo==7)
	        {
	        	SubBoardTypeComboBox.setSelectedIndex(0);        	
	        	
	        }
        }
        
        SubBoardTypeComboBox.setEnabled(false);
    }
}
