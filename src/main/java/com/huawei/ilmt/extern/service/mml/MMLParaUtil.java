/*
 * Static facade over MMLParaAssocMgr for a single network element. Each method null-checks its
 * arguments, looks up the manager for the given LmtNEInfo and delegates the call unchanged.
 * Boolean operations report failure at either step as false, and the getters report it as null.
 * Only null arguments are traced, while a missing manager returns silently, so callers cannot tell
 * a bad argument from a missing manager by the result alone.
 */
package com.huawei.ilmt.extern.service.mml;

import com.huawei.ilmt.service.mml.MMLParaAssocMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Collection;
import java.util.Map;

public class MMLParaUtil
{
  /**
   * Bulk update that hands the whole MOC map and timestamp to the manager; blClearLocalData is
   * passed through, and its effect is decided there.
   */
  public static boolean setParaValues(LmtNEInfo lmtNEInfo, Map mocMap, String strTimeStamp, boolean blClearLocalData)
  {
    if ((null == lmtNEInfo) || (null == mocMap) || (null == strTimeStamp))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "setParaValues()", "Parameter is null.");

      return false;
    }

    // The manager is looked up again on every call and no reference is kept in this class, so each
    // call uses whatever MMLParaAssocMgr.getInstance returns for this element at that moment.
    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return false;
    }

    return mmlParaAssocMgr.setParaValues(mocMap, strTimeStamp, blClearLocalData);
  }

  /**
   * Shares the guard of every index and value operation here: any null argument returns false
   * before the manager is consulted.
   */
  public static boolean addParaValue(LmtNEInfo lmtNEInfo, String strIndex, String strValue) {
    if ((null == lmtNEInfo) || (null == strIndex) || (null == strValue))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "addParaValue()", "Parameter is null.");

      return false;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return false;
    }

    return mmlParaAssocMgr.addParaValue(strIndex, strValue);
  }

  public static boolean deleteParaValue(LmtNEInfo lmtNEInfo, String strIndex, String strValue)
  {
    if ((null == lmtNEInfo) || (null == strIndex) || (null == strValue))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "deleteParaValue()", "Parameter is null.");

      return false;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return false;
    }

    return mmlParaAssocMgr.deleteParaValue(strIndex, strValue);
  }

  /**
   * Takes only an index, unlike deleteParaValue, so what gets removed for that index is decided by
   * the manager.
   */
  public static boolean deleteParaValueIndex(LmtNEInfo lmtNEInfo, String strIndex)
  {
    if ((null == lmtNEInfo) || (null == strIndex))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "deleteParaValueIndex()", "Parameter is null.");

      return false;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return false;
    }

    return mmlParaAssocMgr.deleteParaValueIndex(strIndex);
  }

  /**
   * All four arguments must be non-null, and the old and new values are passed to the manager in
   * that order.
   */
  public static boolean modParaValue(LmtNEInfo lmtNEInfo, String strIndex, String strOldValue, String strNewValue) {
    if ((null == lmtNEInfo) || (null == strIndex) || (null == strOldValue) || (null == strNewValue))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "modParaValue()", "Parameter is null.");

      return false;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return false;
    }

    return mmlParaAssocMgr.modParaValue(strIndex, strOldValue, strNewValue);
  }

  /**
   * Returns null both for a null element and for a missing manager, which a null timestamp from
   * the manager cannot be told apart from.
   */
  public static String getTimeStamp(LmtNEInfo lmtNEInfo)
  {
    if (null == lmtNEInfo)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "getLastTimeStamp()", "Parameter is null.");

      return null;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return null;
    }

    return mmlParaAssocMgr.getTimeStamp();
  }

  /**
   * The Collection comes straight from the manager; null means a null argument, no manager, or
   * whatever null the manager itself returns.
   */
  public static Collection getMocValue(LmtNEInfo lmtNEInfo, String mocId)
  {
    if ((null == lmtNEInfo) || (null == mocId))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaUtil", "getMocValue()", "Parameter is null.");

      return null;
    }

    MMLParaAssocMgr mmlParaAssocMgr = MMLParaAssocMgr.getInstance(lmtNEInfo);

    if (null == mmlParaAssocMgr)
    {
      return null;
    }

    return mmlParaAssocMgr.getMocValue(mocId);
  }
}
