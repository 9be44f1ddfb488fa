/*
 * Converts the MAC trace dialog's input into a NodeB_MACTaskStruct and a list of label/value rows
 * that show the task. The constructor prepares the resources, the save path, the serializer and
 * one struct that every call reuses. dialogOpened reloads saved field values. checkValid parses
 * the local and peer MAC addresses into isLocalMacPara and isPeerlMacPara, and getTraceTaskStruct
 * reads them from there, so checkValid has to run first for current addresses to reach the struct.
 * getTraceTaskStruct then fills the other fields, adds the rows from getPropertyTableData, saves
 * the dialog values and returns the struct, or null if parsing fails.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_MACTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <p>
 * Title: NodeB_MACDlgEventHandler
 * </p>
 * <p>
 * Description: MAC消息跟踪事件
 * </p>
 */

public class NodeB_MACDlgEventHandler extends TrcEventHandler {

    /**
     * 序列化文件路径
     */
    private String strSaveFilePath = "";

    /**
     * 资源类
     */
    private TraceDlgRes traceDlgRes = null;

    /**
     * 序列化类
     */
    private NodeB_Serialization ser = null;

    /**
     * MAC轨迹任务类
     */
    private NodeB_MACTaskStruct trcStruct = null;

    /**
     * MAC地址长度
     */
    private static int MAC_ADD_LENGTH = 6;

    /**
     * 最小帧长缺省
     */
    private static short MIN_FRAME_LEN = 16;
    /**
     * 最大帧长缺省
     */
    private static short MAX_FRAME_LEN = 1514;
    /**
     * 帧流过阀值缺省
     */
    private static short FRAME_FLOW_UPPER_THRESHOLD_DEFAULT = 10;

    /**
     * Parsed address octets, written by checkValid and copied by getTraceTaskStruct. They start at
     * zero and keep their values between calls.
     */
    int[] isLocalMacPara = new int[MAC_ADD_LENGTH];
    int[] isPeerlMacPara = new int[MAC_ADD_LENGTH];

    /**
     * MAC轨迹事件类
     * 
     * @param workable
     *            BuilderWorkable
     * @param taskMgr
     *            TraceTaskMgr
     * @param strNodeName
     *            String
     * @param sTaskType
     *            Short
     */
    public NodeB_MACDlgEventHandler(BuilderWorkable workable,
            TraceTaskMgr taskMgr, String strNodeName, Short sTaskType) {
        super(workable, taskMgr, strNodeName, sTaskType);
        // Resources are set up from the inherited lmtNEInfo before the shared TraceDlgRes instance
        // is fetched. That field is only usable once super has run.
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        // The same path is used for reading in dialogOpened and for writing in getTraceTaskStruct.
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_MAC.dsf";
        ser = new NodeB_Serialization(workable, strSaveFilePath);
        // There is only one struct per handler, so every successful getTraceTaskStruct call
        // returns this same object after refilling it.
        trcStruct = new NodeB_MACTaskStruct();
    }

    @Override
    public void dialogOpened() {
        super.dialogOpened();
        // Loads field values from the file that getTraceTaskStruct writes after a successful
        // conversion, once the base class has handled the opening.
        ser.readComponentData(strSaveFilePath);
    }

    /**
     * 数据验证
     * 
     * @return boolean
     */
    public boolean checkValid() {
        // Splitting "00-1A-2B-3C-4D-5E" gives six parts. String.split drops trailing empty parts,
        // so "00-11-22-33-44-" gives five, and an empty field gives a single empty part.
        String[] strsLocalMacPara = workable.getComponentValue("LocalMACAddress").split(
                "-");
        String[] strsPeerMacPara = workable.getComponentValue("PeerMACAddress").split(
                "-");

        // MAC地址为空时
        if (workable.getComponentValue("LocalMACAddress").equals("")) {
            // An empty field means the all-zero address. The octets are zeroed and six "0" parts
            // are put in, so the length and per-part checks below pass.
            for (int i = 0; i < MAC_ADD_LENGTH; i++) {
                isLocalMacPara[i] = 0;
            }
            strsLocalMacPara = new String[6];
            for (int i = 0; i < MAC_ADD_LENGTH; i++) {
                strsLocalMacPara[i] = "0";
            }
        }
        if (workable.getComponentValue("PeerMACAddress").equals("")) {
            for (int i = 0; i < MAC_ADD_LENGTH; i++) {
                isPeerlMacPara[i] = 0;
            }
            strsPeerMacPara = new String[6];
            for (int i = 0; i < MAC_ADD_LENGTH; i++) {
                strsPeerMacPara[i] = "0";
            }
        }

        // MAC地址不为空时
        if ((strsLocalMacPara.length != MAC_ADD_LENGTH && !workable.getComponentValue("LocalMACAddress").equals(""))
                | (strsPeerMacPara.length != MAC_ADD_LENGTH && !workable.getComponentValue("PeerMACAddress").equals(""))) {
            workable.showMessageDialog("MACAddress", traceDlgRes
                    .getString("strCheckMacAddress"));
            return false;
        }
        // Every part of both addresses must be one or two characters after trimming. "0-1-2-3-4-5"
        // is accepted, while "00--11-22-33-44" has an empty fifth part and is rejected.
        for (int i = 0; i < MAC_ADD_LENGTH; i++) {
            if (strsLocalMacPara[i].trim().equals("")
                    | strsLocalMacPara[i].trim().length() > 2
                    | 0 == strsLocalMacPara[i].trim().length()
                    | strsPeerMacPara[i].trim().equals("")
                    | strsPeerMacPara[i].trim().length() > 2
                    | 0 == strsPeerMacPara[i].trim().length()) {
                workable.showMessageDialog("MACAddr", traceDlgRes
                        .getString("strCheckMacAddress"));
                return false;
            }
            // Parts are hexadecimal, so "ff" gives 255. A one- or two-character part that is not
            // hex, such as "zz", is rejected with the same message.
            try {
                // If a part fails to parse, the earlier positions in the arrays have already been
                // overwritten before false is returned.
                isLocalMacPara[i] = Integer.parseInt(strsLocalMacPara[i].trim(), 16);
                isPeerlMacPara[i] = Integer.parseInt(strsPeerMacPara[i].trim(), 16);
            } catch (NumberFormatException e) {
                workable.showMessageDialog("MACAddr", traceDlgRes
                        .getString("strCheckMacAddress"));
                return false;
            }
        }
        // Reached only after all six octets of both addresses have been stored.
        return true;
    }

    /**
     * 将对话框中输入的数据转换成TaskStruct
     * 
     * @return TraceTaskStruct
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException {
        try {
            // The title suffix takes the form "(cabinet:frame:slot)", for example "(0:1:3)".
            StringBuffer strbfTitle = new StringBuffer("(");
            String strCabinetNo = workable.getComponentValue("CabinetNo");
            // Byte.parseByte accepts -128 to 127. Input such as "200" or an empty field throws,
            // and the method returns null.
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);
            String strFrameNo = workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);
            String strSlotID = workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);
            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo)
                    .append(":").append(strSlotID);
            strbfTitle.append(")");

            // 跟踪方向
            trcStruct.bTraceDirection = (byte) getComboBoxSlectedIndex("Direction");

            // 本端和对端MAC
            for (int i = 0; i < MAC_ADD_LENGTH; i++) {
                // The cast keeps the low 8 bits, so octet 255 is stored as the byte -1 with the
                // same bit pattern.
                trcStruct.bLocalMACAddr[i] = (byte) isLocalMacPara[i];
                trcStruct.bPeerMACAddr[i] = (byte) isPeerlMacPara[i];
            }

            // VLAN 标志
            trcStruct.bVLANTag = (byte) getComboBoxSlectedIndex("VLANTag");
            if (workable.getComponentValue("VlanId").equals("")) {
                // As a 16-bit value, -1 is 0xFFFF, which matches the "0xFFFF" default shown for an
                // empty VLAN ID in getPropertyTableData.
                trcStruct.nVLANID = -1;
            } else {
                trcStruct.nVLANID = Short.parseShort(workable
                        .getComponentValue("VlanId"));
            }

            /* VLAN优先级 */
            // 当VLAN优先级为空时，设置为-1；
            if (0 == getComboBoxSlectedIndex("VlanPrio")) {
                // Index 0 is the empty entry and is sent as -1. Any other index n is sent as n -
                // 1, so index 3 becomes priority 2.
                trcStruct.bVLANPriority = -1;
            } else {
                trcStruct.bVLANPriority = (byte) (getComboBoxSlectedIndex("VlanPrio") - 1);
            }

            // UI中的类型与真实值之间的转换
            switch (getComboBoxSlectedIndex("MacFrameType")) {
                // Each index maps to a 16-bit type value. Values above 0x7FFF are written as
                // negative shorts: 0x8035 = 32821, and 32821 - 65536 = -32715. Any other index,
                // including -1 when the box is absent, leaves nFrameType unchanged from an earlier
                // call.
                case 0:
                    trcStruct.nFrameType = -1; // 当MAC帧类型为空时，设置为-1；
                    break;
                case 1:
                    trcStruct.nFrameType = 2054;// 0806,arp
                    break;
                case 2:
                    trcStruct.nFrameType = -32715;// 8035,rarp
                    break;
                case 3:
                    trcStruct.nFrameType = 2048;// 0800,ip
                    break;
                case 4:
                    trcStruct.nFrameType = -30462;// 8902
                    break;
                case 5:
                    trcStruct.nFrameType = -30711;// 8809
                    break;
                default:
                    break;
            }

            /* MAC帧最小长度 */
            if (workable.getComponentValue("MinimumFrameLength").equals("")) {
                // An empty field uses 16 bytes. Otherwise the text must fit a short, or the method
                // returns null.
                trcStruct.nMinimumFrameLength = MIN_FRAME_LEN;
            } else {
                trcStruct.nMinimumFrameLength = Short.parseShort(workable
                        .getComponentValue("MinimumFrameLength"));
            }

            /* MAC帧最大长度 */
            if (workable.getComponentValue("MaximumFrameLength").equals("")) {
                // An empty field uses 1514 bytes.
                trcStruct.nMaximumFrameLength = MAX_FRAME_LEN;
            } else {
                trcStruct.nMaximumFrameLength = Short.parseShort(workable
                        .getComponentValue("MaximumFrameLength"));
            }

            /* 截取包长度 */
            short nIsIntercept = (short) getComboBoxSlectedIndex("InterceptSelect");
            // Index 1 means a capture length is given. Only in that case is InterceptLength
            // parsed; otherwise nPacketLen is not written.
            trcStruct.nIsSelectPktLen = nIsIntercept;
            if (1 == nIsIntercept) {
                trcStruct.nPacketLen = Short.parseShort(workable
                        .getComponentValue("InterceptLength"));
            }

            /* 帧流量上限 */
            if (workable.getComponentValue("FrameFlowUpperThreshold").equals("")) {
                // An empty field uses the default of 10.
                trcStruct.nFrameFlowUpperThreshold = FRAME_FLOW_UPPER_THRESHOLD_DEFAULT;
            } else {
                trcStruct.nFrameFlowUpperThreshold = Short.parseShort(workable
                        .getComponentValue("FrameFlowUpperThreshold"));
            }

            // 初始化对象
            trcStruct.propertyVector = getPropertyTableData();
            // 轨迹跟踪任务标题
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strMACTitle")
                    + strbfTitle.toString();
        } catch (Exception ex) {
            // Any parse failure lands here, and null is returned instead of the partly set
            // struct.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "NodeB_MACDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()",
                    "set dialog data to TaskStruct error");
            return null;
        }

        // The dialog values are saved once the try block succeeded.
        ser.writeComponentData(strSaveFilePath);
        // Returns the shared struct, not a copy.
        return trcStruct;
    }

    /**
     * 将实例数据转换成PropertyTable的数据,并返回给PropertyTable
     * 
     * @return Vector
     */
    public Vector getPropertyTableData() {
        // Each row is a two-element Vector of label and value, with the label's trailing colon
        // removed. Cabinet, frame and slot come from the struct, so they show the parsed numbers.
        // The other rows use the raw component text, which is why this runs after those struct
        // fields are set.
        Vector propertyTable = new Vector();
        Vector paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strCabinetNo")));
        paraInfo.add(Integer.toString(trcStruct.byCabinetNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameNo")));
        paraInfo.add(Integer.toString(trcStruct.byFrameNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strSlotID")));
        paraInfo.add(Integer.toString(trcStruct.bySlotID));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strDirection")));
        paraInfo.add(workable.getComponentValue("Direction"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strLocalMACAddress")));
        paraInfo.add(workable.getComponentValue("LocalMACAddress"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strPeerMACAddress")));
        paraInfo.add(workable.getComponentValue("PeerMACAddress"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strVLANTag")));
        paraInfo.add(workable.getComponentValue("VLANTag"));
        propertyTable.add(paraInfo);

        // VLAN TAG ==1
        if (1 == trcStruct.bVLANTag) {
            String strVlanID = workable.getComponentValue("VlanId");
            if (strVlanID.equals(""))
                strVlanID = "0xFFFF" + traceDlgRes.getString("strDefault");
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strVlanId")));
            paraInfo.add(strVlanID);
            propertyTable.add(paraInfo);

            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strVlanPrio")));
            paraInfo.add(workable.getComponentValue("VlanPrio"));
            propertyTable.add(paraInfo);
        }

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strMacFrameType")));
        paraInfo.add(workable.getComponentValue("MacFrameType"));
        propertyTable.add(paraInfo);

        String strMinFrameLength = workable.getComponentValue("MinimumFrameLength");
        // An empty field is shown as the value actually sent plus the default marker, for example
        // "16" followed by that text.
        if (strMinFrameLength.equals(""))
            strMinFrameLength = Integer.toString(MIN_FRAME_LEN)
                    + traceDlgRes.getString("strDefault");
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strMinimumFrameLength")));
        paraInfo.add(strMinFrameLength);
        propertyTable.add(paraInfo);

        String strMaxFrameLength = workable.getComponentValue("MaximumFrameLength");
        // An empty field is shown as "1514" plus the default marker.
        if (strMaxFrameLength.equals(""))
            strMaxFrameLength = Integer.toString(MAX_FRAME_LEN)
                    + traceDlgRes.getString("strDefault");
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strMaximumFrameLength")));
        paraInfo.add(strMaxFrameLength);
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strInterceptSelect")));
        paraInfo.add(workable.getComponentValue("InterceptSelect"));
        propertyTable.add(paraInfo);

        // Uses the same index-1 condition under which getTraceTaskStruct parses the capture
        // length.
        if (1 == trcStruct.nIsSelectPktLen) {
            paraInfo = new Vector();
            paraInfo.add(deleteEndColon(traceDlgRes.getString("strInterceptLength")));
            paraInfo.add(workable.getComponentValue("InterceptLength"));
            propertyTable.add(paraInfo);
        }
        String strFrameFlowUpperThresholdProperty = workable
                .getComponentValue("FrameFlowUpperThreshold");
        // An empty field is shown as "10" plus the default marker.
        if (strFrameFlowUpperThresholdProperty.equals(""))
            strFrameFlowUpperThresholdProperty = Integer
                    .toString(FRAME_FLOW_UPPER_THRESHOLD_DEFAULT)
                    + traceDlgRes.getString("strDefault");
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes
                .getString("strFrameFlowUpperThreshold")));
        paraInfo.add(strFrameFlowUpperThresholdProperty);
        propertyTable.add(paraInfo);
        return propertyTable;
    }

    /**
     * 将下列框被选中的索引值返回
     * 
     * @param strComboBoxName
     *            String
     * @return int
     */
    public int getComboBoxSlectedIndex(String strComboBoxName) {
        // Returns -1 when no component has this name. JComboBox.getSelectedIndex also returns -1
        // when nothing is selected.
        int iSelectedIndex = -1;
            JComboBox comboBox = (JComboBox) workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            iSelectedIndex = comboBox.getSelectedIndex();
        }
        return iSelectedIndex;
    }

    /**
     * 删除冒号
     * 
     * @param strValue
     *            String
     * @return String
     */
    public String deleteEndColon(String strValue) {
        String result = strValue;
        // Only one trailing colon is removed, so "Slot::" becomes "Slot:".
        if (strValue.endsWith(":")) {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
}
