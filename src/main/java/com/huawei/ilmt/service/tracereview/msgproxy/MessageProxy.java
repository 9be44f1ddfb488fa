/*
 * Connects a native library to Java: the constructor stores the observer and then calls native
 * init, and fireDataReadyEvent passes each data string to that observer's onDataReady.
 */
package com.huawei.ilmt.service.tracereview.msgproxy;

/**
 * @className:MessageProxy
 * @usage:消息接收代理类
 */
public class MessageProxy {
	private BroadcastMsgObserver observer = null;

    /**
     * @method:MessageProxy
     * @description:MessageProxy类构造函数
     */
    public MessageProxy(BroadcastMsgObserver observer)
    {
    	this.observer = observer;
    	init();
    }
    
    /**
     * @method:fireDataReadyEvent
     * @description:调用通知接口函数
     * @param strParm：就绪的数据参数
     */
    public void fireDataReadyEvent(String strParm) {
    	observer.onDataReady(strParm);
    }
    
    private native boolean init();
    
    public native void destroy();
    
    public static native void CreateJVMMutex();
     
    static {    	
    	// Loads the msg_proxy library when the class initializes, before any constructor can reach
    	// native init.
    	System.loadLibrary("msg_proxy");
    }	
}
