/*
 * Callback that receives an array of load shelf reports when load data changes.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;

public interface LmtDevpanelLoadDataChangeListener
{
    void notifyLoadDataChanged(LoadShelfReportStruct[] loadShelfReportStruct);
}
