/*
 * Confirms with the user and then builds the parameters of a receive frequency scan. Three
 * slot-restricting handlers in this package extend it and reuse both parts unchanged.
 * okActionEvent shows a question from the resource bundle and goes on to the parent's OK handling
 * only when the answer equals CONFIRM_YES. createMonitorParaTableRow sends one row of eight pairs:
 * type 110, rack, frame and slot, then start and end frequency, step and period.
 * createMonitorParaHashMap stores the seven dialog fields under their component names.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class RxFreqScanDlgEventHandler extends NodeBMonitorDlgEventHandler
{
    private static final int CONFIRM_YES = 0;
    private static final int CONFIRM_NO = 1;

    public RxFreqScanDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }

    @Override
    public void okActionEvent(ActionEvent e) throws OperationException
    {
        //Pop up the dialog to double check before starting Rx frequency scan
        String strConfirm = monitorParaInfo.getLmtResBundle().getString("STR_StartRxFreqScanConfirm");
        int iConfirmResult = OptionPane.showQuestionDialog(FrameworkUtilities.getMainFrame(), strConfirm);
        // Only a result equal to CONFIRM_YES (0) goes on to start the task; any other return value
        // cancels.
        if (RxFreqScanDlgEventHandler.CONFIRM_YES != iConfirmResult)
        {
            return;
        }
        // The subclasses here override only dialogOpening and slot-range logic, so this
        // confirmation also guards their scans.
        super.okActionEvent(e);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Eight pairs in a fixed order: TYPE, RACKNO, FRAMENO, SLOTNO, STARTFREQ, ENDFREQ,
        // FREQINTERVAL, TIMEINTERVAL.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[8];
        Key_Value_Pair monitorType;
        Key_Value_Pair rackNo;
        Key_Value_Pair frameNo;
        Key_Value_Pair slotNo;
        Key_Value_Pair startFreq;
        Key_Value_Pair endFreq;
        Key_Value_Pair freqInterval;
        Key_Value_Pair timeInterval;

        // Monitor type
        monitorType = new Key_Value_Pair("TYPE", "110");

        //consist rack number is hidden ,but need to set the default value
        String strRackNo = workable.getComponentValue("RackNo");
        // The value read from RackNo is overwritten, so the row always carries RACKNO "0" whatever
        // the field holds.
        strRackNo = "0";
        rackNo = new Key_Value_Pair("RACKNO", strRackNo);

        //consist frame number
        String strFrameNo = workable.getComponentValue("FrameNo");
        frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        //consist slot number
        String strSlotNo = workable.getComponentValue("SlotNo");

        slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        //Start frequency
        String strStartFreq = workable.getComponentValue("StartFreq");
        startFreq = new Key_Value_Pair("STARTFREQ", strStartFreq);

        //End frequency
        String strEndFreq = workable.getComponentValue("EndFreq");
        endFreq = new Key_Value_Pair("ENDFREQ", strEndFreq);

        //Frequency step
        String strFreqInterval = workable.getComponentValue("FreqInterval");
        freqInterval = new Key_Value_Pair("FREQINTERVAL", strFreqInterval);

        //Measurement period
        String strTimeInterval = workable.getComponentValue("TimeInterval");
        timeInterval = new Key_Value_Pair("TIMEINTERVAL", strTimeInterval);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = startFreq;
        taskInfoPair[5] = endFreq;
        taskInfoPair[6] = freqInterval;
        taskInfoPair[7] = timeInterval;

        // The row key is the fixed string "0", as in the other scan and RTWP handlers here, and
        // the array always has exactly one row.
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // Unlike the row, this map has no type entry.
        HashMap dataMap = new HashMap();

        //consist rack number is hidden ,but need to set the default value
        String strRackNo = workable.getComponentValue("RackNo");
        // The rack value is kept as read from the component, so it can differ from the "0" sent in
        // the row.
        dataMap.put("RackNo", strRackNo);

        //consist frame number
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);

        //consist slot number
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        //Start frequency
        String strStartFreq = workable.getComponentValue("StartFreq");
        dataMap.put("StartFreq", strStartFreq);

        //End frequency
        String strEndFreq = workable.getComponentValue("EndFreq");
        dataMap.put("EndFreq", strEndFreq);

        //Frequency step
        String strFreqInterval = workable.getComponentValue("FreqInterval");
        dataMap.put("FreqInterval", strFreqInterval);

        //Measurement period
        String strTimeInterval = workable.getComponentValue("TimeInterval");
        dataMap.put("TimeInterval", strTimeInterval);
        return dataMap;
    }
}
