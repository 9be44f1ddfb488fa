/*
 * Callback through which AlarmProcessor passes each parsed alarm record to its registered
 * listeners.
 */
package com.huawei.ilmt.service.alarm.main;

import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;

public interface AlarmListener {
    public void msgPerformed(LmtAlarmRecord alarmRecordSeqHolder);
}
