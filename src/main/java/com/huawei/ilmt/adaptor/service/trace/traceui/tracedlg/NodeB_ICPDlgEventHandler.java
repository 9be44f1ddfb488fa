package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_ICPTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * ICP dialog event handler. <br>
 * The main job of this class is to handle all operation happened with ICP dialog. <br>
 * It also integrates other operation that working on ICP data, such as getting
 * TaskStruct from ICP panel and show data <br>
 */
public class NodeB_ICPDlgEventHandler extends TrcEventHandler {
    /**
     * The serialize file path to save/load
     */
    private String strSaveFilePath = "";

    /**
     * Resource class
     */
    private TraceDlgRes traceDlgRes = null;

    /**
     * Serialization object
     */
    private NodeB_Serialization ser = null;

    /**
     * A struct data for task and subTask to store elements of ICP
     */
    private NodeB_ICPTaskStruct trcStruct = null;
    /**
     * ComboBox of subboard
     */
    JComboBox subBoardInput = null;
    /**
     * SubBoardType to show
     */
    String[] subBoard;

    /**
     * NodeB_ICPDlgEventHandler Constructor
     *
     * @param workable The NodeB_IPTaskDlg Dialog
     * @param taskMgr The TaskMgr object
     * @param strNodeName IP address, user Name and SSL Port of NE
     * @param sTaskType The trace task type
     */
    public NodeB_ICPDlgEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr, String strNodeName,
            Short sTaskType) {
        // The base constructor runs first, so lmtNEInfo and workable are set before the resources
        // and the serializer use them.
        super(workable, taskMgr, strNodeName, sTaskType);

        // Resources are set up for this NE before getInstance, so the shared instance reads
        // strings for this NE.
        TraceDlgRes.initResource(this.lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();

        // Each dialog type has its own file under the shared serialization folder, so saved ICP
        // input never mixes with the other dialogs.
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_ICP.dsf";
        this.ser = new NodeB_Serialization(this.workable, this.strSaveFilePath);

        trcStruct = new NodeB_ICPTaskStruct();
    }

    @Override
    public void dialogOpened() {
        // The saved input is restored before SlotID is read below, so the sub-board choice matches
        // the restored slot.
        super.dialogOpened();

        // show last input
        this.ser.readComponentData(this.strSaveFilePath);
        this.subBoardInput = (JComboBox) this.workable.getComponent("SubBoardType");
        // This keeps a copy of every sub-board type before setComboBoxItem cuts the combo down to
        // one entry. checkValid looks up indexes in this copy, so it must be taken first. The
        // combo needs at least two items, or subBoard[1] fails.
        this.subBoard = new String[this.subBoardInput.getItemCount()];
        for (int j = 0; j < this.subBoard.length; j++) {
            this.subBoard[j] = this.subBoardInput.getItemAt(j).toString();
        }

        // Slots 0 to 5 select the second type, and slots 6 and up select the first. A negative
        // slot leaves the combo as loaded.
        if ((Integer.parseInt(this.workable.getComponentValue("SlotID")) >= 0)
                && (Integer.parseInt(this.workable.getComponentValue("SlotID")) <= 5)) {
            setComboBoxItem(this.subBoardInput, this.subBoard[1]);
        } else if (Integer.parseInt(this.workable.getComponentValue("SlotID")) >= 6) {
            setComboBoxItem(this.subBoardInput, this.subBoard[0]);
        }
        // While the user types, the sub-board type follows the slot. A non-numeric slot leaves the
        // combo as it is. Unlike the opening check, a negative slot selects the first type.
        this.workable.getComponent("SlotID").addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int i;
                try {
                    i = Integer.parseInt(NodeB_ICPDlgEventHandler.this.workable.getComponentValue("SlotID"));
                } catch (NumberFormatException ex) {
                    return;
                }
                if ((i >= 0) && (i <= 5))
                    NodeB_ICPDlgEventHandler.this.setComboBoxItem(NodeB_ICPDlgEventHandler.this.subBoardInput,
                            NodeB_ICPDlgEventHandler.this.subBoard[1]);
                else
                    NodeB_ICPDlgEventHandler.this.setComboBoxItem(NodeB_ICPDlgEventHandler.this.subBoardInput,
                            NodeB_ICPDlgEventHandler.this.subBoard[0]);
            }
        });
    }

    /**
     * Delete all data in scb, and set strItem as selected item.
     *
     * @param scb The comboBox Component
     * @param strItem The new item to add
     */
    private void setComboBoxItem(JComboBox scb, String strItem) {
        // The combo ends with only this one item, so the user cannot pick the type directly. The
        // slot decides it.
        scb.removeAllItems();
        scb.addItem(strItem);
    }

    /**
     * Get the index of strItems in subBoard
     *
     * @param subBoard The strings to search in
     * @param strItems The item to search in subBoard
     * @return if strItems is found in subBoard, it will return its index,otherwise return -1
     */
    private int getIndexOfStrings(String[] subBoard, String strItems) {
        // This is an exact, case-sensitive match. A null strItems throws.
        for (int i = 0; i < subBoard.length; i++) {
            if (strItems.equals(subBoard[i])) {
                return i;
            }
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler#checkValid()
     */
    public boolean checkValid() {
        // check slotID and subBoardType
        String strSlotID = this.workable.getComponentValue("SlotID");

        String strsubBoard = this.workable.getComponentValue("SubBoardType");

        // The position in the snapshot is the key into the range table. An unknown type gives the
        // key "-1".
        String strSelectedIndex = Integer.toString(this.getIndexOfStrings(this.subBoard, strsubBoard));

        RangeMap rangemap = new RangeMap(this.lmtNEInfo);
        rangemap.init("[ICP_SubBoard]", "style/defaultstyle/conf/trace/Para.ini");
        // Slot values outside -128..127 or non-numeric text show the slot range and fail the check.
        byte iSlotID;
        try {
            iSlotID = Byte.parseByte(strSlotID);
        } catch (NumberFormatException ex) {
            this.workable.showMessageDialog("MsgType", this.deleteEndColon(traceDlgRes.getString("strSlotID"))
                    + traceDlgRes.getString("strRangeTip") + rangemap.getRange(strSelectedIndex));
            return false;
        }

        // The slot must be in the range listed for this sub-board type. If it is not, every type
        // that would accept the slot is listed, for example "{A,B}" with the last comma removed.
        if (rangemap.bInRange(strSelectedIndex, iSlotID) == false) {
            String subBoardRange = "";
            for (int i = 0; i < this.subBoard.length; i++) {
                if (rangemap.bInRange(i + "", iSlotID)) {
                    subBoardRange = subBoardRange + this.subBoard[i] + ",";
                }
            }
            if (subBoardRange.length() > 0) {
                subBoardRange = subBoardRange.substring(0, subBoardRange.length() - 1);
            }
            subBoardRange = "{" + subBoardRange + "}";

            this.workable.showMessageDialog("MsgType", this.deleteEndColon(traceDlgRes.getString("strSubBoardType"))
                    + traceDlgRes.getString("strRangeTip") + subBoardRange);
            return false;
        }
        // bySubBoardType is only set here and not in getTraceTaskStruct, so checkValid must pass
        // before the struct is built.
        trcStruct.bySubBoardType = (byte) rangemap.getValue(strSelectedIndex);

        // check slotID, subBoardType and ImaGrpNo
        String strImaGrpNo = this.workable.getComponentValue("ImaGrpNo");

        strsubBoard = this.workable.getComponentValue("SubBoardType");
        strSelectedIndex = Integer.toString(this.getIndexOfStrings(this.subBoard, strsubBoard));

        rangemap = new RangeMap(this.lmtNEInfo);
        rangemap.init("[ICP_IMA]", "style/defaultstyle/conf/trace/Para.ini");
        byte bImaGrpNo;
        try {
            bImaGrpNo = Byte.parseByte(strImaGrpNo);
        } catch (NumberFormatException ex) {
            this.workable.showMessageDialog("MsgType", this.deleteEndColon(traceDlgRes.getString("strImaGrpNo"))
                    + traceDlgRes.getString("strRangeTip") + rangemap.getRange(strSelectedIndex));
            return false;
        }

        // The allowed IMA group numbers depend on the chosen sub-board type. The message shows the
        // range for that type.
        if (rangemap.bInRange(strSelectedIndex, bImaGrpNo) == false) {
            this.workable.showMessageDialog("MsgType", this.deleteEndColon(traceDlgRes.getString("strImaGrpNo"))
                    + traceDlgRes.getString("strRangeTip") + rangemap.getRange(strSelectedIndex));
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler#getTraceTaskStruct()
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException {
        // If any parse fails, the error is logged and null is returned instead of the partly set
        // struct.
        try {
            StringBuffer strbfTitle = new StringBuffer("(");

            // set for input filter
            String strCabinetNo = this.workable.getComponentValue("CabinetNo");
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);

            String strFrameNo = this.workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);

            String strSlotID = this.workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);

            // This gives a title such as "(1:0:3, 2)" for cabinet 1, frame 0, slot 3 and IMA group
            // 2.
            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo).append(":").append(strSlotID);

            // The sub-board number is always sent as 0, whatever the dialog shows.
            trcStruct.bySubBoardNo = (byte) 0;

            String strImaGrpNo = this.workable.getComponentValue("ImaGrpNo");
            trcStruct.byImaGrpNo = Byte.parseByte(strImaGrpNo);

            strbfTitle.append(", ").append(this.workable.getComponentValue("ImaGrpNo")).append(")");

            // setting Vector
            trcStruct.propertyVector = this.getPropertyTableData();
            // setting TaskTitleInfo
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strICPTitle") + strbfTitle.toString();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_ICPDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()", "set dialog data to TaskStruct error");
            return null;
        }
        this.ser.writeComponentData(this.strSaveFilePath);

        return trcStruct;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler#getPropertyTableData()
     */
    public Vector getPropertyTableData() {
        // Each row is a two-element Vector of a label and a value. Labels lose a trailing colon.
        Vector propertyTable = new Vector();

        Vector paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strCabinetNo")));
        paraInfo.add(Integer.toString(this.trcStruct.byCabinetNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strFrameNo")));
        paraInfo.add(Integer.toString(this.trcStruct.byFrameNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strSlotID")));
        paraInfo.add(Integer.toString(this.trcStruct.bySlotID));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strSubBoardType")));
        paraInfo.add(this.workable.getComponentValue("SubBoardType"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strSubBoardNo")));
        paraInfo.add(this.workable.getComponentValue("SubBoardNo"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strImaGrpNo")));
        paraInfo.add(this.workable.getComponentValue("ImaGrpNo"));
        propertyTable.add(paraInfo);

        return propertyTable;
    }

    /**
     * Get the selected index of comboBox
     *
     * @param strComboBoxName The name of the comboBox component
     * @return Selected index of comboBox,-1 if error happens
     */
    public int getComboBoxSlectedIndex(String strComboBoxName) {
        int iSelectedIndex = -1;
        JComboBox comboBox = (JComboBox) this.workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            iSelectedIndex = comboBox.getSelectedIndex();
        }
        return iSelectedIndex;
    }

    /**
     * Get the count item of comboBox
     *
     * @param strComboBoxName The name of the comboBox component
     * @return count item of comboBox,-1 if error happens
     */
    public int getComboBoxItemCount(String strComboBoxName) {
        int iSelectedIndex = -1;
        JComboBox comboBox = (JComboBox) this.workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            iSelectedIndex = comboBox.getItemCount();
        }
        return iSelectedIndex;
    }

    public String getComboBoxItem(String strComboBoxName, int itemIndex) {
        String item = "";
        JComboBox comboBox = (JComboBox) this.workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            // The item is cast to String. If the combo is missing, this returns "" instead.
            item = (String) comboBox.getItemAt(itemIndex);
        }
        return item;
    }

    /**
     * Only one trailing colon is removed, so "Slot:" becomes "Slot" and "A::" becomes "A:". A null
     * argument throws.
     */
    public String deleteEndColon(String strValue) {
        String result = strValue;
        if (strValue.endsWith(":")) {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
}
