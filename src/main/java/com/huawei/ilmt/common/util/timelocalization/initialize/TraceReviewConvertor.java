/*
 * Process-wide convertor that forwards every call to one of two delegates: a pass-through
 * convertor or a convertor built with createBin(GMT0). setSupportable switches between them.
 * renewInstance() swaps in a fresh pass-through instance, and callers that kept the old one are
 * unaffected.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.iview.util.format.FormatException;

import java.text.ParseException;
import java.util.TimeZone;

public final class TraceReviewConvertor
    implements TimeConvertInterface
{
    private static TraceReviewConvertor instance = new TraceReviewConvertor();
    private TimeConvertInterface type;
    private TimeConvertInterface non;
    private TimeConvertor convertor;

    private TraceReviewConvertor()
    {
        non = TimeConvertor.createNonSupportTimeLocalization();
        convertor = TimeConvertor.createBin(TimeZone.getTimeZone("GMT0")); 
        type = non;
    }

    public String convertReceiveTime(int year, int month, int date, int hour, int minute, int second)
        throws FormatException
    {
        return type.convertReceiveTime(year, month, date, hour, minute, second);
    }

    public String convertReceiveTimeEfficiently(int year, int month, int date, int hour, int minute, int second)
    {
        return type.convertReceiveTimeEfficiently(year, month, date, hour, minute, second);
    }

    public String convertSendTime(String s)
        throws ParseException
    {
        return type.convertSendTime(s);
    }

    /**
     * Enabling retargets the GMT0-built convertor to the given zone. Disabling ignores the zone,
     * and the convertor keeps whatever zone it had last.
     */
    public void setSupportable(boolean supportable, TimeZone timeZone)
    {
        if(supportable)
            convertor.setShowTimeZone(timeZone);
        type = supportable ? ((TimeConvertInterface) (convertor)) : non;
    }

    public static TraceReviewConvertor getInstance()
    {
        return instance;
    }

    public static void renewInstance()
    {
        instance = new TraceReviewConvertor();
    }

}
