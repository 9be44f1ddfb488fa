/*
 * Wraps a BinMsgManageCDR as a Streamable so it can be placed in an Any or used as an out
 * parameter. _read, _write and _type all delegate to BinMsgManageCDRHelper.
 */
package com.huawei.lmtiview.service.BinMsgManage.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BinMsgManageCDRHolder implements Streamable {
	public BinMsgManageCDR value;

	public BinMsgManageCDRHolder() {
	}

	public BinMsgManageCDRHolder(BinMsgManageCDR initial) {
		value = initial;
	}

	public void _read(InputStream istream) {
		value = BinMsgManageCDRHelper.read(istream);
	}

	public void _write(OutputStream ostream) {
		BinMsgManageCDRHelper.write(ostream, value);
	}

	public TypeCode _type() {
		return BinMsgManageCDRHelper.type();
	}

}
