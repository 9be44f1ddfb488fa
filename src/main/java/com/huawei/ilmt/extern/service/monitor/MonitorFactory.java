/*
 * Lazily created singleton that builds monitor command managers. createMonitorCMDMgr wraps any
 * object in a new MonitorCmdMgr on each call, tracing a null argument without rejecting it.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.ilmt.extern.service.monitor.impl.MonitorCmdMgr;
import com.huawei.iview.util.DebugTracer;

public final class MonitorFactory
{
  private static MonitorFactory monitorFactory = null;

  private MonitorFactory()
  {
  }

  /**
   * synchronized stops two concurrent first callers from each creating a factory.
   */
  public static synchronized MonitorFactory getInstance()
  {
    if (null == monitorFactory) {
      monitorFactory = new MonitorFactory();
    }

    return monitorFactory;
  }

  public IMonitorCmdMgr createMonitorCMDMgr(Object obj)
  {
    if (null == obj)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorFactory", "createMonitorCMDMgr()", "the parameter obj is null.");
    }

    return new MonitorCmdMgr(obj);
  }
}
