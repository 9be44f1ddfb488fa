/*
 * Receives alarm records once AlarmTrayHelper's reader thread has registered it with the alarm
 * processor. For records with alarm type 1 and clear type 0 it asks the tray program to start
 * flashing. Any other record is ignored.
 */
package com.huawei.ilmt.service.alarm.alarmtray;

import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.main.AlarmListener;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JCheckBoxMenuItem;

/**
 * The Alarm for flash.
 */
public class AlarmTrayListener implements AlarmListener
{

    public void msgPerformed(LmtAlarmRecord alarmRecord)
    {
        if (null == alarmRecord)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "AlarmTrayListener",
                "msgPerformed(Vector alarmVector)",
                "alarmVector is null.");
            return;
        }

        JCheckBoxMenuItem alarmPromptMenuItem = LmtAlarmManager.getInstance()
            .getAlarmTrayHelper().getAlarmPromptMenuItem();

        int AlarmType = alarmRecord.alarmType;
        int clearType = alarmRecord.clearType;
        // With a menu item present, flashing also needs that item enabled and selected.
        boolean blOpenAlarmPrompt = null != alarmPromptMenuItem
            && alarmPromptMenuItem.isEnabled()
            && alarmPromptMenuItem.isSelected();
        boolean blIsFaultOrChangedAlarm = (1 == AlarmType && 0 == clearType);
        // With no menu item at all there is no setting to consult, so the type check alone
        // decides.
        if (null == alarmPromptMenuItem)
        {
            if (blIsFaultOrChangedAlarm)
            {
                LmtAlarmManager.getInstance().getAlarmTrayHelper().send(
                    AlarmTrayHelper.SEND_START_FLASH);

                DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "AlarmTrayListener",
                    "msgPerformed(Vector alarmVector)",
                    "send command: start flash.");
            }
            return;
        }

        if (blOpenAlarmPrompt && blIsFaultOrChangedAlarm)
        {
            LmtAlarmManager.getInstance().getAlarmTrayHelper().send(
                AlarmTrayHelper.SEND_START_FLASH);

            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "AlarmTrayListener",
                "msgPerformed(Vector alarmVector)",
                "send command: start flash.");
        }
    }
}
