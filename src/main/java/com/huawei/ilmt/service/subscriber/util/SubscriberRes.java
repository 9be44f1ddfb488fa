/*
 * Loads the subscriber module's display texts, tab and column titles, menu labels, icon paths and
 * messages from one resource bundle and exposes them as public final string fields. The bundle
 * name is built as "subscriber", then the platform file separator, then "subscriberres", so it
 * reads "subscriber/subscriberres" on Unix-like systems. Callers get the single shared object
 * through getInstance. Any other key can be read on demand through getPanelTite. Java runs field
 * initializers in declaration order, so lmtResourceBundle must stay declared above every field
 * that reads from it; a field moved above it would see null and throw during construction.
 */
package com.huawei.ilmt.service.subscriber.util;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.io.File;

/**
 * 资源类<br>
 */
public final class SubscriberRes
{
    /** 实例对象 */
    private static SubscriberRes instance = null;

    /** 资源对象 */
    private LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtResBundle(new StringBuffer().append("subscriber")
            .append(File.separator)
            .append("subscriberres")
            .toString());
    
    /**
     * 构造函数<br>
     */
    private SubscriberRes()
    {

    }

    /**
     * 实例化对象<br>
     * 
     * @return SubscriberRes
     */
    public static synchronized SubscriberRes getInstance()
    {
        // The lazy check runs inside a synchronized static method, so concurrent first callers
        // cannot each build an object. A second call returns the object made by the first.
        if (null == instance)
        {
            // Construction runs every field initializer, so every key is looked up once, here.
            // TREETITLE is produced by String.split(","), which drops trailing empty entries:
            // "a,b," gives two elements, and text with no comma gives a one-element array. After
            // this point the strings are fixed, and a change to the bundle does not reach the
            // cached fields.
            instance = new SubscriberRes();
        }
        // Every caller shares this one object and the strings cached in it.
        return instance;
    }

    /** 错误信息 */
    public final String ERROR_REPORT = lmtResourceBundle.getString("ERROR_REPORT");
    
    /** 树显示的字符串，以","分隔 */
    public final String[] TREETITLE = lmtResourceBundle.getString("TREETITLE").split(",");

    /** 选项卡标题-号段 */
    public final String TAB_TITLE_NUMBERSEGMENT = lmtResourceBundle.getString("TAB_TITLE_NUMBERSEGMENT");

    /** 选项卡标题-Centrex */
    public final String TAB_TITLE_CENTREX = lmtResourceBundle.getString("TAB_TITLE_CENTREX");

    /** 选项卡标题-MGCP */
    public final String TAB_TITLE_MGCP = lmtResourceBundle.getString("TAB_TITLE_MGCP");

    /** 选项卡标题-H248 */
    public final String TAB_TITLE_H248 = lmtResourceBundle.getString("TAB_TITLE_H248");

    /** 选项卡标题-BRA */
    public final String TAB_TITLE_BRA = lmtResourceBundle.getString("TAB_TITLE_BRA");

    
    /** 选项卡标题-V5 */
    public final String TAB_TITLE_V5 = lmtResourceBundle.getString("TAB_TITLE_V5");
    
    
    /** 选项卡标题-SIP */
    public final String TAB_TITLE_SIP = lmtResourceBundle.getString("TAB_TITLE_SIP");

    /** 选项卡标题-H323 */
    public final String TAB_TITLE_H323 = lmtResourceBundle.getString("TAB_TITLE_H323");

    /** 选项卡标题-V5BRA */
    public final String TAB_TITLE_V5BRA = lmtResourceBundle.getString("TAB_TITLE_V5BRA");

    /** 菜单项标题-过滤框 */
    public final String FILTER = lmtResourceBundle.getString("FILTER");

    /** 提示信息 */
    public final String NO_FILTER_SELECTED = lmtResourceBundle.getString("NO_FILTER_SELECTED");

    
    /** 号段 */
    public final String HEADER_NUMSEG_SEGMENT = lmtResourceBundle.getString("HEADER_NUMSEG_SEGMENT");

    /** 号段号码分布 */
    public final String HEADER_NUMSEG_DISTRIBUTION = lmtResourceBundle.getString("HEADER_NUMSEG_DISTRIBUTION");

    /** Centrex用户组 */
    public final String HEADER_CENTREX_GROUP = lmtResourceBundle.getString("HEADER_CENTREX_GROUP");

    /** Centrex用户组-完全显示 */
    public final String HEADER_CENTREX_GROUP_TOTALLY = lmtResourceBundle.getString("HEADER_CENTREX_GROUP_TOTALLY");
    
    /** Centrex调度台 */
    public final String HEADER_CENTREX_CONSOLE = lmtResourceBundle.getString("HEADER_CENTREX_CONSOLE");

    /** Centrex调度台-完全显示 */
    public final String HEADER_CENTREX_CONSOLE_TOTALLY = lmtResourceBundle.getString("HEADER_CENTREX_CONSOLE_TOTALLY");
    
    /** Centrex用户 */
    public final String HEADER_CENTREX_SUBSCRIBER = lmtResourceBundle.getString("HEADER_CENTREX_SUBSCRIBER");
    
    /** 全部用户-完全显示 */
    public final String HEADER_ALL_SUBSCRIBER_TOTALLY = lmtResourceBundle.getString("HEADER_ALL_SUBSCRIBER_TOTALLY");
    
    /** mgcp-媒体网关 */
    public final String HEADER_VOICE_MGCP_MG = lmtResourceBundle.getString("HEADER_VOICE_MGCP_MG");

    /** mgcp-媒体网关用户 */
    public final String HEADER_VOICE_MGCP_SUBSCRIBER = lmtResourceBundle.getString("HEADER_VOICE_MGCP_SUBSCRIBER");

    /** h248-媒体网关 */
    public final String HEADER_VOICE_H248_MG = lmtResourceBundle.getString("HEADER_VOICE_H248_MG");

    /** h248-媒体网关用户 */
    public final String HEADER_VOICE_H248_SUBSCRIBER = lmtResourceBundle.getString("HEADER_VOICE_H248_SUBSCRIBER");

    /** BRA-下属MGW */
    public final String HEADER_VOICE_BRA_MGW = lmtResourceBundle.getString("HEADER_VOICE_BRA_MGW");

    /** BRA-媒体网关 */
    public final String HEADER_BRA_MG = lmtResourceBundle.getString("HEADER_BRA_MG");

    /** BRA-媒体网关用户 */
    public final String HEADER_BRA_SUBSCRIBER = lmtResourceBundle.getString("HEADER_BRA_SUBSCRIBER");
    
    
    /** MUTIMEDIA_SIP-终端 */
    public final String HEADER_MUTIMEDIA_SIP_TERMINAL = lmtResourceBundle.getString("HEADER_MUTIMEDIA_SIP_TERMINAL");
    
    /** MUTIMEDIA_SIP-SIP用户 */
    public final String HEADER_MUTIMEDIA_SIP_SUBSCRIBER = lmtResourceBundle.getString("HEADER_MUTIMEDIA_SIP_SUBSCRIBER");

    /** MUTIMEDIA_H323-终端 */
    public final String HEADER_MUTIMEDIA_H323_TERMINAL = lmtResourceBundle.getString("HEADER_MUTIMEDIA_H323_TERMINAL");
    
    /** MUTIMEDIA_H323-H323用户 */
    public final String HEADER_MUTIMEDIA_H323_SUBSCRIBER = lmtResourceBundle.getString("HEADER_MUTIMEDIA_H323_SUBSCRIBER");

    /** MUTIMEDIA-用户终端 */
    public final String HEADER_MUTIMEDIA_TERMINAL = lmtResourceBundle.getString("HEADER_MUTIMEDIA_TERMINAL");
    
    /** V5-接口 */
    public final String HEADER_V5_INTERFACE = lmtResourceBundle.getString("HEADER_V5_INTERFACE");
    
    /** V5-L3 */
    public final String HEADER_V5_L3 = lmtResourceBundle.getString("HEADER_V5_L3");
    
    /** V5-用户 */
    public final String HEADER_V5_SUBSCRIBER = lmtResourceBundle.getString("HEADER_V5_SUBSCRIBER");
    
    
    /** V5BRA-接口 */
    public final String HEADER_V5BRA_INTERFACE = lmtResourceBundle.getString("HEADER_V5BRA_INTERFACE");
    
    /** V5BRA-L3 */
    public final String HEADER_V5BRA_L3 = lmtResourceBundle.getString("HEADER_V5BRA_L3");
    
    /** V5BRA-用户 */
    public final String HEADER_V5BRA_SUBSCRIBER = lmtResourceBundle.getString("HEADER_V5BRA_SUBSCRIBER");
    
    
    /** V5 接口树ROOT */
    public final String TREE_V5_INTERFACE_ROOT = lmtResourceBundle.getString("TREE_V5_INTERFACE_ROOT");
    
    
    /** V5 接口树MODULE */
    public final String TREE_V5_INTERFACE_MODULE = lmtResourceBundle.getString("TREE_V5_INTERFACE_MODULE");
    
    
    /** V5 接口树INTERFACE */
    public final String TREE_V5_INTERFACE_INTERFACE = lmtResourceBundle.getString("TREE_V5_INTERFACE_INTERFACE");
    
    
    /** L3树-INTERFACE */
    public final String TREE_V5_L3_INTERFACE = lmtResourceBundle.getString("TREE_V5_L3_INTERFACE");
    
    /** L3树-V5ST */
    public final String TREE_V5_L3_V5ST = lmtResourceBundle.getString("TREE_V5_L3_V5ST");
    
    /** L3树-V5BRA */
    public final String TREE_V5_L3_V5BRA = lmtResourceBundle.getString("TREE_V5_L3_V5BRA");
    
    
    /** 菜单项－刷新 */
    public final String REFRESH = lmtResourceBundle.getString("REFRESH");

    /** 菜单项－保存 */
    public final String SAVE = lmtResourceBundle.getString("SAVE");

    /** 菜单项－保存为文本格式 */
    public final String SAVE_TEXT = lmtResourceBundle.getString("SAVE_TEXT");
    
    /** 菜单项－保存为Excel格式 */
    public final String SAVE_EXCEL = lmtResourceBundle.getString("SAVE_EXCEL");
    
    /**菜单-追踪*/
    public final String START_TRACE = lmtResourceBundle.getString("START_TRACE");
    
    /**菜单-补充业务*/
    public final String SUPPLEMENT = lmtResourceBundle.getString("SUPPLEMENT");

    /**菜单-业务登记*/
    public final String SUPPLEMENT_REGISTER = lmtResourceBundle.getString("SUPPLEMENT_REGISTER");
    
    /**菜单-业务注销*/
    public final String SUPPLEMENT_CANCEL = lmtResourceBundle.getString("SUPPLEMENT_CANCEL");
    
    /**菜单-业务查询*/
    public final String SUPPLEMENT_LIST = lmtResourceBundle.getString("SUPPLEMENT_LIST");
    
    /**菜单-业务配置信息查询*/
    public final String SUPPLEMENT_DISPLAY = lmtResourceBundle.getString("SUPPLEMENT_DISPLAY");

    /** 菜单-Mgcp用户追踪 */
    public final String TRACE_MGCP_SUBSCRIBER = lmtResourceBundle.getString("TRACE_MGCP_SUBSCRIBER");

    
    /** 保存类型－txt */
    public final String SAVE_TYPE_TXT = lmtResourceBundle.getString("SAVE_TYPE_TXT");
    
    /** 保存类型－cvs */
    public final String SAVE_TYPE_CVS = lmtResourceBundle.getString("SAVE_TYPE_CVS");
    
    /** 图标路径-过滤 */
    public final String FILTER_PATH = lmtResourceBundle.getString("FILTER_PATH");
    
    /** 图标路径-排序 */
    public final String SORT_PATH = lmtResourceBundle.getString("SORT_PATH");
    
    /**表头图标选中*/
    public final String ICON_SELECTED = lmtResourceBundle.getString("ICON_SELECTED");

    /**表头图标未选中*/
    public final String ICON_UNSELECTED = lmtResourceBundle.getString("ICON_UNSELECTED");
    
    /** 工具栏图标-过滤 */
    public final String ICON_FILTER = lmtResourceBundle.getString("ICON_FILTER");

    /** 工具栏图标-取消过滤 */
    public final String ICON_UNFILTER = lmtResourceBundle.getString("ICON_UNFILTER");

    /** 工具栏图标-刷新 */
    public final String ICON_REFRESH = lmtResourceBundle.getString("ICON_REFRESH");

    /** 工具栏图标-自定义过滤 */
    public final String ICON_CUSTOMIZE = lmtResourceBundle.getString("ICON_CUSTOMIZE");
    
    /** 自定义过滤-删除服务器上的记录 */
    public final String CUSTOMIZE_FILTER_REAL_DELETE = lmtResourceBundle.getString("CUSTOMIZE_FILTER_REAL_DELETE");
    
    /** 消息对话框-显示 */
    public final String SHOW_MSG = lmtResourceBundle.getString("SHOW_MSG");

    /** 用户表标题-自定义 */
    public final String CUSTOM_TITLE = lmtResourceBundle.getString("CUSTOM_TITLE");
    
    /** 用户表标题-完全显示 */
    public final String TOTALLY_TITLE = lmtResourceBundle.getString("TOTALLY_TITLE");
    
    /** 消息系统 */
    public final String MESSAGE_SYSTEM = lmtResourceBundle.getString("MESSAGE_SYSTEM");

    /** 消息:"文件名" */
    public final String MESSAGE_FILENAME = lmtResourceBundle.getString("MESSAGE_FILENAME");

    /** 消息:"文件名"不能为空 */
    public final String MESSAGE_FILENAME_EMPTY = lmtResourceBundle.getString("MESSAGE_FILENAME_EMPTY");
    
    /** 消息:"文件名"重复 */
    public final String MESSAGE_FILENAME_EXIST = lmtResourceBundle.getString("MESSAGE_FILENAME_EXIST");
    
    /** 消息:"文件名"不存在 */
    public final String MESSAGE_FILENAME_NOEXIST = lmtResourceBundle.getString("MESSAGE_FILENAME_NOEXIST");
    
    /** 消息:"命令" */
    public final String MESSAGE_COMMAND = lmtResourceBundle.getString("MESSAGE_COMMAND");
    
    /** 消息:"命令"重复 */
    public final String MESSAGE_COMMAND_EXIST = lmtResourceBundle.getString("MESSAGE_COMMAND_EXIST");

    /** 命令-列表 */
    public final String COMMAND_NAME_TABLE = lmtResourceBundle.getString("COMMAND_NAME_TABLE");

    /** 命令 */
    public final String COMMAND_NAME = lmtResourceBundle.getString("COMMAND_NAME");

    /** 过滤器-列表 */
    public final String FILTER_NAME_TABLE = lmtResourceBundle.getString("FILTER_NAME_TABLE");

    /** 过滤器名称 */
    public final String FILTER_NAME = lmtResourceBundle.getString("FILTER_NAME");

    /** 自定义过滤-*清空 */
    public final String FILTER_CLEAR = lmtResourceBundle.getString("FILTER_CLEAR");
    
    /** 自定义过滤-*保存 */
    public final String FILTER_SAVE = lmtResourceBundle.getString("FILTER_SAVE");
    
    /** 自定义过滤-*删除 */
    public final String FILTER_DELETE = lmtResourceBundle.getString("FILTER_DELETE");
    
    /** 自定义过滤-*关闭 */
    public final String FILTER_CLOSE = lmtResourceBundle.getString("FILTER_CLOSE");


    /** 用户类型 */
    public final String USER_TYPE = lmtResourceBundle.getString("USER_TYPE");

    /** 本地DN集 */
    public final String LOCAL_DNSET = lmtResourceBundle.getString("LOCAL_DNSET");

    /** 号码 */
    public final String SUBSCRIBER_NUMBER = lmtResourceBundle.getString("SUBSCRIBER_NUMBER");

    /** 后台限制v5key */
    public final String V5_INTERFACE_RESTRIC_KEY = lmtResourceBundle.getString("V5_INTERFACE_RESTRIC_KEY");
    
    /** get title */
    public String getPanelTite(String strkey)
    {
        // The key is looked up at call time rather than cached, so any key in the same bundle can
        // be read, including keys that have no field. What comes back for an unknown key depends
        // on LmtResourceBundle.getString.
        return this.lmtResourceBundle.getString(strkey);
    }
    


    /** 工具栏图标-过滤 提示信息*/
    public final String FILTER_TOOL_TIP = lmtResourceBundle.getString("FILTER_TOOL_TIP");

    /** 工具栏图标-取消过滤 提示信息*/
    public final String UNDO_FILTER_TOOL_TIP = lmtResourceBundle.getString("UNDO_FILTER_TOOL_TIP");
 
    /** 工具栏图标-刷新 提示信息*/
    public final String REFRESH_TOOL_TIP = lmtResourceBundle.getString("REFRESH_TOOL_TIP");

    /** 工具栏图标-自定义过滤 提示信息*/
    public final String CUSTOMIZE_FILTER_TOOL_TIP = lmtResourceBundle.getString("CUSTOMIZE_FILTER_TOOL_TIP");
    
    /** 告警-网元断开连接 */
    public final String NET_DISABLED = lmtResourceBundle.getString("NET_DISABLED");
}
