/*
 * Marshals ShelfReportStruct arrays as an aliased CORBA sequence: a ulong element count followed
 * by each element through ShelfReportStructHelper. insert and extract carry the array through an
 * Any by way of ShelfReportArrayHolder. extract reuses a holder found by a cached reflective
 * extract_Streamable call, and otherwise unmarshals from the Any's stream.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class ShelfReportArrayHelper {
	/**
	 * Append-only pairs of an Any implementation class and its extract_Streamable method, with
	 * null when the class has none. getExtract grows this cache.
	 */
	private static Object[] _extractMethods;
	static Class anyClass;
	static {
		Method meth = null;
		Class clazz = null;
		try {
			clazz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
			meth = clazz.getMethod("extract_Streamable", null);
		} catch (Exception ex) {
		}

		if (meth != null)
			_extractMethods = new Object[] { clazz, meth };

		if (_extractMethods == null)
			_extractMethods = new Object[0];

	}

	/**
	 * Does an unlocked scan of the pairs present on entry, then a locked rescan of pairs appended
	 * by other threads, before copying the cache into an array two slots longer.
	 */
	private static Method getExtract(Class clazz) {
		int i;
		int len;
		for (i = 0, len = _extractMethods.length; i < len; i += 2)
			if (clazz.equals(_extractMethods[i]))
				return (Method) _extractMethods[i + 1];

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

	public static void insert(Any a, ShelfReportStruct t[]) {
		a.insert_Streamable(new ShelfReportArrayHolder(t));
	}

	public static ShelfReportStruct[] extract(Any a) {
		if (!a.type().equal(type())) {
			throw new MARSHAL();
		}

		Method meth = getExtract(a.getClass());
		if (meth != null) {
			try {
				Streamable s = (Streamable) meth.invoke(a, null);
				if (s instanceof ShelfReportArrayHolder) {
					return ((ShelfReportArrayHolder) s).value;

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

			// Reached after a BAD_INV_ORDER or a Streamable that is not this holder. The value is
			// unmarshalled and stored back so later extracts on this Any return it directly.
			ShelfReportArrayHolder h = new ShelfReportArrayHolder(read(a.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		} else {
			return read(a.create_input_stream());
		}
	}

	private static TypeCode _tc;

	public static TypeCode type() {
		if (_tc == null) {
			ORB orb = ORB.init();
			// The sequence bound of 0 means unbounded. The alias gives the sequence the
			// ShelfReportArray name and id that extract compares against.
			_tc = orb.create_alias_tc(ShelfReportArrayHelper.id(), "ShelfReportArray",
					orb.create_sequence_tc(0, ShelfReportStructHelper.type()));
		}
		return _tc;
	}

	private static final String _id = "IDL:ShelfReportArray:1.0";

	public static String id() {
		return _id;
	}

	public static ShelfReportStruct[] read(InputStream istream) {
		// A CDR ulong maps to a Java int, so a count above Integer.MAX_VALUE reads as negative and
		// the allocation throws NegativeArraySizeException. A count of 0 yields an empty array.
		int _len0 = istream.read_ulong();
		ShelfReportStruct new_one[] = new ShelfReportStruct[_len0];
		for (int _o1 = 0; _o1 < new_one.length; ++_o1)
			new_one[_o1] = com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStructHelper.read(istream);
		return new_one;
	}

	public static void write(OutputStream ostream, ShelfReportStruct value[]) {
		// The count goes first so read can size the array. A null array throws
		// NullPointerException here.
		ostream.write_ulong(value.length);
		for (int _i0 = 0; _i0 < value.length; ++_i0)
			com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStructHelper.write(ostream, value[_i0]);
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
