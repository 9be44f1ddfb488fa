/*
 * Marshals byte[] as the CORBA alias ByteReportArray: an unsigned long count followed by that many
 * raw octets. It extracts from an Any the same way as BinMsgManageCDRHelper: reflectively invoke
 * extract_Streamable, cached per Any class in its own array, and use a stored holder when present.
 * Otherwise it decodes the Any's stream and stores the result back. type() builds the alias
 * TypeCode on first use and reuses it afterwards.
 */
package com.huawei.lmtiview.service.BinMsgManage.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class ByteReportArrayHelper {

	/**
	 * Alternating Class and Method entries, seeded with the OpenORB Any pair when it can be
	 * loaded.
	 */
	private static Object[] _extractMethods = getAnyExtractMethods();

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
	 * Lock-free scan of the current entries, then a locked rescan and a copy-on-append of a new
	 * pair. A failed getMethod caches null for that class.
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

			return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
		}
	}

	public static void insert(Any a, byte[] t) {
		a.insert_Streamable(new ByteReportArrayHolder(t));
	}

	public static byte[] extract(Any a) {
		if (!a.type().equal(type())) {
			throw new MARSHAL();
		}
		Method meth = getExtract(a.getClass());
		if (meth != null) {
			try {
				Streamable s = (Streamable) meth.invoke(a, null);
				// A stored ByteReportArrayHolder yields its array directly, without re-reading the
				// stream.
				if (s instanceof ByteReportArrayHolder) {
					return ((ByteReportArrayHolder) s).value;
				}
			} catch (IllegalAccessException ex) {
				throw new INTERNAL(ex.toString());
			} catch (IllegalArgumentException ex) {
				throw new INTERNAL(ex.toString());
			} catch (InvocationTargetException ex) {
				Throwable rex = ex.getTargetException();
				// BAD_INV_ORDER means nothing can be taken from the Any as a Streamable, so
				// control falls through to decoding the stream. Other errors and runtime
				// exceptions are rethrown, and checked exceptions are wrapped in INTERNAL.
				if (!(rex instanceof BAD_INV_ORDER)) {
					if (rex instanceof Error) {
						throw (Error)rex;
					} else if (rex instanceof RuntimeException) {
						throw (RuntimeException)rex;
					} else {
						throw new INTERNAL(rex.toString());
					}
				}
			}
			// Stores the decoded array back in the Any, so the next extract uses the holder path.
			ByteReportArrayHolder h = new ByteReportArrayHolder(read(a.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		}
		else {
			return read(a.create_input_stream());
		}
	}

	/**
	 * Built on the first call to type() and reused afterwards.
	 */
	private static TypeCode _tc = null;

	public static TypeCode type() {
		if (_tc == null) {
			ORB orb = ORB.init();
			// A sequence bound of 0 means unbounded in CORBA, so arrays of any length match this
			// TypeCode.
			_tc = orb.create_alias_tc(ByteReportArrayHelper.id(),"ByteReportArray",orb.create_sequence_tc(0,orb.get_primitive_tc(TCKind.tk_octet)));
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	private static final String _id = "IDL:ByteReportArray:1.0";

	/**
	 * The count is read as an unsigned long into a Java int and sizes the array directly. Example:
	 * a count of 3 reads the next 3 octets, and a count of 0 yields an empty array.
	 */
	public static byte[] read(InputStream istream) {
		byte[] new_one;
		int size = istream.read_ulong();
		new_one = new byte[size];
		istream.read_octet_array(new_one,0,new_one.length);
		return new_one;
	}

	/**
	 * Writes the count first, then the bytes. Example: {1, 2} writes 2 followed by two octets,
	 * matching what read expects.
	 */
	public static void write(OutputStream ostream, byte[] value) {
		ostream.write_ulong(value.length);
		ostream.write_octet_array(value,0,value.length);
	}

}
