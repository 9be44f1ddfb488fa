/*
 * Trims MML receive times to the 19-character date-and-time prefix and keeps a trailing DST
 * marker, so the text shows as EMS time.
 */
package com.huawei.ilmt.common.util.timelocalization;

/**
 * MML的时间转换器，最终转换为EMS时间
 * 
 * 
 */
public class MMLTimeConvertor implements MMLTimeConvertInterface
{
    private static final int LENGTH_OF_DATE = 19;

    private static final String SUFFIX_DST = " DST";

    /**
     * {@inheritDoc}
     * 
     * @see com.huawei.ilmt.common.util.timelocalization.MMLTimeConvertInterface#convertReceiveTime(java.lang.String)
     */
    public String convertReceiveTime(String src)
    {
		if(null == src || LENGTH_OF_DATE >= src.length())
		{
			return src; 
		}
		// For example, "2006-05-27 19:02:01 +08 dst" becomes "2006-05-27 19:02:01 DST". Text of 19
		// characters or fewer, or null, was already returned unchanged.
		String converted = src.substring(0, LENGTH_OF_DATE);
		if(src.toUpperCase().endsWith(SUFFIX_DST))
		{
			converted = (new StringBuffer()).append(converted).append(SUFFIX_DST).toString();
		}
		return converted;
    }

}
