/*
 * Record for a board test command: receiving CPU and process numbers, a command code, a user id
 * and a raw byte body. BoardTestHelper encodes it in declaration order.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import org.omg.CORBA.portable.IDLEntity;

public final class BoardTest implements IDLEntity
{
	public int receiveCpuNo = 0;
	public int receivePidNo = 0;
	public short cmdcode = (short)0; 
	public int dwUserId = 0;
	/**
	 * Defaults to null; the body is encoded through ByteReportArrayHelper.
	 */
	public byte[] boardtestMsgBody;

    public BoardTest ()
    {
    } //ctor

	public BoardTest (int _receiveCpuNo, int _receivePidNo, short _cmdcode, int _dwUserId, byte [] _boardtestMsgBody)
    {
        receiveCpuNo = _receiveCpuNo;
        receivePidNo = _receivePidNo;		
        cmdcode = _cmdcode;
        dwUserId = _dwUserId;
        boardtestMsgBody = _boardtestMsgBody;
    } //ctor

} // class BoardTest
