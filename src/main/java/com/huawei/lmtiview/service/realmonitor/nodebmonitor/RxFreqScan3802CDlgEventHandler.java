/*
 * Asks the user to confirm before a receive frequency scan starts, then turns the scan settings
 * into task parameters. okActionEvent shows a question built from the resource bundle and passes
 * control to the parent's OK handling only when the answer equals CONFIRM_YES.
 * createMonitorParaTableRow sends one row with the fixed type 104 followed by slot, start and end
 * frequency, step and period. createMonitorParaHashMap stores the same five dialog fields.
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

public class RxFreqScan3802CDlgEventHandler extends NodeBMonitorDlgEventHandler
{
    /**
     * The question dialog's result must equal this value for the scan to start.
     */
    private static final int CONFIRM_YES = 0;
    private static final int CONFIRM_NO = 1;

    public RxFreqScan3802CDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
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
        if (RxFreqScan3802CDlgEventHandler.CONFIRM_YES != iConfirmResult)
        {
            return;
        }
        // Reached only after a yes. A cancel returns above, so none of the parent's OK handling
        // runs.
        super.okActionEvent(e);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Six pairs, with no rack or frame entry, unlike RxFreqScanDlgEventHandler's eight-pair
        // row. TYPE comes first as the fixed code 104.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];
        Key_Value_Pair monitorType;
        Key_Value_Pair ndruSlotNo;
        Key_Value_Pair startFreq;
        Key_Value_Pair endFreq;
        Key_Value_Pair freqInterval;
        Key_Value_Pair timeInterval;

        // Monitor type
        monitorType = new Key_Value_Pair("TYPE", "104");

        //consist slot number
        String strNdruSlotNo = workable.getComponentValue("NdruSlotNo");
        // The NdruSlotNo field is sent under the general SLOTNO key used by the other scan
        // handlers.
        ndruSlotNo = new Key_Value_Pair("SLOTNO", strNdruSlotNo);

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
        taskInfoPair[1] = ndruSlotNo;
        taskInfoPair[2] = startFreq;
        taskInfoPair[3] = endFreq;
        taskInfoPair[4] = freqInterval;
        taskInfoPair[5] = timeInterval;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // No type entry is stored here.
        HashMap dataMap = new HashMap();

        //consist slot number
        String strNtruNo = workable.getComponentValue("NdruSlotNo");
        // The NdruSlotNo value is filed under the key NtruNo, so anything reading this map must
        // look it up by that key, not by the component name.
        dataMap.put("NtruNo", strNtruNo);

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
