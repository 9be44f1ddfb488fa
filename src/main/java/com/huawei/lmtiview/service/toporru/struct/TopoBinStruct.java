/*
 * Holds a topology report: a 16-byte prefix (command code, handle, return code, task id, device
 * count), the device records, a line count, then the line records. parseReport reads this layout
 * and hands each 25- or 28-byte record to DevicesBinStruct or LinesBinStruct; getByteArray writes
 * the same layout back. For one command code, parseReport also copies the task id into the
 * TopoRRUMsgHandler passed to the constructor.
 */
package com.huawei.lmtiview.service.toporru.struct;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.toporru.TopoRRUMsgHandler;

import java.nio.ByteBuffer;

/*
 * 数据
 */
public class TopoBinStruct
{
    public short			sCmdCode;		//命令码
    public short			sHandle;		//HWHandle
	public int				iReturnCode;	//返回码
	public int				iTaskID;		//任务号
	public int				iNodeNum;		//节点个数
	public DevicesBinStruct[] devicesBinStruct;
	public int				iLineNum;		//连接线个数
	public LinesBinStruct[] linesBinStruct;
	private TopoRRUMsgHandler    topoMsgHandler;	//消息处理类
	/**
	 * Byte length from the last getByteArray call; zero before that.
	 */
	int size;
	
	public TopoBinStruct(TopoRRUMsgHandler msgHandler)
	{
		topoMsgHandler = msgHandler;
	}
	
	public byte[] getByteArray()
	{
		//顺序不能乱
		size = 			2 +	//short 	sCmdCode;		//命令码
						2 +	//short 	sHandle;		//HWHandle
		                4 +	//int		iReturnCode;	//返回码
					    4 +	//int		iTaskID;		//任务号
					    4 +	//iNodeNum;		//节点个数
					    iNodeNum * DevicesBinStruct.getDevicesBinStructSize() +//数组大小
					    4 +	//iLineNum;		//连接线个数
					    iLineNum * LinesBinStruct.getLinesBinStructSize();//数组大小				

		ByteBuffer	binCmdHead = ByteBuffer.allocate(size);
		binCmdHead.putShort(sCmdCode);
		binCmdHead.putShort(sHandle);
		binCmdHead.putInt(iReturnCode);
		binCmdHead.putInt(iTaskID);
		binCmdHead.putInt(iNodeNum);
		// The arrays must hold at least iNodeNum and iLineNum non-null entries, or these loops
		// throw.
		for(int i = 0; i < iNodeNum; i++)
		{
			binCmdHead.put(devicesBinStruct[i].getByteArray());
		}
		
		binCmdHead.putInt(iLineNum);
		for(int i = 0; i < iLineNum; i++)
		{
			binCmdHead.put(linesBinStruct[i].getByteArray());
		}
		
		byte[] src = binCmdHead.array();
		
		return src;
	}
	
	public int parseReport (byte[] binCmdReport)
	{	
		ByteBuffer bin = ByteBuffer.wrap(binCmdReport);
		sCmdCode = bin.getShort();
		sHandle = bin.getShort();
		iReturnCode = bin.getInt();
		iTaskID = bin.getInt();
		// Only for this command code is the task id pushed into the message handler.
		if(-31743 == sCmdCode)
		{
			topoMsgHandler.iTaskID = iTaskID;
		}
		
		//获取网元个数，网元信息	
		iNodeNum = bin.getInt();
		// Counts above 1000 abort with -1, leaving whatever this call already parsed in the
		// fields.
		if(iNodeNum > 1000)
		{
			String strInfo = "Number of devices is out of range. Number of devices = " + Integer.toString(iNodeNum);
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoBinStruct", "parseTopoReport()", strInfo); 
			
			return -1;
		}
		devicesBinStruct = new DevicesBinStruct[iNodeNum];
		for(int i = 0; i < iNodeNum; i++)
		{
			//读取每个网元的信息
			byte[] bDeviceStruct = new byte[DevicesBinStruct.getDevicesBinStructSize()];
			// Each record is copied into its own array so the exact-length check in the record
			// parser passes; input shorter than the counts require throws BufferUnderflowException
			// here.
			bin.get(bDeviceStruct, 0, DevicesBinStruct.getDevicesBinStructSize());
			devicesBinStruct[i] = new DevicesBinStruct();
			devicesBinStruct[i].parseReport(bDeviceStruct);
		}
		
		//获取连接线个数，连接线信息
		iLineNum = bin.getInt();
		if(iLineNum > 1000)
		{
			String strInfo = "Number of lines is out of range. Number of lines = " + Integer.toString(iLineNum);
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoBinStruct", "parseTopoReport()", strInfo); 
			
			return -1;
		}
		linesBinStruct = new LinesBinStruct[iLineNum];

		for(int i = 0; i < iLineNum; i++)
		{
			//读取每个连接线的信息
			byte[] bLineStruct = new byte[LinesBinStruct.getLinesBinStructSize()];
			bin.get(bLineStruct, 0, LinesBinStruct.getLinesBinStructSize());
			linesBinStruct[i] = new LinesBinStruct();
			linesBinStruct[i].parseReport(bLineStruct);
		}
		
		// 0 means both sections were read.
		return 0;
	}
}
