package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * Told when a numeric task changes its display settings or gets new data.
 */
public interface NumTaskInfoChangedListener extends EventListener
{
    void numTaskInfoChanged(NumTaskInfoChangedEvent event);
}
