/*
 * Collects the reply packets for one command and lets a waiting caller learn the outcome through
 * flag. receiveMessage stores each packet and, on the final one, sets flag to 0 and wakes threads
 * waiting on this object. timeout sets -1, the dispatcher's cancelReceivers sets -3, and reset
 * returns it to 1 and empties the packets for reuse.
 */
package com.huawei.iview.communicate;

import java.util.Vector;

/**
 * 消息同步接收器，适用于通讯层多个命令之间串行和对回显消息顺序性的需要
 * @derive MSGListener
 */
public class MSGSyncReceiver implements MSGListener {
	private Vector m_packets = new Vector();
	private int flag = 1; //回调成功标记，0:为操作成功；非0：未成功或不成功
	/** 接收命令返回消息，并唤醒发出调用的命令，使命令继续执行 */
	public final boolean receiveMessage(MSGPacketExt msg) {
		m_packets.addElement(msg);
		// Returning true makes the dispatcher drop this receiver; false keeps it registered for
		// the following packets.
		if (this.isFinish(msg)) {		//回显消息必须是最后回显
			synchronized (this){
				flag = 0;
				this.notifyAll();
			}
			return true;
		}
		return false;
	}

	private boolean isFinish(MSGPacketExt msg){
		//以"最后一包"标记为消息结束
		if ((msg.mheader.reserved & 0x80) != 0)
			return false;
		return true;
	}

	public final void timeout(char cmd, Character cmdHandle) {
		synchronized(this){
			/**
			 * flag = -1，表示该命令在超时时间之内没有返回
			 */
			flag = -1;
			this.notifyAll();
		}
	}

	public final MSGPacketExt[] getResults() {
		int plen = m_packets.size();
		if (plen > 0) {
			MSGPacketExt result[] = new MSGPacketExt[plen];
			m_packets.toArray(result);
			return result;
		}
		return null;
	}

	public final MSGPacketExt getResult(){
		if (m_packets.size() > 0){
			return (MSGPacketExt) m_packets.elementAt(0);
		}else {
			return null;
		}
	}

	/**
	 * 设置成功回调标记
	 * @param n
	 * flag=0，表示命令执行成功；flag=-1，表示该命令在超时时间之内没有返回.
	 */
	public void setFlag(int n) {
		flag = n;
	}

	public int getFlag() {
		return flag;
	}

	public void reset() {
		synchronized(this){
			flag = 1;
			this.notifyAll();
		}
		m_packets.clear();
	}
}
