package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxStatusReportHolder implements
		org.omg.CORBA.portable.Streamable {
	/**
	 * Report carried by this holder, or null until set or read.
	 */
	public com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport value;

	public AlarmBoxStatusReportHolder() {
	}

	public AlarmBoxStatusReportHolder(
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream) {
		value = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHelper
				.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream) {
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHelper.write(
				ostream, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHelper.type();
	}

}
