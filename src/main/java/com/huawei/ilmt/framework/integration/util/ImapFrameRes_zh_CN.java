/*
 * Holds the Simplified Chinese texts that ResourceBundle selects for the zh_CN locale, keyed
 * identically to ImapFrameRes so every message resolves in either language.
 */
package com.huawei.ilmt.framework.integration.util;

import java.util.ListResourceBundle;

public class ImapFrameRes_zh_CN extends ListResourceBundle
{
    /**
     * The window-closing labels carry (C), (A) and (E) suffixes only in this locale, and the %s
     * port placeholder sits before the word for port, matching Chinese word order.
     */
    static final Object[][] contents = new String[][] { { "bam_reconnect", "和BAM %s端口连接异常，正在重新连接BAM" },
                                         { "bam_disconnect", "和BAM %s端口连接中断" },
                                         { "bam_resume", "和BAM %s端口连接恢复" },
                                         { "No_privilege_operation", "无权限进行该项操作。" },
                                         { "Close Selected Window", "关闭当前窗口(C)" },
                                         { "Close All Window", "关闭所有窗口(A)" },
                                         { "Close All Except Selected", "关闭其他窗口(E)" },
                                         };

    public Object[][] getContents()
    {
        return contents;
    }
}
