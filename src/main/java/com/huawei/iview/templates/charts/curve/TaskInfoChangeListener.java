package com.huawei.iview.templates.charts.curve;

import java.util.EventListener;

/**
 * Told when a TaskInfo changes its display settings or gets new data.
 */
public interface TaskInfoChangeListener extends EventListener
{
    void taskInfoChanged(TaskInfoChangeEvent event);
}
