/*
 * Pass-through convertor: both zones are GMT0, so receive times keep their clock value and send
 * strings come back unchanged.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

import java.util.TimeZone;

final class NonSupportTimeLocalizationConvertor extends TimeConvertor
{
    NonSupportTimeLocalizationConvertor()
    {
    	super(TimeZone.getTimeZone("GMT0"), TimeZone.getTimeZone("GMT0"));
    }
    
    public String convertSendTime(String time)
    {
        return time;
    }
    

}
