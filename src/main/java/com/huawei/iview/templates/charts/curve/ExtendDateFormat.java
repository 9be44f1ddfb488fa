/*
 * Formats a Date as a zero-padded hours:minutes:seconds string and appends it to the given buffer,
 * ignoring any pattern set on the format and leaving fieldPosition unchanged.
 */
package com.huawei.iview.templates.charts.curve;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ExtendDateFormat extends SimpleDateFormat {
    /**
     * overidde method of DateFormat
     * 
     * @param date
     *            date
     * @param toAppendTo
     *            buffer
     * @param fieldPosition
     *            position
     * @return buffer
     */
    public StringBuffer format(Date date, StringBuffer toAppendTo,
            FieldPosition fieldPosition) {
        // A null date leaves all three fields zero, so it prints as 00:00:00.
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (date != null) {
            // Date's getters read the fields in the default time zone, with hours 0 to 23.
            hour = date.getHours();
            minute = date.getMinutes();
            second = date.getSeconds();
        }

        // Each field is padded to two digits, so 9:05:30 becomes 09:05:30.
        if (hour < 10) {
            toAppendTo.append("0");
        }
        toAppendTo.append(hour);
        toAppendTo.append(":");
        if (minute < 10) {
            toAppendTo.append("0");
        }
        toAppendTo.append(minute);
        toAppendTo.append(":");
        if (second < 10) {
            toAppendTo.append("0");
        }
        toAppendTo.append(second);
        return toAppendTo;
    }
}
