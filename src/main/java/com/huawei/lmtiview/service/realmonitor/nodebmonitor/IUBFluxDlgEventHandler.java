/*
 * Builds the monitor request of a dialog with sub-board type, port type and port number controls,
 * and keeps those controls consistent with each other. createMonitorParaTableRow produces one row
 * of eight key/value pairs with monitor type 117, turning the type labels into numeric codes.
 * createMonitorParaHashMap keeps all six values as plain text. Two listeners chain the controls: a
 * sub-board type change refills the port type combo box, and a port type change recomputes the
 * port number spinner's range. Editing therefore flows from sub-board to port type to port number.
 * The listeners act only after addSubBoardListener and addPortTypeListener have been called.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;

public class IUBFluxDlgEventHandler extends NodeBMonitorDlgEventHandler
{

    /**
     * Sub-board type item values, compared with equals against the combo box selection both when
     * the lists are refilled and when codes are computed.
     */
    protected static final String SUBROARDTYPE_BASE_BOARD = "BASE_BOARD";

    protected static final String SUBROARDTYPE_CHANNELED_COVERBOARD = "CHANNELED_COVERBOARD";

    protected static final String SUBROARDTYPE_E1_COVERBOARD = "E1_COVERBOARD";

    /**
     * Port type item values; which of them are offered depends on the sub-board type, as set in
     * setPortTypeRange.
     */
    protected static final String PORTTYPE_IMA = "IMA";

    protected static final String PORTTYPE_UNI = "UNI";

    protected static final String PORTTYPE_FRAATM = "FRAATM";

    public IUBFluxDlgEventHandler(BuilderWorkable _workable,
            MonitorParaInfo _info)
    {
        super(_workable, _info);
    }

 

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Eight pairs in fixed order; RACKNO and SUBBOARDNO are constants, the type labels are
        // converted to codes, and frame, slot and port number are passed as text.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[8];


        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE",
                "117");
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO",
                "0");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO",
                this.getValue("FrameNo"));
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO",
                this.getValue("SlotNo"));

        String strSubBoardType = this
                .getValue("SubBoardType");

        // The label is turned into its numeric code, e.g. E1_COVERBOARD becomes "3".
        Key_Value_Pair subBoardType = new Key_Value_Pair("SUBBOARDTYPE",
                Integer.toString(getSubBoardTypeInt(strSubBoardType)));
        Key_Value_Pair subBoardNo = new Key_Value_Pair("SUBBOARDNO",
                "0");

        String strPortType = this
                .getValue("PortType");


        Key_Value_Pair portType = new Key_Value_Pair("PORTTYPE",
                Integer.toString(getPortTypeInt(strPortType)));

        Key_Value_Pair portNo = new Key_Value_Pair("PORTNO",
                this.getValue("PortNo"));






        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = subBoardType;
        taskInfoPair[5] = subBoardNo;
        taskInfoPair[6] = portType;
        taskInfoPair[7] = portNo;


        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);

        return tableRows;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // Plain text values keyed by component name; unlike the table row, sub-board type and port
        // type stay as their labels here.
        HashMap dataMap = new HashMap();

        String strRackNo = this
                .getValue("RackNo");
        dataMap.put("RackNo",
                strRackNo);

        String strFrameNo = this
                .getValue("FrameNo");
        dataMap.put("FrameNo",
                strFrameNo);

        String strSlotNo = this
                .getValue("SlotNo");
        dataMap.put("SlotNo",
                strSlotNo);

        String strSubBoardType = this
                .getValue("SubBoardType");

        dataMap.put("SubBoardType",
                strSubBoardType);


        String strPortType = this.getValue("PortType");
        dataMap.put("PortType", strPortType);

        String strPortNo = this.getValue("PortNo");
        dataMap.put("PortNo", strPortNo);
       

        return dataMap;
    }

    /**
     * Maps the label to the code sent as SUBBOARDTYPE: BASE_BOARD 0, CHANNELED_COVERBOARD 1,
     * E1_COVERBOARD 3. Any other text, including null, also gives 0, the same code as the base
     * board, because equals is called on the constant.
     */
    public int getSubBoardTypeInt(String subBoardType)
    {
        int iSubBoardType = 0;
        if (SUBROARDTYPE_BASE_BOARD.equals(subBoardType))
        {
            iSubBoardType = 0;
        }
        else if (SUBROARDTYPE_CHANNELED_COVERBOARD.equals(subBoardType))
        {
            iSubBoardType = 1;
        }
        else if (SUBROARDTYPE_E1_COVERBOARD.equals(subBoardType))
        {
            iSubBoardType = 3;
        }
        return iSubBoardType;
    }

    /**
     * Same scheme for PORTTYPE: IMA 0, UNI 1, FRAATM 5; unknown or null text falls back to 0,
     * which equals the IMA code.
     */
    public int getPortTypeInt(String portType)
    {
        int iPortType = 0;
        if (PORTTYPE_IMA.equals(portType))
        {
            iPortType = 0;
        }
        else if (PORTTYPE_UNI.equals(portType))
        {
            iPortType = 1;
        }
        else if (PORTTYPE_FRAATM.equals(portType))
        {
            iPortType = 5;
        }
        return iPortType;
    }

    public void addSubBoardListener()
    {
        JComboBox subBoardTypeComboBox = (JComboBox) workable
                .getComponent("SubBoardType");
        // The listener does not check the event type, so a single selection change, which fires a
        // deselect and then a select event, runs setPortTypeRange once for each.
        ItemListener itemStateChanged = new ItemListener()
        {

            public void itemStateChanged(ItemEvent itemEvent)
            {
                setPortTypeRange();
            }
        };
        subBoardTypeComboBox.addItemListener(itemStateChanged);
    }

    public void setPortTypeRange()
    {
        JComboBox subBoardTypeComboBox = (JComboBox) workable
                .getComponent("SubBoardType");
        // With no sub-board selected, the port type list is left as it is.
        if (null != subBoardTypeComboBox.getSelectedItem())
        {
            String subBoardType = subBoardTypeComboBox.getSelectedItem().toString();
            JComboBox portTypeComboBox = (JComboBox) workable
                    .getComponent("PortType");
            // Emptying before refilling leaves only the entries for the current sub-board, and an
            // unknown sub-board type leaves the list empty. Refilling changes the port type
            // selection, which can in turn fire the port type listener and recompute the port
            // number range.
            portTypeComboBox.removeAllItems();
            // Only the base board offers FRAATM; both cover boards offer IMA and UNI.
            if (SUBROARDTYPE_BASE_BOARD.equals(subBoardType))
            {
                portTypeComboBox.addItem(PORTTYPE_IMA);
                portTypeComboBox.addItem(PORTTYPE_UNI);
                portTypeComboBox.addItem(PORTTYPE_FRAATM);
            }
            else if (SUBROARDTYPE_CHANNELED_COVERBOARD.equals(subBoardType))
            {
                portTypeComboBox.addItem(PORTTYPE_IMA);
                portTypeComboBox.addItem(PORTTYPE_UNI);
            }
            else if (SUBROARDTYPE_E1_COVERBOARD.equals(subBoardType))
            {
                portTypeComboBox.addItem(PORTTYPE_IMA);
                portTypeComboBox.addItem(PORTTYPE_UNI);
            }
        }
    }

    public void addPortTypeListener()
    {
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");

        ItemListener change = new ItemListener()
        {
            public void itemStateChanged(ItemEvent itemEvent)
            {
                setPortNoRange();
            }
        };
        portTypeComboBox.addItemListener(change);
    }

    public void setPortNoRange()
    {
        MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable.getComponent("PortNo");
        JComboBox subBoardTypeComboBox = (JComboBox) workable
                .getComponent("SubBoardType");
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        String strPortNo = this.getValue("PortNo");
        int intPortNo;
        // An empty field becomes -1, outside every range, so the spinner is set to 0 once a range
        // is chosen; text that is not a number makes the Integer constructor throw.
        if ((strPortNo != null) && !strPortNo.equals(""))
        {
            intPortNo = ((new Integer(strPortNo)).intValue());
        }
        else
        {
            intPortNo = -1;
        }
        Collection portNoRanges = new ArrayList();
        // Both combo boxes need a selection; while one of them is being refilled it may be empty,
        // and then the spinner range is left unchanged.
        if (null != portTypeComboBox.getSelectedItem() && null != subBoardTypeComboBox.getSelectedItem())
        {
            String portType = portTypeComboBox.getSelectedItem().toString();
            String subBoardType = subBoardTypeComboBox.getSelectedItem().toString();

            if (SUBROARDTYPE_BASE_BOARD.equals(subBoardType))
            {
                if (PORTTYPE_IMA.equals(portType))
                {
                    // Range table: base board IMA 0 to 3, UNI and FRAATM 0 to 7; channeled cover
                    // board IMA 0 to 1, UNI 0 to 62; E1 cover board IMA 0 to 3, UNI 0 to 7.
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    // The lower test is <= 0, so a current value of 0 is set to 0 again and stays
                    // unchanged; e.g. port 5 with IMA on the base board exceeds 3 and becomes 0.
                    if (intPortNo > 3 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (PORTTYPE_UNI.equals(portType))
                {
                    portNoRanges.add(new Range(0L, 7L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 7 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (PORTTYPE_FRAATM.equals(portType))
                {
                    portNoRanges.add(new Range(0L, 7L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 7 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
            }
            else if (SUBROARDTYPE_CHANNELED_COVERBOARD.equals(subBoardType))
            {
                if (PORTTYPE_IMA.equals(portType))
                {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 1 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (PORTTYPE_UNI.equals(portType))
                {
                    // Example: channeled cover board with UNI and port 40 keeps 40, since it lies
                    // within 0 to 62, while port 70 would be reset to 0.
                    portNoRanges.add(new Range(0L, 62L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 62 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
            }
           
            else if (SUBROARDTYPE_E1_COVERBOARD.equals(subBoardType))
            {
                if (PORTTYPE_IMA.equals(portType))
                {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 3 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
                else if (PORTTYPE_UNI.equals(portType))
                {
                    portNoRanges.add(new Range(0L, 7L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 7 || intPortNo <= 0)
                    {
                        portNoSpinner.setValue(String.valueOf(0L));
                    }
                }
            }
        }
    }
}
