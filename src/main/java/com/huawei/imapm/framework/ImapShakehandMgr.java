/*
 * Watches the connection for silence on one background thread and sends handshake commands to keep
 * it alive. A listener registered with the socket service updates a state value on open, register,
 * close and interrupt events, and resets a silence counter whenever a package is sent or received.
 * The run loop checks the counter, then waits up to 10 seconds while the state is 3 or 4 (or with
 * no limit otherwise), then adds one to the counter. From 2 it sends a handshake each cycle, and
 * at 6 it interrupts the socket. A failure reported by ImapReconnector notifies the plugin and
 * stops the thread; stopping also drops the singleton, so getInstance builds a new, startable
 * thread.
 */
package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NEAddr;
import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.util.DebugTracer;

/**
 * 握手插件<br>
 * 描述： 用以实现握手功能<br>
 * 
 */

public final class ImapShakehandMgr extends Thread {
	
	/**
     * 是否运行握手工作
     */
    private boolean stop = true;
    
    /**
     * Shared instance. stopShakehandThread sets it back to null because a Thread that has run
     * cannot be started again.
     */
    private static ImapShakehandMgr instance = null;
    
    /**
     * 到达握手极限
     */
    private final int needShakehandLimit = 2;
    
    /**
     * Silence count at which the socket is interrupted; counts from needShakehandLimit (2) up to 5
     * send a handshake instead.
     */
    private final int shakehandTimeoutLimit = 6;
    
    /**
     * 握手间隔
     */
    private final int shakehandInterval = 10000; //10 seconds
    
    /**
     * 消息流干涸次数
     */
    private int msgFlowDryupTimes = 0;
    
    /**
     * 消息干涸次数同步锁
     */
    private final Object dryupMutex = new Object();
    
    /**
     * 握手失败时需要通知的对象
     */
    private ImapShakeHandPlugin shakehandPlugin = null;

    /**
     * 连接状态监听
     */
    private ImapConnectionListener listener = new ConnStateListener();
    
    /**
     * 当前连接状态
     */
    private int state = 3;
    
    /**
     * 连接状态同步锁
     */
    private final Object stateMutex = new Object();
    
    /**
     * 握手线程同步锁
     */
    private final Object mutex = new Object();
    
    /**
     * 握手消息消息头
     */
    private LmtMsgHeader header = null; 
    
    /**
     * Created on the first call. The constructor registers the listener with ImapCommMgr's socket
     * service, so that service must already exist.
     */
    public static ImapShakehandMgr getInstance() {
        if (instance == null) {
            instance = new ImapShakehandMgr();
        }

        return instance;
    }
    
    // 线程有序ID
    private static int uniqueThreadID = 0;
    
    /**
     * 开始进行握手操作
     */
    public void startShakehandThread() {
        // stop starts true, so the first call starts the thread; while it runs, later calls only
        // log. After stopShakehandThread this object cannot be started again, because start would
        // throw IllegalThreadStateException, so callers must take a fresh instance from
        // getInstance.
        if (!stop) {
            LogUtil.trace("ImapShakehandMgr-startShakehandThread,"
                    + "shake hand thread has started.");
            return;
        }
        uniqueThreadID++;
        this.setName(new StringBuffer().append(
                "ImapShakehandThread-thread-").append(uniqueThreadID)
                .toString());
        stop = false;
        start();
        LogUtil.trace("ImapShakehandMgr-startShakehandThread,shake hand"
                + " thread started successfully.");
    }
    
    /**
     * 开始进行握手操作，需传送引用
     * @param shakehandPlugin
     */
    public void startShakehandThread(ImapShakeHandPlugin shakehandPlugin) {
        // The plugin is stored before the start check, so it replaces any earlier plugin even when
        // the thread is already running.
        this.shakehandPlugin = shakehandPlugin;
        startShakehandThread();
    }
    
    /**
     * 停止握手线程<br>
     * <br>
     * 在连接成功、登录成功后引发，或在不停握手过程中由于服务端无响应等原因自动停止
     * <br>
     */
    public void stopShakehandThread() {
        // The interrupt wakes a thread blocked in pause, which then leaves the run loop.
        stop = true;
        interrupt();
        if (shakehandPlugin != null) {
            shakehandPlugin = null;
        }
        //移除连接监听器
        ImapCommMgr.getInstance().getSocketService().removeConnectionListener(
                listener);
        //清除实例
        instance = null;
        LogUtil.trace("ImapShakehandMgr-stopShakehandThread,shake hand"
                + " thread stop successfully.");
    }
    
    public void run() {
        // Order matters: conditions are checked before the pause and the counter is raised after
        // it. From a fresh count of 0, the first handshake goes out on the third pass, after two
        // full pauses without traffic.
        while (!stop) {
            //判断是否需要握手
            if (needShakehand()) {
                //执行握手
                shakehand();
            } else if (isShakehandTimeout()) {
                //握手超过指定时间，则域管理模块无响应，进行操作
                handshakeTimeout();
            }
            try {
                pause();
            } catch (InterruptedException e) {
                LogUtil.trace(e);
                //退出
                break;
            }
            //此处增加消息流干涸次数
            increaseDryupTimes();
        }
    }

    /**
     * 暂停线程操作
     * @throws InterruptedException
     */
    private void pause() throws InterruptedException {
        synchronized (mutex) {
          //判断是否正常连接，是则等待一个请求，否则等待一个新的连接事件
            if (!connectionIsNormal()) {
                // When the connection is not normal, the thread waits with no timeout until opened
                // or registered calls awake, or an interrupt ends the thread.
                mutex.wait();
            } else {
                //启动异常超时检查
                mutex.wait((long) shakehandInterval);
            }
        } 
    }
    
    /**
     * 唤起操作，被监听器调用
     */
    private void awake() {
        synchronized (mutex) {
            mutex.notifyAll();
        }
    }
    
    /**
     * 握手超时，通道中断，与域管理模块无交互
     */
    private void handshakeTimeout() {
        //中断socket
        ImapCommMgr.getInstance().getSocketService().interrupt();
    }
    
    private boolean isShakehandTimeout() {
        boolean state_is_normal = connectionIsNormal();
        boolean dry_up_enough = getDryupTimes() >= shakehandTimeoutLimit;
        return state_is_normal && dry_up_enough;
    }
    
    /**
     * Needs state 3 or 4 and a count from 2 to 5. At 6 or above, isShakehandTimeout takes over, so
     * the two never hold at once.
     */
    private boolean needShakehand() {
        boolean state_is_normal = connectionIsNormal();
        boolean dry_up_enough = getDryupTimes() >= needShakehandLimit 
                && getDryupTimes() < shakehandTimeoutLimit;
        return state_is_normal && dry_up_enough;
    }
    
    private boolean connectionIsNormal() {
        boolean isNormal = false;
        synchronized (stateMutex) {
            // Only the states set by opened (3) and registered (4) count as normal, and the field
            // starts at 3; closed (1) and interrupted (2) suspend handshakes.
            isNormal = (state == 3) 
                    || (state == 4);
        }
        return isNormal;
    }
    
    private void increaseDryupTimes() {
        synchronized(dryupMutex) {
            msgFlowDryupTimes++;            
        }
    }
    
    private void resetDryupTimes() {
        synchronized (dryupMutex) {
            msgFlowDryupTimes = 0;
        }
    }
    
    private int getDryupTimes() {
        int msgFlowDryupTimes = 0;
        synchronized (dryupMutex) {
            msgFlowDryupTimes = this.msgFlowDryupTimes;
        }
        return msgFlowDryupTimes;
    }
    
    private void setState(int s) {
        synchronized (stateMutex) {
            state = s;
        }
    }
   

    /**
     * stop is set before the plugin is notified, so the run loop will not begin another cycle
     * while the plugin reacts. Then the thread is interrupted, the listener removed and the
     * singleton cleared.
     */
    private void shakehandFialedAction() {
        stop = true;
        if (shakehandPlugin != null) {
            LogUtil.trace("ImapShakehandMgr-shakehandFialedAction,"
                    + "begin invoke notifyShakehandFialed");
            shakehandPlugin.notifyShakehandFialed();
            LogUtil.trace("ImapShakehandMgr-shakehandFialedAction,"
                    + "end invoke notifyShakehandFialed");
        } else {
            LogUtil.trace("ImapShakehandMgr-shakehandFialedAction,"
                    + "shakehandPlugin is null,no shake hand failed message receiver.");
        }
        //直接退出握手线程
        stopShakehandThread();
    }

    // ///////////////////////////////////////////////////////////
    /**
     * 发送一个请求，进行握手
     *
     * @return int 返回码-定义在接口error.xml中
     */
    public int shakehand() {
        // The header is built once and reused, so every handshake carries the request and session
        // IDs read on the first call. The run loop ignores the returned code.
        if (header == null) {
            header = generateShakehandHeader();
        }
        int result = ImapCommMgr.getInstance().sendAsynCMD(header, null);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "shakehand",
                "ImapShakehandMgr",
                new StringBuffer()
                        .append("shakehand successful, session id = ")
                        .append(header.SessionID).toString());
        return result;
    }

    /**
     * 构造握手消息头
     *
     * @return LmtMsgHeader
     */
    private LmtMsgHeader generateShakehandHeader() {
        LmtMsgHeader shakehandHeader = new LmtMsgHeader();

        shakehandHeader.NE = new NEAddr();
        shakehandHeader.CommandID = 0x1B;
        shakehandHeader.RequestID = ImapCommMgr.getInstance()
                .getRequestID();
        shakehandHeader.SessionID = ImapCommMgr.getInstance()
                .getSessionID();

        return shakehandHeader;
    }
    
    /**
     * Package-private entry point that ImapReconnector uses when a reconnection run ends in
     * failure.
     */
    void shakehandFailure() {
        shakehandFialedAction();
    }
    
    private ImapShakehandMgr() {
        // NORM_PRIORITY is 5, so this asks for priority 10, the same as MAX_PRIORITY.
        this.setPriority(NORM_PRIORITY + 5);
        //添加到监听列表，进行监听
        ImapSocketService socketService = ImapCommMgr
                .getInstance().getSocketService();
        socketService.addConnectionListener(listener);
    }
    
     // /////////////////////////////////////////////////////////////////////
    /**
     * 内部类，监听连接、消息事件
     * <br>
     */
    private class ConnStateListener implements ImapConnectionListener {
        
        private void opened() {
            setState(3);
            resetDryupTimes();
            awake();
        }

        private void interrupted() {
            setState(2);
        }

        private void closed() {
          //状态设置为关闭状态
            setState(1);
        }
        
        private void registered() {
            setState(4);
            resetDryupTimes();
            awake();
        }
        
        private void APackageReceived(ImapMsgPackage msg) {
            //重置干涸次数
            resetDryupTimes();
        }
        
        private void APackageSent(ImapMsgPackage msg) {
            //重置干涸次数
            resetDryupTimes();
        }
        
        /**
         * Event IDs 3, 6, 1 and 2 map to opened, registered, closed and interrupted, and any other
         * ID is ignored. Only opened and registered reset the count and wake the thread.
         */
        public void connectionStateChanged(ImapConnectionEvent event) {
            int event_id = event.getEventID();
            switch (event_id) {
            case 3:
                opened();
                break;
            case 6:
                registered();
                break;
            case 1:
                closed();
                break;
            case 2:
                interrupted();
                break;
            }
        }

        /**
         * IDs 4 and 5 (package received and package sent) both reset the silence counter, so any
         * traffic puts off the next handshake.
         */
        public void messageFlowed(ImapConnectionEvent event, ImapMsgPackage msg) {
            int event_id = event.getEventID();
            switch (event_id) {
            case 4:
                APackageReceived(msg);
                break;
            case 5:
                APackageSent(msg);
                break;
            }
        }
    }
}
