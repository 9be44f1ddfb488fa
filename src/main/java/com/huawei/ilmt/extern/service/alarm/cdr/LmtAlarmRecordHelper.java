/*
 * Converts LmtAlarmRecord values to and from the CORBA struct IDL:LmtAlarmRecord:1.0, following
 * the same Any and TypeCode pattern as LmtAlarmQueryReportHelper. Decoding is handed entirely to
 * AlarmRecordParser, which takes an OpenORB CDR stream, while write emits the twelve struct
 * members itself in the order type() declares them. insert and extract move records through an Any
 * by way of LmtAlarmRecordHolder. A reflectively cached extract_Streamable lookup lets extract
 * return a record the Any already holds without parsing it again.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import com.huawei.ilmt.common.util.timelocalization.MMLTimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.service.alarm.struct.AlarmRecordParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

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
import org.openorb.iiop.CDRInputStream;

public class LmtAlarmRecordHelper {
    public static String fileEncoding = System.getProperty("file.encoding");
    private static final CharsetDecoder decoder = Charset.forName(fileEncoding).newDecoder();
    private static final MMLTimeConvertInterface convertor = TimeLocalization.getInstance().getMMLConvertor(CommunicateUtil.getDefaultNeInfo()); 
    private static final int iniLen = 200;
    private static String tempString = "";
    private static final ByteBuffer byteBuff = ByteBuffer.allocate(1000);
    private static final CharBuffer charBuff = CharBuffer.allocate(1000);
    private static byte[] tempByteArr = new byte[512];
    private static byte[] bContents = new byte[iniLen];
    
    private static final String alarmRecordName = LmtAlarmRecord.class.getName();
    
    /**
     * Class/Method pairs at even/odd indexes, seeded by the static block with the OpenORB Any
     * class when it loads, and replaced by a larger copy when a new Any class is seen.
     */
    private static Object [] _extractMethods;
    private static volatile TypeCode _tc;
    /**
     * Set while type() builds its members, so a re-entrant call on the same thread gets a
     * recursive TypeCode.
     */
    private static boolean _working;
    private static final String _id = "IDL:LmtAlarmRecord:1.0";

    static {
        {
            try {
                // Loaded through the thread's context class loader; if this fails for any reason,
                // the cache simply starts empty.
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
        // Length captured before locking; after the lock is taken, only pairs appended since then
        // need scanning.
        int len = _extractMethods.length;
        for(int i = 0; i < len; i += 2) {
            if(anyImplClass.equals(_extractMethods[i])) return (Method) _extractMethods[i + 1];
        }
        // The Class object for org.omg.CORBA.Any serves as the lock and is loaded on first use.
        synchronized((anyClass == null)?(anyClass = classForName("org.omg.CORBA.Any")):anyClass)
        {
            for(int i = len; i < _extractMethods.length; i += 2) {
                if(anyImplClass.equals(_extractMethods[i])) return (Method) _extractMethods[i + 1];
            }
            // The array is copied and grown by one pair rather than edited, so lock-free readers
            // scanning the old array see complete pairs.
            Object [] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = anyImplClass;
            try {
                // A failed lookup leaves null in the slot; that null is cached and returned, which
                // sends extract to its stream-decoding branch.
                tmp[_extractMethods.length + 1]
                        = anyImplClass.getMethod("extract_Streamable", new Class[0]);
            } catch (Exception ex) {
            }
            _extractMethods = tmp;
            return (Method) _extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(final Any any, final LmtAlarmRecord that)
    {
        any.insert_Streamable(new LmtAlarmRecordHolder(that));
    }

    public static LmtAlarmRecord extract(final Any any)
    {
        // Throws MARSHAL when the Any's TypeCode is not equal to this record's struct TypeCode.
        if(!any.type().equal(type())) throw new MARSHAL();
        final Method meth = getExtract(any.getClass());
        if(meth != null) {
            try {
                final Streamable s = (Streamable) meth.invoke(any, new Object[0]);
                // When the Any already carries an LmtAlarmRecordHolder, its record is returned as
                // is, with no parsing.
                if(s instanceof LmtAlarmRecordHolder)
                    return ((LmtAlarmRecordHolder) s).value;
            } catch (IllegalAccessException ex) {
                throw new INTERNAL(ex.toString());
            } catch (IllegalArgumentException ex) {
                throw new INTERNAL(ex.toString());
            } catch (InvocationTargetException ex) {
                final Throwable rex = ex.getTargetException();
                // BAD_INV_ORDER is ignored and the record is decoded from the Any's stream
                // instead; other unchecked throwables are rethrown, and checked ones are wrapped
                // in INTERNAL.
                if(!(rex instanceof BAD_INV_ORDER)) {
                    if(rex instanceof Error) throw (Error) rex;
                    else if(rex instanceof RuntimeException) throw (RuntimeException) rex;
                    else throw new INTERNAL(rex.toString());
                }
            }
            LmtAlarmRecordHolder h
                    = new LmtAlarmRecordHolder(read(any.create_input_stream()));
            // Storing the parsed holder back lets the next extract on the same Any skip parsing.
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
                // A same-thread re-entry during construction returns a recursive TypeCode for this
                // id instead of recursing.
                if(_working) return ORB.init().create_recursive_tc(id());
                _working = true;
                final ORB orb = ORB.init();
                final StructMember _members[] = new StructMember[12];
                _members[0] = new StructMember();
                _members[0].name = "AlarmID";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_long);
                _members[1] = new StructMember();
                _members[1].name = "AlarmName";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[2] = new StructMember();
                _members[2].name = "AlarmSerial";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_long);
                _members[3] = new StructMember();
                _members[3].name = "AlarmSyncNo";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_long);
                _members[4] = new StructMember();
                _members[4].name = "AlarmCategory";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_octet);
                _members[5] = new StructMember();
                _members[5].name = "AlarmType";
                _members[5].type = orb.get_primitive_tc(TCKind.tk_octet);
                _members[6] = new StructMember();
                _members[6].name = "ClearType";
                _members[6].type = orb.get_primitive_tc(TCKind.tk_octet);
                _members[7] = new StructMember();
                _members[7].name = "AlarmSeverity";
                _members[7].type = orb.get_primitive_tc(TCKind.tk_octet);
                _members[8] = new StructMember();
                _members[8].name = "raiseTime";
                _members[8].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[9] = new StructMember();
                _members[9].name = "FDN";
                // FDN and ExtInfo share the NamedValue sequence TypeCode from NamedValueSeqHelper.
                _members[9].type = NamedValueSeqHelper.type();
                _members[10] = new StructMember();
                _members[10].name = "ExtInfo";
                _members[10].type = NamedValueSeqHelper.type();
                _members[11] = new StructMember();
                _members[11].name = "AlarmLocation";
                _members[11].type = orb.get_primitive_tc(TCKind.tk_string);
                // Published through the volatile field, so threads that then see it non-null skip
                // the lock.
                _tc = orb.create_struct_tc(id(), "LmtAlarmRecord", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:LmtAlarmRecord:1.0";
    }

    public static LmtAlarmRecord read(final InputStream ist)
    {
        // The stream must be an OpenORB CDRInputStream, or the cast throws ClassCastException;
        // AlarmRecordParser produces the record from it.
        LmtAlarmRecord nextRecord = AlarmRecordParser.getNextRecord((CDRInputStream)ist);
        return nextRecord;
    }

    public static void write(final OutputStream ostream, final LmtAlarmRecord value)
    {
        // eventType, alarmType, clearType and severity are narrowed to one octet each, keeping
        // only the low 8 bits, so 300 is sent as 44. alarmName, alarmSeverity and locationInfo
        // must be non-null. The record keeps no sync number, so 0 goes out, and the FDN and
        // ExtInfo members go out empty. alarmName and locationInfo are written in the encoding
        // read decodes them with.
        ostream.write_long(value.alarmID);
        AlarmRecordHelper.writeEncodedString(ostream, value.alarmName.toString());
        ostream.write_long(value.alarmSerial);
        ostream.write_long(0);
        // The order here must match the member order in type(); this octet fills the AlarmCategory
        // member.
        ostream.write_octet((byte) value.eventType);
        ostream.write_octet((byte) value.alarmType);
        ostream.write_octet((byte) value.clearType);
        ostream.write_octet((byte) value.alarmSeverity.getValue());
        // The time goes through the stream's own write_string, unlike the name and location.
        ostream.write_string(value.raisedOrClearTime);
        NamedValueSeqHelper.write(ostream, new NamedValue[0]);
        NamedValueSeqHelper.write(ostream, new NamedValue[0]);
        AlarmRecordHelper.writeEncodedString(ostream, value.locationInfo.toString());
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
