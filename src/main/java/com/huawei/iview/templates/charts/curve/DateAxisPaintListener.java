package com.huawei.iview.templates.charts.curve;

/**
 * Told by ExtendDateAxis each time the axis paints its ticks, before they are drawn.
 */
public interface DateAxisPaintListener
{
    void paint();
}
