/*
 * Wraps a ShelfReportStruct array in a mutable Streamable so it can travel in an Any, where
 * ShelfReportArrayHelper.extract recognizes it. Marshalling and the type code come from
 * ShelfReportArrayHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ShelfReportArrayHolder implements Streamable {
	public ShelfReportStruct value[];

	public ShelfReportArrayHolder() {
	}

	public ShelfReportArrayHolder(ShelfReportStruct initial[]) {
		value = initial;
	}

	public void _read(InputStream istream) {
		value = ShelfReportArrayHelper.read(istream);
	}

	public void _write(OutputStream ostream) {
		ShelfReportArrayHelper.write(ostream, value);
	}

	public TypeCode _type() {
		return ShelfReportArrayHelper.type();
	}
}
