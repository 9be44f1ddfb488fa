package com.huawei.ilmt.extern.common.telnet;

import java.io.IOException;

/**
 * Transport under TelnetManager; every byte array the protocol handler emits reaches write wrapped
 * in a ReportStruct.
 */
public interface TelnetCommInterface {
	/**
	 *使指定主机和端口建立连接
	 *
	 *@param host 主机名称或点分格式的IP地址字符串
	 *@param port 端口号
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public void connect(String host, short port) throws IOException;

	/**
	 *断开当前连接
	 *
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public void disconnect() throws IOException;

	/**
	 *断开当前连接后重新连接
	 *
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public void reconnect() throws IOException;

	/**
	 *写数据
	 *
	 *@param data 要向外写的数据
	 *@throws IOException 写过程中发生错误时抛出
	 */
	public void write(ReportStruct data) throws IOException;

	/**
	 *从网络中读数据，存放到指定的字节缓冲区内
	 *
	 *@param data 从网络中读数据存放到这里
	 *@return int 数据的有效长度
	 *@throws IOException 读过程中发生错误时抛出
	 */
	public int read(byte[] data) throws IOException;
}
