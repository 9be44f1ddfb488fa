/*
 * Converts LmtDevpanelRespCDR values to and from CORBA streams and Any containers and builds the
 * struct TypeCode lazily. The wire layout is a MessageType value, a 32-bit returnCode, then the
 * byte report array, and type() describes the members in that order. extract verifies the
 * TypeCode, then tries a reflected extract_Streamable on the Any to return an existing holder.
 * Failing that, it decodes the Any's stream and stores a new holder back. Reflected methods are
 * cached per Any class in an array shared by all threads.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LmtDevpanelRespCDRHelper
{
    public static void insert(org.omg.CORBA.Any any, com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR s)
    {
        any.insert_Streamable(new com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDRHolder(s));
    }

    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR extract(org.omg.CORBA.Any any)
    {
        // Comparing with type() may trigger the first TypeCode build; a mismatch throws MARSHAL.
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        final Method meth = getExtract(any.getClass());
        if (meth != null)
        {
            try
            {
                // Calls the cached extract_Streamable on this Any; a non-holder result is ignored
                // and decoding below runs instead.
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, (Object[])null);
                if (s instanceof com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDRHolder)
                    return ((com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDRHolder)s).value;
            }
            catch (IllegalAccessException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (IllegalArgumentException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (InvocationTargetException e)
            {
                final Throwable rex = e.getTargetException();
                // Only BAD_INV_ORDER is tolerated and leads to the stream decode; errors and
                // runtime exceptions are rethrown unchanged, and anything else becomes INTERNAL.
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                    /* ignore.  fall-through to non-optimized method. */;
                else if (rex instanceof Error)
                    throw (Error)rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException)rex;
                else
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
            }
            // Re-inserting a holder means a later extract on this Any can return the value by
            // reflection.
            final LmtDevpanelRespCDRHolder h = new LmtDevpanelRespCDRHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        else
            return read(any.create_input_stream());
    }

    /**
     * Flat array of Any class and Method-or-null pairs, read without locking and replaced by a
     * longer copy on each addition.
     */
    private static Object[] _extractMethods = null;
    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Pre-seeds org.openorb.CORBA.Any when it can be loaded; exceptions are swallowed and an empty
     * array is used.
     */
    static
    {
        try
        {
            final Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            final Method meth = clz.getMethod("extract_Streamable", (Class[])null);
            _extractMethods = new Object[] { clz, meth };
        }
        catch (Exception ex)
        {
            /* ignore */
        }
        if (_extractMethods == null)
            _extractMethods = new Object[0];
    }

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            final NoClassDefFoundError err = new NoClassDefFoundError();
            err.initCause(ex);
            throw err;
        }
    }

    /**
     * Double-checked lookup: the unlocked scan covers len entries, and the locked one covers only
     * pairs added after that. Example: with two entries and a new class Y, the copy has four, Y at
     * index 2, and the method or null at index 3 is returned.
     */
    private static Method getExtract(Class clz)
    {
        final int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
        {
            if (clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i+1];
        }
        synchronized (anyClass == null ? anyClass = classForName("org.omg.CORBA.Any") : anyClass)
        {
            for (int i = len; i < _extractMethods.length; i += 2)
            {
                if (clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i+1];
            }
            final Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length    ] = clz;
            try
            {
                // A failed getMethod leaves null in the slot, caching Y as having no usable
                // method.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", (Class[])null);
            }
            catch (Exception ex)
            {
                /* ignore */
            }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length-1];
        }
    }
    /**
     * Volatile so the fast path in type() can read it without the lock.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;
    private static final String _id = "IDL:LmtDevpanelRespCDR:1.0";

    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null)
        {
            synchronized (typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass)
            {
                if (_tc != null)
                    return _tc;
                // A reentrant call from the thread already building _tc gets a recursive TypeCode
                // rather than recursing forever.
                if (_working)
                {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                }
                _working = true;

                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = null;
                _members = new org.omg.CORBA.StructMember[3];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[2] = new org.omg.CORBA.StructMember();
                _members[0].name = "msgType";
                _members[0].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.type();
                _members[1].name = "returnCode";
                // returnCode is a CORBA long, 32 bits, matching the Java int moved with read_long
                // and write_long.
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                _members[2].name = "reportDatas";
                _members[2].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.type();
                _tc = orb.create_struct_tc(
                    id(),
                    "LmtDevpanelRespCDR",
                    _members
                );
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    /**
     * Reads msgType, returnCode and reportDatas in the order write emits them and type() declares
     * them.
     */
    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR read(org.omg.CORBA.portable.InputStream istream)
    {
        LmtDevpanelRespCDR new_one = new LmtDevpanelRespCDR();

        new_one.msgType = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.read(istream);
        new_one.returnCode = istream.read_long();
        new_one.reportDatas = com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.read(istream);

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, LmtDevpanelRespCDR value)
    {
        com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.write(ostream, value.msgType);
        // value must be non-null, because its fields are read directly.
        ostream.write_long(value.returnCode);
        com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.write(ostream, value.reportDatas);
    }

}
