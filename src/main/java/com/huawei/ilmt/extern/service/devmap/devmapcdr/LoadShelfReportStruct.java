/*
 * Plain data for one shelf report: the shelf number and type as shorts, plus its
 * LoadFrameReportStruct array, which stays null unless supplied.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadShelfReportStruct implements org.omg.CORBA.portable.IDLEntity
{
	public short shelfNo = (short)0;
	public short shelfType = (short)0;
	public LoadFrameReportStruct loadFrames[] = null;

	public LoadShelfReportStruct ()
	{
	} // ctor

	public LoadShelfReportStruct (short _shelfNo, short _shelfType, LoadFrameReportStruct[] _loadFrames)
	{
		shelfNo = _shelfNo;
		shelfType = _shelfType;
		loadFrames = _loadFrames;
	} // ctor

} // class LoadShelfReportStruct
