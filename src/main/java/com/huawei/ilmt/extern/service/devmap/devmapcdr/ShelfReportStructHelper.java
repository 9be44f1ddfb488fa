/*
 * Marshals ShelfReportStruct values to and from CORBA streams and Any values. type() lazily builds
 * a six-member struct type code from OperateTypeHelper, WORDHelper, the primitive string type,
 * BYTEHelper and FrameReportArrayHelper. read and write walk the members in that same order, so
 * all three must change together. extract checks the Any's type code, then prefers a
 * ShelfReportStructHolder obtained through a cached reflective extract_Streamable call, and
 * otherwise unmarshals from the Any's stream.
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
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 设备的层级信息
 */
public class ShelfReportStructHelper {
	/**
	 * Append-only cache: an even index holds an Any implementation class and the next odd index
	 * holds its extract_Streamable method, or null.
	 */
	private static Object[] _extractMethods;
	static Class anyClass;
	static {
		Method meth = null;
		Class clazz = null;
		try {
			// Any failure to load this class or find its method is swallowed, leaving the cache
			// empty.
			clazz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
			meth = clazz.getMethod("extract_Streamable", null);
		} catch (Exception ex) {
		}

		if (meth != null)
			_extractMethods = new Object[] { clazz, meth };

		if (_extractMethods == null) {
			_extractMethods = new Object[0];
		}
	}

	/**
	 * Returns the cached method, or null, for clazz. A miss is resolved under the Any class lock:
	 * pairs appended since the unlocked scan are rechecked, and the cache is then copied into an
	 * array two slots longer before it replaces the field.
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

	public static void insert(Any a, ShelfReportStruct t) {
		a.insert_Streamable(new ShelfReportStructHolder(t));
	}

	public static ShelfReportStruct extract(Any a) {
		if (!a.type().equal(type()))
			throw new MARSHAL();
		Method meth = getExtract(a.getClass());
		if (meth != null) {
			try {
				Streamable s = (Streamable) meth.invoke(a, null);
				// If the Any already holds a ShelfReportStructHolder, its value is returned
				// without unmarshalling.
				if (s instanceof ShelfReportStructHolder) {
					return ((ShelfReportStructHolder) s).value;
				}
			} catch (IllegalAccessException e) {
				throw new INTERNAL(e.toString());
			} catch (IllegalArgumentException e) {
				throw new INTERNAL(e.toString());
			} catch (InvocationTargetException e) {
				Throwable target = e.getTargetException();
				// A BAD_INV_ORDER falls through to reading the stream. Errors and runtime
				// exceptions propagate unchanged, and checked ones are wrapped in INTERNAL.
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

			// Storing the read value back as a holder lets later extracts on this Any return it
			// directly.
			ShelfReportStructHolder h = new ShelfReportStructHolder(read(a.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		}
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
				// If building a member type code calls back into type() on this thread, the lock
				// is reentrant. A recursive type code for id() is returned instead of recursing
				// forever.
				if (_working) {
					return ORB.init().create_recursive_tc(id());
				}
				_working = true;
				ORB orb = ORB.init();
				StructMember[] _members = new StructMember[6];
				_members[0] = new StructMember();
				_members[0].name = "opType";
				_members[0].type = OperateTypeHelper.type();
				_members[1] = new StructMember();
				_members[1].name = "shelfNo";
				_members[1].type = WORDHelper.type();
				_members[2] = new StructMember();
				_members[2].name = "shelfType";
				_members[2].type = WORDHelper.type();
				_members[3] = new StructMember();
				_members[3].name = "shelfName";
				// The unbounded primitive string type code matches the read_string and
				// write_string calls used for this member.
				_members[3].type = orb.get_primitive_tc(TCKind.tk_string);
				_members[4] = new StructMember();
				_members[4].name = "powerState";
				_members[4].type = BYTEHelper.type();
				_members[5] = new StructMember();
				_members[5].name = "frames";
				_members[5].type = FrameReportArrayHelper.type();
				
				
				_tc = orb.create_struct_tc(id(), "ShelfReportStruct", _members);
				_working = false;
			}
		}
		return _tc;
	}

	private static final String _id = "IDL:ShelfReportStruct:1.0";

	public static String id() {
		return _id;
	}

	/**
	 * Each helper consumes its member's bytes in turn. WORDHelper.read results are assigned to the
	 * short fields shelfNo and shelfType.
	 */
	public static ShelfReportStruct read(InputStream istream) {
		ShelfReportStruct new_one = new ShelfReportStruct();
		new_one.opType        = OperateTypeHelper.read(istream);
		new_one.shelfNo       = WORDHelper.read(istream);
		new_one.shelfType     = WORDHelper.read(istream);
		new_one.shelfName     = istream.read_string();
		
		new_one.powerState    = BYTEHelper.read(istream);
		new_one.frames        = FrameReportArrayHelper.read(istream);
		
		return new_one;
	}

	/**
	 * Must write in exactly the order read consumes the members, or every later member is misread.
	 */
	public static void write(OutputStream ostream, ShelfReportStruct value) {
		OperateTypeHelper.write(ostream, value.opType);
		WORDHelper.write(ostream, value.shelfNo);
		WORDHelper.write(ostream, value.shelfType);
		ostream.write_string(value.shelfName);
		
		BYTEHelper.write(ostream, value.powerState);
		FrameReportArrayHelper.write(ostream, value.frames);
		
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an unchecked error that keeps it as
			// the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
