/*
 * Wraps a byte[] as a Streamable so it can be placed in an Any. _read, _write and _type delegate
 * to ByteReportArrayHelper, so the holder and the helper always agree on the wire format.
 */
package com.huawei.lmtiview.service.BinMsgManage.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ByteReportArrayHolder implements Streamable {
	public byte[] value;

	public ByteReportArrayHolder() {
	}

	public ByteReportArrayHolder(byte[] initial) {
		value = initial;
	}

	public void _read(InputStream istream) {
		value = ByteReportArrayHelper.read(istream);
	}

	public void _write(OutputStream ostream) {
		ByteReportArrayHelper.write(ostream, value);
	}

	public TypeCode _type() {
		return ByteReportArrayHelper.type();
	}

}
