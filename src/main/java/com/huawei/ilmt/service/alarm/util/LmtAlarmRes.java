/*
 * Supplies English display text for the alarm and event log screens as a Java resource bundle,
 * mapping each key to a label, menu entry, prompt, validation message, table header or sound file
 * path. The JDK ResourceBundle machinery drives all use of it: getBundle finds the class by its
 * fully qualified name, and on the first key lookup ListResourceBundle calls getContents once and
 * copies the pairs into a hash table that later getString calls read. Values are stored exactly as
 * written, so leading and trailing spaces in the padded labels come back unchanged from a lookup.
 * Some values are sentence fragments rather than whole messages. For example,
 * Dlg_InvalidReturnNum1, then 1, then Dlg_InvalidReturnNum2, then 3000, then
 * Dlg_InvalidReturnNum3, joined in that order, reads "Please specify Return Amount, which ranges
 * from 1 to 3000."
 */
package com.huawei.ilmt.service.alarm.util;

import java.util.ListResourceBundle;

/**
 * The class has no locale suffix in its name, so getBundle treats it as the base bundle for this
 * name. It has a public class and an implicit public no-argument constructor, which getBundle
 * needs in order to create it reflectively. Any locale-specific sibling class whose name adds a
 * suffix such as _zh_CN would take this bundle as its parent, so keys missing there are looked up
 * here.
 */
public class LmtAlarmRes extends ListResourceBundle {

    /**
     * Implements the one abstract method of ListResourceBundle. Column 0 of each row is cast to
     * String as the key and column 1 is the value. A null in either column makes the first lookup
     * throw NullPointerException while the table is being built.
     */
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy. The bundle reads the array only
        // once, when its lookup table is first built, so changes made to the array after that do
        // not show through getString on an already loaded bundle. The array object is really a
        // String[][] viewed as Object[][]. Storing any non-String value into one of its rows
        // therefore throws ArrayStoreException at runtime, and getString never meets a non-String
        // value.
        return contents;
    }

    /**
     * The lookup table is filled in array order, so when a key appears more than once the later
     * row replaces the earlier one. For example, "Save" is listed as "  Save  " and later as
     * "Save", so lookups return "Save". Likewise "Print" resolves to "Print" rather than "  Print
     * ", and "Save_Path" to "Save" rather than "Save file". ToolTip_SerialNo_Det and
     * ToolTip_ID_Det resolve to their second, more deeply padded values. Colors_Setting, Cancel,
     * ToolTip_Module_No_Det and AlarmBox_Shield_Severity_Get repeat with identical values. The
     * value of resetErrorMsg carries MessageFormat-style placeholders {0} and {1}.
     */
    static final Object[][] contents = new String[][] { // LOCALIZE THIS
        { "EventLog", "Event Log" },//事件
        { "Dlg_EventLogQuery", "Query Event Log" },//“查询事件”
        { "Dlg_EventID", "Event ID" },//“事件ID”
        { "Dlg_StartEventID", "Start Event ID:" },//“起始事件ID:”
        { "Dlg_EndEventID", "End Event ID:" },//“终止事件ID:”
        { "Dlg_EventLevel", "Event Severity" },//“事件级别”
        { "Dlg_CriticalEvent", "Critical" },//“紧急事件”
        { "Dlg_MajorEvent", "Major" },//“重要事件”
        { "Dlg_MinorEvent", "Minor" },//“次要事件”
        { "Dlg_WarningEvent", "Warning" },//“提示事件”
        { "Dlg_EventTime", "Event Time(YYYY-MM-DD HH:MM:SS)" },//“事件时间(YYYY-MM-DD HH:MM:SS)”
        { "Dlg_EventStartTime", "Event Start Time:" },//“起始事件时间:”
        { "Dlg_EventEndTime", "Event End Time:" },//“终止事件时间:”
        { "Dlg_Module_No_QDet", "Module ID:" },//“模块号:”
        { "Dlg_Return_Account_Comm", "Return Amount:" }, // 返回条数:
        { "Dlg_StartEventIdNull", "Please input Start Event ID." },//“请输入起始故障流水号.”
        { "Dlg_EndEventIdNull", "Please input End Event ID." },//“请输入终止故障流水号.”
        { "Dlg_StartEventIdInvalid", "Invalid Start Event ID." },//“起始故障流水号无效.”
        { "Dlg_EndEventIdInvalid", "Invalid End Event ID." },//“终止故障流水号无效.”
        { "Dlg_StartEventIdMore", "End Event ID should be greater than or equal to Start Event ID." },//“终止故障流水号必须大于等于起始故障流水号.”
        { "Dlg_StartEventTimeMore", "Event Start Time should be earlier than or equal to Event End Time." },//“起始事件时间必须小于等于终止事件时间.”
        { "Dlg_InvalidStartEventTime", "Event Start Time cannot be earlier than 1980." },//“起始事件时间不能小于1980年.”
        { "Dlg_InvalidEndEventTime", "Event End Time cannot be earlier than 1980." },//"结束事件时间不能小于1980年."
        { "Dlg_InvalidReturnNum", "Please specify Return Amount, which ranges from 1 to 3000." },//"请输入返回的条数,时间范围是1-3000"
        { "Dlg_InvalidReturnNum1", "Please specify Return Amount, which ranges from " },//"请输入返回的条数,范围是从 "
        { "Dlg_InvalidReturnNum2", " to " },//" 到 "
        { "Dlg_InvalidReturnNum3", "." },//"."

        { "Dlg_MaxWindowsLimit", "The number of event log query windows reached the maximum, 5." },//"最多能打开5个事件查询窗口."

        { "Menu_save_selected_event", "Save Selected Events..." },//“保存选定行事件...”
        { "Menu_save_all_event", "Save All Events..." },//“保存所有事件...”
        { "Menu_print_selected_event", "Print Selected Events..." },//“打印选定行事件...”
        { "Menu_print_all_event", "Print All Events..." },//“打印所有事件...”
        { "Menu_preview_selected_event", "Preview Selected Events... " },//"预览选定行告警..."
        { "Menu_preview_all_event", "Preview All Events... " },//"预览所有告警..."
        { "Menu_reset_cols_event", "Set Event Table Columns..." },//“设置故障表头...”
        { "Table_Event_SerialNo", "Serial No." },//“流水号”
        { "Table_Event_Name", "Event Name" },//“事件名称”
        { "Table_Event_Level", "Event Severity" },//“事件级别”
        { "Table_Event_Occur_Time", "Raised Time" },//“事件产生时间”
        { "Table_EventID", "Event ID" },//“事件号”
        { "Table_Event_Event_Type", "Event Type" },//“事件类别”
        { "Table_Event_Module_No", "Module ID" },//“模块号”
        { "Table_Event_Location_info", "Location info" },//“定位信息”
        { "Table_Event_Office_Name", "NE Name" }, //“NE名称”
        { "Event_ColumnSet_Title", "Set Event Table Columns" },//“设置故障查询表头”
        { "Event_Columns_Title", "Event Columns" },//“待选事件表头”
        { "EventPrint_Title", "Event Printing" },//“打印事件”
        { "Event_Detail", "Event Detailed Information" },//“事件详细信息”
        { "Event_Name_Det", "        Event Name  " },//“事件名称:”
        { "Event_Level_Det", "    Event Severity  " },//“事件级别:”
        { "Event_ID_Det", "          Event ID  " },//“事件号:”
        { "Event_Table_Empty", "No event in the table." },//“表格中无数据.”
        { "max_evtDialog_limit", "The number of event detail dialog boxes reached the maximum, 4. You can click Previous or Next to browse details of other events." },//""最多可打开4个详细事件信息窗口"
        { "ToolTip_Name_Det_Evt", "    Event Name  " },//“事件名称:”
        { "ToolTip_Severity_Det_Evt", "  Event Severity  " },//“事件级别:”
        { "ToolTip_ID_Det_Evt", "          Event ID  " },//“事件号:”
        { "Alarm_String", "Alarm" },//“告警”
        { "Alarm_Raised_Time", "Alarm raised time" },//“告警产生时间”
        { "Module_No.", "Module No." },//“模块号”
        { "Location_Info", "Location info" },//“定位信息”
        { "Cleared_State", "Cleared state" },//“清除状态”
        { "Cleared_Time", "Cleared time" },//“清除时间”
        { "Root_Alarm_CSN", "Root alarm CSN" },//“根告警流水号”
        { "Common_Alarm", "Common alarm" },//“普通告警”
        { "Special_Alarm_Flag", "Special Alarm Flag" },//“特殊告警标志
        { "Changed_Time", "Changed time" },//“变更时间”
        { "Success_Info", "Confirm Message" },//“确认信息”
        { "Title_Message", "Prompt" },//提示
        { "Prompt_Message", "Prompt" },//"提示"
        { "Not_Find_Query_Result", "No matching record." },//“没有找到匹配记录!”
        { "ReturnCode", "Return code is " },//“返回码是”
        { "Unknow", ",Cannot match the return code." },//“未能匹配”
        { "Query_Result", "Query Result" },//“查询结果”
        { "renew_confirm", "Are you sure to manually recover this alarm?" },//“\n确定要人工恢复此告警?”
        { "renew_confirms", "Do you want to manually clear these alarms?" },//“\n确定要人工恢复这些告警?”
        { "Continue_renew_confirms", "Continue to recover other alarms?" },//","是否继续对其他告警进行恢复?"
        { "Confirm_Message", "Confirm" },//“确认”
        { "No_Selected_Alarm", "Saving failed. No record is selected." },//“保存失败,没有选择保存的数据!"
        { "restore_confirm", "Are you sure to restore the alarm configuration?" },//“\n确定要恢复告警配置吗?”
        { "modify_confirm", "Are you sure to modify this alarm configuration?" },//“\n确定要修改此条告警配置吗?”
        { "max_windows_limit", "The number of alarm log query windows reached the maximum, 5." },//"最多只能打开5个告警查询窗口"
        { "MCT_windows_limit", "The number of MCT alarm query windows reached the maximum, 5." },//"最多只能打开5个测量告警查询窗口"
        { "continue_confirm", ". Continue to open the log window?" },//"\n继续打开查询窗口?"
        { "continue_append_confirm", ". Continue to open the log window and enable the dynamically add function?" },//"\n继续打开查询窗口并开启动态追加功能?"
        { "Query_Condition", "Query Conditions" },//“查询条件”
        { "Condition_Name", "Name" },//“名称”
        { "Condition_Value", "Value" },//“取值”
        { "Lan", "_en" },
        { "alarm", "Browse Alarm" },//“浏览告警”
        { "queryAlarm", "Query Alarm Log" },//“查询告警”
        { "alarmBox", "Alarm Box Control" },//“告警盒控制”
        { "realprint", "Alarm Realtime Print" },//“告警实时打印设置”
        { "Alarm_SerialNo", "Serial No." },//“流水号”
        { "Alarm_Name", "Alarm Name" },//“告警名称”
        { "Alarm_Severity", "Alarm Severity" },//“告警级别”
        { "Alarm_raised/Clear_time", "Raised/Clear Time" },
        { "AlarmID", "Alarm ID" },//“告警号”
        { "Alarm_Event_Type", "Event Type" },//“事件类型”
        { "Alarm_Module_No", "Module ID" },//“模块号”
        { "Alarm_Location_info", "Location Info" },//“定位信息”
        { "Alarm_Type", "Alarm Type" },//“告警类别”
        { "Alarm_Office_Name", "NE Name" },//“NE名称”
        { "Raised_Time", "Raised Time" },
        { "isClearable", "Auto Clear" },//“是否能自动清除”
        { "Cleared_Type", "Cleared Type" },//“清除类别”
        { "Alarm_Color", "Alarm Color" },//“告警颜色”
        { "Alarm_ID_CfgTable", "Alarm ID" },//“告警号”
        { "Alarm_Name_CfgTable", "Alarm Name" },//“告警名称”
        { "Alarm_Type_CfgTable", "Alarm Type" },//“告警类别”
        { "Alarm_Severity_CfgTable", "Alarm Severity" },//“告警级别”
        { "Alarm_Shield_CfgTable", "Shield Flag" },//“屏蔽标志”
        { "To_Alarmbox_CfgTable", "To Alarm Box Flag" },//“上告标志”
        { "Ori_Alarm_Severity_CfgTable", "Current / Original Alarm Severity" },//“当前/原始告警级别”
        { "Ori_Alarm_Shield_CfgTable", "Current / Original Shield Flag" },//“当前/原始屏蔽标志”
        { "Ori_To_Alarmbox_CfgTable", "Current / Original Alarm Box Flag" },//“当前/原始上告标志”
        { "Modification_CfgTable", "Modification Flag" },//“修改标志”

        { "Menu_save_selected", "Save Selected Alarms..." },//“保存选定行告警...”
        { "Menu_save_all", "Save All Alarms..." },//“保存所有告警...”
        { "Menu_clear_all_cleared_alarms", "Clear All Recovery Alarms" },//“清除所有已恢复告警”
        { "Menu_renew_alarm", "Manually Recover Alarm" },//“人工恢复选定行告警”
        { "Menu_fresh", "Manually Refresh " },//“人工刷新”
        { "Menu_reset_cols", "Set Alarm Table Columns..." },//“设置告警表头...”
        { "Menu_print_selected", "Print Selected Alarms..." },//“打印选定行告警...”
        { "Menu_print_all", "Print All Alarms..." },//“打印所有告警...”
        { "Menu_preview_selected", "Preview Selected Alarms... " },//"预览选定行告警..."
        { "Menu_preview_all", "Preview All Alarms... " },//"预览所有告警..."
        { "Menu_stopScroll", "Stop Scrolling" },//“停止滚屏”
        { "Menu_startScroll", "AutoScroll" },//“自动滚屏”
        { "Menu_alarmAppend", "Dynamically Add" },//“动态追加”
        { "Menu_clear_all_alarms", "Clear Active Window" },//“清空并暂停”
        { "Menu_clear_selected_recovery_alarms", "Clear Selected Recovery Alarms" },//“清除所选已恢复告警”
        { "Menu_show_Query_Condition", "Display Query Condition..." },//“显示查询条件...”
        { "Menu_help", "Solution..." },//“帮助...”
        { "Reset_Columns", "Table Columns Setting" },//“表头设置”
        { "Unselect_list", "Removed  Columns" },//“待选表头列”
        { "Select_list", "Displayed Columns" },//“已选表头列”
        { "Invalid_Display_Cols", "Please select one column at least." },//“至少选择一个列表头显示”
        { "Alarm_ColumnSet_Title", "Set Alarm Table Columns" },//“设置告警表头”
        { "Alarm_Columns_Title", "Alarm Columns" },//“待选告警表头”
        { "Alarm_Detail", "Alarm Detailed Information" },//“告警详细信息”
        { "Alarm_SerialNo_Det", "        Serial No.  " },//“流水号:”
        { "Alarm_Name_Det", "        Alarm Name  " },//“告警名称:”
        { "Alarm_Severity_Det", "    Alarm Severity  " },//“告警级别:”
        { "Alarm_Raised_Det", "       Raised Time  " },//“产生时间:”
        { "Alarm_Clear_Det", "        Clear Time  " },//“清除时间:”
        { "Alarm_Changed_Det", "      Changed Time  " },//“变更时间:”
        { "Alarm_ID_Det", "          Alarm ID  " },//“告警号:”
        { "Alarm_Event_Type_Det", "        Event Type  " },//“事件类型:”
        { "Alarm_Module_No_Det", "         Module ID  " },//“模块号:”
        { "Alarm_Location_Info_Det", "     Location Info  " },//“定位信息:”
        { "Alarm_Type_Det", "        Alarm Type  " },//“告警类别:”
        { "Alarm_Office_Name_Det", "           NE Name  " },//“NE名称:”
        { "Alarm_isClearable_Det", "        Auto Clear  " },//“能否自动清除:”
        { "Root_Alarm_CSN_Det", "    Root alarm CSN  " },//“根告警流水号:"
        { "Common_Alarm_Det", "      Common alarm  " },//“普通告警:“
        { "Special_Alarm_Flag_Det", "Special Alarm Flag  " },//“特殊告警标志:”
        { "Alarm_Cleared_Type_Det", "      Cleared Type  " },//“告警清除类别:”
        { "Alarm_Table_Empty", "No alarm in the table." },//“表格中未记录告警信息”
        { "max_dialog_limit", "The number of alarm detail dialog boxes reached the maximum, 4. You can click Previous or Next to browse details of other alarms." },//"最多可打开4个那详细告警信息窗口"
        { "ToolTip_SerialNo_Det", "        Serial No.  " },//“流水号:”
        { "ToolTip_ID_Det", "          Alarm ID  " },//“告警号:”
        { "ToolTip_Module_No_Det", "         Module ID  " },//“模块号:”
        { "Select_All", "Select All" },
        { "Copy", "Copy" },
        { "Privious_btn", "Previous" },//"上一条"
        { "Next_btn", "Next" },//"下一条"
        { "Close_btn", "Close" },//"关闭"
        { "Help_btn", "More..." },//"帮助..."
        { "Fault_scan", "Fault" },//“故障”
        { "Urgence", "   Critical:" },//“紧急故障”
        { "Importance", "   Major:" },//“重要故障”
        { "Common", "   Minor:" },//“次要故障”
        { "Prompt", "   Warning:" },//“提示故障”
        { "Recover", "   Cleared:" },//“已恢复”
        { "Event_scan", "Event" },//“事件”
        { "Total_record", "  Total Record:" },//“记录总数”
        { "Alarm_Log", "Alarm Log" },
        { "MCT_Alarm", "MCT Alarm" },
        { "Alarm_scan", "Browse Alarm" },
        { "Power_Sys", "Power" },
        { "Environment_Sys", "Environment" },
        { "Signaling_Sys", "Signaling" },
        { "Trunk_Sys", "Trunk" },
        { "Hardware_Sys", "Hardware" },
        { "Software_Sys", "Software" },
        { "Running_Sys", "Running" },
        { "Communication_Sys", "Communication" },
        { "QoS", "QoS" },//QoS
    	{ "Processing_Error", "Processing error"}, // 经过处理的差错
    	{ "Integrity", "Integrity"}, //诚信性
    	{ "Operational", "Operational"}, //运行
    	{ "Physical", "Physical"}, //物理
    	{ "Security", "Security"}, //安全
    	{ "Time_Domain", "Time domain"}, //时域
        { "Fault", "Fault" },
        { "Event", "Event" },
        { "Clear", "Fault --> Cleared" },
        { "All", "All" },
        { "Fault_Cleared", "Fault Recovered" },
        { "Fault_Uncleared", "Fault Unrecovered" },
        { "Critical", "Critical" },
        { "Major", "Major" },
        { "Minor", "Minor" },
        { "Warning", "Warning" },
        { "Non_Cleared", "Not Cleared" },
        { "Manual_Cleared", "Manually Cleared" },
        { "Conf_Cleared", "Configuration Cleared" },
        { "Normally_Cleared", "Normally Cleared" },
        { "Reset_Cleared", "Reset Cleared" },
        { "Correlative_Cleared", "Correlative Cleared" },
        { "Load_Wrong_Alarm_Sys_Conf", "Load alarm configuration file failed." },//加载错误告警系统配置"
        { "Invalidy_XMLFormat_AlarmSysConf", "The format of the alarm configuration file is invalid." },//"告警系统配置文件格式非法"
        { "Query_Now", "   Querying..." },
        { "Ok", "     OK    " },
        { "Cancel", "Cancel" },
        { "Default", "Default" },
        { "Exit", "Exit" },
        { "Save", "  Save  " },
        { "Print", "  Print " },
        { "Alarm_SysSet", "Alarm Customization" },//“告警设置”
        { "Colors_Setting", "Alarm Color" },//“告警颜色”
        { "Critial_SysSet", "Critical Fault:" },//"紧急故障"
        { "Major_SysSet", "Major Fault:" },//"重要故障"
        { "Minor_SysSet", "Minor Fault:" },//"次要故障"
        { "Warn_SysSet", "Warning Fault:" },//"提示故障"
        { "Colors_Setting", "Alarm Color" },//”界面颜色“
        { "Event_Color", "Event:" },//"事件"
        { "Recovery_Alarm_corlor", "Recovery Alarm:" },//"已恢复的告警"
        { "Initial_display_alarm_amount", "Initial Display Amount:" },//"初始显示告警条数:"
        { "Max_display_amonut", "Max. Display Amount:" },//"最多显示告警条数:"
        { "Initial_Greater_Max", "Max. Display Amount should be greater than or equal to Initial Display Amount." },//"最多显示告警条数应大于初始显示告警条数"
        { "Invalid_Initial_Dis", "Please specify Initial Display Amount, which ranges from 1 to 1000." },//"初始显示告警条数范围从1到1000"
        { "Invalid_Max_Dis", "Please specify Max. Display Amount, which ranges from 50 to 2000." },//"最多显示告警条数范围从50到2000"
        { "Enable", "Enable" }, //使能
        { "Disable", "Disable" }, //禁止
        { "ToolTip", "ToolTips:" }, //"提示信息:"
        { "Set_Effect_NextTime", "The setting will take effect when Browse Alarm Window is reopened." }, //"所做设置在下次打开浏览告警窗口时生效"
        { "Start_Alarm_ID_Cfg", "Start Alarm ID:" },//“告警起始编号:”
        { "End_Alarm_ID_Cfg", "End Alarm ID:" },//“告警终止编号:”
        { "Alarm_ID_Cfg", "Alarm ID" },//“告警号”
        { "Alarm_Severity_Cfg", "Alarm Severity" },//"告警级别"
        { "Alarm_CfgQuery", "Query Alarm Configuration" },//“告警配置查询”
        { "Report_Num_Cfg", "Return Amount:" },//"返回数量:"
        { "Shield_Flag_Cfg", "Shield Flag: " },//"屏蔽标志: "
        { "Modification_Flag_Cfg", "Modification Flag:" },//"修改标志:"
        { "Alarmbox_Flag_Cfg", "To Alarm Box Flag:" },//"上告标志:"
        { "Invalid_Start_Alarm_ID_Cfg", "Invalid Start Alarm ID." },//"告警起始流水号无效."
        { "Invalid_End_Alarm_ID_Cfg", "Invalid End Alarm ID." },//"告警终止流水号无效."
        { "StartID_Should_LessThan_EndID_Cfg", "End Alarm ID should be greater than or equal to Start Alarm ID." },//"告警终止流水号必须大于等于告警起始流水号"
        { "Invalid_RTN_Cfg", "Please specify Return Amount, which ranges from 1 to 1000." },//"告警返回数量范围从1到1000."
        { "AlarmLog", "Query Alarm Log" },//“告警查询”
        { "MCTAlarm", "MCT Alarm Query" },//“测量-告警关联查询”

        { "Common_option", "General Option" },//“常用选项”
        { "Detail_option", "Detailed Option" },//“详细选项”
        { "Alarm_CfgModify_Frame", "Modify Alarm Configuration..." },//“修改告警配置...”
        { "Alarm_Conf_Reset_Frame", "Restore Alarm Configuration" },//“恢复告警配置”
        { "Refresh", "Manually Refresh" },//“人工刷新”
        { "Alarm_Time_Comm", "Alarm Time(YYYY-MM-DD HH:MM:SS)" },//“告警时间(YYYY-MM-DD HH:MM:SS)”
        { "Alarm_Severity_Comm", "Alarm Severity" },//“告警级别”
        { "Alarm_Type_Comm", "Alarm Type" },//“告警类别”
        { "Return_Account_Comm", "Return Amount:   " },//“返回条目数:”
        { "Time_Set_Comm", "Alarm Time Option" },//“告警时间设置”
        { "Start_Time_Comm", "Alarm Start Time:" },//“起始告警时间:”
        { "End_Time_Comm", "Alarm End Time: " },//“终止告警时间:”
        { "Invalid_Alarm_Time_Comm", "Alarm Start Time should be earlier than or equal to Alarm End Time." },//“起始告警时间必须早于或等于终止告警时间.”
        { "Invalid_Start_Alarm_Time_Comm", "Alarm Start Time cannot be earlier than 1980." },//“起始告警时间不能早于1980年.”
        { "Invalid_End_Alarm_Time_Comm", "Alarm End Time cannot be earlier than 1980." },//“终止告警时间不能早于1980年.”
        { "Invalid_Initial_Log_Dis", "Please specify Return Amount, which ranges from 1 to 1000." },//＂请输入有效的告警日志返回条数，范围是1-1000.＂
        { "Need_Cleared_type", "Please select Clear Type." },//"请选择清除状态"
        { "Need_Alarm_type", "Please select Alarm Type." },//"请选择告警类别"
        { "Need_Alarm_Severity", "Please select Alarm Severity." },//"请选择告警级别"
        { "End_Time_Later_Than_System_Time", "Alarm End Time should be earlier than the current time but later than Alarm Start Time." },//"终止告警时间不能晚于系统当前时间且不能早于起始时间"
        { "Alarm_ID_QDet", "Alarm ID" },//“告警号”
        { "Event_Type_QDet", "Event Type" },//“事件类型”
        { "Set_Event_Type_QDet", "Event Type Option:" },//“事件类别设置:”
        { "Start_Serial_No_QDet", "Start Serial No.:" },//“起始流水号:”
        { "End_Serial_No_QDet", "End Serial No.:" },//“终止流水号:”
        { "Serial_Set_QDet", "Alarm Serial No." },//“流水号设置”
        { "Start_Alarm_ID_QDet", "Start Alarm ID:" },//“起始告警号:”
        { "End_Alarm_ID_QDet", "End Alarm ID:" },//“终止告警号:”
        { "Module_No_QDet", "Module ID:" },//“模块号:”
        { "Invalid_stNo_QDet", "Invalid Start Serial No.." },//“起始流水号无效.”
        { "Invalid_endNo_QDet", "Invalid End Serial No.." },//“终止流水号无效.”
        { "Invalid_stID_QDet", "Invalid Start Alarm ID." },//“起始告警号无效.”
        { "Invalid_endID_QDet", "Invalid End Alarm ID." },//“终止告警号无效.”
        { "Invalid_moduleID_QDet", "Invalid Module ID." },//“模块号无效.”
        { "Input_stNo_QDet", "Please input Start Serial No.." },//“请输入起始流水号.”
        { "Input_endNo_QDet", "Please input End Serial No.." },//“请输入终止流水号.”
        { "Input_stID_QDet", "Please input Start Alarm ID." },//“请输入起始告警号.”
        { "Input_endID_QDet", "Please input End Alarm ID." },//“请输入终止告警号.”
        { "Input_moduleID_QDet", "Please input Module ID." },//“请输入模块号.”
        { "StartID_Should_LessThan_EndID_QDet", "End Alarm ID should be greater than or equal to Start Alarm ID." },//“终止告警号必须大于等于起始告警号.”
        { "StartNo_Should_LessThan_EndNo_QDet", "End Serial No. should be greater than or equal to Start Serial No." },//“终止流水号必须大于等于起始流水号.”
        { "Event_Type_Empty_QDet", "Please select the Event Type you want to query." },//“请选择要查询的事件类别."

        { "AlarmBox_Con", "Alarm Box Control" },//“告警盒控制”
        { "Alarm_Severity_Con", "Alarm Severity:" },//“告警级别:”
        { "Reset_AlarmBox_Con", "Reset Alarm Box" },//“复位告警盒”
        { "Stop_AlarmSound_Con", "Stop Alarm Sound" },//“停止告警声音”
        { "Stop_AlarmStatus_Lamp_Con", "Stop Alarm Status Lamp" },//“停止告警状态灯”
        { "Function_Operate_Con", "Function Operation" },//“功能操作”
        { "Unlogin_Control_Alarmbox_Con", "You cannot modify alarm box setting before login." },//“未登录不可以修改告警盒设置.”
        { "Modified_AlarmBox_Success_Con", "Succeeded in modifying alarm box setting." },//“修改告警盒设置成功”
        { "Alarmbox_Shield_Severity_Set", "Alarm Box Shield Severity Setting" },//“告警盒屏蔽告警级别设置”
        { "Alarmbox_Shield_Set", "Alarm Box Shield Severity" },//“告警盒屏蔽告警级别”
        { "Shield_Severity_Set", "Alarm Severity:" },//“屏蔽告警级别:”
        { "Unlogin_Set_Alarmbox_Shield_Set", "You cannot set alarm box shield severity before login." },//“未登录不可以设置告警盒屏蔽告警级别.”
        { "Set_AlarmBox_Sheild_Success_Set", "Succeeded in setting alarm box shield severity." },//“设置告警盒屏蔽告警级别成功”
        { "Alarmbox_Version", "Alarm Box Version" },//“告警盒版本”
        { "AlarmBox_Shield_Severity_Get", "Alarm Box Shield Severity Query" },//“告警盒已屏蔽告警级别查询”
        { "Shield_Severity_Get", "Shield Severity:    " },//“告警盒告警级别:”
        { "AlarmBox_Shield_Severity_Get", "Alarm Box Shield Severity Query" },//“告警盒已屏蔽告警级别查询”
        { "Shield_Severity", "Shield Severity" },//“屏蔽告警级别”
        { "Unlogin_Get_Shield_Severity", "You cannot query alarm box shield severity before login." },//“未登录不可以查询告警盒已屏蔽告警级别.”
        { "AlarmBox_Report_Severity", "Report Severity:    " },//“告警盒上报告警级别:”
        { "Alarm_CfgModify", "Modify Alarm Configuration" },//“修改告警配置”
        { "Paras_Configuration_Mod", "Configuration Parameters" },//“配置参数”
        { "Alarm_Conf_Reset_Mod", "Reset Alarm Configuration" },//“恢复告警配置”
        { "Alarm_Conf_Alarm_ID_Mod", "Alarm ID:" },//"告警号:"
        { "Alarm_Conf_To_AlarmBox_Flag_Mod", "To Alarm Box Flag:" },//"上告标志:"
        { "Alarm_Conf_Alarm_Severity_Mod", "Alarm Severity:" },//"告警级别:"
        { "Alarm_Conf_Alarm_Shield_Flag_Mod", "Shield Flag:" },//"屏蔽标志:"
        { "Alarm_Conf_Reset_Button", "Restore Default" },//"恢复默认值"
        { "Alarm_Conf_Selected_Error_Msg", "Please select at least one configuration item to be modified." },//"请至少选择一个要修改的配置项."
        { "Alarm_Conf_Modify_Success_Msg", "The alarm configuration is modified successfully." },//"告警配置修改成功."

        { "Print_Set", "Print Option" },//“打印设置”
        { "Print_Column", "Print Columns" },//“打印列”
        { "Print_Range", "Print Range" },//“打印范围”
        { "Start_Row", "Start Row:" },//“起始行:”
        { "End_Row", " End Row:  " },//“终止行:”
        { "All_Row", "Print All           " },//“打印全部         ”
        { "Part_Row", "Print Set          " },//“打印设置         ”
        { "AlarmPrint_Title", "Alarm Printing" },//“打印告警”
        { "Select_Row", "Print Selected" },//“打印选定行”
        { "Invalid_stRow", "Invalid Start Line!" },//“起始行无效!”
        { "Invalid_endRow", "Invalid End Line!" },//“终止行无效!”
        { "End_Row_beyond", "End Line should be less than or equal to Total Line." },//“终止行必须小于或等于总行数.”
        { "St_Row_beyond", "Start Line should be less than or equal to End Line." },//“起始行必须小于或等于终止行.”
        { "No_Column_Selected", "Please select the column(s) you want to print." },//“请选择想要打印的栏位！"
        { "Total_Row", "Total Row:  " },//“总行数:  ”
        { "Print", "Print" },//“打印”
        { "Save_Set", "Save Option" },//“保存设置”
        { "Save_Column", "Save Columns" },//“保存列”
        { "Save_Range", "Save Range" },//“保存范围”
        { "Save_All", "Save All            " },//“保存全部          ”
        { "Save_Part", "Save Set          " },//“保存设置          ”
        { "Save_Select", "Save Selected" },//“保存选定行”
        { "Save_Path", "Save file" },//“保存文件”
        { "Save_Path_Ext", "Save file:" },//“保存文件:”
        { "Save", "Save" },//“保存”
        { "Sel_Save_Path", "Please select the file to which you want to save the alarms." },//“请选择要保存告警数据的文件！"
        { "Save_Time", "Save time:" },//“保存时间:”
        { "Save_Name", "User name:" },//“用户名:”
        { "Save_Version", "Version:" },//“NeOS版本:”
        { "Save_Path", "Save" },//“保存文件:”
        { "Save_Set_OK", "OK" },//"确定"
        { "Not_Enough_Space", "The free space on the disk is less than 10 MB. Please clear up the disk." },//"磁盘剩余空间不足，请重新选择!"
        { "Save_Time_Start", "Save time" },//"保存时间"
        { "Save_Name_Start", "User name" },//"用户名"
        { "Save_Version_Start", "Version" },
        { "Fault_Alarm_Sound", "Fault Alarm Sound" },//"故障告警声音"
        { "Sound_Duration", "Sound Duration Control(s)" },
        { "Invalid_Sound_Set", "Please specify Alarm Sound Duration, which ranges from 0 to 600." },//"告警声音时长设置在0到600之间"
        { "Sound_Critical", "Critical:" },//"紧急故障:"
        { "Sound_Major", "Major:" },//"重要故障:"
        { "Sound_Minor", "Minor:" },//"次要故障:"
        { "Sound_Warning", "Warning:" },//"提示故障:"
        { "Alarm_RealTimePrint", "Alarm Realtime Print Set" },//„告警实时打印设置”
        { "Event_Type_Real", "Event Type" },//“事件类别”
        { "Column_Set_Real", "Print Columns" },//“打印列”
        { "Alarm_Type_Real", "Alarm Type" },//“告警类别”
        { "Alarm_Severity_Real", "Alarm Severity" },//“告警级别”
        { "Alarm_Module_No_Real", "Module ID:" },//“模块号:”
        { "Column_Selected_Real", "Please select the column(s) you want to print." },//“请选择要打印的列”
        { "Invalid_ModuleID_Real", "Module ID range from 1 to 255(255 for BAM)." },//“模块号从1到255(BAM的模块号为255).”
        { "Unmodified", "Unmodified" },//"无修改"
        { "Modified", "Modified" },
        { "Unshielded", "Unshielded" },
		{ "Shielded", "Shielded" },//"已屏蔽"
        { "Not_Report", "Not Report" },//"不上报"
        { "Report", "Report" },
        { "No_Printer_Fault", "No printer available." },//"打印机未安装！"
        { "Critical_Sound", "style/defaultstyle/locale/en_US/alarm/sound/Critical alarm.wav" },//"广播系统紧急故障告警"
        { "Major_Sound", "style/defaultstyle/locale/en_US/alarm/sound/Major alarm.wav" },//"广播系统重要故障告警"
        { "Minor_Sound", "style/defaultstyle/locale/en_US/alarm/sound/Minor alarm.wav" },//"广播系统次要故障告警"
        { "Warning_Sound", "style/defaultstyle/locale/en_US/alarm/sound/Warning alarm.wav" },//"广播系统提示故障告警"
        { "endLine", "Reached the last line. Do you want to continue from the beginning?" },//"已经是最后一行.\n是否从头查找?"
        { "beginningLine", "Reached the first line. Do you want to continue from the end?" },//"已经是第一行\n是否从末尾开始查找?"
        { "confirm", "Confirm" },//"确认"
        { "Invalid_CriticalSound", "Critical alarm sound duration cannot be null." },//"紧急故障的声音时长不可以为空."
        { "Invalid_MajorSound", "Major alarm sound duration cannot be null." },//"重要故障的声音时长不可以为空."
        { "Invalid_MinorSound", "Minor alarm sound duration cannot be null." },//"次要故障的声音时长不可以为空."
        { "Invalid_WarningSound", "Warning alarm sound duration cannot be null." },//"提示故障的声音时长不可以为空."
        { "Text Files", "Text Files" },
        { "CSV Files", "CSV Files" },
        { "HTM Files", "HTM Files" },
        { "Circulate", "Circularly Play" },//"循环"
        { "SetTime", "Play by Time(s)" },//"时长(s)"
        { "SoundTitle", "Fault Alarm Sound" },//"故障告警声音"
        { "Alarm_Lamp_State_Dialg_Title_Lamp", "Alarm Lamp State" },//"告警灯状态"
        { "Lamp_State_Current", "There are a total of " },//"当前有"
        { "Lamp_State_Critical", " Critical alarms currently." },//"紧急告警"
        { "Lamp_State_Major", " Major alarms currently." },//"重要告警"
        { "Lamp_State_Minor", " Minor alarms currently." },//"次要告警"
        { "Lamp_State_Warning", " Warning alarms currently." },//"提示告警"
        { "Box_Location_Label", "Alarm Box Location:" },//"告警盒位置:"
        { "Box_Location_Border_Title", "Alarm Box Location" },//"告警盒位置"
        { "Box_Location_Local", "Local" },//"本地"
        { "Box_Location_BAM", "BAM" },
        { "Box_Location_Setting_Dialg_Title_Version", "Alarm Box Version" },//"告警盒版本"
        { "Event_title", "Event" },//"事件"
        { "Cleared_title", "Cleared" },//"已恢复"
        { "Uncleared_title", "Uncleared" },//"未恢复"
        { "Critical_title", "Critical" },//"紧急"
        { "Major_title", "Major" },//"重要"
        { "Minor_title", "Minor" },//"次要"
        { "Warning_title", "Warning" },//"提示"
        { "comma", "," },
        { "full stop", "." },
        { "resetErrorMsg", "{0} record(s) succeeded and {1} failed." },//"{0}条告警恢复成功，{1}条恢复失败"
        { "resetErrorDetailMsg", "The alarm ID of the unsuccessfully recovered record(s) is:" },//"以下告警号恢复失败:"
        { "multiReset_confirm", "Are you sure to restore the alarm configuration?" },
        { "ToolTip_SerialNo_Det", "         Serial No.  " },//“流水号:”
        { "ToolTip_Name_Det", "    Alarm Name  " },
        { "ToolTip_Severity_Det", "  Alarm Severity  " },
        { "ToolTip_Raised_Det", "    Raised Time  " },
        { "ToolTip_Clear_Det", "       Clear Time  " },
        { "ToolTip_Changed_Det", "Changed Time  " },
        { "ToolTip_Location_Info_Det", "    Location Info  " },
        { "ToolTip_ID_Det", "            Alarm ID  " },
        { "ToolTip_Module_No_Det", "         Module ID  " },
        { "ToolTip_Event_Type_Det", "        Event Type  " },
        { "ToolTip_Type_Det", "       Alarm Type  " },
        { "ToolTip_Office_Name_Det", "          NE Name  " },
        { "ToolTip_IsClearable_Det", "       Auto Clear   " },
        { "ToolTip_Cleared_Type_Det", "   Cleared Type  " },
        { "Total", "Total" },//“共计”
        { "Record", "Record" },//“条”
        { "Records", "Records" },//“条”
        { "Local_File", "Local File" },//本地文件
        { "File_Size_Limit", "The file size cannot be more than 1.5 MB. Please choose another file." },//文件长度只支持1.5M, 请选择其它文件
        { "Language_Not_Match", "The language does not match. Please choose another file." },//语言不匹配, 请选择其它文件
        { "Version_Not_Match", "The version does not match. The help information may be inconsistent. Are you sure to forcedly open the file?" },//版本不匹配,可能会有部分帮助信息显示不全. 请确认是否强制打开此文件
        { "Format_Incorrect", "The file format is incorrect or damaged. The file cannot be opened." },//文件格式错误或文件损坏, 打开失败
        { "Content_Changed", "The file is changed. Are you sure to forcedly open it?" },//文件内容已更改,是否强制打开
        { "Local_Windows_Limit", "The number of opened local file windows reached the maximum, 5." },//最多能打开5个离线窗口
        { "Effect_Next_Time", "The setting of the alarm sound is valid only for alarms reported subsequently." },//所做声音时长设置只对以后上报的告警有效
        { "Refresh_Confirm", "The file is opened. Do you want to reload it?" },//文件已被打开,是否需要刷新
        { "FindMenuItem", "Find..." },//"查找..."
        { "FindLable", "Find What:" },//"查找内容:"
        { "Match_Whole", "Full Match" },//”全字匹配”
        { "Match_Case", "Match Case" },//“区分大小写”
        { "Up", "Up" },
        { "Down", "Down" },
        { "Direction", "Direction" },
        { "FindNext", "Find Next" },
        { "Cancel", "Cancel" },
        { "FindDialogTitle", "Find" },
        { "AllField", "All Fields" },//"全部字段"
        { "Find_Type", "Find in:" },//“查找类型:”

        { "Search_Finished", "Searching is completed." },//"查找完毕"
        { "Separate", "\" is not found." },//" 分隔符"
        { "Not Find", "\"" },//”找不到"
        { "Modify_Severity", "Modify Alarm Severity..." },//"修改告警级别..."
        { "Modify_Sev_Title", "Modify Alarm Severity" },//"修改告警级别"
        { "Modify_Sev_Alarm_Serial", "Alarm Serial:" },//"告警流水号:"
        { "Modify_Sev_Border", "Alarm Parameters" },//"告警参数"

    };
}
