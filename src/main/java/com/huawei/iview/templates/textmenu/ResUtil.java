package com.huawei.iview.templates.textmenu;

import java.util.ResourceBundle;

/**
 * ResUtil class for resource about text menu.
 */
public class ResUtil
{
    /**
     * Resource Bundle for this class
     */
    private static ResourceBundle res
        = ResourceBundle.getBundle("com.huawei.iview.templates."
                +"textmenu.Res");

    /**
     * Get a String from the resource bundle accordingly.
     *
     * @param pKey the string key
     * @return the string
     */
    static final String getString(String pKey)
    {
        // A missing key throws MissingResourceException. A missing bundle already fails when this
        // class is first initialized.
        return res.getString(pKey);
    }
}
