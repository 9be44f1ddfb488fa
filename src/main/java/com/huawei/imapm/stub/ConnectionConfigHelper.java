/*
 * Converts ConnectionConfig values to and from the CORBA wire format and to and from Any
 * containers. read and write move five shorts and one boolean in the order that the cached struct
 * TypeCode from type() declares. insert stores a ConnectionConfigHolder in an Any. extract checks
 * the TypeCode, then returns the held holder's value through a reflectively cached
 * extract_Streamable method, or decodes from the Any's stream and stores a holder for next time.
 * The per-class method table and the TypeCode are static state shared by all threads.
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

public class ConnectionConfigHelper {
    /**
     * Repository id used for the struct TypeCode and for recursive references.
     */
    private static final String _id = "IDL:ConnectionConfig:1.0";
    /**
     * Class objects fetched on first need and used solely as synchronization monitors.
     */
    static Class cachedAnyClass;
    static Class cachedTypeCodeClass;

    /**
     * Even indexes hold Any classes and odd indexes their no-argument extract_Streamable method or
     * null; each append publishes a new array, so readers without the lock see whole pairs.
     */
    private static Object[] _extractMethods;

    static {
        // Seeds the table when the ORB-specific Any class and its method resolve; a null context
        // loader or any lookup failure leaves it empty.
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
     * Maps an Any class to its cached extract method, adding an entry the first time; a null
     * result means no fast path.
     */
    private static java.lang.reflect.Method getExtract(Class cls) {
        int len = _extractMethods.length;
        // Lock-free pass over the entries that existed on entry; a 4-slot table compares indexes 0
        // and 2.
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
        // Locks on the Any Class object, then rechecks only entries added after len to avoid
        // adding the same class twice.
        synchronized (lock) {
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (cls.equals(_extractMethods[i])) {
                    return (java.lang.reflect.Method) _extractMethods[i + 1];
                }
            }
            // Copy-on-write growth by one pair: a 4-slot table becomes 6 slots, with cls at 4 and
            // its method at 5.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = cls;
            try {
                // A failed lookup caches null, so this class always takes the stream path without
                // more reflection.
                tmp[_extractMethods.length + 1] = cls.getMethod("extract_Streamable", new Class[]{});
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, ConnectionConfig t) {
        // The stored holder is what extract's fast path later returns.
        any.insert_Streamable(new ConnectionConfigHolder(t));
    }

    /**
     * Returns the ConnectionConfig held by any; a structurally different TypeCode raises MARSHAL
     * before any decoding.
     */
    public static ConnectionConfig extract(Any any) {
        if (!any.type().equal(type())) {
            throw new MARSHAL();
        }

        java.lang.reflect.Method meth = getExtract(any.getClass());
        if (meth != null) {
            try {
                // Fast path: a ConnectionConfigHolder already in the Any yields its value without
                // decoding.
                Streamable s = (Streamable) meth.invoke(any, new Object[]{});
                if (s instanceof ConnectionConfigHolder) {
                    return ((ConnectionConfigHolder) s).value;
                }
            } catch (IllegalAccessException ex) {
                // Reflection failures while invoking are reported as INTERNAL.
                throw new INTERNAL(ex.toString());
            } catch (IllegalArgumentException ex) {
                throw new INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Throwable rex = ex.getTargetException();
                if (rex instanceof BAD_INV_ORDER) {
                    // no streamable held yet; decode from the stream below
                } else if (rex instanceof Error) {
                    // Errors and runtime exceptions thrown by the Any are rethrown unchanged;
                    // other throwables are wrapped in INTERNAL.
                    throw (Error) rex;
                } else if (rex instanceof RuntimeException) {
                    throw (RuntimeException) rex;
                } else {
                    throw new INTERNAL(rex.toString());
                }
            }
            {
                // Used when nothing was held or the holder is another type: decode once and put a
                // holder back so the next extract is direct.
                ConnectionConfigHolder h = new ConnectionConfigHolder(
                        read(any.create_input_stream()));
                any.insert_Streamable(h);
                return h.value;
            }
        }

        // Without an extract method, each call decodes from a new input stream.
        return read(any.create_input_stream());
    }

    /**
     * Marks an in-progress build; only touched under the TypeCode class lock.
     */
    private static boolean _working = false;
    /**
     * Volatile so the unlocked first check sees a fully built TypeCode.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Builds the six-member struct TypeCode once, with double-checked locking on the TypeCode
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
                    // If the same thread re-enters while building, it gets a recursive reference
                    // by id instead of looping; primitive members never cause that here.
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Member order and kinds must mirror read and write exactly, or Any type checks
                // and decoding disagree.
                StructMember[] _members = new StructMember[6];

                _members[0] = new StructMember();
                _members[0].name = "HandshakeTimes";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[1] = new StructMember();
                _members[1].name = "HandshakeInterval";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[2] = new StructMember();
                _members[2].name = "ReconnectionTimes";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[3] = new StructMember();
                _members[3].name = "ReconnectionInterval";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[4] = new StructMember();
                _members[4].name = "NeedHandshakeResp";
                // Under CDR a boolean is one octet, so two-aligned Port follows a pad octet: 4
                // shorts take bytes 0 to 7, the flag byte 8, a pad byte 9, and Port bytes 10 to
                // 11.
                _members[4].type = orb.get_primitive_tc(TCKind.tk_boolean);

                _members[5] = new StructMember();
                _members[5].name = "Port";
                _members[5].type = orb.get_primitive_tc(TCKind.tk_short);

                _tc = orb.create_struct_tc(id(), "ConnectionConfig", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    /**
     * Reads the six fields in wire order into a new object; reordering would misassign values and
     * shift the alignment of later fields.
     */
    public static ConnectionConfig read(InputStream istream) {
        ConnectionConfig new_one = new ConnectionConfig();
        new_one.HandshakeTimes = istream.read_short();
        new_one.HandshakeInterval = istream.read_short();
        new_one.ReconnectionTimes = istream.read_short();
        new_one.ReconnectionInterval = istream.read_short();
        new_one.NeedHandshakeResp = istream.read_boolean();
        new_one.Port = istream.read_short();
        return new_one;
    }

    /**
     * Writes in exactly the order read consumes.
     */
    public static void write(OutputStream ostream, ConnectionConfig value) {
        ostream.write_short(value.HandshakeTimes);
        ostream.write_short(value.HandshakeInterval);
        ostream.write_short(value.ReconnectionTimes);
        ostream.write_short(value.ReconnectionInterval);
        ostream.write_boolean(value.NeedHandshakeResp);
        ostream.write_short(value.Port);
    }

    static Class classForName(String className) {
        try {
            // Converts a missing class into NoClassDefFoundError so no checked exception escapes.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
