/*
 * Converts byte arrays to and from CORBA values as the IDL alias ByteArray, which is a sequence of
 * octets. insert wraps the array in a ByteArrayHolder. extract first checks the type code. It then
 * tries a reflectively found extract_Streamable on the Any's runtime class to reuse a stored
 * holder, and otherwise decodes the octets from the Any's input stream. read and write marshal a
 * ulong length followed by the octets, and ByteArrayHolder delegates its own marshalling to them.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public class ByteArrayHelper
{
    private static final String _ID = "IDL:ByteArray:1.0";
    
    /**
     * Built on the first call to type() and reused after that.
     */
    private static TypeCode _tc = null;
    
    /**
     * Flat array of pairs: a Class at each even index and its extract_Streamable Method at the
     * next index. The Method slot is null when the lookup failed. The static block seeds it with
     * org.openorb.CORBA.Any when that class can be loaded.
     */
    private static Object[] _EXTRACTMETHODS = null;
    
    
    static
    {
        try
        {
            Class clz;
            Method meth;
            
            clz = Thread.currentThread()
                .getContextClassLoader()
                .loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", null);
            _EXTRACTMETHODS = new Object[]{clz, meth};
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace]");
        }
        
        // When the load or method lookup throws, an empty array is left so that the loops in
        // getExtract still run and find nothing.
        if (null == _EXTRACTMETHODS)
        {
            _EXTRACTMETHODS = new Object[0];
        }
    }
    
    /**
     * Scans the pairs without a lock first. On a miss it takes a lock on Any.class and rescans
     * only pairs appended since the first scan, starting at len. Then it publishes a copied,
     * longer array, so unlocked readers always see a complete array. A failed lookup stores null,
     * so that class is cached as having no extractor.
     */
    private static Method getExtract(Class clz)
    {
        int i;
        int len;
        
        len = _EXTRACTMETHODS.length;
        
        for (i = 0; i < len; i += 2)
        {
            if (clz.equals(_EXTRACTMETHODS[i]))
            {
                return (Method)_EXTRACTMETHODS[i + 1];
            }
        }
        
        synchronized (Any.class)
        {
            for (i = len; i < _EXTRACTMETHODS.length; i += 2)
            {
                if (clz.equals(_EXTRACTMETHODS[i]))
                {
                    return (Method)_EXTRACTMETHODS[i + 1];
                }
            }
            
            Object[] tmp = new Object[_EXTRACTMETHODS.length + 2];
            System.arraycopy(_EXTRACTMETHODS, 0, tmp, 0, _EXTRACTMETHODS.length);
            tmp[_EXTRACTMETHODS.length] = clz;
            
            try
            {
                tmp[_EXTRACTMETHODS.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch (Exception ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                    ex,
                    "[Trace]");
            }
            
            _EXTRACTMETHODS = tmp;
            
            return (Method)_EXTRACTMETHODS[_EXTRACTMETHODS.length - 1];
        }
    }
    
    
    /**
     * Insert method for ByteArray
     */
    public static void insert(org.omg.CORBA.Any any, byte[] value)
    {
        any.insert_Streamable(new ByteArrayHolder(value));
    }
    
    
    /**
     * Extract method for ByteArray
     */
    public static byte[] extract(org.omg.CORBA.Any any)
    {
        // Throws MARSHAL unless the Any carries exactly the ByteArray alias type code.
        if (!any.type().equal(type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        
        // With no extractor for this Any class, control skips to decoding the stream at the end.
        Method meth = getExtract(any.getClass());
        
        if (null != meth)
        {
            try
            {
                Streamable streamable = (Streamable)meth.invoke(any, null);
                
                // A stored ByteArrayHolder returns its array directly. Any other streamable falls
                // through to decoding the stream.
                if (streamable instanceof ByteArrayHolder)
                {
                    return ((ByteArrayHolder)streamable).value;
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
            catch (java.lang.reflect.InvocationTargetException e)
            {
                Throwable target = e.getTargetException();
                
                // A BAD_INV_ORDER falls through to reading the stream below; checked exceptions
                // become INTERNAL, other runtime exceptions and errors are rethrown as they are.
                if (!(target instanceof org.omg.CORBA.BAD_INV_ORDER))
                {
                    if (target instanceof Error)
                    {
                        throw (Error)target;
                    }
                    if (target instanceof RuntimeException)
                    {
                        throw (RuntimeException)target;
                    }
                    
                    throw new org.omg.CORBA.INTERNAL(target.toString());
                }
            }
            
            // Decodes the octets and re-inserts them as a holder, so the next extract on this Any
            // takes the direct path.
            ByteArrayHolder holder = new ByteArrayHolder(read(any.create_input_stream()));
            
            any.insert_Streamable(holder);
            
            return holder.value;
        }
        
        return read(any.create_input_stream());
    }
    
    
    /**
     * Return the ByteArray TypeCode
     */
    public static TypeCode type()
    {
        if (null == _tc)
        {
            // The argument-less ORB.init() is used here only as a TypeCode factory. A sequence
            // bound of 0 means the sequence is unbounded.
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            
            _tc = orb
                .create_alias_tc(id(), "ByteArray", orb.create_sequence_tc(0,
                    orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)));
        }
        
        return _tc;
    }
    
    /**
     * Return the ByteArray IDL ID
     */
    public static String id()
    {
        return _ID;
    }
    
    
    /**
     * Read ByteArray from a marshalled stream
     */
    public static byte[] read(org.omg.CORBA.portable.InputStream istream)
    {
        byte value[] = null;
        // The length prefix comes first: for example, bytes {7,8,9} arrive as ulong 3 followed by
        // three octets.
        int size = istream.read_ulong();
        value = new byte[size];
        istream.read_octet_array(value, 0, value.length);
        
        return value;
    }
    
    
    /**
     * Write ByteArray into a marshalled stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, byte[] value)
    {
        // Mirrors read: the length is written as a ulong, then the raw octets.
        ostream.write_ulong(value.length);
        ostream.write_octet_array(value, 0, value.length);
    }
    
}
