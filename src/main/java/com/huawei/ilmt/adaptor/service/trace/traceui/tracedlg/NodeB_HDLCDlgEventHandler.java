/*
 * Builds an HDLC link trace task from cabinet, frame and slot fields, a LinkType combo box, a
 * LinkID field and three frame-type checkboxes. checkValid checks the link ID against a range read
 * from the [LinkType] section of Para.ini, keyed by the combo index. It then stores the mapped
 * link type in iLinkType, which getTraceTaskStruct later reads, so checkValid must run first.
 * getTraceTaskStruct parses the fields, packs the frame types into a bit mask, builds the title
 * and property table, and saves dialog data only on success.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_HDLCTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * HDLC跟踪任务对话框事件处理类
 */
public class NodeB_HDLCDlgEventHandler extends TrcEventHandler
{
    // 对话框数据保存路径
    private String strSaveFilePath = "";
    
    // 对话框资源
    private TraceDlgRes traceDlgRes = null;
    
    // 对话框数据序列化
    private NodeB_Serialization ser = null;
    
    // 跟踪任务结构
    private NodeB_HDLCTaskStruct trcStruct = null;
    
    // 链路类型
    private int iLinkType;
    
    /**
     * <构造函数>
     * @param workable 面板对象
     * @param taskMgr 任务信息管理对象
     * @param strNodeName 节点名称
     * @param sTaskType 任务类型
     */
    public NodeB_HDLCDlgEventHandler(final BuilderWorkable workable, final TraceTaskMgr taskMgr,
            final String strNodeName, final Short sTaskType)
    {
        super(workable, taskMgr, strNodeName, sTaskType);
        
        // initResource runs before getInstance so that traceDlgRes is read after the resources are
        // set up.
        TraceDlgRes.initResource(lmtNEInfo);
        
        traceDlgRes = TraceDlgRes.getInstance();
        
        // 保存文件路径
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_HDLC.dsf";
        
        // 序列化对象
        ser = new NodeB_Serialization(workable, strSaveFilePath);
        
        // 任务结构
        trcStruct = new NodeB_HDLCTaskStruct();
    }
    
    /**
     * dialogOpened
     */
    @Override
    public void dialogOpened()
    {
        super.dialogOpened();
        
        // 读取保存的对话框数据
        ser.readComponentData(strSaveFilePath);
    }
    
    /**
     * checkValid
     * @return true：数据校验通过 false：数据校验不通过
     */
    public boolean checkValid()
    {
        // An empty or non-numeric LinkID is reported with the range message below.
        String strLinkID = workable.getComponentValue("LinkID");
        // iLinkID stays 0 on a parse failure, but the range check is skipped then because
        // bLinkIDValid is false and the || short-circuits.
        int iLinkID = 0;
        boolean bLinkIDValid = true;
        try
        {
            iLinkID = Integer.parseInt(strLinkID);
        }
        catch (NumberFormatException e)
        {
            bLinkIDValid = false;
        }
        
        // The selected index, as text, is the key into the range map. It is "-1" when the combo
        // box is missing or has no selection.
        String strSelectedIndex = Integer.toString(getComboBoxSlectedIndex("LinkType"));
        
        // 链路ID范围检查
        RangeMap rangemap = new RangeMap(lmtNEInfo);
        // The range file is read again on every check.
        rangemap.init("[LinkType]", "style/defaultstyle/conf/trace/Para.ini");
        if (!bLinkIDValid || !rangemap.bInRange(strSelectedIndex, iLinkID))
        {
            workable.showMessageDialog("MsgType", deleteEndColon(traceDlgRes.getString("strLinkID"))
                    + traceDlgRes.getString("strRangeTip") + rangemap.getRange(strSelectedIndex));
            return false;
        }
        
        // 链路类型取值
        iLinkType = rangemap.getValue(strSelectedIndex);
        
        // 至少选择一种帧类型
        if (workable.getComponentValue("IFrame").equals("false")
                && workable.getComponentValue("SFrame").equals("false")
                && workable.getComponentValue("UFrame").equals("false"))
        {
            workable.showMessageDialog("MsgType", traceDlgRes.getString("strMustGiveOneFrameType"));
            return false;
        }
        
        return true;
    }
    
    /**
     * getTraceTaskStruct
     * @return TraceTaskStruct 任务对象
     * @exception OperationException 自定义异常
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException
    {
        try
        {
            StringBuffer strbfTitle = new StringBuffer("(");
            
            // 柜号
            String strCabinetNo = workable.getComponentValue("CabinetNo");
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);
            
            // 框号
            String strFrameNo = workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);
            
            // 槽位号
            String strSlotID = workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);
            
            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo).append(":").append(strSlotID);
            
            // 链路类型
            trcStruct.byLinkType = (byte)iLinkType;
            strbfTitle.append(", ").append(workable.getComponentValue("LinkType"));
            
            // 链路ID
            String strLinkID = workable.getComponentValue("LinkID");
            // The cast keeps the low 8 bits, so 200 would become -56. The value was range-checked
            // in checkValid.
            trcStruct.byLinkID = (byte)(Integer.parseInt(strLinkID));
            strbfTitle.append(", ").append(workable.getComponentValue("LinkID"));
            
            // HDLC帧类型
            int iIFrame = 0;
            int iSFrame = 0;
            int iUFrame = 0;
            if (workable.getComponentValue("IFrame").equals("true"))
            {
                iIFrame = 1;
                strbfTitle.append(", ").append("IFrame");
            }
            
            if (workable.getComponentValue("SFrame").equals("true"))
            {
                iSFrame = 1;
                strbfTitle.append(" ").append("SFrame");
            }
            
            if (workable.getComponentValue("UFrame").equals("true"))
            {
                iUFrame = 1;
                strbfTitle.append(" ").append("UFrame");
            }
            
            trcStruct.byFrameType = (byte)(iIFrame + (iSFrame << 1) + (iUFrame << 2));
            
            strbfTitle.append(")");
            
            // Built after byFrameType is set, because the frame-type row decodes that mask.
            trcStruct.propertyVector = getPropertyTableData();
            
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strHDLCTitle") + strbfTitle.toString();
        }
        catch (Exception ex)
        {
            // Exceptions are logged, and null is returned instead of the partly filled trcStruct.
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_HDLCDlgEventHandler",
                    "public TraceTaskStruct getTraceTaskStruct()", "set dialog data to TaskStruct error");
            return null;
        }
        
        // 保存对话框数据
        ser.writeComponentData(strSaveFilePath);
        
        return trcStruct;
    }
    
    /**
     * getPropertyTableData
     * @return Vector 属性表格数据
     */
    public Vector getPropertyTableData()
    {
        Vector propertyTable = new Vector();
        
        // 柜号
        Vector paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strCabinetNo")));
        paraInfo.add(Integer.toString(trcStruct.byCabinetNo));
        propertyTable.add(paraInfo);
        
        // 框号
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameNo")));
        paraInfo.add(Integer.toString(trcStruct.byFrameNo));
        propertyTable.add(paraInfo);
        
        // 装置槽位
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strSlotID")));
        paraInfo.add(Integer.toString(trcStruct.bySlotID));
        propertyTable.add(paraInfo);
        
        // 链路类型
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strLinkType")));
        // Link type and link ID are shown as the text in the components, not as the byte values
        // stored in trcStruct.
        paraInfo.add(workable.getComponentValue("LinkType"));
        propertyTable.add(paraInfo);
        
        // 链路ID
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strLinkID")));
        paraInfo.add(workable.getComponentValue("LinkID"));
        propertyTable.add(paraInfo);
        
        // 帧类型
        paraInfo = new Vector();
        paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameType")));
        // Decodes the mask bit by bit. A value of 5 gives "I Frame;U Frame;".
        String strFrameType = ((trcStruct.byFrameType & 1) > 0 ? "I Frame;" : "")
                + ((trcStruct.byFrameType & 2) > 0 ? "S Frame;" : "") + ((trcStruct.byFrameType & 4) > 0 ? "U Frame;"
                : "");
        paraInfo.add(strFrameType);
        propertyTable.add(paraInfo);
        
        return propertyTable;
    }
    
    /**
     * getComboBoxSlectedIndex
     * @param strComboBoxName 下拉框对象
     * @return int 选中项序号
     */
    public int getComboBoxSlectedIndex(String strComboBoxName)
    {
        // Returns -1 when the component is absent or nothing is selected. checkValid turns that
        // into the range-map key "-1".
        int iSelectedIndex = -1;
        
        JComboBox comboBox = (JComboBox)workable.getComponent(strComboBoxName);
        if (null != comboBox)
        {
            iSelectedIndex = comboBox.getSelectedIndex();
        }
        
        return iSelectedIndex;
    }
    
    /**
     * deleteEndColon
     * @param strValue 数据内容
     * @return String 去掉":"的数据内容
     */
    public String deleteEndColon(String strValue)
    {
        String result = strValue;
        // Removes at most one trailing colon, and a null argument throws NullPointerException.
        if (strValue.endsWith(":"))
        {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
}
