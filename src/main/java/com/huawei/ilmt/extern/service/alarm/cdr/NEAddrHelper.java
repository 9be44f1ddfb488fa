/*
 * Converts NEAddr structs to and from CORBA form. read and write marshal an octet Type followed by
 * the four long IDs, in the same order as the struct members declared in type(). insert places a
 * NEAddrHolder in an Any. extract checks the Any's type code, then uses the Any class's
 * extract_Streamable, found by reflection and cached per class, and otherwise decodes the Any's
 * stream. type() builds the struct type code once under a lock and caches it in a volatile field.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class should be used to manipulate the IDL type <code>NEAddr</code>.
 */
public class NEAddrHelper
{

    private static Object[] _extractMethods;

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

        // Under the lock, entries added by other threads since len was read are rescanned, so each
        // class is appended only once.
        synchronized (anyClass != null ? anyClass : (anyClass = classForName("org.omg.CORBA.Any")))
        {
            for (int i = len; i < _extractMethods.length; i += 2)
            {
                if (clazz.equals(_extractMethods[i]))
                {
                    return (Method) _extractMethods[i + 1];
                }
            }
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

    public static void insert(final Any any, final NEAddr that)
    {

        any.insert_Streamable(new NEAddrHolder(that));
    }

    public static NEAddr extract(final Any any)
    {
        // An Any of any other type is rejected with MARSHAL before anything is decoded.
        if (!any.type().equal(NEAddrHelper.type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        Method m = getExtract(any.getClass());
        if (m != null)
        {
            try
            {
                Streamable s = (Streamable) m.invoke(any, null);
                if (s instanceof NEAddrHolder)
                {
                    // An Any that already carries a NEAddrHolder yields its struct as is, with no
                    // decoding.
                    return ((NEAddrHolder) s).value;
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
                    // A checked exception from extract_Streamable cannot be rethrown as is, so it
                    // is wrapped in INTERNAL with its text.
                    throw new org.omg.CORBA.INTERNAL(e2.toString());
                }
            }
            // if we've got a BAD_INV_ORDER, i.e. an empty streamable
            // to parse, we load it the empty stream
            NEAddrHolder s;
            InputStream is = any.create_input_stream();
            s = new NEAddrHolder(read(is));
            // Putting the decoded holder back lets a later extract on this Any find it through
            // extract_Streamable.
            any.insert_Streamable(s);
            return s.value;
        }
        // read from the input stream
        InputStream is = any.create_input_stream();
        // Without an extract_Streamable method, the struct is decoded afresh on every call.
        return NEAddrHelper.read(is);
    }

    /**
     * Declared volatile so that a thread which sees a non-null _tc outside the lock also sees the
     * fully built type code.
     */
    private static volatile TypeCode _tc = null;

    /**
     * True only while type() is building the type code; it is read and written only under the
     * lock.
     */
    private static boolean _working = false;

    public static TypeCode type()
    {
        if (_tc == null)
        {
            // Double-checked locking: the unlocked test skips the lock once the type code is
            // built, and the repeated test inside stops a thread that waited on the lock from
            // building a second copy.
            synchronized (typeCodeClass != null ? typeCodeClass
                    : (typeCodeClass = classForName("org.omg.CORBA.TypeCode")))
            {
                if (_tc != null)
                {
                    return _tc;
                }
                // Java monitors are reentrant, so only the building thread can see _working as
                // true here, when the build calls back into type(). That thread then gets a
                // recursive type code referring to this id instead of recursing without end.
                if (_working)
                {
                    return ORB.init()
                            .create_recursive_tc(NEAddrHelper.id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Members must stay in the order that read and write use: Type as octet, then ID1
                // to ID4 as long.
                StructMember[] _members = new StructMember[5];

                _members[0] = new StructMember();
                _members[0].name = "Type";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_octet);

                _members[1] = new StructMember();
                _members[1].name = "ID1";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_long);

                _members[2] = new StructMember();
                _members[2].name = "ID2";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_long);

                _members[3] = new StructMember();
                _members[3].name = "ID3";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_long);

                _members[4] = new StructMember();
                _members[4].name = "ID4";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_long);

                _tc = orb.create_struct_tc(NEAddrHelper.id(), "NEAddr", _members);
                _working = false;
            }
        }
        return _tc;

    }

    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:NEAddr:1.0";

    static Class anyClass;

    static Class typeCodeClass;

    /**
     * Reads the fields in declared member order; each ID comes from a 32-bit CDR long.
     */
    public static NEAddr read(final org.omg.CORBA.portable.InputStream istream)
    {
        NEAddr value = new NEAddr();
        value.Type = istream.read_octet();
        value.ID1 = istream.read_long();
        value.ID2 = istream.read_long();
        value.ID3 = istream.read_long();
        value.ID4 = istream.read_long();
        return value;
    }

    /**
     * value must not be null, since its fields are read directly.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final NEAddr value)
    {
        ostream.write_octet(value.Type);
        ostream.write_long(value.ID1);
        ostream.write_long(value.ID2);
        ostream.write_long(value.ID3);
        ostream.write_long(value.ID4);
    }

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the cause kept, so
     * the call can appear inside the synchronized expressions.
     */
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
