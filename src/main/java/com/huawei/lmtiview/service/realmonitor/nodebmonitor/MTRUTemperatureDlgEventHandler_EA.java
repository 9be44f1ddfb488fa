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
public class MTRUTemperatureDlgEventHandler_EA extends
		MTRUTemperatureDlgEventHandler
{
	/** The slot range the dialog opened with, given back to frames that do not narrow it. */
	private Range slotNoRange;

	public MTRUTemperatureDlgEventHandler_EA(BuilderWorkable workable,
			MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * Attaches the FrameNo listener, then runs the check once so the opening frame value already
	 * limits SlotNo.
	 */
	public void dialogOpening()
	{
		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
				.getComponent("SlotNo");
		slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
		setSpinnerMultiRange_3812e();
		spinnerMultiCheckAndSetRange_3812e();
	}

	public void setSpinnerMultiRange_3812e()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		ChangeListener change = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				spinnerMultiCheckAndSetRange_3812e();
			}
		};
		frameNoSpinner.addChangeListener(change);
	}

	/**
	 * Frame 2 allows slots 0–5, and frames 20–254 allow only slot 0. Any other frame gets back the
	 * SlotNo range the dialog opened with, and a null FrameNo value returns without changes.
	 */
	private void spinnerMultiCheckAndSetRange_3812e()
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
		int intSlotNo = -1;
		if (strSlotNo == null || strSlotNo.equals(""))
		{
			// no slot number entered, keep -1 so it is reset below
		}
		else
		{
			intSlotNo = new Integer(strSlotNo).intValue();
		}
		if (iFrameNo == 2)
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0, 5));
			slotNoSpinner.setRange(slotRanges);
			// An empty slot stays -1 and is reset to 0 along with values such as 6.
			if ((intSlotNo > 5) || (intSlotNo < 0))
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
			slotNoSpinner.setValue("0");
		}
		else
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(slotNoRange);
			slotNoSpinner.setRange(slotRanges);
		}
	}
}
