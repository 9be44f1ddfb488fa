/*
 * Encodes and decodes the key/value struct on CORBA streams and inside Any values, and builds its
 * TypeCode once and caches it. Reads draw on a per-instance pool of up to 100 structs: read hands
 * each one out and marks it used, and initPool marks every pooled struct free again, so structs
 * returned before that call are overwritten by later reads. To extract from an Any, the helper
 * first tries an extract_Streamable method found by reflection on the Any's concrete class and
 * cached in a shared static table. If that does not yield a value, it decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Streamable;

public class Key_Value_PairHelper {
    /**
     * Holds ObjectUsed entries that wrap pooled structs; read adds to it and initPool clears the
     * used flags.
     */
    private List pairPool = null;
    /**
     * Once the pool holds 100 entries and all are in use, read returns new structs that are not
     * pooled.
     */
    private final static int PAIR_POOL_SIZE = 100;
    private final static int SIZE = 20; // increase by.

    public Key_Value_PairHelper() {
        pairPool = new Vector(PAIR_POOL_SIZE, SIZE);
    }

    /**
     * Frees every pooled struct without clearing its fields, so the next reads refill structs that
     * earlier callers may still hold.
     */
    public void initPool() {
        Iterator iter = pairPool.iterator();
        ObjectUsed item = null;
        while (iter.hasNext()) {
            item = (ObjectUsed) iter.next();
            item.setUsed(false);
        }
    }

    /**
     * Flat table where each even slot holds an Any implementation class and the next odd slot
     * holds its extract_Streamable Method, or null if lookup failed. It is only ever replaced by a
     * longer copy, so a snapshot being scanned stays consistent.
     */
    private static Object[] extractMethods = null;

    static {
        try {
            // Seeds the table with the org.openorb.CORBA.Any class when the context class loader
            // can load it; any failure is only traced.
            final Class cls = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            final Method meth = cls.getMethod("extract_Streamable", new Class[0]);
            extractMethods = new Object[] { cls, meth };
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        // An empty table keeps getExtract's length read and scans valid when seeding fails.
        if (null == extractMethods) {
            extractMethods = new Object[0];
        }
    }

    /**
     * Returns the cached extract_Streamable method for an Any class, adding an entry on a miss;
     * null means the class has no such public no-arg method.
     */
    private static Method getExtract(final Class cls) {
        final int len = extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (cls.equals(extractMethods[i])) {
                return (Method) extractMethods[i + 1];
            }
        }
        ;
        // Under the lock, only entries appended by other threads since the unlocked scan need
        // checking, so the rescan starts at len.
        synchronized (anyClass == null ? (anyClass = classForName("org.omg.CORBA.Any"))
                : anyClass) {
            for (int i = len; i < extractMethods.length; i += 2) {
                if (cls.equals(extractMethods[i])) {
                    return (Method) extractMethods[i + 1];
                }
            }
            // Copy-on-write append: with two entries cached (length 4), tmp has length 6, and the
            // class and method go into slots 4 and 5.
            final Object[] tmp = new Object[extractMethods.length + 2];
            System.arraycopy(extractMethods, 0, tmp, 0, extractMethods.length);
            tmp[extractMethods.length] = cls;
            // If lookup fails, the method slot stays null and is cached, so later lookups for this
            // class return null without retrying.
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

    /**
     * The holder keeps a reference to the given struct, and the Any encodes it later through the
     * holder's _write.
     */
    public static void insert(final org.omg.CORBA.Any a,
            final Key_Value_Pair that) {
        a.insert_Streamable(new Key_Value_PairHolder(that));
    }

    /**
     * An Any with a different TypeCode gives MARSHAL. If the Any already holds this holder type,
     * its struct is returned as is; otherwise the value is decoded from the Any's stream.
     */
    public Key_Value_Pair extract(final org.omg.CORBA.Any a) {
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
        final Method meth = getExtract(a.getClass());
        if (null != meth) {
            try {
                // The method belongs to the Any's runtime class, not to org.omg.CORBA.Any, so it
                // can only be called reflectively.
                final Streamable s = (Streamable) meth.invoke(a, new Object[0]);
                // A streamable of any other class falls through to the stream decode below.
                if (s instanceof Key_Value_PairHolder) {
                    return ((Key_Value_PairHolder) s).value;
                }
            } catch (IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                // BAD_INV_ORDER is swallowed and leads to the stream decode. Other unchecked
                // throwables propagate unchanged, and any checked one becomes INTERNAL.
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
            ;
            // Inserting the decoded holder back lets the next extract return it directly. The
            // holder decodes into its own pool, which this helper's initPool does not free.
            Key_Value_PairHolder h = new Key_Value_PairHolder();
            h._read(a.create_input_stream());
            a.insert_Streamable(h);
            return h.value;
        }
        ;
        // Reached when no extractor is cached for this Any class; the struct comes from this
        // helper's pool and is refilled after initPool.
        return read(a.create_input_stream());
    }

    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Volatile so the unlocked null check in type sees a fully built TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode typeCode = null;
    /**
     * Set only while the lock is held during the build, so only the building thread can see it
     * true.
     */
    private static boolean working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (null == typeCode) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))
                    : typeCodeClass) {
                if (null != typeCode) {
                    return typeCode;
                }
                // A reentrant call during the build gets a recursive TypeCode that refers to this
                // repository id, instead of starting a second build.
                if (working) {
                    return ORB.init().create_recursive_tc(id());
                }
                working = true;
                final org.omg.CORBA.ORB orb = ORB.init();
                // Member names and order must match the field order of read and write: key_, then
                // value_.
                org.omg.CORBA.StructMember[] members =
                        new org.omg.CORBA.StructMember[2];
                members[0] = new org.omg.CORBA.StructMember();
                members[0].name = "key_";
                members[0].type =
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                members[1] = new org.omg.CORBA.StructMember();
                members[1].name = "value_";
                members[1].type =
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                typeCode =
                        orb.create_struct_tc(id(), "Key_Value_Pair", members);
                working = false;
            }
            ;
        }
        ;
        return typeCode;
    }

    private final static String repositoryId = "IDL:Key_Value_Pair:1.0";

    public static String id() {
        return repositoryId;
    }

    /**
     * Takes the first free pooled struct, or a new one, and then overwrites both fields from the
     * stream.
     */
    public Key_Value_Pair read(final org.omg.CORBA.portable.InputStream istream) {
        Key_Value_Pair new_one = null;

        Iterator iter = pairPool.iterator();
        ObjectUsed item = null;
        while (iter.hasNext()) {
            item = (ObjectUsed) iter.next();
            if (!item.isUsed()) {
                new_one = (Key_Value_Pair) item.getObject();
                item.setUsed(true);
                break;
            }
        }
        if (null == new_one) {
            new_one = new Key_Value_Pair();
            if (pairPool.size() < PAIR_POOL_SIZE) {
                // The struct is added already marked used, so it is not handed out again before
                // initPool.
                pairPool.add(new ObjectUsed(true, new_one));
            }
        }
        new_one.key_ = istream.read_string();
        new_one.value_ = istream.read_string();
        return new_one;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final Key_Value_Pair value) {
        ostream.write_string(value.key_);
        ostream.write_string(value.value_);
    }

    /**
     * Resolves lock objects; a missing class surfaces as NoClassDefFoundError with the
     * ClassNotFoundException as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }

}
