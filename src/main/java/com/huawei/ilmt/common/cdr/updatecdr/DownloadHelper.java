/*
 * Converts Download values to and from CORBA streams and Any containers. write and read handle the
 * five strings and then the DownloadInfo sequence in one fixed order, and that order must match
 * the members built in type(). insert wraps a value in a DownloadHolder. extract checks the Any's
 * TypeCode, then calls the Any class's extract_Streamable through reflection, and decodes from the
 * Any's input stream when that gives no DownloadHolder. Both the reflected methods and the
 * TypeCode are cached in static fields, built lazily under locks on Class objects.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.Method;

public class DownloadHelper {

    /**
     * Flat cache of pairs: an even index holds an Any implementation class, and the next index
     * holds that class's extract_Streamable method, or null if it has none. The array is only ever
     * replaced, never changed in place, so an unlocked reader always sees a complete snapshot.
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

        // If the OpenORB class or its method cannot be loaded, the cache starts empty and
        // getExtract fills it on demand.
        if (_extractMethods == null)
            _extractMethods = new Object[0];
    }

    /**
     * Example of a miss: from a two-entry cache, an unknown class produces a four-entry array with
     * the class at index 2 and its method, or null, at index 3; index 3 is returned.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }
        // The locked scan starts at len because entries below len were already checked without the
        // lock, while another thread may have appended clz since then.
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
            // A failed lookup still records the class with a null method, so later calls for that
            // class return null without reflecting again.
            try {
                tmp = clz.getMethod("extract_Streamable", (Class[]) null);
                __e[_extractMethods.length + 1] = tmp;
            } catch (Exception e) {
            }
            _extractMethods = __e;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(org.omg.CORBA.Any a, Download that) {
        a.insert_Streamable(new DownloadHolder(that));
    }

    public static Download extract(org.omg.CORBA.Any a) {
        // A TypeCode mismatch is rejected with MARSHAL before any decoding.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        Method m = getExtract(a.getClass());

        // Without a reflected method the value is decoded straight from the Any's stream, and the
        // Any is left as it was.
        if (m != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) m
                        .invoke(a, new Object[0]);
                if (s instanceof DownloadHolder) {
                    return ((DownloadHolder) s).value;
                }
            } catch (java.lang.IllegalAccessException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.IllegalArgumentException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // A BAD_INV_ORDER from extract_Streamable leads to stream decoding below. Errors
                // and runtime exceptions are rethrown unchanged, and any other cause becomes
                // INTERNAL.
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
            // This point is reached when the call returned some other streamable or threw
            // BAD_INV_ORDER. The decoded holder is inserted back into the Any so the next extract
            // can take it directly.
            DownloadHolder h = new DownloadHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else {
            return read(a.create_input_stream());
        }
    }

    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Set while type() builds the struct TypeCode. A reentrant call on the same thread, which
     * already holds the monitor, then gets a recursive TypeCode for this id instead of looping.
     */
    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // The lock is the org.omg.CORBA.TypeCode Class object, which DownloadInfoHelper also
            // locks on. The nested DownloadInfoSeqHelper.type() call reaches
            // DownloadInfoHelper.type() and reenters this monitor on the same thread.
            synchronized (typeCodeClass != null ? typeCodeClass
                    : (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))) {
                if (_tc != null)
                    return _tc;
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[6];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "IPAddress";
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "Port";
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "UserName";
                _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "Password";
                _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[4] = new org.omg.CORBA.StructMember();
                _members[4].name = "RootPath";
                _members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[5] = new org.omg.CORBA.StructMember();
                _members[5].name = "DownloadInfoValue";
                _members[5].type = DownloadInfoSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "Download", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    private static final String _id = "IDL:Download:1.0";

    public static Download read(org.omg.CORBA.portable.InputStream istream) {
        Download new_one = new Download();

        new_one.IPAddress = istream.read_string();
        new_one.Port = istream.read_string();
        new_one.UserName = istream.read_string();
        new_one.Password = istream.read_string();
        new_one.RootPath = istream.read_string();
        new_one.DownloadInfoValue = DownloadInfoSeqHelper.read(istream);

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Download value) {
        ostream.write_string(value.IPAddress);
        ostream.write_string(value.Port);
        ostream.write_string(value.UserName);
        ostream.write_string(value.Password);
        ostream.write_string(value.RootPath);
        DownloadInfoSeqHelper.write(ostream, value.DownloadInfoValue);
    }
    //
    // Class objects used as locks, loaded on first use
    //
    static java.lang.Class typeCodeClass;
    static java.lang.Class anyClass;

    /**
     * A missing lock class surfaces as NoClassDefFoundError with the ClassNotFoundException as its
     * cause.
     */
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
