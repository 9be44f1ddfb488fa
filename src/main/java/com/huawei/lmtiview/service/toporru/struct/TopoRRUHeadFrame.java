/*
 * Frames a command as the 42-byte OmSendFrame header followed by a command code and a handle, 46
 * bytes in all. It also reads command codes and message bodies from received arrays. getByteArray
 * writes only the header part; byMsgBody is filled by parseReport and not written.
 */
package com.huawei.lmtiview.service.toporru.struct;

import java.nio.ByteBuffer;

public class TopoRRUHeadFrame {
	private static final int TopoRRUFrameHeadSize = OmSendFrame.getAppFrameHeadSize()
	        +   2                       //short 命令码
	        +   2;	                    //short HWHandle

	public OmSendFrame sndFrameHead;        //OMu通信帧帧头
	public short sCmdCode;						//命令码
	public short sHandle;					//HWHandle
	public byte[] byMsgBody;				//消息体
	
	public TopoRRUHeadFrame()
	{
		sndFrameHead = new OmSendFrame();
	}
	
	public static int getTopoRRUFrameHeadSize()
	{
		return TopoRRUFrameHeadSize;
	}
	
	public byte[] getByteArray()
	{
		ByteBuffer	binCmdHead = ByteBuffer.allocate(TopoRRUFrameHeadSize);
		binCmdHead.put(sndFrameHead.getByteArray());
		binCmdHead.putShort(sCmdCode);
		binCmdHead.putShort(sHandle);
		
		byte[] src = binCmdHead.array();
		
		return src;
	}
	
	public short getCmdCode(byte[] binCmdReport)
	{
		ByteBuffer bin = ByteBuffer.wrap(binCmdReport);
		
		// Absolute read at offset 42, just past the communication header, without moving the
		// buffer position; the array needs at least 44 bytes.
		short sCmdCode = bin.getShort(OmSendFrame.getAppFrameHeadSize());
		
		return sCmdCode;
	}
	public void parseReport (byte[] binCmdReport)
	{
		// Takes code and handle from the first four bytes and copies the rest into byMsgBody; an
		// array under 4 bytes fails when the body is sized.
		ByteBuffer bin = ByteBuffer.wrap(binCmdReport);
		
		sCmdCode = bin.getShort();
		sHandle = bin.getShort();
		
		byMsgBody = new byte[binCmdReport.length - 4];
		bin.get(byMsgBody, 0, byMsgBody.length);
	}
}
