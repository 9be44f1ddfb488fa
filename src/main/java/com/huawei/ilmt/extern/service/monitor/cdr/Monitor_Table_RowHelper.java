/*
 * Encodes and decodes one table row on CORBA streams and inside Any values, and caches the row
 * struct TypeCode. Rows come from a per-instance pool of up to 60 entries: read marks each one
 * used and initPool frees them. Each row's pairs are read through the pair helper passed to the
 * constructor, so a table helper and its row helper draw pairs from one pool. Extraction from an
 * Any looks up extract_Streamable by reflection for each Any class and falls back to stream
 * decoding.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Streamable;

public class Monitor_Table_RowHelper {
    /**
     * Holds ObjectUsed entries wrapping pooled rows, at most 60 of them.
     */
    private List rowPool = null;
    private final static int ROW_POOL_SIZE = 60;
    /**
     * Supplied by the caller and possibly shared; this class never resets its pool, which is left
     * to its creator, as the table helper does before each read.
     */
    private Key_Value_PairHelper pairHlp = null;

    /**
     * Marks every pooled row free for the next read, leaving the pair pool as it is; rows handed
     * out earlier are then refilled in place.
     */
    public void initPool() {
        if (null == rowPool) {
            return;
        }
        Iterator iter = rowPool.iterator();
        ObjectUsed item = null;
        while (iter.hasNext()) {
            item = (ObjectUsed) iter.next();
            item.setUsed(false);
        }
    }

    public Monitor_Table_RowHelper(Key_Value_PairHelper pairHlp) {
        this.pairHlp = pairHlp;
        rowPool = new Vector(ROW_POOL_SIZE);
    }

    /**
     * This class's own (Any class, extractor method) table, seeded by the static block below.
     */
    private static Object[] extractMethods = null;

    static {
        try {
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
     * Same two-phase lookup as the pair helper: an unlocked scan, then a locked rescan from len
     * and a copy-on-write append whose method slot may be null.
     */
    private static Method getExtract(final Class cls) {
        final int len = extractMethods.length;
        for (int i = 0; i < len; i += 2) {
            if (cls.equals(extractMethods[i])) {
                return (Method) extractMethods[i + 1];
            }
        }
        ;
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
            final Monitor_Table_Row that) {
        a.insert_Streamable(new Monitor_Table_RowHolder(that));
    }

    /**
     * A mismatched TypeCode gives MARSHAL. If the Any already holds a row holder, that holder's
     * row is returned directly; otherwise the row is decoded from the Any's stream.
     */
    public Monitor_Table_Row extract(final org.omg.CORBA.Any a) {
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
        final Method meth = getExtract(a.getClass());
        if (null != meth) {
            try {
                final Streamable s = (Streamable) meth.invoke(a, new Object[0]);
                if (s instanceof Monitor_Table_RowHolder) {
                    return ((Monitor_Table_RowHolder) s).value;
                }
            } catch (IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                // BAD_INV_ORDER leads to the stream decode below. Other unchecked throwables are
                // rethrown unchanged, and checked ones are wrapped in INTERNAL.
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
            // The holder decodes into its own pools, which this helper's initPool does not free.
            Monitor_Table_RowHolder h = new Monitor_Table_RowHolder();
            h._read(a.create_input_stream());
            a.insert_Streamable(h);
            return h.value;
        }
        ;
        // Decoded through this helper's pools when the Any class has no cached extractor.
        return read(a.create_input_stream());
    }

    static Class anyClass;
    static Class typeCodeClass;

    /**
     * Volatile so the unlocked fast-path check in type sees a fully built value.
     */
    private static volatile org.omg.CORBA.TypeCode typeCode = null;
    private static boolean working = false;

    /**
     * Locks the Class object of org.omg.CORBA.TypeCode, the same object the pair helper locks, so
     * the nested Key_Value_PairHelper.type call re-enters a monitor the thread already holds.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (null == typeCode) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))
                    : typeCodeClass) {
                if (null != typeCode) {
                    return typeCode;
                }
                // Only the building thread can see working set; a reentrant call gets a recursive
                // TypeCode for this id.
                if (working) {
                    return ORB.init().create_recursive_tc(id());
                }
                working = true;
                final org.omg.CORBA.ORB orb = ORB.init();
                org.omg.CORBA.StructMember[] members =
                        new org.omg.CORBA.StructMember[2];
                members[0] = new org.omg.CORBA.StructMember();
                members[0].name = "row_key_";
                members[0].type =
                        orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                members[1] = new org.omg.CORBA.StructMember();
                members[1].name = "key_value_pairs_";
                // An unbounded (bound 0) sequence of the pair struct TypeCode, matching the
                // count-prefixed pair list that read and write use.
                members[1].type = orb.create_sequence_tc(0, Key_Value_PairHelper
                        .type());
                typeCode = orb.create_struct_tc(id(), "Monitor_Table_Row",
                        members);
                working = false;
            }
            ;
        }
        ;
        return typeCode;
    }

    private final static String repositoryId = "IDL:Monitor_Table_Row:1.0";

    public static String id() {
        return repositoryId;
    }

    /**
     * Reuses the first free pooled row, or creates one and pools it while fewer than 60 are held.
     * It then fills the row from the stream: the row key, the unsigned pair count, then that many
     * pairs.
     */
    public Monitor_Table_Row read(final org.omg.CORBA.portable.InputStream istream) {
        Monitor_Table_Row new_one = null;

        Iterator iter = rowPool.iterator();
        ObjectUsed item = null;
        while (iter.hasNext()) {
            item = (ObjectUsed) iter.next();
            if (!item.isUsed()) {
                new_one = (Monitor_Table_Row) item.getObject();
                item.setUsed(true);
                break;
            }
        }
        if (null == new_one) {
            new_one = new Monitor_Table_Row();
            if (rowPool.size() < ROW_POOL_SIZE) {
                rowPool.add(new ObjectUsed(true, new_one));
            }
        }
        new_one.row_key_ = istream.read_string();
        // Counts of 2^31 or more come back negative from read_ulong and are rejected with MARSHAL;
        // by then the row is already marked used until the next initPool.
        int size = istream.read_ulong();
        if (size < 0) {
            throw new org.omg.CORBA.MARSHAL();
        }
        // Pairs come from the shared pool, but the array holding them is new on every read. For
        // example, a row with 2 pairs gets a fresh length-2 array filled with two pooled structs.
        List pairs = new ArrayList();
        for (int i = 0; i < size; i++) {
            pairs.add(pairHlp.read(istream));
        }
        new_one.key_value_pairs_ = (Key_Value_Pair[]) pairs
                .toArray(new Key_Value_Pair[pairs.size()]);
        return new_one;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final Monitor_Table_Row value) {
        // Writes the key, then the count, then the pairs, in the order read expects.
        ostream.write_string(value.row_key_);
        ostream.write_ulong(value.key_value_pairs_.length);
        for (int i = 0; i < value.key_value_pairs_.length; i++) {
            Key_Value_PairHelper.write(ostream, value.key_value_pairs_[i]);
        }
    }

    /**
     * Resolves lock objects; ClassNotFoundException becomes NoClassDefFoundError with it as the
     * cause.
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
