/*
 * Converts CommonReport values to and from the CORBA wire format and to and from Any containers.
 * read and write move the two fields in the order that the struct TypeCode built by type()
 * describes. insert stores a CommonReportHolder in an Any. extract validates the Any's TypeCode,
 * then returns a held holder's value through a reflectively found extract_Streamable method, or
 * decodes from the Any's stream and caches a holder there.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class CommonReportHelper {
    /**
     * Id shared by the struct TypeCode and any recursive TypeCode reference.
     */
    private static final String _id = "IDL:CommonReport:1.0";
    /**
     * Lazily loaded Class objects used only as lock monitors.
     */
    static Class cachedAnyClass;
    static Class cachedTypeCodeClass;

    /**
     * Pairs of Any class and its extract_Streamable method (or null), stored at even and odd
     * indexes; replaced whole on each append, never edited after publication.
     */
    private static Object[] _extractMethods;

    static {
        // Any exception here, including a missing class, a missing method or a null context
        // loader, just leaves the table empty.
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class cls = cl.loadClass("org.openorb.CORBA.Any");
            java.lang.reflect.Method meth = cls.getMethod("extract_Streamable", new Class[]{});
            _extractMethods = new Object[]{cls, meth};
        } catch (Exception ex) {
        }
        if (_extractMethods == null) {
            _extractMethods = new Object[0];
        }
    }

    /**
     * Finds or records the extract method for cls; a null result makes extract fall back to stream
     * decoding.
     */
    private static java.lang.reflect.Method getExtract(Class cls) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (cls.equals(_extractMethods[i])) {
                return (java.lang.reflect.Method) _extractMethods[i + 1];
            }
        }
        Class lock;
        if (cachedAnyClass == null) {
            lock = classForName("org.omg.CORBA.Any");
            cachedAnyClass = lock;
        } else {
            lock = cachedAnyClass;
        }
        synchronized (lock) {
            // Rescans only the entries added since the unlocked pass, so concurrent callers
            // register a class at most once.
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (cls.equals(_extractMethods[i])) {
                    return (java.lang.reflect.Method) _extractMethods[i + 1];
                }
            }
            // Grows the table by one pair: 0 slots become 2, holding cls and then its method.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = cls;
            try {
                // A missing method leaves null cached, so the reflective lookup is not repeated
                // for that class.
                tmp[_extractMethods.length + 1] = cls.getMethod("extract_Streamable", new Class[]{});
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, CommonReport t) {
        any.insert_Streamable(new CommonReportHolder(t));
    }

    /**
     * Returns the CommonReport in any, or throws MARSHAL when the TypeCodes are not structurally
     * equal.
     */
    public static CommonReport extract(Any any) {
        if (!any.type().equal(type())) {
            throw new MARSHAL();
        }

        java.lang.reflect.Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                // Returns the stored holder's value directly when the Any already carries one.
                Streamable s = (Streamable) meth.invoke(any, new Object[]{});
                if (s instanceof CommonReportHolder) {
                    return ((CommonReportHolder) s).value;
                }
            } catch (IllegalAccessException ex) {
                // Reflection failures in calling the method become INTERNAL.
                throw new INTERNAL(ex.toString());
            } catch (IllegalArgumentException ex) {
                throw new INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Throwable rex = ex.getTargetException();
                if (rex instanceof BAD_INV_ORDER) {
                    // no streamable held yet; decode from the stream below
                } else if (rex instanceof Error) {
                    // Unchecked throwables from the Any propagate as they are; checked ones are
                    // wrapped.
                    throw (Error) rex;
                } else if (rex instanceof RuntimeException) {
                    throw (RuntimeException) rex;
                } else {
                    throw new INTERNAL(rex.toString());
                }
            }
            {
                // Decodes once and stores the holder back, so later extracts on this Any skip
                // decoding.
                CommonReportHolder h = new CommonReportHolder(
                        read(any.create_input_stream()));
                any.insert_Streamable(h);
                return h.value;
            }
        }

        // Decodes from a fresh stream each call when the Any class has no extract method.
        return read(any.create_input_stream());
    }

    /**
     * Re-entry marker, guarded by the TypeCode class lock.
     */
    private static boolean _working = false;
    /**
     * Volatile publication lets the unlocked check in type() return a finished TypeCode.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Builds the two-member struct TypeCode once, using double-checked locking on the TypeCode
     * class.
     */
    public static TypeCode type() {
        if (_tc == null) {
            Class lock;
            if (cachedTypeCodeClass == null) {
                lock = classForName("org.omg.CORBA.TypeCode");
                cachedTypeCodeClass = lock;
            } else {
                lock = cachedTypeCodeClass;
            }
            synchronized (lock) {
                if (_tc != null) {
                    return _tc;
                }
                if (_working) {
                    // Same-thread re-entry mid-build gets a recursive reference by id; primitive
                    // members never trigger it here.
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Member order must match read and write; tk_long carries the Java int Result.
                StructMember[] _members = new StructMember[2];

                _members[0] = new StructMember();
                _members[0].name = "Result";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_long);

                _members[1] = new StructMember();
                _members[1].name = "ErrorInfo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);

                _tc = orb.create_struct_tc(id(), "CommonReport", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    /**
     * Reads Result then ErrorInfo into a new object; the order must match write.
     */
    public static CommonReport read(InputStream istream) {
        CommonReport new_one = new CommonReport();
        new_one.Result = istream.read_long();
        new_one.ErrorInfo = istream.read_string();
        return new_one;
    }

    /**
     * Mirrors read: the 32-bit result first, then the string.
     */
    public static void write(OutputStream ostream, CommonReport value) {
        ostream.write_long(value.Result);
        ostream.write_string(value.ErrorInfo);
    }

    static Class classForName(String className) {
        try {
            // Reports a missing class as NoClassDefFoundError so no checked exception escapes.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
