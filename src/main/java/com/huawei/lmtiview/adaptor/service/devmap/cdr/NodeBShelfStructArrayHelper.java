/*
 * Converts arrays of NodeBShelfStruct to and from CORBA CDR streams and Any values. It also builds
 * a TypeCode that names the array as an alias of an unbounded sequence of NodeBShelfStruct. On the
 * stream, the array is a ulong count followed by each element, encoded by NodeBShelfStructHelper.
 * extract checks the Any's TypeCode and then either reuses a stored holder, found through a
 * reflective extract_Streamable method cached per Any class, or decodes the stream. insert stores
 * the array in a holder.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 
 *         This helper class can be used to help read, write, insert and extract
 *         NodeBShelfStructArray
 * 
 */
public class NodeBShelfStructArrayHelper
{
    /**
     * the extract functions cache, for speeding up extract performance.
     */
    private static Object[] _extractMethods;
    /**
     * Starts the cache with the OpenORB Any class paired with its extract_Streamable method. If
     * loading or the method lookup fails, the cache starts empty.
     */
    static
    {
        Method meth;
        Object[] meths;
        try
        {
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            meth = clz.getMethod("extract_Streamable", null);
            meths = new Object[2];
            meths[0] = clz;
            meths[1] = meth;
        }
        catch (Exception ex)
        {
            meths = null;
        }
        if (null == meths)
            _extractMethods = new Object[0];
        else
            _extractMethods = meths;
    }

    /**
     *The function getExtract
     */
    private static Method getExtract(Class clz)
    {
        // Entries are class/method pairs at even/odd indexes. This scan covers only the length
        // captured here and takes no lock.
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        synchronized (Any.class)
        {
            // Only pairs appended after the snapshot are rechecked, so a class that another thread
            // added meanwhile is not added again.
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // A copy two slots longer is published. For example, length 2 becomes 4, with the new
            // class at index 2 and its method at index 3.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch (Exception ex)
            {
                //if there is no extract_Streamable method,
                //then set the extract method to null,
                //so just fill the tmp[_extractMethods.length+1] with null
            }
            _extractMethods = tmp;
            // A null method here means the Any class has no extract_Streamable, so extract always
            // decodes the stream for that class.
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    /**
     *The function insert
     */
    public static void insert(Any any, NodeBShelfStruct[] value)
    {
        // The holder keeps the array by reference; it is not copied.
        any.insert_Streamable(new NodeBShelfStructArrayHolder(value));
    }

    /**
     *The function extract
     */
    public static NodeBShelfStruct[] extract(Any any)
    {
        // A mismatched TypeCode throws MARSHAL before anything is read.
        if (!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if (null != meth)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(any, null);
                // When a holder of this array type is already stored, its array is returned
                // without decoding.
                if (s instanceof NodeBShelfStructArrayHolder)
                {
                    return ((NodeBShelfStructArrayHolder)s).value;
                }
            }
            catch (IllegalAccessException ex)
            {
                throw new INTERNAL(ex.toString());
            }
            catch (IllegalArgumentException ex)
            {
                throw new INTERNAL(ex.toString());
            }
            catch (InvocationTargetException ex)
            {
                Throwable rex = ex.getTargetException();
                // BAD_INV_ORDER falls back to the stream. Checked exceptions end as INTERNAL, and
                // other Errors and RuntimeExceptions pass through unchanged.
                if (!(rex instanceof BAD_INV_ORDER))
                {
                    if (rex instanceof Error)
                        throw (Error)rex;
                    if (rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // Reached on BAD_INV_ORDER, or when the Any holds another Streamable or none. The
            // decoded array is stored back for later calls.
            NodeBShelfStructArrayHolder h = new NodeBShelfStructArrayHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else
        {
            // Without a reflective extract method, every call decodes afresh.
            return read(any.create_input_stream());
        }
    }

    /**
     * Built on the first call of type() and reused after that. No lock guards this field.
     */
    private static TypeCode _tc = null;

    /**
     *The function type
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // A sequence bound of 0 means unbounded. The alias gives the sequence this helper's
            // repository id and name.
            _tc = orb.create_alias_tc(NodeBShelfStructArrayHelper.id(), "NodeBShelfStructArray",
                orb.create_sequence_tc(0, NodeBShelfStructHelper.type()));
        }
        return _tc;
    }

    private static final String _id = "IDL:NodeBShelfStructArray:1.0";

    /**
     *The function id
     */
    public static String id()
    {
        return _id;
    }

    /**
     *The function read
     */
    public static NodeBShelfStruct[] read(InputStream istream)
    {

        // The ulong count becomes the array length, and a count of 0 gives an empty array. A count
        // above Integer.MAX_VALUE reads as a negative int, so the allocation throws
        // NegativeArraySizeException.
        int size = istream.read_ulong();
        NodeBShelfStruct[] new_one = new NodeBShelfStruct[size];
        for (int i = 0; i < new_one.length; i++)
        {
            // Elements are decoded back to back, each in full before the next. For example, count
            // 2 followed by two shelf encodings yields a two-element array.
            new_one[i] = NodeBShelfStructHelper.read(istream);
        }
        return new_one;
    }

    /**
     *The function write
     */
    public static void write(OutputStream ostream, NodeBShelfStruct[] value)
    {

        // value must not be null. Its length goes first so read can size the array, and a null
        // element fails inside NodeBShelfStructHelper.write when its fields are dereferenced.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++)
        {
            NodeBShelfStructHelper.write(ostream, value[i]);
        }
    }

}
