package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

/**
 * Fields sit at fixed offsets from NodeB_Pos_SpecPara: the IP header at 0-20, a flag byte at 21,
 * UDP fields at 22-29 and SCTP fields at 30-41. UDP and SCTP values are therefore read from
 * separate bytes.
 */
public class NodeB_IPTraceBinProcess extends NodeB_TraceBinProcess {

    private final byte BYTE_IPHEADLEN_OFFSET    = 0;          	//IP包头长度偏移(1B)
    private final byte BYTE_IPVERSION_OFFSET    = 1;			//IP版本偏移(1B)
    private final byte BYTE_IPTOS_OFFSET        = 2;		    //IP tos偏移(1B)
    private final byte BYTE_IPLEN_OFFSET        = 3;			//IP包总长度偏移(2B)
    private final byte BYTE_IPID_OFFSET         = 5;			//IP 包ID偏移(2B)
    private final byte BYTE_IPOFF_OFFSET        = 7;			//IP 包偏移(2B)
    private final byte BYTE_IPTTL_OFFSET        = 9;			//IP包ttl偏移(1B)
    private final byte BYTE_IPPROTOCOL_OFFSET   = 10;			//IP包协议偏移(1B)
    private final byte BYTE_IPSUM_OFFSET        = 11;			//IP包校验和偏移(2B)
    private final byte BYTE_IPSRC_OFFSET        = 13;			//IP 包源地址(4B)
    private final byte BYTE_IPDST_OFFSET        = 17;			//IP  包目的地址偏移(4B)
    private final byte BYTE_FLAG_OFFSET         = 21;			//IP分片标志(1B)

    private final byte BYTE_SPORT_OFFSET        = 22;		    //UDP包源端口偏移(2B)
    private final byte BYTE_DPORT_OFFSET        = 24;		    //UDP包目端口偏移(2B)
    private final byte BYTE_LEN_OFFSET          = 26;		    //UDP包长度偏移(2B)
    private final byte BYTE_SUM_OFFSET          = 28;	        //UDP包校验和偏移(2B)

	private final byte BYTE_SRCPORT_OFFSET =30;   		    	// sctp包源端口号偏移(2B)
	private final byte BYTE_DESTPORT_OFFSET = 32;				// sctp包目的端口号偏移(2B)
	private final byte BYTE_VERIFICATIONTAG_OFFSET = 34;	    // sctp包校验标识码偏移(4B)
	private final byte BYTE_CHECKSUM_OFFSET = 38;				// sctp包校验和偏移(4B)
    
    /**
     * getFlag sets this for the current message, and the port, length, checksum and tag getters
     * read it. Because it is instance state, those getters must run after getFlag inside the same
     * synchronized parseBinMsg call.
     */
    private boolean bFlag = false;

    /**
    * 构造函数
    */
    public NodeB_IPTraceBinProcess()
    {
        this.traceDlgRes = TraceDlgRes.getInstance();
    }

    public boolean getListHeaderTxt(List RetList)
    {
        return readHeadTxtFromXML("NODEB_IPAPPTRACETYPE",RetList);
    }

    /**
     * parse bin buffer to structure string
     * @param binMsg byte[] bin buffer
     * @param vMsg List parsered SSTR
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg) throws ParseMsgException
    {
        // Any exception, such as a buffer too short for one of the offset reads, is wrapped as
        // ParseMsgException. Columns added before the failure remain in vMsg.
        try
        {
            // getFlag only ever sets this to true, so it is reset here. Otherwise a nonzero flag
            // from the previous message would carry over to one whose flag byte is zero.
            bFlag = false;
            traceBuffer.setBytes(binMsg);

            //时间
            vMsg.add(getFormatTime(NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));

            //单板号
            vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));
            //ip包头长度
            vMsg.add(getIpHeadLen(traceBuffer));

            //ip包版本
            vMsg.add(getIpVersion(traceBuffer));

            //ip包TOS       
            vMsg.add(getIpTOS(traceBuffer));

            //ip包包总长度
            vMsg.add(getIpLen(traceBuffer));
            
            
            //ip包包id
            vMsg.add(getIpId(traceBuffer));

            //ip包包偏移
            vMsg.add(getIpOff(traceBuffer));

            //ip包包TTL
            vMsg.add(getIpTTL(traceBuffer));

            //ip包包协议
            vMsg.add(getIpprotocol(traceBuffer));

            //ip包校验和
            vMsg.add(getIpSum(traceBuffer));
            
            //ip包源ip
            vMsg.add(getIpSrc(traceBuffer));
            
            //ip包目的ip
            vMsg.add(getIpDst(traceBuffer));

			//标识(非0时按sctp包解析)
			vMsg.add(getFlag(traceBuffer));

            //udp 源端口号 或者 sctp包源端口号
            vMsg.add(getSPort(traceBuffer));
            
            //udp 目的端口号 或者 sctp包目的端口号
            vMsg.add(getDPort(traceBuffer));

            //udp 长度
            vMsg.add(getLen(traceBuffer));

            //udp 校验和
            vMsg.add(getSum(traceBuffer));
            
            //sctp包校验标识码
            vMsg.add(getVerificationTag(traceBuffer));

            //sctp包校验和
            vMsg.add(getChecksum(traceBuffer));

            //消息内容
            vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));

            //消息颜色
            List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
            // getMsgColor in this class always returns 0, so every IP message takes the first
            // colour entry.
            vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_IPTraceBinProcess", "public boolean parseBinMsg(byte[] binMsg)", "parse binary message error");

            //wrap and rethrow ex
            throw new ParseMsgException(e);
        }
    }

    /**
     * get ip head len of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip head len
     */
    private String getIpHeadLen(TraceByteBuffer traceBuffer) {
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPHEADLEN_OFFSET) & 0xff);
    }

    /**
     * get ip version of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip version
     */
    private String getIpVersion(TraceByteBuffer traceBuffer) {
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPVERSION_OFFSET) & 0xff);
    }

    /**
     * get ip TOS of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip TOS
     */
    private String getIpTOS(TraceByteBuffer traceBuffer) {
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPTOS_OFFSET) & 0xff);
    }

    /**
     * get ip len of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip len
     */
    private String getIpLen(TraceByteBuffer traceBuffer){
        // The mask reads the 2-byte field as unsigned: 0xFFFE gives 65534 rather than -2.
        return Integer.toString(
                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPLEN_OFFSET) & 0xffff);
    }

    /**
     * get ip id of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip id
     */
    private String getIpId(TraceByteBuffer traceBuffer){
        return Integer.toString(
                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPID_OFFSET) & 0xffff);
    }

    /**
     * get ip off of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip off
     */
    private String getIpOff(TraceByteBuffer traceBuffer){
        return Integer.toString(
                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPOFF_OFFSET) & 0xffff);
    }

    /**
     * get ip TTL of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip TTL
     */
    private String getIpTTL(TraceByteBuffer traceBuffer){
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPTTL_OFFSET) & 0xff);
    }

    /**
     * get ip protocol of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip protocol
     */
    private String getIpprotocol(TraceByteBuffer traceBuffer){
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPPROTOCOL_OFFSET) & 0xff);
    }

    /**
     * get ip sum of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip sum
     */
    private String getIpSum(TraceByteBuffer traceBuffer){
        return Integer.toString(
                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_IPSUM_OFFSET) & 0xffff);
    }

    /**
     * get ip src of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip src
     */
    private String getIpSrc(TraceByteBuffer traceBuffer){
        int iIP = traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                BYTE_IPSRC_OFFSET);
        return convertIntegerToIP(iIP);
    }

    /**
     * get ip dst of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed ip dst
     */
    private String getIpDst(TraceByteBuffer traceBuffer){
        int iIP = traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                BYTE_IPDST_OFFSET);
        return convertIntegerToIP(iIP);
    }

    /**
     * get flag of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed flag
     */
    private String getFlag(TraceByteBuffer traceBuffer){
        // Any nonzero byte, negative ones included, switches the remaining columns to the SCTP
        // layout. The displayed value is still the unsigned byte.
        if(0 !=  traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
              		 	    	    BYTE_FLAG_OFFSET) ){
        	bFlag =true;
        }
        return Integer.toString(
                traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                        BYTE_FLAG_OFFSET) & 0xff);
    }

    /**
     * get udp sport of parse
     * is sctp packet, then replace the display to sctp
     * @param traceBuffer TraceByteBuffer
     * @return String parsed udp sport
     */
    private String getSPort(TraceByteBuffer traceBuffer) {
    	// In SCTP mode the port columns read offsets 30 and 32 instead of 22 and 24.
    	if(!bFlag){
	        return Integer.toString(
        	        traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                                		  BYTE_SPORT_OFFSET) & 0xffff);
    	}else{
	        return Integer.toString(
	                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
	                                      BYTE_SRCPORT_OFFSET) & 0xffff);
    	}
    }

    /**
     * get udp dport of parse
     * is sctp packet, then replace the display to sctp 
     * @param traceBuffer TraceByteBuffer
     * @return String parsed udp dport
     */
    private String getDPort(TraceByteBuffer traceBuffer){
    	if(!bFlag){
        	return Integer.toString(
	                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
	                                      BYTE_DPORT_OFFSET) & 0xffff);
    	}else{
	        return Integer.toString(
	                traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
	                                      BYTE_DESTPORT_OFFSET) & 0xffff);
    	}
    }

    /**
     * get udp len of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed udp len
     */
    private String getLen(TraceByteBuffer traceBuffer){
        // In SCTP mode the UDP length and checksum columns stay empty and the tag and checksum
        // columns are filled instead. The other way round holds for UDP, so the column count is
        // the same either way.
        if(!bFlag){
        	return Integer.toString(0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
                                                   BYTE_LEN_OFFSET));
        }else{
        	return "";
        }
    }

    /**
     * get udp sum of parse
     * @param traceBuffer TraceByteBuffer
     * @return String parsed udp sum
     */
    private String getSum(TraceByteBuffer traceBuffer){
	        if(!bFlag){
	            return Integer.toString(
	                    traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara +
	                                          BYTE_SUM_OFFSET) & 0xffff);
	        }else{
	        	return "";
	        }
    }

	/**
	 * get sctp verificationTag of parse
	 * @param traceBuffer TraceByteBuffer
	 * @return String parsed verificationTag
	 */
	private String getVerificationTag(TraceByteBuffer traceBuffer){
		if(bFlag){
			// Widening to long keeps the 4-byte value unsigned: int -1 shows as 4294967295.
			return Long.toString(
			traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara +
							   BYTE_VERIFICATIONTAG_OFFSET) & 0xffffffffL);
		}else{
			return "";
		}

	}

	/**
	 * get sctp checksum of parse
	 * @param traceBuffer TraceByteBuffer
	 * @return String parsed checksum
	 */
	private String getChecksum(TraceByteBuffer traceBuffer){
		if(bFlag){
			return Long.toString(
			traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_SpecPara +
							   BYTE_CHECKSUM_OFFSET) & 0xffffffffL);
		}else{
			return "";
		}
	}
	

    /**
     * convert integer to ip addr string
     * @param iIP int
     * @return String convert addr string
     */
    private String convertIntegerToIP(int iIP){
        String strIP = "";

        // The most significant byte comes first: 0xC0A80101 gives 192.168.1.1. The trailing & 0xff
        // is needed because >> keeps the sign: 0xC0000000 >> 24 is 0xFFFFFFC0, which masks to 192.
        strIP = strIP + Integer.toString((iIP & 0xff000000) >> 24 & 0xff) + "." +
                Integer.toString((iIP & 0x00ff0000) >> 16 & 0xff) + "." +
                Integer.toString((iIP & 0x0000ff00) >> 8 & 0xff) + "." +
                Integer.toString(iIP & 0x000000ff);

        return strIP;
    }

	/**
	 * get msg color
	 * @param iPos int
	 * @param traceBuffer TraceByteBuffer
	 * @return int
	 */
	private int getMsgColor(int iPos, TraceByteBuffer traceBuffer) {
		// The direction is fixed at 0, so this always returns 0 and neither iPos nor the buffer is
		// read.
		byte byMsgDIr = 0;							//default recive
		switch(byMsgDIr)
		{
			case 0:
			case 1:
				return byMsgDIr;
			default:
			    return 6;			//change to color 6
		}
	}
}
