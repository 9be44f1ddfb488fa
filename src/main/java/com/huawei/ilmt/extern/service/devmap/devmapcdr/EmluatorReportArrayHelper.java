/*
 * Marshals arrays of EmluatorReportStruct for CORBA: write emits an unsigned count and then each
 * element through EmluatorReportStructHelper, and read reverses this. insert wraps the array in an
 * EmluatorReportArrayHolder inside an Any. extract checks the Any's TypeCode against type(), then
 * takes the holder out by reflection through the per-class Method cache in _extractMethods, or
 * else decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.Method;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Helper class for : EmluatorReportArray
 */
public class EmluatorReportArrayHelper
{
    /**
     * Internal type descriptor
     */
    private static TypeCode _tc = null;

    /**
     * Reference to invoke extract_Streamable and avoid ClassNotFoundException
     */
    private static Object[] _extractMethods = null;
    
    static {
        // Seeds the cache with org.openorb.CORBA.Any and its extract_Streamable when the context
        // class loader finds them; otherwise the cache starts empty.
        try {
            Class c1 = Thread.currentThread().getContextClassLoader()
                .loadClass("org.openorb.CORBA.Any");
            Method m1 = c1.getMethod("extract_Streamable",new Class[0]);
            _extractMethods = new Object[] { c1, m1 };
        }
        catch (Exception ex) {
            //ignore
        }
        if (_extractMethods == null) _extractMethods = new Object[0]; //avoid reparsing
    }    

    /**
     * Looks for the extract_Streamable method.
     */
    private static Method getExtract(Class clz) {
        // _extractMethods stores pairs, a class followed by its Method or null; the unlocked scan
        // covers only the entries present when len was read.
        int len = _extractMethods.length;
        for (int i = 0 ; i < len ; i+=2) {
            if (clz.equals(_extractMethods[i])) return (Method)_extractMethods[i+1];
        }
        // Under the lock, entries appended since len was read are rescanned; a miss copies the
        // array two slots longer and swaps it in, never altering the old array.
        synchronized (anyClass != null ? anyClass : (anyClass = classLiteral("org.omg.CORBA.Any"))) {
            for (int i = len ; i < _extractMethods.length ; i+=2) {
                if (clz.equals(_extractMethods[i])) return (Method)_extractMethods[i+1];
            }
            //not found, add it.
            Object[] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            // A class without a public extract_Streamable keeps a null Method slot, so its lookups
            // return null and extract decodes the stream.
            try {
                tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable",new Class[0]);
            }
            catch (Exception ex) {
                //ignore
            }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length-1];
        }
    }
    

    /**
     * Inserts EmluatorReportArray into an any
     */
    public static void insert(org.omg.CORBA.Any a, EmluatorReportStruct[] t)
    {
        a.insert_Streamable(new EmluatorReportArrayHolder(t));
    }

    /**
     * Extract EmluatorReportArray from an any
     */
    public static EmluatorReportStruct[] extract(org.omg.CORBA.Any a)
    {
        // Any TypeCode not equal to the alias from type() is rejected with MARSHAL.
        if (!a.type().equal(type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        Method m = getExtract(a.getClass());
        if (m != null) {
            try {
                // An EmluatorReportArrayHolder yields its array as is; any other Streamable, or
                // null, falls through to the stream fallback.
                Streamable s = (Streamable)m.invoke(a, new Object[0]);
                if (s instanceof EmluatorReportArrayHolder) {
                    return ((EmluatorReportArrayHolder)s).value;
                }
            } catch (java.lang.IllegalAccessException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.IllegalArgumentException ex) {
                throw new org.omg.CORBA.INTERNAL(ex.toString());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // BAD_INV_ORDER goes to the stream fallback below. Checked target exceptions end
                // as INTERNAL. Other Errors and RuntimeExceptions propagate unchanged.
                Throwable ex2 = ex.getTargetException();
                if (!(ex2 instanceof org.omg.CORBA.BAD_INV_ORDER))
                {
                    if (ex2 instanceof java.lang.Error)
                        throw (java.lang.Error)ex2;
                    if (ex2 instanceof java.lang.RuntimeException)
                        throw (java.lang.RuntimeException)ex2;
                    throw new org.omg.CORBA.INTERNAL(ex2.toString());
                }
            }
            //fallback method
            EmluatorReportArrayHolder h = new EmluatorReportArrayHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        }
        return read(a.create_input_stream());
    }

    /**
     * Returns the internal type descriptor
     */
    public static TypeCode type()
    {
        if (_tc == null)
        {
            ORB orb = ORB.init();
            // Bound 0 makes the sequence unbounded; the alias names it EmluatorReportArray under
            // id().
            _tc = orb.create_alias_tc(id(), "EmluatorReportArray", orb.create_sequence_tc(0, EmluatorReportStructHelper.type()));
        }
        return _tc;
    }

    /**
     * Returns the type ID
     */
    private static final String _id = "IDL:EmluatorReportArray:1.0";

    public static String id()
    {
        return _id;
    }

    /**
     * Reads a EmluatorReportArray from a stream
     */
    public static EmluatorReportStruct[] read(InputStream istream)
    {
        // read_ulong returns a signed int, so a count above Integer.MAX_VALUE arrives negative and
        // the allocation throws NegativeArraySizeException; a count of 3 reads three structs in
        // order.
        int size7 = istream.read_ulong();
        EmluatorReportStruct[] new_one = new EmluatorReportStruct[size7];
        for (int i7 = 0; i7 < new_one.length; i7++) {
            new_one[i7] = EmluatorReportStructHelper.read(istream);
        }
        return new_one;
    }

    /**
     * Writes EmluatorReportArray into a stream
     */
    public static void write(OutputStream ostream, EmluatorReportStruct[] value)
    {
        // The count goes first, matching what read expects.
        ostream.write_ulong(value.length);
        for (int i7 = 0; i7 < value.length; i7++) {
            EmluatorReportStructHelper.write(ostream, value[i7]);
        }
    }

    static Class anyClass = null;
    /**
     * A ClassNotFoundException becomes a NoClassDefFoundError with it as cause, and rethrow passes
     * every Throwable on without a checked declaration.
     */
    static Class classLiteral(String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError().initCause(ex); }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T)ex;
    }
}
