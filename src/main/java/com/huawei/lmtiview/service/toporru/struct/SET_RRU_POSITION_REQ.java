package com.huawei.lmtiview.service.toporru.struct;

import java.nio.ByteBuffer;

/*
 * 设置RRU位置请求 (0x8405): RRU个数，然后每个RRU的位置记录
 */
public class SET_RRU_POSITION_REQ
{
	public short RruNumber;		//RRU个数
	public RruPosBinStruct[] rruPosBinStruct;
	/**
	 * Set by getByteArray, and 0 until then.
	 */
	int size;

	public byte[] getByteArray()
	{
		//顺序不能乱
		size = 2 +	//short RruNumber;	//RRU个数
			   RruNumber * RruPosBinStruct.getDevicesBinStructSize();//数组大小

		ByteBuffer	binCmdHead = ByteBuffer.allocate(size);
		binCmdHead.putShort(RruNumber);
		// rruPosBinStruct must hold at least RruNumber entries.
		for(int i = 0; i < RruNumber; i++)
		{
			binCmdHead.put(rruPosBinStruct[i].getByteArray());
		}
		return binCmdHead.array();
	}

	public int getSize()
	{
		return size;
	}
}
