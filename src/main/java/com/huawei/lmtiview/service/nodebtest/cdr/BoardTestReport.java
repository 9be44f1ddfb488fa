/*
 * Data record with routing numbers, a timestamp split into year and five single-byte parts, bfn, a
 * command code, a user id and a raw body. BoardTestReportHelper encodes all of these in
 * declaration order.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import org.omg.CORBA.portable.IDLEntity;

/**
*@下位机上报自检测试结果
**/
public final class BoardTestReport implements IDLEntity
{
	public int receiveCpuNo = 0;
	public int receivePidNo = 0;
	/**
	 * Encoded as unsigned short, so values above 32767 appear negative here.
	 */
	public short year = (short)0;    
	public byte month = (byte)0;
	public byte day = (byte)0;
	public byte hour = (byte)0;
	public byte min = (byte)0;
	public byte second = (byte)0;
	public short bfn = (short)0;
	public short cmdcode = (short)0; 
	public int dwUserId = 0;
	/**
	 * Null by default; neither constructor checks it.
	 */
	public byte[] boardtestMsgBody;
    public BoardTestReport ()
    {
    } //ctor

	public BoardTestReport (int _receiveCpuNo, int _receivePidNo, short _year, byte _month, byte _day, byte _hour, byte _min, byte _second, short _bfn, short _cmdcode, int _dwUserId, byte [] _boardtestMsgBody)
    {
        receiveCpuNo = _receiveCpuNo;
        receivePidNo = _receivePidNo;
        year = _year;
        month = _month;
        day = _day;
        hour = _hour;
        min = _min;
        second = _second;
        bfn = _bfn;
        cmdcode = _cmdcode;
        dwUserId = _dwUserId;
        boardtestMsgBody = _boardtestMsgBody;
    } //ctor

} // class BoardTestReport
