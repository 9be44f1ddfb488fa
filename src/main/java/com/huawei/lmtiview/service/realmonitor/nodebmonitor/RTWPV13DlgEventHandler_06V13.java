/*
 * Extends the V13 RTWP handler so that the slot spinner's allowed values follow the chosen frame.
 * dialogOpening first records the slot spinner's starting minimum and maximum in slotNoRange, then
 * attaches a frame listener. The listener restores that recorded range for frames without special
 * rules, so the range must be captured before the listener can fire. Building the parameters is
 * inherited unchanged.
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

public class RTWPV13DlgEventHandler_06V13 extends RTWPV13DlgEventHandler
{
	/** The slot range the dialog opened with, given back to frames that do not narrow it. */
	private Range slotNoRange;

	public RTWPV13DlgEventHandler_06V13(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}

	public void dialogOpening()
	{
		MultiRangeSpinner slotNoSpinner=(MultiRangeSpinner) workable.getComponent("SlotNo");
		slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
		setSpinnerMultiRange_3812();
	}

	/**
	 * The listener does not run when it is attached, so the slot range stays as built until the
	 * frame first changes.
	 */
	public void setSpinnerMultiRange_3812()
	{
		MultiRangeSpinner frameNoSpinner=(MultiRangeSpinner) workable.getComponent("FrameNo");
		ChangeListener change=new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{

				MultiRangeSpinner frameNoSpinner=(MultiRangeSpinner) e.getSource();
				Object frameNoValue=frameNoSpinner.getValue();
				if (null == frameNoValue)
				{
					return;
				}
				// The value is cast to Long, so the frame spinner is expected to hold Long values,
				// and a value of any other type throws ClassCastException here.
				int iFrameNo=Long.valueOf((Long) frameNoValue).intValue();
				// Frame 3 allows slots 2–3, 5–6 and 8–9, defaulting to 2. Frames 10–87 allow slots
				// 1 or 3, defaulting to 1. Any other frame gets back the slot range the dialog
				// opened with.
				if (iFrameNo == 3)
				{
					MultiRangeSpinner slotNoSpinner=(MultiRangeSpinner) workable.getComponent("SlotNo");
					Collection slotRanges=new ArrayList();
					slotRanges.add(new Range(2, 3));
					slotRanges.add(new Range(5, 6));
					slotRanges.add(new Range(8, 9));
					slotNoSpinner.setRange(slotRanges);
					slotNoSpinner.setValue("2");
				}
				else
				{
					if (iFrameNo >= 10 && iFrameNo <= 87)
					{
						MultiRangeSpinner slotNoSpinner=(MultiRangeSpinner) workable.getComponent("SlotNo");
						Collection ranges=new ArrayList();
						ranges.add(new Range(1, 1));
						ranges.add(new Range(3, 3));
						slotNoSpinner.setRange(ranges);
						slotNoSpinner.setValue("1");
					}
					else
					{
						MultiRangeSpinner slotNoSpinner=(MultiRangeSpinner) workable.getComponent("SlotNo");
						Collection ranges=new ArrayList();
						// Restores the range captured when the dialog opened. Unlike the two
						// branches above, this branch leaves the current slot value as it is.
						ranges.add(slotNoRange);
						slotNoSpinner.setRange(ranges);
					}
				}
			}
		};
		frameNoSpinner.addChangeListener(change);
	}
}
