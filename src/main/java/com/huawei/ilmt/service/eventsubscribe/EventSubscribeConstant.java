/*
 * Holds the constants shared by the event-subscription classes: property names of the event
 * configuration, separator characters, operation codes returned by EventMgr.getOpType, and the
 * register-report command id. It also holds the comment markers stripped from report heads and the
 * CODE_SUCCESS and CODE_FAIL results of EventMgr.handleMessage.
 */
package com.huawei.ilmt.service.eventsubscribe;

/**
 * 维护字典或跟配置文件有关的一些常量;
 */
public class EventSubscribeConstant {
	/*
	 * 提供给EVENT中对不同类型的EVENT的处理
	 */
	public static final int EVENT_TYPE_DIRECTLYNOTIFY = 0;
	public static final int EVENT_TYPE_REFRESHBYLST = 1;
	public static final int EVENT_TYPE_REFRESHBYCMD = 2;

	/*
	 * EVENT ID的最大取值
	 */
	public static final int EVENT_NUM_MAX = 0xFF;
	public static final int OP_NUM_MAX = 10;
	public static final int KEY_LIST_MAX = 5;
	public static final int COL_LIST_MAX = 20;
	public static final int NAME_MAX = 20;

	/*
	 * 当前配置文件定义的一些字段
	 */
	// ILMT支持的所有事件 EVENT
	public static final String PROPERTY_EVENT = "EVENT";
	// ILMT支持的所有公共事件 COMMON
	public static final String PROPERTY_EVENTCOMMON = "COMMON";
	// 定义的一些操作的字符串 OPTYPE
	public static final String PROPERTY_OPERATIONTYPE = "OPTYPE";

	public static final String PROPERTY_ISBROADCAST = "IsBroadcast";

	//下发广播指令是否需要返回转为大写模式
	public static final String PROPERTY_ISTOUPPERCASE = "IsToUpperCase";
	//下发广播指令的指令头
	public static final String PROPERTY_BROCMDS = "Brocmds";

	// ILMT广播注册的事件 BROADCAST
	public static final String PROPERTY_BROADCAST = "BROADCAST";
	// 事件ID，取值不能大于255 EventID
	public static final String PROPERTY_EVENTID = "EventID";
	// 关键字列表 KeyList
	public static final String PROPERTY_KEYLIST = "KeyList_";

	public static final String PROPERTY_ADDITION = "Addition";
	// 主动刷新的命令 InitCmd
	public static final String PROPERTY_INITCMD = "InitCmd";
	// 列名称 BlockName
	public static final String PROPERTY_BLOCKNAME = "BlockName_";
	// 配置结果的列 Col
	public static final String PROPERTY_COL = "Col_";

	/*
	 * 常用的字符
	 */
	// 分割符 ,
	public static final String SEPARATE_TAG = ",";
	// 冒号:
	public static final String COLON_TAG = ":";
	// 空格
	public static final String SPACE_TAG = " ";
	// 等号
	public static final String EQUAL_TAG = "=";

	/*
	 * 提供的几个操作的类型
	 */
	public static final int OP_ADD = 1;
	public static final int OP_DEL_RMV = 2;
	public static final int OP_MOD = 3;

	/**
	 * getOpType compares the key of the matched operation-type entry against these three names to
	 * choose the operation code.
	 */
	public static final String ADDCMD = "ADDCMD";
	public static final String DELCMD = "DELCMD";
	public static final String MODCMD = "MODCMD";

	public static final int COMMON_CMD_START = 0x4000;
	/**
	 * Resolves to 0x4002. EventMgr puts it in the task registration header and accepts only
	 * incoming messages that carry it.
	 */
	public static final int COMMON_EVENTREGISTER_REPORT = COMMON_CMD_START + 0x2;
	
	/**
	 * 广播命令上报指令转为大写(场景：将上报指令转为大写,通过上报指令中的部分指令标识来查找eventMgr)时需要去掉注释段
	 */
	public final static String COMMENT_STR_STR ="/*";
	/**
	 * While the opening marker is still present in a report head, EventMgr's report handler cuts
	 * the head just after the next closing marker.
	 */
	public final static String COMMENT_END_STR ="*/";
	
    /**
     * 传命令长度
     */
    public static final int COMMAANDSEMLEN = 2;
	
    /**
     * 返回成功
     */
    public static final int CODE_SUCCESS = 0;
    
    /**
     * 返回失败
     */
    public static final int CODE_FAIL = -1;

}
