/*
 * Sends framed requests to a server through a message dispatcher and, for synchronous calls,
 * blocks until the reply arrives or a timeout is reported. init() takes the server address from
 * its arguments, from ilmt.xml or from built-in defaults. It then starts one thread for the
 * TimeoutChecker and one for the MsgDispatcher. invokeSync and invokeAsync use the dispatcher that
 * init() sets up, and dispose() stops both threads. Each synchronous call packs the request with
 * MsgPacket, registers a receiver with the dispatcher, and hands a pooled TimeoutItem to the
 * checker. It then waits on the receiver until its flag leaves the waiting state.
 */
package com.huawei.ilmt.framework.communicate.tcpip;

import com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher.MSGSyncReceiver;
import com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher.MsgDispatcher;
import com.huawei.ilmt.framework.communicate.tcpip.util.MsgPacket;
import com.huawei.ilmt.framework.communicate.tcpip.util.ObjectPool;
import com.huawei.imapm.framework.ImapCommService;
import com.huawei.imapm.framework.ImapMessage;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;

import org.omg.CORBA.TIMEOUT;

public final class CommandWorker implements ImapCommService {

  private MsgDispatcher dispatcher = null;

  private Thread dispatcherThread = null;

  /**
   * Lazily created single instance, guarded by the class lock in getInstance().
   */
  private static CommandWorker cmdProcessor = null;

  private String strServerIP = null;

  private int iServerPort = -1;

  /**
   * Holds TimeoutItem objects for reuse; each is reset() before being pushed back, so a popped
   * item starts with a zero check count.
   */
  private ObjectPool timeoutItemPool = new ObjectPool();

  private TimeoutChecker timeoutChecker = null;

  private Thread timeoutCheckerThread = null;

  /**
   * Timeout used for command ID 27 in place of the header's value; loaded from ConfUtil only when
   * init() succeeds, and 0 until then.
   */
  private int iCorbaTimeout = 0;

  /**
   * Only used by initParam, which clears it with setLength(0) before each use.
   */
  private StringBuffer tempBuffer = new StringBuffer();

  private CommandWorker() {
  }

  public static synchronized CommandWorker getInstance() {
    if (null == cmdProcessor) {
      cmdProcessor = new CommandWorker();
    }
    return cmdProcessor;
  }

  public synchronized int init(String strIP, short sPort) {
    // Both thread fields are set only after a fully successful init and cleared by dispose(), so a
    // repeat call returns 0 without restarting anything.
    if ((null != timeoutCheckerThread) && (null != dispatcherThread)) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "init()",
          "CommandWorker already inited");
      return 0;
    }
    if (null == strIP) {
      if (!(initParam())) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
            "init()",
            "init param failed,use default param");
        strServerIP = "127.0.0.1";
        iServerPort = 9101;
      }
    } else {
      strServerIP = strIP;
      iServerPort = sPort;
    }
    boolean blResult = false;
    dispatcher = MsgDispatcher.getInstance();
    blResult = dispatcher.init(strServerIP, iServerPort);
    if (blResult) {
      /*
       * 初始化超时检测线程
       */
      timeoutChecker = TimeoutChecker.getInstance();
      blResult = timeoutChecker.init();
      // Threads start only when both dispatcher and checker init succeed; otherwise -1 is returned
      // and no thread runs.
      if (blResult) {
        iCorbaTimeout = ConfUtil.getOrbTimeout();
        timeoutCheckerThread = new Thread(timeoutChecker);
        timeoutCheckerThread.setName("timeoutCheckerThread");
        timeoutCheckerThread.start();
        dispatcherThread = new Thread(dispatcher);
        dispatcherThread.setName("dispatcherThread");
        dispatcherThread.start();
      }
    }
		return (blResult) ? 0 : -1;
  }

  public synchronized void dispose() {
    // 停止超时检测线程
    if ((null != timeoutCheckerThread) && (null != timeoutChecker)) {
      // Nulling the thread fields lets a later init() pass its already-initialised check and start
      // new threads; the dispatcher and checker singletons themselves are reused.
      timeoutCheckerThread.interrupt();
      timeoutCheckerThread = null;
      timeoutChecker.close();
    }
    // 停止消息处理线程
    if ((null != dispatcherThread) && (null != dispatcher)) {
      dispatcherThread.interrupt();
      dispatcherThread = null;
      dispatcher.close();
    }
    if (null != timeoutItemPool) {
      timeoutItemPool.clear();
    }
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker", "close()",
 "CommandWorker is closed");
  }

  /**
   * 删除一个超时监控
   */
  public void removeTimeoutItem(String strRequestID) {
    // The key must be the decimal string of the request ID, matching how TimeoutChecker.addItem
    // stores items; a key that isn't tracked removes nothing.
    if (null == strRequestID) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "removeTimeoutItem()",
          "strRequestID is null");
    } else {
      timeoutChecker.removeItem(strRequestID);
    }
  }

  /**
   * 删除所有超时监控
   */
  public void removeAllTimeoutItems() {
    timeoutChecker.removeAllItems();
  }

  public int invokeSync(LmtMsgHeader header,
      byte[] requestBytes,
      LmtMsgContentHolder respone) {
    if (!dispatcher.isValid()) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "invokeSync()",
          "dispatcher is invalid");
      throw new RuntimeException(
          "send command is failed, dispatcher is invalided");
    }
    ByteBuffer msgPacket = MsgPacket.packet(header, requestBytes);
    if (null == msgPacket) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "invokeSync()",
          "msgPacket is null");
      throw new RuntimeException("msgPacket is null");
    }
    // Timeout in one-second checker ticks. Command 27 uses the ORB timeout, a zero or negative
    // header value becomes 100, and any other value gets 5 extra. For example, TimeOut 30 gives
    // 35, so the checker fires on its 35th tick.
    int iRequestID = header.RequestID;
    int iTimeout = header.TimeOut;
    if (27 == header.CommandID) {
      iTimeout = iCorbaTimeout;
    } else if (0 >= iTimeout) {
      iTimeout = 100;
    } else {
      iTimeout += 5;
    }
    // A pooled item is reused through setParams; a new one is built only when the pool is empty.
    TimeoutItem timeoutItem =
        (TimeoutItem) timeoutItemPool.popFreeObj();
    if (null == timeoutItem) {
      timeoutItem = new TimeoutItem(iRequestID, iTimeout);
    } else {
      timeoutItem.setParams(iRequestID, iTimeout);
    }

    MSGSyncReceiver msgReciver = dispatcher.pushSync(iRequestID,
        msgPacket);
    // 将超时请求放入超时监控类中进行管理
    timeoutChecker.addItem(timeoutItem);
    int iReturnCode = 0;
    int iCommandResultCode = 0;
    ImapMessage returnMsg = null;
    // The loop guards against spurious wakeups and interrupts: an interrupt is only logged, and
    // the thread keeps waiting until the flag leaves 2.
    synchronized (msgReciver) {
      // 2: still waiting for the reply
      while (2 == msgReciver.getFlag()) {
        try {
          msgReciver.wait();
        } catch (InterruptedException ex) {
          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
              "invokeSync()",
              ex.toString());
        }
      }
      // Result, flag and command result are copied out under the receiver's lock before reset(),
      // then the receiver and the timeout item are handed back.
      returnMsg = msgReciver.getResult();
      iReturnCode = msgReciver.getFlag();
      iCommandResultCode = msgReciver.getCommandResult();
      msgReciver.reset();
    }
    dispatcher.releaseReceiver(msgReciver);
    timeoutItem.reset();
    timeoutItemPool.pushFreeObj(timeoutItem);
    // Flag 0 is success, -1 a timeout thrown as CORBA TIMEOUT, and -2 a send failure thrown as
    // RuntimeException; any other flag falls through to return the command result.
    if (0 == iReturnCode) {
      if ((37 == header.CommandID) || (41 == header.CommandID)) {
        // For command 37 or 41 sent with session ID -1, the reply must carry a session ID other
        // than -1. That ID is written back into the caller's header, so later calls with that
        // header use it. A null reply or a -1 session ID returns -1.
        if (-1 == header.SessionID) {
          if (null == returnMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
                "invokeSync()",
                "register client failed, null == returnMsg");
            return -1;
          }
          if (-1 == returnMsg.header.SessionID) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
                "invokeSync()",
                "register client failed");
            return -1;
          }
          header.SessionID = returnMsg.header.SessionID;
        } else {
          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker", "invokeSync()",
 new StringBuffer()
              .append("send reconnect command is processed: ")
              .append(iReturnCode).toString());
        }
      }
      // The caller's holder receives the reply's binReport, or null when no reply message came
      // back; a null holder is skipped.
      if (null != respone) {
        if (null == returnMsg) {
          respone.value = null;
        } else {
          respone.value = returnMsg.binReport;
        }
      }
    } else if (-1 == iReturnCode) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "invokeSync()",
          "send command timeout");
      throw new TIMEOUT("send command is timeout");
    } else if (-2 == iReturnCode) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "invokeSync()",
          "send command failed");
      throw new RuntimeException("send command is failed");
    }
    return iCommandResultCode;
  }

  /**
   * Send-only: no validity check, no receiver and no timeout monitoring.
   */
  public void invokeAsync(LmtMsgHeader header, byte[] requestBytes) {
    ByteBuffer msgPacket = MsgPacket.packet(header, requestBytes);
    dispatcher.pushAsync(msgPacket);
  }

  /**
   * Reads the port from the conf/serverinf/port entry of ilmt.xml; a missing file or a non-numeric
   * value yields the default 9101.
   */
  public int getServerPort() {
    try {
      CommStyleInfo info = getCommStyleInfo();
      if (null == info) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
            "getServerPort()",
            "null == info");
        return 9101;
      }
      return Integer.parseInt(info.getParasItemValue("conf",
          "serverinf",
          "port"));
    } catch (Exception ex) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "getServerPort()",
          ex.toString());
      return 9101;
    }
  }

  /**
   * The base URL path is used as is, so it must end in a separator. With '/' as separator, a base
   * path of /app/ gives /app/style/defaultstyle/conf/ilmt/ilmt.xml. Any failure returns null.
   */
  private CommStyleInfo getCommStyleInfo() {
    String strClientPath = null;
    URL url = ResourceMng.getInstance().getBaseURL();
    if (null == url) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker", "getCommStyleInfo()",
          "ResourceMng.getInstance().getBaseURL() return null");
      return null;
    }

    StringBuffer pathBuffer = new StringBuffer();
    strClientPath =
        pathBuffer.append(url.getPath()).append("style").
            append(File.separator).append(
            "defaultstyle").append(File.separator).append("conf").append(
            File.separator).
            append("ilmt").append(File.separator).append("ilmt.xml").
            toString();
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker", "getCommStyleInfo()",
 new StringBuffer().append("ilmt.xml path is ")
        .append(strClientPath).toString());
    try {
      CommStyleInfo info =
        CommStyleManager.getInstance().
            getCommonStyleFileByPath(strClientPath,
            false);
      if (null == info) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
            "getCommStyleInfo()",
            "null == info");
      }
      return info;
    } catch (Exception ex) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "getCommStyleInfo()",
          ex.toString());
      return null;
    }
  }

  /**
   * Fills strServerIP and iServerPort from the conf/serverinf entries of ilmt.xml; returns false
   * if the file can't be loaded or the port isn't a number.
   */
  private boolean initParam() {
    try {
      CommStyleInfo info = getCommStyleInfo();
      if (null == info) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker", "initParam()",
            "null == info");
        return false;
      }
      strServerIP = info.getParasItemValue("conf", "serverinf", "ip");
      iServerPort =
          Integer.parseInt(info.getParasItemValue(
              "conf",
              "serverinf",
              "port"));
      tempBuffer.setLength(0);
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "initParam()",
          tempBuffer.append("ip:").
              append(strServerIP).
              append(" port:").
              append(iServerPort).
              toString());
      return true;
    } catch (Exception ex) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandWorker",
          "initParam()",
          ex.toString());
      return false;
    }

  }
}
