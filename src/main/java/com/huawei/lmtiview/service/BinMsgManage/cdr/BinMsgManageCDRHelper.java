/*
 * Converts BinMsgManageCDR values to and from CORBA streams and Any values. write emits the two
 * shorts and then the payload through ByteReportArrayHelper, and read consumes them in the same
 * order. type() lazily builds the struct TypeCode that extract checks against. extract first tries
 * to take a holder already stored in the Any, using a reflectively found extract_Streamable method
 * cached per Any class. If that is not possible, it decodes the Any's input stream.
 */
package com.huawei.lmtiview.service.BinMsgManage.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class BinMsgManageCDRHelper {

	/**
	 * Flat cache of alternating entries: a Class at even index i and its extract_Streamable Method
	 * (or null) at i+1.
	 */
	private static Object[] _extractMethods = getAnyExtractMethods();

	/**
	 * Seeds the cache with the org.openorb.CORBA.Any pair when the context class loader can load
	 * it; any failure leaves an empty array.
	 */
	private static Object[] getAnyExtractMethods() {
		Object[] methods = null;
		try {
			Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
			java.lang.reflect.Method meth = clz.getMethod("extract_Streamable", null);
			methods = new Object[] { clz, meth };
		} catch (Exception ex) {

		}

		if (methods != null) {
			return methods;
		} else {
			return new Object[0];
		}
	}

	/**
	 * First scans the entries present at entry without locking, then rescans entries added since,
	 * under the Any.class lock. Otherwise it appends a new pair by copying into an array two slots
	 * longer, so a published array is never altered. Example: cache [A, mA] and class B gives [A,
	 * mA, B, mB] and returns mB. If getMethod fails, B is cached with null, so later calls also
	 * return null and extract falls back to read.
	 */
	private static Method getExtract(Class clz) {
		int len = _extractMethods.length;
		for (int i = 0; i < len; i += 2) {
			if (clz.equals(_extractMethods[i])) {
				return (java.lang.reflect.Method)_extractMethods[i+1];
			}
		}
		synchronized (Any.class) {
			for (int i = len; i < _extractMethods.length; i += 2) {
				if (clz.equals(_extractMethods[i])) {
					return (java.lang.reflect.Method)_extractMethods[i+1];
				}
			}

			java.lang.reflect.Method meth;
			Object[] tmp = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
			tmp[_extractMethods.length] = clz;
			try {
				meth = clz.getMethod("extract_Streamable", null);
				tmp[_extractMethods.length+1] = meth;
			} catch (Exception ex) {

			}
			_extractMethods = tmp;

			// The last slot holds the method just looked up for clz, or null if the lookup failed.
			return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
		}
	}

	public static void insert(Any a, BinMsgManageCDR t) {
		a.insert_Streamable(new BinMsgManageCDRHolder(t));
	}

	public static BinMsgManageCDR extract(Any a) {
		// A TypeCode mismatch is rejected with MARSHAL before anything is read.
		if (!a.type().equal(type())) {
			throw new MARSHAL();
		}
		Method meth = getExtract(a.getClass());
		if (meth != null) {
			try {
				Streamable s = (Streamable) meth.invoke(a, null);
				// Fast path: the Any already holds our holder, so its value is returned without
				// decoding. Any other Streamable falls through to the stream read below.
				if (s instanceof BinMsgManageCDRHolder) {
					return ((BinMsgManageCDRHolder) s).value;
				}
			} catch (IllegalAccessException ex) {
				throw new INTERNAL(ex.toString());
			} catch (IllegalArgumentException ex) {
				throw new INTERNAL(ex.toString());
			} catch (InvocationTargetException ex) {
				// Errors and runtime exceptions thrown by extract_Streamable propagate unchanged,
				// and checked ones are wrapped in INTERNAL.
				Throwable rex = ex.getTargetException();
				if (rex instanceof BAD_INV_ORDER) {
					// ignored, the value is read from the stream below
				} else if (rex instanceof Error) {
					throw (Error)rex;
				} else if (rex instanceof RuntimeException) {
					throw (RuntimeException)rex;
				} else {
					throw new INTERNAL(rex.toString());
				}
			}
			// The decoded value is stored back as a holder, so later extracts from this Any take
			// the fast path.
			BinMsgManageCDRHolder h = new BinMsgManageCDRHolder(read(a.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		}
		else {
			return read(a.create_input_stream());
		}
	}

	/**
	 * Volatile for the double-checked lazy build. _working marks a build in progress, so a
	 * re-entrant call can be detected.
	 */
	private static volatile TypeCode _tc = null;
	private static boolean _working = false;

	public static TypeCode type() {
		if (_tc == null) {
			synchronized (TypeCode.class) {
				if (_tc != null) {
					return _tc;
				}
				// Reentry from the same thread during construction gets a recursive TypeCode by id
				// instead of starting the build again.
				if (_working) {
					return ORB.init().create_recursive_tc(id());
				}
				_working = true;
				ORB orb = ORB.init();
				StructMember[] _members = new StructMember[3];
				_members[0] = new StructMember();
				_members[0].name = "wCmdCode";
				_members[0].type = orb.get_primitive_tc(TCKind.tk_short);
				_members[1] = new StructMember();
				_members[1].name = "wHandle";
				_members[1].type = orb.get_primitive_tc(TCKind.tk_short);
				_members[2] = new StructMember();
				_members[2].name = "cdrDataArray";
				// The payload member is the ByteReportArray alias, an unbounded octet sequence.
				_members[2].type = ByteReportArrayHelper.type();
				// Member order must match the field order used by read and write, or the TypeCode
				// would describe a different layout from the stream.
				_tc = orb.create_struct_tc(BinMsgManageCDRHelper.id(),"BinMsgManageCDR",_members);
				_working = false;
			}
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	private static final String _id = "IDL:BinMsgManageCDR:1.0";

	/**
	 * Reads two shorts, then a length-prefixed byte array, mirroring write exactly.
	 */
	public static BinMsgManageCDR read(InputStream istream) {
		BinMsgManageCDR new_one = new BinMsgManageCDR();
		new_one.wCmdCode = istream.read_short();
		new_one.wHandle = istream.read_short();
		new_one.cdrDataArray = ByteReportArrayHelper.read(istream);
		return new_one;
	}

	/**
	 * cdrDataArray must be non-null, because ByteReportArrayHelper.write reads its length.
	 */
	public static void write(OutputStream ostream, BinMsgManageCDR value) {
		ostream.write_short(value.wCmdCode);
		ostream.write_short(value.wHandle);
		ByteReportArrayHelper.write(ostream,value.cdrDataArray);
	}

}
