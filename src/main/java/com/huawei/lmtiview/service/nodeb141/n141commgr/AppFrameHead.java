/*
 * Serialises the 42-byte application frame header. All fields are public, static and mutable, so
 * every caller shares them. Each getHeadBin call first overwrites the reserved arrays and the
 * first five userName bytes with fixed values, then writes every field in order in big-endian byte
 * order. The size field is taken from the parameter, not from the static dataSize field.
 */
package com.huawei.lmtiview.service.nodeb141.n141commgr;

import java.nio.ByteBuffer;

/**
 * 应用帧帧头，应用于应用帧的打包
 * 
 */
public class AppFrameHead {
	public static short startTag = (short)0xF634;	//标识帧的起始2个字节
	public static short dataSize = 0;			 //应用帧总长度减去帧头信息长度 
	public static byte serviceTag = 2;			//标识本次请求帧的服务是基本服务还是可视化或者通用服务 
	public static short HWHandle = (short)0xFFFF;//会话句柄号，即标识返回帧是何时由哪个会话产生的
	public static byte version = (byte)0xFF; 	 //版本号
	public static byte[] userName = new byte[20];//操作该IView的用户账号 
	
	public static int UIID = 0;//标识远端服务器号
	public static byte frameTag = (byte)(0x3);//帧标志 如操作帧等 
	public static byte productID = (byte)(0x63);	 //产品号，用于标识GUI软件的消息是由哪个产品发出
	public static byte[] Reserved = new byte[2]; //保留字节
	public static short frameNo = 0;	 		 //帧计数
	public static byte[] reserved = new byte[4]; //保留 
	/**
	 * Must equal the sum of the widths written in getHeadBin (2+2+1+2+1+20+4+1+1+2+2+4). A larger
	 * sum throws BufferOverflowException, and a smaller one leaves trailing zeros. AppFrame's
	 * offsets depend on this value too.
	 */
	public static final int AppFrameHeadSize = 42;
	
	/**
     * 获取一个完整的帧头
     * @param sDataSize 二进制帧头中的数据域大小
     */
	public static byte[] getHeadBin(short sDataSize){

		// These bytes are reset on every call, so any change a caller makes to them is lost. The
		// userName bytes after the fifth keep their current contents, which start as zero.
		Reserved[0] = (byte)0xFF;
		Reserved[1] = (byte)0xFF;
		reserved[0] = (byte)0xFF;
		reserved[1] = (byte)0xFF;
		reserved[2] = (byte)0xFF;
		reserved[3] = (byte)0xFF;
		userName[0] = (byte)'a';
		userName[1] = (byte)'d';
		userName[2] = (byte)'m';
		userName[3] = (byte)'i';
		userName[4] = (byte)'n';
		
		ByteBuffer headBin = ByteBuffer.allocate(AppFrameHeadSize);
		
		headBin.putShort(startTag);
		headBin.putShort(sDataSize);
		headBin.put(serviceTag);
		headBin.putShort(HWHandle);
		headBin.put(version);
		headBin.put(userName);
		headBin.putInt(UIID);
		headBin.put(frameTag);
		headBin.put(productID);
		headBin.put(Reserved);
		headBin.putShort(frameNo);
		headBin.put(reserved);
			

		return headBin.array();
		
	}
	
}
