package com.huawei.ilmt.common.datastruct;

/**
 * MML队列数据结构
 */
public final class MMLQueueData
{

	/**
	 * 队列索引号
	 */
	public String index = ""; // 索引id

	/**
	 * 处理模式
	 */
	public int flag;

	/**
	 * CRC验证key
	 */

	public long CRCKey;

	/**
	 * MML字符串
	 */
	public String strMML = "";

	/**
	 * 当前服务器的位置
	 */
	public String strCurrentPos = "";
	
	/**
	 * 构造函数
	 */
	public MMLQueueData()
	{
	}

	/**
	 * 带参构造函数
	 * @param index 索引
	 * @param flag 标志
	 * @param CRCKey CRC码
	 * @param strMML String 字符串
	 * @param strCurrentPos 当前服务器的位置
	 */
	public MMLQueueData(String index,
			int flag,
			long CRCKey,
			String strMML,
			String strCurrentPos)
	{
		this.index = index;
		this.flag = flag;
		this.CRCKey = CRCKey;
		this.strMML = strMML;
		this.strCurrentPos = strCurrentPos;
	}
}
