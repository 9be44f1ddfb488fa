/*
 * Holds the filter settings for an alarm log query. It starts with all three alarm types and all
 * four severities selected, a limit of 64 results, and a disabled time window from seven days ago
 * to now.
 */
package com.huawei.ilmt.service.alarm.struct;

import java.util.Calendar;

public class LmtLogGeneralQuery {
    public boolean[] alarmType = new boolean[3];

    public boolean[] alarmSeverity = new boolean[4];

    public boolean alarmTimeEnable = false;

    public Calendar startTime;

    public Calendar endTime;

    public int returnNum;

    public LmtLogGeneralQuery() {
        for (int i = 0; i < alarmType.length; i++) {
            alarmType[i] = true;
        }

        returnNum = 64;

        for (int i = 0; i < alarmSeverity.length; i++) {
            alarmSeverity[i] = true;
        }

        startTime = Calendar.getInstance();
        // The lenient Calendar crosses month ends, so the 3rd minus 7 days lands on a day in the
        // previous month.
        startTime.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH) - 7);

        endTime = Calendar.getInstance();
    }
}
