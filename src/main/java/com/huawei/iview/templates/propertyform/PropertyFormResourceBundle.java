/*
 * Base ListResourceBundle that maps the keys Name and Value to their display text.
 */
package com.huawei.iview.templates.propertyform;

import java.util.ListResourceBundle;

public class PropertyFormResourceBundle extends ListResourceBundle
{

    /**
     * Each row pairs a lookup key with its text.
     */
    static final Object[][] contents = new String[][] {
        { "Name","Name" },
        { "Value","Value" },
    };

    public Object[][] getContents()
    {
        return contents;
    }

}
