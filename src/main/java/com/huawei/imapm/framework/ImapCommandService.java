package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;

/**
 * 封装后的命令服务
 * <p>
 * </p>
 * 
 */
public interface ImapCommandService extends ImapCommService {

	/**
	 * 注册NE类型的回叫服务接口
	 * 
	 * @param header
	 * @param message
	 * @param contentHolder
	 * @param sessionId
	 */
	public int register(LmtMsgHeader header, byte[] message, 
					    LmtMsgContentHolder contentHolder, int sessionId);
	
	/**
	 * 注销NE类型的回叫服务接口
	 * 
	 * @param header
	 * @param message
	 * @param contentHolder
	 * @param sessionId
	 */
	public int unregister(LmtMsgHeader header, byte[] message, 
						  LmtMsgContentHolder contentHolder, int sessionId);
	
	
	/**
	 * 异步方法发送命令
	 * 
	 * @param header
	 * @param message
	 * @param listener
	 * @param sessionId
	 * 
	 * @return 如果消息发送处理失败，则返回错误代码<br>
	 * 		   否则，返回的整型（> 0）正数对应消息ID
	 */
	public int invokeAsync(LmtMsgHeader header, byte[] message, 
	                       ImapMsgListener listener, int sessionId);
	
	/**
	 * 发送同步方法
	 * 
     * @param header  LmtMsgHeader
     * @param message   发送命令的请求
     * @param contentHolder 输出的结果存放在此对象中
     * @param sessionId 与消息对应的sessionId
     * 
     * @return 如果消息发送处理失败，则返回错误代码<br>
     *         否则，返回整型（> 0）正数对应消息ID
	 */
	public int invokeSync(LmtMsgHeader header, byte[] message, 
	                      LmtMsgContentHolder contentHolder, int sessionId);



}
