/*
 * Marshals LoadFrameReportStruct values to and from CORBA streams and Any containers. write and
 * read move frameNo, frameType and loadBoards in that order. type() builds the matching struct
 * TypeCode once and caches it. extract first tries to take a LoadFrameReportStructHolder straight
 * out of the Any by calling extract_Streamable through reflection, looked up once per Any class in
 * a shared cache, and otherwise decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public class LoadFrameReportStructHelper
{
	/**
	 * Flat array of pairs: an Any class at an even index, followed by its extract_Streamable
	 * Method, or by null when that class has none.
	 */
	private static Object[] _extractMethods;

	// cache the extractor of the OpenORB Any when it is available
	static { 
		try {
			Class anyClass = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
			Method extractMethod = anyClass.getMethod("extract_Streamable", new Class[] {});
			_extractMethods = new Object[] {anyClass, extractMethod};
		} catch (Exception e) {
			// ignore
		}
		// Leaves an empty cache when the OpenORB class or its method can't be loaded, so
		// getExtract always has an array to scan.
		if (_extractMethods == null) {
			_extractMethods = new Object[0];
		}
	}

	/**
	 * Returns the cached extractor for clas and adds a new pair on a miss; the result is null when
	 * clas has no public no-argument extract_Streamable.
	 */
	private static Method getExtract(Class clas) {
		// first, try known cache
		int len = _extractMethods.length;
		// Unlocked scan of the pairs present when the call began; the array is only replaced as a
		// whole, never changed in place, so this read sees a complete array.
		for (int i = 0; i < len; i += 2) {
			if (clas.equals(_extractMethods[i])) {
				return (Method) _extractMethods[i + 1];
			}
		}
		// Locks on the org.omg.CORBA.Any class object, loading it on first use; the rescan from
		// len picks up pairs another thread appended after the unlocked scan.
		synchronized ((anyClass==null)?(anyClass=classForName("org.omg.CORBA.Any")):anyClass) {
			for (int i = len; i < _extractMethods.length; i += 2) {
				if (clas.equals(_extractMethods[i])) {
					return (Method) _extractMethods[i + 1];
				}
			}
			// Copy-on-write: grows by one pair, e.g. from 2 to 4 slots, so readers already holding
			// the old array keep using it unchanged.
			Object[] newExtract = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, newExtract, 0, _extractMethods.length);
			newExtract[_extractMethods.length] = clas;
			try {
				newExtract[_extractMethods.length + 1] = clas.getMethod("extract_Streamable", new Class[] {}); 
			} catch (Exception e) {
				// ignore
			}
			// Publishes the new array only after both slots are filled; a failed lookup still
			// caches a null, so that class isn't probed again.
			_extractMethods = newExtract;
			return (Method) _extractMethods[_extractMethods.length - 1];
		}
	}

    public static void insert(org.omg.CORBA.Any any, LoadFrameReportStruct value)
        {
            any.insert_Streamable(new LoadFrameReportStructHolder(value));
        }

    /**
     * Throws MARSHAL unless the Any's TypeCode equals type().
     */
    public static LoadFrameReportStruct extract(org.omg.CORBA.Any any)
        {
            if(!any.type().equal(type()))
                throw new org.omg.CORBA.MARSHAL();

			Method extractMethod = getExtract(any.getClass());
			if (extractMethod != null) {
				try {
					org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)extractMethod.invoke(any, new Object[0]);
					// Fast path: the Any already holds a holder of this type, so its value is
					// returned without decoding.
					if ( s instanceof LoadFrameReportStructHolder ) {
						return ((LoadFrameReportStructHolder)s).value;
					}
				} catch (IllegalAccessException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (IllegalArgumentException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (InvocationTargetException iae) {
					Throwable thr = iae.getTargetException();
					// BAD_INV_ORDER is taken to mean the Any holds no Java streamable, so control
					// falls through to decoding; Errors and runtime exceptions are rethrown as
					// they are, and any other cause is wrapped in INTERNAL.
					if (thr instanceof org.omg.CORBA.BAD_INV_ORDER) {
						// not a java streamable, go on
					} else if (thr instanceof Error) {
						throw (Error)thr;
					} else if (thr instanceof RuntimeException) {
						throw (RuntimeException)thr;
					} else {
						throw new org.omg.CORBA.INTERNAL(thr.toString());
					}
				}
				// Decodes the value and stores it back as a holder, so a later extract on the same
				// Any takes the fast path.
				LoadFrameReportStructHolder h = new LoadFrameReportStructHolder(read(any.create_input_stream()));
				any.insert_Streamable(h);
				return h.value;
			} else {
				return read(any.create_input_stream());
			}
        }

    /**
     * Volatile so the unlocked null check in type() sees a fully built TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;
    public static org.omg.CORBA.TypeCode type()
        {
            if (_tc == null) { synchronized((typeCodeClass==null)?(typeCodeClass=classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
                if (_tc != null)
                    return _tc;
                // True only while members are being built; if building a member TypeCode re-enters
                // this method on the same thread, the reentrant lock lets it in and a recursive
                // TypeCode for _id is returned instead of looping.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[3];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "frameNo";
				_members[0].type = WORDHelper.type();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "frameType";
				_members[1].type = WORDHelper.type();
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "loadBoards";
				_members[2].type = LoadBoardReportArrayHelper.type();
                // Member order here must match the order used by read and write.
                _tc = orb.create_struct_tc(id(), "LoadFrameReportStruct", _members);
                _working = false;
            }}
            return _tc;
        }

    public static String id()
        {
            return _id;
        }

    private static final String _id = "IDL:LoadFrameReportStruct:1.0";
    /**
     * Reads the fields in the same order write emits them.
     */
    public static LoadFrameReportStruct read(org.omg.CORBA.portable.InputStream istream)
        {
            LoadFrameReportStruct new_one = new LoadFrameReportStruct();
            new_one.frameNo = WORDHelper.read(istream);
			new_one.frameType = WORDHelper.read(istream);
			new_one.loadBoards = LoadBoardReportArrayHelper.read(istream);
            return new_one;
        }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, LoadFrameReportStruct value)
        {
			WORDHelper.write(ostream, value.frameNo);
			WORDHelper.write(ostream, value.frameType);
			LoadBoardReportArrayHelper.write(ostream, value.loadBoards);
		}
	static Class anyClass;

	static Class typeCodeClass;

	static Class classForName( String name ) {
			try {
				return Class.forName(name);
			} catch( java.lang.ClassNotFoundException ex ) {
				throw (java.lang.NoClassDefFoundError)new java.lang.NoClassDefFoundError().initCause(ex);
			}
	}

}
