/*
 * Converts NamedValue arrays to and from CORBA streams and Any values for one IDL sequence type.
 * insert wraps the array in a NamedValueSeqHolder. extract checks the Any's type, then tries to
 * recover that holder through a reflectively found extract_Streamable method, and otherwise
 * decodes the Any's stream with read. read and write encode a ulong count followed by each element
 * through NamedValueHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NamedValueSeqHelper {
    
    /**
     * Flat cache of pairs: an Any implementation class at each even index, followed by its
     * extract_Streamable method, or by null when the lookup failed.
     */
    private static Object [] _extractMethods;
    
    private static TypeCode _tc;
    
    private static final String _id = "IDL:NamedValueSeq:1.0";
    
    static Class anyClass;
    
    static {
        try {
            // Seeds one pair when the context class loader can load that class and find the
            // method; any failure leaves the cache empty.
            final Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            final Method meth = clz.getMethod("extract_Streamable",(Class [])null);
            _extractMethods = new Object[]{clz,meth};
        } catch (Exception ex) {
        }
        
        if(_extractMethods == null) _extractMethods = new Object[0];
        
        _tc=null;
        
    }
    
    // Finds the extract_Streamable method of the given Any class, caching it as class/method pairs
    private static Method getExtract(final Class clz) {
        final int len=_extractMethods.length;
        for(int i=0; i<len; i+=2)
        if(clz.equals(_extractMethods[i]))
        return (Method)_extractMethods[i+1];
        
        Class c;
        if(anyClass == null) {
            c = classForName("org.omg.CORBA.Any");
            anyClass = c;
        } else
            c = anyClass;
        
        // Appends are serialised by locking the org.omg.CORBA.Any class. The rescan covers pairs
        // another thread appended after the unlocked scan.
        synchronized(c) {
            for(int i=len; i<_extractMethods.length; i+=2)
            if(clz.equals(_extractMethods[i]))
            return (Method)_extractMethods[i+1];
            
            // The cache is replaced by a copy two slots longer. For example, 2 slots become 4,
            // with the new class at index 2 and its method at index 3.
            final Object [] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            
            tmp[_extractMethods.length] = clz;
            
            try {
                // A failed lookup stores null, so this class keeps resolving to null and extract
                // takes the stream path for it.
                tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable",(Class [])null);
            } catch (Exception ex) {
            }
            
            _extractMethods = tmp;
            
            return (Method)_extractMethods[_extractMethods.length-1];
        }
    }
    
    public static void insert(final Any a,final NamedValue[] t) {
        a.insert_Streamable(new NamedValueSeqHolder(t));
    }
    
    public static NamedValue[] extract(final Any a) {
        if(!a.type().equal(type())) throw new MARSHAL();
        final Method meth = getExtract(a.getClass());
        
        if(meth != null) {
            try {
                final Streamable s = (Streamable)meth.invoke(a,(Object [])null);
                // The Any already holds a holder of this type, so its array is returned without
                // decoding.
                if(s instanceof NamedValueSeqHolder)
                return((NamedValueSeqHolder)s).value;
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                final Throwable rex = e.getTargetException();
                // BAD_INV_ORDER falls through to stream decoding. Other unchecked throwables
                // propagate unchanged, and checked ones are wrapped in INTERNAL.
                if((rex instanceof BAD_INV_ORDER))
                ;
                else if(rex instanceof Error)
                throw((Error)rex);
                else if(rex instanceof RuntimeException)
                throw((RuntimeException)rex);
                else throw new INTERNAL(rex.toString());
            }
            // Reinserting the decoded holder lets a later extract on this Any skip decoding.
            final NamedValueSeqHolder h = new NamedValueSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else
        return read(a.create_input_stream());
    }
    
    public static TypeCode type() {
        if (_tc == null) {
            final ORB orb = ORB.init();
            // Bound 0 means an unbounded sequence; the alias is built on the first call and then
            // reused.
            _tc = orb.create_alias_tc(id(),"NamedValueSeq",orb.create_sequence_tc(0,NamedValueHelper.type()));
        }
        return _tc;
    }
    
    public static String id() {
        return _id;
    }
    
    public static NamedValue[] read(final InputStream istream) {
        NamedValue[] result;
        final int size=istream.read_ulong();
        // read_ulong yields a Java int, so counts above 2147483647 arrive negative and are
        // rejected; for example, 0xFFFFFFFF reads as -1. A count of 0 gives an empty array.
        if(size<0) throw new MARSHAL();
        final List list=new ArrayList();
        for(int i=0;i<size;i++) {
            list.add(NamedValueHelper.read(istream));
        }
        result=(NamedValue[])list.toArray(new NamedValue[list.size()]);
        
        return result;
    }
    
    public static void write(final OutputStream ostream,final NamedValue[] value) {
        // A null array throws NullPointerException before anything is written.
        ostream.write_ulong(value.length);
        for(int i=0;i<value.length;i++) {
            NamedValueHelper.write(ostream,value[i]);
        }
    }
    
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
