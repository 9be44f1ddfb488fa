/*
 * Marshals AlarmQueryReport structs to and from CDR streams and CORBA Any containers. Fields
 * travel as Result, ErrorInfo, then RecordSeq through AlarmRecordSeqHelper, and type() lazily
 * builds a struct TypeCode with the same member order. extract rejects an Any whose TypeCode
 * differs, then looks up that Any class's extract_Streamable method through the per-class cache in
 * _extractMethods. If the Any already holds an AlarmQueryReportHolder, such as one stored by
 * insert, its value is returned. Otherwise the report is decoded from the Any's stream and, where
 * possible, stored back as a holder.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**alarm query helper class*/
public class AlarmQueryReportHelper
{
    /**
     * Alternating entries: an Any implementation class at each even index, and at the next index
     * its extract_Streamable Method or null.
     */
    private static Object[] _extractMethods;
    /**
     * Pre-registers the OpenORB Any class if the context class loader finds it and it has the
     * method. Any exception is ignored and leaves the cache empty.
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
     * Returns the cached Method for clz, or adds a new entry. The lock-free scan covers the first
     * len entries, and after locking only entries appended since, from len on, need checking
     * again.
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
        // Locks on the Class object of org.omg.CORBA.Any, loaded once into anyClassCache.
        synchronized (anyClassCache == null ? anyClassCache = classForName("org.omg.CORBA.Any") : anyClassCache)
        {
            for (int i = len; i < _extractMethods.length; i+=2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method)_extractMethods[i+1];
                }
            }
            // Builds a copy two slots longer and swaps it in. Example: an empty cache of length 0
            // becomes length 2, with clz at index 0 and its Method at index 1.
            final Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // A failed lookup leaves the Method slot null. That null is cached and returned,
                // so extract always decodes for such Any classes without retrying reflection.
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
    public static void insert (final org.omg.CORBA.Any a, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmQueryReport t)
    {
        // try to assign a managed holder
        a.insert_Streamable(new AlarmQueryReportHolder(t));
    }
    //Any helper method
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmQueryReport extract (final org.omg.CORBA.Any a)
    {
        // Only an Any whose TypeCode equals this struct's is accepted, and any other type raises
        // MARSHAL.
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
                // The fast path: a stored AlarmQueryReportHolder is returned without reading the
                // stream. A Streamable of another class is decoded below.
                if (s instanceof AlarmQueryReportHolder)
                {
                    return ((AlarmQueryReportHolder)s).value;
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
                // BAD_INV_ORDER counts as no stored Streamable and falls through to decoding.
                // Errors and runtime exceptions propagate unchanged, and other causes are wrapped
                // in INTERNAL.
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
            // Decodes the report, then puts it back into the Any as a holder so the next extract
            // on this Any skips decoding.
            final AlarmQueryReportHolder h = new AlarmQueryReportHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        else
        {
            // With no extract_Streamable method, every call decodes afresh and the Any is not
            // modified.
            return read(a.create_input_stream());
        }
    }

    /**
     * Guards against reentry while the TypeCode is under construction. A nested call on the same
     * thread, which the reentrant monitor lets in, receives create_recursive_tc(id()) instead.
     */
    static private boolean _working = false;
    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null)
        {
            // The null check is repeated inside the lock on the TypeCode class object, so only one
            // thread builds _tc.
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
                    // Kinds follow read and write: Result as a 32-bit tk_long, ErrorInfo as
                    // tk_string, and RecordSeq as the TypeCode from AlarmRecordSeqHelper.
                    _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[1] = new org.omg.CORBA.StructMember();
                    _members[1].name = "ErrorInfo";
                    _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members[2] = new org.omg.CORBA.StructMember();
                    _members[2].name = "RecordSeq";
                    _members[2].type = com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordSeqHelper.type();
                    _tc = orb.create_struct_tc(id(), "AlarmQueryReport", _members);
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
     * Repository id shared by the struct TypeCode and the recursive TypeCode fallback.
     */
    private final static String _id = "IDL:AlarmQueryReport:1.0";

    /**
     * read alarm query information from the input data stream
     *
     * @param istream data stream
     * @return AlarmQueryReport information
     */
    public static com.huawei.ilmt.extern.service.alarm.cdr.AlarmQueryReport read (final org.omg.CORBA.portable.InputStream istream)
    {
        // Fields must be read in exactly the order write emits them, since the stream carries no
        // field names.
        final AlarmQueryReport new_one = new AlarmQueryReport();
        // get the result
        new_one.Result = istream.read_long();

        // get the error info
        new_one.ErrorInfo = istream.read_string();

        // get the AlarmRecord sequence info
        new_one.RecordSeq = com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordSeqHelper.read(istream);

        return new_one;
    }

    /**
     * write alarm query information to the output data stream
     *
     * @param ostream the data stream to write to
     * @param value  AlarmQueryReport to be written
     */
    public static void write (final org.omg.CORBA.portable.OutputStream ostream, final com.huawei.ilmt.extern.service.alarm.cdr.AlarmQueryReport value)
    {
        // write the result into the output stream
        ostream.write_long(value.Result);

        // write the errorInfo into the output stream
        ostream.write_string(value.ErrorInfo);

        // write the RecordSeq into output stream
        com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordSeqHelper.write(ostream, value.RecordSeq);
    }

    /**
     * Holds the built TypeCode. It is volatile because type() reads it outside the lock.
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
            // Rethrows a missing class as NoClassDefFoundError, keeping the ClassNotFoundException
            // as its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Class objects used as monitors, filled in on first use by getExtract and type().
     */
    static Class anyClassCache;
    static Class typeCodeClassCache;
}
