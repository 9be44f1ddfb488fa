/*
 * Converts a NodeBRruFrameStruct to and from CORBA CDR streams and Any values, and builds its
 * struct TypeCode. insert wraps the value in a holder. extract checks the Any's TypeCode against
 * type(). It then either takes the value straight from a stored holder, found through a reflective
 * extract_Streamable method cached per Any class, or decodes it from the Any's stream. read and
 * write handle the seven members in the TypeCode's order and pass nested types to their own
 * helpers. The method cache and the TypeCode are static, built lazily and shared by every caller.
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
 *         NodeBRruFrameStruct
 * 
 */
public class NodeBRruFrameStructHelper
{
    /**
     * the extract functions cache, for speeding up extract performance.
     */
    private static Object[] _extractMethods;
    /**
     * Seeds the cache with one class/method pair: the OpenORB Any class and its no-argument
     * extract_Streamable. If the class cannot be loaded or lacks that method, the cache starts
     * empty and getExtract adds entries on demand.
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
        // Entries are pairs: an even index holds an Any class and the next odd index holds its
        // extract method or null. The length is read once, so this first scan runs without the
        // lock.
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        // Under the lock, only entries appended after the snapshot length are checked. A pair
        // another thread just added for the same class is found instead of being added twice.
        synchronized (Any.class)
        {
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // The array is replaced rather than grown in place. For example, a cache of length 2
            // becomes length 4, with the class at index 2 and its method at index 3.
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
            // Returns the new pair's method. This is null when the class has no
            // extract_Streamable, which makes extract decode from the stream on every call.
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    /**
     *The function insert
     */
    public static void insert(Any any, NodeBRruFrameStruct value)
    {
        // The holder supplies this helper's type() and write() to the Any through its Streamable
        // methods.
        any.insert_Streamable(new NodeBRruFrameStructHolder(value));
    }

    /**
     *The function extract
     */
    public static NodeBRruFrameStruct extract(Any any)
    {
        // A mismatched TypeCode is rejected with MARSHAL before anything is decoded.
        if (!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if (null != meth)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(any, null);
                // Fast path: the Any already stores one of this helper's holders, so its value is
                // returned without decoding.
                if (s instanceof NodeBRruFrameStructHolder)
                {
                    return ((NodeBRruFrameStructHolder)s).value;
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
                // Reflection wraps whatever extract_Streamable throws. Only BAD_INV_ORDER falls
                // through to stream decoding; Errors and RuntimeExceptions are rethrown as they
                // are.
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
            // Reached on BAD_INV_ORDER, or when the Any holds no matching holder. The value is
            // decoded once and stored back in a holder, so a later extract takes the fast path.
            NodeBRruFrameStructHolder h = new NodeBRruFrameStructHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else
        {
            // With no reflective extract method, each call decodes the stream again.
            return read(any.create_input_stream());
        }
    }

    /**
     * volatile lets the unlocked null check in type() see a TypeCode that another thread has fully
     * built.
     */
    private static volatile TypeCode _tc = null;

    /**
     * True only while type() builds the member list. It is read and written only under the
     * TypeCode.class lock.
     */
    private static boolean _working = false;

    /**
     *The function type
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            // Double-checked: the second test under the lock returns the TypeCode that another
            // thread built while this one waited.
            synchronized (TypeCode.class)
            {
                if (_tc != null)
                    return _tc;
                // A re-entry from the same thread during member construction, which the reentrant
                // lock allows, gets a recursive TypeCode that refers to this id. This stops the
                // build from recursing without end.
                if (_working)
                {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(NodeBRruFrameStructHelper.id());
                }
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                StructMember[] _members = null;
                // The member order and types must match the order read and write use on the
                // stream, or the TypeCode and the encoded data disagree.
                _members = new org.omg.CORBA.StructMember[7];

                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "opType";
                _members[0].type = OperateTypeHelper.type();

                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "frameNo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "framePos";
                _members[2].type = BYTEHelper.type();

                _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "frameType";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[4] = new org.omg.CORBA.StructMember();
                _members[4].name = "frameName";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[5] = new org.omg.CORBA.StructMember();
                _members[5].name = "frameState";
                _members[5].type = BYTEHelper.type();

                _members[6] = new org.omg.CORBA.StructMember();
                _members[6].name = "boardArray";
                _members[6].type = NodeBBoardStructArrayHelper.type();

                _tc = orb.create_struct_tc(NodeBRruFrameStructHelper.id(), "NodeBRruFrameStruct", _members);
                _working = false;
            }
        }
        return _tc;
    }

    private static final String _id = "IDL:NodeBRruFrameStruct:1.0";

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
    public static NodeBRruFrameStruct read(InputStream istream)
    {
        // Fields are read in exactly the order write emits them: opType, short frameNo, byte
        // framePos, short frameType, string frameName, byte frameState, then the boardArray
        // sequence.
        NodeBRruFrameStruct new_one = new NodeBRruFrameStruct();

        new_one.opType = OperateTypeHelper.read(istream);
        new_one.frameNo = istream.read_short();
        new_one.framePos = BYTEHelper.read(istream);
        new_one.frameType = istream.read_short();
        new_one.frameName = istream.read_string();
        new_one.frameState = BYTEHelper.read(istream);
        new_one.boardArray = NodeBBoardStructArrayHelper.read(istream);

        return new_one;
    }

    /**
     *The function write
     */
    public static void write(OutputStream ostream, NodeBRruFrameStruct value)
    {
        // value must not be null, because its fields are dereferenced. Each field goes out in the
        // order read expects.
        OperateTypeHelper.write(ostream, value.opType);
        ostream.write_short(value.frameNo);
        BYTEHelper.write(ostream, value.framePos);
        ostream.write_short(value.frameType);
        ostream.write_string(value.frameName);
        BYTEHelper.write(ostream, value.frameState);
        NodeBBoardStructArrayHelper.write(ostream, value.boardArray);
    }

}
