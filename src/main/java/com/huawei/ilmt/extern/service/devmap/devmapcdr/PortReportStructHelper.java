/*
 * Marshals PortReportStruct for CORBA field by field in a fixed order: opType, portNo, portType,
 * portState. Each field goes through its own helper, and those same helpers supply the member
 * TypeCodes that type() assembles once under a lock. insert stores the value in an Any wrapped in
 * a holder. extract returns that holder's value when the Any exposes it through a reflectively
 * found extract_Streamable method, and otherwise decodes the Any's stream. The method lookups are
 * cached per Any class in a copy-on-write array shared by all threads.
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

public class PortReportStructHelper
{

    public PortReportStructHelper()
    {
    }

    /**
     * The cache holds (Any class, Method or null) pairs. The unlocked scan stops at len, and after
     * a miss the locked scan checks only entries added since then by other threads.
     */
    private static Method getExtract(Class clz)
    {
        int len = _extractMethods.length;
        for(int i = 0; i < len; i+=2)
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        // Lookups synchronize on the Any Class, which is loaded by name on first use and kept in
        // anyClass.
        synchronized(anyClass != null ? ((Object) (anyClass)) : ((Object) (anyClass = classForName("org.omg.CORBA.Any"))))
        {
            for(int i = len; i < _extractMethods.length; i+=2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // Copy-then-publish keeps concurrent unlocked readers on a complete array. For
            // example, length 2 grows to 4, with the new class at index 2 and its method or null
            // at index 3.
            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any a, PortReportStruct t)
    {
        a.insert_Streamable(new PortReportStructHolder(t));
    }

    public static PortReportStruct extract(Any a)
    {
        // A TypeCode mismatch throws MARSHAL before any reflection or decoding happens.
        if(!a.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(a.getClass());
        if(meth != null)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(a, null);
                // Only this exact holder type is unwrapped. Any other streamable falls through to
                // the stream decode below.
                if(s instanceof PortReportStructHolder)
                    return ((PortReportStructHolder)s).value;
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
                // BAD_INV_ORDER is swallowed, which leads to the decode below. Errors and
                // RuntimeExceptions are rethrown unchanged, and other exceptions are wrapped in
                // INTERNAL.
                if(!(rex instanceof BAD_INV_ORDER))
                {
                    if(rex instanceof Error)
                        throw (Error)rex;
                    if(rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // The decoded value is stored back as a holder, so repeat extracts on this Any return
            // it without decoding.
            PortReportStructHolder h = new PortReportStructHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else
        {
            // This path covers Any classes without extract_Streamable, and it decodes every time
            // because nothing is cached in the Any.
            return read(a.create_input_stream());
        }
    }

    public static TypeCode type()
    {
        if(_tc == null)
        {
            // This is double-checked building. The volatile _tc makes the unlocked check safe, and
            // the recheck inside stops a waiting thread from rebuilding.
            synchronized(typeCodeClass != null ? ((Object) (typeCodeClass)) : ((Object) (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))))
            {
                if(_tc != null)
                    return _tc;
                // Re-entry while members are being built returns a recursive TypeCode for this id
                // instead of looping.
                if(_working)
                    return ORB.init().create_recursive_tc(id());
                _working = true;
                ORB orb = ORB.init();
                // Member order here must match the order in read and write, because the TypeCode
                // describes the same layout that the bytes follow.
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[4];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "opType";
                _members[0].type = OperateTypeHelper.type();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "portNo";
                _members[1].type = BYTEHelper.type();
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "portType";
                _members[2].type = WORDHelper.type();
                _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "portState";
                _members[3].type = BYTEHelper.type();
                _tc = orb.create_struct_tc(id(), "PortReportStruct", _members);
                // Clearing the flag after _tc is set means that later calls take the cached path
                // and never see the re-entry state.
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:PortReportStruct:1.0";
    }

    public static PortReportStruct read(InputStream istream)
    {
        PortReportStruct new_one = new PortReportStruct();
        // Fields are read in the exact order write emits them. Reordering either method would
        // misassign every following field.
        new_one.opType = OperateTypeHelper.read(istream);
        new_one.portNo = BYTEHelper.read(istream);
        new_one.portType = WORDHelper.read(istream);
        new_one.portState = BYTEHelper.read(istream);
        return new_one;
    }

    public static void write(OutputStream ostream, PortReportStruct value)
    {
        OperateTypeHelper.write(ostream, value.opType);
        BYTEHelper.write(ostream, value.portNo);
        WORDHelper.write(ostream, value.portType);
        BYTEHelper.write(ostream, value.portState);
    }
    static Class classForName(String className)
    {
        try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, with the lookup failure as its
			// cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
    }

    private static Object _extractMethods[];
    private static volatile TypeCode _tc;
    private static boolean _working;
    private static final String _id = "IDL:PortReportStruct:1.0";
    static Class anyClass;
    static Class typeCodeClass;

    static 
    {
        try
        {
            // This tries to seed the cache with one ORB's Any class through the context class
            // loader. Any exception leaves the cache as an empty array.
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
        _working = false;
    }
}
