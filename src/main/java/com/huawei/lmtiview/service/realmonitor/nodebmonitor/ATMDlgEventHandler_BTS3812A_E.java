/*
 * Same ATM dialog handling, but the slot number is not linked to the sub-board type. The range
 * table adds an E1 cover board at sub-board position 2 with three port types, and one extra port
 * type mapping applies to that board.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

public class ATMDlgEventHandler_BTS3812A_E extends ATMDlgEventHandler {

	public ATMDlgEventHandler_BTS3812A_E(BuilderWorkable workable,
			MonitorParaInfo paraInfo) {
		super(workable, paraInfo);
	}

	
	/**
	 * The E1 cover board rows use the position constant 2; the rows for positions 0 and 1 match
	 * the base table.
	 */
	private static final String[] strPortNO_FlagSet3812E =
		{  String.valueOf(0) + " " + String.valueOf(0) + ":0~3", 
    	   String.valueOf(0) + " " + String.valueOf(1) + ":0~7",
    	   String.valueOf(0) + " " + String.valueOf(2) + ":0~7",
    	   String.valueOf(0) + " " + String.valueOf(3) + ":0~7",
    	   String.valueOf(1) + " " + String.valueOf(0) + ":0~1",
    	   String.valueOf(1) + " " + String.valueOf(1) + ":0~62",
    	   String.valueOf(1) + " " + String.valueOf(2) + ":0~62",
    	   String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + " " + String.valueOf(0) + ":0~3",
    	   String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + " " + String.valueOf(1) + ":0~7",
    	   String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + " " + String.valueOf(2) + ":0~7" };
	
	@Override
    public void setSpinnerMultiRange_PortNo() {   
		super.setSpinnerMultiRange_PortNo();			
    }
	
	   
    /**
     * With sub-board value 2 and port position 2, this returns 6; every other pair is handed to
     * the base mapping.
     */
    @Override
    protected int getPortTypeValue(int isubBoardT, int iportT) {
    	
    	//当子板类型为自体E1板时，PortType值需要特殊处理
    	
    	if(SUBBOARDTYPE_E1COVERBOARD == isubBoardT )
    	{
    		if(PORTTYPE_FRAATM == iportT)
    			return 6;
    	}
    	

    	return super.getPortTypeValue(isubBoardT,iportT);
	}
    
    @Override
    public String[] getFlagSet()
	{
		 return strPortNO_FlagSet3812E;
	}

    
	@Override
	public void setSlot_SubBoardTye() {
		// 不关联槽位号与子板类型
	}
	
}
