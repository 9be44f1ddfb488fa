package com.huawei.ilmt.common.util.timelocalization.util;

import com.huawei.imapm.stub.MMLReport;

import java.util.SimpleTimeZone;

/**
 * <pre><b>description：</b>  时区命令结果解析器<pre>    
 */
public interface Parser
{
    /**
     * 根据SET TZ命令生成合法的时区
     * <p>
     * @param setTzCmd
     * @param defaultTimeZone
     * @throws MMLException
     */
    SimpleTimeZone parseTimeZone(String setTzCmd, SimpleTimeZone defaultTimeZone)
        throws MMLException;

    /**
     * 根据命令返回的MMLReport的内容生成合法的时区
     * <p>
     * @param mmlReport
     * @throws MMLException
     */
    SimpleTimeZone parseTimeZoneByLstEmsTz(MMLReport mmlReport) throws MMLException;

    /**
     * 根据命令返回的字符串内容生成合法的时区
     * <p>
     * @param strNeTZ
     * @throws MMLException
     */
    SimpleTimeZone parseTimeZoneByLstEmsTz(String strNeTZ) throws MMLException;
}
