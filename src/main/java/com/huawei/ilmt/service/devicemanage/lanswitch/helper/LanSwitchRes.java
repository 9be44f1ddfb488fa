/*
 * Supplies the LAN Switch module's English interface text as a ListResourceBundle: one static
 * table of key/value rows, which getContents hands back unchanged. LanSwitchConstant loads this
 * class by its fully qualified name, so the package and class name must stay in step with that
 * string. A few values start with the platform line separator, read once when the class loads, so
 * two-part tooltips break onto a new line natively. Several values contain %s placeholders. Some
 * keys, such as the monitoring failure messages, share identical text but stay separate entries,
 * so each can be reworded on its own.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.helper;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so this is the base bundle: it serves every locale unless a
 * locale-specific class with the same base name exists. On the first key request,
 * ListResourceBundle builds its lookup map from getContents. A row with a null key or value makes
 * that first lookup throw NullPointerException. A key that appears twice keeps the later row's
 * value.
 */
public class LanSwitchRes extends ListResourceBundle {

	/**
	 * 定义行分隔符
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * "Locale.US"——英文
	 */
	private static Object[][] contentsEn = new String[][] {
			{ "FrameTooltip", "LAN Switch Frame" },
			{ "CardTooltip", "LAN Switch Card" },
			{ "InitFailedLabel", "LAN Switch" },
			{ "InitFailedTooltip", "Status: Unknown" },
			{ "InitFailedErrorInf", "Refreshing the LAN Switch frame failed." },
			{ "EmptyLabel", "LAN Switch" },
			{ "EmptyTooltip", "Status: Not Configured" },
			{ "FaultLabel", "LAN Switch" },
			{ "FaultTooltipFront", "  Management IP Address:" },
			{ "FaultTooltip", "Status: Fault" },
			{
					"FaultTooltip2",
					LINE_SEPARATOR
							+ "Cause: Monitoring the LAN Switch failed." },
			{ "NoIdentifiedLabel", "LAN Switch" },
			{ "NoIdentifiedTooltipFront", "  Management IP Address:" },
			{ "NoIdentifiedTooltip", "Status: Fault" },
			{
					"NoIdentifiedTooltip2",
					LINE_SEPARATOR
							+ "Cause: The type of the LAN Switch cannot be identified." },
			{ "NormalTooltipFront", "  Management IP Address:"},
			{ "NormalTooltip", "Status: Normal" },
			{ "RefreshFailed", "Refreshing the LAN Switch frame failed" },
			{ "EmuViewTitle", "LAN Switch Monitor Management-Management IP Address:%s" },
			{ "EmuViewBorderTitle", "LAN Switch Monitor Management" },
			{ "EmuViewOpenFailed",
					"Failed to open the LAN Switch Monitor Management interface." },
			{ "PortStatusLabel", "Port Status:" },
			{ "NormalConn", "Normally Connected" },
			{ "AbnormalConn", "Abnormally Connected" },
			{ "DownConn", "Down" },
			{ "DisConn", "Disconnected" },
			{ "EmuViewMonitorFailed", "Monitoring the LAN Switch failed" },
			{ "EmuViewMonitorCancelled", "Monitoring the LAN Switch is cancelled" },
			{ "EmuViewRefreshFailed", "Monitoring the LAN Switch failed" },
			{ "EmuViewShakeHandFailed", "Monitoring the LAN Switch failed" },
			{ "EmuViewBamConnFailed", "Monitoring the LAN Switch failed" },
			{ "EmuViewMonitorInvalid",
					"The number of ports of the LAN Switch does not match" },
			{ "EmuViewInvalidPreTitle", "[Monitoring the LAN Switch invalided]" },
			{ "PortTabTitle", "Port Data" },
			{ "CPUMemTabTitle", "CPU/Memory" },
			{ "PortNum", "Port No" },
			{ "PortDesc", "Port Description" },
			{ "PortLinkStatus", "Link Status" },
			{ "PortConn", "Connected" },
			{ "PortDisconn", "Disconnected" },
			{ "PortUpAndDownStatus", "Up/Down Status" },
			{ "PortUp", "Up" },
			{ "PortDown", "Down" },
			{ "OpenPortFailed", "Opening up the port failed." },
			{ "DownPortFailed", "Shutting down the port failed." },
			{ "OpenPortTipInfo", "Opening up the port is risky. Do you want to continue?" },
			{ "DownPortTipInfo", "Shutting down the port is risky. Do you want to continue?"},
			{ "CancelMonitorTips",
					"Are you sure to cancel the monitoring of LAN Switch (Management IP Address:%s)?" },
			{ "AddLanSwitchDlgTitle", "Add LAN Switch Monitor" },
			{ "AddLanSwitchDlgLocation", "Position No" },
			{ "AddLanSwitchDlgManageIP", "Management IP Address" },
			{ "AddLanSwitchDlgManagePort", "Management Port" },
			{ "ShowLanSwitchBaseInfDlgTitle", "Display LAN Switch Information" },
			{ "AddLanSwitchMonitorFailed", "Add LAN Switch Monitor failed." },
			{ "CancelLanSwitchMonitorFailed", "Cancel LAN Switch Monitor failed." },
			{ "Label_Location", "Position No." },
			{ "Label_manageIPAddress", "Management IP Address" },
			{ "Label_managePort", "Management Port" },
			{ "TipInfo_inputMustParam", "Please specify the mandatory parameters." },
			{ "TipInfo_invalidIPAddress", "Invalid IP address." },
			{ "Title_cpuPercent", "CPU Usage" },
			{ "Title_memoryPercent", "Memory Usage" },
			{ "Label_startTime", "Start Time:" },
			{ "MenuItem_setAutoScroll", "AutoScroll" },
			{ "MenuItem_displayGrid", "Show Grid" },
			{ "MenuItem_setYAxisRange", "Set Y Axis Display Range" },
			{ "MenuItem_copy", "Copy" },
			{ "Title_propertyName", "Name" },
			{ "Title_propertyValue", "Value" },
			{ "Title_LanSwitchName", "LAN Switch Name" },
			{ "Title_LanSwitchType", "LAN Switch Type" },
			{ "Title_softwareVersion", "Software Version" },
			{ "Title_memorySize", "Memory Size" },
			{ "Title_manageIPAddress", "Management IP Address" },
			{ "Title_managePort", "Management Port" },
			{ "Title_runTime", "Running Time" },
			{ "Title_LanSwitchStatus", "LAN Switch Status" },
			{ "Title_LanSwitchLocation", "LAN Switch Location" },
			{ "MenuItem_refresh", "Refresh" },
			{ "MenuItem_allDataReset", "Reset All Port Data" },
			{ "MenuItem_selectDataReset", "Reset Selected Port Data" },
			{ "MenuItem_savePortData", "Save Port Data..." },
			{ "SaveFile_TxtFile", "Text Files" },
			{ "SaveFile_CSVFile", "CSV Files" },
			{ "SaveFile_totalRecords", "Total %s Record(s)" },
			{ "SaveFile_noEnoughDiskSpaceTip", "Failed to save the %s file. Please check the file and disk status." },
			{ "SaveFile_saveTime", "Save time:" },
			{ "SaveFile_userName", "User name:" },
			{ "TableHeader_PortIndex", "Port No." },
			{ "TableHeader_PortDescInfo", "Port Description" },
			{ "TableHeader_LinkState", "Connection Status" },
			{ "TableHeader_UpDownState", "Up/Down Status" },
			{ "TableHeader_DSState", "Duplex/Speed Status" },
			{ "TableHeader_InBandPercent", "Received Bandwidth Utilization (%)" },
			{ "TableHeader_OutBandPercent", "Sent Bandwidth Utilization (%)" },
			{ "TableHeader_InBytes", "Received Bytes" },
			{ "TableHeader_OutBytes", "Sent Bytes" },
			{ "TableHeader_InBrdcastPktsPercent", "Rate of Received Broadcast Packets (%)" },
			{ "TableHeader_OutBrdcastPktsPercent", "Rate of Sent Broadcast Packets (%)" },
			{ "TableHeader_InUcastPkts", "Received Unicast Packets" },
			{ "TableHeader_InMulticastPkts", "Received Multicast Packets" },
			{ "TableHeader_InBroadcastPkts", "Received Broadcast Packets" },
			{ "TableHeader_InNUcastPkts", "Received Multicast/Broadcast Packets" },
			{ "TableHeader_InErrorPkts", "Received Error Packets" },
			{ "TableHeader_InUnknownProtosPkts", "Received Protocol Error Packets" },
			{ "TableHeader_OutUcastPkts", "Sent Unicast Packets" },
			{ "TableHeader_OutMulticastPkts", "Sent Multicast Packets" },
			{ "TableHeader_OutBroadcastPkts", "Sent Broadcast Packets" },
			{ "TableHeader_OutErrorPkts", "Error Packets Failing to Be Sent" },
			{ "Title_setYAxisRange", "Set Y Axis Display Range" },
			{ "Title_inputRange", "Input the Range" },
			{ "Label_maxValue", "Maximum:" },
			{ "Label_minValue", "Minimum:" },
			{ "TipInfo_onlyTenMultiple",
					"DEC:{0~100}The value input must be a multiple of ten." },
			{ "Button_OK", "OK" },
			{ "Button_Cancel", "Cancel" },
			{ "TipInfo_maxValueCannotBeNull", "Maximum value cannot be null. Please enter a value." },
			{ "TipInfo_minValueCannotBeNull", "Minimum value cannot be null. Please enter a value." },
			{ "TipInfo_maxValueMustBeTenMultiple", "Maximum value must be a multiple of ten. Please re-enter a value." },
			{ "TipInfo_minValueMustBeTenMultiple", "Minimum value must be a multiple of ten. Please re-enter a value." },
			{ "TipInfo_maxValueMustGreateMinValue", "Maximum value must be larger than minimum value. Please re-enter a value." },
			{ "String_day", " day(s) " },
			{ "String_hour", " hour(s) " },
			{ "String_minute", " minute(s)" },
			{ "String_connect", "Connected" },
			{ "String_disconnect", "Disconnected" },
			{ "String_portUp", "Up" },
			{ "String_portDown", "Down" },
			{ "String_fullDuplex", "Full Duplex" },
			{ "String_halfDuplex", "Half Duplex" },
			{ "String_unknown", "Unknown" },
			{ "String_cmd_timeOutOrFailed", "The command execution timed out or failed." },
			{ "status_Normal", "Normal" },
			{ "status_Fault", "Fault" },
			{ "status_Unconfigured", "Unconfigured" },
			{ "status_Unknown", "Unknown" },
			{ "lanSwitchMonitorMgrMenuItem", "LAN Switch Monitor Management" },
			{ "addLanSwitchMenuItem", "Add LAN Switch Monitor..." },
			{ "removeLanSwitchMenuItem", "Cancel LAN Switch Monitor" },
			{ "displayLanSwitchMenuItem", "Display LAN Switch Information" },
			{ "telnet", "Telnet" },
			{ "LanSwitchPanel_Title", "LanSwitch" },
			{"lanSwitchMonitorMgrBtn", "Start"},
			{"addLanSwitchBtn", "Add..."},
			{"removeLanSwitchBtn", "Cancel"},
			{"displayLanSwitchBtn", "Display"}};

	/**
	 * Returns the shared static array itself. It is declared Object[][] but built as String[][],
	 * so storing a non-String value into any row throws ArrayStoreException. A change made through
	 * this array affects only bundle instances that have not yet built their lookup map.
	 */
	public Object[][] getContents() {
		return contentsEn;
	}

}
