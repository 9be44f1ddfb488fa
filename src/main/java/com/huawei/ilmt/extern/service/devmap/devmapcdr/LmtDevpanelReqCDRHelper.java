/*
 * Converts LmtDevpanelReqCDR values to and from CORBA streams and Any containers and builds the
 * matching struct TypeCode on first use. On the wire a MessageType value comes first, then the
 * byte report array, and each goes through its own helper. type() lists the members in that same
 * order. insert wraps the value in an LmtDevpanelReqCDRHolder, and extract tries to get that
 * holder back from the Any by reflection before decoding the Any's stream. Extract methods are
 * cached per Any class in a static array shared across threads.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LmtDevpanelReqCDRHelper
{
    public static void insert(org.omg.CORBA.Any any, com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDR s)
    {
        any.insert_Streamable(new com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDRHolder(s));
    }

    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDR extract(org.omg.CORBA.Any any)
    {
        // A TypeCode mismatch raises MARSHAL; this comparison may also build the helper's TypeCode
        // first.
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        final Method meth = getExtract(any.getClass());
        // meth is null when the Any's class offers no extract_Streamable; the value is then read
        // straight from the Any's stream on every call.
        if (meth != null)
        {
            try
            {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, (Object[])null);
                if (s instanceof com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDRHolder)
                    return ((com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDRHolder)s).value;
            }
            catch (IllegalAccessException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (IllegalArgumentException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (InvocationTargetException e)
            {
                final Throwable rex = e.getTargetException();
                // BAD_INV_ORDER is swallowed so that control reaches the stream decode below;
                // errors and runtime exceptions pass through, and checked ones become INTERNAL.
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                    /* ignore.  fall-through to non-optimized method. */;
                else if (rex instanceof Error)
                    throw (Error)rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException)rex;
                else
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
            }
            // Reached when reflection gave no matching holder; inserting one here lets the next
            // extract on this Any skip decoding.
            final LmtDevpanelReqCDRHolder h = new LmtDevpanelReqCDRHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        else
            return read(any.create_input_stream());
    }

    /**
     * Copy-on-write array of Any class and Method-or-null pairs; it is replaced, never changed
     * after it is published.
     */
    private static Object[] _extractMethods = null;
    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Seeds one pair when org.openorb.CORBA.Any loads and has extract_Streamable; otherwise the
     * array ends up empty, never null.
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

    /**
     * Turns the checked lookup failure into NoClassDefFoundError with the cause attached.
     */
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
     * A class found among the first len entries returns without locking. Otherwise the lock is
     * taken, only entries from index len onward (added by other threads meanwhile) are rescanned,
     * and a new pair is appended.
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
     * Volatile so that the unlocked null check in type() sees a fully built TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Marks a build in progress; it is read and written only under the typeCodeClass lock.
     */
    private static boolean _working = false;
    private static final String _id = "IDL:LmtDevpanelReqCDR:1.0";

    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null)
        {
            synchronized (typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass)
            {
                if (_tc != null)
                    return _tc;
                if (_working)
                {
                    // Reached only by a reentrant call on the building thread, since other threads
                    // block on the lock; a recursive TypeCode breaks the cycle.
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                }
                _working = true;

                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = null;
                // Two members, and their order must match read and write.
                _members = new org.omg.CORBA.StructMember[2];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[0].name = "msgType";
                _members[0].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.type();
                _members[1].name = "reportDatas";
                _members[1].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.type();
                _tc = orb.create_struct_tc(
                    id(),
                    "LmtDevpanelReqCDR",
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

    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDR read(org.omg.CORBA.portable.InputStream istream)
    {
        LmtDevpanelReqCDR new_one = new LmtDevpanelReqCDR();

        new_one.msgType = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.read(istream);
        new_one.reportDatas = com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.read(istream);

        return new_one;
    }

    /**
     * value must be non-null; reportDatas is passed to ByteReportArrayHelper as it is.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, LmtDevpanelReqCDR value)
    {
        com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.write(ostream, value.msgType);
        com.huawei.ilmt.extern.service.devmap.devmapcdr.ByteReportArrayHelper.write(ostream, value.reportDatas);
    }

}
