/*
 * Supplies the simplified Chinese text for the client's menus, login and office dialogs, tray
 * manager, output settings and error messages as fixed key/value pairs. By the standard
 * ResourceBundle naming convention, ResourceBundle.getBundle with base name ImapFrameRes and a
 * zh_CN locale resolves to this class. ListResourceBundle then calls getContents once, on the
 * first lookup, and builds its internal key table from the returned rows. Keys not found here go
 * to a parent bundle if the lookup chain has one; otherwise getString throws
 * MissingResourceException.
 */
package com.huawei.ilmt.framework.ilmtUtil;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own and adds no lookup logic. All behaviour beyond getContents comes from
 * ListResourceBundle, which uses column 0 of each row as the key and column 1 as the value.
 */
public class ImapFrameRes_zh_CN extends ListResourceBundle
  {

    /**
     * Each row must have exactly two strings, key then value. ListResourceBundle throws
     * NullPointerException on a null key or value when it builds its table. The array is created
     * as String[][], so storing a non-String would throw ArrayStoreException, and getString never
     * meets a ClassCastException here. When a key appears more than once, the table keeps the
     * later row because it is built in array order. For example, "Logout" resolves to "注销" and
     * "LockTerminal" resolves to "锁定系统", while repeated keys such as "NE_TYPE" carry the same text
     * both times. Values are returned unformatted, so the %s and {0} placeholders must be filled
     * by the caller with String.format or MessageFormat respectively. The two
     * System.getProperty("line.separator") pieces are evaluated once, during class initialization,
     * so those messages contain the platform separator, such as "\r\n" on Windows or "\n" on
     * Linux.
     */
    static final Object[][] contents = new String[][]
      {
          {
              "PatchInitFailed", "初始化失败。"
          },
          {
              "PatchUnmatchPrompt", "客户端将要更新补丁，是否更新？"
          },
          {
              "MoreOnePatchUpdate", "已经有一个补丁更新程序在运行，请稍后再试。"
          },
          {
              "KillPsInfo", "将关闭正在运行的相关应用程序。"
          },
          {
              "WindowProgram", "窗口程序："
          },
          {
              "ServiceProgram", "服务程序："
          },
          {
              "ExportSucceed", "导出局向信息成功。"
          },
          {
              "ExportFailed", "导出局向信息失败。"
          },
          {
              "ImportSucceed", "导入局向信息成功。"
          },
          {
              "ImportPartSucceed", "导入局向信息部分成功。"
          },
          {
              "ImportFailed", "导入局向信息失败。"
          },
          {
              "ExportButtonText", "导出..."
          },
          {
              "ImportButtonText", "导入..."
          },
          {
              "ResultDlgTitle", "错误"
          },
          {
              "ResultDlgOKButton", "确定"
          },
          {
              "PwdExpirePrompt", "该帐户的密码还有%s天到期，是否修改密码？"
          },
          {
              "NeUnsupportDN", "网元不支持域用户登录，请使用本地用户登录。"
          },
          {
              "CheckIPDlgTitle", "提示"
          },
          {
              "CheckIPDlgTipMessage", "正在检测IP地址%s，" + System.getProperty("line.separator") + "请稍后..."
          },
          {
              "System", "系统(S)"
          },
          {
              "Re-Login", "重新登录(R)..."
          },
          {
              "Logout", "注销(t)"
          },
          {
              "ChangePassword", "修改当前用户密码(C)..."
          },
          {
              "PrintSetting", "打印设置(S)..."
          },
          {
              "Print", "打印(P)"
          },
          {
              "LockTerminal", "锁定终端(L)..."
          },
          {
              "Fault", "故障(F)"
          },
          {
              "Browser", "浏览(B)"
          },
          {
              "BrowserFaultAlarm", "浏览故障告警(F)"
          },
          {
              "SysSetting", "系统设置(S)"
          },
          {
              "BrowserEventAlarm", "浏览事件告警(E)"
          },
          {
              "BrowserHistoryAlarm", "浏览历史告警(H)"
          },
          {
              "BrowserFilterSetting", "告警浏览过滤设置(i)"
          },
          {
              "ClearCurrentBrowserWindow", "清空当前浏览窗口(B)"
          },
          {
              "ClearAllBrowserWindow", "清空所有浏览窗口(A)"
          },
          {
              "Query", "查询(G)..."
          },
          {
              "ShieldAlarm", "屏蔽告警(A)..."
          },
          {
              "QueryAlarm", "查询告警(Q)..."
          },
          {
              "AlarmBoxControl", "告警箱控制(B)..."
          },
          {
              "AlarmStatistic", "告警统计(S)..."
          },
          {
              "AlarmBoxShieldLevel", "告警箱屏蔽级别(l)"
          },
          {
              "Setting", "设置(S)..."
          },
          {
              "FaultAlarmVoice", "告警发声(V)..."
          },
          {
              "ImediatePrintFilter", "实时打印过滤设置..."
          },
          {
              "ImediatePrint", "实时打印(P)"
          },
          {
              "FlushPrintBuffer", "清空打印缓冲区(F)"
          },
          {
              "Window", "窗口(W)"
          },
          {
              "Close", "关闭(C)"
          },
          {
              "Close All", "关闭所有窗口"
          },
          {
              "Minimize", "最小化(M)"
          },
          {
              "Minimize All", "最小化所有窗口(l)"
          },
          {
              "Cascade", "层叠(a)"
          },
          {
              "TileHorizontal", "水平平铺(H)"
          },
          {
              "TileVertical", "垂直平铺(V)"
          },
          {
              "Help", "帮助(H)"
          },
          {
              "Help Topics", "帮助主题"
          },
          {
              "About ...", "关于(A)..."
          },
          {
              "Security", "权限管理(A)"
          },
          {
              "Security_User", "操作员(Z)"
          },
          {
              "BrowserUserInfo", "浏览操作员信息(B)"
          },
          {
              "Security_Workstation", "工作站(W)"
          },
          {
              "Security_CommandSet", "命令组(C)"
          },
          {
              "AccountManager", "批处理设置"
          },
          {
              "Login_About", "关于"
          },
          {
              "Login_fail", "登录失败，请尝试重新登录系统。"
          },
          {
              "Load_Wrong_office", "加载局向配置文件失败。"
          },
          {
              "Load_Wrong_neType", "加载网元类型配置文件。"
          },
          {
              "Load_fail", "失败"
          },
          {
              "Load_Wrong_about", "加载关于配置文件失败。"
          },
          {
              "Load_Wrong_VerAdp", "加载产品信息配置文件失败。"
          },
          {
              "Login_title", "用户登录"
          },
          {
              "ctrl_break_tip", "登录时，按Ctrl+Break键可取消连接。"
          },
          {
              "Login", "登录"
          },
          {
              "Offline", "离线"
          },
          {
              "Exit", "退出"
          },
          {
              "User_Name", "用户名:"
          },
          {
              "Password", "密码:"
          },
          {
              "Office:", "局向:"
          },
          {
              "userType:", "用户类型:"
          },
          {
              "EMS", "域用户"
          },
          {
              "Local", "本地用户"
          },
          {
              "LI", "特通用户"
          },
          {
              "Office", "局向"
          },
          {
              "BAM_IP_Address", "IP地址"
          },
          {
              "NE_TYPE", "网元类型"
          },
          {
              "User_Name_Not_Empty", "用户名不能为空。"
          },
          {
              "User_Name_Invalid", "请输入有效的用户名。"
          },
          {
              "Pwd_Not_Empty", "密码不能为空。"
          },
          {
              "Proxy_Not_Empty", "代理服务器IP地址不能为空。"
          },
          {
              "Proxy_Wrong", "代理服务器IP地址无效。"
          },
          {
              "Port_Not_Empty", "端口号不能为空。"
          },
          {
              "Unadapted_login_warning", "警告: 如果强制登录，可能会有不可预知的问题。"
          },
          {
              "Close_officeMgr", "关闭"
          },
          {
              "Add_office", "增加..."
          },
          {
              "Modify_office", "修改..."
          },
          {
              "Find_office", "查找"
          },
          {
              "Find_office_label", "查找局向:"
          },
          {
              "Delete_office", "删除"
          },
          {
              "Office_Info_Mgr", "局向管理"
          },
          {
              "Office_Limited", "未安装任何产品，局向编辑不可用。"
          },
          {
              "Office_IP", "IP 地址"
          },
          {
              "Office_Name", "局向名"
          },
          {
              "Office_Proxy", "代理服务器"
          },
          {
              "NE_TYPE", "网元类型"
          },
          {
              "NE_PORT", "网元端口"
          },
          {
              "LOCAL_PORT_START", "开始本地端口"
          },
          {
              "LOCAL_PORT_END", "结束本地端口"
          },
          {
              "NE_CONNTYPE", "连接类型"
          },
          {
              "NE_CONNTYPE_SSL_DES", "SSL"
          },
          {
              "NE_CONNTYPE_NORMAL_DES", "普通"
          },
          {
              "Office_Name_Input_Limit", "只能输入60个字符，且 * : > < \\ / | ? \" & 不能输入。"
          },
          {
              "Add_Office_Title", "增加"
          },
          {
              "Add_Office_IP", "IP 地址:"
          },
          {
              "Add_Office_ConnType", "连接类型:"
          },
          {
              "Add_Office_Name", "局向名:"
          },
          {
              "Add_NE_TYPE", "网元类型:"
          },
          {
              "Add_Office_Port", "网元端口:"
          },
          {
              "Add_Local_Port", "本地端口:"
          },
          {
              "toSymbol", "~"
          },
          {
              "Add_Office_Proxy_IP", "代理服务器:"
          },
          {
              "Tittle_SSL_Panel", "SSL设置"
          },
          {
              "SSL_BTN_TOOLTIP_SHOW", "隐藏SSL设置"
          },
          {
              "SSL_BTN_TOOLTIP_HIDE", "显示SSL设置"
          },
          {
              "SSL_BTN_TOOLTIP_DISABLE", "SSL设置"
          },
          {
              "Tittle_SSLVersion", "协议版本"
          },
          {
              "SSL_v3", "SSLv3"
          },
          {
              "TLS_v1", "TLSv1"
          },
          {
              "TLS_v1_1", "TLSv1.1"
          },
          {
              "Tittle_Algorithm", "算法强度"
          },
          {
              "Algorithm_HIGH", "高"
          },
          {
              "Algorithm_MEDIUM", "中"
          },
          {
              "Algorithm_LOW", "低"
          },
          {
              "Tittle_AUTHPEER", "认证模式"
          },
          {
              "AUTHPEER_False", "不认证对端"
          },
          {
              "AUTHPEER_True", "认证对端"
          },
          {
              "Office_Name_Not_Empty", "请输入局向名。"
          },
          {
              "Office_IP_Not_Empty", "请输入IP地址。"
          },
          {
              "Office_Port_Not_Empty", "请输入网元端口号。"
          },
          {
              "LocalPort_Range", "本地端口的值必须为1024到65535之间的整数值。"
          },
          {
              "Start_Port_More", "本地端口的开始值不能大于结束值。"
          },
          {
              "Local_Port_Range_Five", "本地端口的范围至少是5个。"
          },
          {
              "Start_Port_Not_Empty", "本地端口的开始值不能为空。"
          },
          {
              "End_Port_Not_Empty", "本地端口的结束值不能为空。"
          },
          {
              "Office_NeType_Not_Empty", "网元类型不能为空。"
          },
          {
              "Office_IP_Wrong", "请输入合法IP。"
          },
          {
              "Office_IP_Repeat", "IP地址重复。"
          },
          {
              "Office_Name_Repeat", "局向名重复。"
          },
          {
              "Office_Proxy_IP_Wrong", "请输入合法的代理服务器IP地址。"
          },
          {
              "Office_Proxy_IP_Same_Wrong", "代理服务器IP地址与局向IP地址相同。"
          },
          {
              "Must_Select_Office", "请先选中具体的局向信息。"
          },
          {
              "Office_Ini_Field_Error", "，\"{0}\"字段对应值非法"
          },
          {
              "Office_Ini_count_NotEqual", "，\"OFFICE COUNT\"字段对应值不等于实际局向数"
          },
          {
              "Office_Ini_product_NotExist", "，对应的产品未安装"
          },
          {
              "Office_Ini_producttype_invalid", "，\"OFFICE TYPE\"字段对应值非法"
          },
          {
              "Office_Ini_producttype_notequalone", "，\"OFFICE TYPE\"字段只能有一个值"
          },
          {
              "Office_Ini_producttype_empty", "，\"OFFICE TYPE\"字段不存在"
          },
          {
              "Office_Ini_import_Count", "，共导入{0}个局向"
          },
          {
              "Office_Ini_import_AllSuccess", "导入{0}文件成功。"
          },
          {
              "Office_Ini_import_PartSuccess", "导入\"{0}\"文件部分成功{1}。"
          },
          {
              "Office_Ini_import_fail", "导入\"{0}\"文件失败{1}。"
          },
          {
              "Add_office_failure", "增加局向失败。"
          },
          {
              "Del_office_failure", "删除局向失败。"
          },
          {
              "Modify_office_failure", "修改局向失败。"
          }, {
          "COMMAND_NOT_FOUND", "找不到“{0}”。"
      }, {
          "Del_Office_Affirm", "是否确认删除所选的记录？"
      }, {
          "Mod_Office_Title", "修改"
      }, {
          "Pro_ok", "确定"
      }, {
          "Pro_cancel", "取消"
      }, {
          "ini name", "INI 文件"
      }, {
          "zip name", "ZIP 文件"
      }, {
          "platform_Load_Info", "正在初始化平台数据，请稍候..."
      }, {
          "product_Load_Info", "正在初始化产品数据，请稍候..."
      },
          {
              "timeout_empty_value", "请输入20-600之间的整数。"
          },
          {
              "timeout_int_value", "请输入20-600之间的整数。"
          },
          {
              "timeout_save_mode", "请选择保存方式。"
          },
          {
              "timeout_title", "命令超时设置"
          },
          {
              "timeout_value", "MML命令超时(秒)："
          },
          {
              "timeout_ok", "确定"
          },
          {
              "timeout_cancel", "取消"
          },
          {
              "timeout_setting", "超时设置"
          },
          {
              "SaveCommand", "保存输入命令"
          },
          {
              "SaveSetting", "保存设置"
          },
          {
              "SaveSuccessCommand", "保存执行成功的命令"
          },
          {
              "SaveFailedCommand", "保存执行失败的命令"
          },
          {
              "Save As", "保存到:"
          },
          {
              "Ok", "   确定   "
          },
          {
              "Cancel", "   取消   "
          },
          {
              "OCP_title", "输出配置"
          },
          {
              "OCP_Start_time", "开始时间:"
          },
          {
              "OCP_End_time", "结束时间:"
          },
          {
              "OCP_Output_to_file", "输出到文件:"
          },
          {
              "OCP_Max_size", "记录最大条数:"
          },
          {
              "OCP_Auto_store", "自动转储"
          },
          {
              "OCP_Timing_output", "定时输出"
          },
          {
              "OCP_Choose", "选择"
          },
          {
              "Error_Message", "错误提示"
          },
          {
              "Over_Exit_File", "该文件存在，是否覆盖？"
          },
          {
              "FileName_Error", "文件名命名包含非法字符。"
          },
          {
              "OCP_File_name_not_emp", "文件名不能为空。"
          },
          {
              "OCP_File_size_not_emp", "请输入记录最大条数。"
          },
          {
              "OCP_File_size_need_int", "记录最大条数必须是正整数。"
          },
          {
              "OCP_End_small_start", "开始时间应早于结束时间。"
          },
          {
              "OCP_Before_small_start", "开始时间不得早于1970。"
          },
          {
              "OCP_after_small_start", "结束时间不得晚于2038－01－01 00：00。"
          },
          {
              "OCD_cancel", "取消"
          },
          {
              "OCD_ok", "确定"
          },
          {
              "OCD_maintaince", "维护输出"
          },
          {
              "OCD_performance", "性能输出"
          },
          {
              "OCD_debug", "调试输出"
          },
          {
              "Lan", "_cn"
          },
          {
              "Invalidy_xml_format_AboutConf", "关于配置文件格式不正确。"
          },
          {
              "Invalidy_xml_format_OfficeConf", "局向配置文件格式不正确。"
          },
          {
              "Invalidy_xml_format_NETypeConf", "网元配置文件格式不正确。"
          },
          {
              "Invalidy_xml_format", "xml格式不正确"
          },
          {
              "Can_not_resolve_ns", "解析命名服务失败，请检查命名服务是否存在。"
          },
          {
              "Can_not_resolve_lmts", "解析LMT Server失败，请检查LMT Server是否存在。"
          },
          {
              "No_privilege_operation", "未登录无权限进行该项操作。"
          },
          {
              "Restart_ns_lmts", "客户端注册到LMT Server失败，请检查托盘是否正常，可以重新托盘再试。"
          },
          {
              "NaviTreeManager tab1", "维护"
          },
          {
              "NaviTreeManager tab1tip", "维护"
          },
          {
              "NaviTreeManager tab2", "MML命令"
          },
          {
              "NaviTreeManager tab2tip", "MML命令"
          },
          {
              "outputMgr tab1", "维护"
          },
          {
              "outputMgr tab2", "调试"
          },
          {
              "outputMgr tab3", "性能"
          },
          {
              "outputMgr tab0", "公共"
          },
          {
              "product no match", "当前的产品类型和服务器端不匹配，是否下载匹配的组件？"
          },
          {
              "product match", "产品匹配"
          },
          {
              "prompt", "提示"
          },
          {
              "version no match", "当前的产品版本和服务器端不匹配。"
          },
          {
              "version match", "版本匹配"
          },
          {
              "connect blackout", "连接中断，请登录后重试。"
          },
          {
              "exithand", "与后台服务握手中断，请重新登录。"
          },
          {
              "root", "业务导航"
          },
          {
              "Title_Message", "提示"
          },
          {
              "Over_Exit_File", "该文件存在，是否覆盖？"
          },
          {
              "FileName_Error", "文件名命名包含非法字符。"
          },
          {
              "Title_Input_Password", "密码输入"
          },
          {
              "batchTitle", "MML批处理"
          },
          {
              "cmdTitle", "MML命令行"
          },
          {
              "File_Save", "保存"
          },
          {
              "FileName_Too_Long", "文件名称过长。"
          },
          {
              "Set_FileName_First", "请先设置要保存的文件名称。"
          },
          {
              "M2000", "M2000"
          },
          {
              "M2000_Detail", "M2000集成窗口"
          },
          {
              "Close_ServiceTabpane", "关闭"
          },
          {
              "Download_Success_Exit", "文件下载成功，系统将退出。请重新启动客户端，以便加载新版本文件。"
          },
          {
              "Upload_Title", "上传文件"
          },
          {
              "Download_Title", "下载文件"
          },
          {
              "Download_Successful", "文件更新成功。"
          },
          {
              "Update_Server's_File_False", "文件更新失败。"
          },
          {
              "Update_Server_Version", "更新LMT Server的版本"
          },
          {
              "Update_Server_Product", "更新LMT Server的产品"
          },
          {
              "Update_Client_Version", "更新客户端版本"
          },
          {
              "Download_Error", "下载失败。"
          },
          {
              "version_Error", "查询版本失败。"
          },
          {
              "passworderror", "请输入有效密码。"
          },
          {
              "BAM_Disconnected", "和网元连接断开，需要重新登录。"
          },
          {
              "Invalidy_xml_format_frameError_errorcode", "无效的xml文件"
          },
          {
              "frameError", "加载文件出错"
          },
          {
              "Invalidy_xml_format_communicate_errorcode", "无效的xml文件"
          },
          {
              "Load_Wrong_communicate_errorcode", "加载文件出错"
          },
          {
              "Tray_Title", "iLMT Service管理器"
          },
          {
              "RUN_TEXT", "启动"
          },
          {
              "STOP_TEXT", "停止"
          },
          {
              "EXCEPTION_TEXT", "异常"
          },
          {
              "RUN_Menu", "启动"
          },
          {
              "STOP_Menu", "停止"
          },
          {
              "process_tray", "服务"
          },
          {
              "state_tray", "状态"
          },
          {
              "exit_service", "确认要关闭iLMT Service管理器？"
          },
          {
              "show_tray", "打开 iLMT Service管理器"
          },
          {
              "close_tray", "退出 iLMT Service管理器"
          },
          {
              "logout", "确实要注销吗？"
          },
          {
              "relogin", "确实要重新登录吗？"
          },
          {
              "exit", "确实要退出系统吗?"
          },
          {
              "window", "打开窗口失败。"
          },
          {
              "windowclose", "关闭窗口失败。"
          },
          {
              "communicate", "登录失败，请尝试重新启动LMTServer后再登录。"
          },
          {
              "failed logout", "注销失败，没有网元信息。"
          },
          {
              "Exit1", "退出"
          },
          {
              "Logout", "注销"
          }, {
          "LockTerminal", "锁定系统"
      }, {
          "MMLClient", "命令行窗口"
      }, {
          "navitree", "导航树"
      }, {
          "outputwindow", "输出窗口"
      }, {
          "alarm", "告警浏览"
      }, {
          "queryAlarm", "告警日志查询"
      }, {
          "alarmBox", "告警箱控制"
      }, {
          "realprint", "实时打印"
      }, {
          "help", "帮助主题"
      }, {
          "about", "关于"
      }, {
          "Disk_Low_Space", "磁盘空间不足。请确认磁盘空间大于%sM bytes。"
      }, {
          "Save_Batch_Command", "保存批处理中的命令吗？"
      }, {
          "Disk_Low_Space_Write", "磁盘空间不足，不能再写入。"
      },
          {
              "Disconnected", "断开"
          },
          {
              "Connected", "连接"
          },
          {
              "Relogin_Confirm", "确认"
          },
          {
              "Logout_Confirm", "确认"
          },
          {
              "Exit_Confirm", "确认"
          },
          {
              "connecting...", "正在连接..."
          },
          {
              "User_Office_Not_Empty", "局向不能为空。"
          },
          {
              "office_length", "局向名有效长度80个字符。"
          },
          {
              "proxy", "代理服务器:"
          },
          {
              "port", "端口:"
          },

          {
              "Update_Client_Product", "更新客户端产品"
          },
          {
              "version_dlg_title", "选择版本"
          },
          {
              "version_ok", "确定"
          },
          {
              "version_cancel", "取消"
          },
          //获取已安装的版本失败，是否重试
          {
              "version_select_error_message", "获取已安装的版本失败，返回重试？"
          },
          {
              "warning", "警告"
          },
          {
              "version_warning_msg", "没有可用来登录的版本"
          },
          {
              "unknow_error_code", "未知错误码："
          },
          {
              "unknow_error_section", "未知错误段："
          },
          {
              "full_stop", "。"
          },

          {
              "no_available_office", "没有可用的局向，是否退出系统？"
          },
          //批处理正在执行，请确认是否退出批处理
          {
              "Batch_Is_Running", "批处理命令正在执行，是否停止执行并关闭窗口？"
          },
          //请确认是否退出系统
          {
              "exit_confirm_msg", "请确认是否退出系统？"
          }, {
          //和LMTServer握手中断，请重新登录
          "shakehandfailed_exit", "和LMT Server握手中断，请重新登录。"
      }, {
          //和LMTServer握手中断
          "shakehandfailed_notify", "和LMT Server握手中断。"
      },
          {
              "forcelogin_choice",
              "当前安装的产品版本与网元不匹配，" + System.getProperty("line.separator") + "是否使用不匹配的版本强制登录？"
          },
          {
              "makechoice", "版本不匹配"
          },
          //下载匹配的版本
          {
              "download_option", "下载匹配的版本。"
          },
          //使用不匹配的版本强制登录
          {
              "forcelogin_option", "使用不匹配的版本强制登录。"
          },
          //当前安装的产品版本和网元不匹配，请选择:
          {
              "versionUnadapted", "当前安装的产品版本与网元不匹配，请选择:"
          },
          //请先选择一个版本
          {
              "not_select_version", "请首先选择一个版本。"
          },
          //请选择一个版本强制登录
          {
              "forcelogin_version", "请选择一个版本强制登录。"
          },
          //网元类型
          {
              "neType_in_table", "网元类型"
          },
          //版本
          {
              "version_in_table", "版本"
          },
          //文件下载成功。
          {
              "Download_Success", "文件下载成功。"
          },
          {
              "ForceLogoutTip", "网管强制注销当前用户。"
          },
          {

              "no_forcelogin_version", "没有可用来强制登录的版本。"
          },
          //请选择一个版本离线操作
          {
              "select_offline_version", "请选择一个版本离线操作。"
          },
          //没有可用的离线操作版本
          {
              "no_offline_version", "没有可用的离线操作版本，是否退出系统？"
          },
          {
              "connecting_status", "%端口（正在连接...）"
          },
          {
              "connected_status", "%端口（连接）"
          },
          {
              "disconnected_status", "%端口（断开）"
          },
          {
              "term_locked_info", "{0}终端正在使用中且已被锁定。"
          },
          {
              "Cause", "问题原因："
          },
          {
              "Suggustion", "处理建议："
          },
          {
              "Solution", "处理建议"
          },
          {
              "OperationNeedRelogin", "客户端与网元断连，请重连后再试。"
          }

      };

    /**
     * ListResourceBundle invokes this lazily, on the first key lookup, and caches the result in
     * its own table. Edits made to the array after that lookup do not change what getString
     * returns from the same bundle instance.
     */
    @Override
    public Object[][] getContents( )
      {
        // Hands back the shared static array itself, not a copy, so every bundle instance of this
        // class reads the same rows.
        return contents;
      }
  }
