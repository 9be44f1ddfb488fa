package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * Told by ChartScrollBar which horizontal range is now shown.
 */
public interface TaskDateRefreshListener extends EventListener
{
    void dateRefresh(double startDate, double endDate);
}
