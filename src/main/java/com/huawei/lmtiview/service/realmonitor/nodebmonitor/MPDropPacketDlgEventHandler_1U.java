/*
 * Keeps the V210 behaviour but uses a different slot-to-board rule: slots 0 to 2 select the E1
 * cover board (index 1) and slot 3 selects the base board (index 0). The MPGroupNo range rule is
 * inherited unchanged.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;

public class MPDropPacketDlgEventHandler_1U extends MPDropPacketDlgEventHandlerV210
{

	public MPDropPacketDlgEventHandler_1U(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	@Override
	protected void RelationSlotNoAndSubBoardType()
	{
		JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
		
		String strSlotNo = workable.getComponentValue("SlotNo");
		if(!strSlotNo.equals(""))
		{
			int iSlotNo = Integer.parseInt(strSlotNo);
			if (iSlotNo >= 0 && iSlotNo <= 2)
			{
				subBoardTypeComboBox.setSelectedIndex(1);
			}
			else if (3 == iSlotNo)
			{
				subBoardTypeComboBox.setSelectedIndex(0);
			}
		}
		subBoardTypeComboBox.setEnabled(false); 
	}
}
