/*
 * ResourceBundle lookup picks this bundle for the zh_CN locale, ahead of the base bundle.
 */
package com.huawei.iview.templates.propertyform;

import java.util.ListResourceBundle;

public class PropertyFormResourceBundle_zh_CN extends ListResourceBundle
{
    /**
     * Same keys as the base bundle, with different text for each.
     */
    static final Object[][] contents = new String[][] {
        { "Name","\u540D\u79F0" },
        { "Value","\u503C" },
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
