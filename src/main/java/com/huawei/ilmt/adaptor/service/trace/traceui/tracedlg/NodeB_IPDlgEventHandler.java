package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_IPTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * IP dialog event handler. <br>
 * The main job of this class is to handle all operation happened with IP dialog. <br>
 * It also integrates other operation that working on IP data, such as getting
 * TaskStruct from IP panel and show data <br>
 */
public class NodeB_IPDlgEventHandler extends TrcEventHandler {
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
     * A struct data for task and subTask to store elements of IP
     */
    private NodeB_IPTaskStruct trcStruct = null;

    /**
     * Stored trace source IP address (Strings format)
     */
    private String strScrIPAddr = "";

    /**
     * NodeB_IPDlgEventHandler Constructor
     *
     * @param workable
     *            The NodeB_IPTaskDlg Dialog
     * @param taskMgr
     *            The TaskMgr object
     * @param strNodeName
     *            IP address, user Name and SSL Port of NE
     * @param sTaskType
     *            The trace task type
     */
    public NodeB_IPDlgEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr, String strNodeName,
            Short sTaskType) {
        // The base constructor must run first, so lmtNEInfo and workable are ready for the
        // resources and the serializer.
        super(workable, taskMgr, strNodeName, sTaskType);

        TraceDlgRes.initResource(this.lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();

        // Each dialog type has its own file, so saved IP input stays apart from the other dialogs.
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_IP.dsf";
        this.ser = new NodeB_Serialization(this.workable, this.strSaveFilePath);

        trcStruct = new NodeB_IPTaskStruct();
    }

    @Override
    public void dialogOpened() {
        super.dialogOpened();

        // show last input
        this.ser.readComponentData(this.strSaveFilePath);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler#checkValid()
     */
    public boolean checkValid() {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler#getTraceTaskStruct()
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException {
        try {
            StringBuffer strbfTitle = new StringBuffer("(");

            String strCabinetNo = this.workable.getComponentValue("CabinetNo");
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);

            String strFrameNo = this.workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);

            String strSlotID = this.workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);

            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo).append(":").append(strSlotID);

            // The task type is the combo's selected index. It is -1 when the combo is missing.
            trcStruct.nTaskType = (short) this.getComboBoxSlectedIndex("TaskType"); // 1: BY_PORT_NO; 2: BY_L4PROTOCOL
            // The typed text is kept so the property table can show the address as the user
            // entered it.
            strScrIPAddr = this.workable.getComponentValue("SrcIpAddr");
            trcStruct.iSrcIpAddr = converIPToInteger(this.strScrIPAddr);
            strbfTitle.append(", ").append(this.workable.getComponentValue("TaskType")).append("  ").append(strScrIPAddr);

            String strSrcPortNo = this.workable.getComponentValue("SrcPortNo");
            // An empty port field means port 0. Text that is not an integer throws and lands in
            // the catch below.
            if (strSrcPortNo.equals("")) {
                trcStruct.iSrcPortNo = 0;
            } else {
                trcStruct.iSrcPortNo = Integer.parseInt(strSrcPortNo);
            }

            // The protocol is stored as an IP protocol number, not as the combo index.
            trcStruct.iProtocol = this.getProtocolType(this.getComboBoxSlectedIndex("Protocol"));

            // setting Vector
            trcStruct.propertyVector = this.getPropertyTableData();
            // setting TaskTitleInfo
            if (1 == trcStruct.nTaskType) {
                // BY_PORT_NO
                strbfTitle.append(":").append(strSrcPortNo);
            } else if (2 == trcStruct.nTaskType) {
                // BY_L4PROTOCOL
                strbfTitle.append(".").append(this.workable.getComponentValue("Protocol"));
            }
            strbfTitle.append(")");
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strIPTitle") + strbfTitle.toString();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_IPDlgEventHandler",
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
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strTaskType")));
        paraInfo.add(this.workable.getComponentValue("TaskType"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strSrcIpAddr")));
        // This uses the field set in getTraceTaskStruct, so it must run after that assignment.
        paraInfo.add(this.strScrIPAddr);
        propertyTable.add(paraInfo);

        if (1 == this.trcStruct.nTaskType) {
            // BY_PORT_NO
            paraInfo = new Vector();
            paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strSrcPortNo")));
            paraInfo.add(Integer.toString(this.trcStruct.iSrcPortNo));
            propertyTable.add(paraInfo);
        }

        if (2 == this.trcStruct.nTaskType) {
            // BY_L4PROTOCOL

            paraInfo = new Vector();
            paraInfo.add(this.deleteEndColon(traceDlgRes.getString("strProtocol")));
            paraInfo.add(this.workable.getComponentValue("Protocol"));
            propertyTable.add(paraInfo);

        }
        return propertyTable;
    }

    /**
     * Get the selected index of comboBox
     *
     * @param strComboBoxName
     *            The name of the comboBox component
     * @return Selected index of comboBox,-1 if error happens
     */
    public int getComboBoxSlectedIndex(String strComboBoxName) {
        int iSelectedIndex = -1;
        JComboBox comboBox = (JComboBox) this.workable.getComponent(strComboBoxName);
        if (null == comboBox) {
            return iSelectedIndex;
        }
        iSelectedIndex = comboBox.getSelectedIndex();
        return iSelectedIndex;
    }

    /**
     * Get the protocol type by the selected index of comboBox
     *
     * @param iIndex
     *            The selected index
     * @return The protocol type to the index
     */
    public int getProtocolType(int iIndex) {
        // Index 0 maps to 17 and index 1 maps to 132. Any other index, including -1, falls back to
        // 17.
        switch (iIndex) {
            case 0:
                return 17; // UDP
            case 1:
                return 132; // SCTP
        }
        return 17; // UDP
    }

    /**
     * Delete the last character if the last character is ':'
     *
     * @param strValue
     *            String
     * @return String
     */
    public String deleteEndColon(String strValue) {
        String result = strValue;
        if (strValue.endsWith(":")) {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }

    /**
     * Convert special IP(format: "192.168.0.1") to Integer
     *
     * @param srtIP
     *            The specail IP
     * @return IP in integer
     */
    public static int converIPToInteger(String srtIP) {
        // Input that does not have exactly four dot-separated parts gives 0.
        String data[] = srtIP.split("\\.");
        if (data.length != 4) {
            return 0;
        }
        int result = 0;
        result |= Integer.parseInt(data[0]) << 24;
        result |= Integer.parseInt(data[1]) << 16;
        result |= Integer.parseInt(data[2]) << 8;
        result |= (Integer.parseInt(data[3]));
        return result;
    }
}
