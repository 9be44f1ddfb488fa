package com.huawei.ilmt.common.util.timelocalization;

import com.huawei.ilmt.common.util.timelocalization.initialize.TimeConvertor;
import com.huawei.iview.util.format.FormatException;

import java.text.ParseException;

/**
 * <p>
 * Time convertor interface.
 * </p>
 */
public interface TimeConvertInterface {

    /**
     * This is the single shared non-supporting convertor, created once when the interface is
     * initialized. ConvertorKeeperInterface.NULL returns this same instance, so callers may get it
     * whenever an NE has no real keeper.
     */
    TimeConvertor NULL = TimeConvertor.createNonSupportTimeLocalization();

    /**
     * Converts a received time to the text to show.
     * @param year year. 1970 would be 1970
     * @param month start from one
     * @param date month day
     * @param hour hour of day
     * @param minute minute of hour
     * @param second second of minute
     * @return text of show time.
     */
    String convertReceiveTime(int year, int month, int date, int hour, int minute, int second)
            throws FormatException;

	/**
	 * Variant of convertReceiveTime that throws no FormatException.
	 */
	String convertReceiveTimeEfficiently(int year, int month, int date, int hour, int minute, int second);
    
    /**
     * Converts a time text to the time to send.
     * @param timeText date like "2006-05-27 19:02:01" in EMS time.
     * @return formatTimeString
     * @exception ParseException parse time text failed.
     */
    String convertSendTime(String timeText) throws ParseException;
    
}
