package com.huawei.install;

/**
 * 用于安装之前检查某些必备条件.
 * 
 */
public class InstallPreCondition
{			
	/**
	 * 安装之前，获取软件安装需要的磁盘空间大小
	 * 
	 * @return 软件安装需要的磁盘空间大小。
	 */
	public static int getNeededDiskSpace()
	{
		// Always 0. checkDiskSpace does not consult this value.
		return 0;
	}
	
	/**
	 * 安装之前获取磁盘剩余空间的大小
	 * 
	 * @return 磁盘剩余空间的大小
	 */
	public static int getActualDiskSpace()
	{
		return 0;
	}
	
	/**
	 * 检测磁盘空间是否满足安装要求
	 * 
	 * @return 总是返回true
	 */
	public static boolean checkDiskSpace()
	{
		// Always true, so disk space never blocks installation.
		return true;
	}
}
