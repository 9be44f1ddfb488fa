/*
 * Callback contract with two notifications: one passes a map, a statistics date and two flags; the
 * other passes review task data with a set.
 */
package com.huawei.ilmt.service.monitorreview.util;

import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public  interface Observer
{
    public void sendDataNotify(final Map period2FileMap,
            final Date statisticsTaskDate, boolean bStatistics ,
            final boolean bAddToUI) ;
    
    public void sendAddTaskNotify(final ReviewTaskData taskData, Set neSet);
}
