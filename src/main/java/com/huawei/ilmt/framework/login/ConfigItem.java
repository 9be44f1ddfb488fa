/*
 * Plain mutable holder of connection and login settings, exposing public fields with no behavior.
 * Every retry count starts at 3 and every retry interval at 30, the port starts at -1 until
 * assigned, and the port list starts with capacity 5.
 */
package com.huawei.ilmt.framework.login;

import java.util.Vector;

/**
 * 体现imapagent.dat中需要iLMT tracer也需要的配置项，以及全局使用配置项，比如登录端口等
 * 
 */
public class ConfigItem {
	// 缺省时间间隔
	private final static int TIME_INTERVAL_CAPACITY = 30;

	// 缺省重试次数
	private final static int CONNECT_TIMES_CAPACITY = 3;
	// Vector初始容量
	private final static int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;
	// 缺省端口
	private static final short DEFAULT_PORT = -1;
	/**
	 * 在重登录后是否需要iLMT进行消息响应处理<br>
	 * false表示不需要，为两段式登陆提供支持<br>
	 */
	public boolean need_process_response = true;
	// 握手重试次数
	public short bam_handshake_times = CONNECT_TIMES_CAPACITY;
	// 握手重试时间间隔
	public short bam_handshake_interval = TIME_INTERVAL_CAPACITY;
	// 通道连接重试次数
	public short bam_connect_times = CONNECT_TIMES_CAPACITY;
	// 通道连接重试时间间隔
	public short bam_connect_interval = TIME_INTERVAL_CAPACITY;

	// iLMT内部握手及重登录配置
	public short lmt_handshake_times = CONNECT_TIMES_CAPACITY;
	/**
	 * Internal handshake and relogin use the same defaults of 3 tries at interval 30; as shorts
	 * these fields cannot hold values above 32767.
	 */
	public short lmt_handshake_interval = TIME_INTERVAL_CAPACITY;
	public short lmt_relogin_times = CONNECT_TIMES_CAPACITY;
	public short lmt_relogin_interval = TIME_INTERVAL_CAPACITY;
	// 登陆需要的端口
	public short port = DEFAULT_PORT;

	// 存放认证通过后需要显示提示的端口
	public Vector showDilgPortVect = new Vector(HASHMAP_DEFAULT_INITIAL_CAPACITY);
}
