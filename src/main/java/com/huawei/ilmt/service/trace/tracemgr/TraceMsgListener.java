package com.huawei.ilmt.service.trace.tracemgr;

/****
 * 
 * 跟踪消息监听接口
 * 
 * 接口中定义了两种类型的消息，命令消息，跟踪消息
 *
 */
public interface TraceMsgListener 
{
	/**
	 * The handle is set as a short but read back as an int.
	 */
	int getHwnd();
	
	void setHwnd(short nHwnd);
	
	/**
	 * 
	 * 处理跟踪消息
	 * 
	 * @param btBuf 跟踪消息内容
	 */
	void processTraceMsg(byte[] btBuf);
	
	/**
	 * 
	 * 处理命令消息
	 * 
	 * @param nCmd 命令码
	 * @param nResult 命令执行结果标志
	 */
	void processCmdResp(int nCmd, int nResult);
	
	/**
	 * 提示握手定时器超时
	 */
	public void informShakeHandTimeOut();

	/**
	 * 得到跟踪类型
	 * 即当前跟踪的任务类型
	 * @return 跟踪类型
	 */
	int getTraceType();

	/**
	 * 得到跟踪操作的目录
	 * @return 目录
	 */
	String getPath();

	/**
	 * 得到当前跟踪操作的文件名称
	 * @return 文件名称
	 */
	String getFileName();
	
	/**
	 * 得到当前跟踪任务是否需要自动保存跟踪的内容
	 * 
	 * @return 是否自动保存，TRUE标识自动保存
	 */
	boolean isAutoSave();

	/**
	 * 关闭跟踪窗口
	 *
	 */
	public void closeWindow();
	
	/**
	 * 更新跟踪状态信息
	 * 
	 * @param nTraceState 跟踪状态
	 * @param objParam 跟踪状态改变需要附带的信息 
	 */
	public void processTraceState(int nTraceState, Object objParam);
}
