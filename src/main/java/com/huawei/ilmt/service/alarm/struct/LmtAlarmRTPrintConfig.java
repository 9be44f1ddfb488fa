/*
 * Real-time alarm print settings whose constructor starts with printing off and every alarm type,
 * level and class selected. When the IsSupportSecurityAlarm setting is "true" in any letter case,
 * the class flags are sized to the appended event type list instead. Field order lists each table
 * column index as a string, such as "0", "1", "2" for three columns.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

import java.util.Vector;

public class LmtAlarmRTPrintConfig {
    public boolean bPrintFlag = false;

    public String moduleNo = "";

    /**
     * 默认false
     */
    public boolean moduleNoCheck = false;

    // 默认都是全选
    private static final int ALARM_TYPE_COUNT = 3;

    public boolean[] bAlarmType = new boolean[ALARM_TYPE_COUNT];

    public boolean[] bAlarmLevel = new boolean[LmtAlarmConstant.alarmLevel.length];

    public boolean[] bAlarmClass = new boolean[LmtAlarmConstant.eventType.length];

    public Vector iFieldOrder = new Vector(10);

    public LmtAlarmRTPrintConfig() {
        if ("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportSecurityAlarm"))) {
        	bAlarmClass = new boolean[LmtAlarmConstant.appendedEventType.length];
        }

        for (int i = 0; i < bAlarmType.length; i++) {
            bAlarmType[i] = true;
        }

        for (int i = 0; i < bAlarmClass.length; i++) {
            bAlarmClass[i] = true;
        }

        for (int i = 0; i < bAlarmLevel.length; i++) {
            bAlarmLevel[i] = true;
        }

        for (int i = 0; i < LmtAlarmConstant.tableColSet.length; i++) {
            iFieldOrder.add(String.valueOf(i));
        }
    }
}
