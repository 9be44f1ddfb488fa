/*
 * Decodes a CDR-encoded alarm report into LmtAlarmRecord objects and gives each one a display
 * color index. parseReport reads the byte-order flag and the record count, then keeps the stream
 * in the singleton. Each getNextRecord() call then reads one record in wire order, and
 * freeResources closes the stream. Strings are read as a ulong length plus bytes into a shared,
 * growing byte array and decoded by decodeStr with the platform encoding through reused static
 * buffers. Time fields pass through the localization convertor before they are stored, and
 * severity octets map to four shared severity constants.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.common.util.timelocalization.MMLTimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.omg.CORBA.ORB;
import org.omg.GIOP.Version;
import org.openorb.iiop.CDRInputStream;
import org.openorb.io.StorageBuffer;

/**
 * 告警上报消息解析
 */
public final class AlarmRecordParser {
    /**
     * Shared severity objects for wire octets 0 to 3; every decoded record with the same severity
     * points at the same instance, whose current and original values are equal.
     */
    public static final LmtAlarmSeveritySortData CRITICAL_ALARM = new LmtAlarmSeveritySortData(0);

    public static final LmtAlarmSeveritySortData MAJOR_ALARM = new LmtAlarmSeveritySortData(1);

    public static final LmtAlarmSeveritySortData MINOR_ALARM = new LmtAlarmSeveritySortData(2);

    public static final LmtAlarmSeveritySortData WARNING_ALARM = new LmtAlarmSeveritySortData(3);

    /**
     * clearType value meaning not cleared; getColorIndex gives any other clearType the color index
     * 4.
     */
    private static final int NON_CLEARED = 0;

    /**
     * alarmType value that getColorIndex maps to color index 5 when the alarm is not cleared.
     */
    private static final int EVENT_ALRRM = 3;

    public static final String fileEncoding = System.getProperty("file.encoding");

    /**
     * Decodes with the JVM default file encoding; malformed or unmappable bytes become replacement
     * characters instead of raising an error. The decoder keeps state, so decodeStr resets it
     * before each string.
     */
    private static final CharsetDecoder decoder = Charset.forName(fileEncoding).newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);

    // 本地化接口
    private static final MMLTimeConvertInterface convertor = TimeLocalization.getInstance()
            .getMMLConvertor(CommunicateUtil.getDefaultNeInfo());

    // 字符串解码缓冲区
    private static final ByteBuffer byteBuff = ByteBuffer.allocate(1000);

    private static final CharBuffer charBuff = CharBuffer.allocate(1000);

    private static final Version GIOPVersion = new Version((byte) 1, (byte) 0);

    /**
     * Scratch array for every length-prefixed string read. It starts at 512 bytes and is replaced
     * whenever a length exceeds it; for example, an 800-byte field swaps in an 800-byte array. It
     * never shrinks.
     */
    private static byte[] tempByteArr = new byte[512];

    /**
     * Number of records announced by the last report given to parseReport; callers use it to know
     * how many getNextRecord() calls to make.
     */
    private int recordCount = 0;

    /**
     * Stream of the current report, positioned after the header by parseReport and advanced by
     * each getNextRecord() call; it is null before the first report and after freeResources.
     */
    private CDRInputStream cdrStream;

    private static AlarmRecordParser instance = null;

    /**
     * Static scratch for decoded key and value strings, overwritten on every read.
     */
    private static String tempString;

    /**
     * Reused to join the raise time and the recovery time; it is emptied before each use.
     */
    private static StringBuffer buffer = new StringBuffer();

    private AlarmRecordParser() {
    }

    /**
     * singleton function
     * @return AlarmRecordParser the only instance
     */
    synchronized public static AlarmRecordParser getInstance() {
        if (null == instance) {

            instance = new AlarmRecordParser();
        }

        return instance;
    }

    /**
     * Closes and drops the current report stream; a close failure is only traced.
     */
    public void freeResources() {
        try {
            if (null != cdrStream) {
                cdrStream.close();
                cdrStream = null;
            }
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmProcessor",
                    "freeResources() ", new StringBuffer().append("failed free stream!")
                            .append(e.toString()).toString());
        }
    }

    /**
     * 获得用于放入EW表中告警信息
     * 
     * @param tempRecord
     * @return
     */
    public LmtAlarmRecord getTableAlarmRecordData(LmtAlarmRecord tempRecord) {
        // Copies the table-relevant fields into a new record. Object fields such as alarmSeverity
        // and moduleNo are shared references, and fields not listed keep the new record's
        // defaults.
        LmtAlarmRecord record = new LmtAlarmRecord();

        record.alarmID = tempRecord.alarmID;
        
        record.alarmName = tempRecord.alarmName;
        
        record.alarmSerial = tempRecord.alarmSerial;
        
        record.eventType = tempRecord.eventType;
        
        record.alarmType = tempRecord.alarmType;
        
        record.clearType = tempRecord.clearType;
        
        record.alarmSeverity = tempRecord.alarmSeverity;
        
        record.raisedOrClearTime = tempRecord.raisedOrClearTime;
        
        record.locationInfo = tempRecord.locationInfo;
        
        record.moduleNo = tempRecord.moduleNo;
        
        record.changedTime = tempRecord.changedTime;
        
        record.officeName = tempRecord.officeName;
        
        record.alarmColor = tempRecord.alarmColor;
        
        record.isClearable = tempRecord.isClearable;
        record.rootAlarmNO = tempRecord.rootAlarmNO;
        record.commonAlarm = tempRecord.commonAlarm;
        record.specialAlarmFlag = tempRecord.specialAlarmFlag;
        
        return record;
    }

    /**
     * @return int 上报消息中的记录数
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Reads from the stream stored by parseReport, so parseReport must have been called first.
     */
    public LmtAlarmRecord getNextRecord() {
        return getNextRecord(this.cdrStream);
    }

    /**
     *获取下一条记录
     * @return AlaramRecord
     */
    synchronized public static LmtAlarmRecord getNextRecord(CDRInputStream _cdrStream) {
        LmtAlarmRecord newRecord = new LmtAlarmRecord();

        // Fields are read strictly in wire order: alarm ID, name, serial, one skipped long, four
        // octets, raise time, two key/value lists, then location. Reading any field out of turn
        // shifts every later one.
        newRecord.alarmID = _cdrStream.read_long();
        // Strings arrive as a ulong byte count followed by the bytes, and decodeStr turns them
        // into text.
        int len = _cdrStream.read_ulong();

        if (len > tempByteArr.length) {
            tempByteArr = new byte[len];
        }

        _cdrStream.read(tempByteArr, 0, len);
        newRecord.alarmName = decodeStr(tempByteArr, 0, len, newRecord.alarmName);

        newRecord.alarmSerial = _cdrStream.read_long();

        _cdrStream.read_long(); // for extension

        newRecord.eventType = _cdrStream.read_octet(); // 1 - alarm 0 - Event

        newRecord.alarmType = _cdrStream.read_octet();

        newRecord.clearType = _cdrStream.read_octet();

        // The severity octet picks one of the shared constants; for example, 2 gives MINOR_ALARM.
        switch (_cdrStream.read_octet()) {
            case 0:
                newRecord.alarmSeverity = CRITICAL_ALARM;

                break;

            case 1:
                newRecord.alarmSeverity = MAJOR_ALARM;

                break;

            case 2:
                newRecord.alarmSeverity = MINOR_ALARM;

                break;

            case 3:
                newRecord.alarmSeverity = WARNING_ALARM;

                break;

            default:
                // Any other severity octet, such as 4, makes the caller get null, and the rest of
                // that record is not read.
                return null;
        }

        len = _cdrStream.read_ulong();

        if (len > tempByteArr.length) {
            tempByteArr = new byte[len];
        }

        _cdrStream.read(tempByteArr, 0, len);
        // The raise or clear time is decoded here, then passed through the localization convertor
        // before it is stored.
        tempString = decodeStr(tempByteArr, 0, len, newRecord.raisedOrClearTime);

        // 本地化处理
        newRecord.raisedOrClearTime = convertor.convertReceiveTime(tempString);

        // First key/value list: a count, then for each entry a key string, a value string and one
        // trailing octet. Only ModuleNo, Office and Auto Clear are kept; other values are read and
        // dropped so the stream stays aligned.
        int size1 = _cdrStream.read_ulong();

        if (0 < size1) {
            for (int j = 0; j < size1; j++) {
                len = _cdrStream.read_ulong();

                if (len > tempByteArr.length) {
                    tempByteArr = new byte[len];
                }

                _cdrStream.read(tempByteArr, 0, len);
                tempString = decodeStr(tempByteArr, 0, len, tempString);

                if (tempString.equals("ModuleNo")) {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);
                    tempString = decodeStr(tempByteArr, 0, len, tempString);

                    newRecord.moduleNo = new LmtAlarmSortData(tempString.toString());

                    _cdrStream.read_octet(); // for extension
                } else if (tempString.equals("Office")) {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);
                    tempString = decodeStr(tempByteArr, 0, len, tempString);
                    newRecord.officeName = tempString.toString();

                    _cdrStream.read_octet(); // for extension
                } else if (tempString.equals("Auto Clear")) {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);
                    tempString = decodeStr(tempByteArr, 0, len, tempString);
                    newRecord.isClearable = tempString.toString();

                    _cdrStream.read_octet(); // for extension
                } else {
                    // Unknown key: its value bytes are consumed but not decoded.
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);

                    _cdrStream.read_octet(); // for extension
                }
            }
        } else {
            // An empty first list leaves moduleNo null.
            newRecord.moduleNo = null;
        }

        // The second list has the same layout; ChangeTime, RecoverTime, RootAlarmNO, CommonAlarm
        // and SpecialAlarmFlag are kept, and other values are skipped.
        size1 = _cdrStream.read_ulong();

        if (0 < size1) {
            for (int j = 0; j < size1; j++) {
                len = _cdrStream.read_ulong();

                if (len > tempByteArr.length) {
                    tempByteArr = new byte[len];
                }

                _cdrStream.read(tempByteArr, 0, len);
                tempString = decodeStr(tempByteArr, 0, len, tempString);

                if ("ChangeTime".equals(tempString)) {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);
                    tempString = decodeStr(tempByteArr, 0, len, tempString);

                    // 本地化
                    tempString = convertor.convertReceiveTime(tempString);
                    newRecord.changedTime = tempString;
                    _cdrStream.read_octet(); // for extension
                } else if (tempString.equals("RecoverTime")) {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);
                    tempString = decodeStr(tempByteArr, 0, len, tempString);

                    tempString = convertor.convertReceiveTime(tempString);

                    // The localized recovery time is appended to the already localized raise time;
                    // for example, raise T1 and recovery T2 give "T1 / T2".
                    buffer.delete(0, buffer.length());
                    buffer.append(newRecord.raisedOrClearTime);
                    buffer.append(" / ");
                    buffer.append(tempString);
                    newRecord.raisedOrClearTime = buffer.toString();

                    _cdrStream.read_octet(); // for extension

                } else if (tempString.equals("RootAlarmNO")) {
                    // getStringValue reads only the length and bytes, so the trailing octet is
                    // consumed here.
                    newRecord.rootAlarmNO = getStringValue(_cdrStream);
                    _cdrStream.read_octet(); // for extension
                } else if (tempString.equals("CommonAlarm")) {
                    newRecord.commonAlarm = getStringValue(_cdrStream);
                    _cdrStream.read_octet(); // for extension
                } else if (tempString.equals("SpecialAlarmFlag")) {
                    newRecord.specialAlarmFlag = getStringValue(_cdrStream);
                    _cdrStream.read_octet(); // for extension
                } else {
                    len = _cdrStream.read_ulong();

                    if (len > tempByteArr.length) {
                        tempByteArr = new byte[len];
                    }

                    _cdrStream.read(tempByteArr, 0, len);

                    _cdrStream.read_octet(); // for extension
                }
            }
        } else {
            // An empty second list leaves changedTime null.
            newRecord.changedTime = null;
        }

        // The location string is the last field of a record, after which the stream sits at the
        // next record.
        len = _cdrStream.read_ulong();

        if (len > tempByteArr.length) {
            tempByteArr = new byte[len];
        }

        _cdrStream.read(tempByteArr, 0, len);
        newRecord.locationInfo = decodeStr(tempByteArr, 0, len, newRecord.locationInfo);

        // 设置告警显示颜色
        getAlarmSeverityColorIndex(newRecord);

        return newRecord;
    }

    /**
     * Reads one length-prefixed string into the shared scratch array and decodes it; a null stream
     * gives an empty string.
     */
    private static String getStringValue(CDRInputStream _cdrStream) {
        if (null == _cdrStream) {
            return "";
        }
        int len = _cdrStream.read_ulong();

        if (len > tempByteArr.length) {
            tempByteArr = new byte[len];
        }

        _cdrStream.read(tempByteArr, 0, len);

        tempString = decodeStr(tempByteArr, 0, len, tempString);
        return tempString.toString();
    }

    // 根据告警级别设置显示颜色
    public static void getAlarmSeverityColorIndex(LmtAlarmRecord newRecord) {
        // The severity's display text is turned back into an int through LmtAlarmConstant, then
        // combined with the clear and alarm types to pick the color.
        int severity = LmtAlarmConstant.getSeverityInt(newRecord.alarmSeverity.toString());

        int clearType = newRecord.clearType;

        int alarmType = newRecord.alarmType;
        newRecord.alarmColor = getColorIndex(alarmType, clearType, severity);
    }

    /**
     * 获取告警显示颜色
     * @param severity
     * @return
     */
    public static int getColorIndex(int alarmType, int clearType, int severity) {
        // Negative inputs are only traced; they still flow through the checks below.
        if (0 > alarmType || 0 > clearType || 0 > severity) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmBasePanel",
                    "getRowLevel(int int int)", "invalid param.");
        }

        // Cleared state wins over everything: clearType 1, alarmType 3, severity 0 gives 4. A
        // non-cleared alarm of type 3 gives 5, and any other alarm returns its severity, such as 2
        // for minor.
        if (NON_CLEARED != clearType) {
            return 4;
        }

        if (EVENT_ALRRM == alarmType) {
            return 5;
        }

        return severity;

    }

    /**
     * 告警上报消息解码
     * @param report Object 告警信息
     * @throws RuntimeException if init storageBuffer error
     */
    public void parseReport(byte[] report, ORB orb) {
        StorageBuffer buffer;
        try {
            // Any failure here, including a null report, is rethrown as a RuntimeException
            // carrying only the message.
            buffer = new StorageBuffer(report, 0, report.length);

            CDRInputStream _cdrStream = new CDRInputStream(orb, true, GIOPVersion, buffer);
            // The first short is a byte-order flag: 0 selects big-endian and any other value
            // little-endian for every read after it.
            short byte_order = _cdrStream.read_short();

            if (0 == byte_order) {
                _cdrStream.bigEndian(true);
            } else {
                _cdrStream.bigEndian(false);
            }

            // The header ends with the record count, which leaves the stream at the first record.
            recordCount = _cdrStream.read_ulong();

            // The previous report's stream is closed before the new one replaces it.
            freeResources();
            cdrStream = _cdrStream;

        } catch (Throwable ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * 通过CharsetDecoder解码字符串，避免乱码
     */
    public static final String decodeStr(byte[] strByteArr, int offset, int length, String strObj) {
        // The counted length includes the CDR string's trailing null byte, which is dropped. A
        // length of 6 decodes 5 bytes, and a length of 0 or 1 gives an empty string.
        int byteLen = length - 1;

        if (byteLen <= 0) {
            return "";
        }

        ByteBuffer inBuff = byteBuff;
        CharBuffer outBuff = charBuff;

        // Strings up to 1000 bytes reuse the static buffer; longer ones get a one-off buffer of
        // exact size.
        if (byteLen > byteBuff.capacity()) {
            inBuff = ByteBuffer.allocate(byteLen);
        }

        // Output room is sized for the worst case of the encoding. For example, 1200 bytes at 1.0
        // chars per byte need 1200 chars, more than the 1000-char shared buffer, so a new one is
        // made.
        int maxChars = (int) Math.ceil(byteLen * (double) decoder.maxCharsPerByte());

        if (maxChars > charBuff.capacity()) {
            outBuff = CharBuffer.allocate(maxChars);
        }

        inBuff.clear();
        inBuff.put(strByteArr, offset, byteLen);

        inBuff.flip();
        outBuff.clear();

        // Reset clears state left by the previous string; the bytes are then decoded as one final
        // chunk.
        decoder.reset();
        decoder.decode(inBuff, outBuff, true);

        // Only the chars written so far become the result string.
        int pos = outBuff.position();
        outBuff.position(0);
        outBuff.limit(pos);
        strObj = outBuff.toString();

        return strObj;
    }
}
