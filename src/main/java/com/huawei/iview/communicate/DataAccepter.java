/*
 * Receives packets from CommReader through pushMsg and queues complete messages in recvBuffer,
 * from which getMessage takes them one at a time. A packet that stands alone is queued at once. A
 * packet that belongs to a multi-packet message is buffered until all its parts have arrived.
 * Requests (cmdHandle 0) are grouped in mapRequest by sender and guarded by a Timer that discards
 * an unfinished set after ten minutes. Responses are grouped in mapReponse by cmdHandle and have
 * no timer. close empties every buffer and wakes a waiting getMessage.
 */
package com.huawei.iview.communicate;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通讯数据接收器,接收经过组合后的数据报文,并将这些通讯对象放到recvBuffer中
 * 
 */
class DataAccepter {
	/**
	 * 分段接收承载的容器
	 *
	 */
	private static class MSGExtObj {
		/**
		 * count is the total packet count announced by the first packet. It stays 0 until the
		 * first packet arrives, so a set cannot complete before then.
		 */
		int	count;
		ArrayList msgList;
		MSGExtObj() {
			count = 0;
			msgList = new ArrayList();
		}
	}

	/**
	 * Runs when a request's packets have not all arrived in time. It drops the buffered packets
	 * and cancels its own Timer.
	 */
	private class ClearTimerTask extends TimerTask {
		private Integer procIdHandle;
		public ClearTimerTask(Integer idHandle) {
			procIdHandle = null;
			this.procIdHandle = idHandle;
		}
		public void run() {
			 CommHandle.logTrace(2,
					"Receive messages failed, "
					+"senderProcId+senderProcHandle=0x"+Integer.toHexString(procIdHandle.intValue()));
			 DataAccepter.this.clearTempData(procIdHandle);
			 DataAccepter.this.cancelTimer(procIdHandle);
		}
	}
	private ArrayList recvBuffer = new ArrayList(); // 接收缓存
	private CommHandle m_Handle = null;
	private HashMap mapReponse   = new HashMap(); // 用作拆包/组包的MAP
	private HashMap mapRequest   = new HashMap(); //
	/**
	 * mapRequestTimer maps each request key to the Timer that guards it.
	 */
	private HashMap mapRequestTimer = new HashMap();

	/**
	 * 600000 ms, which is ten minutes.
	 */
	private static final int CLEAR_INTERVAL=600000;

	public DataAccepter(CommHandle mCommHandle) {
		m_Handle = mCommHandle;
	}

	void pushMsg(MSGPacket msgPacket) {

		// The top bit of reserved is masked off. 0 means a single packet, and 0x41 is a first
		// packet announcing a count of 1. Both are queued directly.
		if ((msgPacket.reserved & 0x7F) == 0
				|| (msgPacket.reserved & 0x7F) == 0x41) {
			sendToDispatch(new MSGPacketExt(msgPacket));
		}
		else {
			encapsuleToDispatch(msgPacket);
		}
	}

	private void encapsuleToDispatch(MSGPacket msgPacket) {
		if (msgPacket.cmdHandle == 0) {
			// The key packs the sender process id into the high 16 bits. Example: senderProcID 2
			// with senderProcHandle 5 gives 0x20005.
			int idHandle = ((msgPacket.senderProcID << 16) + msgPacket.senderProcHandle);
			CommHandle.logTrace(
					"It is a multi-packet request message, "
					+ "idHandle=0x"+Integer.toHexString(idHandle)
					+", reserved="+msgPacket.reserved
			         );
			Integer idHandleObj = new Integer(idHandle);

			synchronized(mapRequestTimer){
			Timer timer=(Timer)mapRequestTimer.get(idHandleObj);
			// Only the first packet of a set creates a timer. Later packets keep the existing
			// deadline.
			if(timer==null)
			{
				timer = new Timer();
				mapRequestTimer.put(idHandleObj, timer);
				// 分包在10分钟内未收齐，就将已缓存的分包删除
				timer.schedule(new ClearTimerTask(idHandleObj),CLEAR_INTERVAL);
			}
			}

			if (encapsuleToDispatch(msgPacket, mapRequest, idHandleObj)) {
				//找到合适则进行消息分发，同时必须取消Timer
				cancelTimer(idHandleObj);
			}
		}
		else {
			encapsuleToDispatch(msgPacket, mapReponse, new Character(msgPacket.cmdHandle));
		}
	}

	/**
	 * Returns true only when this packet completes its set, and the finished set is queued before
	 * returning.
	 */
	private boolean encapsuleToDispatch(MSGPacket msgPacket, HashMap map, Object idHandle) {
		synchronized (map) {
		MSGExtObj extObj = (MSGExtObj) map.get(idHandle);

		if (extObj == null) {
			extObj = new MSGExtObj();
			map.put(idHandle, extObj);
		}
		extObj.msgList.add(msgPacket);

		//以首包过来的分包总数为基准
		if ((msgPacket.reserved & 0x40) == 0x40) {//首包
			// Bit 0x40 marks the first packet, and the low six bits give the total. Example:
			// reserved 0x43 sets count to 3, and the message is queued when the third packet has
			// been buffered.
			extObj.count = (msgPacket.reserved & 0x3F);
		}

		if (extObj.count == extObj.msgList.size()) {//checks if buffered list is enough.
			MSGPacket[] packets = new MSGPacket[extObj.msgList.size()];
			// Packets are passed on in arrival order.
			extObj.msgList.toArray(packets);
			//重新设置缓存
			map.remove(idHandle);//释放引用
			extObj.msgList.clear();
			extObj.msgList=null;
			extObj=null;
			//传送
			sendToDispatch(new MSGPacketExt(packets));
			return true;
		}
		return false;
		}
	}

    /**
     * 将接收到的数据放到接收缓存(recvBuffer)中，供getMessage()方法提取。
     * @param msgPacket
     *            接收到的数据
     */
	private void sendToDispatch(MSGPacketExt msgPacket) {
        CommHandle.logTrace(
        		1,
        		"Receive a msgPacket and add this to recvBuffer."
        		+"cmdCode="+(int)msgPacket.mheader.cmdCode
				+";cmdHandle="+(short)msgPacket.mheader.cmdHandle
				+";msgType="+msgPacket.mheader.msgType
        		);
		synchronized (recvBuffer) {
			recvBuffer.add(msgPacket);
			// wake up threads waiting in getMessage()
			recvBuffer.notifyAll();
		}
	}

	/**
	 * 从recvBuffer中获得下一个要处理的消息报文
	 */
	MSGPacketExt getMessage() {
		if (recvBuffer == null) {
			CommHandle.logTrace("<WARNING><DataAccepter>:<getMessage>: recvBuffer is null.");
			return null;
		}
		try {
			MSGPacketExt nextMsg = null;
			synchronized (recvBuffer) {
				// The method waits only once. If it is woken while the buffer is still empty, as
				// close does, it returns null instead of waiting again.
				if (recvBuffer.size() == 0) {
					recvBuffer.wait();
					if (recvBuffer == null || recvBuffer.size() == 0) {
						return null;
					}
				}
				nextMsg = (MSGPacketExt) recvBuffer.remove(0);
			}
			return nextMsg;
		} catch (Exception ex) {
			DebugTracer.trace(ex);
			CommHandle.logError("MsgDispatcher is interrupted!");
			return null;
		}
	}

	/*
	 * Socket连接关闭，清空接收消息缓存
	 */
	public void close() {
		// Clearing and notifying under the lock releases any thread blocked in getMessage, which
		// then receives null.
		synchronized (recvBuffer) {
			recvBuffer.clear();
			recvBuffer.notifyAll();
		}
		mapReponse.clear();
		mapRequest.clear();
		cancelAllTimers();

		m_Handle = null;
	}

	/**
	 * Discards a partial response set. The Integer overload below does the same for a partial
	 * request set.
	 */
	public void clearTempData(Character cmdHandle) {
		synchronized(mapReponse){
			MSGExtObj msgExt=(MSGExtObj)mapReponse.get(cmdHandle);
			if(msgExt!=null){
				mapReponse.remove(cmdHandle);
				msgExt.msgList.clear();
				msgExt.msgList=null;
				msgExt=null;
			}
		}
	}

 	public void clearTempData(Integer idHandle) {
		synchronized(mapRequest){
			MSGExtObj msgExt=(MSGExtObj)mapRequest.get(idHandle);
			if(msgExt!=null){
				mapRequest.remove(idHandle);
				msgExt.msgList.clear();
				msgExt.msgList=null;
				msgExt=null;
			}
		}
	}

	private void cancelTimer(Integer idHandle) {
		synchronized(mapRequestTimer){
			Object obj=mapRequestTimer.get(idHandle);
			if(obj!=null){
			((Timer)obj).cancel();
			mapRequestTimer.remove(idHandle);
			obj=null;
			}
		}
	}

	/**
	 * The timers are cancelled without holding the lock, and the map is cleared afterwards.
	 */
	private void cancelAllTimers() {
		Collection timerColle=null;
		synchronized(mapRequestTimer){
			timerColle=mapRequestTimer.values();
			if(timerColle==null||timerColle.size()==0){
				mapRequestTimer.clear();
				return;
			}
		}
		Timer[] timers=new Timer[timerColle.size()];
		timerColle.toArray(timers);
		for(int i=0;i<timers.length;i++){
			timers[i].cancel();
			timers[i]=null;
		}
		synchronized(mapRequestTimer){
			mapRequestTimer.clear();
		}
	}
}
