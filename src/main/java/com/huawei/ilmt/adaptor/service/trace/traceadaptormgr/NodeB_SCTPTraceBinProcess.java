/*
 * Decodes one SCTP trace record into a row of display strings: time, board, direction, chunk type,
 * chunk flag as hex, chunk length, hex body and colour entry. The fields sit at
 * NodeB_FrameDefine.NodeB_Pos_SpecPara plus the offsets: direction at 0, chunk type at 1, flag at
 * 2 and length at 3-4. The direction byte drives both the direction text and the colour index.
 * Chunk types 0-14 get names, and any other value is shown as hex.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

import java.util.List;

public class  NodeB_SCTPTraceBinProcess extends NodeB_TraceBinProcess{
	

	    //Node_B SCTP Trace
	    private final byte BYTE_DIRECTION_OFFSET = 0;
	    /**
	     * Byte offsets inside the SCTP-specific area of the record.
	     */
	    private final byte BYTE_CHUNKTYPE_OFFSET = 1;
	    private final byte BYTE_CHUNKFLAG_OFFSET = 2;
	    private final byte BYTE_CHUNKLENGTH_OFFSET = 3;
	    
	    
	    
	    public NodeB_SCTPTraceBinProcess()
	    {
	        // getMsgDirDescription needs traceDlgRes to be set before parsing starts.
	        traceDlgRes = TraceDlgRes.getInstance();
	    }

	    
	    
	    @SuppressWarnings("rawtypes")
		public boolean getListHeaderTxt(List RetList)
	    {
	        // The header columns under this key must match the eight values that parseBinMsg
	        // appends, in the same order.
	        return readHeadTxtFromXML("NODEB_SCTPAPPTRACETYPE", RetList);
	    }

	         
	    /**
	     * Synchronized because the instance's traceBuffer and strBuffer are shared across calls.
	     */
	    public synchronized void parseBinMsg(byte[] binMsg, List vMsg)
	        throws ParseMsgException
	    {
	        try
	        {
	        
	           // Loading the buffer must come before every field read below; the chunk flag is
	           // shown as lowercase hex without padding, for example 0x3 becomes "0x3", and the
	           // chunk length is masked to unsigned 16 bits.
	           traceBuffer.setBytes(binMsg);
	
	           
	           vMsg.add(getFormatTime(
	            NodeB_FrameDefine.getDateTime(traceBuffer), traceBuffer.getInt(NodeB_FrameDefine.NodeB_Pos_Tick)));
	
	            //获得Board
	           vMsg.add(getBoardInfo(NodeB_FrameDefine.NodeB_Pos_Board, traceBuffer));
	
	           //获得Direction
	           vMsg.add(getMsgDirDescription(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer));
	
	           //获得Chunk Type
	           vMsg.add(getChunkType(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer));
	           //获得Chunk Flag
	           vMsg.add("0x"+ Integer.toHexString(0xff & traceBuffer.getByte(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_CHUNKFLAG_OFFSET)));
	           //获得Chunk Length
	           vMsg.add(Integer.toString(0xffff & traceBuffer.getShort(NodeB_FrameDefine.NodeB_Pos_SpecPara + BYTE_CHUNKLENGTH_OFFSET)));
	           //获得Body
	           vMsg.add(NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer))));
	           // getMsgColor here returns only 0 or 1, so two entries in the configured list are
	           // enough.
	           List listMsgColor = (List)TraceMsgCenter.getCfgValue(getStrKey("msgColorList"));
	           vMsg.add(listMsgColor.get(getMsgColor(NodeB_FrameDefine.NodeB_Pos_SpecPara, traceBuffer)));
	        }
	        catch(Exception e)
	        {      
	            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_SCTPTraceBinProcess",
	                      "public boolean parseBinMsg(byte[] binMsg)", "parse bin message error");
	            // The original exception is kept as the cause of the ParseMsgException.
	            throw new ParseMsgException(e);
	        }
	   }
	    
	  //获得Direction
	    private String getMsgDirDescription(int iPos, TraceByteBuffer traceBuffer)
	    {
	        // 0 means receive, 1 means send and 2 uses the strRS resource; any other value uses
	        // the strUnknowDirection resource.
	        switch(traceBuffer.getByte(iPos + BYTE_DIRECTION_OFFSET))
	        {
	        case 0:
	            return traceDlgRes.getString("strReceive");
	        case 1:
	            return traceDlgRes.getString("strSend");
	        case 2:
	            return traceDlgRes.getString("strRS");
	        default:
	            return traceDlgRes.getString("strUnknowDirection");
	        }
	    }

	   //chunkType
	    private String getChunkType(int iPos,TraceByteBuffer traceBuffer){
	    	// getByte returns a signed byte, so type codes of 0x80 and above are negative here and
	    	// always fall to the default branch.
	    	int iValue = traceBuffer.getByte(iPos + BYTE_CHUNKTYPE_OFFSET);
	    	switch(iValue){
	    	   case 0: //data
	    		    return "DATA";
	    	   case 1:
	    		    return "INIT";
	    	   case 2:
	    		    return "INIT ACK";
	    	   case 3:
	    		    return "SACK";
	    	   case 4:
	    		    return "HEARTBEAT";
	    	   case 5:
	    		    return "HEARTBEAT ACK";
	    	   case 6:
	    		    return "ABORT";
	    	   case 7:
	    		    return "SHUTDOWN";
	    	   case 8:
	    		    return "SHUTDOWN ACK";
	    	   case 9:
	    		    return "ERROR";
	    	   case 10:
	    		    return "COOKIE ECHO";
	    	   case 11:
	    		    return "COOKIE ACK";
	    	   case 12:
	    		    return "ECNE";
	    	   case 13:
	    		    return "CWR";
	    	   case 14:
	    		    return "SHUTDOWN COMPLETE";
	    	   default:
	    		    // The default branch re-reads the byte and masks it, so unnamed codes appear
	    		    // as unsigned lowercase hex without padding; for example, 0xC0 gives "0xc0"
	    		    // and 15 gives "0xf".
	    		    return "0x"+ Integer.toHexString(0xff & traceBuffer.getByte(iPos + BYTE_CHUNKTYPE_OFFSET));
	    	}
	    	
	    }

	   
	    
	    private int getMsgColor(int iPos, TraceByteBuffer traceBuffer) {
	        byte byMsgDir;
	        // Receive gives index 0 and send gives 1; any other direction also gives 0, so it
	        // shares the receive colour.
	        byMsgDir =  traceBuffer.getByte(iPos + BYTE_DIRECTION_OFFSET);
	        switch(byMsgDir){
	            case 0:    //Receive
	                return byMsgDir;
	            case 1:    //Send  
	                return byMsgDir;
	           default:
	               return 0;
	               
	    	}
	    }
}
