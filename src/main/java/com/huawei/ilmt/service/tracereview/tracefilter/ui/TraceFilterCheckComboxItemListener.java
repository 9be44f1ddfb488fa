/*
 * Callback that the check combo box calls after each rebuild of its text.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

public interface TraceFilterCheckComboxItemListener
{
    void itemStateChanged();
    
}
