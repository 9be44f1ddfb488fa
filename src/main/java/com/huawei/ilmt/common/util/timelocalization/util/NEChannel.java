package com.huawei.ilmt.common.util.timelocalization.util;

import java.util.SimpleTimeZone;

/**
 * <pre><b>description：</b>  获取网元时区的通道<pre>  
 */
public interface NEChannel
{
    /**
     * 返回网元时区
     * <p>
     * @return 时区
     * @throws MMLException
     */
    SimpleTimeZone getTimeZone() throws MMLException;
}
