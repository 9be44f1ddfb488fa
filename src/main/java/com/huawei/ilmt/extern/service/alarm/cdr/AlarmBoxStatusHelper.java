/*
 * Converts AlarmBoxStatus to and from CORBA streams and Any values, and builds its struct
 * TypeCode. write and read encode NeID and then LevelStatus through NamedValueHelper, so both must
 * keep that order, and it matches the TypeCode members. insert wraps the value in an
 * AlarmBoxStatusHolder. extract first checks the Any's TypeCode, then tries to recover that holder
 * through an extract_Streamable method found by reflection, and otherwise decodes from the Any's
 * input stream. The reflective methods are cached per Any class in one static array that all calls
 * share.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public class AlarmBoxStatusHelper {
	/**
	 * Flat array of alternating entries: an even index holds an Any class and the next odd index
	 * holds its extract_Streamable Method, or null when the lookup failed. Each growth copies it
	 * into a new array rather than editing it in place.
	 */
	private static java.lang.Object[] _extractMethods;
	static {
		// Seeds the cache with org.openorb.CORBA.Any if the context class loader can load it. Any
		// failure leaves the cache empty instead of failing class initialization.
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
		// The first scan runs without the lock over a length snapshot. On a miss, the lock is
		// taken and only entries appended after that snapshot are rescanned, because the earlier
		// ones were already checked.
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
			// Example: with the seeded two-entry cache and a new Any class C, tmp has length 4,
			// tmp[2] is C and tmp[3] is its method. A failed getMethod leaves tmp[3] null, so
			// later calls for C skip reflection without retrying the lookup.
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
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus value) {
		any.insert_Streamable(new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHolder(
				value));
	}

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus extract(
			org.omg.CORBA.Any any) {
		// A TypeCode mismatch throws MARSHAL before any decoding is tried.
		if (!any.type().equal(type())) {
			throw (new org.omg.CORBA.MARSHAL());
		}
		java.lang.reflect.Method meth = getExtract(any.getClass());
		if (meth != null) {
			try {
				org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth
						.invoke(any, null);
				// Only a holder of this exact type yields its value directly. Any other Streamable
				// falls through to stream decoding below.
				if (s instanceof com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHolder) {
					return ((com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHolder) s).value;
				}
			} catch (java.lang.IllegalAccessException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.IllegalArgumentException ex) {
				throw (new org.omg.CORBA.INTERNAL(ex.toString()));
			} catch (java.lang.reflect.InvocationTargetException ex) {
				java.lang.Throwable rex = ex.getTargetException();
				// BAD_INV_ORDER is ignored so control falls through to the stream decoding. Other
				// Errors and RuntimeExceptions are rethrown unwrapped, and checked exceptions
				// become INTERNAL.
				if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
					;
				else if (rex instanceof java.lang.Error) {
					throw (java.lang.Error) rex;
				} else if (rex instanceof java.lang.RuntimeException) {
					throw (java.lang.RuntimeException) rex;
				} else
					throw (new org.omg.CORBA.INTERNAL(rex.toString()));
			}
			// Decodes from the Any's own stream and stores the result back as a holder, so a later
			// extract on the same Any can take the holder path.
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHolder h = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusHolder(
					read(any.create_input_stream()));
			any.insert_Streamable(h);
			return h.value;
		} else {
			// When no reflective method exists for this Any class, the value is decoded straight
			// from the stream and not re-inserted.
			return read(any.create_input_stream());
		}
	}

	/**
	 * Built once, lazily; volatile so the unlocked null check sees a fully published TypeCode.
	 */
	private static volatile org.omg.CORBA.TypeCode _tc = null;
	/**
	 * True only while the members are being built under the TypeCode class lock.
	 */
	private static boolean _working = false;

	public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_tc != null)
					return _tc;
				// A nested call made by this same thread while it is still building gets a
				// recursive TypeCode for the same repository ID instead of looping.
				if (_working)
					return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
				_working = true;
				org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
				org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
				_members[0] = new org.omg.CORBA.StructMember();
				_members[0].name = "NeID";
				_members[0].type = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper
						.type();
				_members[1] = new org.omg.CORBA.StructMember();
				_members[1].name = "LevelStatus";
				_members[1].type = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper
						.type();
				// Member names and order must stay in step with read and write.
				_tc = orb.create_struct_tc(id(), "AlarmBoxStatus", _members);
				_working = false;
			}
		}
		return _tc;
	}

	public static java.lang.String id() {
		return _id;
	}

	private static final java.lang.String _id = "IDL:AlarmBoxStatus:1.0";

	public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus read(
			org.omg.CORBA.portable.InputStream istream) {
		// Returns a new object on each call, filled in the same field order that write emits.
		com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus new_one = new com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus();

		new_one.NeID = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper
				.read(istream);
		new_one.LevelStatus = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper
				.read(istream);

		return new_one;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatus value) {
		// A null value throws NullPointerException at the first field access.
		com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper.write(
				ostream, value.NeID);
		com.huawei.ilmt.extern.service.alarm.cdr.NamedValueHelper.write(
				ostream, value.LevelStatus);
	}
}
