package com.huawei.iview.templates.charts.curve;

import java.util.EventListener;

/**
 * Told when the user has moved the pointer of a ChartGraphPanel.
 */
public interface PointerChangeListener extends EventListener
{
    void positonChanged();
}
