/*
 * Base class for board data adaptors bound to one network element, whose subclasses read inputMap,
 * fill outputMap and return an int.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.imapm.framework.LmtNEInfo;

import java.util.Map;

public abstract class BoardDataAdaptor
{
  /**
   * Set once by the constructor and readable by subclasses.
   */
  protected LmtNEInfo lmtNEInfo;

  public BoardDataAdaptor(LmtNEInfo lmtNEInfo)
  {
    this.lmtNEInfo = lmtNEInfo;
  }

  public abstract int getBoardData(Map inputMap, Map outputMap);
}
