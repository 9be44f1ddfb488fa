/*
 * Plain IDL struct value whose public fields ShelfReportStructHelper marshals in declaration
 * order. The no-argument constructor leaves every field null or zero.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * 位置上信息
 */
public final class ShelfReportStruct implements IDLEntity {
	
	// 操作类型
	public OperateType opType;

	// 机柜号
	public short shelfNo; 
	
	
	
	// 设备类型码 
	public short shelfType;
	
	// 机柜名称
	public String shelfName;
	
	// 机柜上电状态
	public byte powerState;
	
	// 插框信息
	public FrameReportStruct[] frames;

	public ShelfReportStruct() {
	}

	/**
	 * The frames array is kept by reference, not copied, so later changes by the caller show
	 * through.
	 */
	public ShelfReportStruct(OperateType opType, short shelfNo,  short shelfType, String shelfName,
		byte powerState,FrameReportStruct[] frames) 
	{
		this.opType   = opType;
		this.shelfNo   = shelfNo;
		this.shelfType  = shelfType;
		this.shelfName   = shelfName;
		this.powerState   = powerState;
		this.frames       = frames;		
		
	}
}
