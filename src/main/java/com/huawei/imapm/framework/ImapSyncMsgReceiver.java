/*
 * Lets a thread that sent a command block until the answer comes. That thread waits on this
 * object's monitor, and either receiveMessage or timeout sets messageArrived, stores the result
 * code and calls notifyAll under the same lock. After a timeout, no message is stored and the
 * result is the timeout code.
 */
package com.huawei.imapm.framework;

/**
 * 同步消息接收器<br>
 * 描述： 用以等待命令请求的响应消息 <br>
 * 本类完全用于用户进行命令下发的同步通知，即用于"sendSyncCmd"方法： <br>
 * 在该方法中，将一个自身的实例交给消息分配器来监听消息，
 * 那么在消息分配器的receiveMessage方法中则要对消息进行处理(必须要处理，否则用户在同步方式下获取不到消息，也就
 * 会一直阻塞在那里)<br>
 * 
 */

public class ImapSyncMsgReceiver implements ImapMsgListener {

    // /////////////////////////////////////////////////////////////////////////////
    private boolean messageArrived = false;

    private ImapMsgPackage msg = null;

    private int result = -1;

    // ////////////////////////////////////////////////////////////////////////////

    /**
     * 获取接收到的消息体
     * 
     * @return ImapMsgPackage
     */
    public ImapMsgPackage getMsgPackage() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isMessageArrived() {
        return messageArrived;
    }

    public int receiveMessage(final ImapMsgPackage msg) {
        synchronized (this) {
            this.messageArrived = true;
            this.msg = msg;
            setResult(msg.getResult());
            this.notifyAll();
        }
        return 0;
    }
    
    /**
     * 同步命令下发超时接口,加强同步下发的可靠度
     * @param command 超时结果码
     * @return 0
     */
    public int timeout(final long command) {
    	// Ends the wait without a message, so getMsgPackage returns null unless a message was
    	// stored earlier. The long code is narrowed to int, so only values within int range keep
    	// their value.
    	synchronized(this){
    		this.messageArrived = true;
    		this.setResult((int)command);
    		this.notifyAll();
    	}
    	return 0;
    }
}
