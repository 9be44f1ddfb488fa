/*
 * Converts CommonReport values to and from CDR streams and Anys and builds their two-member struct
 * TypeCode. Unlike the alarm record helper, ErrorInfo uses the ORB's standard string encoding.
 * extract checks the TypeCode, then uses a reflected extract_Streamable, cached per Any class by
 * getExtract, to return a CommonReportHolder already stored in the Any. Otherwise it decodes the
 * Any's stream and stores the result back as a holder.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public class CommonReportHelper
{

    /**
     * Flat array of pairs of an Any class and its extract_Streamable Method, seeded with the
     * OpenORB Any when the context class loader can load it, and empty otherwise.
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
        // Scans the current pairs first without a lock; on a miss it takes the lock, rescans only
        // the pairs added after len, then publishes a copy two slots larger.
        int len = _extractMethods.length;
        for(int i=0; i<len;i+=2) {
            if(clz.equals(_extractMethods[i]))
                return (java.lang.reflect.Method)_extractMethods[i+1];
        }
        synchronized(anyClass == null ? (anyClass = CommonReportHelper.classForName("org.omg.CORBA.Any")) : anyClass) {
            for(int i = len; i < _extractMethods.length; i+=2) {
                if(clz.equals(_extractMethods[i]))
                    return (java.lang.reflect.Method)_extractMethods[i+1];
            }
            Object tmp[] = new Object[_extractMethods.length +2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                // A failing getMethod leaves null in the method slot; that null is cached, so
                // extract decodes the stream for that Any class every time.
                tmp[_extractMethods.length +1] = clz.getMethod("extract_Streamable", null);
            } catch(Exception ex) {
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method)_extractMethods[_extractMethods.length -1];
        }
    }

    public static void insert (org.omg.CORBA.Any a, CommonReport t)
    {
        a.insert_Streamable(new CommonReportHolder(t));
    }

    public static CommonReport extract (org.omg.CORBA.Any a)
    {
        if(!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        java.lang.reflect.Method meth = getExtract(a.getClass());
        if(meth != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth.invoke(a, null);
                if(s instanceof CommonReportHolder){
                    return ((CommonReportHolder)s).value;
                }
            } catch(IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(java.lang.reflect.InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER drops to decoding below; other targets are rethrown as Error or
                // RuntimeException, or wrapped in INTERNAL when checked.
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
            // Reached when the stored Streamable is not a CommonReportHolder, or after
            // BAD_INV_ORDER; storing the decoded value back lets the next extract skip decoding.
            CommonReportHolder holder = new CommonReportHolder(read(a.create_input_stream()));
            a.insert_Streamable(holder);
            return holder.value;
        }
        else {
            return read(a.create_input_stream());
        }
    }

    private static volatile org.omg.CORBA.TypeCode _tc = null;
    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = CommonReportHelper.classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if(_tc != null)
                    return _tc;
                // Only the building thread can reach here with _working set, because the lock is
                // reentrant; it gets a recursive TypeCode for id() instead of looping.
                if(_working) {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                }
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
                org.omg.CORBA.StructMember[] s_members;
                // Member order, Result then ErrorInfo, must match read and write.
                s_members = new org.omg.CORBA.StructMember[2];

                s_members[0] = new org.omg.CORBA.StructMember();
                s_members[0].name = "Result";
                s_members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                s_members[1] = new org.omg.CORBA.StructMember();
                s_members[1].name = "ErrorInfo";
                s_members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

                _tc = orb.create_struct_tc(id(),"CommonReport",s_members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id ()
    {
        return _id;
    }

    private final static String _id = "IDL:CommonReport:1.0";

    public static CommonReport read (org.omg.CORBA.portable.InputStream istream)
    {
        CommonReport new_one = new CommonReport ();

        new_one.Result = istream.read_long ();
        // read_string uses the ORB's own string decoding, not AlarmRecordHelper.fileEncoding.
        new_one.ErrorInfo = istream.read_string ();

        return new_one;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, CommonReport value)
    {
        ostream.write_long (value.Result);
        ostream.write_string (value.ErrorInfo);

    }
    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the cause kept, so the lazy lock
     * lookups need no checked handling.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch(java.lang.ClassNotFoundException ex) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }

}
