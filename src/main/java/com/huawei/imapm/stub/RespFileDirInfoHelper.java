/*
 * Converts RespFileDirInfo structs to and from CORBA streams and Any values, and builds their
 * TypeCode once. insert wraps a value in a holder. extract first checks the Any's type against
 * type(). It then tries the Any's own extract_Streamable, found by reflection through getExtract,
 * and falls back to decoding the Any's input stream. Reflected methods sit in a shared
 * copy-on-write array. The TypeCode is cached in a volatile field, with its construction guarded
 * by a lock on the TypeCode class object.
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

public class RespFileDirInfoHelper {
    /**
     * Built once by type() and then read without locking; volatile lets other threads see the
     * finished TypeCode.
     */
    private static volatile TypeCode _tc = null;

    /**
     * True only while type() builds the members on the thread holding the lock. A re-entrant call
     * from a nested helper then gets a recursive TypeCode instead of recursing forever.
     */
    private static boolean _working = false;

    private static final String _id = "IDL:RespFileDirInfo:1.0";
    
    static Class typeCodeClass;

    /**
     * Flat pairs of an Any class followed by its extract_Streamable method, or null when that
     * lookup failed. For example {C, m} after the static block succeeds; the array itself is never
     * null.
     */
    private static Object _extractMethods[];

    static {
        Method meth;
        Class clz;
        try {
            // Loads an ORB-specific Any class by name. Any failure leaves the array empty, and
            // classes are then looked up on demand in getExtract.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            clz = loader.loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", new Class[] {});
            _extractMethods = new Object[] { clz, meth };
        } catch (Exception exp) {
        }

        if (_extractMethods == null)
            _extractMethods = new Object[] {};
    }

    public static void insert(Any any, RespFileDirInfo value) {
        any.insert_Streamable(new RespFileDirInfoHolder(value));
    }

    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        // Lock-free scan over a snapshot of the length; a pair found here is returned without
        // synchronizing.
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
        // Rescans only the entries other threads appended after len was taken, so the same class
        // is not added twice.
        synchronized (c) {
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method) _extractMethods[i + 1];

            // Copy-on-write: readers outside the lock keep the old array until the new one is
            // published. From {C, m}, a new class X gives {C, m, X, mX}, and mX is returned.
            Object temp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, temp, 0, _extractMethods.length);
            temp[_extractMethods.length] = clz;
            try {
                temp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", new Class[] {});
            } catch (Exception exp) {
            }

            _extractMethods = temp;
            // Returns the method just stored, or null if getMethod threw; that null stays cached,
            // so the class always takes the stream path.
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static RespFileDirInfo extract(Any any) {
        // A type mismatch throws MARSHAL before any decoding happens.
        if (!any.type().equal(type()))
            throw new MARSHAL();

        Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(any, new Object[] {});
                // Only a holder of this exact type yields the value directly; anything else falls
                // through to decoding the stream.
                if (s instanceof RespFileDirInfoHolder)
                    return ((RespFileDirInfoHolder) s).value;

            } catch (IllegalAccessException exp) {
                throw new INTERNAL(exp.toString());
            } catch (IllegalArgumentException exp) {
                throw new INTERNAL(exp.toString());
            } catch (InvocationTargetException exp) {
                Throwable rex = exp.getTargetException();
                // BAD_INV_ORDER from the reflected call is ignored, so control reaches the stream
                // decode below.
                if (rex instanceof BAD_INV_ORDER)
                    ;
                else if (rex instanceof Error)
                    throw (Error) rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException) rex;
                else
                    throw new INTERNAL(rex.toString());
            }

            // Decodes the value and stores it back as a holder, so a later extract on this Any can
            // return it directly.
            RespFileDirInfoHolder h = new RespFileDirInfoHolder(RespFileDirInfoHelper.read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else {
            return RespFileDirInfoHelper.read(any.create_input_stream());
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
                // Second check under the lock, since another thread may have built the TypeCode
                // while this one waited.
                if (_tc != null)
                    return _tc;

                if (_working)
                    return ORB.init().create_recursive_tc(_id);

                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[1];
                _members[0] = new StructMember();
                _members[0].name = "FileDirInfoValue";
                // Building the member TypeCode may call back into this helper; _working covers
                // that case.
                _members[0].type = com.huawei.imapm.stub.FileDirInfoSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "RespFileDirInfo", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }
    
    public static RespFileDirInfo read(InputStream istream) {
        RespFileDirInfo new_one = new RespFileDirInfo();
        // Reads exactly one member, so the wire form is just the FileDirInfoSeq encoding.
        new_one.FileDirInfoValue = com.huawei.imapm.stub.FileDirInfoSeqHelper.read(istream);
        return new_one;
    }

    public static void write(OutputStream ostream, RespFileDirInfo value) {
        com.huawei.imapm.stub.FileDirInfoSeqHelper.write(ostream, value.FileDirInfoValue);
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no
     * checked handling.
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
