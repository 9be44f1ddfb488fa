package com.huawei.ilmt.common.util.timelocalization.util;

/**
 * <pre><b>description：</b>  该类用来对解析mml异常进行封装<pre>  
 */
public class MMLException extends Exception
{
    /**
     * 构造一个异常。
     * <p>
     * @param string
     */
    public MMLException(String string)
    {
        // Thrown for missing or malformed MML data and failed sends.
        super(string);
    }
}
