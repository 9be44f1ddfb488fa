/*
 * Plain data for one board entry. The public fields default to zero and null, and
 * LoadBoardReportStructHelper reads and writes them in declaration order.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadBoardReportStruct implements org.omg.CORBA.portable.IDLEntity
{
  public byte slotNo = (byte)0;
  public byte reserve = (byte)0;
  public short boardType = (short)0;
  public byte loadPercent = (byte)0;
  public String loadFileName = null;

  public LoadBoardReportStruct ()
  {
  } // ctor

  /**
   * Keeps the string by reference and checks no argument.
   */
  public LoadBoardReportStruct (byte _slotNo, byte _reserve, short _boardType, byte _loadPercent, String _loadFileName)
  {
    slotNo = _slotNo;
    reserve = _reserve;
    boardType = _boardType;
    loadPercent = _loadPercent;
    loadFileName = _loadFileName;
  } // ctor

} // class LoadBoardReportStruct
