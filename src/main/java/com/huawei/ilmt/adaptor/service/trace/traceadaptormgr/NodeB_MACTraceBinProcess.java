/*
 * Decodes one MAC-layer trace record into a row of display strings for the trace table.
 * parseBinMsg loads the raw bytes into the inherited traceBuffer and then appends, in a fixed
 * order, the message number, time, board, destination and source MAC, VLAN priority and ID,
 * protocol type, frame length, hex body and a colour entry. Every MAC field is read at
 * NodeB_FrameDefine.NodeB_Pos_SpecPara plus one of the offset constants. The number and order of
 * the appended values must match the header columns that getListHeaderTxt loads. Any failure
 * during decoding reaches the caller as a ParseMsgException.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

public class NodeB_MACTraceBinProcess extends NodeB_TraceBinProcess
{

    //MAC Trace
    private final byte BYTE_MACLENGTH = 6;    //length of MAC address
    /**
     * Byte layout relative to NodeB_Pos_SpecPara: destination MAC 0-5, source MAC 6-11, VLAN type
     * 12-13, priority 14, VLAN ID 15-16, protocol type 17-18 and frame length 19-20.
     */
    private final byte BYTE_MACDESMAC_OFFSET = 0;
    private final byte BYTE_MACSRCMAC_OFFSET = 6;
    private final byte BYTE_MACVLANTYPE_OFFSET = 12;
    private final byte BYTE_MACVLANPRIO_OFFSET = 14;
    private final byte BYTE_MACVLANID_OFFSET = 15;
    private final byte BYTE_MACVLANPROTTYPE_OFFSET = 17;
    private final byte BYTE_MACFRAMELENGTH_OFFSET = 19;
    
    public NodeB_MACTraceBinProcess()
    {
        // The base class leaves traceDlgRes null, so each subclass must assign it before any
        // inherited method that calls getString on it runs.
        traceDlgRes = TraceDlgRes.getInstance();
    }
    
    @SuppressWarnings("rawtypes")
    public boolean getListHeaderTxt(List RetList)
    {
        // The header columns come from this key; adding or removing a value in parseBinMsg needs a
        // matching change in that header definition.
        return readHeadTxtFromXML("NODEB_MACAPPTRACETYPE", RetList);
    }
    
    /**
     * Synchronized because traceBuffer and strBuffer belong to the instance and are overwritten on
     * every call, so two messages parsed at once would mix their fields.
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg)
        throws ParseMsgException
    {
        try
        {
            // The buffer must be loaded before any of the getters below read from it.
            traceBuffer.setBytes(binMsg);

            vMsg.add(Integer.toString(NodeB_FrameDefine.getMsgNo(traceBuffer)));
            vMsg.add(getFormatTime(
                NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));
            vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));
            vMsg.add(getMac(traceBuffer, BYTE_MACDESMAC_OFFSET));
            vMsg.add(getMac(traceBuffer, BYTE_MACSRCMAC_OFFSET));
            
            // The mask turns the signed short into 0-65535; without it a tag of 0x8100 reads as
            // -32512 and never matches the comparison below.
            int nVlanType = 0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MACVLANTYPE_OFFSET);
            
            // 802.1Q VLAN tag
            if (0x8100 == nVlanType)
            {
                vMsg.add(getMacVlanPriority(traceBuffer));
                vMsg.add(getMacVlanID(traceBuffer));
            }
            else
            {
                // Two placeholders keep the column count the same for untagged frames.
                vMsg.add("-");
                vMsg.add("-");
            }
            
            vMsg.add(getMacProtocolType(traceBuffer));
            vMsg.add(getMacFrameLength(traceBuffer));
            // The body length is read as a short and made unsigned, so a length such as 0x9000
            // stays 36864 instead of turning negative.
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));
            // The colour list comes from configuration, and getMsgColor chooses the index into it.
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
            vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "NodeB_MACTraceBinProcess",
                "public boolean parseBinMsg(byte[] binMsg)",
                "parse binary message error");
            // The cause is wrapped, so callers deal with one checked exception type.
            throw new ParseMsgException(e);
        }
    }
    
    /**
     * Builds the six address bytes as uppercase two-digit hex joined by hyphens; for example,
     * bytes 00 1A 2B 3C 4D 5E give "00-1A-2B-3C-4D-5E". The loop writes the first five bytes, each
     * followed by a hyphen, and the sixth byte is added after the loop so that no trailing hyphen
     * is left.
     */
    private String getMac(TraceByteBuffer traceBuffer, byte bMacOffset)
    {
        String strMac = "";
        String strTemp = "";
        
        for (int i = 0; i < 5; i++)
        {
            // Masking with 0xff keeps byte 0xAB as "AB" instead of the sign-extended "FFFFFFAB".
            strTemp = Integer.toHexString(0xff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + bMacOffset + i))
                .toUpperCase();
                
            // A single digit gets a leading zero, so 0x5 becomes "05".
            if (strTemp.length() < 2)
            {   strTemp = "0" + strTemp;    }
            
            strMac += strTemp;
            strMac += "-";
            
        }
                            
        // BYTE_MACLENGTH - 1 equals 5, which selects the sixth byte.
        strTemp = Integer.toHexString(0xff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + bMacOffset + BYTE_MACLENGTH - 1))
            .toUpperCase();
                
        if (strTemp.length() < 2)
        {    strTemp = "0" + strTemp;    }
                
        strMac += strTemp;
        
        return strMac;
    }
    
    private String getMacVlanPriority(TraceByteBuffer traceBuffer)
    {
        // The whole byte at offset 14 is read and masked to 0-255; for example, 0x03 gives "3" and
        // 0x20 gives "Error", because only 0-7 count as valid.
        short nVlanPrio = (short)(0xffff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MACVLANPRIO_OFFSET));
        
        if ((0 <= nVlanPrio) & (nVlanPrio <= 7))
        {  return Integer.toString(nVlanPrio);  }
        else
        {    return "Error";    }

    }    
    
    
    private String getMacVlanID(TraceByteBuffer traceBuffer)
    {
        // The two bytes at 15-16 are masked and then cast back to short, so values above 32767
        // become negative and land in "Error". Only 1-4094 are shown as numbers, so 0 and 4095
        // also give "Error".
        short nVlanID = (short)(0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MACVLANID_OFFSET));
        if ((1 <= nVlanID) & (nVlanID <= 4094))
        {  return Integer.toString(nVlanID);    }
        else
        {  return "Error";    }
    }
    
    
    private String getMacProtocolType(TraceByteBuffer traceBuffer)
    {
        int iProtType = 0;
        // The EtherType is masked to unsigned before the switch, so the case constants above
        // 0x7FFF such as 0x8035 can match. Any unlisted value gives "OTHER".
        iProtType = 0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MACVLANPROTTYPE_OFFSET);
        
        switch (iProtType)
        {
            case 0x0800:     //ipv4
                return "IP";

            case 0x8035:    //RARP
                return "RARP";
                
            case 0x0806:      //ARP
                return "ARP";
            
            case 0x8809:     //802.3ah
                return "802.3ah";
                
            case 0x8902:     //802.1ag
                return "802.1ag";    
                
            default:
                return "OTHER";
        }
    }
    
    private String getMacFrameLength(TraceByteBuffer traceBuffer)
    {
        // Unsigned 16-bit value, so 0xFFFF is shown as "65535".
        return Integer.toString(0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MACFRAMELENGTH_OFFSET));
    }
    
    
    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer) {
        int byMsgDir;
        byMsgDir =  0;
        switch(byMsgDir){
            case 0:  //Receive
            case 1:  //Send    
                return byMsgDir;
            default:
                return 6;
        }
    }
}
