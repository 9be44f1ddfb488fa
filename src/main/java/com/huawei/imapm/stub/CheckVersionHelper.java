/*
 * Converts CheckVersion values to and from the CORBA wire format and to and from Any containers.
 * write and read move the four fields in one fixed order, which must match the struct TypeCode
 * that type() builds once and caches. insert wraps the value in a CheckVersionHolder. extract
 * first checks the Any's TypeCode, then tries to fetch that holder back through an
 * extract_Streamable method found by reflection, and otherwise decodes from the Any's stream. The
 * reflective lookups are cached per Any class in a shared table.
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

public class CheckVersionHelper {
    /**
     * Repository id serves both as the struct TypeCode id and as the key for a recursive TypeCode
     * reference.
     */
    private static final String _id = "IDL:CheckVersion:1.0";
    /**
     * Filled lazily by classForName; both Class objects serve only as monitors for the two locked
     * sections.
     */
    static Class cachedAnyClass;
    static Class cachedTypeCodeClass;

    /**
     * Flat table of pairs: each even index holds an Any class and the next odd index its
     * no-argument extract_Streamable method, or null when it has none. Appends build a new array
     * and publish it whole, so unlocked readers never see a half-filled pair.
     */
    private static Object[] _extractMethods;

    static {
        // Seeds one pair when the ORB-specific Any class loads through the context class loader;
        // any exception, including a null loader, leaves the table empty.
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
     * Returns the cached extract_Streamable method for cls, adding a table entry on first sight of
     * the class; null means the class has no such method.
     */
    private static java.lang.reflect.Method getExtract(Class cls) {
        int len = _extractMethods.length;
        // Unlocked scan over the pairs visible at entry; with one seeded pair, len is 2 and only
        // index 0 is compared.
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
            // Only pairs appended after len are rechecked, because another thread may have added
            // cls between the unlocked scan and taking the lock.
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (cls.equals(_extractMethods[i])) {
                    return (java.lang.reflect.Method) _extractMethods[i + 1];
                }
            }
            // Copy-on-write append: a 2-slot table becomes 4 slots, with cls at index 2 and its
            // method at index 3.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = cls;
            try {
                // On failure the slot stays null, so the class is remembered as lacking a fast
                // path and is not looked up again.
                tmp[_extractMethods.length + 1] = cls.getMethod("extract_Streamable", new Class[]{});
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, CheckVersion t) {
        // The holder lets a later extract on the same Any return the value without decoding.
        any.insert_Streamable(new CheckVersionHolder(t));
    }

    /**
     * Returns the CheckVersion held by any, throwing MARSHAL when its TypeCode does not
     * structurally equal this struct's.
     */
    public static CheckVersion extract(Any any) {
        if (!any.type().equal(type())) {
            throw new MARSHAL();
        }

        java.lang.reflect.Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                // Fast path: a CheckVersionHolder already stored in the Any yields its value with
                // no decoding.
                Streamable s = (Streamable) meth.invoke(any, new Object[]{});
                if (s instanceof CheckVersionHolder) {
                    return ((CheckVersionHolder) s).value;
                }
            } catch (IllegalAccessException ex) {
                // Reflective access and argument failures surface as the CORBA INTERNAL exception.
                throw new INTERNAL(ex.toString());
            } catch (IllegalArgumentException ex) {
                throw new INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Throwable rex = ex.getTargetException();
                if (rex instanceof BAD_INV_ORDER) {
                    // no streamable held yet; decode from the stream below
                } else if (rex instanceof Error) {
                    // Errors and runtime exceptions raised inside the Any are rethrown unchanged;
                    // checked ones are wrapped as INTERNAL.
                    throw (Error) rex;
                } else if (rex instanceof RuntimeException) {
                    throw (RuntimeException) rex;
                } else {
                    throw new INTERNAL(rex.toString());
                }
            }
            {
                // Reached when nothing was held or the held streamable is another type: decode
                // once and store a holder, so the next extract on this Any takes the fast path.
                CheckVersionHolder h = new CheckVersionHolder(
                        read(any.create_input_stream()));
                any.insert_Streamable(h);
                return h.value;
            }
        }

        // When the Any class has no extract method, every call decodes again from a fresh input
        // stream.
        return read(any.create_input_stream());
    }

    /**
     * True only while the TypeCode is being built; read and written under the TypeCode class lock.
     */
    private static boolean _working = false;
    /**
     * Volatile so a thread that skips the lock still sees a fully built TypeCode.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Double-checked lazy init: the unlocked null test skips the lock once built, and the locked
     * test keeps two threads from both building it.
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
                    // A same-thread re-entry during construction (the monitor is reentrant) gets a
                    // recursive reference by id instead of recursing; with only primitive members
                    // nothing here re-enters.
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Member order and kinds must mirror read and write; IDL long maps to Java int,
                // hence tk_long for Result.
                StructMember[] _members = new StructMember[4];

                _members[0] = new StructMember();
                _members[0].name = "Result";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_long);

                _members[1] = new StructMember();
                _members[1].name = "ErrorInfo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[2] = new StructMember();
                _members[2].name = "Version";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[3] = new StructMember();
                _members[3].name = "Adapted";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_short);

                _tc = orb.create_struct_tc(id(), "CheckVersion", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    /**
     * Reads fields in wire order into a new object; swapping any two reads would misassign fields
     * or misalign the rest of the stream.
     */
    public static CheckVersion read(InputStream istream) {
        CheckVersion new_one = new CheckVersion();
        new_one.Result = istream.read_long();
        new_one.ErrorInfo = istream.read_string();
        new_one.Version = istream.read_string();
        new_one.Adapted = istream.read_short();
        return new_one;
    }

    /**
     * Writes in the same order read expects; both strings are passed to the stream as they are.
     */
    public static void write(OutputStream ostream, CheckVersion value) {
        ostream.write_long(value.Result);
        ostream.write_string(value.ErrorInfo);
        ostream.write_string(value.Version);
        ostream.write_short(value.Adapted);
    }

    static Class classForName(String className) {
        try {
            // Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
            // need no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
