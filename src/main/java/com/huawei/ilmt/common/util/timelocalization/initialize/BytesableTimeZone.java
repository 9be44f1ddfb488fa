package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.util.DSTDate;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * <p>Factory methods for SimpleTimeZone.</p>
 */
public class BytesableTimeZone {

    /**
     * SimpleTimeZone with the zone's raw offset and id, without DST.
     * 
     * @param nodst TimeZone
     * @return SimpleTimeZone
     */
    public static SimpleTimeZone createNoDstSimpleTz(final TimeZone nodst) {
        // Only the raw offset and ID are kept. The DST rules are dropped, so this zone never
        // observes daylight time.
        return new SimpleTimeZone(nodst.getRawOffset(), nodst.getID());
    }

    /**
     * @param offset raw offset
     * @param id time zone id
     * @return SimpleTimeZone
     */
    public static SimpleTimeZone createTimeZone(final int offset, final String id) {
        // The offset is in milliseconds, for example 28800000 for eight hours.
        return new SimpleTimeZone(offset, id);
    }

    /**
     * @param offset raw offset
     * @param id time zone id
     * @param start DST start
     * @param end DST end
     * @param dstSavings DST savings
     * @return SimpleTimeZone
     */
    public static SimpleTimeZone createSimpleTimeZone(final int offset, final String id, final DSTDate start,
            final DSTDate end, final int dstSavings) {
        // Each DSTDate field maps to SimpleTimeZone's month, day, day-of-week and time arguments
        // in that order, under its rules. Months start at zero, and time and dstSavings are in
        // milliseconds, e.g. 3600000 for one hour.
        return new SimpleTimeZone(offset, id, start.getMonth(), start.getDay(), start.getDayOfWeek(), start
                .getTime(), end.getMonth(), end.getDay(), end.getDayOfWeek(), end.getTime(), dstSavings);
    }
}
