/*
 * Converts arrays of LmtAlarmRecord to and from the CORBA forms of the IDL sequence
 * AlarmRecordSeq. read and write marshal a ulong count followed by each record through
 * LmtAlarmRecordHelper, and insert places the array in an Any inside a LmtAlarmRecordSeqHolder.
 * extract checks the Any's type code against type(), then calls the Any class's
 * extract_Streamable, which is found by reflection and cached in _extractMethods, and otherwise
 * decodes the Any's input stream. Cache lookups run without a lock; adding a class locks on the
 * org.omg.CORBA.Any Class object.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class should be used to manipulate the IDL type <code>AlarmRecordSeq</code>.
 */
public class LmtAlarmRecordSeqHelper
{

    /**
     * Flat cache of pairs: each even slot holds an Any implementation class and the next slot
     * holds its extract_Streamable Method, or null when that lookup failed.
     */
    private static Object[] _extractMethods;

    /**
     * Seeds the cache with an ORB-specific Any class when the context class loader can load it.
     * Any failure leaves an empty array, so the length-based loops need no null check.
     */
    static
    {
        Method method;
        try
        {
            Class oba = Thread.currentThread()
                    .getContextClassLoader()
                    .loadClass("org.openorb.CORBA.Any");
            method = oba.getMethod("extract_Streamable", null);
            _extractMethods = new Object[] { oba, method };
        }
        catch (Exception e)
        {
        }
        if (_extractMethods == null)
        {
            _extractMethods = new Object[0];
        }
    }

    /**
     * Scans the pairs that were present when len was read, without locking. Under the lock it then
     * rescans only the entries other threads added since, so a class is appended once. Example:
     * with an empty cache, a first call for class X builds [X, m] in a new array and returns m.
     */
    private static Method getExtract(Class clazz)
    {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
        {
            if (clazz.equals(_extractMethods[i]))
            {
                return (Method) _extractMethods[i + 1];
            }
        }

        synchronized (anyClass != null ? anyClass : (anyClass = classForName("org.omg.CORBA.Any")))
        {
            for (int i = len; i < _extractMethods.length; i += 2)
            {
                if (clazz.equals(_extractMethods[i]))
                {
                    return (Method) _extractMethods[i + 1];
                }
            }
            // A larger copy is filled and then swapped in, so the array that unlocked readers may
            // be scanning is never written to.
            Object[] newExtract = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, newExtract, 0, _extractMethods.length);
            newExtract[_extractMethods.length] = clazz;
            try
            {
                newExtract[_extractMethods.length + 1] = clazz.getMethod("extract_Streamable", null);
            }
            catch (Exception e)
            {
            }
            _extractMethods = newExtract;

            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(final Any any, final LmtAlarmRecord[] that)
    {

        any.insert_Streamable(new LmtAlarmRecordSeqHolder(that));
    }

    public static LmtAlarmRecord[] extract(final Any any)
    {
        if (!any.type().equal(LmtAlarmRecordSeqHelper.type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        Method m = getExtract(any.getClass());
        if (m != null)
        {
            try
            {
                Streamable s = (Streamable) m.invoke(any, null);
                if (s instanceof LmtAlarmRecordSeqHolder)
                {
                    return ((LmtAlarmRecordSeqHolder) s).value;
                }
            }
            catch (IllegalAccessException e)
            {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
            catch (IllegalArgumentException e)
            {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
            catch (InvocationTargetException e)
            {
                // get the target exception
                Throwable e2 = e.getTargetException();

                // we handle only BAD_INV_ORDER
                // : If empty, then we've got a streamable that has not been
                // parsed : this is not a problem because we'll go into the right
                // sequence a bit down.
                if (!(e2 instanceof org.omg.CORBA.BAD_INV_ORDER))
                {
                    // for other CORBA exception, we rethrow them
                    if (e2 instanceof Error)
                    {
                        throw (Error) e2;
                    }
                    else if (e2 instanceof RuntimeException)
                    {
                        throw (RuntimeException) e2;
                    }
                    throw new org.omg.CORBA.INTERNAL(e2.toString());
                }
            }
            // if we've got a BAD_INV_ORDER, i.e. an empty streamable
            // to parse, we load it the empty stream
            LmtAlarmRecordSeqHolder s;
            // Reached on BAD_INV_ORDER, or when the Streamable is not a LmtAlarmRecordSeqHolder.
            // The decoded array is inserted back as a holder, so a later extract can find it
            // through extract_Streamable.
            InputStream is = any.create_input_stream();
            s = new LmtAlarmRecordSeqHolder(read(is));
            any.insert_Streamable(s);
            return s.value;
        }
        // read from the input stream
        InputStream is = any.create_input_stream();
        return LmtAlarmRecordSeqHelper.read(is);
    }

    private static TypeCode _tc = null;

    /**
     * Built on the first call and then reused: an alias named AlarmRecordSeq over a sequence of
     * the record type code, where bound 0 means unbounded.
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            ORB orb = ORB.init();
            _tc = orb.create_alias_tc(LmtAlarmRecordSeqHelper.id(),
                    "AlarmRecordSeq",
                    orb.create_sequence_tc(0, LmtAlarmRecordHelper.type()));
        }
        return _tc;

    }

    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:AlarmRecordSeq:1.0";

    static Class anyClass;

    public static LmtAlarmRecord[] read(final org.omg.CORBA.portable.InputStream istream)
    {
        LmtAlarmRecord value[];
        // read_ulong hands the unsigned count back as an int, so counts above 2147483647 come out
        // negative and are rejected with MARSHAL.
        int _len0 = istream.read_ulong();
        if (_len0 < 0)
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        List list = new ArrayList();
        for (int _o1 = 0; _o1 < _len0; ++_o1)
            list.add(LmtAlarmRecordHelper.read(istream));
        value = (LmtAlarmRecord[]) list.toArray(new LmtAlarmRecord[list.size()]);
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final LmtAlarmRecord[] value)
    {
        // Uses the layout that read expects. value must not be null, since its length is written
        // before any record.
        ostream.write_ulong(value.length);
        for (int _i0 = 0; _i0 < value.length; ++_i0)
        {
            LmtAlarmRecordHelper.write(ostream, value[_i0]);
        }
    }

    static private Class classForName(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
