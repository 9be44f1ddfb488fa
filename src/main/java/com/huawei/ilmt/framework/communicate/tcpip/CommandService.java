/*
 * Contract for a command channel: init and close bracket its use, invokeSync returns an int and
 * fills a response holder, and invokeAsync only sends.
 */
package com.huawei.ilmt.framework.communicate.tcpip;

import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;

public interface CommandService {

  public boolean init();

  public void close();

  public int invokeSync(
      LmtMsgHeader header,
      byte[] requestBytes,
      LmtMsgContentHolder respone);

  public void invokeAsync(LmtMsgHeader header, byte[] requestBytes);
}
