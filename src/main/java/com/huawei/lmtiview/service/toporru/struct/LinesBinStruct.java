/*
 * Holds one 28-byte link record joining two endpoints and converts it to and from big-endian bytes
 * in one fixed field order. Each endpoint takes 9 bytes (position id, cabinet, frame, slot, port).
 * They are followed by 6 status bytes and a 4-byte reserved int, and the trailing field comments
 * give cumulative end offsets. TopoBinStruct slices line records of getLinesBinStructSize bytes
 * from a report and hands each to parseReport.
 */
package com.huawei.lmtiview.service.toporru.struct;

import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public class LinesBinStruct
{
	public int iPhyPosID1;		//4
	public byte bCabinetNo1;		//5
	public short sFrameNo1;			//7
	public byte bReservedSlotNo1;	//8
	public byte bPortNo1;			//9
	public int iPhyPosID2;		//13
	public byte bCabinetNo2;		//14
	public short sFrameNo2;			//16
	public byte bReservedSlotNo2;	//17
	public byte bPortNo2;			//18
	public byte bAlmStatus;		//19
	public byte bAdmStatus;		//20
	public byte bOperateStatus;	//21
	public byte bStandbyStatus;	//22
	public short bAvailabilityStatus;//24
	public int iReserved;			//28
	
	/**
	 * Must match the widths written by getByteArray: 9 + 9 + 6 + 4 = 28.
	 */
	private static final int size = 
								4 +	//iPhyPosID1;
								1 +	//bCabinetNo1;
								2 +	//sFrameNo1;
								1 +	//bReservedSlotNo1;
								1 +	//bPortNo1;
								
		                        4 +	//iPhyPosID2;
								1 +	//bCabinetNo2;
								2 +	//sFrameNo2;
								1 +	//bReservedSlotNo2;
								1 +	//bPortNo2;                              
								1 +	//bAlmStatus;
								1 +	//bAdmStatus;
								1 +	//bOperateStatus;
								1 + //bStandbyStatus;
							    2 + //bAvailabilityStatus; 
							   4;	 //iReserved;
	
	public byte[] getByteArray()
	{
		// Allocated at exact size; the puts must mirror the gets in parseReport, or a round trip
		// shifts every later field.
		ByteBuffer	binCmdHead = ByteBuffer.allocate(size);
		binCmdHead.putInt(iPhyPosID1);
		binCmdHead.put(bCabinetNo1);
		binCmdHead.putShort(sFrameNo1);
		binCmdHead.put(bReservedSlotNo1);
		binCmdHead.put(bPortNo1);
		
		binCmdHead.putInt(iPhyPosID2);
		binCmdHead.put(bCabinetNo2);
		binCmdHead.putShort(sFrameNo2);
		binCmdHead.put(bReservedSlotNo2);
		binCmdHead.put(bPortNo2);
		binCmdHead.put(bAlmStatus);
		binCmdHead.put(bAdmStatus);
		binCmdHead.put(bOperateStatus);
		binCmdHead.put(bStandbyStatus);
		binCmdHead.putShort(bAvailabilityStatus);
		binCmdHead.putInt(iReserved);
		byte[] src = binCmdHead.array();
		
		return src;
	}
	
	public static int getLinesBinStructSize()
	{
		return size;
	}
	
	public void parseReport (byte[] binCmdReport)
	{	
		// Any length other than 28 is logged, and the fields keep their earlier values.
		if(size != binCmdReport.length)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "DevicesBinStruct", "parseReport()", "Devices bin report length is invalid!");
			return;
		}
		
		ByteBuffer bin = ByteBuffer.wrap(binCmdReport);
		
		iPhyPosID1 = bin.getInt();			
		bCabinetNo1 = bin.get();				
		sFrameNo1 = bin.getShort();			
		bReservedSlotNo1 = bin.get();		
		bPortNo1 = bin.get();
		
		
		iPhyPosID2 = bin.getInt();			
		bCabinetNo2 = bin.get();				
		sFrameNo2 = bin.getShort();			
		bReservedSlotNo2 = bin.get();		
		bPortNo2 = bin.get();	
		
		bAlmStatus = bin.get();					
		bAdmStatus = bin.get();					
		bOperateStatus = bin.get();				
		bStandbyStatus = bin.get();				
		bAvailabilityStatus = bin.getShort();	
		iReserved = bin.getInt();				
	}
}
