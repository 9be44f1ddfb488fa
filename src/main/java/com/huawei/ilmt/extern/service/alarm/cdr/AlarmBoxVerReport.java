/*
 * Version reply holding a Result code, an ErrorInfo string and an AlarmBoxVersion string. The
 * three-argument constructor sets them together, and the empty constructor leaves them as 0 and
 * null.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxVerReport implements
		org.omg.CORBA.portable.IDLEntity {
	/**
	 * 0成功，其它为错误。
	 */
	public int Result;
	/**
	 * 错误码的xml路径配置。
	 */
	public String ErrorInfo;
	/**
	 * 盒子版本号
	 */
	public String AlarmBoxVersion;

	public AlarmBoxVerReport() {
	}

	public AlarmBoxVerReport(int Result, String ErrorInfo,
			String AlarmBoxVersion) {
		this.Result = Result;
		this.ErrorInfo = ErrorInfo;
		this.AlarmBoxVersion = AlarmBoxVersion;
	}
}
