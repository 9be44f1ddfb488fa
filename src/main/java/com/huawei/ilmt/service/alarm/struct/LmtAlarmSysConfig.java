/*
 * Holds system-wide alarm display and sound settings. The constructor sizes alarmSoundConfigs to
 * the number of alarm levels and gives each level its default sound file. AlarmSoundFiles must
 * therefore have at least that many entries.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

public class LmtAlarmSysConfig {

    public int initAlarmNumber;
    public int maxAlarmNumber;

    public boolean blShowToolTips; //图形界面工具提示
    public boolean bDisplayRecover; // 故障和事件表中是否显示恢复
    public boolean blCircularlyPlay; // 是否循环播放
    public int[] alarmColor;
    public LmtAlarmSoundConfig[] alarmSoundConfigs;

    public LmtAlarmSysConfig() {
        alarmColor = new int[10];
        alarmSoundConfigs = new LmtAlarmSoundConfig[4];
        alarmSoundConfigs = new LmtAlarmSoundConfig[LmtAlarmConstant.alarmLevel.length];
        for (int i = 0; i < alarmSoundConfigs.length; i++) {
            alarmSoundConfigs[i] = new LmtAlarmSoundConfig();
            alarmSoundConfigs[i].sFileName = LmtAlarmConstant.AlarmSoundFiles[i];
        }
    }
}
