/*
 * Plain data record for one frame, marshalled by FrameReportStructHelper in the order of its
 * fields.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class FrameReportStruct implements org.omg.CORBA.portable.IDLEntity
{
  public OperateType opType = null;
  public short frameNo = (short)0;
  public short frameType = (short)0;
  public String frameName = null;
  public byte framePos = (byte)0;
  public short temperature = (short)0;
  public byte fanState = (byte)0;
  public BoardReportStruct[] boards = null;

  /**
   * Leaves opType, frameName and boards null and the numeric fields at 0.
   */
  public FrameReportStruct ()
  {
  } // ctor

  /**
   * Stores each argument by reference, so the boards array is shared with the caller, not copied.
   */
  public FrameReportStruct (OperateType _opType, short _frameNo, short _frameType, String _frameName, byte _framePos, short _temperature, byte _fanState, BoardReportStruct[] _boards)
  {
    opType = _opType;
    frameNo = _frameNo;
    frameType = _frameType;
    frameName = _frameName;
    framePos = _framePos;
    temperature = _temperature;
    fanState = _fanState;
    boards = _boards;
  } // ctor

} // class FrameReportStruct
