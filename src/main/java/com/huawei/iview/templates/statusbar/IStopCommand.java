/*
 * Gives ProgressStatusBarItem a progress model and a stop action.
 */
package com.huawei.iview.templates.statusbar;

import javax.swing.BoundedRangeModel;

public interface IStopCommand
{
    BoundedRangeModel getModel();

    void stop();
}
