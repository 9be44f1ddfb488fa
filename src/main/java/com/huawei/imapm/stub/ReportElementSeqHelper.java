/*
 * Marshals arrays of ReportElement as an unbounded CORBA sequence and moves them in and out of Any
 * values. Each element is encoded by ReportElementHelper, preceded by a count, and the TypeCode is
 * an alias named ReportElementSeq over a sequence of ReportElementHelper.type(). Any extraction
 * uses the same per-class reflective extractor cache and stream fallback as the element helper.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

public class ReportElementSeqHelper {
    private static final String _id = "IDL:ReportElementSeq:1.0";
    /**
     * Pairs of Any class and extract_Streamable Method, with null marking a class that has no such
     * method; getExtract grows it by copying.
     */
    private static Object[] _extractMethods;

    static {
        Method meth = null;
        Class clz = null;

        try {
            // Seeds the cache with the OpenORB Any class when it and its extract_Streamable method
            // load; otherwise the cache starts empty.
            clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", new Class[]{});
            _extractMethods = new Object[]{clz, meth};
        } catch (Exception e) {
            // Ignore exception
        }

        if (_extractMethods == null) {
            _extractMethods = new Object[]{};
        }
    }

    /**
     * Scans the snapshot without a lock first; on a miss, under the org.omg.CORBA.Any class lock,
     * rescans the pairs added since, then appends the new pair and returns its method, which may
     * be null.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;

        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }

        synchronized (anyClass != null ? anyClass : (anyClass = ReportElementSeqHelper.classForName(
                "org.omg.CORBA.Any"))) {
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }

            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable",
                        new Class[]{});
            } catch (Exception e) {
            }

            _extractMethods = tmp;

            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public ReportElementSeqHelper() {
    }

    public static void insert(org.omg.CORBA.Any any,
                              com.huawei.imapm.stub.ReportElement[] value) {
        any.insert_Streamable(new com.huawei.imapm.stub.ReportElementSeqHolder(
                value));
    }

    /**
     * Any exception from the reflective extractor but BAD_INV_ORDER ends in a throw. Stream
     * decoding runs on BAD_INV_ORDER or when the stored streamable is not a ReportElementSeqHolder.
     */
    public static com.huawei.imapm.stub.ReportElement[] extract(org.omg.CORBA.Any any) {
        // A TypeCode mismatch is reported as MARSHAL before any decoding is attempted.
        if (!any.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        Method meth = getExtract(any.getClass());

        if (meth != null) {
            try {
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable) meth.invoke(
                        any, new Object[]{});

                if (streamable instanceof com.huawei.imapm.stub.ReportElementSeqHolder) {
                    return ((com.huawei.imapm.stub.ReportElementSeqHolder) streamable).value;
                }
            } catch (IllegalAccessException iae) {
                throw new org.omg.CORBA.INTERNAL(iae.toString());
            } catch (IllegalArgumentException iae_1) {
                throw new org.omg.CORBA.INTERNAL(iae_1.toString());
            } catch (java.lang.reflect.InvocationTargetException ite) {
                Throwable rex = ite.getTargetException();
                if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER)) {
                    if (rex instanceof Error) {
                        throw (Error) rex;
                    } else if (rex instanceof RuntimeException) {
                        throw (RuntimeException) rex;
                    } else {
                        throw new org.omg.CORBA.INTERNAL(rex.toString());
                    }
                }
            }

            com.huawei.imapm.stub.ReportElementSeqHolder holder = new com.huawei.imapm.stub.ReportElementSeqHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }

        // No extractor exists for this Any class, so the array is decoded on every call and
        // nothing is stored back into the Any.
        return read(any.create_input_stream());
    }

    /**
     * Built on the first type() call; unlike ReportElementHelper, no lock or recursion flag is
     * used here.
     */
    private static org.omg.CORBA.TypeCode _tc = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // A sequence bound of 0 means unbounded; calling ReportElementHelper.type() here also
            // builds the element TypeCode if it is not built yet.
            _tc = orb.create_alias_tc(id(), "ReportElementSeq",
                    orb.create_sequence_tc(0, com.huawei.imapm.stub.ReportElementHelper.type()));
        }

        return _tc;
    }

    public static java.lang.String id() {
        return _id;
    }

    /**
     * Reads an unsigned long count, allocates an array of that length, then decodes each element
     * in order. Example: a count of 2 yields a two-slot array filled by two
     * ReportElementHelper.read calls.
     */
    public static com.huawei.imapm.stub.ReportElement[] read(org.omg.CORBA.portable.InputStream istream) {
        com.huawei.imapm.stub.ReportElement new_one[] = null;
        int i0 = istream.read_ulong();
        new_one =
        new com.huawei.imapm.stub.ReportElement[i0];
        for (int i1 = 0; i1 < new_one.length; i1++)
            new_one[i1] = com.huawei.imapm.stub.ReportElementHelper.read(istream);

        return new_one;
    }

    /**
     * value and each element must be non-null; the length goes first so read can size its array
     * before decoding elements.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             com.huawei.imapm.stub.ReportElement[] value) {
        ostream.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++)
            com.huawei.imapm.stub.ReportElementHelper.write(ostream, value[i0]);
    }

    static Class anyClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
