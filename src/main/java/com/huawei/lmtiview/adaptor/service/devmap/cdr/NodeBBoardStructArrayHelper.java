/*
 * CORBA helper for a sequence of NodeBBoardStruct. It writes a count followed by each struct
 * through NodeBBoardStructHelper, builds the alias typecode, and moves arrays in and out of an
 * Any. Extraction first tries a reflected extract_Streamable, cached per Any class, to reuse a
 * holder already stored there, and decodes the Any's stream only when that fails.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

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

public class NodeBBoardStructArrayHelper {
    /**
     * Flat pairs of an Any class and its extract_Streamable method or null, as in {anyClass,
     * method}. The array is copied and replaced whole when a class is added.
     */
    private static Object[] _extractMethods;
    static {
        try {
            // Pre-seeds the cache with the OpenORB Any class when it loads; otherwise the cache
            // starts empty.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable",new Class[0]);
            _extractMethods = new Object[] {clz,meth};
        }
        catch (Exception ex) {
            // OpenORB Any not available; fall back to an empty cache
        }

        if(_extractMethods == null)
            _extractMethods = new Object[0];
    }

    private static Method getExtract(Class clz) {
        int len = NodeBBoardStructArrayHelper._extractMethods.length;
        // Lock-free scan of the entries present at the snapshot length. Newer entries are
        // rechecked under the lock before a pair is appended.
        for(int i = 0; i < len; i += 2) {
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i+1];
        }
        synchronized(Any.class) {
            for(int i = len; i < _extractMethods.length; i+=2) {
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i+1];
            }
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable",new Class[0]);
            }
            catch (Exception ex) {
                // no extract_Streamable on this Any class; cache null
            }
            NodeBBoardStructArrayHelper._extractMethods = tmp;
            // The new last slot holds the method or null, and null sends extract to plain stream
            // decoding.
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, NodeBBoardStruct[] value) {
        any.insert_Streamable(new NodeBBoardStructArrayHolder(value));
    }

    public static NodeBBoardStruct[] extract(Any any) {
        // An Any holding another type is refused with MARSHAL before anything is read.
        if(!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = NodeBBoardStructArrayHelper.getExtract(any.getClass());
        if(meth != null) {
            try {
                Streamable s =
                    (Streamable)meth.invoke((Object)any,new Object[0]);
                if(s instanceof NodeBBoardStructArrayHolder) {
                    return ((NodeBBoardStructArrayHolder)s).value;
                }
            }
            catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            }
            catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            }
            catch (InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER from the call is ignored and falls through to stream decoding.
                // Other runtime errors are rethrown, and checked causes become INTERNAL.
                if(rex instanceof BAD_INV_ORDER); else
                if(rex instanceof Error)
                    throw (Error)rex;
                else
                if(rex instanceof RuntimeException)
                    throw (RuntimeException)rex;
                else
                    throw new INTERNAL(rex.toString());
            }
            // After decoding, the holder is stored back in the Any, so a later extract takes the
            // fast path.
            NodeBBoardStructArrayHolder h = new NodeBBoardStructArrayHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else
        return read(any.create_input_stream());
    }

    private static TypeCode _tc = null;
    public static TypeCode type() {
        if(_tc == null) {
            ORB orb = ORB.init();
            // Built once and cached: an alias named NodeBBoardStructArray over an unbounded
            // sequence (bound 0) of the struct typecode.
            _tc = orb.create_alias_tc(id(),"NodeBBoardStructArray",orb.create_sequence_tc(0,NodeBBoardStructHelper.type()));
        }
        return _tc;
    }

    private static final String _id = "IDL:NodeBBoardStructArray:1.0";
    public static String id() {
        return _id;
    }

    public static NodeBBoardStruct[] read(InputStream istream) {
        int size7 = istream.read_ulong();
        // The array size comes straight from the ulong count read first, and a count of 0 yields
        // an empty array.
        NodeBBoardStruct[] new_one = new NodeBBoardStruct[size7];
        for(int i7 = 0; i7 < new_one.length; i7++) {
            new_one[i7] = NodeBBoardStructHelper.read(istream);
        }
        return new_one;
    }

    public static void write(OutputStream ostream, NodeBBoardStruct[] value) {
        ostream.write_ulong(value.length);
        for(int i7 = 0; i7 < value.length; i7++) {
            NodeBBoardStructHelper.write(ostream,value[i7]);
        }
    }

}
