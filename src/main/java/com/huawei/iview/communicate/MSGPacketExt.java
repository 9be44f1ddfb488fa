/*
 * Holds a whole message as one header plus a data buffer that may be larger than a single packet
 * can carry, and converts between that buffer and a sequence of version-11 MSGPackets.
 * parseMSGPacketExt splits the data, numbering each packet in the low six bits of reserved and
 * flagging the last one with 0x40. The array constructor sorts packets by that number and joins
 * their contents, putting each later packet's two module bytes ahead of its content.
 */
package com.huawei.iview.communicate;

import java.util.Arrays;
import java.util.Comparator;

public class MSGPacketExt {
	public MSGHead mheader;
	public int dataLength;
	private byte[] data;	
	public static final int MAX_CONTENT_LENGTH = 65510;
	public static final int EXT_HEAD_LENGTH = 2;
	/**
	 * 4127128 + 2 = 63 × 65510, and 63 is the largest position the six-bit sequence field can
	 * hold.
	 */
	public static final int MAX_DATA_LENGTH = 4127128;

	public MSGPacketExt() {
		mheader = new MSGHead();
		dataLength = 0;
	}

	/**
	 * Shares the packet's cached header object and its frameContent array instead of copying them.
	 */
	public MSGPacketExt(MSGPacket proto) {
		mheader = proto.getMSGHead();
		dataLength = mheader.contentLength;
		data = proto.frameContent;
	}

	public MSGPacketExt(MSGHead proto, byte[] cargo) {
		this(proto, cargo, (cargo != null) ? cargo.length : 0);
	}
	/**
	 * 根据消息头和数据生成扩展包对象，这里有一个假设即，由模型传递过来的消息头上的模块是
	 * 原始发送模块，当它变为扩展包的第一个包时，是正确的。 
	 * @param proto 消息包的消息头
	 * @param cargo 数据区，这里指消息内容，去掉了模块信息的两个字节的数据
	 * @param sz 数据区数据长度
	 */
	public MSGPacketExt(MSGHead proto, byte[] cargo, int sz) {
		// The given header is stored rather than copied, and its contentLength is overwritten with
		// the clamped size.
		mheader = proto;
		if (cargo != null && sz > 0) {
			sz = sz > cargo.length ? cargo.length : sz;
			mheader.contentLength = (char) sz;
			data = new byte[sz];
			dataLength = sz;
			System.arraycopy(cargo, 0, data, 0, sz);
		} else {
			mheader.contentLength = 0;
			data = null;
			dataLength = 0;
		}
	}
	
	public MSGPacket[] parseMSGPacketExt() {
		MSGPacket pack = null;
		int index = 0;
		MSGPacket[] packs = null;
		//扩展包类型的数据包大于Protocol支持的数据包大小
		if(this.dataLength + 2 > MAX_CONTENT_LENGTH) {
			// Example: dataLength 100000 gives 100002, that is a quotient of 1 and a remainder of
			// 34492, so packNum becomes 2. An exact multiple such as 131020 leaves len 0, and the
			// last packet then takes a full 65510 bytes.
			char len = (char)((dataLength + EXT_HEAD_LENGTH)%MAX_CONTENT_LENGTH);
			byte packNum = (byte)((dataLength + EXT_HEAD_LENGTH)/MAX_CONTENT_LENGTH);
			if(len > 0) packNum++;
			packs = new MSGPacket[packNum];
			index = 0;
			for(byte i = 0;i < packNum;i++) {
				pack = new MSGPacket();
				this.encapsuleMSGHead(pack);
				byte res = (byte)(0x3F & (i + 1));
				if(i==0) {
					pack.reserved = res;
					// The first packet carries two bytes less, so later packets start at i×65510 −
					// 2; in the example, packet 2 starts at offset 65508 and copies the remaining
					// 34492 bytes.
					pack.contentLength =(char)(MAX_CONTENT_LENGTH - EXT_HEAD_LENGTH);					
					pack.frameContent = new byte[pack.contentLength];
				} else if(i < packNum - 1) {
					pack.reserved = res;
					pack.contentLength =(char)(MAX_CONTENT_LENGTH ); 
				
					pack.frameContent = new byte[pack.contentLength];
				} else {
					pack.reserved = (byte)(0x40 | res);
					pack.contentLength = (len == 0)?(char)MAX_CONTENT_LENGTH:len;
					pack.frameContent = new byte[pack.contentLength];
				}
				if(pack.isFirstPacketOfProtocolExt()) index = 0;
				else index = i*MAX_CONTENT_LENGTH - 2;
				System.arraycopy(data, index, pack.frameContent, 0, pack.contentLength);
				packs[i] = pack;
			}
		} else {
			pack = new MSGPacket();
			packs = new MSGPacket[1];
			this.encapsuleMSGHead(pack);
			// Position 1 together with the last flag, so the single packet reads as both first and
			// last.
			pack.reserved = 1 | 0x40;
			if (data != null && data.length > 0) {
				pack.contentLength = (char) data.length;
				pack.frameContent = new byte[data.length];
				System.arraycopy(data, 0, pack.frameContent, 0, data.length);
			} else {
				pack.contentLength = 0;
				pack.frameContent = null;
			}
			packs[0] = pack;
		}
		return packs;
	}
	/**
	 * Runs before the caller sets reserved, while it is still 0, so the first-packet test passes
	 * and the module bytes are copied into every packet built here.
	 */
	private void encapsuleMSGHead(MSGPacket pack) {
		pack.protocolVer = 11;
		pack.senderDeskID = mheader.senderDeskID;
		pack.receiverDeskID = mheader.receiverDeskID;
		pack.senderProcHandle = mheader.senderProcHandle;
		pack.receiverProcHandle = mheader.receiverProcHandle;
		pack.senderProcID = mheader.senderProcID;
		pack.receiverProcID = mheader.receiverProcID;
		pack.cmdCode = mheader.cmdCode;
		pack.msgType = mheader.msgType;
		pack.senderCmdHandle = mheader.senderCmdHandle;
		pack.cmdHandle = mheader.cmdHandle;
		//对除了单独一个包，扩展包第一个数据包设置模块，其他包不设置
		if(!pack.isProtocolExt() || pack.isFirstPacketOfProtocolExt()) {
				pack.senderModule = mheader.senderModule;
				pack.receiverModule = mheader.receiverModule;
		}
	}
	
	/**
	 * 合并消息包,如果需要合并则按照包的顺序先进行排序再执行合并操作
	 * @param packs
	 */
	public MSGPacketExt(MSGPacket[] packs) {
		// A packet whose contentLength is above zero must have a frameContent at least that long,
		// or IllegalArgumentException is thrown before anything is copied.
		int totalLength = 0;
		int length = packs.length;
		for(int i = 0;i < length;i++) {
			if (packs[i].contentLength > 0 && (packs[i].frameContent == null
					|| packs[i].frameContent.length < packs[i].contentLength)) {
				throw new IllegalArgumentException("invalid packet content length");
			}
			totalLength += packs[i].contentLength;
		}
		// Adds two module bytes for each packet after the first, so packets of 65508 and 34492
		// bytes give 100002. An empty array gives -2, and the allocation below then throws
		// NegativeArraySizeException.
		totalLength += (length - 1)*2;
		// Sorts the caller's array in place by position; because the sort is stable, packets with
		// the same position keep their input order.
		Arrays.sort(packs, msgComp);
		data = new byte[totalLength];
		int index = 0;
		if (packs[0].contentLength > 0) {
			System.arraycopy(packs[0].frameContent, 0, data, index, packs[0].contentLength);
		}
		index += packs[0].contentLength;
		for(int i = 1 ;i < length;i++) {
			data[index++] = packs[i].senderModule;
			data[index++] = packs[i].receiverModule;
			if (packs[i].contentLength > 0) {
				System.arraycopy(packs[i].frameContent, 0, data, index, packs[i].contentLength);
			}
			index += packs[i].contentLength;
		}
		// The header is taken from the lowest-numbered packet, so its contentLength is that
		// packet's alone, while dataLength holds the joined total.
		mheader = packs[0].getMSGHead();
		dataLength = totalLength;
	}
	
	/**
	 * Compares only the low six bits of reserved, so the 0x40 last flag has no effect on order.
	 */
	private static Comparator msgComp = new Comparator() {
		public int compare(Object arg0,Object arg1) {
			return (((MSGPacket)arg0).reserved & 0x3F) - (((MSGPacket)arg1).reserved & 0x3F);			
		}
		
		public boolean equals(Object arg0) {
			return false;
		}
	};

	public byte[] getData() {
		return this.data;
	}
	
	public void clearData() {
		this.data = null;
		this.dataLength = 0;
	}
	public int length() {
		if (data != null) {
			return MSGHead.HEAD_LEN + data.length + 2;
		} else {
			return MSGHead.HEAD_LEN + 2;
		}
	}
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append(this.mheader.toString());
		str.append("\n总共数据长度(dataLength); ").append(this.dataLength);
		return str.toString();
	}
	
	public static void main(String[] args) {
		MSGHead h1 = new MSGHead();
		h1.cmdCode = 22;
		h1.reserved = (byte) (255 - 3);
		CommUtil.charToUnsignedByte((char) 1000);

		byte[] bb = h1.toByte();//將MSGHEAD轉換成byte[]
		System.out.println(h1.toString());

		// Offset 18 is the reserved byte, so this sets its low bit before the array is decoded
		// back.
		bb[18] |= 0x01;

		try {
			h1.fromByte(bb);
			// A 10-byte array is shorter than the header, so this call throws and the catch prints
			// the exception.
			h1.fromByte(new byte[10]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("\n***************\n" + h1.toString());

		MSGPacket p = new MSGPacket(h1, null);
		p.contentLength = 50;
		byte[] b2 = p.toByte();
		System.out.println("***************\n" + p.toString());

		byte[] content = new byte[50];
		for (int i = 0; i < content.length; i++) {
			content[i] = '`';
		}

		byte[] full = new byte[b2.length + content.length];
		System.arraycopy(b2, 0, full, 0, b2.length);
		System.arraycopy(content, 0, full, b2.length, content.length);
		try {
			// Reads contentLength 50 from b2's header and copies content from offset 27, which is
			// b2's zero-filled content area; the backtick bytes appended after it lie beyond that
			// range.
			p.fromByte(full);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		System.out.println("****Content len = " + p.frameContent.length);

		new MSGPacket().getMSGHead();
		MSGPacket p2 = new MSGPacket(h1, b2);
		System.out.println("Pack3 = " + p2.toString());
		
		MSGPacketExt pe = new MSGPacketExt(p2); 
		
		new MSGPacketExt();
		System.out.println("----------------------------\n" + pe.toString());
		pe.getData();
		System.out.println("-------------" + pe.length());
		
		CommRegisterException e = new CommRegisterException("Test Error");
		e.printStackTrace();
		
		pe.clearData();
		
		try {
			System.in.read();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
