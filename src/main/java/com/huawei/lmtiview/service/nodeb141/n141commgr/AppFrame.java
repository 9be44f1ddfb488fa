/*
 * Packs and unpacks application frames. createAppFrame puts the 42-byte header from AppFrameHead
 * in front of a payload, and getAppData removes that header again. The getter methods read
 * big-endian shorts at fixed offsets from a frame or its payload. The encodeHex variants turn
 * bytes into upper-case hex text for display, and getCurrTime gives a timestamp. Every method is
 * static and keeps no state; header content comes from the shared static fields of AppFrameHead.
 */
package com.huawei.lmtiview.service.nodeb141.n141commgr;

import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * 负责应用帧的打包、解包
 * 
 */
public class AppFrame{
	public static final String strRN = "\r\n";
	public static final String strDRN = "\r\n\r\n";
	public static final int COMCODE_LEN = 2;
	/**
	 * Indexed by a nibble value 0 to 15 to give its hex digit.
	 */
	private final static char DIGITS[] =
     { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	public static final String strSplit = "**********************************************************"; 
	
	/**
	 * 把二进制数据转换成16进制显示字符串
	 * @param appFramData 二进制数据
	 */
	public static String encodeHex(byte[] appFramData){
		return encodeHex(appFramData,0);
	}	
	
	/**
     * 把业务二进制数据打包成应用响应
     * @param binData 业务二进制数据
     */	
	public static byte[] createAppFrame(byte[] binData) {
	    //求帧长度
	    int iAppFrameLen = binData.length + AppFrameHead.AppFrameHeadSize;
	    //求数据长度：帧长度减去帧头起始标识和dataSize字段
	    short sDataSize = (short) (iAppFrameLen - 4);
	    // The buffer is sized to exactly header plus payload, so array() returns a fully filled
	    // frame. Example: a 10-byte payload gives a 52-byte frame and a data size of 48. The data
	    // size is cast to short, so it wraps to a negative value once the frame is longer than
	    // 32771 bytes.
	    ByteBuffer appBin = ByteBuffer.allocate(iAppFrameLen);
	    appBin.put(AppFrameHead.getHeadBin(sDataSize));
	    appBin.put(binData);
	    return appBin.array();
    }	

	/**
     * 分离应用帧src中的数据内容
     * @param app 应用帧
     */		
	public static byte[] getAppData(byte[] app) {
		
		// Input shorter than the header gives null rather than an exception. A frame of exactly 42
		// bytes gives an empty array.
		if (app.length < AppFrameHead.AppFrameHeadSize) 
			return null;
		byte[] binData = new byte[app.length - AppFrameHead.AppFrameHeadSize];
		System.arraycopy(app, AppFrameHead.AppFrameHeadSize, binData, 0, binData.length);
		return binData;
		
	}

	/**
     * 获取当前系统时间yyyy-mm-dd hh:mm:ss
     */		
	public static String getCurrTime() {	
		
		// Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so month 5
		// prints as "5", not "05". The string ends with a trailing space.
		Calendar calendar = Calendar.getInstance();
		String strTime = "";
		strTime = strTime + Integer.toString(calendar.get(Calendar.YEAR)) + "-";
		strTime = strTime + Integer.toString(calendar.get(Calendar.MONTH) + 1) + "-";
		strTime = strTime + Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) + " ";
		strTime = strTime + Integer.toString(calendar.get(Calendar.HOUR_OF_DAY)) + ":";
		strTime = strTime + Integer.toString(calendar.get(Calendar.MINUTE)) + ":";
		strTime = strTime + Integer.toString(calendar.get(Calendar.SECOND)) + " ";
		return strTime;
	}	
	
	/**
	 * 把二进制数据转换成16进制显示字符串,从offset开始转换
	 * @param appFramData 二进制数据
	 */
	public static String encodeHex(byte[] appFramData,int offset){
		
		StringBuffer hexStrBuf = new StringBuffer(); 
		// i is the read index. j counts emitted bytes so that every 16th byte is followed by CRLF
		// and every other byte by a space; the text therefore always ends with a separator.
		int i=0,j=1;

		// An offset outside 1 to length-1 is ignored and conversion starts at 0. A negative or
		// too-large offset therefore dumps the whole array instead of failing.
		if((offset > 0) && (offset < appFramData.length) && (offset != 0))
			i=offset;
		
		while(i < appFramData.length)
        {
			// Masking before the shift drops sign extension, so a byte of 0xC0 gives index 12 and
			// then 0, printing "C0".
			hexStrBuf.append(DIGITS[(appFramData[i] & 0xf0) >> 4]);	
			hexStrBuf.append(DIGITS[appFramData[i] & 0x0f]);	
			if(j++ % 16 == 0)
				hexStrBuf.append(strRN);
			else
				hexStrBuf.append(' ');
			i++;
        }
		
		return hexStrBuf.toString();
		
	}
	
	/**
     * 获取应用帧的句柄
     * @param appFrame 应用帧
     */
	public static short getHandle(byte[] appFrame) { 
		
		ByteBuffer binBuf = ByteBuffer.wrap(appFrame);
		
		// wrap uses big-endian order by default. The handle is read at byte offsets 44 and 45,
		// just past the header. A frame shorter than 46 bytes throws IndexOutOfBoundsException.
		return binBuf.getShort(AppFrameHead.AppFrameHeadSize+2); 
	} 	

	/**
     * 获取应用帧的msgCode
     * @param appFrame 应用帧
     */	
	public static short getMsgCode(byte[] appFrame) { 
		
		ByteBuffer binBuf = ByteBuffer.wrap(appFrame);
		
		// Reads bytes 54 and 55 of the full frame.
		return binBuf.getShort(AppFrameHead.AppFrameHeadSize+12);		
	} 	
	
	/**
     * 获取应用帧中的Report Message号
     * @param data 应用帧数据
     */		
	public static short getReportMsgCode(byte[] data) { 
		
		ByteBuffer binBuf = ByteBuffer.wrap(data);
		
		// Offset 21 is relative to the array passed in; the handler passes the payload returned by
		// getAppData, not the full frame.
		return binBuf.getShort(21);		
	} 	

	/**
     * 获取应用帧的句柄
     * @param appFrame 应用帧
     * @param offset 句柄所在偏移
     */
	public static short getHandle(byte[] appFrame, int offset) { 
		
		ByteBuffer binBuf = ByteBuffer.wrap(appFrame);
		
		return binBuf.getShort(offset); 
	} 		
	
    /**
	 * 把二进制数据转换成16进制显示字符串
	 * @param bytebuf 二进制数据
	 */
	public static String encodeHex(ByteBuffer bytebuf){
		
		// array() exposes the whole backing array, ignoring position and limit. Unlike the byte[]
		// overload, no separators are inserted between bytes.
		byte[] byArray = bytebuf.array();
		
		StringBuffer hexStrBuf = new StringBuffer(); 
		
		int i=0;

		while(i < byArray.length)
        {
			hexStrBuf.append(DIGITS[(byArray[i] & 0xf0) >> 4]);	
			hexStrBuf.append(DIGITS[byArray[i] & 0x0f]);	
			i++;
        }
		
		return hexStrBuf.toString();
		
	}
}
