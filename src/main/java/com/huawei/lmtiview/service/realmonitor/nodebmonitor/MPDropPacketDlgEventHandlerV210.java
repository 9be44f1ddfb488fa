/*
 * Links the SlotNo spinner, the SubBoardType combo box and the MPGroupNo spinner of a drop-packet
 * monitor dialog. On opening, an item listener is put on SubBoardType first. Then the sub-board is
 * chosen from SlotNo, and a change listener keeps it in step with later slot changes. Each
 * sub-board selection narrows MPGroupNo to the range listed for that board in strGrpNo_FlagSet and
 * sets back the spinner's earlier value. The sub-board index is also mapped to the value used for
 * the monitor, with the E1 cover board becoming 3.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MPDropPacketDlgEventHandlerV210 extends MPDropPacketDlgEventHandler 
{
	protected static final int SUBBOARDTYPE_BASEBOARD = 0;
	protected static final int SUBBOARDTYPE_E1COVERBOARD = 1;
	/**
	 * Each entry has the form "index:min~max". The listener looks for the entry that contains the
	 * selected index followed by a colon, so index 1 matches "1:0~3" and MPGroupNo gets the range
	 * 0 to 3.
	 */
	protected static final String[] strGrpNo_FlagSet = new String[] { String.valueOf(SUBBOARDTYPE_BASEBOARD) + ":0~1",
			String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + ":0~3" };

	public MPDropPacketDlgEventHandlerV210(BuilderWorkable workable, MonitorParaInfo paraInfo) 
	{
		super(workable, paraInfo);
	}

	@Override
	public void dialogOpening()
	{
		// The sub-board is set after the item listener below is added, so this first selection
		// also sets the MPGroupNo range.
		setSpinnerMultiRange_MPGrptNo();
		setSlot_SubBoardTye();
	}
	
	/**
	 * 单板类型根据槽位号自动获取：槽位0-5：E1 cover板，槽位6-7：基板
	 */
	public void setSlot_SubBoardTye()
	{
		MultiRangeSpinner SlotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
		//首次打开界面就设置单板类型
		InitSubBoardType();
		
		ChangeListener Changed = new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				RelationSlotNoAndSubBoardType(); 
			}
		};
		SlotNoSpinner.addChangeListener(Changed);
	}
	
	protected void RelationSlotNoAndSubBoardType()
	{
		JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
		
		String strSlotNo = workable.getComponentValue("SlotNo");
		if(!strSlotNo.equals(""))
		{
			int iSlotNo = Integer.parseInt(strSlotNo);
			// Slots 0 to 5 select index 1, the E1 cover board, and slots 6 and 7 select index 0,
			// the base board. Any other slot number, or an empty SlotNo, leaves the current
			// selection unchanged.
			if (iSlotNo >= 0 && iSlotNo <= 5)
			{
				subBoardTypeComboBox.setSelectedIndex(1);
			}
			else if (iSlotNo >= 6 && iSlotNo <= 7)
			{
				subBoardTypeComboBox.setSelectedIndex(0);
			}
		}
		// The box is disabled on every call, so the sub-board can only follow SlotNo and can never
		// be picked by hand.
		subBoardTypeComboBox.setEnabled(false); 
	}
	
	/**
	 * 初始化单板类型的值
	 */
	private void InitSubBoardType() 
	{
		RelationSlotNoAndSubBoardType();
	}

	/**
	 * 跟随单板的联动，设置组号的范围
	 */
	public void setSpinnerMultiRange_MPGrptNo()
	{
		JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");

		ItemListener Changed = new ItemListener()
		{
			public void itemStateChanged(ItemEvent itemEvent)
			{
				MultiRangeSpinner MPGrpNoSpinner = (MultiRangeSpinner)workable.getComponent("MPGroupNo");
				String strOriginPortNo = "0";
				Object originPortNo= MPGrpNoSpinner.getValue();
				
				// If the spinner has no value yet, "0" is used as the value to set back after the
				// range changes.
				if (null != originPortNo)
				{
					strOriginPortNo = ((Long)originPortNo).toString();
				}
				
				int iSubBoardIndex = getComboBoxSlectedIndex("SubBoardType");
				String strcurFlagSet = String.valueOf(iSubBoardIndex) + ":";
				for(int i=0; i<strGrpNo_FlagSet.length; i++)
				{
					// The match is a substring search for "index:". Index 0 finds only "0:0~1",
					// which gives min 0 and max 1.
					if (strGrpNo_FlagSet[i].indexOf(strcurFlagSet) != -1)
					{
						int index = strGrpNo_FlagSet[i].indexOf(":");
						String strRange = strGrpNo_FlagSet[i]
								.substring(index+1, strGrpNo_FlagSet[i].length());
						String[] strMin_Max = strRange.split("~");
						setRange(MPGrpNoSpinner, Integer.parseInt(strMin_Max[0]), 
								Integer.parseInt(strMin_Max[1]), strOriginPortNo);
					}
				}
			}
		};
		subBoardTypeComboBox.addItemListener(Changed);
	}
	
	/**
	 * 根据单板不同，设置位号的范围
	 */
	private void setRange(MultiRangeSpinner component, int min, int max, String origin)
	{
		Collection portNoRanges = new ArrayList();
		portNoRanges.add(new Range(min, max));
		component.setRange(portNoRanges);
		// The value from before the range change is applied again, so a group number that is still
		// valid survives a sub-board switch.
		component.setValue(origin);
	}
	
	/**
	 * 按以下规则来处理单板类型值：E1 cover板取3，其余不变
	 */
	@Override
	protected int getsubBoardTypeValue(int isubBoardT)
	{
		// For example, index 1 returns 3, and index 0 passes through as 0.
		if(SUBBOARDTYPE_E1COVERBOARD == isubBoardT)
		{
			return 3;
		}
		return  isubBoardT;
	}
}
