/*
 * Plain data for one frame: two short fields and the array of board entries, which defaults to
 * null.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadFrameReportStruct implements org.omg.CORBA.portable.IDLEntity
{
  public short frameNo = (short)0;
  public short frameType = (short)0;
  public LoadBoardReportStruct loadBoards[] = null;

  public LoadFrameReportStruct ()
  {
  } // ctor

  public LoadFrameReportStruct (short _frameNo, short _frameType, LoadBoardReportStruct[] _loadBoards)
  {
    frameNo = _frameNo;
    frameType = _frameType;
    // The board array is kept by reference, so later changes by the caller show through.
    loadBoards = _loadBoards;
  } // ctor

} // class LoadFrameReportStruct
