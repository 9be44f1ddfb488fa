/*
 * Holds the filter settings for an event log query. All filters start disabled, with event IDs 1
 * to 65533, a time window from one day ago to now and a limit of 1000 entries.
 */
package com.huawei.ilmt.service.alarm.struct;

import java.util.Calendar;

public class LmtEventLogQuery {
    public boolean isEnable;

    public LmtFieldPair startEventID;
    public LmtFieldPair endEventID;

    public boolean eventTimeEnable;
    public Calendar startTime;
    public Calendar endTime;

    public LmtFieldPair moduleNo;
    public int returnNum;

    public LmtEventLogQuery() {
        eventTimeEnable = false;

        startEventID = new LmtFieldPair(false, "1");
        endEventID = new LmtFieldPair(false, "65533");

        startTime = Calendar.getInstance();
        // Calendar is lenient by default, so the 1st minus one day rolls back to the last day of
        // the previous month.
        startTime.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH) - 1);
        endTime = Calendar.getInstance();
        moduleNo = new LmtFieldPair(false, "");
        returnNum = 1000;
    }
}
