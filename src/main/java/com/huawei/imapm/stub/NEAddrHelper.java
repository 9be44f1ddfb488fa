/*
 * Marshals NEAddr structs, each an octet followed by four 32-bit longs, and moves them into and
 * out of Any containers. read and write follow one field order, and type builds a struct TypeCode
 * with the same members. insert stores an NEAddrHolder. extract checks TypeCodes, then reuses a
 * holder already in the Any or decodes its stream. A static cache of reflective extract_Streamable
 * methods, a cached TypeCode and a build-in-progress flag are shared by all callers.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NEAddrHelper
{

    public NEAddrHelper()
    {
    }

    /**
     * Finds and caches the extract_Streamable method of an Any class, returning null when the
     * class lacks one. Cache hits among the pairs present at entry need no lock. A miss rescans
     * under the lock only from len onward, then appends the class and its method (or null) in a
     * copy two slots longer. For example, an empty cache becomes [clz, method].
     */
    private static Method getExtract(Class clz)
    {
        int len = _extractMethods.length;
        for(int i = 0; i < len; i += 2)
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        Class lock;
        if(anyClass == null)
        {
            // The Any Class object is the monitor for every cache append.
            anyClass = lock = classForName("org.omg.CORBA.Any");
        } else
        {
            lock = anyClass;
        }
        synchronized(lock)
        {
            for(int i = len; i < _extractMethods.length; i += 2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // Any failure leaves the method slot null, and that null is cached and returned.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { /*Ignored here*/ }
            // Readers that captured the previous array keep scanning it unchanged.
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, NEAddr value)
    {
        // insert_Streamable takes the TypeCode from the holder's _type, which is type().
        any.insert_Streamable(new NEAddrHolder(value));
    }

    /**
     * Throws MARSHAL on a TypeCode mismatch. Returns the holder's value when the Any already
     * contains an NEAddrHolder, and otherwise decodes five fields from the Any's stream.
     */
    public static NEAddr extract(Any any)
    {
        if(!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if(meth != null)
        {
            try
            {
                // BAD_INV_ORDER from inside this call signals that no Streamable is stored and
                // leads to stream decoding below.
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
                if(streamable instanceof NEAddrHolder)
                    return ((NEAddrHolder)streamable).value;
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
                // Errors and runtime exceptions from the invoked method pass through as they are,
                // and checked ones are wrapped in INTERNAL.
                Throwable rex = e.getTargetException();
                if(!(rex instanceof BAD_INV_ORDER))
                {
                    if(rex instanceof Error)
                        throw (Error)rex;
                    if(rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // Caching the decoded address back into the Any as a holder lets a repeated extract
            // skip decoding.
            NEAddrHolder holder = new NEAddrHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type()
    {
        // Lazily creates the TypeCode with an unlocked fast check, then a second check under the
        // lock.
        if(_tc == null)
        {
            Class lock;
            if(typeCodeClass == null)
            {
                typeCodeClass = lock = classForName("org.omg.CORBA.TypeCode");
            } else
            {
                lock = typeCodeClass;
            }
            synchronized(lock)
            {
                if(_tc != null)
                    return _tc;
                // Reentry on the building thread gets a recursive TypeCode for id() instead of
                // starting a second build.
                if(_working)
                    return ORB.init().create_recursive_tc(id());
                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[5];
                _members[0] = new StructMember();
                _members[0].name = "Type";
                // IDL octet maps to Java byte, which is signed: octet 200 on the wire reads as
                // byte -56, and write_octet sends the same bits back.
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
                _tc = orb.create_struct_tc(id(), "NEAddr", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:NEAddr:1.0";
    }

    /**
     * Field order here, in write and in type() must stay identical, or the bytes are misread as
     * other members.
     */
    public static NEAddr read(InputStream istream)
    {
        NEAddr new_one = new NEAddr();
        new_one.Type = istream.read_octet();
        new_one.ID1 = istream.read_long();
        new_one.ID2 = istream.read_long();
        new_one.ID3 = istream.read_long();
        new_one.ID4 = istream.read_long();
        return new_one;
    }

    /**
     * value must be non-null, since its fields are read directly.
     */
    public static void write(OutputStream ostream, NEAddr value)
    {
        ostream.write_octet(value.Type);
        ostream.write_long(value.ID1);
        ostream.write_long(value.ID2);
        ostream.write_long(value.ID3);
        ostream.write_long(value.ID4);
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException c) {
            throw new NoClassDefFoundError(c.getMessage());
        }
        return cls;
    }

    /**
     * Alternating Any class and extract_Streamable Method (or null) pairs.
     */
    private static Object _extractMethods[];
    /**
     * Volatile so that the unlocked read in type() sees the TypeCode published under the lock.
     */
    private static volatile TypeCode _tc;
    /**
     * Marks a TypeCode build in progress on the thread holding the lock.
     */
    private static boolean _working = false;
    private static final String _id = "IDL:NEAddr:1.0";
    static Class anyClass;
    static Class typeCodeClass;

    static 
    {
        try
        {
            // Tries to load the ORB's Any class through the context loader to seed the cache; any
            // exception leaves it unseeded.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = (new Object[] {
                clz, meth
            });
        } catch (Exception ex) { /*Ignored here*/ }
        // Falls back to an empty cache so that getExtract never sees null.
        if(_extractMethods == null)
            _extractMethods = new Object[0];
        _tc = null;
        _working = false;
    }
}
