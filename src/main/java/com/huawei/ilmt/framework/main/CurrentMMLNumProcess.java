package com.huawei.ilmt.framework.main;

/**
 * 
 *  执行命令条数接口，客户端、网管使用的增、减接口不同
 */
public interface CurrentMMLNumProcess
{

	/**
	 * 根据InstanceID更新命令执行条数
	 * @param instanceID
	 *            ：模块实例ID
	 * @param iNewMMLNum
	 *            ：新的执行条数
	 */
	public abstract void changeCurrentMMLNum(int instanceID, int iNewMMLNum);

	/**
	 * <br>功能简述:删除执行条数记录 
	 * <br>功能详细描述: 
	 * <br>使用说明: 
	 * <br>参数列表: 
	 * @param instanceID 要删除的模块实例ID
	 */
	public abstract void decreaseCurrentMMLNum(int instanceID);

	/**
	 * <br>功能简述:增加模块实例的记录 
	 * <br>功能详细描述: 
	 * <br>使用说明: 
	 * <br>参数列表: 
	 * @param instanceID 要增加的模块实例ID
	 */
	public abstract void increaseCurrentMMLNum(int instanceID);

}
