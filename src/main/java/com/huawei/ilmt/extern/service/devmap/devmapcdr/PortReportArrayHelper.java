/*
 * Marshals a PortReportStruct array as a CDR sequence: an unsigned long count followed by each
 * element in turn, through PortReportStructHelper. type() describes the sequence as an unbounded
 * sequence aliased under this id. insert and extract move arrays through an Any, and extract
 * prefers the holder that insert stored over decoding bytes. They use the same per-class
 * reflective extract_Streamable cache as the struct helpers.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class PortReportArrayHelper
{

    public PortReportArrayHelper()
    {
    }

    /**
     * This scans the copy-on-write cache of (Any class, Method or null) pairs without a lock. On a
     * miss it locks and rescans only the entries appended after the len seen on entry.
     */
    private static Method getExtract(Class clz)
    {
        int len = _extractMethods.length;
        for(int i = 0; i < len; i+=2)
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        synchronized(anyClass != null ? ((Object) (anyClass)) : ((Object) (anyClass = classForName("org.omg.CORBA.Any"))))
        {
            for(int i = len; i < _extractMethods.length; i+=2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // The cache grows by copying two slots larger and then swapping the reference, so
            // readers never index a half-built array.
            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // The slot stays null if the class lacks the method, and extract then decodes the
                // stream directly.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any a, PortReportStruct t[])
    {
        a.insert_Streamable(new PortReportArrayHolder(t));
    }

    public static PortReportStruct[] extract(Any a)
    {
        if(!a.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(a.getClass());
        // With a method available, an Any that already holds a PortReportArrayHolder yields the
        // stored array itself without decoding.
        if(meth != null)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(a, null);
                if(s instanceof PortReportArrayHolder)
                    return ((PortReportArrayHolder)s).value;
            }
            catch(IllegalAccessException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch(IllegalArgumentException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch(InvocationTargetException e)
            {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER from the target leads to a stream decode, while other Errors and
                // RuntimeExceptions propagate as they are.
                if(!(rex instanceof BAD_INV_ORDER))
                {
                    if(rex instanceof Error)
                        throw (Error)rex;
                    if(rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // The decoded array is inserted back as a holder, so a later extract on the same Any
            // skips decoding.
            PortReportArrayHolder h = new PortReportArrayHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else
        {
            return read(a.create_input_stream());
        }
    }

    private static TypeCode _tc;

    public static TypeCode type()
    {
        if(_tc == null)
        {
            ORB orb = ORB.init();
            // Bound 0 makes the sequence unbounded. The alias gives it this id and name over the
            // element struct's TypeCode.
            _tc = orb.create_alias_tc(id(), "PortReportArray", orb.create_sequence_tc(0, PortReportStructHelper.type()));
        }
        return _tc;
    }

    private static final String _id = "IDL:PortReportArray:1.0";

    public static String id()
    {
        return "IDL:PortReportArray:1.0";
    }

    public static PortReportStruct[] read(InputStream istream)
    {
        // The leading count sizes the array. For example, a count of 3 reads three structs in a
        // row, and a count of 0 gives an empty array.
        PortReportStruct new_one[] = new PortReportStruct[istream.read_ulong()];
        for(int i7 = 0; i7 < new_one.length; i7++)
            new_one[i7] = PortReportStructHelper.read(istream);

        return new_one;
    }

    public static void write(OutputStream ostream, PortReportStruct value[])
    {
        // Writing the length first lets read size the array before it decodes any element.
        ostream.write_ulong(value.length);
        for(int i7 = 0; i7 < value.length; i7++)
            PortReportStructHelper.write(ostream, value[i7]);

    }

    
    static Class classForName(String className)
    {
        try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
		}
    }

    private static Object _extractMethods[];
    static Class anyClass;

    static 
    {
        try
        {
            // This tries to seed the cache with one ORB's Any class and its extract_Streamable
            // method. Any exception leaves the cache as an empty array.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = (new Object[] {
                clz, meth
            });
        }
        catch(Exception ex) { }
        if(_extractMethods == null)
            _extractMethods = new Object[0];
        _tc = null;
    }
}
