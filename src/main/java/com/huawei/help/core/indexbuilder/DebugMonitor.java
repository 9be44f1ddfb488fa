/*
 * Progress monitor that ignores minimum and maximum, and writes each progress value and message to
 * the debug log at level 1.
 */
package com.huawei.help.core.indexbuilder;

import com.huawei.help.common.DebugTools;

public class DebugMonitor implements IMonitor {
    
    public void setMaximum(int m) {
    }

    public void setMinimum(int m) {
    }

    public void setProgress(int nv, String info) {
        DebugTools.writeLog(
                1,
                "DebugMonitor",
                "setProgress(int nv, String info)",
                new StringBuffer("process = ").append(nv).append(" info = ")
                        .append(info).toString());
    }

}
