/*
 * Turns one NodeB 1588 timer trace frame into a row of display strings for a trace list.
 * parseBinMsg loads the frame into the inherited traceBuffer. It then appends the time, the board,
 * and the fields read from the type-specific parameter block at
 * NodeB_FrameDefine.NodeB_Pos_SpecPara, followed by the body as hex and a colour chosen by
 * direction. Each private reader adds a fixed offset to that block, so the readers only give
 * correct values after setBytes has loaded the current frame; parseBinMsg is synchronized because
 * that buffer is shared instance state.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

/**
 * <p>Parser for NODEB_1588TIMERAPPTRACETYPE trace messages</p>
 */
public class NodeB_1588TimerTraceBinProcess extends NodeB_TraceBinProcess
{
    /**
     * Offsets inside the parameter block: a direction byte at 0, a four-byte server IP at 1 to 4,
     * a type byte at 5, a two-byte subtype at 6 to 7 and a two-byte frame length at 8 to 9; moving
     * one changes what its reader decodes.
     */
    private final byte BYTE_1588TIMER_DIRECTION_OFFSET          = 0;
    private final byte BYTE_1588TIMER_SERVERIP_OFFSET           = 1;
    private final byte BYTE_1588TIMER_MSGTYPE_OFFSET            = 5;
    private final byte BYTE_1588TIMER_MSGSUBTYPE_OFFSET         = 6;
    private final byte BYTE_1588TIMER_FRAMELENGTH_OFFSET        = 8;

    public NodeB_1588TimerTraceBinProcess()
    {
        traceDlgRes = TraceDlgRes.getInstance();
    }

    /**
     * <p>getListHeaderTxt</p>
     *       <li>function:
     *          Reads the list header texts from the XML message template.
     *       <li>input parameter:
     *          RetList receives the header texts
     *       <li>return:
     *          <li>false
     *          <li>true
     */
    @SuppressWarnings("unchecked")
    public boolean getListHeaderTxt(List RetList)
    {
        return readHeadTxtFromXML("NODEB_1588TIMERAPPTRACETYPE", RetList);
    }

    /**
     *<p>parseBinMsg</p>
     *      <li>function:
     *          Parse binary data into string
     *      <li>input parameter:
     *        <li> binMsg
     *        <li> vMsg is used to save united strings, and the success sequence of each string is consistent with the parameters of getListHeaderTxt
     *      <li>throws:
     *      <li>  ParseMsgException if parsing fails
     */
    public synchronized void parseBinMsg(byte[] binMsg,List vMsg) throws ParseMsgException
    {
        try
        {
            // Must run first, because every read below takes its position from the frame loaded
            // here.
            traceBuffer.setBytes(binMsg);

            // Time
            vMsg.add(getFormatTime(NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));

            // Board ID
            vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));

            // Direction
            vMsg.add(getDirection(traceBuffer));

            //Server IP
            vMsg.add(getIpSrc(traceBuffer));

            //Message Type
            vMsg.add(getMsgType(traceBuffer));

            //Message SubType
            vMsg.add(getMsgSubType(traceBuffer));

            //Frame Length
            vMsg.add(getFrameLength(traceBuffer));

            //Data
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));

            // The colour list comes from configuration and getMsgColor returns index 0, 1 or 6, so
            // a list with fewer than seven entries makes get throw, which the catch turns into a
            // ParseMsgException.
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
            vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_MACTraceBinProcess", "public boolean parseBinMsg(byte[] binMsg)", "parse binary message error");
            throw new ParseMsgException(e);
        }
    }

    private String getDirection(TraceByteBuffer traceBuffer)
    {
        // Masking with 0xff turns the signed byte into 0 to 255 before the switch.
        int iDirection = 0xff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_1588TIMER_DIRECTION_OFFSET);

        switch (iDirection)
        {
            case 0:      //0 NODEB->SERVER
                return "NODEB->SERVER";
            case 1:      //1 SERVER->NODEB
                return "SERVER->NODEB";
            default:
                return "Unknown Direction";
        }
    }

    private String getMsgType(TraceByteBuffer traceBuffer)
    {
        int iMsgType = 0xff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_1588TIMER_MSGTYPE_OFFSET);
        switch (iMsgType)
        {
            case 11:
                return "Announce";
            case 12:
                return "Signaling";
            default:
                return "-";
        }
    }

    private String getMsgSubType(TraceByteBuffer traceBuffer)
    {
        // The subtype is read as a short and masked to 0 to 65535; only codes 4 to 7 have names
        // and anything else shows as a dash.
        int iMsgSubType = 0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_1588TIMER_MSGSUBTYPE_OFFSET);
        switch (iMsgSubType)
        {
            case 4:
                return "REQUEST_UNICAST_TRANSMISSION";
            case 5:
                return "GRANT_UNICAST_TRANSMISSION";
            case 6:
                return "CANCEL_UNICAST_TRANSMISSION";
            case 7:
                return "ACKNOWLEDGE_CANCEL_UNICAST_TRANSMISSION";
            default:
                return "-";
        }
    }

    private String getFrameLength(TraceByteBuffer traceBuffer)
    {
        // Masked like the subtype so a length above 32767 is not shown negative; a stored 0x8000
        // prints 32768.
        return Integer.toString(0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_1588TIMER_FRAMELENGTH_OFFSET));
    }

    private String getIpSrc(TraceByteBuffer traceBuffer)
    {
        // The four bytes after the direction byte are read as one int and split into dotted
        // octets.
        int iIP = traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_1588TIMER_SERVERIP_OFFSET);
        return convertIntegerToIP(iIP);
    }

    private String convertIntegerToIP(int iIP)
    {
        String strIP = "";

        strIP = strIP + Integer.toString(0xff &((~0xffffff &iIP)>> 24))+ "." +
        Integer.toString(0xff &((0xff0000 & iIP)>>16))+ "." +
        Integer.toString(0xff &((0xff00 & iIP)>>8))+ "." +
        Integer.toString(0xff &iIP);

        return strIP;
    }

    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer)
    {
        // The raw direction byte doubles as the colour index: 0 and 1 are used as they are, and
        // any other value maps to index 6.
        byte byMsgDir = traceBuffer.getByte(iPos + BYTE_1588TIMER_DIRECTION_OFFSET);
        switch(byMsgDir)
        {
            case 0:
            case 1:
                return byMsgDir;
            default:
                return 6;
        }
    }
}
