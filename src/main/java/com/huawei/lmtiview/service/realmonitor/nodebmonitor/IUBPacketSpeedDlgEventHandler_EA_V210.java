/*
 * Variant for a port-type combo that starts with PPP, MLPPP and ETH, with slots 0–7 deciding which
 * of these stay listed. It uses the parent's scheme of capturing the items and then rebuilding the
 * list, but with a different item order and slot table.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IUBPacketSpeedDlgEventHandler_EA_V210 extends IUBPacketSpeedDlgEventHandler_EA {

	public IUBPacketSpeedDlgEventHandler_EA_V210(BuilderWorkable workable, MonitorParaInfo paraInfo) {
		super(workable, paraInfo);
	}

	public void setSpinnerMultiRange_SlotNo() {
		JComboBox portTypeItems = (JComboBox) workable
				.getComponent("PortType");

	    // The positions differ from the parent's: here index 1 is MLPPP and index 2 is ETH.
	    _objPPP = portTypeItems.getItemAt(0);
		_objMLPPP = portTypeItems.getItemAt(1);
		_objETH = portTypeItems.getItemAt(2);

		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
				.getComponent("SlotNo");
		ChangeListener change = new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				spinnerCheckAndSet_SlotNo();
			}
		};
		slotNoSpinner.addChangeListener(change);
	}
	
	
	public void spinnerCheckAndSet_SlotNo() {
		JComboBox portTypeItems = (JComboBox) workable
				.getComponent("PortType");
		// The count is taken before the new items are appended, so the final loop removes only the
		// items present on entry.
		int iPortTypeCount = portTypeItems.getItemCount();	
		

		String slotNo = getValue("SlotNo");
		if (null == slotNo || slotNo.equals("")) {
			return;
		}
		
		int iSlotNo = Integer.parseInt(slotNo.toString());
		// Slots 0 to 5 list PPP and MLPPP; slots 6 and 7 also list ETH. Other slots are traced and
		// the list stays as it was.
		if (iSlotNo >= 0 && iSlotNo <= 5) {
			portTypeItems.addItem(_objPPP);
			portTypeItems.addItem(_objMLPPP);
		
		} else if (iSlotNo >= 6 && iSlotNo <= 7) {
			portTypeItems.addItem(_objPPP);
			portTypeItems.addItem(_objMLPPP);
			portTypeItems.addItem(_objETH);
		} else {
			DebugTracer.traceError("Slot No is not the same as configuration file for V210!");
			return;
		}
		

		// remove origin item
		while (iPortTypeCount-- > 0) {
			portTypeItems.removeItemAt(iPortTypeCount);
		}

	}

}
