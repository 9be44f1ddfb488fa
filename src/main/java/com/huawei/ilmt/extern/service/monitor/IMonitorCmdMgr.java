/*
 * Contract for the monitor command manager. It processes a binary command built from a panel, a
 * message header and a CDR into a result holder, and writes files with optional disk space
 * checking. It also reports disk space error and warning states for a path and receives the
 * monitor panel it works with.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.imapm.stub.LmtMsgHeader;

import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

public abstract interface IMonitorCmdMgr
{
  public abstract iLMT_MonitorCDRHolder processBinCmd(JPanel panel, LmtMsgHeader msgHeader, iLMT_MonitorCDR monitorCDR);

  /**
   * IOException from the write propagates to the caller, and the meaning of the int result is left
   * to implementations.
   */
  public abstract int saveFileAndCheckDiskSpace(File file, byte[] data, boolean append, boolean checkDiskSpace)
    throws IOException;

  public abstract Object getObject();

  public abstract boolean getErrorDiskSpace(String path, boolean flag);

  public abstract boolean getWarningDiskSpace(String path, boolean flag);

  public abstract void setMonitorPanel(MonitorPanel monitorPanel);
}
