/*
 * Marshals the monitor CDR struct to and from CORBA streams and Anys. The static write emits two
 * shorts, the table, then a length-prefixed octet block, and the instance read takes them back in
 * the same order, decoding the table through this helper's own table helper. extract first asks
 * the Any implementation for the Streamable it holds, through an extract_Streamable method looked
 * up by reflection and cached per Any class; otherwise it decodes the Any's stream. type builds
 * the struct TypeCode lazily, once, under a lock.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Streamable;

/**
 * Marshals iLMT_MonitorCDR. read is an instance method because the rows and pairs of the table
 * come from the pools of this helper's table helper.
 */
public class iLMT_MonitorCDRHelper {
    /**
     * Each helper instance has its own table helper, so the table rows returned by read come from
     * this instance's table helper.
     */
    private Monitor_TableHelper tableHlp = null;

    public iLMT_MonitorCDRHelper() {
        tableHlp = new Monitor_TableHelper();
    }

    /**
     * Flat pairs: an even index holds an Any class and the next index its extract_Streamable
     * Method, or null when the lookup failed.
     */
    private static Object[] extractMethods = null;

    static {
        try {
            // When the OpenORB Any cannot be loaded, the exception is only traced and the cache
            // starts empty.
            final Class cls = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            final Method meth = cls.getMethod("extract_Streamable", new Class[0]);
            extractMethods = new Object[] { cls, meth };
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        if (null == extractMethods) {
            extractMethods = new Object[0];
        }
    }

    /**
     * First scans the current array without the lock; on a miss, it scans under the lock only the
     * entries appended after len, then appends by copying. Example: with one pair cached (length
     * 2), a new class misses at index 0, is searched from index 2 under the lock, and the array
     * grows to length 4 with the class at 2 and its method at 3. A null method is cached too, so
     * later calls for that class return null without another reflective lookup.
     */
    private static Method getExtract(final Class cls) {
        final int len = extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (cls.equals(extractMethods[i])) {
                return (Method) extractMethods[i + 1];
            }
        }
        synchronized (anyClass == null ? (anyClass = classForName("org.omg.CORBA.Any"))
                : anyClass) {
            for (int i = len; i < extractMethods.length; i += 2) {
                if (cls.equals(extractMethods[i])) {
                    return (Method) extractMethods[i + 1];
                }
            }
            final Object[] tmp = new Object[extractMethods.length + 2];
            System.arraycopy(extractMethods, 0, tmp, 0, extractMethods.length);
            tmp[extractMethods.length] = cls;
            try {
                tmp[extractMethods.length + 1] = cls.getMethod(
                        "extract_Streamable", new Class[0]);
            } catch (Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            extractMethods = tmp;
            return (Method) extractMethods[extractMethods.length - 1];
        }
    }

    public static void insert(final org.omg.CORBA.Any a,
            final iLMT_MonitorCDR that) {
        a.insert_Streamable(new iLMT_MonitorCDRHolder(that));
    }

    public iLMT_MonitorCDR extract(final org.omg.CORBA.Any a) {
        // An Any of another type is rejected with MARSHAL before anything is decoded.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
        final Method meth = getExtract(a.getClass());
        if (null != meth) {
            try {
                final Streamable s = (Streamable) meth.invoke(a, new Object[0]);
                // When the Any already holds a holder of this struct, its value is returned
                // without decoding.
                if (s instanceof iLMT_MonitorCDRHolder) {
                    return ((iLMT_MonitorCDRHolder) s).value;
                }
            } catch (IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                // BAD_INV_ORDER from the Any falls through to decoding; other errors and runtime
                // exceptions are rethrown unchanged, and anything else is wrapped in INTERNAL.
                final Throwable target = e.getTargetException();
                if (!(target instanceof org.omg.CORBA.BAD_INV_ORDER)) {
                    if (target instanceof Error) {
                        throw (Error) target;
                    }
                    if (target instanceof RuntimeException) {
                        throw (RuntimeException) target;
                    }
                    throw new org.omg.CORBA.INTERNAL(target.toString());
                }
            }
            // The holder decodes into its own pools, which the next read of this helper does not
            // reuse.
            iLMT_MonitorCDRHolder h = new iLMT_MonitorCDRHolder();
            h._read(a.create_input_stream());
            // Putting the decoded holder back lets a later extract from the same Any return it
            // directly.
            a.insert_Streamable(h);
            return h.value;
        }
        // Reached only when the Any class has no extract_Streamable method; it decodes through
        // this helper's pools.
        return read(a.create_input_stream());
    }

    static Class anyClass;
    static Class typeCodeClass;

    private static volatile org.omg.CORBA.TypeCode typeCode = null;
    /**
     * Set while this thread builds the TypeCode: a nested type() call made during the build, which
     * the reentrant lock lets through, gets a recursive TypeCode by repository ID instead of
     * looping.
     */
    private static boolean working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (null == typeCode) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))
                    : typeCodeClass) {
                // Rechecked under the lock because another thread may have finished the build
                // while this one waited.
                if (null != typeCode) {
                    return typeCode;
                }
                if (working) {
                    return ORB.init().create_recursive_tc(id());
                }
                working = true;
                final org.omg.CORBA.ORB orb = ORB.init();
                org.omg.CORBA.StructMember[] members =
                        new org.omg.CORBA.StructMember[4];
                members[0] = new org.omg.CORBA.StructMember();
                members[0].name = "sub_cmdCode_";
                members[0].type =
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                members[1] = new org.omg.CORBA.StructMember();
                members[1].name = "handler_";
                members[1].type =
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                members[2] = new org.omg.CORBA.StructMember();
                members[2].name = "table_of_monitor_";
                members[2].type = Monitor_TableHelper.type();
                members[3] = new org.omg.CORBA.StructMember();
                members[3].name = "data_";
                // Bound 0 makes the octet sequence unbounded.
                members[3].type = orb.create_sequence_tc(0,
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
                typeCode = orb.create_struct_tc(id(), "iLMT_MonitorCDR",
                        members);
                working = false;
            }
        }
        return typeCode;
    }

    private final static String repositoryId = "IDL:iLMT_MonitorCDR:1.0";

    public static String id() {
        return repositoryId;
    }

    /**
     * Reads the sub-command code, the handler, the table (whose rows come from the pools, reset on
     * every read) and the data block, matching write.
     */
    public iLMT_MonitorCDR read(final org.omg.CORBA.portable.InputStream istream) {
        iLMT_MonitorCDR new_one = new iLMT_MonitorCDR();
        new_one.sub_cmdCode_ = istream.read_short();
        new_one.handler_ = istream.read_short();
        new_one.table_of_monitor_ = tableHlp.read(istream);
        // read_ulong returns an int, so a length of 2^31 or more arrives negative and is rejected
        // before allocation; 0x80000000 reads as -2147483648.
        int size = istream.read_ulong();
        if (size < 0) {
            throw new org.omg.CORBA.MARSHAL();
        }
        new_one.data_ = new byte[size];
        istream.read_octet_array(new_one.data_, 0, size);
        return new_one;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final iLMT_MonitorCDR value) {
        ostream.write_short(value.sub_cmdCode_);
        ostream.write_short(value.handler_);
        Monitor_TableHelper.write(ostream, value.table_of_monitor_);
        // data_ and the table must be set; a null field throws here after the earlier fields are
        // written.
        ostream.write_ulong(value.data_.length);
        ostream.write_octet_array(value.data_, 0, value.data_.length);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error, keeping the cause, so the lazy
            // lock initialisers in getExtract and type can call this.
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }

}
