/*
 * Keeps the SlotNo spinner of a temperature monitor dialog consistent with the chosen FrameNo. On
 * opening, dialogOpening registers a FrameNo change listener and then applies the rule once, so
 * the opening values are checked as well as every later edit. setAndCheckSpinnerMultiRange narrows
 * the SlotNo range for the frame and resets an out-of-range slot to 0. Frames other than 0, 4, 5
 * and 20–254 leave SlotNo untouched.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * NodeB temperature monitor event handler
 */
public class MTRUTemperatureDlgEventHandler_C02 extends MTRUTemperatureDlgEventHandler
{
	public MTRUTemperatureDlgEventHandler_C02(BuilderWorkable workable,
			MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	public void dialogOpening()
	{
		spinnerMultiRangeCheck();
		setAndCheckSpinnerMultiRange();
	}

	public void spinnerMultiRangeCheck()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		ChangeListener change = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				setAndCheckSpinnerMultiRange();
			}
		};
		frameNoSpinner.addChangeListener(change);
	}

	private void setAndCheckSpinnerMultiRange()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		Object frameNoValue = frameNoSpinner.getValue();
		if (null == frameNoValue)
		{
			return;
		}
		// FrameNo is cast to Long and narrowed to int. A null value returns above without changing
		// SlotNo.
		int iFrameNo = ((Long) frameNoValue).intValue();
		String strSlotNo = getValue("SlotNo");
		// -1 stands for an empty SlotNo and lies outside every range below, so frames 0, 4 and 5
		// reset it to 0. Non-numeric text makes the Integer constructor throw
		// NumberFormatException.
		int intSlotNo = -1;
		if (strSlotNo == null || strSlotNo.equals(""))
		{
			// no slot number entered, keep -1 so it is reset below
		}
		else
		{
			intSlotNo = new Integer(strSlotNo).intValue();
		}
		if (iFrameNo == 0)
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0, 7));
			slotNoSpinner.setRange(slotRanges);
			// Example: frame 0 with slot 9 gives 9 > 7, so the slot becomes "0", while slot 3
			// stays.
			if ((intSlotNo > 7) || (intSlotNo < 0))
			{
				slotNoSpinner.setValue(String.valueOf(0));
			}
		}
		else if ((iFrameNo >= 20) && (iFrameNo <= 254))
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0, 0));
			slotNoSpinner.setRange(slotRanges);
			// Only slot 0 is valid for frames 20–254, so it is set without checking the current
			// slot.
			slotNoSpinner.setValue("0");
		}
		else if ((iFrameNo == 4) || (iFrameNo == 5))
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0, 5));
			slotNoSpinner.setRange(slotRanges);
			if ((intSlotNo > 5) || (intSlotNo < 0))
			{
				slotNoSpinner.setValue(String.valueOf(0));
			}
		}
	}

}
