/*
 * Marshals ReqDataStruct values, a struct of four WORD members, to and from CORBA streams and Any
 * values. insert wraps a value in ReqDataStructHolder. extract checks the Any's type code against
 * type(), then tries a cached reflective extract_Streamable call to reuse a holder already inside
 * the Any, and otherwise unmarshals with read. type() builds the struct type code once under a
 * lock, and read and write must visit the members in the order type() declares them.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class ReqDataStructHelper {
	/**
	 * Flat cache of pairs: an even slot holds an Any implementation class and the next odd slot
	 * holds its extract_Streamable method, or null when that class has none. Entries are only
	 * appended.
	 */
	private static Object[] _extractMethods;
	static Class anyClass;
	static {
		Method meth = null;
		Class clazz = null;
		try {
			// Seeds the cache with one Any implementation class loaded by name. If loading the
			// class or looking up the method fails, the exception is swallowed and the cache
			// starts empty.
			clazz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
			meth = clazz.getMethod("extract_Streamable", null);
		} catch (Exception ex) {
		}

		if (meth != null) {
			_extractMethods = new Object[] { clazz, meth };
		}

		if (_extractMethods == null) {
			_extractMethods = new Object[0];
		}
	}

	/**
	 * First scans the pairs present on entry without locking. On a miss it locks the Any class,
	 * rechecks only pairs appended since, and then appends a new pair. A failed lookup is cached
	 * as null. Example: with an empty cache and class X, len is 0, tmp gets length 2, tmp[0] is X,
	 * tmp[1] is X's method or null, and tmp[1] is returned.
	 */
	private static Method getExtract(Class clazz) {
		int i;
		int len;
		for (i = 0, len = _extractMethods.length; i < len; i += 2) {
			if (clazz.equals(_extractMethods[i]))
				return (Method) _extractMethods[i + 1];
		}

		Class c = (anyClass == null) ? (anyClass = classForName("org.omg.CORBA.Any")) : anyClass;
		synchronized (c) {
			for (i = len; i < _extractMethods.length; i += 2) {
				if (clazz.equals(_extractMethods[i]))
					return (Method) _extractMethods[i + 1];
			}

			Object[] tmp = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
			tmp[_extractMethods.length] = clazz;
			try {
				Method meth = clazz.getMethod("extract_Streamable", null);
				tmp[_extractMethods.length + 1] = meth;
			} catch (Exception ex) {
			}

			_extractMethods = tmp;
			return (Method) _extractMethods[_extractMethods.length - 1];
		}
	}

	public static void insert(Any a, com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct t) {
		a.insert_Streamable(new com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder(t));
	}

	public static com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct extract(Any a) {
		// A type code that differs from type() throws MARSHAL before any reflection is attempted.
		if (!a.type().equal(type()))
			throw new MARSHAL();
		Method meth = getExtract(a.getClass());
		if (meth != null) {
			try {
				// If the Any already holds a ReqDataStructHolder, its value is returned without
				// unmarshalling. Any other Streamable, or a BAD_INV_ORDER from the call, falls
				// through to reading the stream.
				Streamable s = (Streamable) meth.invoke(a, null);
				if (s instanceof com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder) {
					return ((com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder) s).value;
				}
			} catch (IllegalAccessException e) {
				throw new INTERNAL(e.toString());
			} catch (IllegalArgumentException e) {
				throw new INTERNAL(e.toString());
			} catch (InvocationTargetException e) {
				Throwable target = e.getTargetException();
				if (target instanceof BAD_INV_ORDER) {
					// read the value from the stream below
				} else {
					if (target instanceof Error)
						throw (Error) target;
					if (target instanceof RuntimeException)
						throw (RuntimeException) target;
					throw new INTERNAL(target.toString());
				}
			}

			// The freshly read value is stored back as a holder, so the next extract on this Any
			// takes the direct path.
			com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder h = new com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder(read(a.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		}
		// With no extract method, the value is unmarshalled on every call and the Any is left
		// unchanged.
		return read(a.create_input_stream());
	}

	private static volatile TypeCode _tc;
	static Class typeCodeClass;

	private static boolean _working = false;

	public static TypeCode type() {
		if (_tc == null) {
			Class c = (typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass;
			synchronized (c) {
				if (_tc != null)
					return _tc;
				// If a member helper calls back into type() on this thread, the lock is reentrant.
				// Returning a recursive type code for id() then stops endless recursion.
				if (_working) {
					return ORB.init().create_recursive_tc(id());
				}
				_working = true;
				ORB orb = ORB.init();
				StructMember[] _members = new StructMember[4];
				_members[0] = new StructMember();
				_members[0].name = "shelfType";
				_members[0].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type();
				_members[1] = new StructMember();
				_members[1].name = "shelfNo";
				_members[1].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type();
				_members[2] = new StructMember();
				_members[2].name = "frameType";
				_members[2].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type();
				_members[3] = new StructMember();
				_members[3].name = "frameNo";
				_members[3].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type();
				_tc = orb.create_struct_tc(id(), "ReqDataStruct", _members);
				_working = false;
			}
		}
		return _tc;
	}

	private static final String _id = "IDL:ReqDataStruct:1.0";

	public static String id() {
		return _id;
	}

	/**
	 * Each WORDHelper call consumes one member from the stream, so this order must match write and
	 * the member order in type().
	 */
	public static com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct read(InputStream istream) {
		com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct new_one = new com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct();
		new_one.shelfType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read(istream);
		new_one.shelfNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read(istream);
		new_one.frameType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read(istream);
		new_one.frameNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read(istream);
		return new_one;
	}

	public static void write(OutputStream ostream, com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct value) {
		com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write(ostream, value.shelfType);
		com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write(ostream, value.shelfNo);
		com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write(ostream, value.frameType);
		com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write(ostream, value.frameNo);
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Converts the checked ClassNotFoundException into an unchecked error that keeps it as
			// the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
