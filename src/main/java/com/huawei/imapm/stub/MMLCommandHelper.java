/*
 * Converts MMLCommand values, which have a single string field, to and from CORBA streams and Any
 * containers, and builds their struct TypeCode. extract validates the Any's TypeCode, then tries a
 * reflected extract_Streamable on the Any's class, cached per class by getExtract, to return a
 * value the Any already holds. Otherwise it decodes the value with read and puts a holder back
 * into the Any. type() builds the TypeCode once, under a lock.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

public class MMLCommandHelper
{


	/**
	 * Pairs of an Any class and its extract_Streamable Method, or null when the class lacks one.
	 * The static block seeds the pairs, and getExtract grows them under a lock.
	 */
	private static Object[] _extractMethods = null;

	static {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class clz = cl.loadClass("org.openorb.CORBA.Any");
			Method meth = clz.getMethod("extract_Streamable",null);
			_extractMethods = new Object[]{clz,meth};
		}
		catch (Exception ex) {
		}
		if (_extractMethods == null)
			_extractMethods = new Object[]{};
	}

	private static Method getExtract(Class clz) {
		int len = _extractMethods.length;
		// A lock-free scan comes first; only a miss takes the lock and rescans the pairs added
		// after len.
		for (int i=0; i<len; i+=2) {
			if (clz.equals(_extractMethods[i]))
				return (Method) _extractMethods[i+1];
		}
		synchronized(anyClass != null ? anyClass :
			(anyClass = classForName("org.omg.CORBA.Any"))) {
			for (int i=len; i<_extractMethods.length; i+=2) {
				if (clz.equals(_extractMethods[i]))
					return (Method) _extractMethods[i+1];
			}
			// The array grows by one pair, for example from 2 to 4 slots. A class without the
			// method gets a cached null, which sends extract to the stream.
			Object[] tmp = new Object[_extractMethods.length+2];
			System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
			tmp[_extractMethods.length  ] = clz;
			try {
				Method meth = clz.getMethod("extract_Streamable",null);
				tmp[_extractMethods.length+1] = meth;
			}
			catch (Exception ex) {
			}
			_extractMethods = tmp;
			return (Method) _extractMethods[_extractMethods.length-1];
		}
	}

    public static void insert(org.omg.CORBA.Any any, MMLCommand s)
    {
    	any.insert_Streamable(new MMLCommandHolder(s));
    }

    public static MMLCommand extract(org.omg.CORBA.Any any)
    {

		if (!any.type().equal(type()))
			throw new org.omg.CORBA.MARSHAL();
		Method meth = getExtract(any.getClass());
		if (meth != null) {
			try {
				// If the Any holds a different Streamable, control falls through to decoding
				// below.
				org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth.invoke(any,null);
				if (s instanceof MMLCommandHolder)
					return ((MMLCommandHolder)s).value;
			}
			catch (java.lang.IllegalAccessException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
			catch (java.lang.IllegalArgumentException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
			catch (java.lang.reflect.InvocationTargetException e) {
				Throwable rex = e.getTargetException();
				// Errors and RuntimeExceptions from the call are rethrown unchanged, and checked
				// causes become INTERNAL.
				if (rex instanceof org.omg.CORBA.BAD_INV_ORDER) {
				// BAD_INV_ORDER falls through to decoding the value from the stream
				}
				else {
					if (rex instanceof Error )
						throw (Error) rex;
					if (rex instanceof RuntimeException)
						throw (RuntimeException) rex;
					throw new org.omg.CORBA.INTERNAL(rex.toString());
				}
			}
			// Decode the value from the stream and store it back in the Any as a holder
			MMLCommandHolder h = new MMLCommandHolder( read(any.create_input_stream()) );
			// The decoded value goes back into the Any as a holder before it is returned.
			any.insert_Streamable(h);
			return h.value;
		}
		else
			return read(any.create_input_stream());
    }

    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;
    static Class anyClass = null;

    public static org.omg.CORBA.TypeCode type()
    {
    	if (_tc == null) {
	    	// Double-checked locking: the null check inside the lock stops a second build by
	    	// another thread.
	    	synchronized( typeCodeClass != null ? typeCodeClass : (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) ) {
		      if (_tc != null)
		        return _tc;
		      // If the same thread re-enters type() while the TypeCode is being built, it gets a
		      // recursive TypeCode for this id.
		      if (_working) {
			return org.omg.CORBA.ORB.init().create_recursive_tc(id()); }
		      _working = true;
org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
_members[0] = new org.omg.CORBA.StructMember();
_members[0].name = "MMLCmd";
// tk_string maps to a Java String, matching read_string and write_string below.
_members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
_tc = orb.create_struct_tc(MMLCommandHelper.id(),"MMLCommand",_members);

	    	 _working = false;
	    	}
    	}
    	return _tc;
    }

    public static String id()
    {
		return _id;
    }

    private static final String _id = "IDL:MMLCommand:1.0";

    public static MMLCommand read(org.omg.CORBA.portable.InputStream istream)
    {
		MMLCommand new_one = new MMLCommand();

		new_one.MMLCmd = istream.read_string();
		return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, MMLCommand value)
    {
		// value must not be null, because its field is read directly.
		ostream.write_string(value.MMLCmd);
    }

static Class typeCodeClass = null;

static Class classForName(String className) {
	try {
    	return Class.forName(className);
   	} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
 }
}
