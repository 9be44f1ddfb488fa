/*
 * Converts LmtMsgHeader values to and from CORBA streams and Any containers, and builds the struct
 * TypeCode that describes them. extract first checks the Any's TypeCode against type(). It then
 * tries to pull an already decoded holder out of the Any through a reflected extract_Streamable
 * method, which getExtract looks up and caches per Any class. When that method is absent, throws
 * BAD_INV_ORDER or yields some other Streamable, extract decodes the value with read and puts it
 * back into the Any as a holder. read, write and the member list in type() all walk the eleven
 * fields in one order, so the three must change together.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

public class LmtMsgHeaderHelper
{


	/**
	 * Flat cache of pairs: each even slot holds an Any implementation class and the next odd slot
	 * holds its extract_Streamable Method, or null when the class has none. The static block seeds
	 * one pair for org.openorb.CORBA.Any when that class can be loaded.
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
		// A failed load or lookup leaves the field null, so it becomes an empty array that
		// getExtract can scan without a null check.
		if (_extractMethods == null)
			_extractMethods = new Object[]{};
	}

	/**
	 * Returns the cached Method for the given Any class and appends a new pair the first time a
	 * class is seen. A null result tells extract to decode from the stream instead.
	 */
	private static Method getExtract(Class clz) {
		int len = _extractMethods.length;
		// This scan runs without the lock over the pairs present on entry. len records how far it
		// got, so the locked rescan below only checks pairs that other threads appended since.
		for (int i=0; i<len; i+=2) {
			if (clz.equals(_extractMethods[i]))
				return (Method) _extractMethods[i+1];
		}
		// The org.omg.CORBA.Any Class object, resolved once into anyClass, serves as the lock that
		// serialises appends to the cache.
		synchronized(anyClass != null ? anyClass :
			(anyClass = classForName("org.omg.CORBA.Any"))) {
			for (int i=len; i<_extractMethods.length; i+=2) {
				if (clz.equals(_extractMethods[i]))
					return (Method) _extractMethods[i+1];
			}
			// Copy-then-replace grows the array by one pair, for example from 2 to 4 slots, and
			// the new pair is written into the copy before the field is switched to it.
			Object[] tmp = new Object[_extractMethods.length+2];
			System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
			tmp[_extractMethods.length  ] = clz;
			try {
				// If getMethod throws, the odd slot stays null and that null is cached, so later
				// lookups for this class return null without reflection.
				Method meth = clz.getMethod("extract_Streamable",null);
				tmp[_extractMethods.length+1] = meth;
			}
			catch (Exception ex) {
			}
			_extractMethods = tmp;
			// The last slot is the Method just stored, or the cached null.
			return (Method) _extractMethods[_extractMethods.length-1];
		}
	}

    /**
     * Wrapping the value in a holder lets the Any keep it as a Streamable, which is later
     * marshalled through write.
     */
    public static void insert(org.omg.CORBA.Any any, LmtMsgHeader s)
    {
    	any.insert_Streamable(new LmtMsgHeaderHolder(s));
    }

    public static LmtMsgHeader extract(org.omg.CORBA.Any any)
    {

		// A TypeCode that does not equal this struct's TypeCode means the Any holds some other
		// type, and that is reported as MARSHAL.
		if (!any.type().equal(type()))
			throw new org.omg.CORBA.MARSHAL();
		Method meth = getExtract(any.getClass());
		if (meth != null) {
			try {
				org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth.invoke(any,null);
				// If the Any holds a different Streamable, control leaves the try block and
				// decodes the value from the stream below.
				if (s instanceof LmtMsgHeaderHolder)
					return ((LmtMsgHeaderHolder)s).value;
			}
			catch (java.lang.IllegalAccessException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
			catch (java.lang.IllegalArgumentException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
			catch (java.lang.reflect.InvocationTargetException e) {
				Throwable rex = e.getTargetException();
				if (rex instanceof org.omg.CORBA.BAD_INV_ORDER) {
				// BAD_INV_ORDER falls through to decoding the value from the stream
				}
				else {
					// Errors and RuntimeExceptions raised inside the reflected call are rethrown
					// unchanged; any other cause is wrapped in INTERNAL with its text.
					if (rex instanceof Error )
						throw (Error) rex;
					if (rex instanceof RuntimeException)
						throw (RuntimeException) rex;
					throw new org.omg.CORBA.INTERNAL(rex.toString());
				}
			}
			// Decode the value from the stream and store it back in the Any as a holder
			LmtMsgHeaderHolder h = new LmtMsgHeaderHolder( read(any.create_input_stream()) );
			// Putting the decoded holder back means a later extract on the same Any can get the
			// value through the reflected method instead of decoding again.
			any.insert_Streamable(h);
			return h.value;
		}
		else
			return read(any.create_input_stream());
    }

    /**
     * Built lazily, once. volatile lets the unlocked null check at the top of type() see a fully
     * built TypeCode after another thread has stored it.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * True while the members are being built. If the same thread re-enters type() during that time
     * (the lock is reentrant), it gets a recursive TypeCode for this id instead of recursing
     * without end.
     */
    private static boolean _working = false;
    static Class anyClass = null;

    public static org.omg.CORBA.TypeCode type()
    {
    	if (_tc == null) {
	    	// Double-checked locking on the TypeCode Class object: the second null check inside
	    	// the lock stops two threads from both building the TypeCode.
	    	synchronized( typeCodeClass != null ? typeCodeClass : (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) ) {
		      if (_tc != null)
		        return _tc;
		      if (_working) {
			return org.omg.CORBA.ORB.init().create_recursive_tc(id()); }
		      _working = true;
org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
// The eleven members are listed in wire order. In the IDL mapping tk_short is a Java short and
// tk_long is a Java int, which matches the read_short and read_long calls in read.
org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[11];
_members[0] = new org.omg.CORBA.StructMember();
_members[0].name = "ProductID";
_members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[1] = new org.omg.CORBA.StructMember();
_members[1].name = "VersionID";
_members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[2] = new org.omg.CORBA.StructMember();
_members[2].name = "CommandID";
_members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
_members[3] = new org.omg.CORBA.StructMember();
_members[3].name = "RequestID";
_members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
_members[4] = new org.omg.CORBA.StructMember();
_members[4].name = "SessionID";
_members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
_members[5] = new org.omg.CORBA.StructMember();
_members[5].name = "HandlerID";
_members[5].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[6] = new org.omg.CORBA.StructMember();
_members[6].name = "NE";
// The NE member's type comes from NEAddrHelper, which also reads and writes that field.
_members[6].type = NEAddrHelper.type();
_members[7] = new org.omg.CORBA.StructMember();
_members[7].name = "NEType";
_members[7].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[8] = new org.omg.CORBA.StructMember();
_members[8].name = "NEVersion";
_members[8].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[9] = new org.omg.CORBA.StructMember();
_members[9].name = "TimeOut";
_members[9].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_members[10] = new org.omg.CORBA.StructMember();
_members[10].name = "MessageType";
_members[10].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
_tc = orb.create_struct_tc(LmtMsgHeaderHelper.id(),"LmtMsgHeader",_members);

	    	 _working = false;
	    	}
    	}
    	return _tc;
    }

    public static String id()
    {
		return _id;
    }

    private static final String _id = "IDL:LmtMsgHeader:1.0";

    /**
     * The stream must hold exactly this sequence: two shorts, three longs, a short, an NEAddr,
     * then four shorts. Reordering any step here without the same change in write and type()
     * shifts every later field.
     */
    public static LmtMsgHeader read(org.omg.CORBA.portable.InputStream istream)
    {
		LmtMsgHeader new_one = new LmtMsgHeader();

		new_one.ProductID = istream.read_short();
		new_one.VersionID = istream.read_short();
		new_one.CommandID = istream.read_long();
		new_one.RequestID = istream.read_long();
		new_one.SessionID = istream.read_long();
		new_one.HandlerID = istream.read_short();
		new_one.NE = NEAddrHelper.read(istream);
		new_one.NEType = istream.read_short();
		new_one.NEVersion = istream.read_short();
		new_one.TimeOut = istream.read_short();
		new_one.MessageType = istream.read_short();
		return new_one;
    }

    /**
     * value must not be null, because its fields are read directly. The write order mirrors read.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, LmtMsgHeader value)
    {
		ostream.write_short(value.ProductID);
		ostream.write_short(value.VersionID);
		ostream.write_long(value.CommandID);
		ostream.write_long(value.RequestID);
		ostream.write_long(value.SessionID);
		ostream.write_short(value.HandlerID);
		NEAddrHelper.write(ostream,value.NE);
		ostream.write_short(value.NEType);
		ostream.write_short(value.NEVersion);
		ostream.write_short(value.TimeOut);
		ostream.write_short(value.MessageType);
    }

static Class typeCodeClass = null;

/**
 * A missing class becomes NoClassDefFoundError, which is unchecked, so the lock expressions that
 * call this need no try block.
 */
static Class classForName(String className) {
	try {
    	return Class.forName(className);
   	} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
 }
}
