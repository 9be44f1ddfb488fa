/*
 * Supplies the default English message texts by key through ListResourceBundle, including
 * connection-state messages whose %s marks where a BAM port is inserted.
 */
package com.huawei.ilmt.framework.integration.util;

import java.util.ListResourceBundle;

public class ImapFrameRes extends ListResourceBundle
{
    /**
     * ImapFrameRes_zh_CN defines the same seven keys, so lookups under that locale are answered
     * there first and fall back here only for absent keys.
     */
    static final Object[][] contents = new String[][] { { "bam_reconnect", "Connection with BAM port %s is abnormal.Reconnecting..." },
            { "bam_disconnect", "Disconnected with BAM port %s." }, { "bam_resume", "Reconnected with BAM port %s." },
            { "No_privilege_operation", "No authority for this operation." },
            { "Close Selected Window", "Close Selected Window" }, { "Close All Window", "Close All Windows" },
            { "Close All Except Selected", "Close All Except Selected" }, };

    public Object[][] getContents()
    {
        return contents;
    }
}
