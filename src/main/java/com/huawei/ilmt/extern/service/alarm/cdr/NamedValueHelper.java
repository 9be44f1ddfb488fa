/*
 * Converts NamedValue structs to and from CORBA form. read and write handle Name as a CDR string,
 * Value as a counted byte block decoded through AlarmRecordHelper.fileEncoding, and then Type as
 * an octet, in the member order that type() declares. insert and extract move a NamedValueHolder
 * in and out of an Any. extract uses the Any class's extract_Streamable, cached per class, and
 * otherwise decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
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
 * This class should be used to manipulate the IDL type <code>NamedValue</code>.
 */
public class NamedValueHelper
{

    /**
     * Cap on the first buffer in readContents, so a large declared Value length gets a large
     * allocation only as bytes actually arrive.
     */
    private static final int iniLen = 200;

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

    /**
     * Returns the cached extract_Streamable for clazz, looking it up and appending it under the
     * lock on first use. A failed lookup caches null, which sends extract to decoding the stream.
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

    public static void insert(final Any any, final NamedValue that)
    {

        any.insert_Streamable(new NamedValueHolder(that));
    }

    public static NamedValue extract(final Any any)
    {
        if (!any.type().equal(NamedValueHelper.type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        Method m = getExtract(any.getClass());
        if (m != null)
        {
            try
            {
                Streamable s = (Streamable) m.invoke(any, null);
                if (s instanceof NamedValueHolder)
                {
                    return ((NamedValueHolder) s).value;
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
            NamedValueHolder s;
            InputStream is = any.create_input_stream();
            // Reached on BAD_INV_ORDER, or when the returned Streamable is not a NamedValueHolder.
            // The decoded struct is put back so that a later extract can find it through
            // extract_Streamable.
            s = new NamedValueHolder(read(is));
            any.insert_Streamable(s);
            return s.value;
        }
        // read from the input stream
        InputStream is = any.create_input_stream();
        return NamedValueHelper.read(is);
    }

    private static volatile TypeCode _tc = null;

    private static boolean _working = false;

    /**
     * Lazily builds the struct type code with double-checked locking on the TypeCode Class object.
     * _working lets a call that reenters on the building thread get a recursive type code by id
     * instead of looping.
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            synchronized (typeCodeClass != null ? typeCodeClass
                    : (typeCodeClass = classForName("org.omg.CORBA.TypeCode")))
            {
                if (_tc != null)
                {
                    return _tc;
                }
                if (_working)
                {
                    return ORB.init()
                            .create_recursive_tc(NamedValueHelper.id());
                }
                _working = true;

                ORB orb = ORB.init();
                StructMember[] _members = new StructMember[3];

                _members[0] = new StructMember();
                _members[0].name = "Name";
                // A CDR string is likewise a ulong length that counts a terminating zero, followed
                // by the bytes and the zero, so the counted form used for Value has the layout
                // this tk_string member declares.
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[1] = new StructMember();
                _members[1].name = "Value";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[2] = new StructMember();
                _members[2].name = "Type";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_octet);

                _tc = orb.create_struct_tc(NamedValueHelper.id(), "NamedValue", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:NamedValue:1.0";

    static Class anyClass;

    static Class typeCodeClass;

    public static NamedValue read(final org.omg.CORBA.portable.InputStream istream)
    {
        NamedValue value = new NamedValue();
        value.Name = istream.read_string();
        // Value is read as raw bytes (length includes the terminating zero) and decoded with the configured encoding
        int len = istream.read_ulong();
        // A ulong above 2147483647 arrives as a negative int, so this test rejects that case as
        // well as a zero length, which would leave no room for the terminator.
        if (len <= 0)
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        try
        {
            byte[] contents = readContents(istream, len);
            // Decodes len - 1 bytes and drops the terminator. For example, len 6 with five encoded
            // bytes plus the zero yields those five bytes decoded, and len 1 yields an empty
            // string.
            value.Value = new String(contents, 0, len - 1, AlarmRecordHelper.fileEncoding);
        }
        catch (IOException e)
        {
            // After a traced IOException, Value stays null and reading continues with Type.
            DebugTracer.trace(e);
        }
        value.Type = istream.read_octet();
        return value;
    }

    /**
     * Reads exactly len bytes, doubling the buffer up to len as it fills. Example: len 500 starts
     * at 200 bytes, grows to 400, then to min(500, 800) = 500; len 5 gets a 5-byte buffer at once.
     */
    private static byte[] readContents(final InputStream istream, final int len) throws IOException
    {
        byte[] contents = new byte[Math.min(len, iniLen)];
        int off = 0;
        while (off < len)
        {
            if (off == contents.length)
            {
                // Doubling in long arithmetic cannot overflow int, and the min with len brings the
                // size back into int range.
                byte[] grown = new byte[(int) Math.min((long) len, 2L * contents.length)];
                System.arraycopy(contents, 0, grown, 0, off);
                contents = grown;
            }
            int n = istream.read(contents, off, contents.length - off);
            if (n < 0)
            {
                // The stream ending before len bytes have been read is reported as MARSHAL.
                throw new org.omg.CORBA.MARSHAL();
            }
            off += n;
        }
        return contents;
    }

    /**
     * Value goes out as a ulong length that counts the terminator, followed by its bytes in the
     * configured encoding and the terminator: the form read decodes byte by byte.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final NamedValue value)
    {
        ostream.write_string(value.Name);
        AlarmRecordHelper.writeEncodedString(ostream, value.Value);
        ostream.write_octet(value.Type);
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
