/*
 * Reads trace-report fields straight from a TraceByteBuffer at computed offsets instead of copying
 * them into an object. The offsets start at the application frame head size taken from AppFrame
 * and follow the same field order and widths that AppFrameRptData.parse reads from a stream; each
 * constant is the previous one plus the previous field's width. Fields after the special-parameter
 * block have positions that depend on the special-parameter length stored in the buffer, so
 * getPosOfMsgBodyLen reads that length first and the message-body getters build on it. The first
 * five getters are instance methods; the rest are static.
 */
package com.huawei.ilmt.extern.service.trace.tracedefinefiles;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;

public class BaseFrameDefine
{
	
	//SM3_MUC_pBusFrameDomainHeadV3(信令数据的业务域头标、信令数据的业务域头标、附加数据的业务域头标)共用
	public static final int Int_Len = 4;
	public static final int Short_Len = 2;
	public static final int Byte_Len = 1;
	public static final int DateTime_Len = 7;
	public static final int Board_Len = 6;

	/**
	 * Absolute offset of the first report field, so every offset below already includes the frame
	 * head and the buffer must hold the whole frame from its first byte. Initializing this
	 * constant initializes AppFrame, whose static block computes the head size.
	 */
	protected final static int startPos = AppFrame.getAppFrameHeadSize();
	/**
	 * Relative to startPos the chain gives: handle +2, task number +4, trace type +8, message type
	 * +10, message number +14, board +18, date and time +24, reserved byte +31, tick +32, position
	 * number +36, reserved int +40, binary flag +44, sub-window id +45, special-parameter length
	 * +46, special parameters +48.
	 */
	protected final static int Pos_CmdCode = startPos;
	protected final static int Pos_Handle = Pos_CmdCode + Short_Len;
	protected final static int Pos_TaskNo =  Pos_Handle + Short_Len;
	protected final static int Pos_TrcType =  Pos_TaskNo + Int_Len;
	protected final static int Pos_TrcMsgType = Pos_TrcType+ Short_Len;
	protected final static int Pos_MsgNo = Pos_TrcMsgType + Int_Len;
	protected final static int Pos_Board = Pos_MsgNo + Int_Len;
	protected final static int Pos_DateTime = Pos_Board + Board_Len;
	protected final static int Pos_ByReserved = Pos_DateTime + DateTime_Len;
	protected final static int Pos_Tick = Pos_ByReserved + Byte_Len;
	protected final static int Pos_MsgPosNo = Pos_Tick + Int_Len;
	protected final static int Pos_Reserved = Pos_MsgPosNo + Int_Len;
	protected final static int Pos_IsBinMsg = Pos_Reserved + Int_Len;
	protected final static int Pos_UISubWndID = Pos_IsBinMsg +Byte_Len;
	protected final static int Pos_SpecParaLen = Pos_UISubWndID + Byte_Len;
	protected final static int Pos_SpecPara = Pos_SpecParaLen + Short_Len;
	
	
	/**
	 * Fixed-offset reads like this one do not depend on the special-parameter length, so they work
	 * even when the variable part of the buffer is incomplete.
	 */
	public short getCmdCode(TraceByteBuffer buffer) 
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public short getCmdCode(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		
		return buffer.getShort(Pos_CmdCode);
	}
	
	public short getHandle(TraceByteBuffer buffer) {
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public short getHandle(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		
		return buffer.getShort(Pos_Handle);
	}
	
	public int getTaskNo(TraceByteBuffer buffer) {
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public short getHandle(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		
		return buffer.getInt(Pos_TaskNo);
	}
	
	public short getTrcType(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public short getTrcType(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		
		return buffer.getShort(Pos_TrcType);
	}
	
	public int getTrcMsgType(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public int getTrcMsgType(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		 
		return buffer.getInt(Pos_TrcMsgType);
	}
	
	/**
	 * Static from here on, so these getters can be used without an instance.
	 */
	public static int getMsgNo(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static int getMsgNo(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		 
		return buffer.getInt(Pos_MsgNo);
	}
	
	/**
	 * Passes the start of the 7-byte date and time block to TraceByteBuffer.getDateTimeStr, which
	 * produces the string.
	 */
	public static String getDateTime(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static String getDateTime(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        } 
		
		return buffer.getDateTimeStr(Pos_DateTime);
	}
	
	public static byte getByReserved(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public static byte getByReserved(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		return buffer.getByte(Pos_ByReserved);
	}
	
	/**
	 * 秒以下时间
	 * @param buffer
	 * @return
	 */
	public static int getTick(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
		                      " public static int getTick(TraceByteBuffer buffer)",
		                       "the param buffer is null");              
        }
		return buffer.getInt(Pos_Tick);
	}
	
	
	public static int getMsgPosNo(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public static int getMsgPosNo(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		return buffer.getInt(Pos_MsgPosNo);
	}
	
	public static int getReserved(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static int getReserved(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        } 
		return buffer.getInt(Pos_Reserved);
	}
	
	public static byte getIsBinMsg(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public static byte getIsBinMsg(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		return buffer.getByte(Pos_IsBinMsg);
	}
	
	public static byte getUISubWndID(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public static byte getUISubWndID(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		return buffer.getByte(Pos_UISubWndID);
	}
	
	/**
	 * Returns the raw 16-bit value; getPosOfMsgBodyLen converts it with shortToUnsigned before
	 * using it as a byte count.
	 */
	public static short getSpecParaLen(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              " public static short getSpecParaLen(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		return buffer.getShort(Pos_SpecParaLen);
	}
	
	/**
	 * The body length has no fixed offset; its position is recomputed from the special-parameter
	 * length on every call.
	 */
	public static short getMsgBodyLen(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static short getMsgBodyLen(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
                       
        int nPos = getPosOfMsgBodyLen(buffer); 
        return buffer.getShort(nPos);
	}
	
	/**
	 * Passes the body offset, the converted body length and the display limit to getHexStr; how
	 * the limit shortens the output is decided by TraceByteBuffer.
	 */
	public static String getMsgBodyHexStr(TraceByteBuffer buffer,int maxDispBytesLen)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static String getMsgBodyHexStr(TraceByteBuffer buffer," +
                              		"int maxDispBytesLen)",
                               "the param buffer is null");              
        }
		
        if(0 > maxDispBytesLen)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static String getMsgBodyHexStr(TraceByteBuffer buffer," +
                              		"int maxDispBytesLen)",
                               "the param maxDispBytesLen < 0 " );  
        }
		int nPos = getPosOfMsgBody(buffer);
		// getMsgBodyLen calls getPosOfMsgBodyLen again, so the special-parameter length is read
		// twice; both reads give the same position as long as the buffer does not change between
		// them.
		int bytesLen = CommunicateUtil.shortToUnsigned(getMsgBodyLen(buffer));
		return buffer.getHexStr(nPos, bytesLen, maxDispBytesLen);
	}
	
	/**
	 * Computes the body offset and length the same way as getMsgBodyHexStr, but renders the bytes
	 * through getTxtStr.
	 */
	public static String getMsgBodyTxtStr(TraceByteBuffer buffer,int maxDispBytesLen)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static String getMsgBodyTxtStr(TraceByteBuffer buffer,int maxDispBytesLen)",
                               "the param buffer is null");              
        }
		
		int nPos = getPosOfMsgBody(buffer);
		int bytesLen = CommunicateUtil.shortToUnsigned(getMsgBodyLen(buffer));
		return buffer.getTxtStr(nPos, bytesLen, maxDispBytesLen);
	}
	
	
	/**
	 * The body starts right after its 2-byte length field; for example, with 11 special-parameter
	 * bytes the length sits at startPos+59 and the body at startPos+61.
	 */
	public static int getPosOfMsgBody(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "public static int getPosOfMsgBody(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
        
        int posValue = getPosOfMsgBodyLen(buffer);//获得MsgBodyLen位置
        return posValue + Short_Len ;
	}
	
	/**
	 * Reads the special-parameter length at the fixed Pos_SpecParaLen and skips that many bytes
	 * past Pos_SpecPara; with a length of 0 the body length sits at startPos+48.
	 */
	private static int getPosOfMsgBodyLen(TraceByteBuffer buffer)
	{
		//参数合法性校验
        if (null == buffer)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] BaseFrameDefine",
                              "private static int getPosOfMsgBodyLen(TraceByteBuffer buffer)",
                               "the param buffer is null");              
        }
		
		int specParaLen = CommunicateUtil.shortToUnsigned(buffer.getShort(Pos_SpecParaLen));
		return Pos_SpecPara + specParaLen;
	}
	
}
