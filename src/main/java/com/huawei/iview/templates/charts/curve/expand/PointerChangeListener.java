package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * Told when the user has moved the pointer of a ChartGraphPanelEx.
 */
public interface PointerChangeListener extends EventListener
{
    void positonChanged();
}
