/*
 * Looks up localized texts for the auto-update screens, returning the key itself when no text can
 * be found.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 基本资源调用类
 * 
 */
public class PMResourceUtil
{
    /**
     * The bundle is resolved once, when the class loads, from the default locale at that moment; a
     * default locale of zh_CN selects PMResBundle_zh_CN. Changing the default locale later has no
     * effect.
     */
    static ResourceBundle resBundle = ResourceBundle.getBundle(
            "com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle.PMResBundle", Locale.getDefault());
    
    public static String getString(String key)
    {
        try
        {
            return resBundle.getString(key);
        }
        catch (Exception ex)
        {
            // Any lookup failure, such as MissingResourceException for an unknown key like
            // "Retry", returns the key unchanged, so callers always get a non-null string for a
            // non-null key.
            return key;
        }
    }
}
