/*
 * Marshals a BoardReportStruct as the IDL struct BoardReportStruct, on CDR streams and inside
 * CORBA Any values. write emits eight fields in a fixed order (opType, slotNo, reserve, boardType,
 * moduleNo, boardState, boardAlarm, ports), each through its own helper, and read consumes them in
 * that same order. Those two methods and the member list in type() must therefore change together.
 * insert and extract use the same holder and cached-reflection scheme as the array helpers. type()
 * builds the struct type code once under a lock and guards against re-entry.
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
 * 上报一个板卡的端口上报信息的起始数据
 */

public class BoardReportStructHelper
{

	/**
	 * Pairs of Any class and its extract_Streamable Method, or null; seeded with the
	 * org.openorb.CORBA.Any pair when that class loads, otherwise empty.
	 */
	private static Object[] _extractMethods;
	static
	{
		Method meth;

		Class clz;
		try
		{
			clz = Thread.currentThread().getContextClassLoader()
					.loadClass("org.openorb.CORBA.Any");
			meth = clz.getMethod("extract_Streamable", null);
			_extractMethods = new Object[] { clz, meth };
		}
		catch (Exception e)
		{

		}
		if (_extractMethods == null)
			_extractMethods = new Object[] {};
	}

	private static Method getExtract(Class clz)
	{
		int i;
		int len = _extractMethods.length;
		for (i = 0; i < len; i += 2)
		{
			if (clz.equals(_extractMethods[i]))
				return (Method) _extractMethods[i + 1];
		}
		// Only one thread appends at a time; this scan checks just the pairs added since the
		// unlocked pass.
		synchronized (classForName("org.omg.CORBA.Any"))
		{
			for (i = len; i < _extractMethods.length; i += 2)
			{
				if (clz.equals(_extractMethods[i]))
					return (Method) _extractMethods[i + 1];
			}
			Object[] tmp = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
			tmp[_extractMethods.length] = clz;
			try
			{
				tmp[_extractMethods.length + 1] = clz.getMethod(
						"extract_Streamable", null);
			}
			catch (Exception e)
			{
				// Can safely ignore, if it is
				// not found then it is not valid.
			}
			_extractMethods = tmp;
			// A null Method here sends extract straight to decoding the Any's stream.
			return (Method) _extractMethods[_extractMethods.length - 1];
		}
	}

	public static void insert(Any a, BoardReportStruct that)
	{
		a.insert_Streamable(new BoardReportStructHolder(that));
	}

	public static BoardReportStruct extract(Any a)
	{
		if (!a.type().equal(type()))
			throw new MARSHAL();
		Method meth = getExtract(a.getClass());
		if (meth != null)
		{
			try
			{
				Streamable s = (Streamable) meth.invoke(a, (Object[]) null);
				if (s instanceof BoardReportStructHolder)
					return ((BoardReportStructHolder) s).value;
			}
			catch (IllegalAccessException e)
			{
				throw new INTERNAL(e.toString());
			}
			catch (IllegalArgumentException e)
			{
				throw new INTERNAL(e.toString());
			}
			catch (InvocationTargetException e)
			{
				Throwable rex = e.getTargetException();

				// BAD_INV_ORDER falls through to the stream decode below; errors and runtime
				// exceptions propagate unchanged, and any checked exception is wrapped in
				// INTERNAL.
				if (rex instanceof BAD_INV_ORDER)
				{
				}
				else if (rex instanceof Error)
				{
					throw (Error) rex;
				}
				else if (rex instanceof RuntimeException)
				{
					throw (RuntimeException) rex;
				}
				else
				{
					throw new INTERNAL(rex.toString());
				}
			}
			// Decodes the struct and stores it back as a holder, so a later extract on the same
			// Any finds it through the holder check.
			BoardReportStructHolder h = new BoardReportStructHolder(read(a
					.create_input_stream()));
			a.insert_Streamable(h);
			return h.value;
		}
		return read(a.create_input_stream());
	}

	/**
	 * volatile, so a thread that reads a non-null _tc without the lock also sees the fully built
	 * type code.
	 */
	private static volatile TypeCode _tc = null;
	/**
	 * True while the member type codes are being built; Java locks are reentrant, so a nested
	 * type() call on the same thread passes the lock, sees this flag and gets a recursive type
	 * code for this id instead of recursing without end.
	 */
	private static boolean _working = false;
	/**
	 * Holds the TypeCode class object that serves as the lock for building _tc; it is filled on
	 * the first call.
	 */
	static Class typeCodeClass;

	public static TypeCode type()
	{
		if (_tc == null)
		{
			Class c = typeCodeClass;
			if (c == null)
			{
				typeCodeClass = classForName("org.omg.CORBA.TypeCode");
				c = typeCodeClass;
			}
			synchronized (c)
			{
				// Another thread may have finished the build while this one waited for the lock,
				// so _tc is checked again.
				if (_tc != null)
					return _tc;
				if (_working)
					return ORB.init().create_recursive_tc(id());
				_working = true;
				ORB orb = ORB.init();
				// The names and order of these members must match read and write exactly, or the
				// type code will not describe the bytes on the wire.
				StructMember[] _members = new StructMember[8];
				_members[0] = new StructMember();
				_members[0].name = "opType";
				_members[0].type = OperateTypeHelper.type();
				_members[1] = new StructMember();
				_members[1].name = "slotNo";
				_members[1].type = BYTEHelper.type();
				_members[2] = new StructMember();
				_members[2].name = "reserve";
				_members[2].type = BYTEHelper.type();
				_members[3] = new StructMember();
				_members[3].name = "boardType";
				_members[3].type = WORDHelper.type();
				_members[4] = new StructMember();
				_members[4].name = "moduleNo";
				// moduleNo uses the primitive 32-bit long code directly rather than an alias
				// helper, matching the Java int field.
				_members[4].type = orb.get_primitive_tc(TCKind.tk_long);
				_members[5] = new StructMember();
				_members[5].name = "boardState";
				_members[5].type = BYTEHelper.type();
				_members[6] = new StructMember();
				_members[6].name = "boardAlarm";
				_members[6].type = BYTEHelper.type();
				_members[7] = new StructMember();
				_members[7].name = "ports";
				_members[7].type = PortReportArrayHelper.type();
				_tc = orb.create_struct_tc(id(), "BoardReportStruct", _members);
				_working = false;
			}
		}
		return _tc;
	}

	public static String id()
	{
		return _id;
	}

	private static final String _id = "IDL:BoardReportStruct:1.0";

	public static BoardReportStruct read(InputStream istream)
	{
		BoardReportStruct new_one = new BoardReportStruct();

		new_one.opType = OperateTypeHelper.read(istream);
		new_one.slotNo = BYTEHelper.read(istream);
		new_one.reserve = BYTEHelper.read(istream);
		new_one.boardType = WORDHelper.read(istream);
		// Read order mirrors write order field for field; moduleNo is a plain CDR long.
		new_one.moduleNo = istream.read_long();
		new_one.boardState = BYTEHelper.read(istream);
		new_one.boardAlarm = BYTEHelper.read(istream);
		new_one.ports = PortReportArrayHelper.read(istream);

		return new_one;
	}

	public static void write(OutputStream ostream, BoardReportStruct value)
	{
		// Fields are written in the same order read consumes them; moving any line breaks decoding
		// by peers.
		OperateTypeHelper.write(ostream, value.opType);
		BYTEHelper.write(ostream, value.slotNo);
		BYTEHelper.write(ostream, value.reserve);
		WORDHelper.write(ostream, value.boardType);
		ostream.write_long(value.moduleNo);
		BYTEHelper.write(ostream, value.boardState);
		BYTEHelper.write(ostream, value.boardAlarm);
		PortReportArrayHelper.write(ostream, value.ports);
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			// A missing class is rethrown as NoClassDefFoundError with the original exception as
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
