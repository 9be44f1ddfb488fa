package com.huawei.ilmt.framework.main;

import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;

/**
 * 类LmtCommPlugin:framework_common_prj
 * 
 */
public interface LmtCommPlugin
{
	/**
	 * 最低优先级
	 */
	public static final int MIN_PRIORITY = 1;
	
	/**
	 * 最高优先级
	 */
	public static final int MAX_PRIORITY = 10;
	/**
	 * 继续执行MML下发流程，即返回参数
	 */
	public static final int CONTINUE_EXECUTE_MML = -1;
	
	/**
	 * MML下发前处理.
	 * @param lmtMsgHeader LmtMsgHeader 消息头对象
	 * @param sMML String MML消息
	 * @param stReport MMLReport 报告头对象
	 * @return int 处理结果
	 */
	int preSendMML(LmtMsgHeader lmtMsgHeader, String sMML, MMLReport stReport);
	
	/**
	 * MML下发后处理.
	 * @param lmtMsgHeader LmtMsgHeader 消息头对象
	 * @param sMML String MML消息
	 * @param stReport MMLReport 报告头对象
	 * @param iResult int MML消息的下发结果
	 * @return int 处理结果
	 */
	int postSendMML(LmtMsgHeader lmtMsgHeader, String sMML,
	        MMLReport stReport, int iResult);
	
	/**
	 * 获取本插件类的优先级别. 
	 * @return int 本插件类的优先级别
	 */
	int getPriority();
}
