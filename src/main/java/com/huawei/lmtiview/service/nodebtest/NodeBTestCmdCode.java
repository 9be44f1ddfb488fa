/*
 * Integer and short command codes for NodeB test messages, where each request code is followed by
 * its ok and fail response codes.
 */
package com.huawei.lmtiview.service.nodebtest;

/** 为组件划分并统一管理command codes*/
public class NodeBTestCmdCode {
	
	/** NodeB Test偏移量. */ 
	public static final int NODEB_TEST_OFFSET = 5;
    /** =================转发连接测试偏移量 */
	public static final int LMT_SEND_SYNC_CMD_OFFSET = 74700;
	/**
	 * Offset plus NODEB_TEST_OFFSET: 74,700 + 5 = 74,705.
	 */
	public static final int LMT_SEND_SYNC_CMD = LMT_SEND_SYNC_CMD_OFFSET + NODEB_TEST_OFFSET;
	
    /** ===================配置命令码*/
	public static final short START_COM_WCMDCODE = 0x7541;   //摄像头，VA命令
	public static final short STOP_COM_WCMDCODE = 0x7544;   //摄像头，VA命令
	public static final short COMMON_CMD_WCMDCODE = 0x7547;	 //通用响应
	/** ===================消息响应命令码*/
	public static final short STRAT_OK_WCMDCODE = 0x7542; //启动智能跟踪的回应 ok 
	/**
	 * Responses directly follow their request: 0x7541 by 0x7542 and 0x7543, 0x7544 by 0x7545 and
	 * 0x7546, 0x7547 by 0x7548 and 0x7549.
	 */
	public static final short STRAT_FAIL_WCMDCODE = 0x7543; //启动智能跟踪的回应 fail
	public static final short STOP_OK_WCMDCODE = 0x7545; //停止智能跟踪的回应 ok
	public static final short STOP_FAIL_WCMDCODE = 0x7546; //停止智能跟踪的回应 fail
	public static final short COMMON_OK_WCMDCODE = 0x7548;
	public static final short COMMON_FAIL_WCMDCODE = 0x7549;
	public static final short CONNTUP_AUTO_WCMDCODE = 0x754A;
	public static final short STOP_AUTO_WCMDCODE = 0x754B;							 

	/** ===================模拟软件命令码*/
	public static final short CMD_SIMU_WCMDCODE = 0x7447;   //模拟软件IPMI
	/** ===================板级测试命令码*/
	public static final short CMD_BOARDTEST_WCMDCODE = 0x7441;   //板级测试
	public static final short RESP_BOARDTEST_WCMDCODE = 0x7444;   //板级测试回应
	
	/** =================转发连接测试偏移量 */
	public static final int LMT_SEND_TRANS_CMD_OFFSET = 74700;
	/**
	 * Also 74,705, so this code and LMT_SEND_SYNC_CMD have equal values and cannot be told apart
	 * by value.
	 */
	public static final int LMT_SEND_TRANS_CMD = LMT_SEND_TRANS_CMD_OFFSET + NODEB_TEST_OFFSET;
	
	/** 测试超时. */
	public static final short TEST_TIME_OUT = 5;  //测试接口时所使用的超时时间
}
