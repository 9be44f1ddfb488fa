/*
 * Holds the filter settings for an alarm log detail query. The constructor asks an adaptor whether
 * an alarm ID range is configured. If one is, that range becomes the default start and end ID, and
 * the range, its text and the multi-range flag are also stored in static fields shared by all
 * instances. Otherwise the defaults are 1 to 65533. Every filter starts disabled and every
 * appended event type starts selected.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

import java.util.Vector;

public class LmtLogDetailQuery {
    public boolean eventTypeEnable = false;

    public boolean[] eventTypeOption = new boolean[LmtAlarmConstant.appendedEventType.length];

    public LmtFieldPair startID;

    public LmtFieldPair endID;

    public LmtFieldPair startNo;

    public LmtFieldPair endNo;

    public LmtFieldPair moduleNo;

    private final int INITIAL_RANGE_LEN = 2;

    private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr("AlarmLog");

    /**
     * Written only when a range is configured, so a later instance without a range leaves earlier
     * values in place.
     */
    public static String[] alarmLogQueryRange = new String[2];

    public static String alarmLogRangeStr = "";

    public static boolean isRangeConfiged = false;

    public static boolean isMutilRange = false;

    public LmtLogDetailQuery() {
        Vector startAndEnd = new Vector(INITIAL_RANGE_LEN);
        // When this returns true, the call has filled startAndEnd, and index 0 is read as the
        // start and index 1 as the end.
        if (alarmAdaptor.isCmpnntRangeSetted("alarmIDRange", startAndEnd)) {
            String start = (String) startAndEnd.get(0);
            String end = (String) startAndEnd.get(1);
            isRangeConfiged = true;
            alarmLogRangeStr = alarmAdaptor.rangeStr;
            isMutilRange = alarmAdaptor.isMultiRange;
            alarmLogQueryRange[0] = start;
            alarmLogQueryRange[1] = end;

            startID = new LmtFieldPair(false, start);
            endID = new LmtFieldPair(false, end);
        } else {
            startID = new LmtFieldPair(false, "1");
            endID = new LmtFieldPair(false, "65533");
        }

        startNo = new LmtFieldPair(false, "1");
        // 2147483646 is one less than Integer.MAX_VALUE.
        endNo = new LmtFieldPair(false, "2147483646");
        moduleNo = new LmtFieldPair(false, "");
        for (int i = 0; i < eventTypeOption.length; i++) {
            eventTypeOption[i] = true;
        }
    }
}
