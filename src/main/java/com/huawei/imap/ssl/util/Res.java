package com.huawei.imap.ssl.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the SSL utilities, read from the bundle SSLRes.
 */
public final class Res
{
    private static final Res instance = new Res();

    private ResourceBundle bundle = ResourceBundle.getBundle("com.huawei.imap.ssl.util.SSLRes");

    private Res()
    {
    }

    public static Res getInstance()
    {
        return instance;
    }

    /**
     * Gets the message for the key, or the key itself if the bundle has none.
     * 
     * @param key message key
     * @return message
     */
    public String getString(String key)
    {
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
