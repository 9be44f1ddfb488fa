package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_1588TimerTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

/**
 * Event handler of the 1588 timer trace dialog.
 */
public class NodeB_1588TimerDlgEventHandler extends TrcEventHandler
{
    /*
     * path name of serialization file
     */
    private String strSaveFilePath = "";
    
    /*
     * trace dialog resources
     */
    private TraceDlgRes traceDlgRes = null;
    
    /**
     *serialization 
     */
    private NodeB_Serialization ser = null;
    
    /**
     * trace task information
     */
    private NodeB_1588TimerTaskStruct trcStruct = null;    
    
    /**
     * Contructor
     */
    public NodeB_1588TimerDlgEventHandler(BuilderWorkable buile, 
        TraceTaskMgr traceTaskMgr, String strTabTitle, Short sTraceTaskType)
    {
        super(buile, traceTaskMgr, strTabTitle, sTraceTaskType);
        // initResource runs before getInstance and strSerilizationPath are read.
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_1588Timer.dsf";
        ser = new NodeB_Serialization(buile, strSaveFilePath);
        trcStruct = new NodeB_1588TimerTaskStruct();
    }

    /**
     * After showing the form, read the last result of serialization.
     */
    public void dialogOpened()
    {
        super.dialogOpened();
        // Saved values are restored after the superclass has handled the open.
        ser.readComponentData(strSaveFilePath);
    }

    /**
     * Check the value of the dialog before starting trace task.
     * 
     */
    public boolean checkValid()
    {
        // Nothing is validated here. Bad numbers surface in getTraceTaskStruct.
        return true;
    }
    
    /**
     * set dialog data to TaskStruct
     * 
     */
    public TraceTaskStruct getTraceTaskStruct() throws OperationException
    {
        
        // parseByte accepts -128 to 127. A non-numeric or out-of-range value throws, and the
        // struct keeps the fields set before the failure plus earlier values, so null is
        // returned instead.
        try
        {
            //set strTitleInfo
            StringBuffer strbfTitle = new StringBuffer("(");
            String strCabinetNo = workable.getComponentValue("CabinetNo");
            trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);
            String strFrameNo = workable.getComponentValue("FrameNo");
            trcStruct.byFrameNo = Byte.parseByte(strFrameNo);
            String strSlotID = workable.getComponentValue("SlotID");
            trcStruct.bySlotID = Byte.parseByte(strSlotID);
            // The title takes the form "(0:1:3)" for cabinet 0, frame 1, slot 3.
            strbfTitle.append(strCabinetNo).append(":").append(strFrameNo).append(":").append(strSlotID);
            strbfTitle.append(")");
            //set PropertyTableData
            trcStruct.propertyVector = getPropertyTableData();
            //set sTaskTitleInfo
            trcStruct.sTaskTitleInfo = traceDlgRes.getString("strTimer1588Title") + strbfTitle.toString();

        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_1588TimerDlgEventHandler",
                         "public TraceTaskStruct getTraceTaskStruct()", "set dialog data to TaskStruct error");
            return null;
        }
        // Dialog values are saved once parsing succeeded.
        ser.writeComponentData(strSaveFilePath);
        // The same trcStruct instance is returned on every call.
        return trcStruct;
    }

    /**
     * get property Table Data 
     * 
     */
    public Vector getPropertyTableData()
    {
        // Rows are [label without colon, value] in cabinet, frame, slot order. They read
        // trcStruct, so the byte fields must be set first.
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
        
        return propertyTable;
    }
    
    /**
     * Removes at most one trailing colon.
     */
    public String deleteEndColon(String strValue)
    {
        String result = strValue;
        if (strValue.endsWith(":"))
        {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
}
