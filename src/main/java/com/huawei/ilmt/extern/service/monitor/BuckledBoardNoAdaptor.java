/*
 * Contract that maps a board description string to a buckled board number.
 */
package com.huawei.ilmt.extern.service.monitor;

public abstract interface BuckledBoardNoAdaptor
{
  public abstract int getBuckledBoardNo(String boardInfo);
}
