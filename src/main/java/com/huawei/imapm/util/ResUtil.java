package com.huawei.imapm.util;

import java.util.ResourceBundle;

public class ResUtil {

    /**
     * Loaded once when the class is first used. A missing bundle makes that first use fail.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.imapm.res.ImapFrameRes");

    /**
     * Gets the value for the key from the resource bundle.
     * 
     * @param key The string value that need to be traslated.
     * @return The corresponding translated string, or the key itself if it is not found.
     */
    public static final String getString(String key) {

        String value = "";
        try {
            // The key is trimmed for lookup, but a missing key returns the untrimmed key.
            value = res.getString(key.trim());
            return value;
        } catch (Exception e) {
            return key;
        }
    }
}
