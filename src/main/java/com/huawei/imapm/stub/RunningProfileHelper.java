/*
 * Marshals RunningProfile structs through CORBA streams and Any values, and builds the struct
 * TypeCode lazily. extract rejects an Any of another type and then prefers the Any's reflected
 * extract_Streamable. When that method is missing, returns a foreign object or raises
 * BAD_INV_ORDER, it decodes the Any's stream instead. Reflected methods are cached in a
 * copy-on-write pair array that all callers share. The TypeCode is published through a volatile
 * field after being built under a lock on the TypeCode class.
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
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class RunningProfileHelper {
    /**
     * Null until the first complete type() call; volatile so the lock-free read sees a fully built
     * TypeCode.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Detects re-entry on the building thread, which Java's reentrant monitor would otherwise let
     * through into a second build.
     */
    private static boolean _working = false;

    private static final String _id = "IDL:RunningProfile:1.0";
    
    static Class typeCodeClass;

    /**
     * Alternating Class and Method entries (the Method may be null), only ever replaced by a
     * longer copy and never modified in place.
     */
    private static Object _extractMethods[];

    static {
        Method meth;
        Class clz;
        try {
            // If this class or its method cannot be found, the catch leaves the array null and the
            // check below installs an empty one.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            clz = loader.loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", new Class[] {});
            _extractMethods = new Object[] { clz, meth };
        } catch (Exception exp) {
        }

        if (_extractMethods == null)
            _extractMethods = new Object[] {};
    }

    public static void insert(Any any, RunningProfile value) {
        any.insert_Streamable(new RunningProfileHolder(value));
    }

    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        // Checks the pairs visible at entry without a lock; most calls after the first for a given
        // class end here.
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (Method) _extractMethods[i + 1];

        Class c;
        if (anyClass == null) {
            c = classForName("org.omg.CORBA.Any");
            anyClass = c;
        } else {
            c = anyClass;
        }
        synchronized (c) {
            // Starts at len because entries below it were already checked outside the lock.
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method) _extractMethods[i + 1];

            Object temp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, temp, 0, _extractMethods.length);
            temp[_extractMethods.length] = clz;
            try {
                // A failed lookup leaves null in the slot, recording that this class has no usable
                // method.
                temp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", new Class[] {});
            } catch (Exception exp) {
            }

            _extractMethods = temp;
            // The last slot is the method for clz, possibly null.
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static RunningProfile extract(Any any) {
        if (!any.type().equal(type()))
            throw new MARSHAL();

        Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(any, new Object[] {});
                // Another Streamable type, or a null result, drops through to the stream decode
                // after the try.
                if (s instanceof RunningProfileHolder)
                    return ((RunningProfileHolder) s).value;

            } catch (IllegalAccessException exp) {
                throw new INTERNAL(exp.toString());
            } catch (IllegalArgumentException exp) {
                throw new INTERNAL(exp.toString());
            } catch (InvocationTargetException exp) {
                Throwable rex = exp.getTargetException();
                // This exception is swallowed on purpose so the value is still decoded from the
                // stream.
                if (rex instanceof BAD_INV_ORDER)
                    ;
                else if (rex instanceof Error)
                    throw (Error) rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException) rex;
                else
                    throw new INTERNAL(rex.toString());
            }

            // Decodes from the Any's stream and caches the result in a holder inside the Any for
            // later extracts.
            RunningProfileHolder h = new RunningProfileHolder(RunningProfileHelper.read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else {
            return RunningProfileHelper.read(any.create_input_stream());
        }
    }

    public static TypeCode type() {
        if (_tc == null) {
            Class c;
            if (typeCodeClass == null) {
                c = classForName("org.omg.CORBA.TypeCode");
                typeCodeClass = c;
            } else {
                c = typeCodeClass;
            }
            synchronized (c) {
                // Another thread may have finished the TypeCode while this one waited for the
                // lock.
                if (_tc != null)
                    return _tc;

                if (_working)
                    return ORB.init().create_recursive_tc(_id);

                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[1];
                _members[0] = new StructMember();
                _members[0].name = "ProfileValue";
                _members[0].type = NamedValueSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "RunningProfile", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    public static RunningProfile read(InputStream istream) {
        RunningProfile new_one = new RunningProfile();
        // The whole struct is one NamedValue sequence, so reading and writing go straight to
        // NamedValueSeqHelper.
        new_one.ProfileValue = NamedValueSeqHelper.read(istream);
        return new_one;
    }

    public static void write(OutputStream ostream, RunningProfile value) {
        NamedValueSeqHelper.write(ostream, value.ProfileValue);
    }
    
    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }
    
    static Class anyClass;
}
