package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;

/**
 * 引入公共的接口功能作为基类，便于框架的扩展
 * <p>
 * </p>
 * 
 */

public interface ImapCommService 
{
	/**
	 * 初始化
	 * 
	 * @param cfgFile
	 * @param cmdUnitNo
	 */
	public int init(String cfgFile, short cmdUnitNo);
	
	/**
	 * 
	 * 发送同步命令
	 * 
	 * @param header  命令头
	 * @param content     命令体
	 * @param contentHolder 结果holder
	 * 
	 * @return 如果消息发送处理失败，则返回错误代码
	 */
	public int invokeSync(LmtMsgHeader header, byte[] content,
			LmtMsgContentHolder contentHolder);
	
	/**
	 * 释放资源
	 */
	public void dispose();

}
