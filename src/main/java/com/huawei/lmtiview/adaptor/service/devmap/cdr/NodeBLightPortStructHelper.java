/*
 * Converts a single NodeBLightPortStruct to and from CDR streams and Any values. read and write
 * walk six fields in a fixed order, using the OperateType, BYTE and NodeBRruFrameStructArray
 * helpers for the nested ones. type builds the struct typecode once with double-checked locking,
 * and a _working flag makes a nested request for the same typecode, made during that build, get a
 * recursive typecode. insert, extract and the reflected extract_Streamable cache follow the same
 * pattern as the array helper, here with NodeBLightPortStructHolder.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NodeBLightPortStructHelper
{
    /**
     * Alternating (Any class, extract_Streamable method) pairs; seeded by the static block and
     * replaced wholesale when grown.
     */
    private static Object[]  _extractMethods = null;
    /**
     * Volatile so the unlocked null check in type() sees a fully assigned typecode once another
     * thread publishes it.
     */
    private static volatile TypeCode _tc = null;
    /**
     * True only while type() is assembling the struct typecode, under the TypeCode.class lock.
     */
    private static boolean  _working = false;
    private static final String _id = "IDL:NodeBLightPortStruct:1.0";
    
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
            
            // Any failure here is swallowed, and the fallback below leaves an empty cache instead
            // of null.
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
        
        // Lock-free pass over the entries counted at entry.
        for (i = 0; i < len; i += 2)
        {
            if (clz.equals(_extractMethods[i]))
            {
                return (Method) _extractMethods[i + 1];
            }
        }
        
        synchronized (Any.class)
        {
            // Re-checks only the pairs appended since len was read, in case another thread cached
            // clz meanwhile.
            for (i = len; i < _extractMethods.length; i += 2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method) _extractMethods[i + 1];
                }
            }
            
            // Copy-on-write growth by one pair; threads already scanning the old array keep an
            // unchanged view.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            
            tmp[_extractMethods.length] = clz;
            try
            {
                // A failed lookup leaves a null method that is cached, so extract then always
                // decodes from the stream for that class.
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
    
    public NodeBLightPortStructHelper()
    {
    }
    
    public static void insert(Any any, NodeBLightPortStruct value)
    {
        any.insert_Streamable(new NodeBLightPortStructHolder(value));
    }
    
    public static NodeBLightPortStruct extract(Any any)
    {
        if (!any.type().equal(type()))
        {
            throw new MARSHAL();
        }
        
        // With a method, the Any's stored Streamable is checked first; with none, the value is
        // decoded from the stream each time.
        Method meth = getExtract(any.getClass());
        if (meth != null)
        {
            try
            {
                Streamable s = (Streamable) meth.invoke(any, (Object[]) null);
                if (s instanceof NodeBLightPortStructHolder)
                {
                    return ((NodeBLightPortStructHolder) s).value;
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
                // BAD_INV_ORDER drops to the stream decode below; other causes are rethrown, and
                // checked ones are wrapped in INTERNAL.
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
            // Reached on BAD_INV_ORDER or when the stored Streamable is another type; the decoded
            // value is put back into the Any in our holder so later extracts return it directly.
            NodeBLightPortStructHolder h = new NodeBLightPortStructHolder(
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
            synchronized (TypeCode.class)
            {
                // Second check inside the lock: a thread that waited while another built the
                // typecode returns that result.
                if (_tc != null)
                {
                    return _tc;
                }
                // Re-entry from the same thread during construction, through a member helper's
                // type(), gets a recursive typecode for this id instead of recursing forever.
                if (_working)
                {
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;
                ORB orb = ORB.init();
                // Member order and types must match the field order in read and write, or Any
                // comparisons and decoding disagree with the stream layout.
                StructMember[] _members = new StructMember[6];
                _members[0] = new StructMember();
                _members[0].name = "opType";
                _members[0].type = OperateTypeHelper.type();
                _members[1] = new StructMember();
                _members[1].name = "lightPortNo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[2] = new StructMember();
                _members[2].name = "lightPortType";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[3] = new StructMember();
                _members[3].name = "lightPortName";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[4] = new StructMember();
                _members[4].name = "lightPortState";
                _members[4].type = BYTEHelper.type();
                _members[5] = new StructMember();
                _members[5].name = "rruFrameArray";
                _members[5].type = NodeBRruFrameStructArrayHelper.type();
                // Assigned before _working is cleared, so any caller after this point gets the
                // finished typecode.
                _tc = orb.create_struct_tc(id(), "NodeBLightPortStruct",
                        _members);
                _working = false;
            }
        }
        return _tc;
    }
    
    public static String id()
    {
        return _id;
    }
    
    public static NodeBLightPortStruct read(InputStream istream)
    {
        // Fields are read in declaration order: opType, port number, port type, name, state, then
        // the nested RRU frame array.
        NodeBLightPortStruct new_one = new NodeBLightPortStruct();
        
        new_one.opType = OperateTypeHelper.read(istream);
        
        new_one.lightPortNo = istream.read_short();
        
        new_one.lightPortType = istream.read_short();
        
        new_one.lightPortName = istream.read_string();
        
        new_one.lightPortState = BYTEHelper.read(istream);
        
        // The nested array recurses into NodeBRruFrameStructArrayHelper, which reads its own count
        // and elements.
        new_one.rruFrameArray = NodeBRruFrameStructArrayHelper.read(istream);
        
        return new_one;
    }
    
    public static void write(OutputStream ostream, NodeBLightPortStruct value)
    {
        // Write order mirrors read; a null value throws NullPointerException on the first field
        // access.
        OperateTypeHelper.write(ostream, value.opType);
        ostream.write_short(value.lightPortNo);
        ostream.write_short(value.lightPortType);
        ostream.write_string(value.lightPortName);
        BYTEHelper.write(ostream, value.lightPortState);
        NodeBRruFrameStructArrayHelper.write(ostream, value.rruFrameArray);
    }
}
