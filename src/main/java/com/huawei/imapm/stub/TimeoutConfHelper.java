/*
 * Marshals TimeoutConf structs as a 16-bit short followed by a 32-bit long, through CORBA streams
 * and Any values. insert wraps the struct in a TimeoutConfHolder. extract checks the Any's
 * TypeCode, then tries the Any's reflected extract_Streamable and decodes the stream when that
 * gives nothing usable. getExtract keeps a shared copy-on-write cache of reflected methods per Any
 * class. type() builds the two-member struct TypeCode once under a lock on the TypeCode class and
 * publishes it through a volatile field.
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

public class TimeoutConfHelper {
    /**
     * Cached struct TypeCode; volatile so a thread skipping the lock still sees the complete
     * object.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Guards against re-entry while the same thread is inside the locked build in type().
     */
    private static boolean _working = false;

    private static final String _id = "IDL:TimeoutConf:1.0";
    
    static Class typeCodeClass;

    /**
     * Pairs of Any class and extract_Streamable method, where a null method marks a class already
     * tried without success.
     */
    private static Object _extractMethods[];

    static {
        Method meth;
        Class clz;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Succeeds only when this ORB-specific Any class is on the context class loader;
            // otherwise the cache starts empty.
            clz = loader.loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", new Class[] {});
            _extractMethods = new Object[] { clz, meth };
        } catch (Exception exp) {
        }

        if (_extractMethods == null)
            _extractMethods = new Object[] {};
    }

    public static void insert(Any any, TimeoutConf value) {
        any.insert_Streamable(new TimeoutConfHolder(value));
    }

    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        // Unsynchronized scan up to the length seen at entry.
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
            // Covers only pairs added by other threads since len was read, so no class is appended
            // twice.
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method) _extractMethods[i + 1];

            // The array is copied and extended by one pair; from an empty cache, class X yields
            // {X, mX}.
            Object temp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, temp, 0, _extractMethods.length);
            temp[_extractMethods.length] = clz;
            try {
                temp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", new Class[] {});
            } catch (Exception exp) {
            }

            _extractMethods = temp;
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static TimeoutConf extract(Any any) {
        // A mismatched TypeCode throws MARSHAL before any reflection or decoding.
        if (!any.type().equal(type()))
            throw new MARSHAL();

        Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                Streamable s = (Streamable) meth.invoke(any, new Object[] {});
                // A holder of another type falls through to decoding the stream.
                if (s instanceof TimeoutConfHolder)
                    return ((TimeoutConfHolder) s).value;

            } catch (IllegalAccessException exp) {
                throw new INTERNAL(exp.toString());
            } catch (IllegalArgumentException exp) {
                throw new INTERNAL(exp.toString());
            } catch (InvocationTargetException exp) {
                Throwable rex = exp.getTargetException();
                // The empty branch swallows BAD_INV_ORDER so the stream decode below still runs.
                if (rex instanceof BAD_INV_ORDER)
                    ;
                else if (rex instanceof Error)
                    throw (Error) rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException) rex;
                else
                    throw new INTERNAL(rex.toString());
            }

            // Decodes the struct and caches it in the Any as a holder, so the next extract returns
            // it directly.
            TimeoutConfHolder h = new TimeoutConfHolder(TimeoutConfHelper.read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else {
            return TimeoutConfHelper.read(any.create_input_stream());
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
                // Rechecked inside the lock, since another thread may have built the TypeCode
                // while this one waited.
                if (_tc != null)
                    return _tc;

                if (_working)
                    return ORB.init().create_recursive_tc(_id);

                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[2];
                _members[0] = new StructMember();
                _members[0].name = "Type";
                // tk_short matches the Java short Type field.
                _members[0].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[1] = new StructMember();
                _members[1].name = "Timeout";
                // tk_long is CORBA's 32-bit integer, which is why Timeout is a Java int.
                _members[1].type = orb.get_primitive_tc(TCKind.tk_long);
                _tc = orb.create_struct_tc(id(), "TimeoutConf", _members);
                // Cleared only after _tc is set, so re-entrant calls from this point return the
                // finished TypeCode.
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }
    
    public static TimeoutConf read(InputStream istream) {
        TimeoutConf new_one = new TimeoutConf();
        // Fields must be read in the order write emits them: Type as a short, then Timeout as a
        // 32-bit long.
        new_one.Type = istream.read_short();
        new_one.Timeout = istream.read_long();
        return new_one;
    }

    public static void write(OutputStream ostream, TimeoutConf value) {
        ostream.write_short(value.Type);
        ostream.write_long(value.Timeout);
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
