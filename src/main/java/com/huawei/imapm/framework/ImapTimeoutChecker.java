/*
 * Background thread that asks the dispatcher once per second to check pending items for timeouts,
 * passing the 1-second step. dispose stops it by clearing running and the dispatcher. Both fields
 * are volatile, so the loop sees the change, and the loop copies the dispatcher into a local
 * before use, so a concurrent dispose cannot null it between the check and the call.
 */
package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

/**
 * 网管模块检查命令超时线程<br>
 * 描述： 每隔一秒钟检查一次超时消息
 * 
 */

public class ImapTimeoutChecker extends Thread { // NO_UCD

    /**
     * 中间件消息分发器
     */
    private volatile ImapMsgDispatcher dispatcher = null;

    private static final int INTERVAL = 1; // 1 second

    /**
     * 线程运行状态
     */
    private volatile boolean running = true;

    // 线程有序ID
    private static int uniqueThreadID = 0;

    public ImapTimeoutChecker(ImapMsgDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        uniqueThreadID++;
        // 区别同类线程,设置线程名称
        this.setName(new StringBuffer().append("ImapTimeoutChecker-thread-")
                .append(uniqueThreadID).toString());
    }

    /**
     * A second call returns at once. The thread ends after its current sleep, when the loop
     * condition reads running as false, or sooner if it finds a null dispatcher.
     */
    public void dispose() {
        if (!running) {
            return;
        }
        this.running = false;
        dispatcher = null;
    }

    public void run() {
        while (running) {
            ImapMsgDispatcher current = dispatcher;
            if (current == null) {
                DebugTracer
                        .trace(1, "run",
                                "ImapTimeoutChecker",
                                "dispatcher is null, thread has disposed.");
                break;
            }
            current.checkTimeoutItem(INTERVAL);
            try {
                sleep(INTERVAL * 1000);
            } catch (InterruptedException e) {
                DebugTracer.trace(e);
                break;
            }
        }
    }

}
