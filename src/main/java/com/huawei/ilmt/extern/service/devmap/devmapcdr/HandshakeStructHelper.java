/*
 * Converts HandshakeStruct values to and from CORBA streams and Any containers and builds the
 * struct's TypeCode lazily. read and write move three MessageType fields in one fixed order, and
 * type() lists its members in that same order. extract checks the Any's TypeCode, then tries to
 * take the holder straight out of the Any through a reflected extract_Streamable method. If that
 * gives nothing usable, it decodes the Any's stream instead. Reflected methods are cached per Any
 * class in a static array that all callers share.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HandshakeStructHelper
{
    /**
     * Wrapping s in a holder gives the Any both the value and, through the holder's _type, this
     * helper's TypeCode.
     */
    public static void insert(org.omg.CORBA.Any any, com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStruct s)
    {
        any.insert_Streamable(new com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStructHolder(s));
    }

    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStruct extract(org.omg.CORBA.Any any)
    {
        // type() may build the TypeCode on this first call; any other content fails with MARSHAL
        // before reflection is tried.
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        final Method meth = getExtract(any.getClass());
        if (meth != null)
        {
            try
            {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, (Object[])null);
                // A streamable of another class falls through to decoding, and so does a
                // BAD_INV_ORDER raised by the reflected call; other exceptions are rethrown or
                // wrapped in INTERNAL.
                if (s instanceof com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStructHolder)
                    return ((com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStructHolder)s).value;
            }
            catch (IllegalAccessException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (IllegalArgumentException e)
            { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            catch (InvocationTargetException e)
            {
                final Throwable rex = e.getTargetException();
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                    /* ignore.  fall-through to non-optimized method. */;
                else if (rex instanceof Error)
                    throw (Error)rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException)rex;
                else
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
            }
            // The decoded struct is stored back into the Any inside a holder, so a later extract
            // on the same Any can take the reflected path.
            final HandshakeStructHolder h = new HandshakeStructHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        else
            return read(any.create_input_stream());
    }

    /**
     * Pairs of entries: an Any class at each even index, followed by its extract_Streamable Method
     * or null. Readers scan it without locking, and writers publish a longer copy instead of
     * editing it in place.
     */
    private static Object[] _extractMethods = null;
    /**
     * Lazily set Class objects used as the locks in getExtract and type().
     */
    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Pre-seeds the cache for org.openorb.CORBA.Any when the context class loader can load it; any
     * failure leaves an empty array, so getExtract never sees null.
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
     * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError carrying the original
     * as its cause.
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
     * Inside the lock, only pairs appended after len was read are rescanned, because another
     * thread may have added clz meanwhile. Example: starting from the 2-entry pre-seeded array, an
     * unseen class X yields a 4-entry copy with X at index 2 and its method, or null, at index 3,
     * and index 3 is returned.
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
            // A failed lookup still publishes the null slot, so clz is not looked up again.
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
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;
    private static final String _id = "IDL:HandshakeStruct:1.0";

    /**
     * _tc is checked again inside the lock because another thread may have built it while this one
     * waited. A reentrant call on the same thread during member construction finds _working true
     * and gets a recursive TypeCode for id() instead of looping.
     */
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
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                }
                _working = true;

                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember _members[] = null;
                _members = new org.omg.CORBA.StructMember[3];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[2] = new org.omg.CORBA.StructMember();
                _members[0].name = "shelfFrameTask";
                _members[0].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.type();
                _members[1].name = "boardTask";
                _members[1].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.type();
                _members[2].name = "portTask";
                _members[2].type = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.type();
                _tc = orb.create_struct_tc(
                    id(),
                    "HandshakeStruct",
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
     * The field order here must match write and the members in type().
     */
    public static com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStruct read(org.omg.CORBA.portable.InputStream istream)
    {
        HandshakeStruct new_one = new HandshakeStruct();

        new_one.shelfFrameTask = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.read(istream);
        new_one.boardTask = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.read(istream);
        new_one.portTask = com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.read(istream);

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, HandshakeStruct value)
    {
        com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.write(ostream, value.shelfFrameTask);
        com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.write(ostream, value.boardTask);
        com.huawei.ilmt.extern.service.devmap.devmapcdr.MessageTypeHelper.write(ostream, value.portTask);
    }

}
