/*
 * Marshals arrays of LoadShelfReportStruct as a CORBA sequence: a ulong count followed by each
 * element, with element coding delegated to LoadShelfReportStructHelper. type() describes it as an
 * alias named LoadShelfReportArray over a sequence. extract uses a per-Any-class cache of
 * extract_Streamable to take a LoadShelfReportArrayHolder straight from the Any when it can.
 * Otherwise it decodes the array and re-inserts it as a holder.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public class LoadShelfReportArrayHelper
{
	/**
	 * Pairs of an Any class and its extract_Streamable Method (null if absent); the array is
	 * replaced as a whole on each addition.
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
		if (_extractMethods == null) {
			_extractMethods = new Object[0];
		}
	}

	/**
	 * Scans without the lock first, then rescans under the lock for entries added meanwhile, then
	 * appends one pair to a copy; returns null when clas has no such method and caches that null
	 * too.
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
			Object[] newExtract = new Object[_extractMethods.length + 2];
			System.arraycopy(_extractMethods, 0, newExtract, 0, _extractMethods.length);
			newExtract[_extractMethods.length] = clas;
			try {
				newExtract[_extractMethods.length + 1] = clas.getMethod("extract_Streamable", new Class[] {}); 
			} catch (Exception e) {
				// ignore
			}
			_extractMethods = newExtract;
			return (Method) _extractMethods[_extractMethods.length - 1];
		}
	}

    public static void insert(org.omg.CORBA.Any any, LoadShelfReportStruct[] value)
        {
            any.insert_Streamable(new LoadShelfReportArrayHolder(value));
        }

    /**
     * Same flow as the struct helpers: TypeCode check, holder fast path, BAD_INV_ORDER falls
     * through to decoding, then the decoded array is stored back as a holder.
     */
    public static LoadShelfReportStruct[] extract(org.omg.CORBA.Any any)
        {
            if(!any.type().equal(type()))
                throw new org.omg.CORBA.MARSHAL();

			Method extractMethod = getExtract(any.getClass());
			if (extractMethod != null) {
				try {
					org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)extractMethod.invoke(any, new Object[0]);
					if ( s instanceof LoadShelfReportArrayHolder ) {
						return ((LoadShelfReportArrayHolder)s).value;
					}
				} catch (IllegalAccessException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (IllegalArgumentException iae) {
					throw new org.omg.CORBA.INTERNAL(iae.toString());
				} catch (InvocationTargetException iae) {
					Throwable thr = iae.getTargetException();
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
				LoadShelfReportArrayHolder h = new LoadShelfReportArrayHolder(read(any.create_input_stream()));
				any.insert_Streamable(h);
				return h.value;
			} else {
				return read(any.create_input_stream());
			}
        }

    private static org.omg.CORBA.TypeCode _tc = null;
    public static org.omg.CORBA.TypeCode type()
        {
            if (_tc == null)
            {
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                // Bound 0 makes the sequence unbounded; the element TypeCode comes from
                // LoadShelfReportStructHelper.
                _tc = orb.create_alias_tc(id(), "LoadShelfReportArray", orb.create_sequence_tc(0, LoadShelfReportStructHelper.type()));
            }
            return _tc;
        }

    public static String id()
        {
            return _id;
        }

    private static final String _id = "IDL:LoadShelfReportArray:1.0";
    public static LoadShelfReportStruct[] read(org.omg.CORBA.portable.InputStream istream)
        {
            LoadShelfReportStruct value[];
            // The ulong count is held in an int, so a count above Integer.MAX_VALUE comes out
            // negative and the allocation throws NegativeArraySizeException; a count of 0 yields
            // an empty array.
            int _len0 = istream.read_ulong();
            value = new LoadShelfReportStruct[_len0];
            for (int _o1 = 0;_o1 < value.length; ++_o1)
                value[_o1] = LoadShelfReportStructHelper.read(istream);
            return value;
        }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, LoadShelfReportStruct[] value)
        {
            // The count goes first so read knows how many elements follow, e.g. an array of 3
            // writes 3 and then three structs; a null array throws NullPointerException here.
            ostream.write_ulong(value.length);
            for (int _i0 = 0;_i0 < value.length; ++_i0)
                LoadShelfReportStructHelper.write(ostream, value[_i0]);
        }

	static Class anyClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError and keeps the original as its cause.
	 */
	static Class classForName( String name ) {
			try {
				return Class.forName(name);
			} catch( java.lang.ClassNotFoundException ex ) {
				throw (java.lang.NoClassDefFoundError)new java.lang.NoClassDefFoundError().initCause(ex);
			}
	}

}
