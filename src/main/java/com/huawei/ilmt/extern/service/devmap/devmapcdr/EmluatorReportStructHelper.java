/*
 * Marshals one EmluatorReportStruct for CORBA: read and write handle shelfType, shelfNo and frame
 * in that order through WORDHelper and FrameReportStructHelper, and type() builds a struct
 * TypeCode listing the same members in the same order. insert and extract move the struct through
 * an Any in an EmluatorReportStructHolder. extract takes the holder out by reflection via the
 * _extractMethods cache when it can, and otherwise decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.Method;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Helper class for : EmluatorReportStruct
 */
public class EmluatorReportStructHelper
{
    /**
     * Internal type descriptor
     */
    private static volatile TypeCode _tc = null;

    /**
     * Reference to invoke extract_Streamable and avoid ClassNotFoundException
     */
    private static Object[] _extractMethods = null;
    
    static {
        // Caches the extract_Streamable method of org.openorb.CORBA.Any when that class loads; any
        // failure leaves the cache empty.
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
        // Entries come in pairs, a class then its Method or null; this first pass reads without
        // the lock and covers only len entries.
        int len = _extractMethods.length;
        for (int i = 0 ; i < len ; i+=2) {
            if (clz.equals(_extractMethods[i])) return (Method)_extractMethods[i+1];
        }
        // Inside the lock, pairs added by other threads since len was read are checked before the
        // array is grown by two and replaced.
        synchronized (anyClass != null ? anyClass : (anyClass = classLiteral("org.omg.CORBA.Any"))) {
            for (int i = len ; i < _extractMethods.length ; i+=2) {
                if (clz.equals(_extractMethods[i])) return (Method)_extractMethods[i+1];
            }
            //not found, add it.
            Object[] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                // If the lookup fails the slot stays null, which extract treats as having no
                // reflective path.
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
     * Inserts EmluatorReportStruct into an any
     */
    public static void insert(org.omg.CORBA.Any a, EmluatorReportStruct t)
    {
        a.insert_Streamable(new EmluatorReportStructHolder(t));
    }

    /**
     * Extract EmluatorReportStruct from an any
     */
    public static EmluatorReportStruct extract(org.omg.CORBA.Any a)
    {
        // A mismatched TypeCode raises MARSHAL before anything is read.
        if (!a.type().equal(type()))
        {
            throw new org.omg.CORBA.MARSHAL();
        }
        Method m = getExtract(a.getClass());
        if (m != null) {
            try {
                // A holder of this type returns its struct directly; any other result falls
                // through to decoding.
                Streamable s = (Streamable)m.invoke(a, new Object[0]);
                if (s instanceof EmluatorReportStructHolder) {
                    return ((EmluatorReportStructHolder)s).value;
                }
            } catch (java.lang.IllegalAccessException ex1) {
                throw new org.omg.CORBA.INTERNAL(ex1.toString());
            } catch (java.lang.IllegalArgumentException ex2) {
                throw new org.omg.CORBA.INTERNAL(ex2.toString());
            } catch (java.lang.reflect.InvocationTargetException ex3) {
                // A BAD_INV_ORDER from the target falls to the stream fallback; Errors and
                // RuntimeExceptions are rethrown unchanged, and any other checked exception
                // becomes INTERNAL.
                Throwable ex4 = ex3.getTargetException();
                if (!(ex4 instanceof org.omg.CORBA.BAD_INV_ORDER))
                {
                    if (ex4 instanceof java.lang.Error)
                        throw (java.lang.Error)ex4;
                    if (ex4 instanceof java.lang.RuntimeException)
                        throw (java.lang.RuntimeException)ex4;
                    throw new org.omg.CORBA.INTERNAL(ex4.toString());
                }
            }
            //fallback method
            EmluatorReportStructHolder h = new EmluatorReportStructHolder(read(a.create_input_stream()));
            // Storing the decoded holder back lets later extracts on this Any skip decoding.
            a.insert_Streamable(h);
            return h.value;
        }
        // With no reflective method, the struct is decoded from the stream and the Any is left
        // unchanged.
        return read(a.create_input_stream());
    }

    /**
     * The TypeCode Class object, loaded on first use, serves as the lock in type().
     */
    static Class typeCodeClass = null;

    // set while the type code is being built, to detect recursive definitions
    static boolean _working;

    /**
     * Returns the internal type descriptor
     */
    public static TypeCode type()
    {
        // Unlocked fast path; the volatile _tc is checked again under the lock.
        if (_tc == null)
        {
            synchronized (typeCodeClass != null ? typeCodeClass : (typeCodeClass = classLiteral("org.omg.CORBA.TypeCode"))) {
                if (_tc != null) return _tc;
                else if (_working) return ORB.init().create_recursive_tc( id() );
                _working = true;
                ORB orb = ORB.init();
                // Member order must match read and write, because a struct TypeCode lists its
                // fields in wire order.
                StructMember[] _members = new StructMember[3];
                _members[0] = new StructMember();
                _members[0].name = "shelfType";
                _members[0].type = WORDHelper.type();
                _members[1] = new StructMember();
                _members[1].name = "shelfNo";
                _members[1].type = WORDHelper.type();
                _members[2] = new StructMember();
                _members[2].name = "frame";
                _members[2].type = FrameReportStructHelper.type();
                _tc = orb.create_struct_tc(id(), "EmluatorReportStruct", _members);
                _working = false;
            }
        }
        return _tc;
    }

    /**
     * Returns the type ID
     */
    private static final String _id = "IDL:EmluatorReportStruct:1.0";

    public static String id()
    {
        return _id;
    }

    /**
     * Reads a EmluatorReportStruct from a stream
     */
    public static EmluatorReportStruct read(InputStream istream)
    {
        EmluatorReportStruct new_one = new EmluatorReportStruct();

        new_one.shelfType = WORDHelper.read(istream);
        new_one.shelfNo = WORDHelper.read(istream);
        new_one.frame = FrameReportStructHelper.read(istream);
        return new_one;
    }

    /**
     * Writes EmluatorReportStruct into a stream
     */
    public static void write(OutputStream ostream, EmluatorReportStruct value)
    {
        // Write order mirrors read and the member list in type(); reordering any one of the three
        // breaks the others.
        WORDHelper.write(ostream, value.shelfType);
        WORDHelper.write(ostream, value.shelfNo);
        FrameReportStructHelper.write(ostream, value.frame);
    }

    static Class anyClass = null;
    /**
     * Class.forName failures become NoClassDefFoundError, and rethrow throws any Throwable
     * unchecked.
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
    /**
     * The generic cast lets a checked Throwable escape without a throws clause; the return type
     * only lets callers write throw rethrow(ex).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T)ex;
    }
}
