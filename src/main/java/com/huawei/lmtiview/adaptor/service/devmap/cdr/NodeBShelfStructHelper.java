/*
 * Converts a NodeBShelfStruct to and from CORBA CDR streams and Any values, and lazily builds its
 * six-member struct TypeCode. insert puts the value into the Any inside a holder. extract first
 * compares TypeCodes. It then either returns the value from a stored holder, found through a
 * reflective extract_Streamable method cached per Any class, or decodes the Any's stream and
 * stores the result back. read and write follow the TypeCode's member order and hand the
 * OperateType, byte and light-port array members to their helpers. The method cache, the TypeCode
 * and the build flag are static and shared across threads.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 
 *         This helper class can be used to help read, write, insert and extract
 *         NodeBShelfStruct
 * 
 */
public class NodeBShelfStructHelper
{
    /**
     * the extract functions cache, for speeding up extract performance.
     */
    private static Object[] _extractMethods;
    /**
     * Tries to pre-load one pair: the OpenORB Any class with its no-argument extract_Streamable.
     * Any failure leaves an empty cache, which getExtract then fills per Any class.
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
        // The cache holds pairs: an Any class at each even index and its method, or null, right
        // after it. The snapshot length lets this first scan skip the lock.
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        // Inside the lock, only the pairs added after the snapshot need checking. This keeps a
        // class that another thread has just cached from being appended twice.
        synchronized (Any.class)
        {
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // A new array two slots longer replaces the old one. For example, a cache of length 2
            // becomes 4, holding the class at index 2 and its method at index 3.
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
            // Returns the method just stored, or null if the lookup failed. A null makes extract
            // decode the stream on each call.
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    /**
     *The function insert
     */
    public static void insert(Any any, NodeBShelfStruct value)
    {
        // The holder's _type and _write delegate back to this helper's type() and write().
        any.insert_Streamable(new NodeBShelfStructHolder(value));
    }

    /**
     *The function extract
     */
    public static NodeBShelfStruct extract(Any any)
    {
        // Throws MARSHAL when the Any's TypeCode differs from this struct's TypeCode.
        if (!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if (null != meth)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(any, null);
                // If the Any already stores a holder of this struct, its value is returned with no
                // decoding.
                if (s instanceof NodeBShelfStructHolder)
                {
                    return ((NodeBShelfStructHolder)s).value;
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
                // The exception thrown by extract_Streamable arrives wrapped. BAD_INV_ORDER goes
                // on to stream decoding, other Errors and RuntimeExceptions are rethrown, and
                // checked exceptions become INTERNAL.
                Throwable rex = ex.getTargetException();
                if (rex instanceof BAD_INV_ORDER)
                {
                    //This could actually be a recursive call..
                    //We have no value yet, but should still be able to infer
                    //the type.
                } else
                {
                    if (rex instanceof Error)
                        throw (Error)rex;
                    if (rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // The value is decoded once and put back as a holder, so the next extract on this Any
            // returns it directly.
            NodeBShelfStructHolder h = new NodeBShelfStructHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else
        {
            // No extract method is known for this Any class, so the value is always read from a
            // fresh input stream.
            return read(any.create_input_stream());
        }
    }

    /**
     * volatile makes a TypeCode assigned under the lock visible to the unlocked null check.
     */
    private static volatile TypeCode _tc = null;

    /**
     * Marks a build in progress. It is accessed only while holding the TypeCode.class lock.
     */
    private static boolean _working = false;

    /**
     *The function type
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            // The null test is repeated under the lock, so a thread that waited returns the
            // TypeCode another thread finished.
            synchronized (TypeCode.class)
            {
                if (_tc != null)
                    return _tc;
                // The lock is reentrant, so a nested call from the same thread during the build
                // reaches here. It gets a recursive TypeCode for this id rather than starting a
                // second build.
                if (_working)
                {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(NodeBShelfStructHelper.id());
                }
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                StructMember[] _members = null;
                // The six members must keep the order and types that read and write use, or
                // encoded data would not match the TypeCode.
                _members = new org.omg.CORBA.StructMember[6];

                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "opType";
                _members[0].type = OperateTypeHelper.type();

                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "shelfNo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "shelfType";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "shelfName";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[4] = new org.omg.CORBA.StructMember();
                _members[4].name = "shelfState";
                _members[4].type = BYTEHelper.type();

                _members[5] = new org.omg.CORBA.StructMember();
                _members[5].name = "lightPortArray";
                _members[5].type = NodeBLightPortStructArrayHelper.type();

                _tc = orb.create_struct_tc(NodeBShelfStructHelper.id(), "NodeBShelfStruct", _members);
                _working = false;
            }
        }
        return _tc;
    }

    private static final String _id = "IDL:NodeBShelfStruct:1.0";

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
    public static NodeBShelfStruct read(InputStream istream)
    {
        // The stream order is opType, short shelfNo, short shelfType, string shelfName, byte
        // shelfState, then the light-port sequence. This matches write exactly.
        NodeBShelfStruct new_one = new NodeBShelfStruct();

        new_one.opType = OperateTypeHelper.read(istream);
        new_one.shelfNo = istream.read_short();
        new_one.shelfType = istream.read_short();
        new_one.shelfName = istream.read_string();
        new_one.shelfState = BYTEHelper.read(istream);
        new_one.lightPortArray = NodeBLightPortStructArrayHelper.read(istream);

        return new_one;
    }

    /**
     *The function write
     */
    public static void write(OutputStream ostream, NodeBShelfStruct value)
    {
        // value must not be null, because each of its fields is dereferenced. The write order
        // mirrors read, field by field.
        OperateTypeHelper.write(ostream, value.opType);
        ostream.write_short(value.shelfNo);
        ostream.write_short(value.shelfType);
        ostream.write_string(value.shelfName);
        BYTEHelper.write(ostream, value.shelfState);
        NodeBLightPortStructArrayHelper.write(ostream, value.lightPortArray);
    }

}
