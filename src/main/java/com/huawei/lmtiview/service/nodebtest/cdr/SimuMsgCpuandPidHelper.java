/*
 * Converts SimuMsgCpuandPid values to and from CORBA streams and Any containers. write and read
 * handle the four unsigned longs in a fixed order, then pass the body to ByteReportArrayHelper, so
 * the two methods must stay mirrored. insert wraps the value in a holder. extract checks the Any's
 * TypeCode against type(), then tries a reflectively found extract_Streamable to reuse a stored
 * holder, and otherwise decodes from the Any's input stream. type() builds the struct TypeCode
 * lazily and caches it.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import java.lang.reflect.InvocationTargetException;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/**
 * Helper class : For a instance of class SimuMsgCpuandPid:
 *         struct SimuMsgCpuandPid {
 * 
 *                  unsigned long sendCpuNo;
 * 
 *                  unsigned long sendPidNo;
 * 
 *                  unsigned long receiveCpuNo;
 * 
 *                  unsigned long receivePidNo;
 * 
 *                  ByteReportArray  simuMsgBody;  // struct to arry
 *          }
 */
public class SimuMsgCpuandPidHelper {

    /**
     * Extract class for OpenORB to CORBA any.
     */
    private static Object[] _extractMethods = null;

    /**
     * Cached struct TypeCode, built on the first call to type(); volatile so that the unlocked
     * null check sees a value written under the lock.
     */
    private static volatile TypeCode _tc = null;

    private static final String _id = "IDL:SimuMsgCpuandPid:1.0";

    static {
        // Looks up a no-argument extract_Streamable on the OpenORB Any class and seeds the cache
        // with the pair {class, method}.
        try {
            Class clz =
                Thread.currentThread()
                    .getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            java.lang.reflect.Method meth =
                clz.getMethod("extract_Streamable", null);
            _extractMethods = new Object[] {clz, meth};
        } catch (Exception ex) {
            // OpenORB class not present in class path -> ignore
        }
        // When the lookup fails, the cache becomes an empty array so getExtract can read its
        // length without a null check.
        if (_extractMethods == null) {
            _extractMethods = new Object[0];
        }
    }

    /**
     * Extract a stub of class org.omg.CORBA.Any.
     * 
     * @param clz The class of the specific CORBA any
     * @return java.lang.reflect.Method Java Reflection method.
     */
    private static java.lang.reflect.Method getExtract(final Class clz) {
        // The cache is a flat array of alternating Class and Method entries, so the scan steps by
        // two; for example, with {OpenORB Any, m}, an Any of that class matches index 0 and gets
        // element 1.
        final int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (clz.equals(_extractMethods[i])) {
                return (java.lang.reflect.Method)_extractMethods[i + 1];
            }
        }
        // Extend extract methods array
        synchronized (Any.class) {
            // Entries that another thread appended after len was read are checked again under the
            // lock, so a class is not appended twice.
            for (int i = len; i < _extractMethods.length; i += 2) {
                if (clz.equals(_extractMethods[i])) {
                    return (java.lang.reflect.Method)_extractMethods[i + 1];
                }
            }
            // Copy-on-write: a new array two slots longer is filled and then swapped in, so the
            // shared array is never modified in place.
            final Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            // If the class has no such method, its slot stays null; that null is cached and
            // returned, which sends extract to the stream-decoding path.
            try {
                tmp[_extractMethods.length + 1] =
                    clz.getMethod("extract_Streamable", null);
            } catch (Exception ex) {
                // Do nothing
            }
            _extractMethods = tmp;
            // The method slot is the last element of the pair just appended.
            return (java.lang.reflect.Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    /**
     * The Any takes its TypeCode from the holder, whose _type returns type().
     */
    public static void insert(final Any any, final SimuMsgCpuandPid value) {
        final SimuMsgCpuandPidHolder holder = new SimuMsgCpuandPidHolder();
        holder.value = value;
        any.insert_Streamable(holder);
    }

    public static SimuMsgCpuandPid extract(final Any any) {
        // A TypeCode mismatch throws MARSHAL instead of misreading the data.
        if (any.type().equal(type())) {
            final java.lang.reflect.Method meth = getExtract(any.getClass());
            if (null != meth) {
                try {
                    // Reuses the holder that insert stored; any other streamable falls through to
                    // decoding.
                    final Streamable s = (Streamable)meth.invoke(any, null);
                    if (s instanceof SimuMsgCpuandPidHolder) {
                        return (((SimuMsgCpuandPidHolder)s).value);
                    }
                } catch (IllegalAccessException e) {
                    throw new INTERNAL(e.toString());
                } catch (IllegalArgumentException e) {
                    throw new INTERNAL(e.toString());
                } catch (InvocationTargetException e) {
                    final Throwable rex = e.getTargetException();
                    // On BAD_INV_ORDER the value is decoded from the Any's stream instead, and it
                    // is stored back as a holder so later extracts can return it directly.
                    if (rex instanceof BAD_INV_ORDER) {
                        final SimuMsgCpuandPidHolder h =
                            new SimuMsgCpuandPidHolder(read(any
                                .create_input_stream()));
                        any.insert_Streamable(h);
                        return (h.value);
                    } else if (rex instanceof Error) {
                        throw (Error)rex;
                    } else if (rex instanceof RuntimeException) {
                        throw (RuntimeException)rex;
                    } else {
                        throw new INTERNAL(rex.toString());
                    }
                }
                // Reached when the invoked method returned something other than this holder; the
                // same decode-and-reinsert path applies.
                final SimuMsgCpuandPidHolder h =
                    new SimuMsgCpuandPidHolder(read(any.create_input_stream()));
                any.insert_Streamable(h);
                return (h.value);
            } else {
                // Without an extract method, the value is decoded on every call and the Any is
                // left as it was.
                return (read(any.create_input_stream()));
            }
        } else {
            throw new MARSHAL();
        }
    }

    /**
     * True while type() is building the TypeCode. Because synchronized is reentrant, a nested
     * type() call on the same thread during the build gets a recursive TypeCode instead of
     * recursing without end.
     */
    private static boolean _working = false;

    public static TypeCode type() {
        // Double-checked locking: the null test is repeated inside the lock so that only one
        // thread builds the TypeCode.
        if (_tc == null) {
            synchronized (TypeCode.class) {
                if (_tc != null) return _tc;
                if (_working) return ORB.init().create_recursive_tc(id());
                _working = true;
                final ORB orb = ORB.init();
                // Member order must match read and write: four tk_ulong fields, then the body's
                // TypeCode from ByteReportArrayHelper.
                final StructMember[] _members = new StructMember[5];
                _members[0] = new StructMember();
                (_members[0]).name = "sendCpuNo";
                (_members[0]).type = orb.get_primitive_tc(TCKind.tk_ulong);
                _members[1] = new StructMember();
                (_members[1]).name = "sendPidNo";
                (_members[1]).type = orb.get_primitive_tc(TCKind.tk_ulong);
                _members[2] = new StructMember();
                (_members[2]).name = "receiveCpuNo";
                (_members[2]).type = orb.get_primitive_tc(TCKind.tk_ulong);
                _members[3] = new StructMember();
                (_members[3]).name = "receivePidNo";
                (_members[3]).type = orb.get_primitive_tc(TCKind.tk_ulong);
                _members[4] = new StructMember();
                (_members[4]).name = "simuMsgBody";
                (_members[4]).type = ByteReportArrayHelper.type();
                _tc =
                    orb.create_struct_tc(id(), "SimuMsgCpuandPid", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    /**
     * Fields are read in declared order, and ByteReportArrayHelper decodes the body that follows
     * them.
     */
    public static SimuMsgCpuandPid read(final org.omg.CORBA.portable.InputStream istream) {
        final SimuMsgCpuandPid new_one = new SimuMsgCpuandPid();
        new_one.sendCpuNo = istream.read_ulong();
        new_one.sendPidNo = istream.read_ulong();
        new_one.receiveCpuNo = istream.read_ulong();
        new_one.receivePidNo = istream.read_ulong();
        new_one.simuMsgBody = ByteReportArrayHelper.read(istream);
        return new_one;
    }

    /**
     * Writes in exactly the order read uses; a change to one must be made to the other, or
     * round-tripped values shift.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
                             final SimuMsgCpuandPid value) {
        ostream.write_ulong(value.sendCpuNo);
        ostream.write_ulong(value.sendPidNo);
        ostream.write_ulong(value.receiveCpuNo);
        ostream.write_ulong(value.receivePidNo);
        ByteReportArrayHelper.write(ostream, value.simuMsgBody);
    }

}
