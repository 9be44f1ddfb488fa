/*
 * Drives a RackNo → FrameNo → SlotNo cascade in a temperature monitor dialog and builds the
 * monitor request from the resulting values. The rack chooses which frame ranges are allowed, the
 * frame chooses which slot ranges are allowed, and a value falling outside its new range is reset.
 * dialogOpening applies both checks once, frame before slot, and only afterwards registers the
 * listeners. createMonitorParaTableRow and createMonitorParaHashMap read the component values as
 * they stand.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * NodeB temperature monitor event handler
 */
public class MTRUTemperatureDlgEventHandler_SRAN_2U extends
		NodeBMonitorDlgEventHandler
{
	public MTRUTemperatureDlgEventHandler_SRAN_2U(BuilderWorkable workable,
			MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	public void dialogOpening()
	{
		// The frame check runs first because checkSlotNoSpinner reads the FrameNo text it may
		// reset. The listeners registered below are not attached yet, so the slot check is called
		// directly.
		checkFrameNoRange();
		checkSlotNoSpinner();
		setFrameNoRange();
		setSlotNoRange();
	}

	public void setFrameNoRange()
	{
		MultiRangeSpinner rackNoSpinner = (MultiRangeSpinner) workable
				.getComponent("RackNo");
		ChangeListener rackNoListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				checkFrameNoRange();
			}
		};
		rackNoSpinner.addChangeListener(rackNoListener);
	}

	public void setSlotNoRange()
	{
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		ChangeListener frameNoListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				checkSlotNoSpinner();
			}
		};
		frameNoSpinner.addChangeListener(frameNoListener);
	}

	public void checkFrameNoRange()
	{
		String strRackNo = getValue("RackNo");
		MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable
				.getComponent("FrameNo");
		// -1 stands for an empty FrameNo and fits no frame range, so it is reset whenever the rack
		// is 0–30.
		int frameNo = -1;
		String strFrameNo = getValue("FrameNo");
		if (null != strFrameNo && !strFrameNo.equals(""))
		{
			frameNo = Integer.parseInt(strFrameNo);
		}
		ArrayList ranges = new ArrayList();
		// An empty RackNo, or a rack outside 0–30, leaves FrameNo alone. Non-numeric text throws
		// NumberFormatException.
		if ((null != strRackNo) && (!strRackNo.equals("")))
		{
			int rackNo = Integer.parseInt(strRackNo);
			if (0 == rackNo)
			{
				ranges.add(new Range(0, 0));
				ranges.add(new Range(4, 5));
				ranges.add(new Range(60, 254));
				frameNoSpinner.setRange(ranges);
				// Example: rack 0 with frame 10 is not 0, is above 5 and is below 60, so the frame
				// becomes 0, while frame 4 stays.
				if ((0 != frameNo)
						&& ((frameNo < 4) || (frameNo > 5))
						&& ((frameNo < 60) || (frameNo > 254)))
				{
					frameNoSpinner.setValue(0);
				}
			}
			else if ((rackNo >= 1) && (rackNo <= 30))
			{
				ranges.add(new Range(4, 5));
				frameNoSpinner.setRange(ranges);
				// Example: rack 30 with frame 60 is above 5, so the frame becomes 4.
				if ((frameNo < 4) || (frameNo > 5))
				{
					frameNoSpinner.setValue(4);
				}
			}
		}
	}

	public void checkSlotNoSpinner()
	{
		String strFrameNo = getValue("FrameNo");
		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable
				.getComponent("SlotNo");
		int slotNo = -1;
		String strSlotNo = getValue("SlotNo");
		if (null != strSlotNo && !strSlotNo.equals(""))
		{
			slotNo = Integer.parseInt(strSlotNo);
		}
		ArrayList ranges = new ArrayList();
		// Frame 0 allows slots 0–7, frames 4–5 allow 0–5, and frames 60–254 allow only slot 0. An
		// empty frame or any other frame leaves SlotNo unchanged, and an empty slot (-1) is reset
		// to 0 in the first two cases.
		if ((null != strFrameNo) && (!strFrameNo.equals("")))
		{
			int frameNo = Integer.parseInt(strFrameNo);
			if (0 == frameNo)
			{
				ranges.add(new Range(0, 7));
				slotNoSpinner.setRange(ranges);
				// Example: frame 0 with slot 8 gives 8 > 7, so the slot becomes 0.
				if ((slotNo < 0) || (slotNo > 7))
				{
					slotNoSpinner.setValue(0);
				}
			}
			else if ((frameNo >= 4) && (frameNo <= 5))
			{
				ranges.add(new Range(0, 5));
				slotNoSpinner.setRange(ranges);
				if ((slotNo < 0) || (slotNo > 5))
				{
					slotNoSpinner.setValue(0);
				}
			}
			else if ((frameNo >= 60) && (frameNo <= 254))
			{
				ranges.add(new Range(0, 0));
				slotNoSpinner.setRange(ranges);
				slotNoSpinner.setValue(0);
			}
		}
	}

	/**
	 * Get monitor parameter table row.
	 * 
	 * @return Monitor table row.
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		// A single row with id "0" holds six pairs: the fixed TYPE "106" and RPTMODE "0", plus the
		// rack, frame, slot and report interval taken from the dialog.
		Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];

		// Set task property value
		Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];

		// Monitor type
		taskInfoPair[0] = new Key_Value_Pair("TYPE", "106");

		// Rack No.
		String strRackNo = workable.getComponentValue("RackNo");
		taskInfoPair[1] = new Key_Value_Pair("RACKNO", strRackNo);

		// Frame No.
		String strFrameNo = workable.getComponentValue("FrameNo");
		taskInfoPair[2] = new Key_Value_Pair("FRAMENO", strFrameNo);

		// Slot No.
		String strSlotNo = workable.getComponentValue("SlotNo");
		taskInfoPair[3] = new Key_Value_Pair("SLOTNO", strSlotNo);

		// Report mode
		taskInfoPair[4] = new Key_Value_Pair("RPTMODE", "0");

		// Report interval
		String strReportInterval = workable.getComponentValue("ReportInterval");
		taskInfoPair[5] = new Key_Value_Pair("RPTINTERVAL", strReportInterval);

		tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
		return tableRows;
	}

	/**
	 * Set monitor parameter Hashmap and return it.
	 * 
	 * @return HashMap contains monitor parameters.
	 */
	public HashMap createMonitorParaHashMap()
	{
		// Holds only the three location values, keyed by component name. The report interval is
		// not included.
		HashMap dataMap = new HashMap();

		// Rack No.
		String strRackNo = workable.getComponentValue("RackNo");
		dataMap.put("RackNo", strRackNo);

		// Frame No.
		String strFrameNo = workable.getComponentValue("FrameNo");
		dataMap.put("FrameNo", strFrameNo);

		// Slot No.
		String strSlotNo = workable.getComponentValue("SlotNo");
		dataMap.put("SlotNo", strSlotNo);

		return dataMap;
	}
}
