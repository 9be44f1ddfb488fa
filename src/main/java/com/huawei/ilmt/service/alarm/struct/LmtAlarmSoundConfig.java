/*
 * Plain holder for an alarm sound: which file plays, and for how long or whether it loops.
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtAlarmSoundConfig {
    /**
     * 声音文件名（完整名字）
     */
    public String sFileName;

    /**
     * 表示iTime为0时播放一次，否则播放时间长度 单位:秒
     */
    public int iTime;

    /**
     * 表示bFlag为true时背景音乐循环播放，iTime参数被忽略（设置为0）。
     */
    public boolean bFlag;
}
