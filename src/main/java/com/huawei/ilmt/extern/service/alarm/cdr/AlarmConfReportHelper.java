/*
 * Converts AlarmConfReport values to and from CDR streams and CORBA Any containers. The struct
 * goes on the wire as Result, then ErrorInfo, then ConfSeq through AlarmConfSeqHelper. type()
 * builds a matching struct TypeCode once and caches it in _tc. extract checks the Any's TypeCode
 * against type(), then either reuses a holder it gets through a reflectively found
 * extract_Streamable method or decodes the Any's stream. Those methods are cached per Any class in
 * _extractMethods, and insert stores an AlarmConfReportHolder that extract can hand back without
 * decoding.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**alarm conf report helper*/
public class AlarmConfReportHelper
{
    /**
     * Flat array of pairs: an Any implementation class at each even index i, and at i+1 its
     * extract_Streamable Method, or null if the class has none.
     */
    private static Object[] _extractMethods;
    /**
     * Seeds the cache with the OpenORB Any class when the context class loader can load it. Any
     * failure, including a missing class, leaves an empty array.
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
     * The first scan runs without a lock over the entries present on entry. Only a miss takes the
     * lock and rescans from len on, so a class added by another thread in the meantime is found
     * instead of being added twice.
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
        // The monitor is the Class object of org.omg.CORBA.Any, loaded on first need and kept in
        // anyClassCache.
        synchronized (anyClassCache == null ? anyClassCache = classForName("org.omg.CORBA.Any") : anyClassCache)
        {
            for (int i = len; i < _extractMethods.length; i+=2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method)_extractMethods[i+1];
                }
            }
            // Grows by copying into an array two slots longer and then replacing the reference.
            // For example, with the OpenORB entry present the length goes from 2 to 4, and the new
            // class sits at index 2.
            final Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // If the class lacks the method, its slot stays null and that null is cached.
                // Later calls for this class then skip reflection, and extract decodes the stream.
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
    public static void insert (final org.omg.CORBA.Any a, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReport t)
    {
        // try to assign a managed holder
        a.insert_Streamable(new AlarmConfReportHolder(t));
    }
    //Any helper method
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReport extract (final org.omg.CORBA.Any a)
    {
        // A TypeCode mismatch means the Any holds another type, so it is rejected with MARSHAL
        // before anything is read.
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
                // A holder of this type, such as one put there by insert, yields its value without
                // decoding. Any other Streamable falls through to decoding below.
                if (s instanceof AlarmConfReportHolder)
                {
                    return ((AlarmConfReportHolder)s).value;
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
                // BAD_INV_ORDER is taken to mean the Any holds no Streamable, so the value is
                // decoded below. Other unchecked throwables are rethrown as they are, and checked
                // ones become INTERNAL.
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                {
                    // do not throw it, obviously no value
                }
                else if (rex instanceof Error)
                {
                    throw (Error)rex;
                }
                else if (rex instanceof RuntimeException)
                {
                    throw (RuntimeException)rex;
                }
                else
                {
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
                }
            }
            // Decodes from the Any's own stream, then reinserts the result as a holder so a later
            // extract on the same Any returns it directly.
            final AlarmConfReportHolder h = new AlarmConfReportHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        else
        {
            // Without an extract_Streamable method, the value is decoded on every call and the Any
            // is left as it was.
            return read(a.create_input_stream());
        }
    }

    /**
     * Set while the TypeCode is being built. Java monitors are reentrant, so a nested type() call
     * on the same thread sees the flag and gets a recursive TypeCode by id instead of recursing
     * without end.
     */
    static private boolean _working = false;
    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null)
        {
            // Double-checked: the unlocked test is only a shortcut, and the test is repeated under
            // the lock on the TypeCode class object.
            synchronized (typeCodeClassCache == null ? typeCodeClassCache = classForName("org.omg.CORBA.TypeCode") : typeCodeClassCache)
            {
                if (_tc == null)
                {
                    if (_working)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    _working = true;
                    final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                    final org.omg.CORBA.StructMember[] _members =
                    {
                        new org.omg.CORBA.StructMember(),
                        new org.omg.CORBA.StructMember(),
                        new org.omg.CORBA.StructMember()
                    };

                    _members[0] = new org.omg.CORBA.StructMember();
                    _members[0].name = "Result";
                    // Member order and kinds must match read and write: a 32-bit tk_long, then a
                    // tk_string, then the AlarmConfSeq alias TypeCode.
                    _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[1] = new org.omg.CORBA.StructMember();
                    _members[1].name = "ErrorInfo";
                    _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members[2] = new org.omg.CORBA.StructMember();
                    _members[2].name = "ConfSeq";
                    _members[2].type = com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfSeqHelper.type();
                    _tc = orb.create_struct_tc(id(), "AlarmConfReport", _members);
                    _working = false;
                }
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    /**
     * Repository id used for the struct TypeCode and for any recursive reference to it.
     */
    private final static String _id = "IDL:AlarmConfReport:1.0";

    /**
     * ConfSeq is read last through AlarmConfSeqHelper. That helper reads an unsigned count, throws
     * MARSHAL if the count comes out negative as an int, and then reads that many AlarmConf
     * values.
     */
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReport read (final org.omg.CORBA.portable.InputStream istream)
    {
        final AlarmConfReport new_one = new AlarmConfReport();

        new_one.Result = istream.read_long();
        new_one.ErrorInfo = istream.read_string();
        new_one.ConfSeq = com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfSeqHelper.read(istream);

        return new_one;
    }

    public static void write (final org.omg.CORBA.portable.OutputStream ostream, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReport value)
    {
        // Writes fields in the order read consumes them. Both value and its ConfSeq must be
        // non-null, since the sequence writer starts with the array length.
        ostream.write_long(value.Result);
        ostream.write_string(value.ErrorInfo);
        com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfSeqHelper.write(ostream, value.ConfSeq);
    }

    /**
     * Cached struct TypeCode. It is volatile so the unlocked null check in type() sees a fully
     * assigned reference.
     */
    private static volatile org.omg.CORBA.TypeCode _tc;

    static Class classForName (final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError, with the ClassNotFoundException as
            // its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Class objects loaded on first use and used only as monitors by getExtract and type().
     */
    static Class anyClassCache;
    static Class typeCodeClassCache;
}
