/*
 * Carries one message as the same header fields as MSGHead plus the content bytes that follow
 * them, and converts it to and from a byte array. toByte writes the 27-byte header and then the
 * content; toByteExt writes a 25-byte header with no module bytes, whose length field counts only
 * the content; fromByte reads the toByte layout back. getMSGHead copies the fields into one header
 * object that is reused across calls, and the protocol checks read protocolVer and the bits of
 * reserved.
 */
package com.huawei.iview.communicate;

public class MSGPacket {

	/**
	 * 协议版本号
	 */
	public byte		protocolVer = 10;
	/**
	 * 发送进程的IP地址
	 */
	public int		senderProcIP;
	/**
	 * 发送工作台号
	 */
	public char		senderDeskID;
	/**
	 * 接收工作台号
	 */
	public char		receiverDeskID;
	/**
	 * 发送进程实例编号
	 */
	public char		senderProcHandle;
	/**
	 * 接收进程实例编号
	 */
	public char		receiverProcHandle;	// receiver instance.
	/**
	 * 发送进程静态编号
	 */
	public char		senderProcID;
	/**
	 * 接收进程静态编号
	 */
	public char		receiverProcID;
	/**
	 * 命令字
	 */
	public char		cmdCode;
	/**
	 * 消息类型
	 */
	public byte		msgType;
	/**
	 * 保留
	 */
	public byte		reserved;
	/**
	 * 发送序列号
	 */
	public char		senderCmdHandle;	// command's sequence.
	/**
	 * 接收序列号
	 */
	public char		cmdHandle;			// command's sequence.
	/**
	 * 数据长度
	 */
	public char		contentLength = 0; // default=no cargo.
	/**
	 * 发送模块
	 */
	public byte 	senderModule;
	/**
	 * 接收模块
	 */
	public byte 	receiverModule;

	/** cargo content of the message */
	public byte[]	frameContent;

	public MSGPacket() {

	}

	/**
	 * A null cargo is passed on with a length of 0, which gives a packet with no content.
	 */
	public MSGPacket(MSGHead proto, byte[] cargo) {
		this(proto, cargo, (cargo != null) ? cargo.length : 0);
	}

	/**
	 * Copies every header field except senderProcIP and contentLength; contentLength is taken from
	 * the cargo instead.
	 */
	public MSGPacket(MSGHead proto, byte[] cargo, int sz) {
		protocolVer = proto.protocolVer;
		this.senderDeskID = proto.senderDeskID;
		this.receiverDeskID = proto.receiverDeskID;
		this.senderProcHandle = proto.senderProcHandle;
		this.receiverProcHandle = proto.receiverProcHandle;
		this.senderProcID = proto.senderProcID;
		this.receiverProcID = proto.receiverProcID;
		this.cmdCode = proto.cmdCode;
		this.msgType = proto.msgType;
		this.reserved = proto.reserved;
		this.senderCmdHandle = proto.senderCmdHandle;
		this.cmdHandle = proto.cmdHandle;
		senderModule = proto.senderModule;
		receiverModule = proto.receiverModule;
		
		// sz is clamped to the cargo length and the bytes are copied into a new array, so with a
		// 10-byte cargo and sz 20 contentLength becomes 10. A null cargo or an sz of 0 or less
		// leaves no content.
		if (cargo != null && sz > 0) {
			sz = sz > cargo.length ? cargo.length : sz;
			contentLength = (char) sz;
			frameContent = new byte[contentLength];
			System.arraycopy(cargo, 0, frameContent, 0, contentLength);
		} else {
			contentLength = 0;
			frameContent = null;
		}
	}

	/**
	 * The array size is taken from contentLength, not from frameContent.
	 */
	public byte[] toByte() {
		int lenByte = MSGHead.HEAD_LEN;

		int iRet = lenByte + contentLength;
		byte[] sum = new byte[iRet];

		int i = 0;
		byte[] newb = null;
		sum[i++] = protocolVer;
		// the sender IP bytes are always sent as zero
		sum[i++] = 0;
		sum[i++] = 0;
		sum[i++] = 0;
		sum[i++] = 0;

		newb = CommUtil.charToBytes(senderDeskID);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(receiverDeskID);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(senderProcHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(receiverProcHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];

		sum[i++] = CommUtil.charToUnsignedByte(senderProcID);
		sum[i++] = CommUtil.charToUnsignedByte(receiverProcID);

		newb = CommUtil.charToBytes(cmdCode);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		sum[i++] = msgType;
		sum[i++] = reserved;
		newb = CommUtil.charToBytes(senderCmdHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(cmdHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes((char) (contentLength + 2));
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		
		sum[i++] = senderModule;
		sum[i++] = receiverModule;

		// append frame content
		if (contentLength > 0 && frameContent != null
				&& frameContent.length == contentLength) {
			System.arraycopy(frameContent, 0, sum, MSGHead.HEAD_LEN, contentLength);
		}

		return sum;
	}
	
	/**
	 * Leaves out the module bytes, so the array is two bytes shorter than toByte's: contentLength
	 * 10 gives 35 bytes, with the content starting at offset 25, right after the length field.
	 */
	public byte[] toByteExt() {
		int lenByte = MSGHead.HEAD_LEN;

		int iRet = lenByte + contentLength - 2;
		byte[] sum = new byte[iRet];

		int i = 0;
		byte[] newb = null;
		sum[i++] = protocolVer;
		// the sender IP bytes are always sent as zero
		sum[i++] = 0;
		sum[i++] = 0;
		sum[i++] = 0;
		sum[i++] = 0;

		newb = CommUtil.charToBytes(senderDeskID);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(receiverDeskID);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(senderProcHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(receiverProcHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];

		sum[i++] = CommUtil.charToUnsignedByte(senderProcID);
		sum[i++] = CommUtil.charToUnsignedByte(receiverProcID);

		newb = CommUtil.charToBytes(cmdCode);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		sum[i++] = msgType;
		sum[i++] = reserved;
		newb = CommUtil.charToBytes(senderCmdHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		newb = CommUtil.charToBytes(cmdHandle);
		sum[i++] = newb[0];
		sum[i++] = newb[1];
		// Unlike toByte, the length field here is contentLength itself, without the extra 2.
		newb = CommUtil.charToBytes(contentLength);
		sum[i++] = newb[0];
		sum[i++] = newb[1];

		// append frame content
		if (contentLength > 0 && frameContent != null
				&& frameContent.length == contentLength) {
			System.arraycopy(frameContent, 0, sum, MSGHead.HEAD_LEN - 2, contentLength);
		}

		return sum;
	}

	/**
	 * Decodes the header the same way MSGHead.fromByte does, then takes contentLength bytes
	 * starting at offset 27.
	 */
	public void fromByte(byte[] sum) throws Exception {
		if (sum.length < MSGHead.HEAD_LEN) {
			throw new Exception("invalid value");
		}
		int i = 0;
		protocolVer = sum[i++];
		byte[] t = new byte[4];
		for (int k = 0; k < t.length; k++) {
			t[k] = sum[i++];
		}
		senderProcIP = 0;

		t = new byte[] { sum[i++], sum[i++] };
		senderDeskID = CommUtil.bytesToChar(t[0], t[1]);

		t = new byte[] { sum[i++], sum[i++] };
		receiverDeskID = CommUtil.bytesToChar(t[0], t[1]);

		t = new byte[] { sum[i++], sum[i++] };
		senderProcHandle = CommUtil.bytesToChar(t[0], t[1]);

		t = new byte[] { sum[i++], sum[i++] };
		receiverProcHandle = CommUtil.bytesToChar(t[0], t[1]);

		senderProcID = CommUtil.unsignedByteToChar(sum[i++]);
		receiverProcID = CommUtil.unsignedByteToChar(sum[i++]);

		t = new byte[] { sum[i++], sum[i++] };
		cmdCode = CommUtil.bytesToChar(t[0], t[1]);

		msgType = sum[i++];
		reserved = sum[i++];

		t = new byte[] { sum[i++], sum[i++] };
		senderCmdHandle = CommUtil.bytesToChar(t[0], t[1]);

		t = new byte[] { sum[i++], sum[i++] };
		cmdHandle = CommUtil.bytesToChar(t[0], t[1]);

		t = new byte[] { sum[i++], sum[i++] };
		char wireLength = CommUtil.bytesToChar(t[0], t[1]);
		if (wireLength < 2) {
			throw new Exception("invalid value");
		}
		contentLength = (char) (wireLength - 2);

		senderModule = sum[i++];
		receiverModule = sum[i++];
		
		// The array must hold the whole content, so a wire length of 52 needs at least 27 + 50 =
		// 77 bytes or an exception is thrown. Trailing extra bytes are ignored, and a content
		// length of 0 leaves frameContent null.
		if (sum.length < contentLength + MSGHead.HEAD_LEN) {
			throw new Exception("invalid value");
		} else if (contentLength == 0) {
			frameContent = null;
		} else {
			frameContent = new byte[contentLength];
			System.arraycopy(sum, MSGHead.HEAD_LEN, frameContent, 0, contentLength);
		}
	}

	/**
	 * Uses frameContent's actual length, which can differ from contentLength when fields are set
	 * directly.
	 */
	public int length() {
		if (frameContent != null) {
			return MSGHead.HEAD_LEN + frameContent.length;
		} else {
			return MSGHead.HEAD_LEN;
		}
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("协议版本号(protocolVer); ").append(protocolVer);
		str.append("\n发送进程的IP地址(senderProcIP); ").append(senderProcIP);
		str.append("\n发送工作台号(senderDeskID); ").append((int) senderDeskID);
		str.append("\n接收工作台号(receiverDeskID); ").append((int) receiverDeskID);
		str.append("\n发送进程实例编号(senderProcHandle); ").append((int) senderProcHandle);
		str.append("\n接收进程实例编号(receiverProcHandle); ").append((int) receiverProcHandle);
		str.append("\n发送进程静态编号(senderProcID); ").append((int) senderProcID);
		str.append("\n接收进程静态编号(receiverProcID); ").append((int) receiverProcID);
		str.append("\n命令字(cmdCode); ").append((int) cmdCode);
		str.append("\n消息类型(msgType); ").append(msgType);
		str.append("\n保留(reserved); ").append(reserved);
		str.append("\n发送序列号(senderCmdHandle); ").append((int) senderCmdHandle);
		str.append("\n接收序列号(cmdHandle); ").append((int) cmdHandle);
		str.append("\n数据长度(contentLength); ").append((int) contentLength);
		str.append("\n发送模块(senderModule); ").append(senderModule);
		str.append("\n接收模块(receiverModule); ").append(receiverModule);
		return str.toString();
	}

	private MSGHead head = null;
	/**
	 * Overwrites and returns the same cached MSGHead on every call, so a header obtained earlier
	 * changes with later calls; senderProcIP is not copied into it.
	 */
	public MSGHead getMSGHead() {
		if (head == null) {
			head = new MSGHead();
		}
		head.protocolVer = this.protocolVer;
		head.senderDeskID = this.senderDeskID;
		head.receiverDeskID = this.receiverDeskID;
		head.senderProcHandle = this.senderProcHandle;
		head.receiverProcHandle = this.receiverProcHandle;
		head.senderProcID = this.senderProcID;
		head.receiverProcID = this.receiverProcID;
		head.cmdCode = this.cmdCode;
		head.msgType = this.msgType;
		head.reserved = this.reserved;
		head.senderCmdHandle = this.senderCmdHandle;
		head.cmdHandle = this.cmdHandle;
		head.contentLength = this.contentLength;
		head.senderModule = this.senderModule;
		head.receiverModule = this.receiverModule;
		
		return head;
	}
	
	/**
	 * Version 11 marks a packet built by the splitting code; the field default is 10.
	 */
	public boolean isProtocolExt(){
		return (this.protocolVer == 11);
	}
	
	/**
	 * The low six bits of reserved hold the packet's 1-based position and bit 0x40 flags the last
	 * packet. A packet counts as first when its position is 1, or when its low seven bits are all
	 * zero, as in a fresh packet whose reserved is still 0. For example, 0x41 is first, while 0x40
	 * is not.
	 */
	public boolean isFirstPacketOfProtocolExt() {
		return this.isProtocolExt() && ((this.reserved & 0x3F) == 1 || (this.reserved & 0x7F) == 0);
	}
	
	/**
	 * Tests only the 0x40 flag, so a lone packet with reserved 0x41 is both first and last.
	 */
	public boolean isLastPacketOfProtocolExt() {
		return this.isProtocolExt() && ((this.reserved & 0x40) == 0x40);
	}
}
