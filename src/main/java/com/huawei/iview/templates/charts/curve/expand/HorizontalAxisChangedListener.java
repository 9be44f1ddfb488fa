package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * Told when the visible range of a HorizontalNumberAxis changes.
 */
public interface HorizontalAxisChangedListener extends EventListener
{
    void axisRangeChanged(HorizontalAxisChangedEvent event);
}
