/*
 * Builds the parameters of a real-time monitoring task from the dialog's FrameNo, SlotNo,
 * ReportPeriod and Pn components, in two forms: a single table row of key/value pairs and a map
 * keyed by component name. Both methods read the components afresh on each call, so they reflect
 * whatever the dialog holds at that moment, and they share no state beyond the inherited workable.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class RTWPV15DlgEventHandler extends NodeBMonitorDlgEventHandler
{
    
    /** the constructed method */
    public RTWPV15DlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }      
    
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        // Exactly one row is returned, and the pair array is sized to the six keys written below,
        // so adding a key means growing this size too.
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1] ;
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6] ;
        
        // TYPE is fixed and RACKNO is always "0"; only the remaining four values come from the
        // dialog.
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "108") ;
        
        String strRackNo = "0" ;
        
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", strRackNo) ;
        
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo) ;
        
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo) ;
        
        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair rptPeriod = new Key_Value_Pair("RPTPERIOD", strRptPeriod) ;
        
        String strPn = workable.getComponentValue("Pn");
        Key_Value_Pair Pn = new Key_Value_Pair("PN", strPn) ;
        
        
        // Pairs go in the order type, rack, frame, slot, period, Pn.
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo ;
        taskInfoPair[2] = frameNo ;
        taskInfoPair[3] = slotNo ;
        taskInfoPair[4] = rptPeriod ;
        taskInfoPair[5] = Pn ;
        
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair) ;
        
        return tableRows ;
        
    }


    @Override
    public HashMap createMonitorParaHashMap()
    {
        // The map has no TYPE or RACKNO entries and uses component names as keys, e.g. "FrameNo"
        // rather than "FRAMENO".
        HashMap dataMap = new HashMap() ;
        
        String strFrameNo = workable.getComponentValue("FrameNo") ;
        dataMap.put("FrameNo", strFrameNo) ;
        
        String strSlotNo = workable.getComponentValue("SlotNo") ;
        dataMap.put("SlotNo", strSlotNo) ;
        
        String strRptPeriod = workable.getComponentValue("ReportPeriod") ;
        dataMap.put("ReportPeriod", strRptPeriod) ;
        
        String strPn = workable.getComponentValue("Pn") ;
        dataMap.put("Pn", strPn) ;
        
        return dataMap ;
    }    
   
    
}
