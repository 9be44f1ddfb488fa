/*
 * Decodes a NodeB HDLC trace frame into one list row of strings. parseBinMsg loads the frame into
 * the inherited traceBuffer and appends the time and board. It then adds six single-byte HDLC
 * fields read at fixed offsets from NodeB_FrameDefine.NodeB_Pos_SpecPara, the frame content as
 * hex, and a colour picked by direction. The readers depend on setBytes having loaded the current
 * frame, and the method is synchronized because that buffer is shared instance state.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

/**
 * <p>Parser for NODEB_HDLCAPPTRACETYPE trace messages</p>
 */
public class NodeB_HDLCTraceBinProcess extends NodeB_TraceBinProcess
{

    /**
     * Parameter block layout, one byte each: direction at 0, address at 1, control frame type at
     * 2, NR at 3, NS at 4, PF at 5.
     */
    private final byte BYTE_HDLCFRAMEDIR_OFFSET = 0;//字节偏移量

    private final byte BYTE_HDLCADDR_OFFSET = 1;//字节偏移量

    private final byte BYTE_CTRLFRAMETYPE_OFFSET = 2;//字节偏移量

    private final byte BYTE_NR_OFFSET = 3;//字节偏移量

    private final byte BYTE_NS_OFFSET = 4;//字节偏移量

    private final byte BYTE_PF_OFFSET = 5;//字节偏移量

    public NodeB_HDLCTraceBinProcess()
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
    public boolean getListHeaderTxt(List RetList)
    {
        return readHeadTxtFromXML("NODEB_HDLCAPPTRACETYPE", RetList);
    }

    /**
     *<p>parseBinMsg</p>
     *      <li>function:
     *          Parse binary data into string
     *      <li>input parameter:
     *        <li> binMsg
     *        <li> vMsg is used to save united strings, and the success sequence of each string is consistent with the parameters of getListHeaderTxt
     *      <li>throws:
     *      <li> ParseMsgException if parsing fails
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg) throws ParseMsgException
    {
        try
        {
            // Must come first, because every reader below indexes into this frame.
            traceBuffer.setBytes(binMsg);

            //Time
            vMsg.add(getFormatTime(NodeB_FrameDefine.getDateTime(traceBuffer) ,traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));

            // Board ID
            vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));

            //HDLC Message Direction
            vMsg.add(getHDLCFrameDir(traceBuffer));

            // HDLCAddr
            vMsg.add(getHDLCAddr(traceBuffer));

            // Control Frame Type
            vMsg.add(getCtrlFrameType(traceBuffer));

            //NR
            vMsg.add(getNR(traceBuffer));

            //NS
            vMsg.add(getNS(traceBuffer));

            //PF
            vMsg.add(getPF(traceBuffer));

            //Frame Content
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));

            // The colour list is read from configuration on each call; getMsgColor returns 0, 1 or
            // 6, so an index beyond the list throws and becomes a ParseMsgException.
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));

            int nColorIndex = 0;
            nColorIndex = getMsgColor(traceBuffer);
            vMsg.add(listMsgColor.get(nColorIndex));

        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_HDLCTraceBinProcess", "public boolean parseBinMsg(byte[] binMsg)", "parse bin message error");
            throw new ParseMsgException(e);
        }
    }

    private String getHDLCFrameDir(TraceByteBuffer traceBuffer)
    {
        // The byte is not masked, but only 0 and 1 are matched, so any other value, negative or
        // not, gives the unknown-direction text.
        int iValue = traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_HDLCFRAMEDIR_OFFSET);
        switch (iValue)
        {
            case 0:
                return traceDlgRes.getString("strSend");

            case 1:
                return traceDlgRes.getString("strReceive");
            default:
                return traceDlgRes.getString("strUnknowDirection");
        }
    }

    private String getHDLCAddr(TraceByteBuffer traceBuffer)
    {
        // Address, NR, NS and PF are each shown as the unsigned value of one byte, so 0xFF prints
        // 255 rather than -1.
        return Integer.toString(0xFF & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_HDLCADDR_OFFSET));
    }

    private String getCtrlFrameType(TraceByteBuffer traceBuffer)
    {
        // The mask is needed here because codes such as 0xAF or 0xE3 are negative as signed bytes
        // and would never match their cases.
        int iValue = 0xFF & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_CTRLFRAMETYPE_OFFSET);

        switch (iValue)
        {
            case 0x00:
                return "I";
            case 0x01:
                return "RR";
            case 0x0F:
                return "SARM_DM";
            case 0x2F:
                return "SABM";
            case 0x43:
                return "DISC_RD";
            case 0x63:
                return "UA";
            case 0x87:
                return "FRMR";
            case 0xAF:
                return "XID";
            case 0xE3:
                return "TEST";
            case 0xEF:
                return "UTH";
            case 0x03:
                return "UI";
            case 0x09:
                return "REJ";
            case 0x0D:
                return "SREJ";
            case 0x23:
                return "UP";
            case 0x4F:
                return "SARME";
            case 0x6F:
                return "SABME";
            case 0x83:
                return "SNRM";
            case 0x8F:
                return "RSET";
            case 0x07:
                return "SIM_RIM";
            case 0xC3:
                return "SM";
            case 0xCF:
                return "SNRME";
            case 0x05:
                return "RNR";
            default:
                // Any control code not listed gets the localised unknown-type text.
                return traceDlgRes.getString("strUnknowType");
        }
    }

    private String getNR(TraceByteBuffer traceBuffer)
    {
        return Integer.toString(0xFF & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_NR_OFFSET));
    }

    private String getNS(TraceByteBuffer traceBuffer)
    {
        return Integer.toString(0xFF & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_NS_OFFSET));
    }

    private String getPF(TraceByteBuffer traceBuffer)
    {
        return Integer.toString(0xFF & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_PF_OFFSET));
    }

    private int getMsgColor(TraceByteBuffer traceBuffer)
    {
        // Reads the same direction byte as getHDLCFrameDir, so send and receive rows get colour
        // indexes 0 and 1.
        byte byMsgDir = traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_HDLCFRAMEDIR_OFFSET);
        switch (byMsgDir)
        {
        case 0:// sent
        case 1:// received
            return byMsgDir;
        default:
            return 6; // black
        }

    }
}
