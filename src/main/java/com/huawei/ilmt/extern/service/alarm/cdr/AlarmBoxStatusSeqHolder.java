/*
 * Streamable wrapper around an AlarmBoxStatus array, used by AlarmBoxStatusSeqHelper.insert and
 * extract. _read replaces value with a freshly decoded array, _write encodes the current array
 * with its count first, and _type reports the aliased sequence TypeCode.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmBoxStatusSeqHolder implements
		org.omg.CORBA.portable.Streamable {
	public com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[] value;

	public AlarmBoxStatusSeqHolder() {
	}

	public AlarmBoxStatusSeqHolder(
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[] initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream) {
		value = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper
				.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream) {
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper.write(
				ostream, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper
				.type();
	}

}
