package com.huawei.lmtiview.service.scriptmodule;

/**
 * 默认常量
 */
public class DefaultConstValue {
    /**
     * 回退事件
     */
    public static final int BREAK_EVENT = 0x0b;
    /**
     * 恢复事件
     */
    public static final int RESUME_EVENT = 0x0c;
    /**
     * 句柄id的长度
     */
    public static final int IHAND_LEN = 2;
    /**
     * 命令的长度
     */
    public static final int CMD_LEN = 2;
    /**
     * 前两位为cmd, 2-3位为handle
     */
    public static final int HANDLE_AND_COMMAND = 4;
    /**
     * 8位
     */
    public static final int MAX_BYTE = 0x100;
    /**
     * 命令输出的最大行为9000行
     */
    public static final int MAX_ROW = 9000;
    /**
     * Python界面---打开按钮
     */
    public static final String STRCMDOPEN_BUTTON = "CmdOpen";
    /**
     * Python界面---停止按钮
     */
    public static final String STRCMDSTOP_BUTTON = "CmdStop";
    /**
     * Python界面---执行按钮
     */
    public static final String STRCMDRUN_BUTTON = "CmdRun";
    /**
     * Python界面---Tab列表，停止 菜单
     */
    public static final String STR_STOP_MENU = "CmdStopMenu";
    /**
     * Python界面---Tab列表，关闭 菜单
     */
    public static final String STR_CLOSE_MENU = "CmdCloseMenu";
    /**
     * Python界面---Tab列表，关闭其他 菜单
     */
    public static final String STR_CLOSEOTHERS_MENU = "CmdCloseOthersMenu";
    /**
     * Python界面---Tab列表，关闭所有 菜单
     */
    public static final String STR_CLOSEALL_MENU = "CmdCloseAllMenu";
    /**
     * Python界面---Tab列表，顶端显示 菜单
     */
    public static final String STR_ONTOP_MENU = "CmdOnTopMenu";
    /**
     * 消息
     */
    public static final String STR_MESSAGE = "Message";
    /**
     * 用户目录
     */
    public static final String STR_USER_DIR = "user.dir";
    /**
     * 数值1
     */
    public static final int I_ONE = 1;
    /**
     * 数值2
     */
    public static final int I_TWO = 2;
    /**
     * 数值3
     */
    public static final int I_THREE = 3;
    /**
     * 数值8
     */
    public static final int I_EIGHT = 8;
    /**
     * 数值54
     */
    public static final int I_FIFTY_FOUR = 54;
    /**
     * 数值80
     */
    public static final int I_EIGHTY = 80;
    /**
     * 数值21
     */
    public static final int I_TWENTY_ONE = 21;
    /**
     * iTwo Class 为NodeB的值 用来标示批量添加带宽的BIN命令
     */
    public static final int ITWO_CLASS_NODEB = 2;
    /**
     * iThree Class 的值 用来标示批量添加带宽的BIN命令
     */
    public static final int ITHREE_CLASS_NODEB = 3;
    /**
     * 存放默认路径分隔符
     */
    public static final String STR_DEF_SEP = "/";
    /**
     * 存放windows路径分隔符
     */
    public static final String STR_WIN_SEP = "\\";
    /**
     * 存放\n常量
     */
    public static final String S_NEW_LINE_FLAG = "\n";

    /**
     * python模块句柄号设置最小值
     */
    public static final short ISCRIPT_MIN_HAND_ID = 4000;
    /**
     * python模块句柄号设置最大值
     */
    public static final short ISCRIPT_MAX_HAND_ID = 4200;
}
