/*
 * Routes packets read from a DataAccepter, on its own thread, to registered callbacks. Types 1 and
 * 6 go to every listener registered for the packet's command code, and those listeners stay
 * registered. Types 2, 3, 7 and 17 go to the single receiver registered under the command handle,
 * which is removed once it reports the reply complete. A CommTimeoutChecker tracks each pending
 * handle and calls timeout when no reply arrives in time. A reply whose handle has no receiver is
 * ignored.
 */
package com.huawei.iview.communicate;

import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 消息/接收器分发装置，负责消息和对应的回调接收器的分发
 * @derive Thread
 */
class MsgDispatcher extends Thread {

	/**
	 * Checked only between packets; the loop also ends when the accepter returns null.
	 */
	private volatile boolean running = true;

	public MsgDispatcher(CommHandle owner, DataAccepter accepter) {
		m_Handle = owner;
		this.accepter = accepter;
		if (checker != null){
			checker.close();
			checker = null;
		}
		checker = new CommTimeoutChecker(this);

		this.start();
	}

	private CommHandle m_Handle = null;
	private DataAccepter accepter = null;
	private CommTimeoutChecker checker = null;

	/** 缓存按命令代码监听消息的回调接口，反复使用 */
	private Hashtable listenTable = new Hashtable();

	/** 缓存按命令handle接收回显消息的回调接口，接收完毕即移除 */
	private Hashtable receivers = new Hashtable();

	/**
	 * 加入消息回调接收器
	 * @param handle 命令handle
	 * @param receiver 接收器
	 */
	public void addMessageReceiver(Character handle, MSGListener receiver, char cmd, int timeout) {
		receivers.put(handle,receiver);

		// A timeout below 1000, such as 0 or 500, falls back to the owner's default; 1000 or more
		// is used as given.
		if (timeout >= 1000)
			checker.addItem(handle,cmd,timeout);
		else
			checker.addItem(handle,cmd,m_Handle.timeout);
	}

	/**
	 * 加入消息监听器
	 * @param cmdCode 命令代号
	 * @param listener 监听回调
	 */
	public void addMessageListener(char cmdCode, MSGListener listener) {
		Character key = new Character(cmdCode);
		Vector lis = (Vector)listenTable.get(key);
		if (lis == null) {
			lis = new Vector();
			lis.addElement(listener);
			listenTable.put(key,lis);
		} else {
			// Adding the same listener twice for one code is ignored, so it gets each packet once.
			if (!lis.contains(listener)){
				lis.addElement(listener);
			}
		}
	}

	/**
	 * 取消侦听消息回调的功能
	 * @param cmdCode 侦听的命令代码
	 * @param listener 侦听器，MSGListenr或MSGReceiver
	 */
	public void removeMessageListener(char cmdCode, MSGListener listener) {
		Character key = new Character(cmdCode);
		Vector lis = (Vector)listenTable.get(key);
		if (lis != null) {
			lis.removeElement(listener);
			// The empty list is dropped so dispatchListener finds no entry for that code.
			if (lis.size() == 0)
				listenTable.remove(key);
		}
	}

	/**
	 * 取消该命令代码的所有侦听回调
	 */
	public void removeMessageListener(char cmdCode) {
		Character key = new Character(cmdCode);
		Vector lis = (Vector)listenTable.get(key);
		if (lis != null) {
			lis.removeAllElements();
			listenTable.remove(key);
		}
	}

	public void removeReceiver(Character handle) {
		receivers.remove(handle);
	}

	/**
	 * 断开连接、退出系统时调用
	 */
	public void cancelReceivers() {
		CommHandle.logTrace("invoke cancel receivers!");
		Enumeration e = receivers.elements();
		while (e.hasMoreElements()) {
			MSGListener l = (MSGListener)e.nextElement();
			// Only synchronous receivers are flagged -3 and woken, which releases callers waiting
			// on them; other receivers are just dropped.
			if (l instanceof MSGSyncReceiver) {
				((MSGSyncReceiver)l).setFlag(-3);
				synchronized(l){
					l.notifyAll();
				}
			}
		}
		receivers.clear();
	}
	/**
	 * 实际消息分发过程
	 */
	public void run() {
		while(running) {
			MSGPacketExt msg = accepter.getMessage();
			if (msg == null)
				break;
			switch(msg.mheader.msgType) {
				case 1:
				case 6:
					m_Handle.refresh();
					CommHandle.logTrace(1, "DispatchListener();cmdCode="+(int)msg.mheader.cmdCode + ";" +
							 "cmdHandle="+(short)msg.mheader.cmdHandle +";"+
							 "msgType=" + msg.mheader.msgType);
					dispatchListener(msg);
					CommHandle.logTrace(1, "dispatch Message over;cmdCode="+(int)msg.mheader.cmdCode + ";" +
							                                                 "cmdHandle="+(short)msg.mheader.cmdHandle +";"+
							                                                 "msgType=" + msg.mheader.msgType);
					break;
				case 2:
				case 3:
				case 7:
				case 17:
					m_Handle.refresh();
					CommHandle.logTrace(1, "dispatchReceiver();cmdCode="+(int)msg.mheader.cmdCode + ";" +
							 "cmdHandle="+(short)msg.mheader.cmdHandle +";"+
							 "msgType=" + msg.mheader.msgType);
					this.dispatchReceiver(msg);
					CommHandle.logTrace(1, "dispatch Message over;cmdCode="+(int)msg.mheader.cmdCode + ";" +
                            "cmdHandle="+(short)msg.mheader.cmdHandle +";"+
                            "msgType=" + msg.mheader.msgType);
					break;
				// Type 5 only refreshes the owner, and only when the command code is zero.
				case 5:
					if (msg.mheader.cmdCode == '\0')
						m_Handle.refresh();
					break;
				default:
					break;
			}
		}
		m_Handle = null;
		accepter = null;
		checker = null;
		CommHandle.logTrace("MsgDispatcher exited");
	}

	/**
	 * 分发监听器
	 * @param msg 回调消息
	 */
	private void dispatchListener(MSGPacketExt msg) {
		Character key = new Character(msg.mheader.cmdCode);
		Vector lis = (Vector)listenTable.get(key);
		if (lis != null) {
			try {
				// A snapshot is iterated so listeners may register or unregister during delivery;
				// an exception from one listener skips the rest of the list for this packet.
				Object[] list = lis.toArray();
				for (int i = 0; i < list.length; i++) {
					((MSGListener)list[i]).receiveMessage(msg);
				}
			}catch (Exception e) {
                DebugTracer.trace(e);
			}
		}
	}

	/**
	 * 分发接收器
	 * @param msg 回调消息
	 */
	private void dispatchReceiver(MSGPacketExt msg) {
		int cmdHandle = msg.mheader.cmdHandle;
		Character key = new Character((char)cmdHandle);
		MSGListener rec = (MSGListener)receivers.get(key);
		if (rec != null) {
			// The timeout entry is removed before delivery so it cannot fire while the receiver
			// handles the packet.
			int timeout = checker.removeItem(key);
			CommHandle.logTrace(0, "invoke MSGListener's receiveMessage() method. cmd="+(int)msg.mheader.cmdCode+";"+"cmdHandle="+(short)msg.mheader.cmdHandle + ";" + "msgType=" + msg.mheader.msgType);
			if (rec.receiveMessage(msg)) {
				receivers.remove(key);
			} else {
				// A reply still in progress, such as a packet with bit 0x80 of reserved set,
				// re-arms the timer with the value removeItem returned, when that value is
				// positive.
				if (timeout > 0)checker.addItem(key,msg.mheader.cmdCode,timeout);
			}
		}
	}

	void timeout(char cmd, Character cmdhandle) {
		MSGListener rec = null;
		synchronized(receivers){
			rec = (MSGListener)receivers.remove(cmdhandle);
		}
		if (rec != null)
			rec.timeout(cmd, cmdhandle);
		// Temporary data the accepter holds for this handle is discarded whether or not a receiver
		// was still registered.
		accepter.clearTempData(cmdhandle);
	}

	public void cancelListeners(){
		listenTable.clear();
	}

	public void close(){
		// Stops the loop after the current packet, stops the timeout checker, releases waiting
		// synchronous callers and drops all listeners.
		this.running = false;
		if (checker != null) checker.close();
		cancelReceivers();
		cancelListeners();
	}
}
