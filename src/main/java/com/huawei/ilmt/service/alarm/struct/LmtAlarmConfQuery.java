/*
 * Default alarm configuration query. When the adaptor has "alarmIDRange" configured, the
 * constructor takes the alarm ID range from it; otherwise it uses 1 to 65533. It also selects all
 * states for the modify, shield and alarm box flags, 64 results and all four severities. With a
 * configured range it stores the range text, the multi-range flag and the bounds in static fields
 * that every instance shares; these stay set for later instances.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;

import java.util.Vector;

public class LmtAlarmConfQuery {
    public LmtFieldPair startID;

    public LmtFieldPair endID;

    public int modifyFlag;

    public int sheildFlag;

    public int returnCount;

    public int alarmboxFlag;

    public boolean[] alarmSeverity;

    private static final int ALL_SIGNAL = 2;

    private final int INITIAL_RANGE_LEN = 2;

    private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr("AlarmConfigQuery");

    public static String[] alarmCfgQueryRange = new String[2];

    public static String alarmCfgRangeStr = "";

    public static boolean isRangeConfiged = false;

    public static boolean isMutilRange = false;

    public LmtAlarmConfQuery() {
        Vector startAndEnd = new Vector(INITIAL_RANGE_LEN);

        // The vector comes back with the start at index 0 and the end at index 1.
        if (alarmAdaptor.isCmpnntRangeSetted("alarmIDRange", startAndEnd)) {
            String start = (String)startAndEnd.get(0);
            String end = (String)startAndEnd.get(1);
            isRangeConfiged = true;
            alarmCfgRangeStr = alarmAdaptor.rangeStr;
            isMutilRange = alarmAdaptor.isMultiRange;
            alarmCfgQueryRange[0] = start;
            alarmCfgQueryRange[1] = end;
            startID = new LmtFieldPair(false, start);
            endID = new LmtFieldPair(false, end);
        } else {
            startID = new LmtFieldPair(false, "1");
            endID = new LmtFieldPair(false, "65533");
        }

        modifyFlag = ALL_SIGNAL;
        sheildFlag = ALL_SIGNAL;
        alarmboxFlag = ALL_SIGNAL;
        returnCount = 64;
        alarmSeverity = new boolean[4];

        for (int i = 0; i < alarmSeverity.length; i++) {
            alarmSeverity[i] = true;
        }
    }
}
