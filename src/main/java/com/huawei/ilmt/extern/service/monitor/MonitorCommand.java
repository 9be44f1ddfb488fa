/*
 * Single-method contract for a monitor command that sends itself through a message header and
 * handler, signalling failure with OperationException.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;

public abstract interface MonitorCommand
{
  public abstract void sendCommand(LmtMsgHeader msgHeader, LmtMsgHandler msgHandler)
    throws OperationException;
}
