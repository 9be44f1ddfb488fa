/*
 * Links the controls of a monitor dialog so that the slot number fixes the subboard type, the
 * subboard type limits the port types offered, and the subboard and port type together set the
 * port number spinner's range. dialogOpening first registers the subboard listener that rebuilds
 * the port type list. It then registers the port-number listener on both combos, and last applies
 * the slot's subboard type and listens for slot changes. Port ranges come from a table of strings
 * keyed by combo indices, and getPortTypeValue turns port type indices into the values sent.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *<p>IPUNI间接拥塞丢包统计事件处理类<p>
 *
 */
public class IPDropPacketDlgEventHandlerV210 extends IPDropPacketDlgEventHandler
{
    /**
     * Subboard and port type constants are combo box indices: they select items and also form the
     * lookup keys of the range table below.
     */
    private static final int SUBBOARDTYPE_BASEBOARD = 0;
    private static final int SUBBOARDTYPE_E1COVERBOARD = 1;

    private static final int PORTTYPE_PPP = 0;
    private static final int PORTTYPE_MP = 1;
    private static final int PORTTYPE_FE = 2;
    /**
     * Each entry reads "subboard porttype:min~max", e.g. "1 0:0~15" gives PPP ports 0 to 15 on the
     * E1 cover board; because keys are built from combo indices, the order of combo items must
     * match these constants.
     */
    private static final String strPortNO_FlagSet[] =
            {
                String.valueOf(SUBBOARDTYPE_BASEBOARD) + " " + String.valueOf(PORTTYPE_PPP) + ":0~7"
                , String.valueOf(SUBBOARDTYPE_BASEBOARD) + " " + String.valueOf(PORTTYPE_MP) + ":0~1"
                , String.valueOf(SUBBOARDTYPE_BASEBOARD) + " " + String.valueOf(PORTTYPE_FE) + ":0~1"
                , String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + " " + String.valueOf(PORTTYPE_PPP) + ":0~15"
                , String.valueOf(SUBBOARDTYPE_E1COVERBOARD) + " " + String.valueOf(PORTTYPE_MP) + ":0~3"
            };

    /**
     * 构造函数，初始化
     * @param workable
     * @param paraInfo
     */
    public IPDropPacketDlgEventHandlerV210(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }

    /**
     * 对话框开始显示时的事件处理
     */
    public void dialogOpening()
    {
        // The subboard type is selected after the listeners are registered, so this first
        // selection also rebuilds the port type list and sets the port number range.
        setSubBoard_PortType();
        setSpinnerMultiRange_PortNo();
        setSlot_SubBoardTye();
    }

    /**对资源所在槽位的事件进行处理
     */
    public void setSlot_SubBoardTye()
    {
        MultiRangeSpinner SlotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
        // The subboard type is applied once from the current slot before the listener is added, so
        // the dialog opens matching its initial slot.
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

    /**根据槽位号确定SubBoardType*/
    protected void RelationSlotNoAndSubBoardType()
    {
        JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
        String strSlotNo = workable.getComponentValue("SlotNo");
        // Empty slot text skips the selection but the combo is still disabled below; non-numeric
        // text makes parseInt throw NumberFormatException.
        if(false == strSlotNo.equals(""))
        {
        	int iSlotNo = Integer.parseInt(strSlotNo);
        	// Slots 0 to 5 take the E1 cover board and slots 6 to 7 the base board; any other
        	// number leaves the current selection in place.
        	if(iSlotNo >= 0 && iSlotNo <=5)
        	{
        		subBoardTypeComboBox.setSelectedIndex(SUBBOARDTYPE_E1COVERBOARD);
        	}
        	else if(iSlotNo >=6 && iSlotNo <= 7)
        	{
        		subBoardTypeComboBox.setSelectedIndex(SUBBOARDTYPE_BASEBOARD);
        	}
        }
        // The combo is disabled on every call, so the subboard type can only follow the slot
        // number.
        subBoardTypeComboBox.setEnabled(false); //禁用
    }
    private void InitSubBoardType()
    {
        RelationSlotNoAndSubBoardType();
        
    }

    /**对资源所在端口的事件进行处理
     */
    public void setSpinnerMultiRange_PortNo()
    {
        JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
        JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");

        ItemListener change = new ItemListener()
        {
            public void itemStateChanged(ItemEvent itemEvent)
            {
                MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable.getComponent("PortNo");
                // The previous port number, "0" when the spinner has no value, is passed to
                // setRange together with the new bounds.
                String strOriginPortNo = "0";
                Object originPortNo = portNoSpinner.getValue(); //获取当前设置的portNo
                if(null != originPortNo)
                {
                    strOriginPortNo = ((Long)originPortNo).toString();
                }

                int iSubBoardIndex = getComboBoxSlectedIndex("SubBoardType");
                int iPortTypeIndex = getComboBoxSlectedIndex("PortType");
                // E.g. base board (0) with MP (1) builds "0 1:", which matches "0 1:0~1" and sets
                // the range 0 to 1; a pair with no entry leaves the range unchanged.
                String strcurFlagSet = String.valueOf(iSubBoardIndex) + " " + String.valueOf(iPortTypeIndex) + ":";
                for(int i = 0; i < strPortNO_FlagSet.length; i++)
                {
                    if (strPortNO_FlagSet[i].indexOf(strcurFlagSet) != -1)
                    {
                        int index = strPortNO_FlagSet[i].indexOf(":");
                        String strRange = strPortNO_FlagSet[i].substring(index+1, strPortNO_FlagSet[i].length()); //strRange = "0~7"
                        String[] strMin_Max = strRange.split("~");
                        setRange(portNoSpinner, Integer.parseInt(strMin_Max[0]), Integer.parseInt(strMin_Max[1]), strOriginPortNo);
                    }
                }
            }
        };
        portTypeComboBox.addItemListener(change);
        subBoardTypeComboBox.addItemListener(change);
    }

    /**子板和物理端口进行绑定
     */
    private void setSubBoard_PortType()
    {
        JComboBox subBoardTypeComboBox = (JComboBox)workable.getComponent("SubBoardType");
        final JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");
        
        // The three port type items are captured before any rebuild, so the listener can restore
        // them after removeAllItems empties the list.
        final Object _objPPP  = portTypeComboBox.getItemAt(PORTTYPE_PPP);
        final Object _objMP  = portTypeComboBox.getItemAt(PORTTYPE_MP);
        final Object _objFE  = portTypeComboBox.getItemAt(PORTTYPE_FE);
        
        ItemListener subBoardTypeChanged = new ItemListener()
        {
            public void itemStateChanged(ItemEvent itemEvent)
            {
                JComboBox portTypeComboBox_ = (JComboBox)workable.getComponent("PortType");
                portTypeComboBox_.removeAllItems();
                int iSubBoardIndex = getComboBoxSlectedIndex("SubBoardType");
                // The E1 cover board offers PPP and MP only; any other index, the base board
                // included, offers all three.
                if(SUBBOARDTYPE_E1COVERBOARD == iSubBoardIndex)
                {
                	portTypeComboBox_.addItem(_objPPP);
                	portTypeComboBox_.addItem(_objMP);
                }
                else
                {
                    portTypeComboBox_.addItem(_objPPP);
                    portTypeComboBox_.addItem(_objMP);
                    portTypeComboBox_.addItem(_objFE);
                }
            }
        };
        subBoardTypeComboBox.addItemListener(subBoardTypeChanged);
    }

    /**
     * Maps a port type index to the value sent: PPP 0 stays 0, MP 1 becomes 2, FE 2 becomes 3, and
     * any other index passes through unchanged.
     */
    protected int getPortTypeValue(int iPortT)
    {
    	if(PORTTYPE_MP == iPortT)
        {
    		return 2;
        }
        else if(PORTTYPE_FE == iPortT)
        {
        	return 3;
        }
                    
    	return iPortT;
    }

}
