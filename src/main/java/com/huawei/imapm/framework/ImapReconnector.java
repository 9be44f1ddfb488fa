/*
 * Runs reconnection attempts on a background thread and reports each phase to registered listeners
 * as ImapReconnectionEvent constants. reconnect starts a ReconnectionThread, which closes the
 * socket service, reopens it, re-establishes its streams and repeats the server handshake through
 * ImapCommMgr. It keeps going until success, a stop code, an exception, an interrupt or the retry
 * limit. Until setReconnectionInterval and setReconnectionTimes are called, both values are 0,
 * which means one attempt with no wait. dispose clears the listeners and sets a flag that ends the
 * loop at its next check and keeps a failed run from calling ImapShakehandMgr.shakehandFailure.
 */
package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 重新连接器<br>
 * 描述： 用以实现重新连接功能
 * 
 * 
 */

public class ImapReconnector {

    /**
     * 重连监听器列表
     */
    private List reconnectionListeners = null;

    /**
     * 监听器列表同步锁
     */
    private final Object listenerMutex = new Object();

    /**
     * 监听列表容量大小
     */
    private final int capacitySize = 10;

    /**
     * Pause between failed attempts in milliseconds, since it is passed to Thread.sleep.
     */
    private long interval;

    /**
     * Highest retry count still allowed. Because the check is failedTimes > times, a value of 3
     * permits attempts at counts 0 to 3, four in all.
     */
    private int times;

    /**
     * Shared counter used only to name threads; it grows by one for each ReconnectionThread.
     */
    private static int threadID = 0;

    // 重连已经销毁
    private boolean isDisposed = false;

    /**
     * Separate lock for the disposed flag, so the flag can be read while listeners are being
     * notified under listenerMutex.
     */
    private final Object disposeMutex = new Object();

    // ////////////////////////////////////////////////////////////////

    public ImapReconnector() {
        reconnectionListeners = new ArrayList(capacitySize);
        this.isDisposed = false;
    }

    // ////////////////////////////////////////////////////////////////

    public void dispose() {
        // Afterwards the list is null, so added listeners are ignored and later events are only
        // logged as an error.
        if (reconnectionListeners != null) {
            synchronized (listenerMutex) {
                reconnectionListeners.clear();
                reconnectionListeners = null;
            }
        }
        setDispose();
    }

    private void setDispose() {
        synchronized (disposeMutex) {
            this.isDisposed = true;
        }
    }

    private boolean isDisposed() {
        boolean isDisposed = false;
        synchronized (disposeMutex) {
            isDisposed = this.isDisposed;
        }
        return isDisposed;
    }

    // ////////////////////////////////////////////////////////////////

    /**
     * 重新连接前服务器<br>
     * 如果重连失败，则销毁相关的连接和第三方插件
     * 
     * @param service
     *            当前网管模块所使用的socket服务
     * @return int
     */
    public int reconnect(ImapSocketService service, int timeout) {
        // Returns 0 at once; callers see the real outcome only through listener events and, on
        // failure, the handshake manager. Each call starts its own thread, so two calls run two
        // loops on the same service.
        ReconnectionThread t = new ReconnectionThread(this, service, timeout);
        t.start();
        return 0;
    }

    // ////////////////////////////////////////////////////////////////

    /**
     * 判断是否继续重连
     * 
     * @param failedTimes
     *            当前重连次数
     * @return boolean
     */
    protected boolean isContinue(int failedTimes) {
        // Disposal is checked before the retry count, so a running loop stops before its next
        // attempt.
        if (isDisposed()) {
            return false;
        }
        if (failedTimes > times) {
            return false;
        }
        return true;
    }

    /**
     * Only result code 100 shortens the wait: the caller's timeout, already in milliseconds, is
     * subtracted from interval and floored at 0. Example: interval 30000 and timeout 10000 give
     * 20000, while timeout 40000 gives 0. Any other code waits the full interval.
     */
    private long getReconnectionInterval(int state, int timeout) {
        long inte = 0;
        // 账号被踢掉,立即重连
        if (state == 100) {
            inte = this.interval - timeout;
            if (inte < 0) {
                return 0;
            }
            return inte;
        }
        return this.interval;
    }

    // ////////////////////////////////////////////////////////////////

    void setReconnectionInterval(long interval) {
        this.interval = interval;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "setReconnectionInterval",
                "ImapReconnector", new StringBuffer().append("interval = ")
                        .append(interval).toString());
    }

    void setReconnectionTimes(int times) {
        this.times = times;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "setReconnectionTimes",
                "ImapReconnector", new StringBuffer().append("times = ")
                        .append(times).toString());
    }

    // ////////////////////////////////////////////////////////////////

    void addReconnectionListener(ImapReconnectionListener listener) {
        if (reconnectionListeners == null) {
            return;
        }
        synchronized (listenerMutex) {
            reconnectionListeners.add(listener);
        }
    }

    /**
     * Returns the given listener, or null if the list is already disposed or the listener is null.
     * The loop removes one duplicate registration per pass, so every copy goes.
     */
    ImapReconnectionListener removeReconnectionListener(
            ImapReconnectionListener listener) {
        if ((reconnectionListeners == null) || (listener == null)) {
            return null;
        }
        synchronized (listenerMutex) {
            int size = reconnectionListeners.size();
            for (int i = 0; i < size; i++) {
                if (reconnectionListeners.contains(listener)) {
                    reconnectionListeners.remove(listener);
                }
            }
            return listener;
        }
    }

    /**
     * Listeners run on the reconnection thread while listenerMutex is held, so a slow listener
     * delays both the loop and any add or remove from other threads.
     */
    private void stateChanged(ImapReconnectionEvent e) {
        if (reconnectionListeners == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "stateChanged",
                    "ImapReconnector", "reconnection listeners is null.");
            return;
        }
        synchronized (listenerMutex) {
            int size = reconnectionListeners.size();
            ImapReconnectionListener listener = null;
            for (int i = 0; i < size; i++) {
                listener = (ImapReconnectionListener) reconnectionListeners
                        .get(i);
                listener.stateChanged(e);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////

    private static class ReconnectionThread extends Thread {

        private final ImapReconnector reconnector;

        private ImapSocketService service = null;

        private int timeout = 0;

        ReconnectionThread(ImapReconnector reconnector,
                ImapSocketService service, int timeout) {
            this.reconnector = reconnector;
            threadID++;
            this.setName(new StringBuffer().append(
                    "ImapReconnectionThread-").append(threadID)
                    .toString());
            this.service = service;
            this.timeout = timeout;
        }

        /**
         * Host and port are read once before the loop because each attempt closes the service
         * before reopening it. Each pass sends RUNNING, then either SUCCEED and return 0, or WAIT
         * and a sleep. Result 20 skips WAIT and ends the loop; an exception or an interrupt also
         * ends it. Every exit except success sends EXIT and returns the last result, which is
         * still -1 if the first attempt threw.
         */
        private int doReconnection() {
            int retry = 0;
            int result = -1;
            long inte = 0;
            String ip = service.getHostIP();
            int port = service.getHostPort();
            while (reconnector.isContinue(retry)) {
                reconnector
                        .stateChanged(ImapReconnectionEvent.RECONNECTION_RUNNING);
                retry++;
                // //////////////////////////////////////////
                try {
                    service.shutdownStreams();
                    service.close();
                    result = reconnect(ip, port);
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                    break;
                }
                if (result == 0) {
                    reconnector
                            .stateChanged(ImapReconnectionEvent.RECONNECTION_SUCCEED);
                    return 0;
                }
                // 账号重复登录情况下不用再重连
                if (result == 20) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "doReconnection", "ImapReconnector",
                            new StringBuffer().append(
                                    "reconnection return code = ").append(
                                    result).toString());
                    break;
                } else {
                    reconnector
                            .stateChanged(ImapReconnectionEvent.RECONNECTION_WAIT);
                }
                // ////////////////////////////////
                try {
                    inte = reconnector.getReconnectionInterval(result,
                            timeout * 1000);
                    sleep(inte);
                } catch (InterruptedException ex) {
                    DebugTracer.trace(ex);
                    break;
                }
                // ////////////////////////////////
            }
            reconnector.stateChanged(ImapReconnectionEvent.RECONNECTION_EXIT);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "doReconnection",
                    "ImapReconnector", "Reconnection exit");
            return result;
        }

        /**
         * Each step runs only if the one before returned 0, and a failing step undoes the earlier
         * ones. A stream failure closes the socket; a handshake failure shuts the streams and
         * closes the socket. The first non-zero code is returned unchanged.
         */
        private int reconnect(String ip, int port) {
            int result = -1;
            // //////////////////////////////////////////////
            result = service.open(ip, port);
            if (result != 0) {
                return result;
            }
            result = service.establishStreams();
            if (result != 0) {
                // 打开socket 失败，关闭socket
                service.close();
                return result;
            }

            result = ImapCommMgr.getInstance().connectServer();
            if (result != 0) {
                // 握手失败，关闭流和socket
                service.shutdownStreams();
                service.close();
            }
            // /////////////////////////////////////////////
            return result;
        }

        /**
         * A failed run hands over to the handshake manager's failure path unless the reconnector
         * was disposed in the meantime; success needs nothing more.
         */
        public void run() {
            int result = doReconnection();
            if (result != 0) {
                if (!reconnector.isDisposed()) {
                    ImapShakehandMgr.getInstance().shakehandFailure();
                }
            }
        }

    }

}
