/*
 * Converts AlarmRecord values to and from CORBA CDR streams and Anys, and builds the matching
 * struct TypeCode. read, write and type() all walk the twelve fields in one fixed order. AlarmName
 * and AlarmLocation go through writeEncodedString and readEncodedString. extract first uses a
 * reflected extract_Streamable, cached per Any class by getExtract, to find an AlarmRecordHolder
 * already stored in the Any. It decodes the Any's stream only when no such holder is found.
 * AlarmRecordHolder calls back into read, write and type.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import com.huawei.iview.util.DebugTracer;

/**
 * Marshals AlarmRecord to and from CDR streams and Anys. AlarmName and AlarmLocation are read and
 * written as raw bytes in fileEncoding, not through read_string and write_string.
 */
public class AlarmRecordHelper
{
    /**
     * Charset used to encode and decode AlarmName and AlarmLocation, taken from the JVM default
     * when the class loads.
     */
    public static String fileEncoding = System.getProperty("file.encoding");
    /**
     * Caps the scratch buffer readEncodedString allocates per string; longer strings are read in
     * several chunks of this size.
     */
    private static final int iniLen = 200;
    private static byte[] bContents = new byte[iniLen];

    /**
     * Resolves the AlarmRecord class once, caching it in alarmRecordClass, and keeps its name; if
     * the class cannot be loaded, class initialisation fails with NoClassDefFoundError.
     */
    private static final String alarmRecordName = ( AlarmRecordHelper.alarmRecordClass == null ? (alarmRecordClass = AlarmRecordHelper.classForName("com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecord")) : AlarmRecordHelper.alarmRecordClass).getName();

    /**
     * Flat cache of pairs: each even index holds an Any implementation class, and the next index
     * holds its extract_Streamable Method, or null when that class has none.
     */
    private static Object _extractMethods[] = null;
    static {
        try {
            // Seeds the cache with the OpenORB Any through the context class loader; any failure
            // here, including a missing class or loader, leaves the cache empty.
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
        // The first scan takes no lock and covers only the pairs present now; the array is only
        // ever replaced by a larger copy that keeps the old pairs at the same indices.
        int len = _extractMethods.length;
        for(int i=0; i<len;i+=2) {
            if(clz.equals(_extractMethods[i]))
                return (java.lang.reflect.Method)_extractMethods[i+1];
        }
        // Locks on the org.omg.CORBA.Any class object, then rescans only the pairs appended since
        // len was read, so a class another thread just added is not added twice.
        synchronized(anyClass == null ? (anyClass = AlarmRecordHelper.classForName("org.omg.CORBA.Any")) : anyClass) {
            for(int i = len; i < _extractMethods.length; i+=2) {
                if(clz.equals(_extractMethods[i]))
                    return (java.lang.reflect.Method)_extractMethods[i+1];
            }
            // Copy-on-write append of one pair; if getMethod fails, the null method is cached, so
            // every later lookup for that class returns null and extract decodes the stream.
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

    public static void insert (org.omg.CORBA.Any a, AlarmRecord t)
    {
        a.insert_Streamable(new AlarmRecordHolder(t));
    }

    public static AlarmRecord extract (org.omg.CORBA.Any a)
    {
        // A different TypeCode means the Any does not hold an AlarmRecord, reported as MARSHAL
        // before any reflection or decoding.
        if(!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        java.lang.reflect.Method meth = getExtract(a.getClass());
        if(meth != null) {
            try {
                org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) meth.invoke(a, null);
                // Fast path: the Any already stores an AlarmRecordHolder, so its value is returned
                // without decoding.
                if(s instanceof AlarmRecordHolder){
                    return ((AlarmRecordHolder)s).value;
                }
            } catch(IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch(java.lang.reflect.InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER falls through to decoding; an Error or RuntimeException is
                // rethrown unchanged, and a checked exception is wrapped in INTERNAL.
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
            // Reached when the stored Streamable is null or of another kind, or after
            // BAD_INV_ORDER; the decoded value is stored back as a holder so the next extract
            // takes the fast path.
            AlarmRecordHolder holder = new AlarmRecordHolder(read(a.create_input_stream()));
            a.insert_Streamable(holder);
            return holder.value;
        }
        else {
            return read(a.create_input_stream());
        }
    }

    /**
     * volatile, so the unlocked null check in type() sees only a fully built TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Set only while type() builds the struct under the lock; the lock is reentrant, so seeing it
     * set means the same thread has re-entered.
     */
    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = AlarmRecordHelper.classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if(_tc != null)
                    return _tc;
                // A nested call from the building thread gets a recursive TypeCode that refers to
                // id(), instead of recursing without end.
                if(_working) {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                }
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
                org.omg.CORBA.StructMember[] s_members;
                // Member order must match the field order in read and write; AlarmName and
                // AlarmLocation are declared tk_string even though they are encoded by hand.
                s_members = new org.omg.CORBA.StructMember[12];
                s_members[0] = new org.omg.CORBA.StructMember();
                s_members[0].name = "AlarmID";
                s_members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);

                s_members[1] = new org.omg.CORBA.StructMember();
                s_members[1].name = "AlarmName";
                s_members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

                s_members[2] = new org.omg.CORBA.StructMember();
                s_members[2].name = "AlarmSerial";
                s_members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);

                s_members[3] = new org.omg.CORBA.StructMember();
                s_members[3].name = "AlarmSyncNo";
                s_members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);

                s_members[4] = new org.omg.CORBA.StructMember();
                s_members[4].name = "AlarmCategory";
                s_members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);

                s_members[5] = new org.omg.CORBA.StructMember();
                s_members[5].name = "AlarmType";
                s_members[5].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);

                s_members[6] = new org.omg.CORBA.StructMember();
                s_members[6].name = "ClearType";
                s_members[6].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);

                s_members[7] = new org.omg.CORBA.StructMember();
                s_members[7].name = "AlarmSeverity";
                s_members[7].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);

                s_members[8] = new org.omg.CORBA.StructMember();
                s_members[8].name = "raiseTime";
                s_members[8].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

                s_members[9] = new org.omg.CORBA.StructMember();
                s_members[9].name = "FDN";
                s_members[9].type = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueSeqHelper.type();

                s_members[10] = new org.omg.CORBA.StructMember();
                s_members[10].name = "ExtInfo";
                s_members[10].type = com.huawei.ilmt.extern.service.alarm.cdr.NamedValueSeqHelper.type();

                s_members[11] = new org.omg.CORBA.StructMember();
                s_members[11].name = "AlarmLocation";
                s_members[11].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

                _tc = orb.create_struct_tc(id(),"AlarmRecord",s_members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id ()
    {
        return _id;
    }

    private final static String _id = "IDL:AlarmRecord:1.0";

    public static AlarmRecord read (org.omg.CORBA.portable.InputStream istream)
    {
        AlarmRecord new_one = new AlarmRecord ();

        new_one.AlarmID = istream.read_long ();

        // The length counts the trailing NUL; a ulong above Integer.MAX_VALUE arrives as a
        // negative int and is rejected by readEncodedString.
        int alarmNameLen = istream.read_ulong();
	// An IOException is only traced: the field keeps the value the new AlarmRecord started with,
	// and reading continues with AlarmSerial.
	try {
		new_one.AlarmName = readEncodedString(istream, alarmNameLen);	
	} catch (java.io.IOException e) {
		DebugTracer.trace(e);
	}  
        

        new_one.AlarmSerial = istream.read_long ();
        new_one.AlarmSyncNo = istream.read_long ();
        new_one.AlarmCategory = istream.read_octet ();
        new_one.AlarmType = istream.read_octet ();
        new_one.ClearType = istream.read_octet ();
        new_one.AlarmSeverity = istream.read_octet ();
        new_one.raiseTime = istream.read_string ();
        new_one.FDN = NamedValueSeqHelper.read (istream);
        new_one.ExtInfo = NamedValueSeqHelper.read (istream);

        int alarmLocationLen = istream.read_ulong();
        try {
		new_one.AlarmLocation = readEncodedString(istream, alarmLocationLen);	
   	} catch (java.io.IOException e) {
		DebugTracer.trace(e);
	} 

        return new_one;
    }

    private static String readEncodedString(org.omg.CORBA.portable.InputStream istream, int len) throws java.io.IOException
    {
        // Zero or negative lengths raise MARSHAL, so len - 1 below is never negative.
        if (len <= 0) {
            throw new org.omg.CORBA.MARSHAL();
        }
        // Reads at most iniLen bytes per call until exactly len bytes are in buf; for len 450 it
        // asks for 200, 200 and 50 bytes, with more rounds if the stream returns fewer.
        byte[] chunk = new byte[Math.min(len, iniLen)];
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            int n = istream.read(chunk, 0, Math.min(remaining, chunk.length));
            // A negative count means the stream ended before len bytes arrived.
            if (n < 0) {
                throw new org.omg.CORBA.MARSHAL();
            }
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        byte[] data = buf.toByteArray();
        // Drops the final NUL that writeEncodedString adds; bytes 'A', 'B', 0 with len 3 decode as
        // "AB" in an ASCII-compatible fileEncoding.
        return new String(data, 0, len - 1, fileEncoding);
    }

    /**
     * Writes s in the form readEncodedString reads: a ulong length that counts the trailing NUL,
     * the bytes of s in fileEncoding, then the NUL.
     */
    static void writeEncodedString(org.omg.CORBA.portable.OutputStream ostream, String s)
    {
        byte[] data = s.getBytes(java.nio.charset.Charset.forName(fileEncoding));
        ostream.write_ulong(data.length + 1);
        ostream.write_octet_array(data, 0, data.length);
        ostream.write_octet((byte) 0);
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, AlarmRecord value)
    {
        // Writes the fields in the order that read consumes them and type() declares them;
        // changing one of these orders without the others misreads every later field.
        ostream.write_long (value.AlarmID);
        writeEncodedString(ostream, value.AlarmName);
        ostream.write_long (value.AlarmSerial);
        ostream.write_long (value.AlarmSyncNo);
        ostream.write_octet (value.AlarmCategory);
        ostream.write_octet (value.AlarmType);
        ostream.write_octet (value.ClearType);
        ostream.write_octet (value.AlarmSeverity);
        ostream.write_string (value.raiseTime);
        NamedValueSeqHelper.write (ostream, value.FDN);
        NamedValueSeqHelper.write (ostream, value.ExtInfo);
        writeEncodedString(ostream, value.AlarmLocation);

    }
    /**
     * Lazily resolved Class objects; anyClass and typeCodeClass are the lock objects in getExtract
     * and type().
     */
    static Class alarmRecordClass;
    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError and keeps the cause, so
     * it can be called in field initialisers and lock expressions.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch(java.lang.ClassNotFoundException ex) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }

}
