/*
 * Marshals OutputWindow records to and from the CORBA wire format and Any values. read and write
 * move the five fields in a fixed order that type() mirrors in its struct TypeCode. insert wraps a
 * record in an OutputWindowHolder, and extract unwraps it after a TypeCode check. type() builds
 * its TypeCode once under a lock, and extract reuses a per-Any-class table of reflected
 * extract_Streamable methods kept by getExtract, falling back to decoding the Any's stream.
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

public class OutputWindowHelper {
    // Flat list of pairs: Any implementation class, then its extract_Streamable method (or null).
    private static Object[] _extractMethods;

    /**
     * Volatile so the unlocked null check in type() sees a TypeCode that another thread finished
     * building.
     */
    private static volatile TypeCode _tc;

    // Set while the struct TypeCode is being built, so nested requests get a recursive TypeCode.
    private static boolean _working;

    private static final String _id = "IDL:OutputWindow:1.0";

    static Class anyClass;

    /**
     * Standard TypeCode class, resolved once through classForName and used as the lock in type().
     */
    static Class typeCodeClass;

    static {
        try {
            // If this lookup or the method lookup fails for any reason, the table starts empty and
            // every class is looked up lazily.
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
     * Lookup is copy-on-write: entries known on entry are scanned without locking, and a miss
     * rescans newer entries under the Any-class lock before appending one pair.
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
            // Example: with an empty table, tmp has length 2, holding clz at 0 and at 1 its
            // method, or null if lookup failed; index 1 is then returned.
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

    public static void insert(Any a, OutputWindow t) {
        a.insert_Streamable(new OutputWindowHolder(t));
    }

    public static OutputWindow extract(Any a) {
        if (!a.type().equal(type())) throw new MARSHAL();
        Method meth = getExtract(a.getClass());
        if (meth != null) {
            try {
                // A holder of another type, or BAD_INV_ORDER from the call, drops through to the
                // stream path; other reflection failures surface as INTERNAL or are rethrown.
                Streamable s = (Streamable) meth.invoke(a, (Object[]) null);
                if (s instanceof OutputWindowHolder) return ((OutputWindowHolder) s).value;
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
            // The decoded record is stored back as a holder so later extracts on this Any skip
            // decoding.
            OutputWindowHolder h = new OutputWindowHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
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
                // Rechecked under the lock because another thread may have finished the TypeCode
                // while this one waited.
                if (_tc != null) {
                    return _tc;
                }
                // The lock is reentrant, so only the building thread can see _working set; a
                // nested type() call while members are being built gets a recursive TypeCode
                // naming this ID instead of looping.
                if (_working) { return ORB.init().create_recursive_tc(id()); }
                _working = true;
                ORB orb = ORB.init();
                // Member names, types and order must match read and write below, or values decode
                // into the wrong fields.
                StructMember[] _members = new StructMember[5];
                _members[0] = new StructMember();
                _members[0].name = "OpenOrClose";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[1] = new StructMember();
                _members[1].name = "UserName";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[2] = new StructMember();
                _members[2].name = "Password";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[3] = new StructMember();
                _members[3].name = "ThroughProxy";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[4] = new StructMember();
                _members[4].name = "NEIpAddress";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_string);
                _tc = orb.create_struct_tc(id(), "OutputWindow", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return "IDL:OutputWindow:1.0";
    }

    /**
     * Reads fields in the same order write emits them: short, string, string, short, string.
     */
    public static OutputWindow read(InputStream istream) {
        OutputWindow new_one = new OutputWindow();
        new_one.OpenOrClose = istream.read_short();
        new_one.UserName = istream.read_string();
        new_one.Password = istream.read_string();
        new_one.ThroughProxy = istream.read_short();
        new_one.NEIpAddress = istream.read_string();
        return new_one;
    }

    public static void write(OutputStream ostream, OutputWindow value) {
        ostream.write_short(value.OpenOrClose);
        ostream.write_string(value.UserName);
        ostream.write_string(value.Password);
        ostream.write_short(value.ThroughProxy);
        ostream.write_string(value.NEIpAddress);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
