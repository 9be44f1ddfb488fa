/*
 * Marshals arrays of AlarmBoxStatus as an unbounded CORBA sequence aliased under its own
 * repository ID. write emits the element count as a ulong and then each element through
 * AlarmBoxStatusHelper, and read reverses that, so a sequence is a count followed by that many
 * NeID and LevelStatus pairs. insert and extract move arrays into and out of an Any through
 * AlarmBoxStatusSeqHolder, using the same reflective extract_Streamable cache and stream fallback
 * as the struct helpers.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public class AlarmBoxStatusSeqHelper {
	/**
	 * Same layout as the struct helpers: alternating Any class and Method entries, copied to a
	 * longer array on each addition.
	 */
	private static java.lang.Object[] _extractMethods;
	static {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			java.lang.Class clz = cl.loadClass("org.openorb.CORBA.Any");
			java.lang.reflect.Method meth = clz.getMethod("extract_Streamable",
					null);
			_extractMethods = new java.lang.Object[2];
			_extractMethods[0] = clz;
			_extractMethods[1] = meth;
		} catch (java.lang.Exception ex) {
		}
		if (_extractMethods == null) {
			_extractMethods = new java.lang.Object[0];
		}
	}

	// Cached pairs of (Any implementation class, its extract_Streamable method)
	private static java.lang.reflect.Method getExtract(java.lang.Class clz) {
		// Lock-free scan over a length snapshot, then a locked scan of only the newer entries.
		int len = _extractMethods.length;
		for (int i = 0; i < len; i += 2) {
			if (clz.equals(_extractMethods[i])) {
				return (java.lang.reflect.Method) _extractMethods[i + 1];
			}
		}
		synchronized (org.omg.CORBA.Any.class) {
			for (int i = len; i < _extractMethods.length; i += 2) {
				if (clz.equals(_extractMethods[i])) {
					return (java.lang.reflect.Method) _extractMethods[i + 1];
				}
			}
			// Appends the class and its method, or null on failure, so each Any class is looked up
			// by reflection once.
			java.lang.Object[] tmp = new java.lang.Object[_extractMethods.length + 2];
			java.lang.System.arraycopy(_extractMethods, 0, tmp, 0,
					_extractMethods.length);
			tmp[_extractMethods.length] = clz;
			try {
				tmp[_extractMethods.length + 1] = clz.getMethod(
						"extract_Streamable", null);
			} catch (java.lang.Exception ex) {
			}
			_extractMethods = tmp;
			return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
		}
	}

	public static void insert(
			org.omg.CORBA.Any any,
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[] value) {
		any.insert_Streamable(new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHolder(
				value));
	}

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[] extract(
			org.omg.CORBA.Any any) {
		// A TypeCode mismatch, including a sequence under another alias ID, throws MARSHAL.
		if (!any.type().equal(type())) {
			throw (new org.omg.CORBA.MARSHAL());
		}
		java.lang.reflect.Method meth = getExtract(any.getClass());
		if (meth != null) {
			try {
				org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth
						.invoke(any, null);
				if (s instanceof com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHolder) {
					return ((com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHolder) s).value;
				}
			} catch (java.lang.IllegalAccessException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.IllegalArgumentException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.reflect.InvocationTargetException ex) {
				java.lang.Throwable rex = ex.getTargetException();
				// BAD_INV_ORDER drops through to decoding from the stream, while other failures
				// are rethrown or wrapped in INTERNAL.
				if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
					;
				else if (rex instanceof java.lang.Error) {
					throw (java.lang.Error) rex;
				} else if (rex instanceof java.lang.RuntimeException) {
					throw (java.lang.RuntimeException) rex;
				} else
					throw (new org.omg.CORBA.INTERNAL(rex.toString()));
			}
			// The decoded array is stored back as a holder for later extracts on this Any.
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHolder h = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHolder(
					read(any.create_input_stream()));
			any.insert_Streamable(h);
			return h.value;
		} else {
			return read(any.create_input_stream());
		}
	}

	/**
	 * Built lazily on a plain null check, without the lock or recursion guard used by the struct
	 * helpers.
	 */
	private static org.omg.CORBA.TypeCode _tc = null;

	public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			// Bound 0 makes the sequence unbounded, and the alias gives it the AlarmBoxStatusSeq
			// ID and name.
			_tc = orb
					.create_alias_tc(
							id(),
							"AlarmBoxStatusSeq",
							orb.create_sequence_tc(
									0,
									com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper
											.type()));
		}
		return _tc;
	}

	public static java.lang.String id() {
		return _id;
	}

	private static final java.lang.String _id = "IDL:AlarmBoxStatusSeq:1.0";

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[] read(
			org.omg.CORBA.portable.InputStream istream) {
		// The count arrives in a Java int. A count of zero yields an empty array, not null.
		int size7 = istream.read_ulong();
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus new_one[] = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus[size7];
		for (int i7 = 0; i7 < new_one.length; i7++) {
			new_one[i7] = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper
					.read(istream);
		}
		return new_one;
	}

	public static void write(
			org.omg.CORBA.portable.OutputStream ostream,
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus value[]) {
		// Example: a two-entry array writes the count 2 and then four NamedValue encodings, NeID
		// and LevelStatus per entry. A null array throws NullPointerException here.
		ostream.write_ulong(value.length);
		for (int i7 = 0; i7 < value.length; i7++) {
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHelper
					.write(ostream, value[i7]);
		}
	}
}
