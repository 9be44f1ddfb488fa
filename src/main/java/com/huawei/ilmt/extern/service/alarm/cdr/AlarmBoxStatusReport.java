/*
 * Reply carrying a Result code, an ErrorInfo string and a StatusSeq array of AlarmBoxStatus
 * entries, which AlarmBoxStatusReportHelper encodes in that order.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxStatusReport implements
		org.omg.CORBA.portable.IDLEntity {
	/**
	 * 0代表成功，其它为失败
	 */
	public int Result;
	/**
	 * 错误码的xml路径配置。
	 */
	public String ErrorInfo;
	public AlarmBoxStatus[] StatusSeq;

	public AlarmBoxStatusReport() {
	}

	public AlarmBoxStatusReport(int Result, String ErrorInfo,
			AlarmBoxStatus[] StatusSeq) {
		this.Result = Result;
		this.ErrorInfo = ErrorInfo;
		this.StatusSeq = StatusSeq;
	}
}
