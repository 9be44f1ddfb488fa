/*
 * Plain data struct passed over CORBA: a command code, a handle and a raw byte payload, which the
 * helper writes in that field order.
 */
package com.huawei.lmtiview.service.BinMsgManage.cdr;

import org.omg.CORBA.portable.IDLEntity;

public final class BinMsgManageCDR implements IDLEntity {

	//操作命令码
	public short wCmdCode;

	//句柄
	public short wHandle;

	//主要数据
	public byte[] cdrDataArray;
	
	
	/**
	 * Constructor
	 */

	public BinMsgManageCDR() {
	}

	/**
	 * Constructor
	 */

	public BinMsgManageCDR(short wCmdCode, short wHandle, byte[] cdrDataArray) {
		this.wCmdCode = wCmdCode;
		this.wHandle = wHandle;
		this.cdrDataArray = cdrDataArray;
	}

}
