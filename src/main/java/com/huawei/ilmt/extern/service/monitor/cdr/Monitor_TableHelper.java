/*
 * Encodes and decodes the table, a sequence of rows, on CORBA streams and inside Any values. Each
 * instance owns one pair helper, which it shares with its row helper, plus a pool of up to 30 row
 * arrays. read frees the row and pair pools at its start, so every read reuses the rows, pairs and
 * arrays of earlier reads by this instance. Extraction from an Any uses the same reflective
 * extractor lookup as the row and pair helpers. The TypeCode is an alias over an unbounded
 * sequence of the row TypeCode.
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

public class Monitor_TableHelper {
    /**
     * Holds plain row arrays that read matches by length; entries carry no used flag and are never
     * removed.
     */
    private List rowsPool = null;
    private final static int ROWS_POOL_SIZE = 30;
    Monitor_Table_RowHelper rowHlp = null;
    Key_Value_PairHelper pairHlp = null;

    public Monitor_TableHelper() {
        // The same pair helper goes to the row helper, so the pairs of all rows come from one
        // pool, which read resets.
        pairHlp = new Key_Value_PairHelper();
        rowHlp = new Monitor_Table_RowHelper(pairHlp);
        rowsPool = new Vector(ROWS_POOL_SIZE);
    }

    /**
     * Same layout and copy-on-write growth as the pair helper's table; each helper class keeps its
     * own static copy.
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
            final Monitor_Table_Row[] that) {
        a.insert_Streamable(new Monitor_TableHolder(that));
    }

    /**
     * Same as in Key_Value_PairHelper.
     */
    public Monitor_Table_Row[] extract(final org.omg.CORBA.Any a) {
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
        final Method meth = getExtract(a.getClass());
        if (null != meth) {
            try {
                final Streamable s = (Streamable) meth.invoke(a, new Object[0]);
                if (s instanceof Monitor_TableHolder) {
                    return ((Monitor_TableHolder) s).value;
                }
            } catch (IllegalAccessException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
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
            // The holder decodes into its own pools, which the next read of this helper does not
            // reuse.
            Monitor_TableHolder h = new Monitor_TableHolder();
            h._read(a.create_input_stream());
            a.insert_Streamable(h);
            return h.value;
        }
        ;
        // With no extractor, the table is decoded by this helper, which resets its pools.
        return read(a.create_input_stream());
    }

    static Class anyClass;

    private static org.omg.CORBA.TypeCode typeCode = null;

    /**
     * Built lazily on first call with no lock; a sequence bound of 0 marks the sequence as
     * unbounded.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (null == typeCode) {
            final org.omg.CORBA.ORB orb = ORB.init();
            typeCode = orb.create_alias_tc(id(), "Monitor_Table", orb
                    .create_sequence_tc(0, Monitor_Table_RowHelper.type()));
        }
        return typeCode;
    }

    private final static String repositoryId = "IDL:Monitor_Table:1.0";

    public static String id() {
        return repositoryId;
    }

    /**
     * Reads the element count, frees both pools, decodes every row into a list, then copies the
     * rows into a pooled array of matching length. For example, reads of 3, 5 and 3 rows return
     * the same array object on the first and third calls, and after the third call it holds that
     * call's rows.
     */
    public Monitor_Table_Row[] read(final org.omg.CORBA.portable.InputStream istream) {
        Monitor_Table_Row[] new_one = null;
        int size = istream.read_ulong();
        // read_ulong yields an int, so counts of 2^31 or more arrive negative and are rejected
        // with MARSHAL.
        if (size < 0) {
            throw new org.omg.CORBA.MARSHAL();
        }
        // Because the pools are reset here, rows and pairs returned by the previous read are
        // refilled in place by this one.
        rowHlp.initPool();
        pairHlp.initPool();
        List rows = new ArrayList();
        for (int i = 0; i < size; i++) {
            rows.add(rowHlp.read(istream));
        }
        Iterator iter = rowsPool.iterator();
        Monitor_Table_Row[] item = null;
        while (iter.hasNext()) {
            item = (Monitor_Table_Row[]) iter.next();
            // The first pooled array of exactly this length is reused, and every slot of it is
            // overwritten below.
            if (item.length == size) {
                new_one = item;
                break;
            }
        }
        if (null == new_one) {
            new_one = new Monitor_Table_Row[size];
            // Once 30 arrays are pooled, an array of an unmatched length is allocated for this
            // read and not kept.
            if (rowsPool.size() < ROWS_POOL_SIZE) {
                rowsPool.add(new_one);
            }
        }
        for (int i = 0; i < new_one.length; i++) {
            new_one[i] = (Monitor_Table_Row) rows.get(i);
        }
        return new_one;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream,
            final Monitor_Table_Row[] value) {
        // Writes the length first, then the rows in order, as read expects.
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            Monitor_Table_RowHelper.write(ostream, value[i]);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }

}
