/*
 * Converts String arrays to and from CORBA streams and Any values for one IDL sequence of strings.
 * insert stores the array inside a StringSeqHolder. extract verifies the Any's type, then tries to
 * get that holder back through a reflectively located extract_Streamable method, and otherwise
 * decodes the Any's stream. read and write use a ulong count followed by each element as a CORBA
 * string.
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
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class StringSeqHelper {
    
    /**
     * Flat cache of pairs: an Any implementation class at each even index, then its
     * extract_Streamable method, or null if the lookup failed.
     */
    private static Object [] _extractMethods;
    
    private static TypeCode _tc;
    
    private static final String _id = "IDL:StringSeq:1.0";
    
    static Class anyClass;
    
    static {
        try {
            // Adds one initial pair when the context class loader can load that class and find the
            // method; on any failure the cache starts empty.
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
        
        // Locking the org.omg.CORBA.Any class keeps appends one at a time. The rescan sees pairs
        // added by another thread since the unlocked scan.
        synchronized(c) {
            for(int i=len; i<_extractMethods.length; i+=2)
            if(clz.equals(_extractMethods[i]))
            return (Method)_extractMethods[i+1];
            
            // A copy two slots longer replaces the cache. For example, 4 slots become 6, with the
            // new class at index 4 and its method at index 5.
            final Object [] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            
            tmp[_extractMethods.length] = clz;
            
            try {
                // If the lookup fails, null is stored, so the class keeps resolving to null and
                // extract decodes the stream instead.
                tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable",(Class [])null);
            } catch (Exception ex) {
            }
            
            _extractMethods = tmp;
            
            return (Method)_extractMethods[_extractMethods.length-1];
        }
    }
    
    public static void insert(final Any a,final String[] t) {
        a.insert_Streamable(new StringSeqHolder(t));
    }
    
    public static String[] extract(final Any a) {
        if(!a.type().equal(type())) throw new MARSHAL();
        final Method meth = getExtract(a.getClass());
        
        if(meth != null) {
            try {
                final Streamable s = (Streamable)meth.invoke(a,(Object [])null);
                // When the Any already holds this holder type, its array is returned directly
                // without decoding.
                if(s instanceof StringSeqHolder)
                return((StringSeqHolder)s).value;
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                final Throwable rex = e.getTargetException();
                // BAD_INV_ORDER falls through to decoding the stream. Other unchecked throwables
                // are rethrown as they are, and checked ones become INTERNAL.
                if((rex instanceof BAD_INV_ORDER))
                ;
                else if(rex instanceof Error)
                throw((Error)rex);
                else if(rex instanceof RuntimeException)
                throw((RuntimeException)rex);
                else
                throw new INTERNAL(rex.toString());
            }
            // Storing the decoded holder back lets a later extract on this Any avoid decoding
            // again.
            final StringSeqHolder h = new StringSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
            return h.value;
        } else
        return read(a.create_input_stream());
    }
    
    public static TypeCode type() {
        if (_tc == null) {
            final ORB orb = ORB.init();
            // Element type is the primitive string type code, and bound 0 makes the sequence
            // unbounded; the alias is built once on first use.
            _tc = orb.create_alias_tc(id(),"StringSeq",orb.create_sequence_tc(0,orb.get_primitive_tc(TCKind.tk_string)));
        }
        return _tc;
    }
    
    public static String id() {
        return _id;
    }
    
    public static String[] read(final InputStream istream) {
        String[] result;
        final int size=istream.read_ulong();
        // The ulong count lands in a Java int, so values above 2147483647 turn negative and raise
        // MARSHAL; for example, 0x80000000 reads as -2147483648.
        if(size<0) throw new MARSHAL();
        final List list=new ArrayList();
        for(int i=0;i<size;i++) {
            list.add(istream.read_string());
        }
        result=(String[])list.toArray(new String[list.size()]);
        
        return result;
    }
    
    public static void write(final OutputStream ostream,final String[] value) {
        // The element count precedes the strings; a null array throws NullPointerException at this
        // line.
        ostream.write_ulong(value.length);
        for(int i=0;i<value.length;i++) {
            ostream.write_string(value[i]);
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
