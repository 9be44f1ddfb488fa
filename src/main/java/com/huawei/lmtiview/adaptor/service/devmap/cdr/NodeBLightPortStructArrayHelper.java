/*
 * Converts arrays of NodeBLightPortStruct to and from CORBA CDR streams and Any values. read and
 * write encode an unsigned long count, then each element through NodeBLightPortStructHelper. type
 * builds, on first use, an alias typecode over an unbounded sequence of the struct typecode and
 * caches it. insert wraps the array in a NodeBLightPortStructArrayHolder. extract checks the
 * typecode, then tries to recover that holder through a reflected extract_Streamable method; if it
 * can't, it decodes the value from the Any's stream. The static initializer seeds a (class,
 * method) cache that getExtract grows as new Any classes are met.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NodeBLightPortStructArrayHelper
{
    /**
     * Flat array of alternating Class and Method entries, so a lookup steps by two. The static
     * block seeds it with the OpenORB Any pair when that class loads; otherwise it starts empty
     * and is never null after class initialization.
     */
    private static Object[]  _extractMethods = null;
    /**
     * Built by the first call to type() and returned unchanged afterwards.
     */
    private static TypeCode _tc = null;
    private static final String _id = "IDL:NodeBLightPortStructArray:1.0";
    
    static
    {
        try
        {
            /*
             * Look up extract_Streamable on the OpenORB Any class, loaded
             * through the thread's context class loader.
             */
            Class clz;
            // A missing class or method lands in the empty catch and leaves _extractMethods null,
            // which the next check handles.
            clz = Thread.currentThread().getContextClassLoader()
                    .loadClass("org.openorb.CORBA.Any");
            
            Method meth = clz.getMethod("extract_Streamable", (Class[]) null);
            _extractMethods = new Object[]
            { clz, meth };
        }
        catch (Exception ex)
        {
            // nop
        }
        
        if (_extractMethods == null)
        {
            // An empty array lets getExtract read length and loop without a null test.
            _extractMethods = new Object[0];
        }
    }
    
    /*
     * Caches extract_Streamable per Any class as (class, method) pairs;
     * the method is null when the class does not provide it.
     */
    private static Method getExtract(Class clz)
    {
        int i;
        int len = _extractMethods.length;
        
        // The first scan runs without the lock over the entries present when len was taken; a hit
        // returns the cached method, which may be null.
        for (i = 0; i < len; i += 2)
        {
            if (clz.equals(_extractMethods[i]))
            {
                return (Method) _extractMethods[i + 1];
            }
        }
        
        synchronized (Any.class)
        {
            // Under the lock, only entries appended after the len snapshot need checking, since
            // another thread may have added this class in the meantime.
            for (i = len; i < _extractMethods.length; i += 2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method) _extractMethods[i + 1];
                }
            }
            
            // The cache is grown by copying into a new array one pair longer and then swapping the
            // reference, so the old array is never changed in place.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            
            tmp[_extractMethods.length] = clz;
            try
            {
                // If the lookup throws, the method slot stays null, and that miss is cached so
                // later calls for this class skip reflection and decode from the stream.
                tmp[_extractMethods.length + 1] = clz.getMethod(
                        "extract_Streamable", (Class[]) null);
            }
            catch (Exception ex)
            {
                // nop
            }
            _extractMethods = tmp;
            
            // The last slot is the method just stored for clz, possibly null.
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }
    
    public NodeBLightPortStructArrayHelper()
    {
    }
    
    public static void insert(Any any, NodeBLightPortStruct[] value)
    {
        // The holder keeps the caller's array reference rather than a copy made here.
        any.insert_Streamable(new NodeBLightPortStructArrayHolder(value));
    }
    
    public static NodeBLightPortStruct[] extract(Any any)
    {
        // Typecodes are compared structurally; an Any holding anything other than this alias, such
        // as a single struct, gets MARSHAL.
        if (!any.type().equal(type()))
        {
            throw new MARSHAL();
        }
        
        Method meth = getExtract(any.getClass());
        if (meth != null)
        {
            try
            {
                // When the Any already holds our holder, its array is returned directly with no
                // decoding.
                Streamable s = (Streamable) meth.invoke(any, (Object[]) null);
                if (s instanceof NodeBLightPortStructArrayHolder)
                {
                    return ((NodeBLightPortStructArrayHolder) s).value;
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
                Throwable rex = e.getTargetException();
                // Other failures from the invoked method are unwrapped: Errors and runtime
                // exceptions are rethrown as they are, and checked ones become INTERNAL.
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                {
                    // fall back to reading the value from the stream
                }
                else if (rex instanceof Error)
                {
                    throw (Error) rex;
                }
                else if (rex instanceof RuntimeException)
                {
                    throw (RuntimeException) rex;
                }
                else
                {
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
                }
            }
            // Reached on BAD_INV_ORDER or when the Any holds some other Streamable. The value is
            // decoded from the stream, and our holder is stored so the next extract returns it.
            NodeBLightPortStructArrayHolder h = new NodeBLightPortStructArrayHolder(
                    read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        
        // Without an extract_Streamable method the value is decoded on every call and nothing is
        // stored back into the Any.
        return read(any.create_input_stream());
    }
    
    public static TypeCode type()
    {
        if (_tc == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // Sequence bound 0 means unbounded, so the typecode places no limit on array length.
            _tc = orb.create_alias_tc(
                    id(),
                    "NodeBLightPortStructArray",
                    orb.create_sequence_tc(0, NodeBLightPortStructHelper.type()));
        }
        return _tc;
    }
    
    public static String id()
    {
        return _id;
    }
    
    public static NodeBLightPortStruct[] read(InputStream istream)
    {
        
        // The count arrives as an unsigned long in a Java int; a count with the top bit set reads
        // as negative, and the array allocation then throws NegativeArraySizeException. A count of
        // 3 reads exactly three structs, in order.
        int size = istream.read_ulong();
        NodeBLightPortStruct[] new_one = new NodeBLightPortStruct[size];
        for (int i = 0; i < new_one.length; i++)
        {
            new_one[i] = NodeBLightPortStructHelper.read(istream);
        }
        return new_one;
    }
    
    public static void write(OutputStream ostream, NodeBLightPortStruct[] value)
    {
        // The count and element order must mirror read; a null array throws NullPointerException
        // on length.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++)
        {
            NodeBLightPortStructHelper.write(ostream, value[i]);
        }
    }
}
