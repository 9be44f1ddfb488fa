/*
 * Holds one 25-byte device record and converts it to and from bytes in ByteBuffer's default
 * big-endian order. getByteArray and parseReport handle the fields in the same fixed sequence, so
 * they stay mirror images. The trailing field comments give each field's cumulative end offset.
 * TopoBinStruct uses getDevicesBinStructSize to slice device records out of a topology report, and
 * the getPositiveValue helpers read signed fields as unsigned.
 */
package com.huawei.lmtiview.service.toporru.struct;

import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public class DevicesBinStruct {
	public int		iPhyPosID;		//4
	public byte		bCabinetNo;		//5
	public short	sFrameNo;		//7
	public byte  	bReservedSlotNo;//8
	public byte  	bFrameType;		//9
	public short  	sPosX;			//11
	public short  	sPosY;			//13
	public short  	sPosZ;			//15
	public byte  	bAlmStatus;		//16
	public byte  	bAdmStatus;		//17
	public byte  	bOperateStatus;	//18
	public byte  	bStandbyStatus;	//19
	public short  	bAvailabilityStatus;//21
	public int		iReserved;		//25

	/**
	 * Must equal the sum of the widths written by getByteArray, and parseReport rejects any array
	 * whose length differs.
	 */
	private static final int size = 
								4 +	//iPhyPosID;
								1 +	//bCabinetNo;
								2 +	//sFrameNo;
								1 +	//bReservedSlotNo;
								1 +	//bFrameType;
								2 +	//sPosX;
								2 +	//sPosY;
								2 +	//sPosZ;
								1 +	//bAlmStatus;
								1 +	//bAdmStatus;
								1 +	//bOperateStatus;
								1 + //bStandbyStatus;
							    2 + //bAvailabilityStatus;
								4;	//iReserved;
	
	public byte[] getByteArray(){
		// The buffer is allocated at exactly size bytes, so adding a field without updating size
		// throws BufferOverflowException.
		ByteBuffer	binCmdHead = ByteBuffer.allocate(size);
		binCmdHead.putInt(iPhyPosID);
		binCmdHead.put(bCabinetNo);
		binCmdHead.putShort(sFrameNo);
		binCmdHead.put(bReservedSlotNo);
		binCmdHead.put(bFrameType);
		binCmdHead.putShort(sPosX);
		binCmdHead.putShort(sPosY);
		binCmdHead.putShort(sPosZ);
		binCmdHead.put(bAlmStatus);
		binCmdHead.put(bAdmStatus);
		binCmdHead.put(bOperateStatus);
		binCmdHead.put(bStandbyStatus);
		binCmdHead.putShort(bAvailabilityStatus);
		binCmdHead.putInt(iReserved);
		byte[] src = binCmdHead.array();
		
		return src;
	}
	
	public static int getDevicesBinStructSize(){
		return size;
	}
	
	public void parseReport (byte[] binCmdReport) {	
		// On a wrong length the record is logged and keeps its previous field values; the caller
		// gets no error result.
		if(size != binCmdReport.length)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "DevicesBinStruct", "parseReport()", "Devices bin report length is invalid!");
			return;
		}
		ByteBuffer bin = ByteBuffer.wrap(binCmdReport);

		iPhyPosID = bin.getInt();				
		bCabinetNo = bin.get();					
		sFrameNo = bin.getShort();				
		bReservedSlotNo = bin.get();		
		bFrameType = bin.get();					
		sPosX = bin.getShort();					
		sPosY = bin.getShort();					
		sPosZ = bin.getShort();					
		bAlmStatus = bin.get();					
		bAdmStatus = bin.get();					
		bOperateStatus = bin.get();				
		bStandbyStatus = bin.get();				
		bAvailabilityStatus = bin.getShort();
		iReserved = bin.getInt();				
	}
	
	/*
	 * 获取无符号byte的short值
	 */
	public static short getPositiveValue(byte value) {
		int bLen = 8;
		// Adding 2^8 and taking the remainder maps a signed byte to 0..255: -1 becomes 255, and 5
		// becomes 261 % 256 = 5.
		short n_value = (short) Math.pow(2, bLen);
		
		return (short) ((value + n_value) % n_value);
	}
	
	/*
	 * 获取无符号short的int值
	 */
	public static int getPositiveValue(short value) {
		int bLen = 16;
		// Same mapping over 2^16: short -1 becomes 65535.
		int n_value = (int) Math.pow(2, bLen);
		
		return (value + n_value) % n_value;
	}
	
	/*
	 * 获取无符号int的long值
	 */
	public static long getPositiveValue(int value) {
		int bLen = 32;
		// The long 2^32 forces long arithmetic, so int -1 becomes 4294967295 without overflow.
		long n_value = (long) Math.pow(2, bLen);
		
		return (value + n_value) % n_value;
	}
}
