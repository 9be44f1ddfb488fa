/*
 * Keeps three linked spinners (rack, frame and slot) consistent in an RTWP monitor dialog and
 * turns their values into task parameters. On opening, the frame range is fitted to the current
 * rack and the slot range to the current frame. Change listeners then repeat these checks: a rack
 * change re-runs the frame check and a frame change re-runs the slot check. The two create methods
 * read RackNo, FrameNo, SlotNo, ReportPeriod and Pn straight from the components.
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

public class RTWPDlgEventHandler_SRAN extends NodeBMonitorDlgEventHandler
{

	public RTWPDlgEventHandler_SRAN(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}

	/**
	 * The checks run before the listeners are attached, so the starting values are fitted once
	 * without waiting for a change event.
	 */
	public void dialogOpening()
	{
		checkFrameNoRange();
		checkSlotNoSpinner();
		setFrameNoRange();
		setSlotNoRange();
	}

	public void setFrameNoRange()
	{
		final MultiRangeSpinner rackNoSpinner=(MultiRangeSpinner) workable.getComponent("RackNo");
		ChangeListener rackNoListener=new ChangeListener()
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
		final MultiRangeSpinner frameNoSpinner=(MultiRangeSpinner) workable.getComponent("FrameNo");
		ChangeListener frameNoListener=new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				checkSlotNoSpinner();
			}
		};
		frameNoSpinner.addChangeListener(frameNoListener);
	}

	/**
	 * Rack 0 allows frames 4–5 and 60–254, and racks 1–30 allow only 4–5. An empty rack, or any
	 * other rack number, leaves the frame range as it is. A frame outside the allowed ranges is
	 * reset to 4, and an empty frame counts as -1, so it is reset too. For example, rack 0 with
	 * frame 100 keeps 100, while rack 3 with frame 100 becomes 4. Text that is not a number makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void checkFrameNoRange()
	{
		String strRackNo=getValue("RackNo");
		MultiRangeSpinner frameNoSpinner=(MultiRangeSpinner) workable.getComponent("FrameNo");
		String strFrameNo=getValue("FrameNo");
		int frameNo=-1;
		if (null != strFrameNo && !strFrameNo.equals(""))
		{
			frameNo=Integer.parseInt(strFrameNo);
		}
		ArrayList ranges=new ArrayList();
		if (null != strRackNo && !strRackNo.equals(""))
		{
			int rackNo=Integer.parseInt(strRackNo);
			if (0 == rackNo)
			{
				ranges.add(new Range(4, 5));
				ranges.add(new Range(60, 254));
				frameNoSpinner.setRange(ranges);
				// The nested tests reset the frame only when it lies outside both the 4–5 and the
				// 60–254 ranges.
				if (frameNo < 4 || frameNo > 5)
				{
					if ((frameNo < 60 || frameNo > 254))
					{
						frameNoSpinner.setValue(4);
					}
				}
			}
			else if (rackNo >= 1 && rackNo <= 30)
			{
				ranges.add(new Range(4, 5));
				frameNoSpinner.setRange(ranges);
				if (frameNo < 4 || frameNo > 5)
				{
					frameNoSpinner.setValue(4);
				}
			}
		}

	}

	/**
	 * Frames 4–5 allow slots 0–5: an in-range slot is kept and anything else, including an empty
	 * slot (-1), becomes 0. Frames 60–254 allow only slot 0, which is set on every call. Any other
	 * frame leaves the slot spinner untouched. For example, frame 5 with slot 3 keeps 3, while
	 * frame 100 with slot 3 becomes 0.
	 */
	public void checkSlotNoSpinner()
	{
		String strFrameNo=getValue("FrameNo");
		MultiRangeSpinner slotNoSpinner=(MultiRangeSpinner) workable.getComponent("SlotNo");
		String strSlotNo=getValue("SlotNo");
		int slotNo=-1;
		if (null != strSlotNo && !strSlotNo.equals(""))
		{
			slotNo=Integer.parseInt(strSlotNo);
		}
		ArrayList ranges=new ArrayList();
		if (null != strFrameNo && !strFrameNo.equals(""))
		{
			int frameNo=Integer.parseInt(strFrameNo);
			if (frameNo >= 4 && frameNo <= 5)
			{
				ranges.add(new Range(0, 5));
				slotNoSpinner.setRange(ranges);
				if (slotNo < 0 || slotNo > 5)
				{
					slotNoSpinner.setValue(0);
				}
			}
			else if (frameNo >= 60 && frameNo <= 254)
			{
				ranges.add(new Range(0, 0));
				slotNoSpinner.setRange(ranges);
				slotNoSpinner.setValue(0);
			}
		}

	}

	/**
	 * TYPE is the V15 RTWP code (108), followed by five values read from the components. Unlike
	 * the V13 handlers, the rack here comes from the spinner instead of being fixed at "0".
	 */
	@Override
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		Monitor_Table_Row[] retMonitor_Table_Row=new Monitor_Table_Row[1];
		Key_Value_Pair[] taskInfoPair=new Key_Value_Pair[6];

		Key_Value_Pair monitorType=new Key_Value_Pair("TYPE", NodeBMonitorType.NODEB_RTWPV15);

		String strRackNo=workable.getComponentValue("RackNo");
		Key_Value_Pair rackNo=new Key_Value_Pair("RACKNO", strRackNo);

		String strFrameNo=workable.getComponentValue("FrameNo");
		Key_Value_Pair frameNo=new Key_Value_Pair("FRAMENO", strFrameNo);

		String strSlotNo=workable.getComponentValue("SlotNo");
		Key_Value_Pair slotNo=new Key_Value_Pair("SLOTNO", strSlotNo);

		String strRptPeriod=workable.getComponentValue("ReportPeriod");
		Key_Value_Pair rptPeriod=new Key_Value_Pair("RPTPERIOD", strRptPeriod);

		String strPn=workable.getComponentValue("Pn");
		Key_Value_Pair Pn=new Key_Value_Pair("PN", strPn);

		taskInfoPair[0]=monitorType;
		taskInfoPair[1]=rackNo;
		taskInfoPair[2]=frameNo;
		taskInfoPair[3]=slotNo;
		taskInfoPair[4]=rptPeriod;
		taskInfoPair[5]=Pn;
		retMonitor_Table_Row[0]=new Monitor_Table_Row("0", taskInfoPair);
		return retMonitor_Table_Row;
	}

	/**
	 * Keys match the component names used by the checks above.
	 */
	@Override
	public HashMap createMonitorParaHashMap()
	{
		HashMap ret=new HashMap();

		String strRackNo=workable.getComponentValue("RackNo");
		ret.put("RackNo", strRackNo);

		String strFrameNo=workable.getComponentValue("FrameNo");
		ret.put("FrameNo", strFrameNo);

		String strSlotNo=workable.getComponentValue("SlotNo");
		ret.put("SlotNo", strSlotNo);

		String strRptPeriod=workable.getComponentValue("ReportPeriod");
		ret.put("ReportPeriod", strRptPeriod);

		String strPn=workable.getComponentValue("Pn");
		ret.put("Pn", strPn);

		return ret;
	}
}
