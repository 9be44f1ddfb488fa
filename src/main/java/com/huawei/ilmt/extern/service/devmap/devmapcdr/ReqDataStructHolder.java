/*
 * Wraps one ReqDataStruct in a mutable Streamable so it can travel in an Any, where
 * ReqDataStructHelper.extract recognizes it. Marshalling and the type code come from
 * ReqDataStructHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 设备的层级信息
 */
public final class ReqDataStructHolder implements Streamable {
	public ReqDataStruct value;

	public ReqDataStructHolder() {
	}

	public ReqDataStructHolder(ReqDataStruct initial) {
		value = initial;
	}

	public void _read(InputStream istream) {
		value = ReqDataStructHelper.read(istream);
	}

	public void _write(OutputStream ostream) {
		ReqDataStructHelper.write(ostream, value);
	}

	public TypeCode _type() {
		return ReqDataStructHelper.type();
	}
}
