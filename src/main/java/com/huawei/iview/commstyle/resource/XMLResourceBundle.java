/*
 * Wraps a DescContainer's parameter items as a ListResourceBundle: the constructor copies each
 * item's name and value into a key/value table, and getContents hands that table to the bundle's
 * lookup.
 */
package com.huawei.iview.commstyle.resource;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;

import java.util.ListResourceBundle;

/**
 * <p>Title: XMLResourceBundle</p>
 *
 * <p>Description: Resource Bundle for xml </p>
 */

public class XMLResourceBundle extends ListResourceBundle {
    Object[][] contents = null;

    public XMLResourceBundle(DescContainer container) {
        int paraNum = container.getParasItemCount();

        // One row per item: column 0 is the key, column 1 the value.
        contents = new Object [paraNum] [2];

        for (int i = 0; i < paraNum; i++) {
            PARA para = container.getParasItem(i);
            contents[i][0] = para.getName();
            contents[i][1] = para.getValue();
        }
    }

    public Object[][] getContents() {
        return contents;
    }
}
