/*
 * Streamable wrapper around one AlarmBoxStatus, which AlarmBoxStatusHelper.insert places into an
 * Any and extract looks for. _read replaces value with a newly decoded object, _write encodes the
 * current value, and _type reports the helper's struct TypeCode.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxStatusHolder implements
		org.omg.CORBA.portable.Streamable {
	public com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus value;

	public AlarmBoxStatusHolder() {
	}

	public AlarmBoxStatusHolder(
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream) {
		value = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper
				.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream) {
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper.write(
				ostream, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper
				.type();
	}

}
