/*
 * Converts PairProperty arrays between Java, the CORBA wire format and Any values, typed as an
 * alias of an unbounded PairProperty sequence. read and write frame the array as an element count
 * followed by each record through PairPropertyHelper. insert stores the array in a
 * PairPropertySeqHolder. extract checks the TypeCode and tries to take that holder back through a
 * reflected extract_Streamable method cached per Any class; otherwise it decodes the Any's stream.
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

public class PairPropertySeqHelper {
    // Flat list of pairs: Any implementation class, then its extract_Streamable method (or null).
    private static Object[] _extractMethods;

    /**
     * Alias TypeCode, built on the first type() call; its element type comes from
     * PairPropertyHelper.type(), which is called at that point.
     */
    private static TypeCode _tc;

    private static final String _id = "IDL:PairPropertySeq:1.0";

    /**
     * Standard Any class, looked up once and used as the lock in getExtract.
     */
    static Class anyClass;

    static {
        try {
            // The class name is resolved reflectively, so a classpath without it still initializes
            // this helper, with an empty table.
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
     * Each table entry is a class followed by its method or null; a miss locks on the Any class,
     * rechecks newer entries, then appends one pair to a copy.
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
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }
            // Example: a table of length 4 is copied into 6 slots, clz goes to index 4 and its
            // method or null to 5, and index 5 is returned.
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

    public static void insert(Any a, PairProperty[] t) {
        a.insert_Streamable(new PairPropertySeqHolder(t));
    }

    public static PairProperty[] extract(Any a) {
        if (!a.type().equal(type())) throw new MARSHAL();
        // A null method here means this Any class lacks extract_Streamable.
        Method meth = getExtract(a.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(a, (Object[]) null);
                if (s instanceof PairPropertySeqHolder) return ((PairPropertySeqHolder) s).value;
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                if (!(rex instanceof BAD_INV_ORDER)) {
                    if (rex instanceof Error) throw (Error) rex;
                    if (rex instanceof RuntimeException) throw (RuntimeException) rex;
                    // Checked exceptions end as INTERNAL. BAD_INV_ORDER goes to the stream
                    // fallback, as does a stored value that is not a PairPropertySeqHolder.
                    throw new INTERNAL(rex.toString());
                }
            }
            // Reinserting the decoded array as a holder lets the next extract on this Any skip
            // decoding.
            PairPropertySeqHolder h = new PairPropertySeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        return read(a.create_input_stream());
    }

    public static TypeCode type() {
        if (_tc == null) {
            ORB orb = ORB.init();
            // A sequence bound of 0 means unbounded; the alias carries this helper's ID.
            _tc = orb.create_alias_tc(id(), "PairPropertySeq", orb.create_sequence_tc(0, PairPropertyHelper.type()));
        }
        return _tc;
    }

    public static String id() {
        return "IDL:PairPropertySeq:1.0";
    }

    public static PairProperty[] read(InputStream istream) {
        // The count read from the stream is used directly as the array length: 0 yields an empty
        // array, and 2 reads two records.
        int size = istream.read_ulong();
        PairProperty[] new_one = new PairProperty[size];
        for (int i = 0; i < new_one.length; i++) {
            new_one[i] = PairPropertyHelper.read(istream);
        }
        return new_one;
    }

    public static void write(OutputStream ostream, PairProperty[] value) {
        // Count first, then records in index order, matching read.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            PairPropertyHelper.write(ostream, value[i]);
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
