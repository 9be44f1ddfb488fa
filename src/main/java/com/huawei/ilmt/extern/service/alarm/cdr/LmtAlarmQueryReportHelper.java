/*
 * Converts LmtAlarmQueryReport values to and from CORBA form: write and read stream the result
 * code, the error text and the record sequence in that order, and type() builds the matching
 * struct TypeCode once and caches it. insert wraps a report in a holder inside an Any. extract
 * checks the Any's TypeCode, then tries to pull out a holder the Any already carries, through a
 * reflectively cached extract_Streamable method, before falling back to decoding the Any's stream.
 * The record sequence part goes to LmtAlarmRecordSeqHelper for both type and data.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class LmtAlarmQueryReportHelper
{
    /**
     * Flat array of pairs: a Class at each even index and its extract_Streamable Method, or null,
     * at the next odd index. It is replaced by a larger copy rather than changed in place.
     */
    private static Object [] _extractMethods;
    private static volatile TypeCode _tc;
    private static boolean _working;
    private static final String _id = "IDL:AlarmQueryReport:1.0";

    static {
        {
            try {
                // Preloads the pair for the OpenORB Any class through the thread's context class
                // loader; any failure is swallowed and the cache starts empty.
                final Class clz = Thread.currentThread().getContextClassLoader().loadClass(
                        "org.openorb.CORBA.Any");
                final Method meth = clz.getMethod("extract_Streamable", new Class[0]);
                _extractMethods = new Object[] { clz, meth };
            } catch (Exception ex) {
            }
            if(_extractMethods == null) _extractMethods = new Object[0];
        }
        _tc = null;
        _working = false;
    }

    // Looks up extract_Streamable for an Any implementation class; the cache holds class/method pairs.
    private static Method getExtract(Class anyImplClass) {
        // Snapshot of the size, so the locked rescan below only has to look at pairs other threads
        // appended after it.
        int len = _extractMethods.length;
        for(int i = 0; i < len; i += 2) {
            if(anyImplClass.equals(_extractMethods[i])) return (Method) _extractMethods[i + 1];
        }
        synchronized((anyClass == null)?(anyClass = classForName("org.omg.CORBA.Any")):anyClass)
        {
            for(int i = len; i < _extractMethods.length; i += 2) {
                if(anyImplClass.equals(_extractMethods[i])) return (Method) _extractMethods[i + 1];
            }
            // Copy-on-write growth by one pair, so a thread scanning the old array without the
            // lock never sees a half-filled slot.
            Object [] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = anyImplClass;
            try {
                // If the class has no accessible extract_Streamable, the slot stays null and that
                // null is cached, so extract reads from the stream instead.
                tmp[_extractMethods.length + 1]
                        = anyImplClass.getMethod("extract_Streamable", new Class[0]);
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(final Any any, final LmtAlarmQueryReport that)
    {
        any.insert_Streamable(new LmtAlarmQueryReportHolder(that));
    }

    public static LmtAlarmQueryReport extract(final Any any)
    {
        // Rejects with MARSHAL an Any whose TypeCode is not equal to this struct's, before
        // anything is read.
        if(!any.type().equal(type())) throw new MARSHAL();
        final Method meth = getExtract(any.getClass());
        if(meth != null) {
            try {
                final Streamable s = (Streamable) meth.invoke(any, new Object[0]);
                // Fast path: the Any already holds this holder, so its value is returned without
                // decoding.
                if(s instanceof LmtAlarmQueryReportHolder)
                    return ((LmtAlarmQueryReportHolder) s).value;
            } catch (IllegalAccessException ex) {
                throw new INTERNAL(ex.toString());
            } catch (IllegalArgumentException ex) {
                throw new INTERNAL(ex.toString());
            } catch (InvocationTargetException ex) {
                final Throwable rex = ex.getTargetException();
                // BAD_INV_ORDER from the call is swallowed and falls through to stream decoding;
                // other unchecked throwables pass through unchanged, and checked ones become
                // INTERNAL.
                if(!(rex instanceof BAD_INV_ORDER)) {
                    if(rex instanceof Error) throw (Error) rex;
                    else if(rex instanceof RuntimeException) throw (RuntimeException) rex;
                    else throw new INTERNAL(rex.toString());
                }
            }
            LmtAlarmQueryReportHolder h
                    = new LmtAlarmQueryReportHolder(read(any.create_input_stream()));
            // Putting the decoded holder back lets the next extract on this Any take the fast
            // path.
            any.insert_Streamable(h);
            return h.value;
        } else return read(any.create_input_stream());
    }

    public static TypeCode type()
    {
        if(_tc == null) {
            synchronized((typeCodeClass == null)?(typeCodeClass = classForName("org.omg.CORBA.TypeCode")):typeCodeClass)
            {
                if(_tc != null) return _tc;
                // Hit when type() is re-entered on the same thread while members are built, since
                // the monitor is reentrant, for example if a member's type() calls back here; it
                // returns a recursive reference to this id instead of recursing endlessly.
                if(_working) return ORB.init().create_recursive_tc(id());
                _working = true;
                final ORB orb = ORB.init();
                final StructMember _members[] = new StructMember[3];
                _members[0] = new StructMember();
                _members[0].name = "Result";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_long);
                _members[1] = new StructMember();
                _members[1].name = "ErrorInfo";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[2] = new StructMember();
                _members[2].name = "RecordSeq";
                _members[2].type = LmtAlarmRecordSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "AlarmQueryReport", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:AlarmQueryReport:1.0";
    }

    public static LmtAlarmQueryReport read(final InputStream istream)
    {
        final LmtAlarmQueryReport new_one = new LmtAlarmQueryReport();
        new_one.Result = istream.read_long();
        new_one.ErrorInfo = istream.read_string();
        new_one.RecordSeq = LmtAlarmRecordSeqHelper.read(istream);
        return new_one;
    }

    /**
     * Writes in the same order read consumes and type() declares, so all three must change
     * together.
     */
    public static void write(final OutputStream ostream, final LmtAlarmQueryReport value)
    {
        ostream.write_long(value.Result);
        ostream.write_string(value.ErrorInfo);
        LmtAlarmRecordSeqHelper.write(ostream, value.RecordSeq);
    }

    static Class anyClass;
    static Class typeCodeClass;
    static Class classForName(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing CORBA class surfaces as NoClassDefFoundError, with the
            // ClassNotFoundException kept as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
