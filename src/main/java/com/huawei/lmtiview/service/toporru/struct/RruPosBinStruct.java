/*
 * Encodes a 10-byte position record (cabinet, frame, slot and three shorts) in big-endian order;
 * getDevicesBinStructSize returns this record's own size, and no parser is provided.
 */
package com.huawei.lmtiview.service.toporru.struct;

import java.nio.ByteBuffer;

public class RruPosBinStruct
{
	public byte bCabinetNo;		//1
	public short sFrameNo;		//3
	public byte  bReservedSlotNo;//4
	public short FLR;//6
	public short VT;//8
	public short HZ;//10

	private static final int size = 1 + 2 + 1 + 2 + 2 + 2;
	
	public byte[] getByteArray()
	{
		ByteBuffer	binCmdHead = ByteBuffer.allocate(size);
		binCmdHead.put(bCabinetNo);
		binCmdHead.putShort(sFrameNo);
		binCmdHead.put(bReservedSlotNo);
		binCmdHead.putShort(FLR);
		binCmdHead.putShort(VT);
		binCmdHead.putShort(HZ);
		byte[] src = binCmdHead.array();
		
		return src;
	}
	
	public static int getDevicesBinStructSize()
	{
		return size;
	}
}
