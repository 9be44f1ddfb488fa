/*
 * Queues valid incoming packets and timeout markers in a list and handles them one at a time on a
 * worker thread started by the constructor. receiveMessage and addTimeoutPacket append under the
 * list's lock and wake the worker, and run takes entries from the head in order. Each entry goes
 * to processMessage or handleTimeout. When either reports completion, the worker calls
 * notifyFinish, closes itself and exits, so an instance serves a single exchange. close stops the
 * loop, empties the queue and interrupts the thread.
 */
package com.huawei.iview.communicate;

import java.util.ArrayList;

public abstract class AppAidedMsgReceiver extends AppAidedMsgListener implements Runnable {

    private Thread thread = null;
    private ArrayList buf = new ArrayList();
    private volatile boolean running = true;
    /**
     * The worker starts here and lives until close or completion.
     */
    public AppAidedMsgReceiver(){
        thread = new Thread(this);
        thread.start();
    }
    
    public final void run() {
        Object packet = null;
        try {
            while (running) {
                synchronized (buf) {
                    if (buf.size() == 0) {
                        // The wait releases the lock. A wake-up with nothing queued, as after
                        // close empties the list, ends the loop.
                        buf.wait();
                        if (buf == null || buf.size() == 0) {
                            break;
                        }
                    }
                    packet = buf.remove(0);
                }
                // Processing runs outside the lock, so producers can keep queuing while a packet
                // is handled.
                if (processPacket(packet)) {
                	packet = null;
                    notifyFinish();
                    close();
                    break;
                }
            }
        } catch (InterruptedException e) {
            CommHandle.logTrace(getClass().getName() + " is interrupted.");
            CommHandle.logException(e);
        }
        // Nulling buf makes later receiveMessage and addTimeoutPacket calls see a closed receiver.
        if (buf != null) {
            buf.clear();
            buf = null;
        }
    }
    public final void close() {
        running = false;
        // A local copy is used because the worker may null buf at the same time.
        ArrayList list = buf;
        if (list != null) {
            synchronized (list) {
                list.clear();
                list.notifyAll();
            }
        }
        Thread t = thread;
        if (t != null) {
            // Interrupting a worker blocked in wait raises InterruptedException, which run catches
            // and logs.
            t.interrupt();
        }
        thread = null;
        CommHandle.logTrace("AppAidedMsgReceiver thread closed: " + this);
    }
    public final boolean receiveMessage(MSGPacketExt msg) {
        ArrayList list = buf;
        if (msg == null || list == null) {
            CommHandle.logTrace(
                1, 
                "AppAidedMsgReceiver.receiveMessage, msg or buf is null");
            // Returns true only for a null message or a closed receiver; rejected packets still
            // return false.
            return true;
        }
        CommHandle.logTrace(0, "AppAidedMsgReceiver.receiveMessage", msg);
        if (isValidPacket(msg)) {
            synchronized (list) {
                list.add(msg);
                list.notifyAll();
            }
        }
        return false;
    }

    private boolean isValidPacket(MSGPacketExt msg) {
        int retCode = CommUtil.checkValidPacket(msg);
        // Integer.MIN_VALUE from CommUtil.checkValidPacket means accept; any other code drops the
        // packet here without notice.
        if (retCode == Integer.MIN_VALUE) {
            return true;
        } else {
            return false;
        }
    }
    protected final void addTimeoutPacket() {
        ArrayList list = buf;
        if (list != null) {
            synchronized (list) {
                list.add(TimeoutPacket.FLAG);
                list.notifyAll();
            }
        }
    }
    private boolean processPacket(Object packet) {
        if (packet instanceof MSGPacketExt) {
            MSGPacketExt msg = (MSGPacketExt) packet;
            CommHandle.logTrace(1, "AppAidedMsgReceiver processMessage in: ", msg);
            boolean b = processMessage(msg);
            CommHandle.logTrace(1, "AppAidedMsgReceiver processMessage out: isProcessFinish = " + b, msg);
            if (b) {
                return true;
            }
        } else if (packet == TimeoutPacket.FLAG) {
            CommHandle.logTrace(1, "AppAidedMsgReceiver handleTimeout in");
            int timeout = handleTimeout();
            CommHandle.logTrace(1, "AppAidedMsgReceiver.handleTimeout out: result = " + timeout);
            // For example, -1 finishes the command, 0 keeps waiting with no refresh, and 30 calls
            // refreshTimeoutValue(30).
            if (timeout < WAIT_CURRENT_TIME) {
                return true;
            } else if(timeout > WAIT_CURRENT_TIME){
                refreshTimeoutValue(timeout);
            }
        }
        return false;
    }

}
