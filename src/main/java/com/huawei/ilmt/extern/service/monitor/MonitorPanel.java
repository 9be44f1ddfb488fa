/*
 * Monitor panel contract extending LmtModulePanel: it shows a dialog, activates its window for a
 * network element with a parameter, and supplies a help ID.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;

public abstract interface MonitorPanel
  extends LmtModulePanel
{
  public abstract Object showDlg();

  public abstract void activateModuleWindow(LmtNEInfo neInfo, Object param);

  public abstract String getHelpID();
}
