/*
 * Plain data record of four single-byte location fields and a 32-bit error code. AutoStopHelper
 * encodes and decodes it, and AutoStopHolder wraps it for CORBA streams and Any values.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import org.omg.CORBA.portable.IDLEntity;

/**
*@发送自停止信息到下位机
**/
public final class AutoStop implements IDLEntity
{
	public byte cabinetNo = (byte)0;
	public byte frameNo = (byte)0;
	public byte slotID = (byte)0;
	public byte cpuNo = (byte)0;
	/**
	 * Written as an unsigned long by the helper, so a negative Java value keeps its 32 bits.
	 */
	public int errorcode = 0;

    public AutoStop ()
    {
    } //ctor

    public AutoStop (byte _cabinetNo, byte _frameNo, byte _slotID, byte _cpuNo, int _errorcode)
    {
        cabinetNo = _cabinetNo;
        frameNo = _frameNo;
        slotID = _slotID;
       	cpuNo = _cpuNo;
        errorcode = _errorcode;
        
    } // ctor

} // class AutoStop
