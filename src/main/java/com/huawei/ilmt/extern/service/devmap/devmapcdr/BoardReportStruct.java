/*
 * Plain data carrier for one board report, filled field by field or through the all-fields
 * constructor. BoardReportStructHelper marshals the fields in declaration order, with ports last
 * as a nested array.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * 上报一个板卡的端口上报信息的起始数据
 */

public final class BoardReportStruct implements IDLEntity
{
	//操作类型
  public OperateType opType;
  //槽位号
  public byte slotNo;
  //保留字节
  public byte reserve;
  // 单板型号
  public short boardType;
  //模块号
  public int moduleNo;
  //单板状态
  public byte boardState;
  //板卡告警
  public byte boardAlarm;
  //端口状态数组
  public PortReportStruct[] ports;

  /**
   * Leaves references null and numbers zero until the helper's read or the caller assigns each
   * field.
   */
  public BoardReportStruct ()
  {
  }

  //全属性方法
  public BoardReportStruct (OperateType _opType, byte _slotNo, byte _reserve, short _boardType, int _moduleNo,
      byte _boardState, byte _boardAlarm, PortReportStruct[] _ports)
  {
    opType = _opType;
    slotNo = _slotNo;
    reserve = _reserve;
    boardType = _boardType;
    moduleNo = _moduleNo;
    boardState = _boardState;
    boardAlarm = _boardAlarm;
    ports = _ports;
  }
}
