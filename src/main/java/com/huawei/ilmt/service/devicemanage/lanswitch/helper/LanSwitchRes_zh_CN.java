/*
 * Supplies the Simplified Chinese text for the LAN Switch monitoring screens, dialogs, menus,
 * table headers and status messages as key and value pairs. The _zh_CN suffix lets
 * ResourceBundle.getBundle pick this class for the zh_CN locale under the standard bundle naming
 * rules. The whole table is built once when the class is initialised, and ListResourceBundle reads
 * it through getContents on the first lookup to build its key map. A few values hold a %s
 * placeholder, so they are format patterns that need an argument, not finished messages.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.helper;

import java.util.ListResourceBundle;

/**
 * Only the getContents override is needed, because ListResourceBundle turns the returned pairs
 * into its own lookup, so keys are looked up by exact, case-sensitive string.
 */
public class LanSwitchRes_zh_CN extends ListResourceBundle {
    /**
     * Read from the JVM property once at class load, so the two tooltip suffixes use the host
     * platform's newline, for example a carriage return and line feed on Windows. It must stay
     * declared above contentsZh: static initialisers run in source order, and if it came later it
     * would still be null, and StringBuffer.append would write the literal text null into the
     * tooltips.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Each row is a two-element pair of key, then value. The runtime type is String[][], so
     * storing a value that is not a String would throw ArrayStoreException. ListResourceBundle
     * rejects a null key or value with NullPointerException, and if a key appears twice the later
     * row wins. FaultTooltip2 and NoIdentifiedTooltip2 start with the line separator, so when a
     * caller appends them after the matching status text, the reason appears on its own line.
     * CancelMonitorTips, EmuViewTitle, SaveFile_totalRecords and SaveFile_noEnoughDiskSpaceTip
     * each contain one %s slot.
     */
    private static Object[][] contentsZh = new String[][] { {"FrameTooltip", "LAN Switch框"},
        {"CardTooltip", "LAN Switch单板"}, {"InitFailedLabel", "LAN Switch"},
        {"InitFailedTooltip", "状态:未知"}, {"InitFailedErrorInf", "LAN Switch框刷新失败"},
        {"EmptyLabel", "LAN Switch"}, {"EmptyTooltip", "状态:未配置"},
        {"FaultLabel", "LAN Switch"}, {"FaultTooltipFront", "管理IP地址:"}, {"FaultTooltip", "状态:故障"},
        {"FaultTooltip2", (new StringBuffer().append(LINE_SEPARATOR)).append("原因:监控LAN Switch失败。").toString()},
        {"NoIdentifiedLabel", "LAN Switch"}, {"NoIdentifiedTooltipFront", "管理IP地址:"},
        {"NoIdentifiedTooltip", "状态:故障"},
        {"NoIdentifiedTooltip2",
        (new StringBuffer().append(LINE_SEPARATOR)).append("原因:LAN Switch型号不能被识别。").toString()},
        {"NormalTooltipFront", "管理IP地址:"}, {"NormalTooltip", "状态:正常"},
        {"RefreshFailed", "LAN Switch框刷新失败"}, {"EmuViewTitle", "LAN Switch监控管理-管理IP地址:%s"},
        {"EmuViewBorderTitle", "LAN Switch监控管理"}, {"EmuViewOpenFailed", "LAN Switch监控管理界面打开失败。"},
        {"PortStatusLabel", "端口状态:"}, {"NormalConn", "正常连接"}, {"AbnormalConn", "异常连接"},
        {"DownConn", "禁用"}, {"DisConn", "断开"}, {"EmuViewMonitorFailed", "监控LAN Switch失败"},
        {"EmuViewMonitorCancelled", "LAN Switch已被取消监控"}, {"EmuViewRefreshFailed", "监控LAN Switch失败"},
        {"EmuViewShakeHandFailed", "监控LAN Switch失败"}, {"EmuViewBamConnFailed", "监控LAN Switch失败"},
        {"EmuViewMonitorInvalid", "LAN Switch端口数目不匹配"}, {"EmuViewInvalidPreTitle", "[监控LAN Switch无效]"},
        {"PortTabTitle", "端口数据"}, {"CPUMemTabTitle", "CPU/内存"}, {"PortNum", "端口序号"},
        {"PortDesc", "端口描述"}, {"PortLinkStatus", "连接状态"}, {"PortConn", "连接"},
        {"PortDisconn", "断开"}, {"PortUpAndDownStatus", "打开/禁用状态"}, {"PortUp", "打开"},
        {"PortDown", "禁用"}, {"OpenPortFailed", "打开端口失败。"}, {"DownPortFailed", "禁用端口失败。"},
        {"OpenPortTipInfo", "打开端口将带来风险，请问是否继续？"},
        {"DownPortTipInfo", "禁用端口将带来风险，请问是否继续？"},
        {"CancelMonitorTips", "确认要取消对LAN Switch(管理IP地址:%s)的监控吗？"},

        {"AddLanSwitchDlgTitle", "增加LAN Switch监控"}, {"ShowLanSwitchBaseInfDlgTitle", "显示LAN Switch信息"},
        {"AddLanSwitchMonitorFailed", "增加LAN Switch监控失败。"},
        {"CancelLanSwitchMonitorFailed", "取消LAN Switch监控失败。"}, {"Label_Location", "位置号"},
        {"Label_manageIPAddress", "管理IP地址"}, {"Label_managePort", "管理端口号"},
        {"TipInfo_inputMustParam", "请输入必选参数。"}, {"TipInfo_invalidIPAddress", "无效IP地址。"},
        {"Title_cpuPercent", "CPU占用率"}, {"Title_memoryPercent", "内存占用率"}, {"Label_startTime", "开始时间:"},
        {"MenuItem_setAutoScroll", "设置自动滚动(U)"}, {"MenuItem_displayGrid", "显示网格线(G)"},
        {"MenuItem_setYAxisRange", "设置Y轴显示范围(Y)"}, {"MenuItem_copy", "复制(C)"},
        {"Title_propertyName", "属性名"}, {"Title_propertyValue", "属性值"},
        {"Title_LanSwitchName", "LAN Switch名称"}, {"Title_LanSwitchType", "LAN Switch型号"},
        {"Title_softwareVersion", "软件版本"}, {"Title_memorySize", "内存大小"},
        {"Title_manageIPAddress", "管理IP地址"}, {"Title_managePort", "管理端口号"},
        {"Title_runTime", "运行时长"}, {"Title_LanSwitchStatus", "LAN Switch状态"},
        {"Title_LanSwitchLocation", "LAN Switch位置"}, {"MenuItem_refresh", "刷新(R)"},
        {"MenuItem_allDataReset", "所有端口数据清零(A)"}, {"MenuItem_selectDataReset", "选中端口数据清零(S)"},
        {"MenuItem_savePortData", "保存端口数据(D)..."}, {"SaveFile_TxtFile", "文本文件"},
        {"SaveFile_CSVFile", "CSV文件"}, {"SaveFile_totalRecords", "总共 %s 条"},
        {"SaveFile_noEnoughDiskSpaceTip", "文件%s保存失败，请查看文件和磁盘状态。"},
        {"SaveFile_saveTime", "保存时间:"}, {"SaveFile_userName", "用户名:"},
        {"TableHeader_PortIndex", "端口序号"}, {"TableHeader_PortDescInfo", "端口描述"},
        {"TableHeader_LinkState", "连接状态"}, {"TableHeader_UpDownState", "打开/禁用状态"},
        {"TableHeader_DSState", "D/S状态"}, {"TableHeader_InBandPercent", "接收带宽利用率(%)"},
        {"TableHeader_OutBandPercent", "发送带宽利用率(%)"}, {"TableHeader_InBytes", "接收字节数"},
        {"TableHeader_OutBytes", "发送字节数"}, {"TableHeader_InBrdcastPktsPercent", "接收广播包率(%)"},
        {"TableHeader_OutBrdcastPktsPercent", "发送广播包率(%)"}, {"TableHeader_InUcastPkts", "接收的单播包数"},
        {"TableHeader_InMulticastPkts", "接收的多播包数"}, {"TableHeader_InBroadcastPkts", "接收的广播包数"},
        {"TableHeader_InNUcastPkts", "接收的多播/广播包数"}, {"TableHeader_InErrorPkts", "接收的错误包数"},
        {"TableHeader_InUnknownProtosPkts", "接收的协议问题包数"}, {"TableHeader_OutUcastPkts", "发送的单播包数"},
        {"TableHeader_OutMulticastPkts", "发送的多播包数"}, {"TableHeader_OutBroadcastPkts", "发送的广播包数"},
        {"TableHeader_OutErrorPkts", "不能发送的错误包数"}, {"Title_setYAxisRange", "设置Y轴显示范围"},
        {"Title_inputRange", "输入范围"}, {"Label_maxValue", "最大值:"}, {"Label_minValue", "最小值:"},
        {"TipInfo_onlyTenMultiple", "DEC:{0~100}只能输入10的倍数。"}, {"Button_OK", "确定"},
        {"Button_Cancel", "取消"}, {"TipInfo_maxValueCannotBeNull", "最大值不能为空，请重新输入。"},
        {"TipInfo_minValueCannotBeNull", "最小值不能为空，请重新输入。"},
        {"TipInfo_maxValueMustBeTenMultiple", "最大值只能输入10的倍数，请重新输入。"},
        {"TipInfo_minValueMustBeTenMultiple", "最小值只能输入10的倍数，请重新输入。"},
        {"TipInfo_maxValueMustGreateMinValue", "最大值必须大于最小值，请重新输入。"}, {"String_day", "天"},
        {"String_hour", "小时"}, {"String_minute", "分钟"}, {"String_connect", "连接"},
        {"String_disconnect", "断开"}, {"String_portUp", "打开"}, {"String_portDown", "禁用"},
        {"String_fullDuplex", "全双工"}, {"String_halfDuplex", "半双工"}, {"String_unknown", "未知"},
        {"String_cmd_timeOutOrFailed", "命令执行超时或者失败。"}, {"status_Normal", "正常"},
        {"status_Fault", "故障"}, {"status_Unconfigured", "未配置"}, {"status_Unknown", "未知"},

        {"lanSwitchMonitorMgrMenuItem", "LAN Switch监控管理"},
        {"addLanSwitchMenuItem", "增加LAN Switch监控..."}, {"removeLanSwitchMenuItem", "取消LAN Switch监控"},
        {"displayLanSwitchMenuItem", "显示LAN Switch信息"}, {"telnet", "Telnet"},
        {"LanSwitchPanel_Title", "LanSwitch"}, {"lanSwitchMonitorMgrBtn", "启动"},
        {"addLanSwitchBtn", "增加..."}, {"removeLanSwitchBtn", "取消"}, {"displayLanSwitchBtn", "显示"}
    };

    /**
     * Returns the shared static array itself rather than a copy, so any change made to it before
     * the first lookup would alter the translations for every user of the bundle.
     */
    public Object[][] getContents() {
        return this.contentsZh;
    }
}
