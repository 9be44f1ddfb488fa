/*
 * Plain CORBA data record of three int values with no marshalling code of its own; the no-argument
 * constructor leaves all three at 0.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;


/**
     * 回应消息结构
     */
public final class HandshakeStruct implements org.omg.CORBA.portable.IDLEntity
{
  public int shelfFrameTask = 0;
  public int boardTask = 0;
  public int portTask = 0;

  public HandshakeStruct ()
  {
  } // ctor

  public HandshakeStruct (int _shelfFrameTask, int _boardTask, int _portTask)
  {
    shelfFrameTask = _shelfFrameTask;
    boardTask = _boardTask;
    portTask = _portTask;
  } // ctor

} // class HandshakeStruct
