/*
 * Converts ReportElement values to and from CORBA streams and Any containers, and builds their
 * struct TypeCode. insert wraps a value in a ReportElementHolder. extract checks the Any's
 * TypeCode against type(), then tries to take the stored holder through a reflectively found
 * extract_Streamable method, and otherwise decodes the Any's stream with read. Those reflective
 * methods are cached per Any class in _extractMethods, which the static block seeds and getExtract
 * grows. read, write and type() must keep the same member order: ReportType, Name, Properties.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

/**
 * * 定 义 上 报 元 素 。
 */
public class ReportElementHelper {
    /**
     * Repository id returned by id() and used both for the struct TypeCode and for the recursive
     * TypeCode in type().
     */
    private static final String _id = "IDL:ReportElement:1.0";
    /**
     * Flat cache of pairs: an Any implementation class followed by its extract_Streamable Method,
     * or by null when that lookup failed; getExtract replaces the whole array with a larger copy
     * rather than resizing it.
     */
    private static Object[] _extractMethods;

    static {
        Method meth = null;
        Class clz = null;

        // Seeds the cache with the OpenORB Any class through the context class loader; if that
        // class or its method cannot be found, the cache starts empty.
        try {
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
     * The first scan runs without a lock over a snapshot length. On a miss it locks on the
     * org.omg.CORBA.Any class object, rescans only the pairs appended after that snapshot, and
     * otherwise appends one pair to a copy two slots longer. Example: a seeded cache of length 2
     * and a new class C give a length-4 array with C at index 2 and its method, returned, at 3.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;

        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }

        synchronized (anyClass != null ? anyClass : (anyClass = ReportElementHelper.classForName(
                "org.omg.CORBA.Any"))) {
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }

            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            // A class without a public no-argument extract_Streamable leaves the slot null, so the
            // miss is cached and extract goes straight to stream decoding.
            try {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable",
                        new Class[]{});
            } catch (Exception e) {
            }

            _extractMethods = tmp;

            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public ReportElementHelper() {
    }

    public static void insert(org.omg.CORBA.Any any,
                              com.huawei.imapm.stub.ReportElement value) {
        any.insert_Streamable(new com.huawei.imapm.stub.ReportElementHolder(
                value));
    }

    /**
     * Throws MARSHAL when the Any holds a different TypeCode. A ReportElementHolder already inside
     * the Any is returned directly; otherwise the value is decoded from the Any's stream and, when
     * an extractor exists, stored back as a new holder so later calls find it directly.
     */
    public static com.huawei.imapm.stub.ReportElement extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        Method meth = getExtract(any.getClass());

        if (meth != null) {
            try {
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable) meth.invoke(
                        any, new Object[]{});

                if (streamable instanceof com.huawei.imapm.stub.ReportElementHolder) {
                    return ((com.huawei.imapm.stub.ReportElementHolder) streamable).value;
                }
            } catch (IllegalAccessException iae) {
                throw new org.omg.CORBA.INTERNAL(iae.toString());
            } catch (IllegalArgumentException iae_1) {
                throw new org.omg.CORBA.INTERNAL(iae_1.toString());
            } catch (java.lang.reflect.InvocationTargetException ite) {
                Throwable rex = ite.getTargetException();
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER) {
                    // no streamable available; read it from the stream below
                } else if (rex instanceof Error) {
                    throw (Error) rex;
                } else if (rex instanceof RuntimeException) {
                    throw (RuntimeException) rex;
                } else {
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
                }
            }

            com.huawei.imapm.stub.ReportElementHolder holder = new com.huawei.imapm.stub.ReportElementHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }

        return read(any.create_input_stream());
    }

    /**
     * Built once by type(); volatile so the unlocked null check sees a fully constructed TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;

    /**
     * Double-checked lazy construction under the TypeCode class lock. Because the lock is
     * reentrant, a nested call on the same thread while members are being built sees _working set
     * and gets a recursive TypeCode for id() instead of looping; other threads wait and then
     * return the finished _tc.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            synchronized (typeCodeClass != null ? typeCodeClass : (typeCodeClass =
                    ReportElementHelper.classForName("org.omg.CORBA.TypeCode"))) {
                if (_tc != null) {
                    return _tc;
                } else if (_working) {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                } else {
                    _working = true;
                }

                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
                _members[0] = _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "ReportType";
                _members[0].type =     // short
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                _members[1] = _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "Name";
                _members[1].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[2] = _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "Properties";
                _members[2].type = PairPropertySeqHelper.type();   // PairPropertySeq

                _tc = orb.create_struct_tc(id(), "ReportElement", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static java.lang.String id() {
        return _id;
    }

    /**
     * Decodes the fields in wire order; each read consumes bytes from istream, so this order must
     * match write and the struct TypeCode.
     */
    public static com.huawei.imapm.stub.ReportElement read(org.omg.CORBA.portable.InputStream istream) {
        com.huawei.imapm.stub.ReportElement new_one = new com.huawei.imapm.stub.ReportElement();
        new_one.ReportType = istream.read_short();    // short
        new_one.Name = istream.read_string();    // string
        new_one.Properties = PairPropertySeqHelper.read(istream);   // PairPropertySeq

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             com.huawei.imapm.stub.ReportElement value) {
        ostream.write_short(value.ReportType);    // short
        ostream.write_string(value.Name);    // string
        PairPropertySeqHelper.write(ostream, value.Properties);   // PairPropertySeq
    }

    static Class anyClass;
    static Class typeCodeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
