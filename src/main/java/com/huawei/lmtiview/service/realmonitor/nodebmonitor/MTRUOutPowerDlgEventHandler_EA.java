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
public class MTRUOutPowerDlgEventHandler_EA extends MTRUOutPowerDlgEventHandler {
	/** The slot range the dialog opened with, given back to frames that do not narrow it. */
	private Range slotNoRange;

	public MTRUOutPowerDlgEventHandler_EA(BuilderWorkable workable, MonitorParaInfo paraInfo) 
	{
		super(workable, paraInfo);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public void dialogOpening()
	{
		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
				.getComponent("SlotNo");
		slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
		// dialogOpening uses the _3812e pair: register the frame listener, then apply the rule
		// once for the opening value.
		setSpinnerMultiRange_3812e();
		spinnerMultiCheckAndSetRange_3812e();
	}
	/**
	 * 如果 FrameNo为2,SlotNo为 0 到5；FrameNo为20到254时 SlotNo为0(3812E)
	 */
	public void setSpinnerMultiRange_3812e() {
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");

		ChangeListener change = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				spinnerMultiCheckAndSetRange_3812e();
			}
		};
		frameNoSpinner.addChangeListener(change);
	}

	/**
	 * 根据第一级所输入的机框号，联动设置第二级槽位号
	 * 
	 */
	private void spinnerMultiCheckAndSetRange_3812e() {
		// Here frame 2, not 4, opens slots 0–5, keeping a value inside that span and otherwise
		// setting 0. Frames 20–254 allow only slot 0 and force it. Any other frame gets back the
		// SlotNo range the dialog opened with, and a null frame does nothing.
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		Object frameNoValue = frameNoSpinner.getValue();

		if (null == frameNoValue) {
			return;
		}

		int iFrameNo = ((Long) frameNoValue).intValue();
		String strSlotNo = getValue("SlotNo");
		if ((strSlotNo == null) || (strSlotNo.equals(""))) {
			// -1 stands for an empty slot and fails the 0–5 check, so it becomes 0.
			strSlotNo = "-1";
		}
		// Non-numeric slot text throws NumberFormatException here.
		int intSlotNo = new Integer(strSlotNo).intValue();

		if (iFrameNo == 0x02) {
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			// SlotNo
			slotRanges.add(new Range(0L, 5L));
			slotNoSpinner.setRange(slotRanges);
			// Default
			if (intSlotNo > 5 || intSlotNo < 0) {
				slotNoSpinner.setValue(String.valueOf(0L));
			}

		} else if ((iFrameNo >= 20) && (iFrameNo <= 254)) { // 20~254
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");

			Collection slotRanges = new ArrayList();
			slotRanges.add(new Range(0L, 0L));
			slotNoSpinner.setRange(slotRanges);
			slotNoSpinner.setValue("0");
		} else {
			MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
					.getComponent("SlotNo");
			Collection slotRanges = new ArrayList();
			slotRanges.add(slotNoRange);
			slotNoSpinner.setRange(slotRanges);
		}
	}
}
