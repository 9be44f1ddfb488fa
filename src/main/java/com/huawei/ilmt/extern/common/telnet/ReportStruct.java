package com.huawei.ilmt.extern.common.telnet;

/**
 * One outgoing payload; TelnetManager sends protocol bytes as mode 1 with reserve left null.
 */
public class ReportStruct {
	/**
	 *数据报告模式
	 */
	public int messageMode = 0;

	/**
	 *数据
	 */
	public byte[] b = null;

	/**
	 *预留的参数
	 */
	public Object reserve = null;

	/**
	 *构造函数
	 * @param messageMode 报告模式
	 * @param b 字节流
	 */
	public ReportStruct(int messageMode, byte[] b) {
		// Delegates with a null reserve, so the two-argument form never carries a reserve value.
		this(messageMode, b, null);

		this.messageMode = messageMode;
		this.b = b;
	}

	/**
	 *构造函数
	 * @param messageMode 报告模式
	 * @param b 字节流
	 * @param reserve 预留参数
	 */
	public ReportStruct(int messageMode, byte[] b, Object reserve) {
		this.messageMode = messageMode;
		this.b = b;
		this.reserve = reserve;
	}
}
