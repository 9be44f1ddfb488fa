/*
 * Converts NamedValue arrays between Java, the CORBA wire format and Any values, typed as an alias
 * of an unbounded NamedValue sequence. read and write carry a count and then each element through
 * NamedValueHelper, and insert wraps the array in a NamedValueSeqHolder. extract checks the
 * TypeCode, then asks the Any for the stored holder through a reflected method that getExtract
 * caches per Any class. It decodes from the Any's stream only when that gives nothing usable.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NamedValueSeqHelper {
    // Flat list of pairs: Any implementation class, then its extract_Streamable method (or null).
    private static Object[] _extractMethods;

    private static TypeCode _tc;

    /**
     * Same repository ID string that id() returns and that type() registers in the alias TypeCode.
     */
    private static final String _id = "IDL:NamedValueSeq:1.0";

    /**
     * Standard Any class, resolved once through classForName and then used as the lock for growing
     * the method table.
     */
    static Class anyClass;

    static {
        // Seeds the table with one pair when the named class and its extract_Streamable method
        // both load through the context class loader; any failure just leaves the table empty.
        try {
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = new Object[] { clz, meth };
        } catch (Exception ex) {
        }
        if (_extractMethods == null) {
            _extractMethods = new Object[0];
        }
        _tc = null;
    }

    /**
     * Returns the cached extract_Streamable method for clz, or null if it has none, adding a pair
     * the first time clz is seen; pairs present on entry are searched without the lock.
     */
    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (Method) _extractMethods[i + 1];
            }
        }
        Class lockClass;
        if (anyClass == null) {
            lockClass = classForName("org.omg.CORBA.Any");
            anyClass = lockClass;
        }
        else {
            lockClass = anyClass;
        }
        synchronized (lockClass) {
            // Rechecks only pairs appended after len by other threads. Example: with one seeded
            // pair len is 2, and a new class lands at index 2 with its method at 3, the last slot
            // returned below.
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }
            // The array is copied and swapped in whole, so unlocked readers see the old or the new
            // table, never a partial one.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any a, NamedValue[] t) {
        a.insert_Streamable(new NamedValueSeqHolder(t));
    }

    public static NamedValue[] extract(Any a) {
        // A TypeCode mismatch raises MARSHAL before any reflection or decoding.
        if (!a.type().equal(type())) throw new MARSHAL();
        Method meth = getExtract(a.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(a, (Object[]) null);
                if (s instanceof NamedValueSeqHolder) return ((NamedValueSeqHolder) s).value;
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                if (!(rex instanceof BAD_INV_ORDER)) {
                    if (rex instanceof Error) throw (Error) rex;
                    if (rex instanceof RuntimeException) throw (RuntimeException) rex;
                    // Checked exceptions end up as INTERNAL here. BAD_INV_ORDER goes to the stream
                    // fallback below, as does a stored value that is not a NamedValueSeqHolder.
                    throw new INTERNAL(rex.toString());
                }
            }
            // Decodes from the stream and stores the result back as a holder, so the next extract
            // on this Any takes the reflected path.
            NamedValueSeqHolder h = new NamedValueSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        return read(a.create_input_stream());
    }

    public static TypeCode type() {
        if (_tc == null) {
            // Sequence bound 0 makes the sequence unbounded.
            ORB orb = ORB.init();
            _tc = orb.create_alias_tc(id(), "NamedValueSeq", orb.create_sequence_tc(0, NamedValueHelper.type()));
        }
        return _tc;
    }

    public static String id() {
        return "IDL:NamedValueSeq:1.0";
    }

    public static NamedValue[] read(InputStream istream) {
        // The count prefix sizes the array: 0 gives an empty array, and 3 reads three NamedValue
        // records in order.
        int size = istream.read_ulong();
        NamedValue[] new_one = new NamedValue[size];
        for (int i = 0; i < new_one.length; i++) {
            new_one[i] = NamedValueHelper.read(istream);
        }
        return new_one;
    }

    public static void write(OutputStream ostream, NamedValue[] value) {
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            NamedValueHelper.write(ostream, value[i]);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
