/*
 * Callback interface that receives AlarmStateChangeEvent notifications from an alarm state model.
 */
package com.huawei.ilmt.extern.service.devmap.alarm;

public interface AlarmStateChangeListener
{
    public void alarmStateChanged(AlarmStateChangeEvent e);
}
