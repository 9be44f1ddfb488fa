/*
 * Converts ReqFileDirInfo values to and from CORBA streams and Any containers, and describes them
 * with a six-member struct TypeCode. insert wraps the value in a ReqFileDirInfoHolder; extract
 * verifies the Any's TypeCode, then takes the stored holder through a cached reflective
 * extract_Streamable lookup or decodes the Any's stream. read, write and type() all follow one
 * member order: server address, port, user name, password, recursion flag, path. Changing one of
 * them without the others makes the encoded data unreadable.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

/**
 * * 定 义 请 求 目 录 列 表 的 文 件 目 录 信 息 。
 */
public class ReqFileDirInfoHelper {
    /**
     * Repository id used by id(), by the struct TypeCode and by the recursive TypeCode fallback in
     * type().
     */
    private static final String _id = "IDL:ReqFileDirInfo:1.0";
    /**
     * Flat array of (Any class, extract_Streamable Method) pairs; a null Method records that the
     * class has no such method.
     */
    private static Object[] _extractMethods;

    static {
        Method meth = null;
        Class clz = null;

        // Preloads the OpenORB Any class through the context class loader; any failure leaves the
        // cache empty.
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
     * Finds the extractor for clz. The lock-free scan covers the entries present on entry; a miss
     * takes the org.omg.CORBA.Any class lock, scans only pairs appended after the snapshot length,
     * and otherwise publishes a copy two slots longer. Example: an empty cache and a first Any
     * class A give [A, method], and index 1 is returned.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;

        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }

        synchronized (anyClass != null ? anyClass : (anyClass = ReqFileDirInfoHelper.classForName(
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

    public ReqFileDirInfoHelper() {
    }

    public static void insert(org.omg.CORBA.Any any,
                              com.huawei.imapm.stub.ReqFileDirInfo value) {
        any.insert_Streamable(new com.huawei.imapm.stub.ReqFileDirInfoHolder(
                value));
    }

    /**
     * MARSHAL is thrown for a different TypeCode. An existing ReqFileDirInfoHolder is returned at
     * once; on BAD_INV_ORDER or a different streamable the value is read from the stream and saved
     * back into the Any; with no extractor it is read anew on each call.
     */
    public static com.huawei.imapm.stub.ReqFileDirInfo extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        Method meth = getExtract(any.getClass());

        if (meth != null) {
            try {
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable) meth.invoke(
                        any, new Object[]{});

                if (streamable instanceof com.huawei.imapm.stub.ReqFileDirInfoHolder) {
                    return ((com.huawei.imapm.stub.ReqFileDirInfoHolder) streamable).value;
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

            com.huawei.imapm.stub.ReqFileDirInfoHolder holder = new com.huawei.imapm.stub.ReqFileDirInfoHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }

        return read(any.create_input_stream());
    }

    /**
     * Volatile so threads that skip the lock still see a complete TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Marks construction in progress so that a reentrant call on the same thread yields a
     * recursive TypeCode rather than recursing.
     */
    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // Locks on the org.omg.CORBA.TypeCode class object, loaded on first use and shared
            // with other code that locks it; the inner check catches a TypeCode built while this
            // thread waited.
            synchronized (typeCodeClass != null ? typeCodeClass : (typeCodeClass =
                    ReqFileDirInfoHelper.classForName("org.omg.CORBA.TypeCode"))) {
                if (_tc != null) {
                    return _tc;
                } else if (_working) {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                } else {
                    _working = true;
                }

                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
                _members[0] = _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "FtpSvrIPAddress";
                _members[0].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[1] = _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "FtpSvrPort";
                _members[1].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[2] = _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "ClientUserName";
                _members[2].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[3] = _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "ClientPassword";
                _members[3].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[4] = _members[4] = new org.omg.CORBA.StructMember();
                _members[4].name = "RecursionFlg";
                // An octet is an unsigned 8-bit CORBA type mapped to a Java byte, so 255 on the
                // wire reads back as -1.
                _members[4].type =     // octet
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                _members[5] = _members[5] = new org.omg.CORBA.StructMember();
                _members[5].name = "FileDirPath";
                _members[5].type =     // string
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

                // _working is cleared only after _tc is assigned, so later callers take the fast
                // path.
                _tc = orb.create_struct_tc(id(), "ReqFileDirInfo", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static java.lang.String id() {
        return _id;
    }

    /**
     * Fields are read strictly in declaration order; each read advances istream, so reordering
     * here breaks the decoding of data produced by write.
     */
    public static com.huawei.imapm.stub.ReqFileDirInfo read(org.omg.CORBA.portable.InputStream istream) {
        com.huawei.imapm.stub.ReqFileDirInfo new_one = new com.huawei.imapm.stub.ReqFileDirInfo();
        new_one.FtpSvrIPAddress = istream.read_string();    // string
        new_one.FtpSvrPort = istream.read_string();    // string
        new_one.ClientUserName = istream.read_string();    // string
        new_one.ClientPassword = istream.read_string();    // string
        new_one.RecursionFlg = istream.read_octet();    // octet
        new_one.FileDirPath = istream.read_string();    // string

        return new_one;
    }

    /**
     * value must be non-null; the strings and the flag go out in the exact order read expects.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             com.huawei.imapm.stub.ReqFileDirInfo value) {
        ostream.write_string(value.FtpSvrIPAddress);    // string
        ostream.write_string(value.FtpSvrPort);    // string
        ostream.write_string(value.ClientUserName);    // string
        ostream.write_string(value.ClientPassword);    // string
        ostream.write_octet(value.RecursionFlg);    // octet
        ostream.write_string(value.FileDirPath);    // string
    }

    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error from the synchronized lock expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
