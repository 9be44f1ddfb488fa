/*
 * Decodes one SAAL link trace record into a row of display strings: time, board, link number,
 * direction, PDU type, frame length, hex body and colour entry. The fields sit at
 * NodeB_FrameDefine.NodeB_Pos_SpecPara plus the offset constants. Direction and PDU type are
 * turned into localized text through traceDlgRes, and unmatched codes map to a fallback resource
 * key instead of failing. The date and message body are read through NodeBFrameDefine, while the
 * tick, board and field positions come from NodeB_FrameDefine. Any exception is rethrown as
 * ParseMsgException.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

/**
 * Purpose: 这个类实现的是解析二进制消息的类，根据产品的二进制消息格式定制。
 */
public class NodeB_SAALTraceBinProcess extends NodeB_TraceBinProcess{
	

    //NodeB_SAALTraceBinProcess
    private final byte BYTE_LINKNO_OFFSET          = 0;
    /**
     * Layout relative to NodeB_Pos_SpecPara: link number at 0, direction at 1, PDU type at 2-3 and
     * frame length at 4-5.
     */
    private final byte BYTE_MSGDIRECTION_OFFSET    = 1;
    private final byte BYTE_PDUTYPE_OFFSET         = 2;
    private final byte BYTE_SAALFrameLength_OFFSET = 4;
    
    
    public NodeB_SAALTraceBinProcess()
    {
        // getMsgDirection and getPduFilter call traceDlgRes.getString, so this assignment must
        // happen before any message is parsed.
        traceDlgRes = TraceDlgRes.getInstance();
    }
    
    @SuppressWarnings("rawtypes")
	public boolean getListHeaderTxt(List RetList)
    {
        // The header columns loaded under this key must line up with the eight values that
        // parseBinMsg appends.
        return readHeadTxtFromXML("NODEB_SAALTrace", RetList );
    }
    
    /**
     * Synchronized because the shared traceBuffer and strBuffer are rewritten for each message.
     */
    public synchronized void parseBinMsg(byte[] binMsg, List vMsg)
        throws ParseMsgException{
    			
		 try{
				 // The buffer must be loaded first, because every later read uses it.
				 traceBuffer.setBytes(binMsg);
				 
			     vMsg.add(getFormatTime(
			    	        NodeBFrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));
			    	    vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));
			    	    vMsg.add(getLinkNo(traceBuffer));
			    	    vMsg.add(getMsgDirection(traceBuffer));
			    	    vMsg.add(getPduFilter(traceBuffer));
			    	    vMsg.add(getSAALFrameLength(traceBuffer));
			    	    // The body length is converted to unsigned so that lengths above 32767 do
			    	    // not turn negative.
			    	    vMsg.add(NodeBFrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeBFrameDefine.getMsgBodyLen(traceBuffer))));
			    	    List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
				    	// getMsgColor returns 0, 1 or 6, so the configured list needs at least
				    	// seven entries; a shorter list throws, and that is reported as
				    	// ParseMsgException.
				    	vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara ,traceBuffer)));
			    	}
			    	catch (Exception e)
			    {
			    	// 4 is passed as the trace level here, not a named DebugTracer constant.
			    	DebugTracer
			    	    .trace(4,
			    	        "NODEB_SAALTraceBinProcess",
			    	        "public boolean parseBinMsg(byte[] binMsg)",
			    	        "parse binary message error");
			    	// The cause is wrapped, so the caller receives a single exception type.
			    	throw new ParseMsgException(e);
			    }
	}
          
   //SAAL LinkNo
    private String getLinkNo(TraceByteBuffer traceBuffer){
    	byte byLinkNo;
    	// The byte is signed, so the link number is printed as a signed value; for example, 0xFF
    	// is shown as "-1".
    	byLinkNo =  traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_LINKNO_OFFSET);
    	return Integer.toString(byLinkNo);
    }
    
    
    private String getMsgDirection(TraceByteBuffer traceBuffer) 
    {
    	    	
        byte byDirection;
        
        // 0 means receive and 1 means send; any other value uses the unknown-direction resource
        // string.
        byDirection =  traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_MSGDIRECTION_OFFSET);
         
        switch(byDirection)
        {
         case 0:
              return traceDlgRes.getString("strReceive");
         case 1:
              return traceDlgRes.getString("strSend");
         default:
              return traceDlgRes.getString("strUnknownDirection");  
        }
    }
    
    
    private String getPduFilter(TraceByteBuffer traceBuffer) 
    {
        
    	
    	short sPduFilter;
    	
    	// The two bytes are read as a signed short and compared with 0-15; any other value,
    	// including those of 0x8000 and above that read as negative, gets the unknown-PDU string.
    	sPduFilter =  traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_PDUTYPE_OFFSET);
        
    	
        switch (sPduFilter)
        {
            case 0:    //NIL
                return traceDlgRes.getString("strNIL");
                
            case 1:    //BGN
                return traceDlgRes.getString("strBGN");
                
            case 2:    //BGAK
                return traceDlgRes.getString("strBGAK");
                
            case 3:    //END
                return traceDlgRes.getString("strEND");
                
            case 4:    //ENDAK
                return traceDlgRes.getString("strENDAK");
                
            case 5:    //RS
                return traceDlgRes.getString("strRS");
                
            case 6:    //RSAK
                return traceDlgRes.getString("strRSAK");
                
            case 7:    //BGREJ
                return traceDlgRes.getString("strBGREJ");
                
            case 8:    //SD
                return traceDlgRes.getString("strSD");
                
            case 9:    //ER
                return traceDlgRes.getString("strER");
                
            case 10:    //POLL
                return traceDlgRes.getString("strPOLL");
                
            case 11:    //STAT
                return traceDlgRes.getString("strSTAT");
                
            case 12:    //USTAT
                return traceDlgRes.getString("strUSTAT");
                
            case 13:    //UD
                return traceDlgRes.getString("strUD");
                
            case 14:    //MD
                return traceDlgRes.getString("strMD");
                
            case 15:    //ERACK
                return traceDlgRes.getString("strERACK");
                
            default:
                return traceDlgRes.getString("strUnknownPduType");
        }
    }
    
    
    private String getSAALFrameLength(TraceByteBuffer traceBuffer) 
    {
    	short iSAALFrameLength;
        
    	iSAALFrameLength =  traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_SAALFrameLength_OFFSET);
    	
        // The mask removes sign extension, so a stored 0xFFFF is shown as "65535" rather than
        // "-1".
        return Integer.toString(iSAALFrameLength & 0xFFFF);
    }  
    
    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer) {
        int byMsgDir;
        
        // Because the caller passes NodeB_Pos_SpecPara as iPos, this reads the same direction byte
        // as getMsgDirection: 0 and 1 return their own value as the index, and anything else
        // returns 6.
        byMsgDir =  traceBuffer.getByte(iPos + BYTE_MSGDIRECTION_OFFSET);
        
        switch(byMsgDir){
         case 0:  //Receive
         case 1:  //Send    
             return byMsgDir;
        default:
           return 6;
        }
    }
}
