/*
 * Converts arrays of NodeBRruFrameStruct to and from CDR streams and Any values. It is the
 * nested-array codec that NodeBLightPortStructHelper uses for rruFrameArray. The wire form is an
 * unsigned long count followed by each element encoded by NodeBRruFrameStructHelper. type lazily
 * makes an alias over an unbounded sequence typecode. extract first tries to get a stored
 * NodeBRruFrameStructArrayHolder through a reflected, per-class cached extract_Streamable method
 * and decodes the stream when that fails.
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

public class NodeBRruFrameStructArrayHelper
{
    /**
     * Pairs of Any class and its extract_Streamable Method, or null when absent; even indexes hold
     * classes.
     */
    private static Object[]  _extractMethods = null;
    /**
     * Set on the first type() call and reused afterwards.
     */
    private static TypeCode _tc = null;
    private static final String _id = "IDL:NodeBRruFrameStructArray:1.0";
    
    static
    {
        try
        {
            /*
             * Look up extract_Streamable on the OpenORB Any class, loaded
             * through the thread's context class loader.
             */
            Class clz;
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
        
        // An empty cache keeps getExtract free of null checks when OpenORB's Any isn't available.
        if (_extractMethods == null)
        {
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
        
        // Checked without locking against the snapshot length len.
        for (i = 0; i < len; i += 2)
        {
            if (clz.equals(_extractMethods[i]))
            {
                return (Method) _extractMethods[i + 1];
            }
        }
        
        synchronized (Any.class)
        {
            // Pairs appended by another thread since the snapshot are checked here before adding a
            // duplicate entry.
            for (i = len; i < _extractMethods.length; i += 2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method) _extractMethods[i + 1];
                }
            }
            
            // A new array replaces the old one instead of being written in place, keeping
            // concurrent unlocked scans consistent.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            
            tmp[_extractMethods.length] = clz;
            try
            {
                // On failure the null method slot is cached, so this class isn't looked up again.
                tmp[_extractMethods.length + 1] = clz.getMethod(
                        "extract_Streamable", (Class[]) null);
            }
            catch (Exception ex)
            {
                // nop
            }
            _extractMethods = tmp;
            
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }
    
    public NodeBRruFrameStructArrayHelper()
    {
    }
    
    public static void insert(Any any, NodeBRruFrameStruct[] value)
    {
        any.insert_Streamable(new NodeBRruFrameStructArrayHolder(value));
    }
    
    public static NodeBRruFrameStruct[] extract(Any any)
    {
        if (!any.type().equal(type()))
        {
            throw new MARSHAL();
        }
        
        // A null result means extract_Streamable can't be used on this Any class, so the value is
        // decoded from the stream.
        Method meth = getExtract(any.getClass());
        if (meth != null)
        {
            try
            {
                Streamable s = (Streamable) meth.invoke(any, (Object[]) null);
                if (s instanceof NodeBRruFrameStructArrayHolder)
                {
                    return ((NodeBRruFrameStructArrayHolder) s).value;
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
                // Only BAD_INV_ORDER falls through to decoding; Errors and runtime exceptions
                // propagate unwrapped, and anything else becomes INTERNAL.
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
            // Reached on BAD_INV_ORDER or when the Any holds another Streamable. The value is
            // decoded and our holder is stored, so the next extract skips decoding.
            NodeBRruFrameStructArrayHolder h = new NodeBRruFrameStructArrayHolder(
                    read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        
        return read(any.create_input_stream());
    }
    
    public static TypeCode type()
    {
        if (_tc == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // Alias name and repository id wrap an unbounded sequence (bound 0) of the frame
            // struct typecode.
            _tc = orb.create_alias_tc(id(),"NodeBRruFrameStructArray",
                    orb.create_sequence_tc(0, NodeBRruFrameStructHelper.type()));
        }
        return _tc;
    }
    
    public static String id()
    {
        return _id;
    }
    
    public static NodeBRruFrameStruct[] read(InputStream istream)
    {
        
        // An empty sequence has count 0 and yields a zero-length array; a count of 2 reads two
        // frame structs back to back.
        int size = istream.read_ulong();
        NodeBRruFrameStruct[] new_one = new NodeBRruFrameStruct[size];
        for (int i = 0; i < new_one.length; i++)
        {
            new_one[i] = NodeBRruFrameStructHelper.read(istream);
        }
        return new_one;
    }
    
    public static void write(OutputStream ostream, NodeBRruFrameStruct[] value)
    {
        // Writes value.length as the count, then each element in index order, matching read.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++)
        {
            NodeBRruFrameStructHelper.write(ostream, value[i]);
        }
    }
}
