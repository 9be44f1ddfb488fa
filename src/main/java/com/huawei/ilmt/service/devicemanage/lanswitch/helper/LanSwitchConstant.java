/*
 * Gathers the LAN Switch module's shared integers (message field positions, status codes, command
 * words and their lengths). It loads the LanSwitchRes bundle once, when the class initializes, and
 * offers text lookup plus a helper that runs a Runnable on the Swing event dispatch thread.
 * getString(String) falls back to the key itself, while getString(String, String) lets lookup
 * failures reach the caller. The int and String fields are compile-time constants, so reading them
 * does not initialize the class; the bundle is loaded on the first method call.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.helper;

import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.iview.util.DebugTracer;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public final class LanSwitchConstant {

	// 上报消息的序号
	public static final int INDEX_lanSwitchStatusInfoReport = 0;

	public static final int INDEX_strPos = 1;

	public static final int INDEX_strLswName = 2;

	public static final int INDEX_strLswType = 3;

	public static final int INDEX_strIP = 4;

	public static final int INDEX_strStatu = 5;

	/**
	 * Status codes 0 to 3. They are plain ints, so nothing here keeps a value inside this range.
	 */
	public static final int NORMAL = 0;

	public static final int FAULT = 1;

	public static final int DELETED = 2;

	public static final int UNCONFIGURED = 3;

	public final static String LANSWITCH_DEVICE = "LanSwitchDevice";

	public final static String LANSWITCH_DEVICE_CLASS_NAME = "com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject";

	/**
	 * [description] For the protocol
	 */
	public static final int LANSWITCH_COMMAND_ID = 0x221;

	/**
	 * [description] BAM与LAN Switch握手命令字
	 */
	public static final int SHAKEHAND_TO_BAM = 0x701;

	/**
	 * Each _LENGTH constant is named after the command word just above it; the values are hex, so
	 * 0x0A below is 10.
	 */
	public static final int SHAKEHAND_TO_BAM_LENGTH = 0x01;

	public static final int RESPONSE_SHAKEHAND_FROM_BAM = 0x702;

	public static final int RESPONSE_SHAKEHAND_FROM_BAM_LENGTH = 0x01;

	/**
	 * [description] 订阅交换机相关命令字
	 */
	public static final int SUBSCRIBE_LANSWITCH_TO_BAM = 0x703;

	public static final int SUBSCRIBE_LANSWITCH_TO_BAM_LENGTH = 0x04;

	public static final int RESPONSE_SUBSCRIBE_LANSWITCH_FROM_BAM = 0x704;

	public static final int RESPONSE_SUBSCRIBE_LANSWITCH_FROM_BAM_LENGTH = 0x05;

	public static final int CANCEL_SUBSCRIBE_LANSWITCH_TO_BAM = 0x705;

	public static final int CANCEL_SUBSCRIBE_LANSWITCH_TO_BAM_LENGTH = 0x04;

	public static final int RESPONSE_CANCEL_SUBSCRIBE_LANSWITCH_FROM_BAM = 0x706;

	public static final int RESPONSE_CANCEL_SUBSCRIBE_LANSWITCH_FROM_BAM_LENGTH = 0x05;

	/**
	 * [description] 订阅端口相关命令字
	 */
	public static final int SUBSCRIBE_PORT_TO_BAM = 0x707;

	public static final int SUBSCRIBE_PORT_TO_BAM_LENGTH = 0x08;

	public static final int RESPONSE_SUBSCRIBE_PORT_FROM_BAM = 0x708;

	public static final int RESPONSE_SUBSCRIBE_PORT_FROM_BAM_LENGTH = 0x05;

	public static final int CANCEL_SUBSCRIBE_PORT_TO_BAM = 0x709;

	public static final int CANCEL_SUBSCRIBE_PORT_TO_BAM_LENGTH = 0x08;

	public static final int RESPONSE_CANCEL_SUBSCRIBE_PORT_FROM_BAM = 0x710;

	public static final int RESPONSE_CANCEL_SUBSCRIBE_PORT_FROM_BAM_LENGTH = 0x05;

	/**
	 * [description] 刷新交换机相关命令字
	 */
	public static final int REFRESH_LANSWITCH_TO_BAM = 0x711;

	public static final int REFRESH_LANSWITCH_TO_BAM_LENGTH = 0x04;

	public static final int RESPONSE_REFRESH_LANSWITCH_FROM_BAM = 0x712;

	public static final int RESPONSE_REFRESH_LANSWITCH_FROM_BAM_LENGTH = 0x05;

	public static final int LANSWITCH_CYCLE_REPORT = 0x713;

	/**
	 * 0x284 is 644 in decimal, and PORT_CYCLE_REPORT_LENGTH (0x10E8) below is 4328.
	 */
	public static final int LANSWITCH_CYCLE_REPORT_LENGTH = 0x284;

	/**
	 * [description] 刷新交换机端口相关命令字
	 */
	public static final int REFRESH_PROT_TO_BAM = 0x714;

	public static final int REFRESH_PROT_TO_BAM_LENGTH = 0x08;

	public static final int RESPONSE_REFRESH_PROT_FROM_BAM = 0x715;

	public static final int RESPONSE_REFRESH_PROT_FROM_BAM_LENGTH = 0x0A;

	public static final int PORT_CYCLE_REPORT = 0x716;

	public static final int PORT_CYCLE_REPORT_LENGTH = 0x10E8;

	private static ResourceBundle res;

	static {
		// getBundle uses the default locale. If no bundle is found, the MissingResourceException
		// escapes the static initializer, and the first method call fails with
		// ExceptionInInitializerError.
		res = ResourceBundle.getBundle("com.huawei.ilmt.service.devicemanage."
				+ "lanswitch.helper.LanSwitchRes");
	}

	/**
	 * [description] 功能: 从资源文件中取得对应的字符串
	 */
	public static String getString(String strKey) {
		try {
			return res.getString(strKey);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchConstant",
					"getString", e.toString());
			return strKey;
		}
	}

	/**
	 * 从资源文件中取得对应的字符串
	 * 
	 * @param rplc
	 *            要替换的字符串
	 */
	public static String getString(String strKey, String rplc) {
		// Unlike the one-argument form, a missing key throws MissingResourceException to the
		// caller.
		String strTemp = res.getString(strKey);
		if (null == strTemp) {
			return null;
		}
		return FrameworkUtil.replace(strTemp, rplc);
	}

	public static void invokeSwing(Runnable doRun, boolean isWait) {
		if (null == doRun) {
			return;
		}

		// Running directly on the event dispatch thread is required when isWait is true, because
		// invokeAndWait throws an Error if called from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			doRun.run();
			return;
		}

		if (isWait) {
			try {
				SwingUtilities.invokeAndWait(doRun);
				return;
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LanSwitchConstant",
						"invokeSwing", e.toString());
				return;
			}
		} else {
			// Returns at once. doRun runs later on the event dispatch thread, and any exception it
			// throws surfaces there, not here.
			SwingUtilities.invokeLater(doRun);
			return;
		}
	}
}
