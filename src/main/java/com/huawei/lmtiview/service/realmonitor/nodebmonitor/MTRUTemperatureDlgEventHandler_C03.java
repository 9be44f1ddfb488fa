/*
 * Ties the SlotNo spinner of a temperature monitor dialog to the FrameNo value. dialogOpening
 * first registers a FrameNo change listener and then calls setSpinnerMultiRange once, so both the
 * opening values and later edits are checked. Frames 0–1 allow slots 0–1, and frames 20–254 allow
 * only slot 0. Any other frame, or a null FrameNo value, leaves SlotNo as it is.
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
public class MTRUTemperatureDlgEventHandler_C03 extends MTRUTemperatureDlgEventHandler
{
	public MTRUTemperatureDlgEventHandler_C03(BuilderWorkable workable,
			MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	public void dialogOpening()
	{
		spinnerMultiRangeCheck();
		setSpinnerMultiRange();
	}

	public void setSpinnerMultiRange()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		Object frameNoValue = frameNoSpinner.getValue();
		if (null == frameNoValue)
		{
			return;
		}
		int iFrameNo = ((Long) frameNoValue).intValue();
		String strSlotNo = getValue("SlotNo");
		// -1 marks an empty SlotNo, so the frame 0–1 branch resets it to 0. Non-numeric text
		// throws NumberFormatException.
		int intSlotNo = -1;
		if (strSlotNo == null || strSlotNo.equals(""))
		{
			// no slot number entered, keep -1 so it is reset below
		}
		else
		{
			intSlotNo = new Integer(strSlotNo).intValue();
		}
		if ((iFrameNo >= 0) && (iFrameNo <= 1))
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0, 1));
			slotNoSpinner.setRange(slotRanges);
			// Example: frame 1 with slot 4 gives 4 > 1, so the slot becomes "0".
			if ((intSlotNo > 1) || (intSlotNo < 0))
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
			// Only one slot is valid here, so it is set unconditionally.
			slotNoSpinner.setValue("0");
		}
	}

	public void spinnerMultiRangeCheck()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		ChangeListener change = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				setSpinnerMultiRange();
			}
		};
		frameNoSpinner.addChangeListener(change);
	}
}
