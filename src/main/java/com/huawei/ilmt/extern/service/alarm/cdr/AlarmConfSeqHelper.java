package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AlarmConfSeqHelper
{
    /**
     * Flat list of pairs: an Any class, then its extract_Streamable method or null. Entries are
     * only ever appended.
     */
    private static Object[] _extractMethods;
    /**
     * Seeds OpenORB's Any class if it loads. Any failure leaves the cache empty.
     */
    static
    {
        try
        {
            // first attempt to load OpenORB any class
            final Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            final Method meth = clz.getMethod("extract_Streamable", new Class[] { }); // NOI18N
            _extractMethods = new Object[] { clz, meth };
        }
        catch (Exception ex)
        {
            // no luck, OpenORB not available
        }
        if (_extractMethods == null)
        {
            _extractMethods = new Object[0];
        }
    }
    /**
     * Lock-free scan first, then a recheck of newer pairs under a lock before a copy one pair
     * longer is published. A class lacking the method caches null.
     */
    private static Method getExtract (final Class clz)
    {
        final int len = _extractMethods.length;
        for (int i = 0; i < len; i+=2)
        {
            if (clz.equals(_extractMethods[i]))
            {
                return (Method)_extractMethods[i+1];
            }
        }
        synchronized (anyClassCache == null ? anyClassCache = classForName("org.omg.CORBA.Any") : anyClassCache)
        {
            for (int i = len; i < _extractMethods.length; i+=2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method)_extractMethods[i+1];
                }
            }
            final Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", new Class[] { }); // NOI18N
            }
            catch (Exception ex)
            {
            }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length-1];
        }
    }
    //insert data into Any
    public static void insert (final org.omg.CORBA.Any a, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[] t)
    {
        // try to assign a managed holder
        a.insert_Streamable(new AlarmConfSeqHolder(t));
    }
    //Any helper method
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[] extract (final org.omg.CORBA.Any a)
    {
        // MARSHAL is thrown when the Any's type code is not AlarmConfSeq.
        if (!a.type().equal(type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        final Method meth = getExtract(a.getClass());
        if (meth != null)
        {
            try
            {
                final org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(a, new Object[] { });
                // A Streamable of another type falls through to decoding from the stream.
                if (s instanceof AlarmConfSeqHolder)
                {
                    return ((AlarmConfSeqHolder)s).value;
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
                final Throwable rex = e.getTargetException();
                // As in the report helpers, BAD_INV_ORDER is treated as an empty Any and the array
                // is decoded below. Checked causes end in INTERNAL.
                if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
                {
                    if (rex instanceof Error)
                    {
                        throw (Error)rex;
                    }
                    if (rex instanceof RuntimeException)
                    {
                        throw (RuntimeException)rex;
                    }
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
                }
            }
            // The decoded array is stored back as a holder, so later extracts return it directly.
            final AlarmConfSeqHolder h = new AlarmConfSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        else
        {
            return read(a.create_input_stream());
        }
    }

    /**
     * There is no lock here, so concurrent first calls may each build the code; the last
     * assignment wins. A bound of 0 makes the sequence unbounded.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null) {
            final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _tc = orb.create_alias_tc(id(), "AlarmConfSeq", orb.create_sequence_tc(0, com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfHelper.type()));
        }
        return _tc;
    }

    // AlarmConfSeq id
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:AlarmConfSeq:1.0";

    /**
     * read data from input stream then return a sequence of com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf
     *
     * @param istream  the data input stream, which contains many configuration information.
     * @return  A sequence of AlarmConf
     */
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[] read (final org.omg.CORBA.portable.InputStream istream)
    {
        // get the count of configuration from input stream
        int size = istream.read_ulong();
        // read_ulong returns a Java int, so counts above 2147483647 arrive negative and are
        // rejected. For example, 0x80000000 reads as -2147483648.
        if (size < 0)
        {
            throw new org.omg.CORBA.MARSHAL("Invalid sequence length: " + size);
        }
        // collect AlarmConf elements as they are read.
        final java.util.List<com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf> elements =
            new java.util.ArrayList<com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf>();

        // read data using AlarmConfHelper.
        for (int i=0; i < size; i++) {
            // The list grows element by element, so a large declared count allocates nothing until
            // elements are actually read.
            elements.add(com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfHelper.read(istream));
        }

        return elements.toArray(new com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[elements.size()]);
    }

    /**
     * write the input AlarmConf sequence to output stream
     *
     * @param ostream the stream the sequence is written to
     * @param value need to be written data
     */
    public static void write (final org.omg.CORBA.portable.OutputStream ostream, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[] value)
    {
        // A null array throws NullPointerException. The count prefix must come before the
        // elements, matching read.
        ostream.write_ulong(value.length);
        for (int i=0; i < value.length; i++) {
            com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfHelper.write(ostream, value[i]);
        }
    }

    private static org.omg.CORBA.TypeCode _tc;

    static Class classForName (final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Set on the first lock in getExtract and reused after that.
     */
    static Class anyClassCache;
}
