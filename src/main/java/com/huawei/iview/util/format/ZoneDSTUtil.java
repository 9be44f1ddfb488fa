/*
 * Holds two process-wide switches, both off until set. They decide whether formatted date-time
 * text gets a time zone offset and a DST tag.
 */
package com.huawei.iview.util.format;

/**
 * 是否显示时区、夏令时开关
 */
public class ZoneDSTUtil {
    private static boolean showZone = false;
    private static boolean showDST = false;

	public ZoneDSTUtil(){}
	/**
	 * 是否显示时区信息。
	 */
	public static boolean isShowZone() {
		return showZone;
	}

	/**
	 * 是否显示夏令时信息。
	 */
	public static boolean isShowDST() {
		return showDST;
	}
	
	/**
	 * 是否显示时区信息。
	 * 缺省为false,即不显示.
	 */
	public static void initShowZone(boolean _showZone) {
		showZone = _showZone;
	}

	/**
	 * 是否显示夏令时信息。
	 * 缺省为false,即不显示.
	 */
	public static void initShowDST(boolean _showDST) {
		showDST = _showDST;
	}
}
