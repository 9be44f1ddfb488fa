/*
 * Holds one process-wide BaseModule reference in a static field. The setter traces a null argument
 * but stores it anyway, which clears any module set earlier.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;

public class ClientInfo
{
  private static BaseModule monitorModule = null;

  public static void setMonitorModule(BaseModule module)
  {
    if (null == module)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientInfo", "setMonitorModule()", "the parameter module is null.");
    }

    monitorModule = module;
  }
}
