/*
 * Builds the 42-byte communication header that TopoRRUHeadFrame puts in front of each command. The
 * constructor fills fixed defaults, callers set the remaining public fields, and getByteArray
 * writes them in declaration order, big-endian.
 */
package com.huawei.lmtiview.service.toporru.struct;

import java.nio.ByteBuffer;

/*
 * OMu通信帧帧头
 */
public class OmSendFrame
{
	public short startTag;
	public short dataSize;
	public byte serviceTag;
	public short HWHandle;
	public byte version;
	public byte[] userName = new byte[20];
	public int UIID;
	public byte frameTag;
	public byte productID;
	public byte[] reserved1 = new byte[2];
	public short frameNo;
	public byte[] reserved2 = new byte[4];
	
	/**
	 * 2+2+1+2+1+20+4+1+1+2+2+4 = 42, the buffer size used by getByteArray.
	 */
	private static final int AppFrameHeadSize       //OMu通信帧帧头长度
    					 =   2 //StartTag
    					 +   2 //DataSize
    					 +   1 //ServiceTag
    					 +   2 //HWHandle
    					 +   1 //Version
    					 +  20 //UserName[20]
    					 +   4 //UIID
    					 +   1 //FrameTag
    					 +   1 //ProductID
    					 +   2 //Reserved1[2]
    					 +   2 //FrameNo
    					 +   4 ;//Reserved2[4]
	
	public OmSendFrame()
	{
		// dataSize, version, UIID and the byte arrays are not set here and stay zero until the
		// caller sets them.
		startTag = (short) 0xF634;
		frameTag = 3;
		frameNo = 0;
		HWHandle = 0;
		productID = 99;
		serviceTag = 2;
	}
	
	public static int getAppFrameHeadSize()
	{
		return AppFrameHeadSize;
	}
	
	public byte[] getByteArray()
	{
		ByteBuffer	binCmdHead = ByteBuffer.allocate(AppFrameHeadSize);
		
		binCmdHead.putShort(startTag);
		binCmdHead.putShort(dataSize);
		binCmdHead.put(serviceTag);
		binCmdHead.putShort(HWHandle);
		binCmdHead.put(version);
		// The arrays must keep lengths 20, 2 and 4: a longer one overflows the fixed buffer with
		// BufferOverflowException, and a shorter one shifts later fields.
		binCmdHead.put(userName);
		binCmdHead.putInt(UIID);
		binCmdHead.put(frameTag);
		binCmdHead.put(productID);
		binCmdHead.put(reserved1);
		binCmdHead.putShort(frameNo);
		binCmdHead.put(reserved2);
		
		byte[] src = binCmdHead.array();
		
		return src;
	}
 }
