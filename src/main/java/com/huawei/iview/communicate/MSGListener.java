package com.huawei.iview.communicate;

public interface MSGListener {
	
	/**
	 * 注册模块收到MSG的处理
	 * @param msgPack 收到的MSG封装
	 * @return 是否处理成功
	 */
	public boolean receiveMessage(MSGPacketExt msgPack);
	
	/**
	 * msgType is a boxed Character and may be null, so check it before unboxing.
	 */
	public void timeout(char handle, Character msgType);
}
