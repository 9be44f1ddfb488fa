/*
 * Looks up localized strings from one resource bundle, which is loaded once when the class is
 * initialized; getString forwards each key to that bundle.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

/**
 * 工具类。
 */
public class LmtTookit
{
    /**
     * 国际化资源。
     */
    private static LmtResourceBundle resBundle = LmtResourceBundle.getLmtResBundle("ilmtcommon/commonres");

    /**
     * 获得国际化后的字符资源。
     * @param strKey 资源的KEY值
     * @return 资源
     */
    public static String getString(String strKey)
    {
        // A null key is only traced at debug level and is still passed on to the bundle lookup
        // below.
        if (null == strKey)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTookit", "getString()", "null == strKey");
        }

        return resBundle.getString(strKey);
    }
}
