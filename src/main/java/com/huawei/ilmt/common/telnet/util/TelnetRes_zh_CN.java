/*
 * Chinese (zh_CN) variant of the telnet bundle, supplying the same single low-disk-space key.
 */
package com.huawei.ilmt.common.telnet.util;

import java.util.ListResourceBundle;

public class TelnetRes_zh_CN extends ListResourceBundle {
    
    private static final Object[][] contents = new String[][] {{"LowSpaceToSaveResult10M","磁盘空间小于10MB，请释放部分空间或选择其它磁盘保存。"}};

    public Object[][] getContents() {
        return contents;
    }
}
