/*
 * Default-locale resource bundle for the telnet utilities, holding the single low-disk-space
 * message that TelnetConstant looks up by key.
 */
package com.huawei.ilmt.common.telnet.util;

import java.util.ListResourceBundle;

public class TelnetRes extends ListResourceBundle {
    
    private static final Object[][] contents = new String[][] {{"LowSpaceToSaveResult10M","The free space on the disk is less than 10 MB. Please release some space on the disk or choose another disk to save the file."}};

    public Object[][] getContents() {
        return contents;
    }
}
