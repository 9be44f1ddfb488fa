/*
 * Holds the fixed 27-byte message header and converts it to and from bytes. toByte and fromByte
 * walk the same field order, so a field's offset is the sum of the widths before it. Two-byte
 * fields go through CommUtil's char conversions, the two process IDs through its one-byte
 * conversions, and the other byte fields are copied as they are. The length field on the wire
 * counts two more than contentLength, and fromByte subtracts those two again.
 */
package com.huawei.iview.communicate;

public class MSGHead {

	public byte protocolVer = 10;	// 协议版本号
	public int senderProcIP;	// 发送进程的IP地址
	public char senderDeskID;	// 发送工作台号
	public char receiverDeskID;	// 接收工作台号
	public char senderProcHandle;	// 发送进程实例编号
	public char receiverProcHandle;	// 接收进程实例编号
	public char senderProcID;	// 发送进程静态编号
	public char receiverProcID;	// 接收进程静态编号
	public char cmdCode;	// 命令字
	public byte msgType;	// 消息类型
	public byte reserved;	// 保留
	public char senderCmdHandle; // 发送序列号
	public char cmdHandle; // 接收序列号
	public char contentLength;	// 数据长度
	public byte senderModule;	// 发送模块
	public byte receiverModule;	// 接收模块
	
	/**
	 * Sum of the widths toByte writes: 1 + 4 + 4×2 + 2×1 + 2 + 1 + 1 + 2×2 + 2 + 1 + 1 = 27.
	 */
	public static final int HEAD_LEN = 27;
	
	/**
	 * Builds a new array on each call and only reads the fields, so the header itself is left
	 * unchanged.
	 */
	public byte[] toByte() {

		int index = 0;
		byte[] temp = null;
		byte[] sum = new byte[HEAD_LEN];

		index = 0;
		sum[index++] = protocolVer;
		// the sender IP bytes are always sent as zero
		sum[index++] = 0;
		sum[index++] = 0;
		sum[index++] = 0;
		sum[index++] = 0;

		temp = CommUtil.charToBytes(senderDeskID);
		sum[index++] = temp[0];
		sum[index++] = temp[1];
		temp = CommUtil.charToBytes(receiverDeskID);
		sum[index++] = temp[0];
		sum[index++] = temp[1];
		temp = CommUtil.charToBytes(senderProcHandle);
		sum[index++] = temp[0];
		sum[index++] = temp[1];
		temp = CommUtil.charToBytes(receiverProcHandle);
		sum[index++] = temp[0];
		sum[index++] = temp[1];

		// Each process ID takes a single byte on the wire, passed through CommUtil's one-byte
		// conversion rather than the two-byte one.
		sum[index++] = CommUtil.charToUnsignedByte(senderProcID);
		sum[index++] = CommUtil.charToUnsignedByte(receiverProcID);

		temp = CommUtil.charToBytes(cmdCode);
		sum[index++] = temp[0];
		sum[index++] = temp[1];

		sum[index++] = msgType;
		sum[index++] = reserved;

		temp = CommUtil.charToBytes(senderCmdHandle);
		sum[index++] = temp[0];
		sum[index++] = temp[1];
		temp = CommUtil.charToBytes(cmdHandle);
		sum[index++] = temp[0];
		sum[index++] = temp[1];

		// The wire length also counts the two module bytes that follow it, so contentLength 50 is
		// written as 52; the char cast keeps 16 bits, so contentLength must stay at or below 65533
		// for the sum to fit.
		temp = CommUtil.charToBytes((char) (contentLength + 2));
		sum[index++] = temp[0];
		sum[index++] = temp[1];
		
		sum[index++] = senderModule;
		sum[index++] = receiverModule;

		return sum;
	}

	/**
	 * 将字节流解析为对象的属性
	 * 
	 * @param byteArray
	 */
	public void fromByte(byte[] byteArray) throws Exception {
		// A null array fails here with NullPointerException; only the first 27 bytes are read and
		// any bytes after them are ignored.
		if (byteArray.length < HEAD_LEN)
			throw new Exception("invalid length of MSG:" + byteArray.toString());

		int index = 0;
		byte[] temp = null;

		protocolVer = byteArray[index++];

		// The four IP bytes are read only to move the index past them, and senderProcIP is set to
		// 0 whatever they hold.
		temp = new byte[4];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		senderProcIP = 0;

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		senderDeskID = CommUtil.bytesToChar(temp[0], temp[1]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		receiverDeskID = CommUtil.bytesToChar(temp[0], temp[1]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		senderProcHandle = CommUtil.bytesToChar(temp[0], temp[1]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		receiverProcHandle = CommUtil.bytesToChar(temp[0], temp[1]);

		senderProcID = CommUtil.unsignedByteToChar(byteArray[index++]);

		receiverProcID = CommUtil.unsignedByteToChar(byteArray[index++]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		cmdCode = CommUtil.bytesToChar(temp[0], temp[1]);

		msgType = byteArray[index++];

		reserved = byteArray[index++];

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		senderCmdHandle = CommUtil.bytesToChar(temp[0], temp[1]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		cmdHandle = CommUtil.bytesToChar(temp[0], temp[1]);

		temp = new byte[2];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = byteArray[index++];
		}
		char wireLength = CommUtil.bytesToChar(temp[0], temp[1]);
		// A wire length of 0 or 1 cannot cover the two module bytes, so it is rejected; otherwise
		// 52 decodes back to contentLength 50, mirroring toByte.
		if (wireLength < 2)
			throw new Exception("invalid length of MSG content:" + (int) wireLength);
		contentLength = (char) (wireLength - 2);

		senderModule = byteArray[index++];
		receiverModule = byteArray[index++];
	}

	/**
	 * char fields are cast to int so that their numeric codes print instead of characters.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("协议版本号(protocolVer); ").append(protocolVer);
		buf.append("\n发送进程的IP地址(senderProcIP); ").append(senderProcIP);
		buf.append("\n发送工作台号(senderDeskID); ").append((int) senderDeskID);
		buf.append("\n接收工作台号(receiverDeskID); ").append((int) receiverDeskID);
		buf.append("\n发送进程实例编号(senderProcHandle); ").append((int) senderProcHandle);
		buf.append("\n接收进程实例编号(receiverProcHandle); ").append((int) receiverProcHandle);
		buf.append("\n发送进程静态编号(senderProcID); ").append((int) senderProcID);
		buf.append("\n接收进程静态编号(receiverProcID); ").append((int) receiverProcID);
		buf.append("\n命令字(cmdCode); ").append((int) cmdCode);
		buf.append("\n消息类型(msgType); ").append(msgType);

		buf.append("\n保留(reserved); ").append(reserved);
		buf.append("\n发送序列号(senderCmdHandle); ").append((int) senderCmdHandle);
		buf.append("\n接收序列号(cmdHandle); ").append((int) cmdHandle);
		buf.append("\n数据长度(contentLength); ").append((int) contentLength);
		buf.append("\n发送模块(senderModule); ").append(senderModule);
		buf.append("\n接收模块(receiverModule); ").append(receiverModule);
		return buf.toString();
	}

}
