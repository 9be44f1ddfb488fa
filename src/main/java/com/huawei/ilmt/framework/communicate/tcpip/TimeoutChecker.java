/*
 * Runs as a background thread that ages pending synchronous requests once a second and reports
 * expired ones to MsgDispatcher.timeout. Requests are tracked in itemMap under their decimal
 * request ID. addItem, removeItem, removeAllItems and the run loop all synchronize on that map.
 * init() sets the start status on runLockBuffer before the thread starts, and close() asks
 * CommUtil to stop it and then empties the map.
 */
package com.huawei.ilmt.framework.communicate.tcpip;

import com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher.MsgDispatcher;
import com.huawei.ilmt.framework.communicate.tcpip.util.CommUtil;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * TimeoutChecker <br/>
 * 超时检测线程
 * 
 */
final class TimeoutChecker implements Runnable {

  /**
   * 
   * 超时项列表（客户端请求号，超时对象）
   */
  private Map itemMap = new HashMap(10);

  /**
   * Tick length in milliseconds; run passes EXECUTE_INTERVAL / 1000 = 1 to isTimeout, so each tick
   * counts as one second.
   */
  private final static int EXECUTE_INTERVAL = 1000;

  private static TimeoutChecker timeoutChecker = null;
  /**
   * Status token shared with CommUtil by init, stopRun and run.
   */
  private StringBuffer runLockBuffer = (new StringBuffer()).append("run");

  private TimeoutChecker() {
  }

  final static synchronized TimeoutChecker getInstance() {
    if (null == timeoutChecker) {
      timeoutChecker = new TimeoutChecker();
    }
    return timeoutChecker;
  }

  final boolean init() {
    CommUtil.setStartStatus(runLockBuffer);
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TiemoutChecker",
        "init",
        "TimeroutChecker init succeed");
    return true;
  }

  final void close() {
    stopRun();
    removeAllItems();
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutChecker",
        "close()",
        "TimeoutChecker is closed");
  }

  final void removeAllItems() {
    synchronized (itemMap) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutChecker",
          "removeAllItems()",
          new StringBuffer().append(
              "removeAllItems: ")
              .append(itemMap.size())
              .toString());
      itemMap.clear();
    }
  }

  private void stopRun() {
    CommUtil.stopRun(runLockBuffer);
  }

  /**
   * addItem
   * <p/>
   * 新增超时监控对象
   * <p/>
   * 
   * @param item
   *            TimeoutItem
   */
  final void addItem(TimeoutItem item) {
    if (null == item) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutChecker",
          "addItem",
          "the time out item is null");
      return;
    }
    synchronized (itemMap) {
      String strKey = Integer.toString(item.getRequestID());
      // A duplicate request ID keeps the item already monitored; the new item is only logged and
      // never tracked.
      if (itemMap.containsKey(strKey)) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapTiemoutChecker",
            "addItem",
            new StringBuffer().append(
                "add a duplicate key,key=")
                .append(strKey).toString());
      } else {
        itemMap.put(strKey, item);
        // Wakes the run loop if it is blocked waiting on an empty map.
        itemMap.notifyAll();
      }
    }
  }

  /**
   * 删除正常回复的超时监控对象
   * 
   * @param strRequestID
   *            String
   */
  final TimeoutItem removeItem(String strRequestID) {
    TimeoutItem item = null;
    synchronized (itemMap) {
      // Returns null when the ID isn't tracked, for example after the run loop has already timed
      // it out.
      item = (TimeoutItem) itemMap.remove(strRequestID);
    }
    return item;
  }

  /**
   * 超时检测处理
   * 
   * 
   * @see java.lang.Runnable#run()
   */
  public void run() {
    Iterator iter = null;
    TimeoutItem item = null;
    try {
      while (true) {
        // 休眠1秒
        Thread.sleep(EXECUTE_INTERVAL);
        // A true result from CommUtil ends the thread normally; an interrupt from dispose() ends
        // it through the catch below.
        if (CommUtil.notifyWaitingThread(runLockBuffer)) {
          return;
        }
        synchronized (itemMap) {
          if (itemMap.isEmpty()) {
            while (itemMap.isEmpty()) {
              itemMap.wait();
            }
            // A full interval must pass before a newly added item is counted.
            continue;
          }
          iter = itemMap.values().iterator();
          while (iter.hasNext()) {
            item = (TimeoutItem) iter.next();
            // Each tick adds one to every item's count. Removing through the iterator keeps the
            // map consistent, and the dispatcher is told of the timeout while the map lock is
            // held.
            item.incrementCounts();
            if (item.isTimeout(EXECUTE_INTERVAL / 1000)) {
              iter.remove();
              MsgDispatcher.getInstance().
                  timeout(item.getRequestID());
            }
          }
        }
      }
    } catch (InterruptedException ex) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TimeoutChecker", "run()", ex.toString());
      CommUtil.setStopStatus(runLockBuffer);
      return;
    }
  }
}
