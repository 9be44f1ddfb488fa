/*
 * Marshals arrays of DownloadInfo as an aliased CORBA sequence: an unsigned element count, then
 * each element through DownloadInfoHelper. DownloadHelper uses read, write and type() for its last
 * member. insert and extract move arrays in and out of an Any with DownloadInfoSeqHolder, using
 * the same reflective extract_Streamable path and stream fallback as the other helpers.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.Method;

public class DownloadInfoSeqHelper {

    /**
     * Pairs of Any class and its extract_Streamable method, or null; it grows by replacing the
     * whole array.
     */
    private static Object _extractMethods[];

    // Use OpenORB's extract_Streamable when that Any implementation is available.
    static {
        java.lang.reflect.Method tmp;
        Class clz;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            clz = cl.loadClass("org.openorb.CORBA.Any");
            tmp = clz.getMethod("extract_Streamable", (Class[]) null);
            _extractMethods = new Object[] { clz, tmp };
        } catch (Exception e) {
        }

        if (_extractMethods == null)
            _extractMethods = new Object[0];
    }

    /**
     * Looks up clz, and on a miss adds it under the lock; the locked rescan covers entries
     * appended since the unlocked one.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }
        synchronized (anyClass != null ? anyClass
                : (anyClass = classForName("org.omg.CORBA.Any"))) {
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }
            Method tmp;
            Object[] __e = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, __e, 0, _extractMethods.length);
            __e[_extractMethods.length] = clz;
            // When the lookup fails the method slot stays null and that null is returned.
            try {
                tmp = clz.getMethod("extract_Streamable", (Class[]) null);
                __e[_extractMethods.length + 1] = tmp;
            } catch (Exception e) {
            }
            _extractMethods = __e;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(org.omg.CORBA.Any a, DownloadInfo[] that) {
        a.insert_Streamable(new DownloadInfoSeqHolder(that));
    }

    public static DownloadInfo[] extract(org.omg.CORBA.Any a) {
        // The whole sequence TypeCode, including the element type, must equal the Any's.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        Method m = getExtract(a.getClass());

        if (m != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) m
                        .invoke(a, new Object[0]);
                if (s instanceof DownloadInfoSeqHolder) {
                    return ((DownloadInfoSeqHolder) s).value;
                }
            } catch (java.lang.IllegalAccessException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.IllegalArgumentException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // BAD_INV_ORDER selects decoding from the stream; other causes propagate, or
                // become INTERNAL when checked.
                Throwable rex = ex.getTargetException();
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER) {
                    // fall back to reading the value from the input stream below
                } else if (rex instanceof java.lang.Error) {
                    throw (java.lang.Error) rex;
                } else if (rex instanceof java.lang.RuntimeException) {
                    throw (java.lang.RuntimeException) rex;
                } else {
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
                }
            }
            // The decoded array is put back into the Any as a holder so it can be taken directly
            // next time.
            DownloadInfoSeqHolder h = new DownloadInfoSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else {
            return read(a.create_input_stream());
        }
    }

    /**
     * Built on the first type() call.
     */
    private static org.omg.CORBA.TypeCode _tc = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // Bound 0 makes the sequence unbounded. The alias gives it the DownloadInfoSeq id and
            // name over a sequence of the DownloadInfo struct TypeCode.
            _tc = orb.create_alias_tc(id(), "DownloadInfoSeq", orb.create_sequence_tc(0, DownloadInfoHelper.type()));
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    private static final String _id = "IDL:DownloadInfoSeq:1.0";

    public static DownloadInfo[] read(org.omg.CORBA.portable.InputStream istream) {
        // Example: a stream holding count 2 yields a two-element array, and each slot is filled by
        // reading a short and two strings.
        int len = istream.read_ulong();
        DownloadInfo[] new_one = new DownloadInfo[len];
        for (int i = 0; i < new_one.length; i++)
            new_one[i] = DownloadInfoHelper.read(istream);
        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             DownloadInfo[] value) {
        // The count is written first so read can size the array before decoding the elements.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            DownloadInfoHelper.write(ostream, value[i]);
        }
    }
    //
    // Class object used as a lock, loaded on first use
    //
    static java.lang.Class anyClass;

    static java.lang.Class classForName(String className) {
        java.lang.Class clz;
        try {
            clz = java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
        return clz;
    }

}
