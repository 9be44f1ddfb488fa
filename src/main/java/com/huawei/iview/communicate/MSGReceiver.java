/*
 * Queues incoming packets and passes them one at a time, oldest first, to processMessage on its
 * own thread, so the dispatcher calling receiveMessage does not wait for processing. The thread
 * starts in the constructor and waits on the shared list. close interrupts it, after which run
 * empties the list and sets it to null, and later receiveMessage calls return true without
 * queuing.
 */
package com.huawei.iview.communicate;

import java.util.ArrayList;

/**
 * 消息异步接收器，使用线程驱动，适用于heartbeat等不需要回显结果的消息类型
 * @derive MSGListener
 */
public abstract class MSGReceiver extends Thread implements MSGListener {
	protected abstract void processMessage(MSGPacketExt msg);
	public abstract void timeout(char cmd, Character cmdHandle);
	private ArrayList buf = new ArrayList();
	private volatile boolean running = true;

	/** 接收消息 */
	public final boolean receiveMessage(MSGPacketExt msg) {
		ArrayList b = buf;
		if (msg == null || b == null) {
			CommHandle.logTrace(0, "MSGReceiver class RecieveMessage Methode msg or buf is null");
			return true;
		}
		CommHandle.logTrace(0, "MSGReceiver class RecieveMessage cmd=" + (int) msg.mheader.cmdCode + ";"
				+ "cmdHandle=" + (short) msg.mheader.cmdHandle + ";" + "msgType=" + msg.mheader.msgType);
		synchronized(b) {
			// Checked again under the lock because run may have set buf to null after the read
			// above.
			if (buf == null) {
				CommHandle.logTrace(0, "MSGReceiver class RecieveMessage Methode msg or buf is null");
				return true;
			}
			b.add(msg);
			b.notifyAll();
		}
		return this.isFinish(msg);
	}

	/**
	 * Returns false while bit 0x80 of reserved is set, so the dispatcher keeps this receiver
	 * registered for further packets.
	 */
	protected boolean isFinish(MSGPacketExt msg){
		//以"最后一包"标记为消息结束
		if ((msg.mheader.reserved & 0x80) != 0)
			return false;
		return true;
	}

	public MSGReceiver() {
		super();
		this.start();
	}

	/** invoke processMessage */
	public final void run() {
		try {
			while (true) {
				synchronized(this) {
					if (!this.running) break;
				}
				MSGPacketExt msg = null;
				synchronized (buf) {
				   if (buf.size() == 0) {
					   	buf.wait();
					    // A wake-up that still finds the list empty ends the loop and the thread.
					    if (buf.size() == 0) break;
				   }
				   msg = (MSGPacketExt)buf.remove(0);
				}
				CommHandle.logTrace(0, "invoke MSGReceiver's processMessage cmd=" + (int) msg.mheader.cmdCode + ";" +
						  								   "cmdHandle=" + (short) msg.mheader.cmdHandle + ";" +
						  								   "msgType=" + msg.mheader.msgType);
				this.processMessage(msg);
			}
		} catch (InterruptedException e) {
			CommHandle.logTrace(this.getClass().getName() + " is interrupted.");
		}
		ArrayList b = buf;
		synchronized (b) {
			b.clear();
			buf = null;
		}
	}

	/** 关闭线程运行*/
	public final void close() {
		synchronized(this) {
			this.running = false;
		}
		this.interrupt();
	}
}
