/*
 * Wraps one ShelfReportStruct in a mutable Streamable so it can travel in an Any, where
 * ShelfReportStructHelper.extract recognizes it. Marshalling and the type code come from
 * ShelfReportStructHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ShelfReportStructHolder implements Streamable {
	public ShelfReportStruct value;

	public ShelfReportStructHolder() {
	}

	public ShelfReportStructHolder(ShelfReportStruct initial) {
		value = initial;
	}

	public void _read(InputStream istream) {
		value = ShelfReportStructHelper.read(istream);
	}

	public void _write(OutputStream ostream) {
		ShelfReportStructHelper.write(ostream, value);
	}

	public TypeCode _type() {
		return ShelfReportStructHelper.type();
	}
}
