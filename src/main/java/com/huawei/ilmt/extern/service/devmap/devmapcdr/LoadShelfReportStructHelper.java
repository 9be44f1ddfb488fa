/*
 * Encodes and decodes LoadShelfReportStruct: shelfNo and shelfType through WORDHelper, then the
 * loadFrames array through LoadFrameReportArrayHelper, in the same fixed order for read and write.
 * type() assembles a three-member struct TypeCode once, behind a lock. extract checks the
 * TypeCode, then tries to take a LoadShelfReportStructHolder out of the Any by calling
 * extract_Streamable through reflection. That Method is looked up once per Any class and kept in a
 * shared cache, and the value is decoded from the stream when this fails.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public class LoadShelfReportStructHelper
{
	/**
	 * Even slots hold Any classes; odd slots hold the matching extract_Streamable Method, or null.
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
		// With no OpenORB Any on the context class loader, the cache starts empty and entries are
		// added on demand.
		if (_extractMethods == null) {
			_extractMethods = new Object[0];
		}
	}

	/**
	 * A hit in the unlocked scan returns at once; a miss takes the lock, checks entries appended
	 * meanwhile, and otherwise appends one pair by copying the array.
	 */
	private static Method getExtract(Class clas) {
		// first, try known cache
		int len = _extractMethods.length;
		for (int i = 0; i < len; i += 2) {
			if (clas.equals(_extractMethods[i])) {
				return (Method) _extractMethods[i + 1];
			}
		}
		synchronized ((anyClass==null)?(anyClass=classForName("org.omg.CORBA.Any")):anyClass) {
			for (int i = len; i < _extractMethods.length; i += 2) {
				if (clas.equals(_extractMethods[i])) {
					return (Method) _extractMethods[i + 1];
				}
			}
			// Copying rather than writing in place leaves arrays already read by unlocked callers
			// unchanged.
			Object[] newExtract = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, newExtract, 0, _extractMethods.length);
			newExtract[_extractMethods.length] = clas;
			try {
				newExtract[_extractMethods.length + 1] = clas.getMethod("extract_Streamable", new Class[] {}); 
			} catch (Exception e) {
				// ignore
			}
			_extractMethods = newExtract;
			// The last slot is the Method just looked up, or null if getMethod threw.
			return (Method) _extractMethods[_extractMethods.length - 1];
		}
	}

    public static void insert(org.omg.CORBA.Any any, LoadShelfReportStruct value)
        {
            any.insert_Streamable(new LoadShelfReportStructHolder(value));
        }

    public static LoadShelfReportStruct extract(org.omg.CORBA.Any any)
        {
            // A TypeCode mismatch means the Any holds some other type, and it is reported as
            // MARSHAL.
            if(!any.type().equal(type()))
                throw new org.omg.CORBA.MARSHAL();

			Method extractMethod = getExtract(any.getClass());
			if (extractMethod != null) {
				try {
					org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)extractMethod.invoke(any, new Object[0]);
					// A Streamable of any other class is skipped, and the value is decoded from
					// the stream instead.
					if ( s instanceof LoadShelfReportStructHolder ) {
						return ((LoadShelfReportStructHolder)s).value;
					}
				} catch (IllegalAccessException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (IllegalArgumentException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (InvocationTargetException iae) {
					Throwable thr = iae.getTargetException();
					// The Any throws this when it holds no Java streamable, so the decoding below
					// handles it.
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
				// Storing the holder back lets the next extract on this Any skip decoding.
				LoadShelfReportStructHolder h = new LoadShelfReportStructHolder(read(any.create_input_stream()));
				any.insert_Streamable(h);
				return h.value;
			} else {
				return read(any.create_input_stream());
			}
        }

    /**
     * Double-checked: the unlocked test avoids locking once the TypeCode is built, and the test
     * inside the lock stops a second build.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;
    public static org.omg.CORBA.TypeCode type()
        {
            if (_tc == null) { synchronized((typeCodeClass==null)?(typeCodeClass=classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
                if (_tc != null)
                    return _tc;
                // Guards against re-entry on the same thread while member TypeCodes are built; a
                // recursive TypeCode that refers to _id stands in for the struct.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[3];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "shelfNo";
				_members[0].type = WORDHelper.type();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "shelfType";
				_members[1].type = WORDHelper.type();
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "loadFrames";
				_members[2].type = LoadFrameReportArrayHelper.type();
                _tc = orb.create_struct_tc(id(), "LoadShelfReportStruct", _members);
                _working = false;
            }}
            return _tc;
        }

    public static String id()
        {
            return _id;
        }

    private static final String _id = "IDL:LoadShelfReportStruct:1.0";
    /**
     * Field order must mirror both write and the member order in type().
     */
    public static LoadShelfReportStruct read(org.omg.CORBA.portable.InputStream istream)
        {
            LoadShelfReportStruct new_one = new LoadShelfReportStruct();
            new_one.shelfNo = WORDHelper.read(istream);
			new_one.shelfType = WORDHelper.read(istream);
			new_one.loadFrames = LoadFrameReportArrayHelper.read(istream);
            return new_one;
        }

    /**
     * value must be non-null, since its fields are read directly.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, LoadShelfReportStruct value)
        {
			WORDHelper.write(ostream, value.shelfNo);
			WORDHelper.write(ostream, value.shelfType);
			LoadFrameReportArrayHelper.write(ostream, value.loadFrames);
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
