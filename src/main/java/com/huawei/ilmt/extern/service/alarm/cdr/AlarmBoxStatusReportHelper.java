/*
 * Marshals AlarmBoxStatusReport through CORBA streams and Any values and builds its struct
 * TypeCode. The wire layout is Result as a CORBA long, ErrorInfo as a string, then StatusSeq
 * through AlarmBoxStatusSeqHelper, which uses AlarmBoxStatusHelper for each entry. read, write and
 * the TypeCode members all keep that order. insert wraps the report in an
 * AlarmBoxStatusReportHolder. extract checks the TypeCode, tries to recover that holder by
 * reflection, and otherwise decodes from the stream and re-inserts the result. Reflective lookups
 * are cached per Any class in a growing flat array.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public class AlarmBoxStatusReportHelper {
	/**
	 * Alternating Any class and extract_Streamable Method entries, with null where the lookup
	 * failed. The array is replaced with a longer copy whenever a class is added.
	 */
	private static java.lang.Object[] _extractMethods;
	static {
		// Seeds the cache with org.openorb.CORBA.Any when that class loads. Otherwise the cache
		// starts empty and exceptions are swallowed.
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
		// Entries below the snapshot length are checked without locking. After the lock is taken,
		// only entries added since then need a second look.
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
			// Example: a cache of length 2 grows to 4, with the new class at index 2 and its
			// method, or null, at index 3. The null is cached so the lookup is not repeated.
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

	public static void insert(org.omg.CORBA.Any any,
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport value) {
		any.insert_Streamable(new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder(
				value));
	}

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport extract(
			org.omg.CORBA.Any any) {
		// Throws MARSHAL when the Any does not hold this struct's TypeCode.
		if (!any.type().equal(type())) {
			throw (new org.omg.CORBA.MARSHAL());
		}
		java.lang.reflect.Method meth = getExtract(any.getClass());
		if (meth != null) {
			try {
				org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth
						.invoke(any, null);
				// Any Streamable other than this holder type is ignored, and the value is then
				// decoded from the stream instead.
				if (s instanceof com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder) {
					return ((com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder) s).value;
				}
			} catch (java.lang.IllegalAccessException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.IllegalArgumentException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.reflect.InvocationTargetException ex) {
				java.lang.Throwable rex = ex.getTargetException();
				// BAD_INV_ORDER falls through to stream decoding. Errors and RuntimeExceptions
				// propagate as they are, and anything else is wrapped in INTERNAL.
				if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
					;
				else if (rex instanceof java.lang.Error) {
					throw (java.lang.Error) rex;
				} else if (rex instanceof java.lang.RuntimeException) {
					throw (java.lang.RuntimeException) rex;
				} else
					throw (new org.omg.CORBA.INTERNAL(rex.toString()));
			}
			// Re-inserting the decoded report as a holder lets a following extract on this Any
			// return it without decoding again.
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder h = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder(
					read(any.create_input_stream()));
			any.insert_Streamable(h);
			return h.value;
		} else {
			// A null cached method means the value is decoded from the stream only.
			return read(any.create_input_stream());
		}
	}

	/**
	 * volatile so a thread that skips the lock still sees the finished TypeCode.
	 */
	private static volatile org.omg.CORBA.TypeCode _tc = null;
	private static boolean _working = false;

	public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_tc != null)
					return _tc;
				// Re-entry from the building thread, which already holds the reentrant lock,
				// receives a recursive TypeCode placeholder.
				if (_working)
					return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
				_working = true;
				org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
				org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
				_members[0] = new org.omg.CORBA.StructMember();
				_members[0].name = "Result";
				// tk_long is the 32-bit CORBA integer that matches the Java int Result.
				_members[0].type = orb
						.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
				_members[1] = new org.omg.CORBA.StructMember();
				_members[1].name = "ErrorInfo";
				_members[1].type = orb
						.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
				_members[2] = new org.omg.CORBA.StructMember();
				_members[2].name = "StatusSeq";
				// Building this TypeCode therefore also builds the AlarmBoxStatusSeq and
				// AlarmBoxStatus TypeCodes.
				_members[2].type = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper
						.type();
				_tc = orb.create_struct_tc(id(), "AlarmBoxStatusReport",
						_members);
				_working = false;
			}
		}
		return _tc;
	}

	public static java.lang.String id() {
		return _id;
	}

	private static final java.lang.String _id = "IDL:AlarmBoxStatusReport:1.0";

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport read(
			org.omg.CORBA.portable.InputStream istream) {
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport new_one = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport();

		// Example: a report with Result 0 and a one-entry StatusSeq is read as a long, a string, a
		// ulong count of 1, and then one NeID and LevelStatus pair.
		new_one.Result = istream.read_long();
		new_one.ErrorInfo = istream.read_string();
		new_one.StatusSeq = com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper
				.read(istream);

		return new_one;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReport value) {
		// Writes in the exact order read consumes, so the two must change together.
		ostream.write_long(value.Result);
		ostream.write_string(value.ErrorInfo);
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusSeqHelper.write(
				ostream, value.StatusSeq);
	}
}
