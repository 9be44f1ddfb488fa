package com.huawei.iview.util;

/**
 * 检查磁盘剩余空间接口，不同功能可实现不同的检查策略
 * 
 */
public interface CheckDiskSpaceInterface {
	
	/**
	 * 判断磁盘空间是否足够
	 * 
	 * @param argsStr
	 *            传入argsStr，各个选择结构可以实现不同检查逻辑
	 * @return
	 */
	public boolean isDiskSpaceSufficient(String argsStr);

	/**
	 * 返回磁盘空间不足的提示信息
	 * 
	 * @return
	 */
	public String getDiskSpaceINSufficientMsg();

}
