/*
 * Variant of the packet-speed dialog handler for the 1U layout. Here the slot number decides which
 * sub-board types are offered, and the slot, sub-board and port type together set the port-number
 * range. spinnerCheckAndSet_SlotNo refills the sub-board combo from items held by the superclass.
 * spinnerCheckAndSet_PortNo replaces the parent's type-only range rule with a table keyed by all
 * three values, and matches port types by their label strings rather than through
 * getIndexFromPortType.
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

public class IUBPacketSpeedDlgEventHandler_1U extends IUBPacketSpeedDlgEventHandler_EA_V211 {

	public IUBPacketSpeedDlgEventHandler_1U(BuilderWorkable workable, MonitorParaInfo paraInfo) {
		super(workable, paraInfo);
	}

	/**
	 * Slots 0 to 2 offer the two cover-board items and slot 3 offers only the base-board item. The
	 * combo is emptied before it is refilled, so items from a previous slot do not remain. An
	 * empty slot field does nothing, and any other slot is traced with the combo left untouched.
	 */
	public void spinnerCheckAndSet_SlotNo() {
		JComboBox subBoardTypeItems = (JComboBox) workable
				.getComponent("SubBoardType");
		String slotNo = getValue("SlotNo");
		if (null == slotNo || slotNo.equals("")) {
			return;
		}
		int iSlotNo = Integer.parseInt(slotNo.toString());
		
		if (iSlotNo >= 0 && iSlotNo <= 2) {

			subBoardTypeItems.removeAllItems();
			subBoardTypeItems.addItem(_objE1COVERBOARD);
			subBoardTypeItems.addItem(_objETHCOVERBOARD);
		
		} else if (3 == iSlotNo) {
		
			subBoardTypeItems.removeAllItems();
			subBoardTypeItems.addItem(_objBASEBOARD);
		
		} else {
			
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
					"IUBPacketSpeedDlgEventHandler_1U", 
					"Slot No is not the same as configuration file for 1U!",
					"slotNo is "+slotNo);
			
			return;
		}

	}

	/**
	 * Ranges by slot and sub-board: slots 0–2 with the E1 cover board give PPP 0–15 and MLPPP 0–3,
	 * and with the Ethernet cover board give ETH 0–3 and ETHTRK 0–1. Slot 3 with the base board
	 * gives PPP 0–11, MLPPP 0–1 and ETH 0–1. Values outside the range are reset to 0; combinations
	 * that match nothing only trace an error.
	 */
	public void spinnerCheckAndSet_PortNo() {
		MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable
				.getComponent("PortNo");
		if (null == portNoSpinner) {
			DebugTracer.trace("Invalide port type in spinnerCheckAndSet_PortNo()!");
			return;
		}
		
		String slotNo = getValue("SlotNo");
		String strSubBoardType = getValue("SubBoardType");
		
		String strPortType = getValue("PortType");

		String strPortNo = getValue("PortNo");
		int intPortNo = -1;
		// An empty port number becomes "-1", so parsing succeeds and any range found later resets
		// the spinner to 0.
		if (strPortNo == null || strPortNo.equals("")) {
			strPortNo = "-1";
		}

		intPortNo = new Integer(strPortNo).intValue();
		Collection<Range> portNoRanges = new ArrayList<Range>();
		
		// If the slot, sub-board or port type is still empty, the choices needed to pick a range
		// are incomplete, so the spinner is left alone.
		if (null == slotNo || slotNo.equals("")
				|| null == strSubBoardType
				|| strSubBoardType.equals("")
				|| null == strPortType 
				|| strPortType.equals("")) {
			return;
		}
		
		
		int iSlotNo = Integer.parseInt(slotNo.toString());
		if (iSlotNo >= 0 && iSlotNo <= 2) {
			if ( strSubBoardType.equals("E1扣板")||strSubBoardType.equals("E1_COVERBOARD"))
			{
				if(strPortType.equals("点到点") || strPortType.equals("PPP"))
				{
					portNoRanges.add(new Range(0, 15));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 15 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
					}
				}
				else if(strPortType.equals("PPP复用") || strPortType.equals("MLPPP"))
				{
					portNoRanges.add(new Range(0, 3));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 3 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
					}
				}
				else
				{
					DebugTracer.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");
				}
			}
			else if( strSubBoardType.equals("以太网扣板")||strSubBoardType.equals("ETH_COVERBOARD"))
			{
				if(strPortType.equals("以太网") || strPortType.equals("ETH"))
				{
					portNoRanges.add(new Range(0, 3));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 3 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
					}
				}
				else if(strPortType.equals("ETHTRK"))
				{
					portNoRanges.add(new Range(0, 1));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 1 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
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
			
		} else if (3 == iSlotNo) {
			if ( (strSubBoardType.equals("基板")||strSubBoardType.equals("BASE_BOARD")))
			{
				if (strPortType.equals("点到点")||strPortType.equals("PPP"))
				{
					// Example: slot 3 with the base board and PPP at port 13 gives the range 0–11,
					// so 13 is reset to 0.
					portNoRanges.add(new Range(0, 11));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 11 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
					}
				}
				else if(strPortType.equals("PPP复用") || strPortType.equals("MLPPP"))
				{
					portNoRanges.add(new Range(0, 1));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 1 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
					}
				}
				else if(strPortType.equals("以太网") || strPortType.equals("ETH"))
				{
					portNoRanges.add(new Range(0, 1));
					portNoSpinner.setRange(portNoRanges);

					if (intPortNo > 1 || intPortNo < 0)
					{
						portNoSpinner.setValue(String.valueOf(0));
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
			
		} else {
			DebugTracer.traceError("Slot No is not the same as configuration file for V210!");
			return;
		}

		
	}
	
	

}
