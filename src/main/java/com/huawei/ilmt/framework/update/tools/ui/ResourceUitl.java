/*
 * Looks up UI strings for the update tool from one resource bundle, which is loaded on first use
 * and cached in a static field, and can fill their placeholders through a shared MessageFormat.
 * When anything fails, both lookups return the id wrapped in exclamation marks, such as
 * "!UIDlgTittle!", instead of throwing.
 */
package com.huawei.ilmt.framework.update.tools.ui;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.io.File;
import java.text.MessageFormat;

/**
 * 更新工具界面的资源字符串读取
 */
public class ResourceUitl
{
    
    /**
     * 缺省资源文件名
     */
    private final static String DEFAULT_RES = "update" + File.separator
                                              + "ftpupdate";
    
    /**
     * 用于格式化带参数的资源字符串
     */
    private static MessageFormat formatter = new MessageFormat("");
    
    /**
     * 资源文件对象
     */
    private static LmtResourceBundle res = null;
    
    /** 
     *通过相应的资源ID得到相应的字符串
     * @param strID 字符串的id
     * @return 资源字符串，读取失败时返回 !strID!
     */
    public static String getResouce(String strID)
    {
        String strResultString;
        try
        {
            // If loading throws, res stays null, so the next call tries to load the bundle again.
            if (null == res)
            {
                res = LmtResourceBundle.getLmtResBundle(DEFAULT_RES);
            }
            strResultString = res.getString(strID);
        }
        catch (Exception ex)
        {
            strResultString = new StringBuffer().append('!')
                                                .append(strID)
                                                .append('!')
                                                .toString();
        }
        return strResultString;
    }
    
    /** 
     *通过相应的资源ID得到相应的字符串
     * @param strID 字符串的id
     * @param value 字符串中需要替换的参数值
     * @return 格式化后的资源字符串，失败时返回 !strID!
     */
    public static String getResouce(String strID, String[] value)
    {
        String strResultString;
        // With no arguments to substitute, the raw string is returned unformatted.
        if (null == strID || 0 == value.length)
        {
            return getResouce(strID);
        }
        
        try
        {
            // The formatter is one static instance, so applyPattern and the format call that reads
            // that pattern must run together under its lock.
            synchronized (formatter)
            {
                formatter.applyPattern(getResouce(strID));
                // For example, the pattern "Got {0} of {1}" with {"3", "10"} gives "Got 3 of 10".
                strResultString = formatter.format(value);
            }
        }
        catch (Exception ex)
        {
            strResultString = new StringBuffer().append('!')
                                                .append(strID)
                                                .append('!')
                                                .toString();
        }
        return strResultString;
    }
}
