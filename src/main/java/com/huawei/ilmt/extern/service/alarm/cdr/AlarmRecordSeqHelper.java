/*
 * Marshals arrays of AlarmRecord as an IDL sequence, a ulong count followed by each record in
 * AlarmRecordHelper's format, and gives it an aliased sequence TypeCode. extract and getExtract
 * use the same holder fast path and per-class reflection cache as the single-record helper,
 * matching AlarmRecordSeqHolder here. insert stores such a holder, whose methods call back into
 * read, write and type.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public class AlarmRecordSeqHelper
{

    /**
     * Same cache of class and Method pairs as in AlarmRecordHelper, but held separately, so each
     * helper looks up extract_Streamable on its own.
     */
    private static Object _extractMethods[] = null;
    static {
        try {
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            java.lang.reflect.Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = new Object[]{clz, meth};
        } catch(Exception ex) {
        }
        if(_extractMethods == null) {
            _extractMethods = new Object[0];
        }
    }

    private static java.lang.reflect.Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for(int i=0; i<len;i+=2) {
            if(clz.equals(_extractMethods[i]))
                return (java.lang.reflect.Method)_extractMethods[i+1];
        }
        // Double-checked append under the Any class lock; a class whose getMethod fails is cached
        // with a null method and always takes the decoding path.
        synchronized(anyClass == null ? (anyClass = AlarmRecordSeqHelper.classForName("org.omg.CORBA.Any")) : anyClass) {
            for(int i = len; i < _extractMethods.length; i+=2) {
                if(clz.equals(_extractMethods[i]))
                    return (java.lang.reflect.Method)_extractMethods[i+1];
            }
            Object tmp[] = new Object[_extractMethods.length +2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length +1] = clz.getMethod("extract_Streamable", null);
            } catch(Exception ex) {
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method)_extractMethods[_extractMethods.length -1];
        }
    }

    public static void insert (org.omg.CORBA.Any a, AlarmRecord[] t)
    {
        a.insert_Streamable(new AlarmRecordSeqHolder(t));
    }

    public static AlarmRecord[] extract (org.omg.CORBA.Any a)
    {
        if(!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        java.lang.reflect.Method meth = getExtract(a.getClass());
        if(meth != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth.invoke(a, null);
                if(s instanceof AlarmRecordSeqHolder){
                    return ((AlarmRecordSeqHolder)s).value;
                }
            } catch(IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(java.lang.reflect.InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                // As in the single-record helper, BAD_INV_ORDER falls through to decoding, as does
                // a null or foreign Streamable.
                if( rex instanceof org.omg.CORBA.BAD_INV_ORDER == false) {
                    if(rex instanceof Error) {
                        throw(Error)rex;
                    } else if(rex instanceof RuntimeException) {
                        throw (RuntimeException)rex;
                    } else {
                        throw new org.omg.CORBA.INTERNAL(rex.toString());
                    }
                }
            }
            // The decoded array is stored back in a holder so later extracts return it directly.
            AlarmRecordSeqHolder holder = new AlarmRecordSeqHolder(read(a.create_input_stream()));
            a.insert_Streamable(holder);
            return holder.value;
        }
        else {
            return read(a.create_input_stream());
        }
    }

    private static org.omg.CORBA.TypeCode _tc = null;

    public static org.omg.CORBA.TypeCode type ()
    {

        // Built lazily without a lock; the alias wraps an unbounded sequence (bound 0) of the
        // AlarmRecord struct TypeCode.
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            _tc = orb.create_alias_tc (id (),"AlarmRecordSeq",orb.create_sequence_tc (0,com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordHelper.type ()));
        }
        return _tc;
    }

    public static String id ()
    {
        return _id;
    }

    private final static String _id = "IDL:AlarmRecordSeq:1.0";

    public static AlarmRecord[] read (org.omg.CORBA.portable.InputStream istream)
    {
        AlarmRecord[] new_one;
        // Counts above Integer.MAX_VALUE come back from read_ulong as negative ints and are
        // rejected with MARSHAL.
        int size = istream.read_ulong();
        if (size < 0) {
            throw new org.omg.CORBA.MARSHAL();
        }
        // Records are collected as they decode, so the array is sized from the records actually
        // read rather than allocated up front from the count; a count of 0 yields an empty array.
        java.util.List records = new java.util.ArrayList();
        int i;
        for (i=0; i<size; i++){
            records.add(com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordHelper.read (istream));
        }
        new_one = (AlarmRecord[]) records.toArray(new AlarmRecord[records.size()]);
        return new_one;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, AlarmRecord[] value)
    {
        // An empty array writes only the count 0; a null array throws before anything is written.
        ostream.write_ulong(value.length);
        for (int i=0; i<value.length; i++)
            com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordHelper.write (ostream,value[i]);
    }
    static Class anyClass;

    /**
     * Same unchecked wrapper of ClassNotFoundException as in the other helpers; here it resolves
     * the lock object for getExtract.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch(java.lang.ClassNotFoundException ex) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }

}
