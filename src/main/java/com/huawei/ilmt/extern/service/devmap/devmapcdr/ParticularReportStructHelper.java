/*
 * Marshals ParticularReportStruct for CORBA as the shelf array followed by the fault array,
 * delegating each array to its own helper. type() builds a struct TypeCode from the two array
 * TypeCodes once, under a lock, and caches it. insert wraps the value in a holder, so the Any
 * keeps the Java object. extract first asks the Any for that holder through a reflectively found
 * extract_Streamable method and only falls back to decoding the Any's stream when none is
 * available. The per-class method lookups are cached in a copy-on-write array shared by all
 * threads.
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

public class ParticularReportStructHelper
{

    public ParticularReportStructHelper()
    {
    }

    /**
     * The cache stores pairs of (Any class, its extract_Streamable Method or null). The unlocked
     * scan covers only the len entries present on entry. A miss then takes the lock and rescans
     * only the entries other threads appended after len.
     */
    private static Method getExtract(Class clz)
    {
        int len = _extractMethods.length;
        for(int i = 0; i < len; i+=2)
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        // The lock object is the Any Class, which is resolved by name on first use and then kept
        // in anyClass.
        synchronized(anyClass != null ? ((Object) (anyClass)) : ((Object) (anyClass = classForName("org.omg.CORBA.Any"))))
        {
            for(int i = len; i < _extractMethods.length; i+=2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            // A copy two slots longer is published rather than growing in place, so unlocked
            // readers always see a complete array. For example, a cache of length 2 becomes length
            // 4, with the new class at index 2 and its method at index 3.
            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // If the class has no such public method, the slot stays null. Later calls then
                // get null straight from the cache and decode from the stream instead.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any a, ParticularReportStruct t)
    {
        // The holder lets the Any keep the Java object, which extract can later return without
        // decoding.
        a.insert_Streamable(new ParticularReportStructHolder(t));
    }

    public static ParticularReportStruct extract(Any a)
    {
        if(!a.type().equal(type()))
            throw new MARSHAL();
        // meth is null when this Any class offers no extract_Streamable, which leads to the plain
        // stream decode in the else branch.
        Method meth = getExtract(a.getClass());
        if(meth != null)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(a, null);
                // Any other streamable content falls through to the decode below instead of being
                // cast.
                if(s instanceof ParticularReportStructHolder)
                    return ((ParticularReportStructHolder)s).value;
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
                // BAD_INV_ORDER from the target is swallowed, and control falls through to
                // decoding the stream. Other Errors and RuntimeExceptions are rethrown unchanged,
                // and checked exceptions are wrapped in INTERNAL.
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
            // After decoding, the value is put back as a holder, so the next extract on this Any
            // returns it directly.
            ParticularReportStructHolder h = new ParticularReportStructHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else
        {
            return read(a.create_input_stream());
        }
    }

    public static TypeCode type()
    {
        if(_tc == null)
        {
            // The lock is taken only while _tc is null. Because _tc is volatile, the unlocked
            // check sees a fully built TypeCode once another thread has published it.
            synchronized(typeCodeClass != null ? ((Object) (typeCodeClass)) : ((Object) (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))))
            {
                // A thread that waited on the lock rechecks here, so it does not rebuild a
                // TypeCode that another thread has just finished.
                if(_tc != null)
                    return _tc;
                // A nested call made while members are still being built gets a recursive TypeCode
                // naming this id instead of recursing without end.
                if(_working)
                    return ORB.init().create_recursive_tc(id());
                _working = true;
                ORB orb = ORB.init();
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "shelfs";
                _members[0].type = ShelfReportArrayHelper.type();
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "faults";
                _members[1].type = FaultReportArrayHelper.type();
                _tc = orb.create_struct_tc(id(), "ParticularReportStruct", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:ParticularReportStruct:1.0";
    }

    public static ParticularReportStruct read(InputStream istream)
    {
        ParticularReportStruct new_one = new ParticularReportStruct();
        // The read order must mirror write: shelfs first, then faults. Otherwise the two arrays
        // would be decoded from each other's bytes.
        new_one.shelfs = ShelfReportArrayHelper.read(istream);
        new_one.faults = FaultReportArrayHelper.read(istream);
        return new_one;
    }

    public static void write(OutputStream ostream, ParticularReportStruct value)
    {
        ShelfReportArrayHelper.write(ostream, value.shelfs);
        FaultReportArrayHelper.write(ostream, value.faults);
    }

    
    static Class classForName(String className)
    {
        try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError that keeps the original exception as
			// its cause.
			throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
		}
    }

    private static Object _extractMethods[];
    private static volatile TypeCode _tc;
    /**
     * This is true only while type() is assembling members under the lock, and it marks re-entry
     * for the same TypeCode.
     */
    private static boolean _working;
    private static final String _id = "IDL:ParticularReportStruct:1.0";
    static Class anyClass;
    static Class typeCodeClass;

    static 
    {
        try
        {
            // The context class loader tries to load one ORB's Any class and seed the cache with
            // it. Any exception, including the class or method being absent, leaves the cache
            // empty.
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
