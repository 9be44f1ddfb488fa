/*
 * Relays MML queue events for one network element to registered MMLQueueDataChangeListener
 * objects. Starting the server registers this object as a message handler, sends a synchronous
 * registration command, and joins the plugin manager as both MML processor and communication
 * plugin. Stopping reverses those steps. Accepted response messages are queued to a background
 * MessageManageThread, decoded into NamedValue pairs, grouped by name into sorted comma-separated
 * strings and pushed to the listeners. MML send hooks and an optional periodic timer fan out to
 * the same listeners, while a shared list of request IDs ties each preSendMML to its final
 * postSendMML.
 */
package com.huawei.ilmt.service.mmlqueue.main;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg;
import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.framework.main.LmtCommPlugin;
import com.huawei.ilmt.framework.main.LmtCommPluginManager;
import com.huawei.ilmt.framework.main.LmtMMLProcessor;
import com.huawei.ilmt.service.mmlqueue.datastruct.MMLQueueDataChangeListener;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

public final class MMLQueueManager implements LmtMsgHandler, LmtCommPlugin,
		LmtMMLProcessor {

	/**
	 * Request IDs, stored as decimal strings, of MML commands seen by preSendMML whose final
	 * postSendMML has not arrived yet; this keeps listeners from being told twice about one
	 * request.
	 */
	private List currentMMLRequestIDList = null;

	private boolean isActivated = false;
	
	/**
	 * Guards startTimer against scheduling a second task; stopTimer clears it when a timer was
	 * running.
	 */
	private boolean isStarted = false;
    
    private LmtTimer lmtTimer = null;

    private TimerTask timeTask = null;
    
    private static final int DELAY_TIME = 0;
    
    /**
     * Repeat interval handed to LmtTimer.scheduleAtFixedRate; DELAY_TIME of 0 means the first run
     * is not delayed.
     */
    private static final int PERIOD_TIME = 1000;

	private LmtNEInfo lmtNEInfo = null;

	/**
	 * Built once in init and used three ways: as the header of outgoing registration commands, as
	 * the key under which this handler is registered, and as the source of the CommandID,
	 * RequestID and SessionID that handleMessage and the MML hooks compare against.
	 */
	private LmtMsgHeader syncMsgHeader = null;

	private ImapCommMgr imapCommMgr = null;

	private static final int MMLQUEUE_CMDCODE = 16396;

	private static final int SUCCESS = 0;

	private static final int FAILED = -1;

	/**
	 * Created lazily by the first accepted response and stopped in dispose.
	 */
	private MessageManageThread respMsgThread = null;

	private MessageManageThread reqMsgThread = null;
	
	/**
	 * Listeners in insertion order; each notifier iterates over a toArray snapshot, so a listener
	 * may add or remove listeners during a callback without disturbing the current round.
	 */
	private Vector dataChangeListenerVector = null;

    /**
     * Only the initial capacity; the vector grows past it as needed.
     */
    private static final int SIZE_5 = 5;
	
	public MMLQueueManager(LmtNEInfo lmtNeInfo) {
		init(lmtNeInfo);
	}

	private void init(LmtNEInfo lmtNeInfo) {
		this.lmtNEInfo = lmtNeInfo;
		
		this.dataChangeListenerVector = new Vector(SIZE_5);
		
		this.currentMMLRequestIDList = new LinkedList();
		
		this.imapCommMgr = ImapCommMgr.getInstance();

		// Starts from the element-specific header, so SessionID and RequestID come from lmtNeInfo;
		// the fields set next fix the command, handler and message type shared by every request
		// and by the response filter.
		this.syncMsgHeader = CommunicateUtil.getMsgHeader(lmtNeInfo);

		this.syncMsgHeader.CommandID = MMLQUEUE_CMDCODE;

		this.syncMsgHeader.HandlerID = imapCommMgr.getHandlerID();

		this.syncMsgHeader.MessageType = 1000;
	}

	/**
	 * Registering the response handler before sending the registration command means replies sent
	 * after registration already find a handler. The result is always true; a registration failure
	 * is only logged inside register.
	 */
	public boolean startMMLQueueServer() {
		// 向InfoMP注册接收查询响应消息
		this.imapCommMgr.registerMsgHandler(this.syncMsgHeader, this);
		// 向InfoMP发注册消息
		register();
		// 向LmtInstance注册
		LmtCommPluginManager.getInstance().registerLmtMMLProcessor(this);
		LmtCommPluginManager.getInstance().registerLmtCommPlugin(this);

		return true;

	}

    /**
     * 发向InfoMP注册消息
     */
	private void register() {
		// 发向InfoMP注册消息
		iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
		// 0 asks for registration; unRegister sends 1 through the same header.
		reg_unreg.RegOrUNReg = 0;
		iLMT_Reg_UNRegHolder registHolder = new iLMT_Reg_UNRegHolder(reg_unreg);
		int iResult = CommunicateUtil.sendSynchronizedCmd(this.syncMsgHeader,
				registHolder, null);
		if (SUCCESS != iResult) {
			debug("startMMLQueueServer()",
					"sendCommand return false, result = " + iResult);
			// A failed registration removes the handler registered just before, so no responses
			// reach handleMessage afterwards; startMMLQueueServer still goes on to register with
			// the plugin manager.
			this.imapCommMgr.unregisterMsgHandler(this.syncMsgHeader);
		}
	}

    /**
     * 发向InfoMP取消注册消息
     */
	private void unRegister() {
		// 发向InfoMP取消注册消息
		iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();

		reg_unreg.RegOrUNReg = 1;

		iLMT_Reg_UNRegHolder unRegistHolder = new iLMT_Reg_UNRegHolder(reg_unreg);
		
		int iResult = CommunicateUtil.sendSynchronizedCmd(syncMsgHeader, unRegistHolder, null);
		
		if (SUCCESS != iResult) {
			debug("startMMLQueueServer()",
					"sendCommand return false, result = " + iResult);
		}
	}

    /**
     * 添加数据改变事件监听者
     * 
     * @param listener
     */
	public void addDataChangeListener(MMLQueueDataChangeListener listener) {
		// 添加数据改变事件监听者
		if (null != listener) {
			// indexOf compares with equals, so a listener already present is not added a second
			// time.
			if (-1 == this.dataChangeListenerVector.indexOf(listener)) {
				this.dataChangeListenerVector.add(listener);
			}
		} else {
			debug("addDataChangeListener()", "listener = null.");
		}
	}

    /**
     * 移除数据改变事件监听者
     * 
     * @param listener
     */
	public void removeDataChangeListener(MMLQueueDataChangeListener listener) {
		// 移除数据改变事件监听者
		if (null != listener) {
			if (-1 != dataChangeListenerVector.indexOf(listener)) {
				dataChangeListenerVector.remove(listener);
			} else {
				debug("removeDataChangeListener()", "listener is not found.");
			}
		} else {
			debug("removeDataChangeListener()", "listener = null.");
		}

	}

	/**
	 * Tears down in roughly reverse start order; the message handler is unregistered last, so
	 * responses arriving while the unregistration command is in flight are still accepted.
	 */
	public boolean stopMMLQueueServer() {
		// 停止数据更新定时器
		stopTimer();
		// 发向InfoMP取消注册消息
		unRegister();
		// 在LmtInstance处取消注册
		LmtCommPluginManager.getInstance().unRegisterLmtMMLProcessor(this);
		LmtCommPluginManager.getInstance().unRegisterLmtCommPlugin(this);

		// 向InfoMP取消注册查询响应消息
		this.imapCommMgr.unregisterMsgHandler(this.syncMsgHeader);

		return true;
	}

	/**
	 * 实现LmtMsgHandler接口方法
	 *
     * @param lmtMsgHeader
     *      消息头结构
     * @param byteArray
     *      同步异步响应消息内容
     * @return 本方法的值是：<br> 
     * SUCCESS ： 处理成功<br>
     * FAILED ： 处理失败
     * 
	 */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
	
		// Only messages carrying the same command, request and session as syncMsgHeader are taken;
		// anything else, including a null header, returns FAILED without touching the queue.
		if (null == lmtMsgHeader 
				|| lmtMsgHeader.CommandID != this.syncMsgHeader.CommandID
				|| lmtMsgHeader.RequestID != this.syncMsgHeader.RequestID
				|| lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID) {
			debug("handleMessage()", "lmtMsgHeader invailed.");
			return FAILED;
		}

		if (null == byteArray || 0 == byteArray.length) {
			debug("handleMessage()", "byteArray = null or byteArray.length = 0");
			return FAILED;
		}

		// The worker thread is made on the first valid message, so a server that never receives a
		// response never starts one.
		if (null == this.respMsgThread) {
			this.respMsgThread = new MessageManageThread(
					new ProcessRespMessage());
		}
		// 将RespMessage加入respMsgThread的队列中，当respMsgThread空闲的时候才会取出处理
		this.respMsgThread.produceMessage(byteArray);

		// SUCCESS means only that the bytes were queued; decoding and listener notification happen
		// later on the worker thread, and their failures are only logged.
		return SUCCESS;
	}

	/**
	 * Consumer run on respMsgThread: it turns each queued byte array into NamedValue pairs and
	 * hands them to processRespReport.
	 */
	private final class ProcessRespMessage implements ProcessMessageInterface {

		/**
		 * One holder is reused for every message, which is why consumeMessage nulls its value
		 * first: a decode that fails cannot leave the previous message's data behind to be
		 * processed.
		 */
		private NamedValueSeqHolder respSeqHolder = new NamedValueSeqHolder();

		public void consumeMessage(Object obj) {
			respSeqHolder.value = null;

			int result = imapCommMgr.byte2Struct((byte[]) obj, this.respSeqHolder);

			// A non-zero result from byte2Struct means the bytes could not be decoded; the message
			// is dropped without a log entry.
			if (0 != result) {
				return;
			}

			boolean retValue = false;

			// Any exception from processing, such as a NumberFormatException from a non-numeric
			// value in convertDataToVector, is traced here instead of escaping into the worker
			// thread.
			try {
				retValue = processRespReport(this.respSeqHolder.value);
			} catch (Exception e) {
				DebugTracer.trace(e);
			}

			if (false == retValue) {
				debug("consumeMessage()", "processReqReport return false.");
			}

		}

		/**
		 * Always returns true; nothing in this class switches it off, and shutdown comes from
		 * dispose.
		 */
		public boolean isRunning() {
			return true;
		}
	}

    /**
     * 将mml队列的数据结构打印，主要用于问题定位<br>
     * 级别：(调试)
     */
	private void printMessage(NamedValue[] nameValue) {

		// Null or empty input is logged and no table is printed.
		if (null == nameValue || 0 == nameValue.length) {
			debug("printMessage()", "nameValue = null.");

			return;
		}

		StringBuffer buffer = new StringBuffer();

		buffer.append("\r\n[mmlqueue] NameValue: \r\n");
		buffer.append("[mmlqueue] -------------------------------------------");
		buffer.append("\r\n[mmlqueue] CRCKey\t\tstrCurrentPos\r\n");

		// Each non-null pair becomes one tab-separated row under the CRCKey and strCurrentPos
		// headings; null entries are skipped.
		for (int i = 0; i < nameValue.length; i++) {

			if (null == nameValue[i]) {
				continue;
			}
			buffer.append("[mmlqueue] ").append(nameValue[i].Name).append("\t\t")
					.append(nameValue[i].Value).append("\r\n");
		}

		buffer.append("[mmlqueue] -------------------------------------------");

		// The whole table goes out as a single debug trace.
		debug("printMessage()", buffer.toString());
	}

	/**
	 *当卸载插件的时候，进行资源的释放
	 */
	public void dispose() {

		if (null != this.reqMsgThread) {
			this.reqMsgThread.stopEmptyQueueThread();
			this.reqMsgThread = null;
		}

		// The response worker is stopped and dropped; a later valid message would create a new one
		// through handleMessage.
		if (null != this.respMsgThread) {
			this.respMsgThread.stopThread();
			this.respMsgThread = null;
		}

		// Nulling the listener vector makes every notifier return at its null check after dispose
		// instead of throwing.
		if (null != this.dataChangeListenerVector) {
			this.dataChangeListenerVector.clear();
			this.dataChangeListenerVector = null;
		}
		
		if (null != this.lmtTimer){
		    this.lmtTimer.stopTask(this.timeTask);
		    
		    this.lmtTimer = null;
		    
		    this.timeTask = null;
		}
		
		// preSendMML and postSendMML check this list for null, so after dispose they skip the
		// request ID bookkeeping.
		if (null != this.currentMMLRequestIDList){
		    this.currentMMLRequestIDList.clear();
		    
		    this.currentMMLRequestIDList = null;
		}
	}

    /**
     * 数据更新定时器，各mml队列数据更新
     */
	private final class CheckTableDatasTimerTask extends TimerTask {
		/**
		 * Each tick asks every listener to drop expired entries through processRemoveDatas; with
		 * no listeners it only logs.
		 */
		public void run() {
			processRemoveDatas();
		}
	}

    /**
     * 启动定时器
     */
	public void startTimer() {
	    
	    // Repeated calls while started are ignored, so at most one task is scheduled at a time.
	    if (this.isStarted){
	        return;
	    }
	    
	    this.lmtTimer = LmtTimer.getLmtTimer();
	    
	    this.timeTask = new CheckTableDatasTimerTask();
		
		// Runs first with no delay, then every PERIOD_TIME at a fixed rate until stopTask is
		// called.
		this.lmtTimer.scheduleAtFixedRate(
		        timeTask, DELAY_TIME, PERIOD_TIME);
		
		this.isStarted = true;
		
		debug("startTimer()", "start lmtTimer.");
		
	}
	
	/**
	 * 停止定时器
	 */
	public void stopTimer() {

	    // Only a live timer has its task stopped; calling this when no timer was started just
	    // logs.
	    if (null != this.lmtTimer) {
	         this.lmtTimer.stopTask(timeTask);
	         
	         this.isStarted = false;
	     }
		 this.lmtTimer = null;
	     
	     debug("stopTimer()", "stop lmtTimer.");
	}
	
	public void increaseMML(LmtMsgHeader lmtMsgHeader, List dataList) {
		// Data for a session other than the one captured in init is ignored, as is a null or empty
		// list.
		if (null == lmtMsgHeader || lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID){
			debug("increaseMML()", "lmtMsgHeader invailed.");
			return ;
		}
		if(null == dataList || 0 == dataList.size()){
			debug("increaseMML()","dataList is null, dataList = " + dataList);
			return;
		}
        // 调用方法处理
        boolean result = processIncreaseMML(dataList);
        
        if (false == result) {
            
            debug("increaseMML()", "increaseMML failed.");
            
            return;
        }
        
        debug("increaseMML()", "increaseMML Exit.");
	}
	
	public void decreaseMML(LmtMsgHeader lmtMsgHeader, List dataList) {
		if (null == lmtMsgHeader || lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID){
			debug("decreaseMML()", "lmtMsgHeader invailed.");
			return ;
		}
		if(null == dataList || 0 == dataList.size()){
			debug("decreaseMML()","dataList is null, dataList = " + dataList);
			return;
		}
		// 调用方法处理
		boolean result = processDecreaseMML(dataList);
		
		if (false == result) {
		    debug("decreaseMML()", "decreaseMML failed.");
		    return;
		}
		
		debug("decreaseMML()", "decreaseMML Exit.");
	}

	public int preSendMML(LmtMsgHeader lmtMsgHeader, String strMML, MMLReport mmlReport) {
		
		if (null == lmtMsgHeader || lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID){
			debug("preSendMML()", "lmtMsgHeader invailed.");
			return FAILED;
		}

        // 如果明文MML为null，返回错误
        if (null == strMML){
            debug("preSendMML()", "strMML = null.");
            
            return FAILED;
        }
        
        // 判断消息头中的sessionID是否与当前sessionID一致，若不一致则直接返回
        if (this.imapCommMgr.getSessionID() != lmtMsgHeader.SessionID){
            debug("preSendMML()", 
                    "LmtMsgHeader SessionID not equal Current SessionID, strMML = " 
                    + strMML);
            
            return FAILED;
        }
		
        // 将当前请求ID保存到请求列表中
        String strRequestID = String.valueOf(lmtMsgHeader.RequestID);
        
        if (null != this.currentMMLRequestIDList){
            // Listeners hear about a request only on its first preSendMML; repeats with the same
            // RequestID are ignored until postSendMML has removed it.
            if (false == this.currentMMLRequestIDList.contains(strRequestID)){
                this.currentMMLRequestIDList.add(strRequestID);
                // 调用方法处理
                boolean result = processPreSendMML(strMML);
                
                if (false == result) {
                    debug("preSendMML()", "preSendMML failed.");
                    
                    return FAILED;
                }
            }
        }
		
		return FAILED;
	}

	public int postSendMML(LmtMsgHeader lmtMsgHeader, String strMML, MMLReport mmlReport, int iResult) {
		
		if (null == lmtMsgHeader || lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID){
			debug("postSendMML()", "lmtMsgHeader invailed.");
			return FAILED;
		}
        
        // 如果明文MML为null，返回错误
        if (null == strMML){
            debug("postSendMML()", "strMML = null.");
            
            return FAILED;
        }
        
        // 判断消息头中的sessionID是否与当前sessionID一致，若不一致则直接返回
        if (this.imapCommMgr.getSessionID() != lmtMsgHeader.SessionID){
            debug("postSendMML()", 
                    "LmtMsgHeader SessionID not equal Current SessionID, strMML = " 
                    + strMML);
            
            return FAILED;
        }
        
        // 后续消息，直接返回
        if (0 == iResult && mmlReport.HasMore) {
            
            return FAILED;
        }
        
        // 将当前请求ID从请求列表中移除
        String strRequestID = String.valueOf(lmtMsgHeader.RequestID);
        
        // Removing the ID lets a later preSendMML with the same RequestID notify listeners again.
        if (null != this.currentMMLRequestIDList){
            if (this.currentMMLRequestIDList.contains(strRequestID)){
                this.currentMMLRequestIDList.remove(strRequestID);
            }
        }
        
		// 调用方法处理
		boolean result = processPostSendMML(strMML);
		
		if (false == result) {
			debug("postSendMML()", "postSendMML failed.");
			return FAILED;
		}
		
		return FAILED;
	}

	/**
	 * Unlike increaseMML and decreaseMML, the list is passed to listeners without a null or empty
	 * check.
	 */
	public void removeFailedMML(LmtMsgHeader lmtMsgHeader, List mmlList) {
		
		if (null == lmtMsgHeader || lmtMsgHeader.SessionID != this.syncMsgHeader.SessionID){
			debug("removeFailedMML()", "lmtMsgHeader invailed.");
			return ;
		}

        boolean result = processRemoveFailedMML(mmlList);

        if (false == result) {
            debug("removeFailedMML()", "removeFailedMML failed.");
            
            return;
        }

        debug("removeFailedMML()", "removeFailedMML Exit.");
	}
	
    /**
     *处理InfoMP的回送应答消息
     * 
     * @param namedValue
     *      包含应答消息的数据结构
     */
	private boolean processRespReport(NamedValue[] namedValue) {
		
		// An empty response yields false, which consumeMessage logs.
		if (null == namedValue || 0 == namedValue.length) {
			debug("processRespReport()", "namedValue is error.");
			return false;
		}
		printMessage(namedValue);

        // Filled by convertDataToVector; afterwards each key is a pair name and each value a
        // comma-separated String, not a Vector.
        Map CRCValueHashMap = new HashMap();

        convertDataToVector(namedValue, CRCValueHashMap);
        
		return processMMLQueueDataChanged(CRCValueHashMap);

	}

    /**
     * 增加mml队列
     * 
     * @param dataList
     *      增加的mml队列数据
     */
	private boolean processIncreaseMML(List dataList) {
		// 通知监听者，mml队列信息增加
		if (null == this.dataChangeListenerVector
				|| this.dataChangeListenerVector.isEmpty()) {
			// An absent or empty listener set counts as failure, so increaseMML logs it.
			debug("processIncreaseMML()",
					"dataChangeListenerVector is invalid.");
			return false;
		}
		// Each element is cast to MMLQueueDataChangeListener; addDataChangeListener accepts only
		// that type, so the cast holds.
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;
		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener = 
			    (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyIncreaseMML(dataList);
		}
		return true;
	}

    /**
     * 减少mml队列
     * 
     * @param dataList
     *      减少的mml队列数据
     */
	private boolean processDecreaseMML(List dataList) {
		// 通知监听者，mml队列信息减少
		if (null == this.dataChangeListenerVector
				|| this.dataChangeListenerVector.isEmpty()) {
			debug("processDecreaseMML()","dataChangeListenerVector is invalid.");
			return false;
		}
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;
		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener = 
			    (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyDecreaseMML(dataList);
		}
		return true;

	}

    /**
     * 发送消息之前
     * 
     * @param strMML
     *      mml消息
     */
	private boolean processPreSendMML(String strMML) {
		// 通知监听者，MML命令发送前MML队列数据发生变化
		if (null == this.dataChangeListenerVector
				|| this.dataChangeListenerVector.isEmpty()) {
			debug("processPreSendMML()",
					"dataChangeListenerVector is invalid.");
			return false;
		}
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;
		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener 
			    = (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyPreSendMML(strMML);
		}
		return true;

	}

    /**
     * 发送消息之后
     * 
     * @param strMML
     *      mml消息
     */
	private boolean processPostSendMML(String strMML) {
		// 通知监听者，MML命令发送后MML队列数据发生变化
		if (null == this.dataChangeListenerVector
				|| this.dataChangeListenerVector.isEmpty()) {
			debug("processPostSendMML()",
					"dataChangeListenerVector is invalid.");
			return false;
		}
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;
		
		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener = 
			    (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyPostSendMML(strMML);
		}
		return true;

	}

    /**
     *删除队列中失效的信息
     */
	protected void processRemoveDatas() {
		// 通知监听者，MML队列数据发生变化
		if (null == this.dataChangeListenerVector
				|| this.dataChangeListenerVector.isEmpty()) {
			// Unlike the other notifiers, this returns nothing, since its caller is the timer
			// task, which has no result to pass on.
			debug("processRemoveDatas()",
					"dataChangeListenerVector is invalid.");
			return;
		}
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;
		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener = 
			    (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyRemoveDatas();
		}
	}
	
    /**
     * 删除队列中失败的mml信息
     * 
     * @param dataList
     *      失败的mml数据
     */
	private boolean processRemoveFailedMML(List dataList) {
		// Null and empty listener sets are checked separately so the log tells which case
		// occurred; both give false.
		if (null == this.dataChangeListenerVector) {
			debug("processRemoveFailedMML()",
					"dataChangeListenerVector = null");
			return false;
		}

		if (this.dataChangeListenerVector.isEmpty()) {
			debug("processRemoveFailedMML()",
					"dataChangeListenerVector.isEmpty()");
			return false;
		}

		// 通知监听者，MML队列数据发生变化
		Object[] listeners = this.dataChangeListenerVector.toArray();
		int size = listeners.length;

		for (int i = 0; i < size; i++) {
			MMLQueueDataChangeListener dataChangeListener = 
			    (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyRemoveFailedMML(dataList);
		}

		return true;
	}

    /**
     * mml队列数据改变
     * 
     * @param CRCValueHashMap
     *      整理后的各mml队列集合
     */
    private boolean processMMLQueueDataChanged(Map CRCValueHashMap) {
        // 通知监听者，MML队列数据发生变化
        if (null == this.dataChangeListenerVector
                || this.dataChangeListenerVector.isEmpty()) {
            debug("processMMLQueueDataChanged()",
                    "dataChangeListenerVector = null.");
            return false;
        }

        // A response whose pairs were all null leaves the map empty, and listeners are then not
        // notified.
        if (null == CRCValueHashMap || 0 == CRCValueHashMap.size()) {
            debug("processMMLQueueDataChanged()", "CRCValueHashMap = null.");
            return false;
        }

        Object[] listeners = this.dataChangeListenerVector.toArray();
        int size = listeners.length;
        for (int i = 0; i < size; i++) {
            MMLQueueDataChangeListener dataChangeListener = 
                (MMLQueueDataChangeListener) listeners[i];
			dataChangeListener.notifyMMLQueueDataChanged(CRCValueHashMap);
		}
		return true;
	}

    /**
     * 将nameValue数据按名称整理成有序的Vector，再转换成逗号分隔的字符串
     * 
     * @param nameValue
     *      原始的待整理的mml队列集合
     * @param CRCValueHashMap
     *      整理后的各mml队列集合
     */
	private void convertDataToVector(NamedValue[] nameValue, Map CRCValueHashMap)
	{
		// With a null map there is nowhere to write the result, so the method logs and returns;
		// processRespReport passes a fresh HashMap.
		if (null == nameValue || null == CRCValueHashMap){
			debug("convertDataToVector()",
					"nameValue = null, or CRCValueHashMap = null.");
			return;
		}

		Vector vector = null;

		// One buffer serves every key; setLength(0) clears it before each join.
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < nameValue.length; i++) {
			if (null == nameValue[i]) {
				continue;
			}

			// Pairs are grouped by Name; the first value seen for a name starts a new Vector
			// below, and later values are inserted in ascending numeric order.
			if (CRCValueHashMap.containsKey(nameValue[i].Name)) {

				vector = (Vector) CRCValueHashMap.get(nameValue[i].Name);
				
				// 保持升序排列，方便后面处理
				int insertValue = Integer.parseInt(nameValue[i].Value);
				// Each value is parsed as an int and placed before the first larger entry, or
				// appended when it is larger than the last entry. Example: values 5, 3, 9, 7 for
				// one name give [5], then [3, 5], then [3, 5, 9], then [3, 5, 7, 9], which is
				// joined later as "3, 5, 7, 9".
				for (int j = 0, iLoop = vector.size(); j < iLoop; j++){
					// 比当前位置的数小
					if (Integer.parseInt((String)vector.get(j)) > insertValue){
						vector.insertElementAt(nameValue[i].Value, j);
						break;
					} else if (iLoop > j + 1
							&& Integer.parseInt((String)vector.get(j)) < insertValue
							&& Integer.parseInt((String)vector.get(j + 1)) > insertValue){
						vector.insertElementAt(nameValue[i].Value, j + 1);
						break;
					} else if (iLoop <= j + 1
							// 比vector里最后一个数还大
							&&Integer.parseInt((String)vector.get(j)) < insertValue
							){
						vector.add(nameValue[i].Value);
						break;
					}
				}
				continue;
			}

			vector = new Vector();

			vector.add(nameValue[i].Value);

			CRCValueHashMap.put(nameValue[i].Name, vector);
		}
		String key = "";
		Vector value = null;
		// Second pass: each Vector is replaced in place by its values joined with ", "; put on an
		// existing key does not change the HashMap's key set, so the iterator stays valid.
		for (Iterator iter = CRCValueHashMap.keySet().iterator(); iter.hasNext();){
			// 获取key
			key = (String)(iter.next());
			// 获取value
			value = (Vector)CRCValueHashMap.get(key);
			// 变成字符串的形式放进map里
			buffer.setLength(0);
			
			for (int i = 0, iSize = value.size(); i < iSize; i++){
				if (0 < i){
					buffer.append(", ");
				}
				buffer.append(value.get(i));
			}
			
			CRCValueHashMap.put(key, buffer.toString());
		}
	}
    
    /*
     * (非 Javadoc)
     * 
     * LmtCommPlugin接口实现 
     * 
     * @see com.huawei.ilmt.framework.main.LmtCommPlugin#getPriority()
     *
     */
    public int getPriority() {
        
        return 1;
    }
    /*
     * (非 Javadoc)
     * 
     * LmtCommPlugin接口实现 
     * 
     * @see com.huawei.ilmt.framework.main.LmtCommPlugin#setActivated(boolean)
     *
     */
    public void setActivated(boolean isActivated) {
        // Only stored; within this class nothing but isActivated reads the flag.
        this.isActivated = isActivated;
    }
    /*
     * (非 Javadoc)
     * 
     * LmtCommPlugin接口实现 
     * 
     * @see com.huawei.ilmt.framework.main.LmtCommPlugin#isActivated()
     *
     */
    public boolean isActivated() {
        return this.isActivated;
    }

    /**
     * 插件调试输出
     * 
     * @param methodName
     *      方法名
     * @param msg
     *      调试信息
     */
	private void debug(String methodName, String msg) {
		// Every trace from this class goes out at DEBUG_TRACE level under the "[mmlqueue]
		// MMLQueueManager" tag, together with the calling method's name.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[mmlqueue] MMLQueueManager",
				methodName, msg);
	}

}
