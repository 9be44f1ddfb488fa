/*
 * Value type for one alarm box entry, pairing NeID with LevelStatus, both NamedValue, which
 * AlarmBoxStatusHelper encodes in that order.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxStatus implements org.omg.CORBA.portable.IDLEntity {
	/**
	 * IPC地址或串口号
	 */
	public NamedValue NeID;
	/**
	 * 盒子显示：0-正常，1-次要，2-重要，3-紧急；设备断链状态：0-正常，1-断链；解除状态：0-未解除，1-人工解除，2-自动解除；静音(0-未静音，>0-已静音);
	 */
	public NamedValue LevelStatus;

	public AlarmBoxStatus() {
	}

	public AlarmBoxStatus(NamedValue NeID, NamedValue LevelStatus) {
		this.NeID = NeID;
		this.LevelStatus = LevelStatus;
	}
}
