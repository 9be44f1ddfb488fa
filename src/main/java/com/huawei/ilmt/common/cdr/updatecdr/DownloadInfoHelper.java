/*
 * Marshals DownloadInfo as a CORBA struct: a short followed by two strings, in the same order in
 * read, write and the TypeCode members. insert places a DownloadInfoHolder into an Any. extract
 * checks the TypeCode, tries the Any class's reflected extract_Streamable, and otherwise decodes
 * from the Any's stream. The reflection cache and the TypeCode are static and filled lazily under
 * locks.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.Method;

public class DownloadInfoHelper {

    /**
     * Pairs of Any class and extract_Streamable method, with null where a class lacks the method.
     * Each growth step swaps in a new array instead of editing the old one.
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

        // An empty cache makes every class go through the locked lookup path in getExtract once.
        if (_extractMethods == null)
            _extractMethods = new Object[0];
    }

    /**
     * Unlocked scan over the current snapshot first; on a miss, a locked rescan of only the newer
     * entries, then an append of two slots. The appended method, possibly null, is what gets
     * returned.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }
        // The org.omg.CORBA.Any Class object serves as the lock, and it is resolved on the first
        // miss.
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
            // A lookup failure leaves the method slot null, so that class is cached as having no
            // extractor.
            try {
                tmp = clz.getMethod("extract_Streamable", (Class[]) null);
                __e[_extractMethods.length + 1] = tmp;
            } catch (Exception e) {
            }
            _extractMethods = __e;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(org.omg.CORBA.Any a, DownloadInfo that) {
        a.insert_Streamable(new DownloadInfoHolder(that));
    }

    public static DownloadInfo extract(org.omg.CORBA.Any a) {
        // An Any holding another type fails here with MARSHAL.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        Method m = getExtract(a.getClass());

        if (m != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) m
                        .invoke(a, new Object[0]);
                if (s instanceof DownloadInfoHolder) {
                    return ((DownloadInfoHolder) s).value;
                }
            } catch (java.lang.IllegalAccessException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.IllegalArgumentException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // BAD_INV_ORDER leads to decoding from the stream; other causes are rethrown as
                // they are, or wrapped in INTERNAL when checked.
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
            // After decoding, the value is stored back in the Any as a holder, so a later extract
            // returns it without another decode.
            DownloadInfoHolder h = new DownloadInfoHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else {
            return read(a.create_input_stream());
        }
    }

    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Recursion guard while the struct TypeCode is being built. It is read and written only while
     * holding the TypeCode class monitor.
     */
    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // Double-checked creation: _tc is volatile, so the unlocked check sees a finished
            // TypeCode, and the locked recheck stops a second build.
            synchronized (typeCodeClass != null ? typeCodeClass
                    : (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))) {
                if (_tc != null)
                    return _tc;
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[3];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "Type";
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "RemoteName";
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "LocalName";
                _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _tc = orb.create_struct_tc(id(), "DownloadInfo", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    private static final String _id = "IDL:DownloadInfo:1.0";

    /**
     * Fields are read in the same order write emits them: short first, then remote and local name.
     */
    public static DownloadInfo read(org.omg.CORBA.portable.InputStream istream) {
        DownloadInfo new_one = new DownloadInfo();

        new_one.Type = istream.read_short();
        new_one.RemoteName = istream.read_string();
        new_one.LocalName = istream.read_string();

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             DownloadInfo value) {
        ostream.write_short(value.Type);
        ostream.write_string(value.RemoteName);
        ostream.write_string(value.LocalName);
    }
    //
    // Class objects used as locks, loaded on first use
    //
    static java.lang.Class typeCodeClass;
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
