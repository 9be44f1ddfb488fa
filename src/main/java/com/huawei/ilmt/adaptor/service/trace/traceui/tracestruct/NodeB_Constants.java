/*
 * Shared constants for NodeB tracing. They cover a hex prefix, a short length limit and byte
 * offsets. They also give display names for SCTP chunk types and ICP frame kinds, message IDs with
 * matching name strings, and the trace type codes that task structures write as their first byte.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

public class NodeB_Constants
{
    // ʮĸ
    public static final String HEXPREFIX = "0x";

    /**
     * 0x7FFF is 32767, the largest positive short.
     */
    public static final short SHORT_MAX_MSGBODY_LENGTH = 0x7FFF;

    // NodeBֽƫ
    public static final byte BYTE_CABINETNO_OFFSET = 0;
    /**
     * The offsets step by two: cabinet at 0, frame at 2, slot at 4.
     */
    public static final byte BYTE_FRAMENO_OFFSET = 2;
    public static final byte BYTE_SLOTNO_OFFSET = 4;

    // ݷ͹˫ת

    // SCTP

    public static final String STR_DATA = "DATA";
    /**
     * These are SCTP chunk type names, kept as display text.
     */
    public static final String STR_INIT = "INIT";
    public static final String STR_INIT_ACK = "INIT ACK";
    public static final String STR_SACK = "SACK";
    public static final String STR_HEARTBEAT = "HEARTBEAT";
    public static final String STR_HEARTBEAT_ACK = "HEARTBEAT ACK";
    public static final String STR_ABORT = "ABORT";
    public static final String STR_SHUTDOWN = "SHUTDOWN";
    public static final String STR_SHUTDOWN_ACK = "SHUTDOWN ACK";
    public static final String STR_ERROR = "ERROR";
    public static final String STR_COOKIE_ECHO = "COOKIE ECHO";
    public static final String STR_COOKIE_ACK = "COOKIE ACK";
    public static final String STR_ECNE = "ECNE";
    public static final String STR_CWR = "CWR";
    public static final String STR_SHUTDOWN_COMPLETE = "SHUTDOWN COMPLETE";

    // ICP

    public static final String STR_I = "I";
    /**
     * These are frame kind names listed under ICP, kept as display text.
     */
    public static final String STR_RR = "RR";
    public static final String STR_UI = "UI";
    public static final String STR_RNR = "RNR";
    public static final String STR_SIM_RIM = "SIM_RIM";
    public static final String STR_REJ = "REJ";
    public static final String STR_SREJ = "SREJ";
    public static final String STR_SARM_DM = "SARM_DM";
    public static final String STR_UP = "UP";
    public static final String STR_SABM = "SABM";
    public static final String STR_DISC_RD = "DISC_RD";
    public static final String STR_SARME = "SARME";
    public static final String STR_UA = "UA";
    public static final String STR_SABME = "SABME";
    public static final String STR_SNRM = "SNRM";
    public static final String STR_FRMR = "FRMR";
    public static final String STR_RSET = "RSET";
    public static final String STR_XID = "XID";
    public static final String STR_SM = "SM";
    public static final String STR_SNRME = "SNRME";
    public static final String STR_TEST = "TEST";
    public static final String STR_UTH = "UTH";

    // ID
    public static final short ID_COMMON_MEASUREMENT_REPORT = (short) 0x200E;
    public static final short ID_DEDICATE_MEASUREMENT_REPORT = (short) 0x200F;
    public static final short ID_NBCA_RF_MTRU_RTWP_REPT = (short) 0x006A;
    /**
     * 0x8CD4 is 36052, beyond the short range, so the stored value is 36052 - 65536 = -29484. The
     * bit pattern stays 0x8CD4.
     */
    public static final short ID_MTRU_RTWP_MEASURE_REPORT = (short) 0x8CD4;
    public static final short ID_RM_RTWP_VALUE_INDICATION = (short) 0x310C;
    public static final short ID_MEASUREMENT_RTWP_REPORT = (short) 0x3003;
    public static final short ID_DLFP_ULFP_TRANSMIT_INDICATION = (short) 0x3593;
    public static final short ID_MSG_AAL_DATA_REQUEST = (short) 0x2583;
    public static final short ID_MSG_AAL_DATA_INDICATION = (short) 0x2586;

    /**
     * Each string repeats the name of the matching ID constant above.
     */
    public static final String STR_ID_COMMON_MEASUREMENT_REPORT = "ID_COMMON_MEASUREMENT_REPORT";
    public static final String STR_ID_DEDICATE_MEASUREMENT_REPORT = "ID_DEDICATE_MEASUREMENT_REPORT";
    public static final String STR_ID_NBCA_RF_MTRU_RTWP_REPT = "ID_NBCA_RF_MTRU_RTWP_REPT";
    public static final String STR_ID_MTRU_RTWP_MEASURE_REPORT = "ID_MTRU_RTWP_MEASURE_REPORT";
    public static final String STR_ID_RM_RTWP_VALUE_INDICATION = "ID_RM_RTWP_VALUE_INDICATION";
    public static final String STR_ID_MEASUREMENT_RTWP_REPORT = "ID_MEASUREMENT_RTWP_REPORT";
    public static final String STR_ID_DLFP_ULFP_TRANSMIT_INDICATION = "ID_DLFP_ULFP_TRANSMIT_INDICATION";
    public static final String STR_ID_MSG_AAL_DATA_REQUEST = "ID_MSG_AAL_DATA_REQUEST";
    public static final String STR_ID_MSG_AAL_DATA_INDICATION = "ID_MSG_AAL_DATA_INDICATION";

    // ͶӦ˵
    public static final byte BYTE_TRACE_TYPE_INNER = 0;
    /**
     * These trace type codes have no constant for the value 1.
     */
    public static final byte BYTE_TRACE_TYPE_HDLC = 2;
    public static final byte BYTE_TRACE_TYPE_SCTP = 3;
    public static final byte BYTE_TRACE_TYPE_ICP = 4;
    public static final byte BYTE_TRACE_TYPE_SAAL = 5;
    public static final byte BYTE_TRACE_TYPE_IP = 6;
    public static final byte BYTE_TRACE_TYPE_USER = 7;
    /**
     * NodeB_CellTaskStruct writes 8 as its first byte.
     */
    public static final byte BYTE_TRACE_TYPE_CELL = 8;
    public static final byte BYTE_TRACE_TYPE_MAC = 9;
    /**
     * NodeB_1588TimerTaskStruct writes 10 as its first byte.
     */
    public static final byte BYTE_TRACE_TYPE_PTP = 10;
    /**
     * NodeB_DspTaskStruct writes 11 as its first byte.
     */
    public static final byte BYTE_TRACE_TYPE_DSP = 11;
}
