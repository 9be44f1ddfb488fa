/*
 * Refills the sub-board type combo box based on the slot, and picks a port number spinner range
 * from slot, sub-board type and port type. Both methods override versions from
 * IPDropPacketDlgEventHandlerV211. They read current values through the inherited getValue and
 * look up controls through workable. Slots 0 to 2 and slot 3 are the only slots handled; any other
 * slot is traced as an error and leaves the controls as they were. When the current port number
 * falls outside the range just set, the spinner is reset to 0.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;

public class IPDropPacketDlgEventHandler_1U extends
		IPDropPacketDlgEventHandlerV211 {

	public IPDropPacketDlgEventHandler_1U(BuilderWorkable _workable,
			MonitorParaInfo _info) {
		super(_workable, _info);

	}

	@Override
	public void spinnerCheckAndSet_SlotNo() {
		JComboBox subBoardTypeItems = (JComboBox) workable
				.getComponent("SubBoardType");
		String slotNo = getValue("SlotNo");

		// An empty or missing slot leaves the combo box as it is; a slot string that is not a
		// number makes Integer.parseInt throw out of the method.
		if ((slotNo == null) || slotNo.equals("")) {
			return;
		} else {
			int iSlotNo = Integer.parseInt(slotNo.toString());
			// slots 0-2 carry cover boards, slot 3 carries the base board
			if (iSlotNo >= 0
					&& iSlotNo <= 2) {
				// Clearing before adding replaces the list, so switching slots never leaves items
				// from the previous slot's list behind.
				subBoardTypeItems.removeAllItems();
				subBoardTypeItems.addItem(_objE1COVERBOARD);
				subBoardTypeItems.addItem(_objETHCOVERBOARD);

			} else if (3 == iSlotNo) {
				subBoardTypeItems.removeAllItems();
				subBoardTypeItems.addItem(_objBASEBOARD);
			} else {
				DebugTracer
						.traceError("Slot No is not the same as configuration file for V210!");
				return;
			}
		}

	}

	@Override
	public void spinnerCheckAndSet_PortNo() {
		MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable
				.getComponent("PortNo");
		if (portNoSpinner == null) {
			DebugTracer.trace("Invalide port type in spinnerCheckAndSet_PortNo()!");
			return;
		}
		String slotNo = getValue("SlotNo");
		String strSubBoardType = getValue("SubBoardType");
		String strPortType = getValue("PortType");
		String strPortNo = getValue("PortNo");
		int intPortNo;
		// An empty port field becomes -1, which lies below every range, so the spinner is forced
		// back to 0 once a range is applied.
		if ((strPortNo != null) && !strPortNo.equals("")) {
			intPortNo = ((new Integer(strPortNo)).intValue());
		} else {
			intPortNo = -1;
		}

		// A fresh collection holding a single range is built per call; only the branch that
		// matches the selections passes it to the spinner.
		Collection portNoRanges = new ArrayList();

		// All three selections must be present; until then the spinner keeps whatever range it
		// already had.
		if (null == slotNo || slotNo.equals("") || null == strSubBoardType
				|| strSubBoardType.equals("") || null == strPortType
				|| strPortType.equals("")) {
			return;
		} else {
			int iSlotNo = Integer.parseInt(slotNo.toString());
			if (iSlotNo >= 0
					&& iSlotNo <= 2) {
				// Each check accepts either the localized label or its English counterpart, so
				// both display languages lead to the same ranges.
				if (strSubBoardType.equals("E1扣板")
						|| strSubBoardType
								.equals("E1_COVERBOARD")) {
					if (strPortType.equals("点到点")
							|| strPortType.equals("PPP")) {
						// Example: slot 1, E1 cover board, PPP and port 20 give the range 0 to 15;
						// 20 is above 15, so the value becomes 0, while port 7 would be kept.
						portNoRanges.add(new Range(0L, 15L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 15 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else if (strPortType.equals("PPP复用")
							|| strPortType.equals("MLPPP")) {
						portNoRanges.add(new Range(0L, 3L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 3 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else {
						// A port type outside the listed pairs only traces an error; the spinner's
						// range and value stay as they were.
						DebugTracer
								.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");
					}

				} else if (strSubBoardType
						.equals("以太网扣板")
						|| strSubBoardType
								.equals("ETH_COVERBOARD")) {
					if (strPortType.equals("以太网")
							|| strPortType.equals("ETH")) {
						portNoRanges.add(new Range(0L, 3L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 3 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else if (strPortType.equals("ETHTRK")) {
						portNoRanges.add(new Range(0L, 1L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 1 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else {
						DebugTracer
								.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");
					}
				} else {
					DebugTracer
							.traceError("Invalidation Board type in spinnerCheckAndSet_PortNo()!");
				}

			} else if (3 == iSlotNo) {
				// Slot 3 accepts only the base board, whose ranges are 0 to 11 for PPP and 0 to 1
				// for MLPPP and Ethernet.
				if (strSubBoardType.equals("基板")
						|| strSubBoardType
								.equals("BASE_BOARD")) {
					if (strPortType.equals("点到点")
							|| strPortType.equals("PPP")) {
						portNoRanges.add(new Range(0L, 11L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 11 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else if (strPortType.equals("PPP复用")
							|| strPortType.equals("MLPPP")) {
						portNoRanges.add(new Range(0L, 1L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 1 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else if (strPortType.equals("以太网")
							|| strPortType.equals("ETH")) {
						portNoRanges.add(new Range(0L, 1L));
						portNoSpinner.setRange(portNoRanges);
						if (intPortNo > 1 || intPortNo < 0) {
							portNoSpinner.setValue(String.valueOf(0L));
						}
					} else {
						DebugTracer
								.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");
					}

				} else {
					DebugTracer
							.traceError("Invalidation Board type in spinnerCheckAndSet_PortNo()!");
				}

			} else {
				DebugTracer
						.traceError("Slot No is not the same as configuration file for V210!");
				return;
			}
		}

	}
}
