/*
 * Extends the packet-speed dialog so that the slot number limits which port types the combo box
 * lists. The combo's initial items are captured once, and each slot change rebuilds the list from
 * them. The parent's port-number handling then runs against the filtered list.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IUBPacketSpeedDlgEventHandler_EA extends IUBPacketSpeedDlgEventHandler {
	protected Object _objPPP;

	protected Object _objPPOE;

	protected Object _objMLPPP;

	protected Object _objETH;

	protected Object _objETHTRK;

	public IUBPacketSpeedDlgEventHandler_EA(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * Slot filtering runs before super.dialogOpening, so the first port-number check already sees
	 * the filtered port types.
	 */
	public void dialogOpening()
	{
		//Configure the "Port Type" option according to the "Slot No"
		setSpinnerMultiRange_SlotNo();
		spinnerCheckAndSet_SlotNo();
		
		super.dialogOpening();
	}


	/**
	 * Captures the first four combo items as PPP, PPPOE, MLPPP and ETH by position. It therefore
	 * depends on the combo's configured order and must run before any filtering changes that list.
	 */
	public void setSpinnerMultiRange_SlotNo()
	{
		JComboBox portTypeItems = (JComboBox) workable
				.getComponent("PortType");

	    _objPPP = portTypeItems.getItemAt(0);
		_objPPOE = portTypeItems.getItemAt(1);
		_objMLPPP = portTypeItems.getItemAt(2);
		_objETH = portTypeItems.getItemAt(3);

		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
				.getComponent("SlotNo");
		ChangeListener change = new ChangeListener() {

			public void stateChanged(ChangeEvent e)
			{
				spinnerCheckAndSet_SlotNo();

			}

		};
		slotNoSpinner.addChangeListener(change);
	}

	public void spinnerCheckAndSet_SlotNo()
	{
		JComboBox portTypeItems = (JComboBox) workable
				.getComponent("PortType");
		// The count is taken before new items are appended after the old ones, so counting down
		// from it removes indexes count-1 to 0, which are only the original items. Example: 4 old
		// items plus 2 added make 6; indexes 3, 2, 1 and 0 are removed and the 2 new items remain.
		int iPortTypeCount = portTypeItems.getItemCount();
		String slotNo = getValue("SlotNo");
		if (null == slotNo || slotNo.equals(""))
		{
			return;
		}
		int iSlotNo = Integer.parseInt(slotNo.toString());
		// Slots 12 and 13 list all four types; slots 14 and 15 list only PPPOE and ETH.
		if (iSlotNo == 12 || iSlotNo == 13)
		{
			portTypeItems.addItem(_objPPP);
			portTypeItems.addItem(_objPPOE);
			portTypeItems.addItem(_objMLPPP);
			portTypeItems.addItem(_objETH);
		}
		else if ((iSlotNo == 14 || iSlotNo == 15))
		{
			portTypeItems.addItem(_objPPOE);
			portTypeItems.addItem(_objETH);
		}
		else
		{
			// Slots outside 12–15 return before the removal loop, so the list stays unchanged.
			DebugTracer
					.traceError("Slot No is not the same as configuration file for V110!");
			return;
		}

		// remove origin item
		while (iPortTypeCount-- > 0)
		{
			portTypeItems.removeItemAt(iPortTypeCount);
		}

	}
}
