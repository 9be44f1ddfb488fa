/*
 * Marshals PairProperty records, a name followed by a string sequence, between Java, the CORBA
 * wire format and Any values. write emits the name and then hands the array to StringSeqHelper,
 * and read consumes them in that order; type() describes the same two members in a struct TypeCode
 * built once under a lock. insert wraps a record in a PairPropertyHolder. extract unwraps it after
 * a TypeCode check, through a reflected per-Any-class method cached by getExtract or, failing
 * that, by decoding the Any's stream.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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

public class PairPropertyHelper {
    // Flat list of pairs: Any implementation class, then its extract_Streamable method (or null).
    private static Object[] _extractMethods;

    /**
     * Volatile so the first, unlocked null check in type() sees a completed TypeCode.
     */
    private static volatile TypeCode _tc;

    // Set while the struct TypeCode is being built, so nested requests get a recursive TypeCode.
    private static boolean _working;

    private static final String _id = "IDL:PairProperty:1.0";

    /**
     * Any class used as the lock when getExtract appends to the method table.
     */
    static Class anyClass;

    /**
     * TypeCode class used as the lock that serializes building _tc in type().
     */
    static Class typeCodeClass;

    static {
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
        _working = false;
    }

    /**
     * Returns null when clz has no extract_Streamable method and caches that null too, so a class
     * without the method is not looked up again.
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
            // Only the tail added since len needs rechecking, because the head was already scanned
            // unlocked. Example: with len 2 and a table of 4, the pair at indices 2 and 3 is
            // rescanned.
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (Method) _extractMethods[i + 1];
                }
            }
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            } catch (Exception ex) {
            }
            // Publishing the filled copy in one assignment keeps concurrent unlocked readers from
            // seeing a half-built table.
            _extractMethods = tmp;
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any a, PairProperty t) {
        a.insert_Streamable(new PairPropertyHolder(t));
    }

    public static PairProperty extract(Any a) {
        // Rejects an Any of any other TypeCode with MARSHAL.
        if (!a.type().equal(type())) throw new MARSHAL();
        Method meth = getExtract(a.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(a, (Object[]) null);
                // Fast path: the Any already holds a PairPropertyHolder, whose record is returned
                // directly.
                if (s instanceof PairPropertyHolder) return ((PairPropertyHolder) s).value;
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                if (!(rex instanceof BAD_INV_ORDER)) {
                    if (rex instanceof Error) throw (Error) rex;
                    if (rex instanceof RuntimeException) throw (RuntimeException) rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // Fallback for a missing holder or BAD_INV_ORDER: decode from the stream and reinsert,
            // so later calls hit the fast path.
            PairPropertyHolder h = new PairPropertyHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        // Any classes lacking extract_Streamable decode from the stream on every call.
        return read(a.create_input_stream());
    }

    public static TypeCode type() {
        if (_tc == null) {
            Class lockClass;
            if (typeCodeClass == null) {
                lockClass = classForName("org.omg.CORBA.TypeCode");
                typeCodeClass = lockClass;
            }
            else {
                lockClass = typeCodeClass;
            }
            synchronized (lockClass) {
                if (_tc != null) {
                    return _tc;
                }
                // A nested call on this thread while member TypeCodes are being built gets a
                // recursive TypeCode by ID instead of recursing without end; other threads wait on
                // the lock.
                if (_working) { return ORB.init().create_recursive_tc(id()); }
                _working = true;
                ORB orb = ORB.init();
                // Two members, in the same order read and write use: a string, then
                // StringSeqHelper's sequence.
                StructMember[] _members = new StructMember[2];
                _members[0] = new StructMember();
                _members[0].name = "Name";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[1] = new StructMember();
                _members[1].name = "Values";
                _members[1].type = StringSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "PairProperty", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return "IDL:PairProperty:1.0";
    }

    public static PairProperty read(InputStream istream) {
        PairProperty new_one = new PairProperty();
        new_one.Name = istream.read_string();
        // The string array's own layout is left to StringSeqHelper.
        new_one.Values = StringSeqHelper.read(istream);
        return new_one;
    }

    public static void write(OutputStream ostream, PairProperty value) {
        ostream.write_string(value.Name);
        StringSeqHelper.write(ostream, value.Values);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
