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
 * 输出功率测量的帧号，槽位号输入框联动处理类
 */
public class MTRUOutPowerDlgEventHandler_BTS3836AV210C01 extends MTRUOutPowerDlgEventHandler
{
	/** The slot range the dialog opened with, given back to frames that do not narrow it. */
	private Range slotNoRange;

	public MTRUOutPowerDlgEventHandler_BTS3836AV210C01(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public void dialogOpening()
	{
		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
		slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
		// 如果 FrameNo为4,SlotNo为 0 到5；FrameNo为20到254时 SlotNo为0（BTS3836AV210C01）
		setSpinnerMultiRange();
		// This runs once after registering the listener, so the opening frame value constrains
		// SlotNo before any change event.
		spinnerMultiCheckAndSetRange();
	}

	/**
	 * 如果 FrameNo为4,SlotNo为 0 到5；FrameNo为20到254时 SlotNo为0（BTS3836AV210C01）
	 */
	@Override
	public void setSpinnerMultiRange()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");

		ChangeListener change = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				spinnerMultiCheckAndSetRange();
			}
		};
		frameNoSpinner.addChangeListener(change);
	}

	/**
	 * For frame 4, SlotNo gets range 0–5; a value outside it, or an empty one, becomes 0. For
	 * frames 20–254, the only slot is 0 and it is set. Other frames get back the range the dialog
	 * opened with and keep their value.
	 */
	private void spinnerMultiCheckAndSetRange()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
		Object frameNoValue = frameNoSpinner.getValue();

		if (null == frameNoValue)
		{
			return;
		}

		// The frame value must be a Long, or this cast throws.
		int iFrameNo = ((Long)frameNoValue).intValue();
		String strSlotNo = getValue("SlotNo");
		if (strSlotNo == null || strSlotNo.equals(""))
		{
			// -1 marks an empty slot so the range check below treats it as out of range.
			strSlotNo = "-1";
		}

		int intSlotNo = new Integer(strSlotNo).intValue();

		if (iFrameNo == 4)
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");

			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0L, 5L));
			slotNoSpinner.setRange(slotRanges);

			if (intSlotNo > 5 || intSlotNo < 0)
			{
				slotNoSpinner.setValue(String.valueOf(0L));
			}
		}
		else if ((iFrameNo >= 20) && (iFrameNo <= 254))
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");

			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0L, 0L));
			slotNoSpinner.setRange(slotRanges);
			slotNoSpinner.setValue("0");
		}
		else
		{
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(slotNoRange);
			slotNoSpinner.setRange(slotRanges);
		}
	}

}
