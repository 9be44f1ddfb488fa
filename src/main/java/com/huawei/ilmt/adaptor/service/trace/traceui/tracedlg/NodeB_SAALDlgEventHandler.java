/*
 * Converts the SAAL trace dialog's input into a NodeB_SAALTaskStruct and a list of label/value
 * rows that show the task. When the dialog opens, default flags for the message-type check list
 * are pushed into the "PduFilter" component, and then saved field values are loaded. checkValid
 * rejects only a blank slot or link. getTraceTaskStruct parses the location and link, turns the
 * "name=flag;..." filter text into bits of nPduFilter through setTraceFlag, builds the rows, saves
 * the dialog values and returns the one shared struct, or null on any failure.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_SAALTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <p>
 * Title: NodeB_SAALDlgEventHandler
 * </p>
 * <p>
 * Description: SAAL消息跟踪事件类
 * </p>
 */

public class NodeB_SAALDlgEventHandler extends TrcEventHandler {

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
     * SAAL轨迹任务类
     */
    private NodeB_SAALTaskStruct trcStruct = null;

    /**
     * listbox name
     */
    private String strEventType = "[SAAL_Event_Type_List]";

    /**
     * SAAL轨迹事件类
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
    public NodeB_SAALDlgEventHandler(BuilderWorkable workable,
            TraceTaskMgr taskMgr, String strNodeName, Short sTaskType) {
        super(workable, taskMgr, strNodeName, sTaskType);
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NODEB_SAALTRACE.dsf";
        ser = new NodeB_Serialization(workable, strSaveFilePath);
        // The struct is reused across calls. Because setTraceFlag sets and clears single bits,
        // bits for types not named in the current filter text keep their earlier values.
        trcStruct = new NodeB_SAALTaskStruct();
    }

    @Override
    public void dialogOpened() {
        // A failure while opening the dialog or filling the list is only traced. The saved values
        // are still read afterwards.
        try {
            super.dialogOpened();

            // Init SAALEvent list
            initMsgList("PduFilter", strEventType);

        } catch (Exception ex) {
            DebugTracer
                    .trace(3, "NodeB_SAALDlgEventHandler",
                            "public void dialogOpened()", ex.toString());
        }

        ser.readComponentData(strSaveFilePath);
    }

    /**
     * 将对话框中输入的数据转换成TaskStruct
     * 
     * @return TraceTaskStruct
     */
    public TraceTaskStruct getTraceTaskStruct() {
        try {
            // The title suffix takes the form "(cabinet:frame:slot:link)", for example
            // "(0:1:3:200)".
            StringBuffer strbfTitle = new StringBuffer("(");

            String strCabinetNo = workable.getComponentValue("CabinetNo");
            // Values must fit a signed byte, or the method returns null.
            trcStruct.bCabinetNo = Byte.parseByte(strCabinetNo);

            String strFrameNo = workable.getComponentValue("FrameNo");
            trcStruct.bFrameNo = Byte.parseByte(strFrameNo);

            String strSlotID = workable.getComponentValue("SlotID");
            trcStruct.bSlotID = Byte.parseByte(strSlotID);

            String strLinkNo = workable.getComponentValue("LinkNo");
            // Links run 0..255, so 200 is sent as the byte 0xC8.
            trcStruct.bLinkNo = (byte) Integer.parseInt(strLinkNo);

            // The combo index is converted to a string and back to a byte: index 1 gives 1, and an
            // absent box gives -1.
            String strSdRptHeadOnly = Integer
                    .toString(getComboBoxSlectedIndex("SdRptHeadOnly"));
            trcStruct.bSdRptHeadOnly = Byte.parseByte(strSdRptHeadOnly);

            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo)
                    .append(":").append(strSlotID);
            strbfTitle.append(":").append(strLinkNo);
            strbfTitle.append(")");

            // 消息类型
            setTraceFlag("PduFilter", strEventType);

            // 初始化对象
            trcStruct.propertyVector = getPropertyTableData();
            // 轨迹跟踪任务标题
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strSAALTitle")
                    + strbfTitle.toString();
        } catch (Exception ex) {
            // A parse failure or a malformed filter string lands here, and null is returned
            // instead of the partly set struct.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "NODEB_SAALTRACEDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()",
                    "set dialog data to TaskStruct error");
            return null;
        }

        // The dialog values are saved only when the whole conversion succeeded.
        ser.writeComponentData(strSaveFilePath);
        return trcStruct;
    }

    /**
     * 数据验证
     * 
     * @return boolean
     */
    public boolean checkValid() {
        // Only blank slot and link values are rejected. A non-numeric value passes here and fails
        // later in its parse, inside the try in getTraceTaskStruct.
        String strSlotID = workable.getComponentValue("SlotID");
        String strLinkNo = workable.getComponentValue("LinkNo");
        // The slot is checked first, so when both fields are blank only the slot message appears.
        if (strSlotID.trim().equals("")) {
            workable.showMessageDialog("strSlotID", traceDlgRes.getString("strNoSlotID"));
            return false;
        }
        else if (strLinkNo.trim().equals("")) {
            workable.showMessageDialog("strLinkNo", traceDlgRes.getString("strNoLinkNumber"));
            return false;
        }
        return true;
    }

    /**
     * 将实例数据转换成PropertyTable的数据,并返回给PropertyTable
     * 
     * @return Vector
     */
    public Vector getPropertyTableData() {
        Vector propertyTable = new Vector();
        Vector paraInfo = new Vector();

        paraInfo.add(deleteEndColon(traceDlgRes.getString("strCabinetNo")));
        paraInfo.add(Integer.toString(trcStruct.bCabinetNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameNo")));
        paraInfo.add(Integer.toString(trcStruct.bFrameNo));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strSlotID")));
        paraInfo.add(Integer.toString(trcStruct.bSlotID));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strLinkNo")));
        // The & 0xFF shows the link unsigned, so the stored byte -56 appears as 200.
        paraInfo.add(Integer.toString(trcStruct.bLinkNo & 0xFF));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("SdRptHeadOnlyReq")));
        paraInfo.add(workable.getComponentValue("SdRptHeadOnly"));
        propertyTable.add(paraInfo);

        paraInfo = new Vector();
        // This label keeps any trailing colon. The value lists the selected type names, one per
        // line.
        paraInfo.add(traceDlgRes.getString("TraceMessageType"));
        paraInfo.add(getSelItem(workable.getComponentValue("PduFilter")));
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
        int iSelectedIndex = -1;
        JComboBox comboBox = (JComboBox) workable.getComponent(strComboBoxName);
        if (null != comboBox) {
            iSelectedIndex = comboBox.getSelectedIndex();
        }
        return iSelectedIndex;
    }

    /**
     * 去结尾处冒号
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
     * 初始化消息列表
     * 
     * @param strComponetName
     *            String
     * @param strMsgType
     *            String
     */
    public void initMsgList(String strComponetName, String strMsgType) {
        // For each key in the list, element 0 of its value is the default flag. Each default other
        // than "2" is sent to the component as a "key=flag" change. For example, key "X" with flag
        // "1" sends "X=1".
        CkeckBoxList checkBoxList = new CkeckBoxList(lmtNEInfo, strMsgType);
        // get key array
        Object[] objsKey = checkBoxList.getKeyArray();
        for (int i = 0; i < checkBoxList.getSize(); i++) {
            String strFilter = (String) checkBoxList.getValue(objsKey[i]
                    .toString()).get(0);
            // 对默认为不滤掉消息，主动设置其值
            if (!strFilter.equals("2")) {
                String strValue = objsKey[i] + "=" + strFilter;
                this.getChangeSupport().fireValueChanged(strComponetName, strValue, 0);
            }
        }
    }

    /**
     * 解析Filter数据值
     * 
     * @param strComponetName
     *            String
     * @param strMsgType
     *            String
     */
    private void setTraceFlag(String strComponetName, String strMsgType) {
        CkeckBoxList checkBoxList = new CkeckBoxList(lmtNEInfo, strMsgType);
        // 1：不滤除，0：滤除
        String strComponentValue = workable.getComponentValue(strComponetName);
        // 1、解析组件
        String[] strsComponentValue = strComponentValue.split(";");
        for (int i = 0; i < strsComponentValue.length; i++) {
            String strKey = strsComponentValue[i].split("=")[0].trim();
            // An entry without "=" throws ArrayIndexOutOfBoundsException here, and
            // getTraceTaskStruct then returns null.
            String strSel = strsComponentValue[i].split("=")[1].trim();
            String strValue = (String) checkBoxList.getValue(strKey).get(1);
            if (strSel.equals("1") && strValue != null) {
                // A position of "3" sets bit 0x0001 << 3 = 0x0008. Unselected types clear their bit.
                trcStruct.nPduFilter |= 0x0001 << Integer.parseInt(strValue);
            }
            else {
                // Any flag other than "1" clears the bit. For example, position 3 with "0" clears
                // 0x0008.
                trcStruct.nPduFilter &= ~(0x0001 << Integer.parseInt(strValue));
            }
        }
    }

    /**
     * 获取所选项
     * 
     * @param strValue
     *            String
     * @return String
     */
    public static String getSelItem(String strValue) {
        // "A=1;B=0;C=1" gives "A\nC\n", keeping the trailing newline. If nothing is selected, the
        // result is "". An entry without "=" throws.
        String strRet = "";
        String[] itemList = strValue.split(";");
        for (int i = 0; i < itemList.length; i++) {
            String strName = itemList[i].split("=")[0].trim();
            String strKey = itemList[i].split("=")[1].trim();
            if (strKey.equals("1")) {
                strRet = strRet + strName + "\n";
            }
        }
        return strRet;
    }
}
