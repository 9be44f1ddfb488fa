/*
 * Works like the asynchronous receiver but keeps every packet in the list so callers can read
 * results after an exchange. The worker indexes the list by msgProcessed instead of removing
 * entries. A finished or timed-out exchange sets done, which parks the worker until reset empties
 * the list and increments resetCount. Packets taken before a reset are dropped by comparing
 * packetResetCount. Outcomes go into flag through notifyReceiver, which calls notifyAll on this
 * object: 0 finished, -1 timed out, 1 reset, 3 cancelled, or a rejection code from the packet
 * check.
 */
package com.huawei.iview.communicate;

import java.util.ArrayList;

public class AppAidedMsgSyncReceiver extends AppAidedMsgListener implements Runnable {

    private Thread thread = null;
    private ArrayList buf = new ArrayList();
    private volatile boolean running = true;
    /**
     * Starts at 1, the same value reset sets.
     */
    private int flag = 1;
    /**
     * Index of the next entry to process; the entries before it are the processed results.
     */
    private int msgProcessed = 0;
    // Set once an exchange ends; the worker then waits for reset. Guarded by buf.
    private boolean done = false;
    // Counts resets so the worker can tell a packet taken before a reset. Guarded by buf.
    private int resetCount = 0;
    // resetCount when the current packet was taken; used by the worker thread only.
    private int packetResetCount = 0;
    
    /**
     * Unlike the asynchronous receiver, this worker survives across exchanges and is reused after
     * each reset.
     */
    public AppAidedMsgSyncReceiver(){
        thread = new Thread(this);
        thread.start();
    }
    
    public final void run() {
        Object packet = null;
        try {
            while (running) {
                synchronized (buf) {
                    // An ended exchange waits here until reset.
                    while (done && running) {
                        buf.wait();
                    }
                    // For example, after two packets are processed msgProcessed is 2, so with a
                    // list of size 2 the worker waits for a third entry.
                    if (buf.size() <= msgProcessed) {
                        buf.wait();
                        if (buf == null || buf.size() <= msgProcessed) {
                            break;
                        }
                    }
                    // Read rather than removed, so processed packets remain available to
                    // getResults.
                    packet = buf.get(msgProcessed);
                    packetResetCount = resetCount;
                }
                if (processPacket(packet)){
                    // the worker stays to serve the next exchange after reset
                    continue;
                }
            }
        } catch (InterruptedException e) {
            CommHandle.logTrace(getClass().getName() + " is interrupted.");
            CommHandle.logException(e);
        }
    }
    public final void close() {
        running = false;
        if (buf != null) {
            synchronized (buf) {
                buf.clear();
                buf.notifyAll();
            }
        }
        thread.interrupt();
        thread = null;
        CommHandle.logTrace("AppAidedMsgSyncReceiver thread closed: " + this);
    }

    /**
     * Waiters are told of the reset with flag 1 before the list is emptied.
     */
    public void reset() {
        notifyReceiver(1);
        synchronized (buf) {
            buf.clear();
            msgProcessed = 0;
            // Bumping the count makes processPacket drop any packet that was taken before this
            // reset.
            resetCount++;
            // Nothing is notified here, so a worker parked on done resumes at the next
            // receiveMessage or addTimeoutPacket, which both notify.
            done = false;
        }
        CommHandle.logTrace("AppAidedMsgSyncReceiver is reset: " + this);
    }

    /**
     * Acts only when flag is 2: it sets flag 3 and empties the results. Any other flag just logs.
     */
    final void cancel() {
        if (flag != 2) {
            CommHandle.logTrace("AppAidedMsgSyncReceiver cancel failed! flag=" + flag);
            return;
        }

        notifyReceiver(3);
        buf.clear();
        msgProcessed = 0;
        CommHandle.logTrace("AppAidedMsgSyncReceiver is canceled: " + this);
    }
    public final boolean receiveMessage(MSGPacketExt msg) {
        if (msg == null || buf == null) {
            CommHandle.logTrace(1, "AppAidedMsgSyncReceiver.receiveMessage, msg or buf is null");
            return true;
        }
        CommHandle.logTrace(0, "AppAidedMsgSyncReceiver.receiveMessage", msg);
        // A rejected packet has already set flag to its check code by the time this returns true.
        if (isValidPacket(msg)) {
            synchronized (buf) {
                buf.add(msg);
                buf.notifyAll();
            }
            return false;
        }
        
        return true;
    }

    private boolean isValidPacket(MSGPacketExt msg) {
        int retCode = CommUtil.checkValidPacket(msg);
        if (retCode == Integer.MIN_VALUE) {
            return true;
        } else {
            // The rejection code becomes the flag, which wakes threads waiting on this receiver.
            notifyReceiver(retCode);
            return false;
        }
    }

    private boolean processPacket(Object packet) {
        if (packet instanceof MSGPacketExt) {
            MSGPacketExt msg = (MSGPacketExt) packet;
            CommHandle.logTrace(1, "AppAidedMsgSyncReceiver processMessage in: ", msg);
            boolean b = processMessage(msg);
            CommHandle.logTrace(1, "AppAidedMsgSyncReceiver processMessage out: isProcessFinish = " + b, msg);
            synchronized (buf) {
                // A reset happened while processMessage ran and the list is already empty, so the
                // packet is dropped without advancing msgProcessed.
                if (resetCount != packetResetCount) {
                    return false;
                }
                // The packet stays in the list as a result; only the index moves past it.
                msgProcessed++;
            }
            if (b) {
                notifyFinish();
                synchronized (buf) {
                    if (resetCount != packetResetCount) {
                        return false;
                    }
                    // Drops any entries after the processed ones, such as queued timeout markers.
                    // For example, with [p0, p1, timeout marker] and msgProcessed 2, the marker is
                    // removed, leaving [p0, p1].
                    clearTimeoutPacket();
                    done = true;
                }
                notifyReceiver(0);
                return true;
            }
        } else if (packet == TimeoutPacket.FLAG) {
            synchronized (buf) {
                if (resetCount != packetResetCount) {
                    return false;
                }
                // The marker is removed instead of counted, so it never appears in the results and
                // msgProcessed still points at the next entry.
                buf.remove(msgProcessed);
            }
            CommHandle.logTrace(1, "AppAidedMsgSyncReceiver handleTimeout in");
            int timeout = handleTimeout();
            CommHandle.logTrace(1, "AppAidedMsgSyncReceiver handleTimeout out: result = " + timeout);
            if (timeout < WAIT_CURRENT_TIME) {
                notifyFinish();
                synchronized (buf) {
                    if (resetCount != packetResetCount) {
                        return false;
                    }
                    // Drops the entries left behind, as on finish.
                    clearTimeoutPacket();
                    done = true;
                }
                // Flag -1 tells waiters that the exchange ended by timeout.
                notifyReceiver(-1);
                return true;
            } else if(timeout > WAIT_CURRENT_TIME){
                refreshTimeoutValue(timeout);
            }
        }
        return false;
    }

    /**
     * Synchronizes on this object, not on buf, so flag waiters use a separate monitor from the
     * worker.
     */
    private synchronized void notifyReceiver(int flag) {
        this.flag = flag;
        notifyAll();
    }

    /**
     * By default the first message finishes the exchange.
     */
    protected boolean processMessage(MSGPacketExt msg) {
        return true;
    }

    /**
     * By default any timeout ends the exchange.
     */
    protected int handleTimeout() {
        return -1;
    }

    protected final void addTimeoutPacket() {
        if (buf != null) {
            synchronized (buf) {
                buf.add(TimeoutPacket.FLAG);
                buf.notifyAll();
            }
        }
    }

    /**
     * processPacket calls this with buf's lock held, and the inner synchronized block re-enters
     * that lock.
     */
    private void clearTimeoutPacket() {
        if(buf == null){
            return;
        }
		int size = buf.size();
		if(msgProcessed < size) {
	        synchronized (buf) {
	        	// remove from the end so the remaining indexes stay valid
	        	for(int index = size - 1; index >= msgProcessed; index --){
	        		buf.remove(index);
	        	}
			}
		}
    }

    /**
     * Returns the whole list in arrival order, which after a finish holds only processed packets;
     * an empty list gives null, not an empty array.
     */
    public final MSGPacketExt[] getResults() {
        if(buf != null && buf.size() > 0){
            MSGPacketExt[] packet = new MSGPacketExt[buf.size()];
            buf.toArray(packet);
            return packet;
        }else{
            return null;
        }
    }

    /**
     * Gives the first packet received in the current exchange, or null if there is none.
     */
    public final MSGPacketExt getResult() {
        if (buf != null && buf.size() > 0) {
            return (MSGPacketExt) buf.get(0);
        } else {
            return null;
        }
    }

    /**
     * Cancel requires flag 2, which in this class comes only from here or from a packet-check
     * code.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public int getFlag() {
        return flag;
    }
    
}
