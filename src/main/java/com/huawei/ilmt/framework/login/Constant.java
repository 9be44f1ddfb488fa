/*
 * Collects command words, event IDs and string markers for the login module's exchange with EMS
 * and BAM. Command words run from 0x4006 to 0x400E, BAM connection events are short values 1 to 5,
 * and shared EMS extension events start at 16. A port-style reply uses the key "MML PORT STYLE"
 * with "MML" for text or "BIN" for binary, whose default ports are 6000 and 6006.
 */
package com.huawei.ilmt.framework.login;

/**
 * iLMT登录模块常量
 * 
 */
public class Constant {

	/** 设置连接信息的命令字 */
	public static final int COMMANDID_SET_CONNECTIONINFO = 0x4006;

	/** 查询所有端口的命令字 */
	public static final int COMMANDID_QUERY_ALLPORT = 0x4007;

	/** EMS通知iLMT防火墙代理访问信息的命令字 */
	public static final int COMMANDID_SET_PROXYINFO = 0x400A;

	/** EMS通知iLMT初始化端口的命令字 */
	public static final int INIT_PORT_COMMAND = 0x400B;

	/** EMS提供给iLMT查询是二进制端口还是文本端口的命令字 */
	public static final int COMMANDID_CHECK_MMLPORT_STYLE = 0x400E;
	
	/** 上报给iLMT的键，表示该端口是文本类型传输的端口还是二进制类型传输的端口 */
	public static final String MMLPORT_STYLE_REPORT_KEY = "MML PORT STYLE";
	
	/** 文本类型传输，MML协议*/
	public static final String MML_PORT_AS_TXT="MML";
	
	/** 二进制类型传输 */
	public static final String MML_PORT_AS_BIN="BIN";
	
	/** mml类型缺省端口 */
	public static final int MML_DEFAULT_PORT = 6000;
	
	/** bin类型缺省端口 */
	public static final int BIN_DEFAULT_PORT = 6006;
	
	/** bam与iLMT连接事件ID */
	public static final short EVENTID_CONNECTING = 1;

	/** bam与iLMT重连成功事件ID */
	public static final short EVENTID_RECOVERED = 2;

	/** bam与iLMT连接中断事件ID */
	public static final short EVENTID_DISCONNECTED = 3;
	
	/** bam与iLMT重登录事件ID */
	public static final short EVENTID_RELOGIN = 4;
	
	/**
	 * BAM port-closed event, continuing the short BAM series after relogin at 4.
	 */
	public static final short EVENTID_CLOSE_PORT = 5;
	
	/** ems和iLMT之间的公共扩展事件从16开始 */
	public static final int CLIENT_RELOGIN_SUCCESS_EVENTID = 16;
	
	/**
	 * Second shared extension event after relogin success at 16; this series is int rather than
	 * short.
	 */
	public static final int CLIENT_CLOSE_PORT_EVENTID = 17;
}
