package com.huawei.iview.templates.devicepanel.model;

/**
 * 告警和状态等级的比较接口
 */
public interface CompareAlarmAndState {

	/**
	 * 比较两个alarm的等级
	 * @param alarmObj1 判断的第一个alarm
	 * @param alarmObj2 判断的第二个alarm
	 * @return 比较结果
	 */
	public int compareAlarm(AlarmObject alarmObj1, AlarmObject alarmObj2);
	/**
	 * 比较两个State的等级
	 * @param stateObj1 判断的第一个State
	 * @param stateObj2 判断的第二个State
	 * @return 比较结果
	 */
	public int compareState(StateObject stateObj1, StateObject stateObj2);
	/**
	 * Interface fields are implicitly public static final, so this one is always null and cannot
	 * be assigned.
	 */
	CompareAlarmAndState compareAlarmLevel = null;
}
