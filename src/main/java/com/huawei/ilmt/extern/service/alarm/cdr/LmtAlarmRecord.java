/*
 * Holds one alarm's fields and turns them into display values. get maps a column index to a value,
 * with null fields replaced by empty values, and the *Str methods turn numeric codes into text
 * through LmtAlarmConstant. The time accessors split the combined raised/clear time, and copyTo
 * copies all seventeen fields into another record.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import com.huawei.ilmt.service.alarm.struct.LmtAlarmSeveritySortData;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSortData;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

public class LmtAlarmRecord {
    public int alarmID;
    public String alarmName;
    public int alarmSerial;
    public int eventType;
    public int alarmType;
    public int clearType;
    public LmtAlarmSeveritySortData alarmSeverity;
    public String raisedOrClearTime;
    /**
     * Read as a raised time, optionally followed by " / " and a clear time; getRaisedTime and
     * getClearTime split on that separator.
     */
    public String locationInfo;
    public LmtAlarmSortData moduleNo ;//模块号
    public String changedTime;
    public String officeName;
    public int alarmColor;
    public String isClearable;
    public String rootAlarmNO;

    public String commonAlarm;
    public String specialAlarmFlag;

    public LmtAlarmRecord(){
        super();
        this.moduleNo = null;
        this.changedTime = null;
        this.officeName = null;
    }

    /**
     * Copies references, not objects, so alarmSeverity and moduleNo end up shared by both records;
     * a null target is ignored.
     */
    public void copyTo(LmtAlarmRecord copyRecord){
        if(null == copyRecord) return;
        copyRecord.alarmSerial = this.alarmSerial;
        copyRecord.alarmName = this.alarmName;
        copyRecord.alarmSeverity = this.alarmSeverity;
        copyRecord.raisedOrClearTime = this.raisedOrClearTime;
        copyRecord.locationInfo = this.locationInfo;
        copyRecord.alarmID = this.alarmID;
        copyRecord.moduleNo = this.moduleNo;
        copyRecord.eventType = this.eventType;
        copyRecord.alarmType = this.alarmType;
        copyRecord.officeName = this.officeName;
        copyRecord.clearType = this.clearType;
        copyRecord.changedTime = this.changedTime;
        copyRecord.alarmColor = this.alarmColor;
        copyRecord.isClearable = this.isClearable;
        copyRecord.rootAlarmNO = this.rootAlarmNO;
        
        copyRecord.commonAlarm = this.commonAlarm;
        copyRecord.specialAlarmFlag = this.specialAlarmFlag;
    }

    public String getSeverityStr(){
        // Throws NullPointerException when alarmSeverity is null.
        return LmtAlarmConstant.getSeverity(this.alarmSeverity.getValue());
    }

    public String getAlarmTypeStr() {
        return LmtAlarmConstant.getAlarmType(this.alarmType);
    }

    public String getEventTypeStr() {
        return LmtAlarmConstant.getEventType(eventType);
    }
    
    public String getClearedTypeStr() {
        return LmtAlarmConstant.getClearedType(clearType);
    }

    /**
     * Indexes 0 to 16 each select a field, and any other index yields an empty string. Numbers
     * come back as text, so get(5) with alarmID 42 gives "42", but indexes 2 and 6 return the
     * severity and module objects themselves.
     */
    public Object get(int num) {
        switch (num) {
        case 0:
            return Integer.toString(this.alarmSerial);
        case 1:
            return getValidValue(this.alarmName);
        case 2:
            return getValidValue(this.alarmSeverity);
        case 3:
            return getValidValue(this.raisedOrClearTime);
        case 4:
            return getValidValue(this.locationInfo);
        case 5:
            return Integer.toString(this.alarmID);
        case 6:
            if(null == this.moduleNo)
                this.moduleNo = new LmtAlarmSortData("");
            return this.moduleNo;
        case 7:
            return getValidValue(LmtAlarmConstant.getEventType(eventType));
        case 8:
            return getValidValue(LmtAlarmConstant.getAlarmType(this.alarmType));
        case 9:
            return getValidValue(this.officeName);
        case 10:
            return Integer.toString(this.clearType);
        case 11:
            return getValidValue(this.changedTime);
        case 12:
            return Integer.toString(this.alarmColor);
        case 13:
            return getValidValue(isClearable);
        case 14:
            return getValidValue(rootAlarmNO);
        case 15:
            return getValidValue(commonAlarm);
        case 16:
            return getValidValue(specialAlarmFlag);
        default:
            return "";
        }
    }
    
    public String getClearTime(){
        // Uses the last separator and skips its three characters: "10:00 / 11:00" gives "11:00",
        // and with no separator null comes back. raisedOrClearTime must be non-null.
        int index = this.raisedOrClearTime.lastIndexOf(" / ");
        if (-1 == index){
            return null;
        }
            
        return this.raisedOrClearTime.substring(index + 3);
    }
    
    public String getRaisedTime(){
        // Uses the first separator: "10:00 / 11:00" gives "10:00", and a value without one is
        // returned whole.
        int index = this.raisedOrClearTime.indexOf(" / ");
        if (-1 == index)
            return this.raisedOrClearTime;
        return this.raisedOrClearTime.substring(0, index);
    }
    
    /**
     * Maps null to an empty string so callers get text instead of null; other values come back
     * unchanged.
     */
    public Object getValidValue(Object strVaue) {
        if(null == strVaue)
            return "";
        return strVaue;
    }
}
