/*
 * Progress sink: set the bounds, then report values with a message.
 */
package com.huawei.help.core.indexbuilder;

public interface IMonitor {
    public void setMaximum(int m);
    
    public void setMinimum(int m);
    
    public void setProgress(int nv, String info);

}
