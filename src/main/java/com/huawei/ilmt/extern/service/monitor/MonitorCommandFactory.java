/*
 * Creates monitor command objects by type name. createCommandInstance maps MemoryDump,
 * MemoryControlTable and MemoryContents to their concrete command classes, handing each the
 * key/value pairs passed in, the message header and the message handler stored by getInstance.
 * That handler lives in a static field, so every factory object shares it, and each getInstance
 * call replaces it for all of them. clear resets the shared state, and commands created afterwards
 * get a null handler until getInstance runs again.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand;
import com.huawei.ilmt.extern.service.monitor.impl.MonitorControlTableCommand;
import com.huawei.ilmt.extern.service.monitor.impl.MonitorDumpCommand;
import com.huawei.ilmt.extern.service.monitor.impl.MonitorMemoryContentsCommand;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

public class MonitorCommandFactory
{
  private static final String MEMORYDUMP = "MemoryDump";
  private static final String MEMORYCONTROLTABLE = "MemoryControlTable";
  private static final String MEMORYCONTENTS = "MemoryContents";
  /**
   * Static array shared by all instances, set by setKeyValuePairArrays and reset by clear;
   * createCommandInstance's parameter of the same name shadows it.
   */
  private static Key_Value_Pair[] keyValuePair = null;
  private static MonitorCommand monitorCommand = null;
  private static LmtMsgHandler lmtMsgHandler = null;

  /**
   * Returns a new factory on every call rather than a singleton, and synchronized only serializes
   * the handler overwrite; a null handler is traced but still stored.
   */
  public static synchronized MonitorCommandFactory getInstance(LmtMsgHandler lmtMsgHandlers)
  {
    if (null == lmtMsgHandlers)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "getInstance()", "the parameter lmtMsgHandlers is null.");
    }

    lmtMsgHandler = lmtMsgHandlers;

    return new MonitorCommandFactory();
  }

  public MonitorCommand getMemDumpCMD()
  {
    return null;
  }

  public MonitorCommand getMemContentCMD()
  {
    return null;
  }

  public MonitorCommand getControlTableCMD()
  {
    return null;
  }

  public AbstractMonitorCommand createCommandInstance(String strType, LmtMsgHeader lmtMsgHeader, Key_Value_Pair[] keyValuePair) throws OperationException
  {
    // These checks only trace, and none stops execution. A null or unknown type falls through to
    // the final null return, and a null header or pairs array is still passed on to the
    // constructor.
    if (null == strType)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "createCommandInstance()", "the parameter strType is null.");
    }

    if ((!"MemoryDump".equals(strType)) && (!"MemoryControlTable".equals(strType)) && (!"MemoryContents".equals(strType)))
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "createCommandInstance()", "the parameter strType is illegal.");
    }

    if (null == lmtMsgHeader)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "createCommandInstance()", "the parameter msgHeader is null.");
    }

    if (null == keyValuePair)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "createCommandInstance()", "the parameter keyValuePairs is null.");
    }

    // Matching uses equals on the literal, so it is case-sensitive and a null type never matches;
    // for example memorydump returns null.
    if ("MemoryDump".equals(strType))
    {
      // Uses the handler captured by the latest getInstance call on any factory, not one tied to
      // this object.
      return new MonitorDumpCommand(keyValuePair, lmtMsgHeader, lmtMsgHandler);
    }

    if ("MemoryControlTable".equals(strType))
    {
      return new MonitorControlTableCommand(keyValuePair, lmtMsgHeader, lmtMsgHandler);
    }

    if ("MemoryContents".equals(strType))
    {
      return new MonitorMemoryContentsCommand(keyValuePair, lmtMsgHeader, lmtMsgHandler);
    }

    return null;
  }

  /**
   * Although this is an instance method, it clears static state that every factory instance sees.
   */
  public void clear()
  {
    monitorCommand = null;
    lmtMsgHandler = null;
    keyValuePair = null;
  }

  /**
   * Stores the array reference as given, including null, and makes no copy here.
   */
  public static void setKeyValuePairArrays(Key_Value_Pair[] keyValuePairs)
  {
    if (null == keyValuePairs)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCommandFactory", "setKeyValuePairArrays()", "the parameter keyValuePairs is null.");
    }

    keyValuePair = keyValuePairs;
  }
}
