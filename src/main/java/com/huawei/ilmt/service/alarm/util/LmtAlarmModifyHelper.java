/*
 * Sends alarm-configuration commands to the default network element and turns the replies into
 * table rows. Each call builds a header from CommunicateUtil.getDefaultNeInfo() and sends one
 * synchronous command per request. It then checks two levels of failure: the transport result
 * code, and the device's own Result field. The methods are built to chain: the seven-column rows
 * that alarmConfQuery returns are the layout that convertToMap reads, and the index that modify
 * returns is the bound up to which rollBack replays the saved values. The only per-instance state
 * is the original-configuration flag and the component adaptor.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.CommonReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSeveritySortData;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class LmtAlarmModifyHelper {
	/**
	 * Same value as the initial count in modify, so a run in which no pair fails returns it; any
	 * result of 0 or more is instead the index of the failing pair.
	 */
	public static final int RET_MODIFY_OK = -1; // 修改成功
	/**
	 * Shares the value -1 with RET_MODIFY_OK; callers of resetConfByAlarmId tell it apart from
	 * RET_RESET_FAILURE (0) and RET_DISCONNECT (-2).
	 */
	public static final int RET_RESET_OK = -1; // 复位成功

	/**
	 * modify returns this only when the transport result equals DISCONNECTION_ID, but
	 * resetConfByAlarmId returns it for any non-zero transport result.
	 */
	public static final int RET_DISCONNECT = -2; // 通信连接断开
	public static final int RET_RESET_FAILURE = 0; // 复位失败

	/**
	 * Transport result code that modify compares against to choose RET_DISCONNECT over returning
	 * the failing index.
	 */
	private static final int DISCONNECTION_ID = 102; // 通信错误，断开连接

	/**
	 * Read only by alarmConf2Array, where it decides whether a row shows the current and original
	 * values together or just one of them.
	 */
	private boolean blSupportOriginalAlmCfg = false; // 是否支持原始告警配置

	/**
	 * 常量字符串，用于分割修改前后的查询字段。
	 */
	private static final String LIST_SEPARATOR = " / ";

	/**
	 * Component name checked on alarmAdaptor; getConfQueryVector adds the BoxFlag condition only
	 * when this component is both used and enabled.
	 */
	private static final String TO_ALARM_BOX = "ToAlarmBox";

	/**
	 * In alarmConf2Array, -1 on either the current or the original side means that side has no
	 * value to show, so the other side is used.
	 */
	private static final int NOT_REPORT = -1; // 取消告警上报

	/**
	 * Matches the seven columns that alarmConf2Array appends and that convertToMap requires.
	 */
	private static final int INITIAL_CAPACITY = 7; // 用于初始化

	/**
	 * Starting capacity of the row list in alarmConfQuery; the Vector grows if more rows arrive.
	 */
	private static final int INITIALSIZE = 64;

	private static final String ALARM_ID = "AlarmID";

	private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr("AlarmConfigModify");

	/**
	 * Leaves the flag false, so rows carry a single value per field.
	 */
	public LmtAlarmModifyHelper() {
		this(false);
	}

	/**
	 * 构造函数。
	 * 
	 * @param isSupportOriginalAlmCfg 是否支持原始告警配置
	 */
	public LmtAlarmModifyHelper(boolean isSupportOriginalAlmCfg) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "LmtAlarmModifyHelper(boolean)",
				"enter the method. Boolean=" + isSupportOriginalAlmCfg);
		this.blSupportOriginalAlmCfg = isSupportOriginalAlmCfg;
	}

	/**
	 * 函数功能：依次向设备发送告警修改的各个参数
	 * 接收的参数是一个向量，向量中的每个元素就是一个查询字符串名值对的键值对，这个键值对是LmtAlarmQueryPair类的对象
	 * 
	 * */
	public int modify(Vector modifyParas, String alarmID) {
		// Sends one command per recognised pair, in vector order, and stops at the first failure.
		// The result is -1 if every pair passed, -2 on a disconnection, and otherwise the index of
		// the pair that failed.
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "modify(Vector, String)", "enter method.");

		// An empty vector contacts the device not at all; the -1 result also makes a later
		// rollBack loop run zero times.
		if (modifyParas.isEmpty()) {
			return RET_MODIFY_OK;
		}
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "modify(Vector, String)", "Send CMD");
		// Stays -1 unless a send fails, so the final return doubles as RET_MODIFY_OK.
		int iNumSendedCMD = -1; // 已经发送的命令数

		LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
		LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

		// One request object is reused for every pair. AttrCond[0] always carries the alarm ID and
		// AttrCond[1] carries the field being changed; fresh NamedValue objects are placed in both
		// slots on each pass.
		NamedValue[] FdnCond = new NamedValue[0];
		NamedValue[] AttrCond = new NamedValue[2];
		AlarmCommand request = new AlarmCommand(FdnCond, AttrCond);

		AlarmCommandHolder holder = null;
		CommonReportHolder response = null;

		LmtAlarmQueryPair pair = null;
		int modifyParasNum = modifyParas.size();

		// Pairs named anything other than AlarmSeverity, ShieldFlag or BoxFlag send nothing, but
		// they still occupy an index, which matters for the range rollBack replays.
		for (int i = 0; i < modifyParasNum; i++) {
			pair = (LmtAlarmQueryPair) modifyParas.get(i);

			// Each field has its own command ID: 261 for severity, 266 for shield and 264 for box.
			// The three branches are otherwise identical.
			if ("AlarmSeverity".equals(pair.name)) {
				header.CommandID = 261;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				request.AttrCond[0].Value = alarmID;
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = pair.value;
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();
				// A non-zero return means the command did not complete at the transport level. The
				// error text comes from LmtAlarmConstant.getErrInfo and is shown in a dialog only
				// when that lookup is non-null.
				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);
				if (0 != result) {
					String errorMessage = LmtAlarmConstant.getErrInfo(result);

					if (null != errorMessage) {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + errorMessage);
						OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
								ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
								1);
					} else {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + "LmtAlarmConstant.getErrInfo(result):null");
					}

					// Records the index of the pair that failed. Example: with pairs
					// [AlarmSeverity, ShieldFlag, BoxFlag] where ShieldFlag fails, this returns 1,
					// and rollBack then resends the originals for indexes 0 and 1.
					iNumSendedCMD = i;

					// Only code 102 maps to -2; every other transport error returns the index
					// instead, so the caller can still roll back.
					if (DISCONNECTION_ID == result) {
						return RET_DISCONNECT; // 通信连接断开
					}

					return iNumSendedCMD;

				}

				// The transport succeeded but the device rejected the change; its ErrorInfo is
				// re-encoded with MiscUtil.convertEncode for display, and the failing index is
				// returned.
				if (0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify(int selectRow)",
							"response.value.Result:" + response.value.Result);

					OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
							MiscUtil.convertEncode(response.value.ErrorInfo),
							LmtAlarmConstant.getString("Title_Message"), 1);
					iNumSendedCMD = i;
					return iNumSendedCMD;

				}
			} else if ("ShieldFlag".equals(pair.name)) {
				// Shield change, command 266; the failure handling below matches the severity
				// branch.
				header.CommandID = 266;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				request.AttrCond[0].Value = alarmID;
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = pair.value;
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();

				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);

				if (0 != result) {

					String errorMessage = LmtAlarmConstant.getErrInfo(result);
					if (null != errorMessage) {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + errorMessage);
						OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
								ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
								1);
					} else {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + "LmtAlarmConstant.getErrInfo(result):null");
					}

					iNumSendedCMD = i;
					if (DISCONNECTION_ID == result) {
						return RET_DISCONNECT; // 通信连接断开
					}

					return iNumSendedCMD;
				}

				if (0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify(int selectRow)",
							"response.value.Result:" + response.value.Result);
					OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
							MiscUtil.convertEncode(response.value.ErrorInfo),
							LmtAlarmConstant.getString("Title_Message"), 1);
					iNumSendedCMD = i;
					return iNumSendedCMD;

				}
			} else if ("BoxFlag".equals(pair.name)) {
				// Box change, command 264; the failure handling below matches the severity branch.
				header.CommandID = 264;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				request.AttrCond[0].Value = alarmID;
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = pair.value;
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();
				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);

				if (0 != result) {
					String errorMessage = LmtAlarmConstant.getErrInfo(result);

					if (null != errorMessage) {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + errorMessage);
						OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
								ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
								1);
					} else {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify", "result: "
								+ result + "LmtAlarmConstant.getErrInfo(result):null");
					}
					iNumSendedCMD = i;
					if (DISCONNECTION_ID == result) {
						return RET_DISCONNECT; // 通信连接断开
					}

					return iNumSendedCMD;
				}

				if (0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "confModify(int selectRow)",
							"response.value.Result:" + response.value.Result);
					OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
							MiscUtil.convertEncode(response.value.ErrorInfo),
							LmtAlarmConstant.getString("Title_Message"), 1);
					iNumSendedCMD = i;
					return iNumSendedCMD;

				}
			}

		}
		// Reached only when no send failed, so the value is still -1.
		return iNumSendedCMD;
	}

	/**
	 * * 函数功能：对修改失败的对象所有参数进行修改参数的恢复，在成功的情况下，即不需要对其所有相关参数进行一个回滚 在调用修改函数失败之后，则对该对象所有修改过的参数进行一次修改回滚
	 * 注意：如果对象的修改是多参数修改，那么每个参数的修改都需要向设备发送一个修改命令。 在失败的情况下需要回滚的操作才能保证原子性
	 * 函数输入参数：
	 * modifyParas:向量类型用来表示上一个命令提交的修改参数情况，用来判断回滚那些参数值，只要存在修改就需要回滚。
	 * srcValue:Map数据结构，用来保存原来的值，也是以名称-值的方式存储的
	 * iNumSendedCMD:表示前面已经发送过的请求数，也即需要回滚的参数下标值。
	 * */
	public void rollBack(Vector modifyParas, Map srcValue, int iNumSendedCMD) {
		// modifyParas must be the same vector given to modify, and srcValue must hold the keys
		// convertToMap writes. Each pair up to and including iNumSendedCMD is resent with its
		// saved value under the same command ID that modify used.
		LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
		LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

		NamedValue[] FdnCond = new NamedValue[0];
		NamedValue[] AttrCond = new NamedValue[2];
		AlarmCommand request = new AlarmCommand(FdnCond, AttrCond);

		AlarmCommandHolder holder = null;
		CommonReportHolder response = null;

		HashMap errorCodeHash = null;

		LmtAlarmQueryPair pair = null;

		// The loop bound is inclusive. Passing -1 (all succeeded) or -2 (disconnected) runs no
		// iterations, and a value past the vector's last index would make modifyParas.get throw.
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "rollBack(Vector , Map , int )", "go back");

		// 回滚下标0到iNumSendedCMD的参数
		for (int i = 0; i <= iNumSendedCMD; i++) {
			pair = (LmtAlarmQueryPair) modifyParas.get(i);
			if ("AlarmSeverity".equals(pair.name)) {
				header.CommandID = 261;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				// The alarm ID comes from the snapshot rather than from the modify call; a key
				// missing from srcValue sends a null Value.
				request.AttrCond[0].Value = (String) srcValue.get(ALARM_ID); // 原先的告警ID
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = (String) srcValue.get("AlarmSeverity");
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();
				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);

				// Rollback failures are only traced. The loop continues with the next pair, and
				// the void return gives the caller no sign of which restores failed.
				if (0 != result) {
					// A new map of error descriptions is read on each failure just to turn the
					// numeric result into text for the trace.
					errorCodeHash = new HashMap(15);
					LmtAlarmConstant.readAlarmErrorDesc(errorCodeHash); // 健值对
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )", pair.name
									+ String.valueOf(errorCodeHash.get(String.valueOf(result)))
									+ "Send go back CMD error");
					errorCodeHash.clear();

				}

				// The device's Result is examined only after a successful transport, so each
				// failed pair produces one trace line.
				if (0 == result && 0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )",
							"go back"+ pair.name + "Send go back CMD error");
				}
			} else if ("ShieldFlag".equals(pair.name)) {
				// Restores the shield flag with command 266 from srcValue's ShieldFlag entry.
				header.CommandID = 266;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				request.AttrCond[0].Value = (String) srcValue.get(ALARM_ID);
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = (String) srcValue.get("ShieldFlag");
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();
				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);
				if (0 != result) {
					errorCodeHash = new HashMap(15);
					LmtAlarmConstant.readAlarmErrorDesc(errorCodeHash); // 健值对
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )", pair.name
									+ String.valueOf(errorCodeHash.get(String.valueOf(result)))
									+ "Send go back CMD error");
				}

				if (0 == result && 0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )", 
							"go back "+ pair.name + "Send go back CMD error");
				}
			} else if ("BoxFlag".equals(pair.name)) {
				// Restores the box flag with command 264 from srcValue's BoxFlag entry.
				header.CommandID = 264;

				request.AttrCond[0] = new NamedValue();
				request.AttrCond[1] = new NamedValue();

				request.AttrCond[0].Name = ALARM_ID;
				request.AttrCond[0].Value = (String) srcValue.get(ALARM_ID);
				request.AttrCond[0].Type = 0;

				request.AttrCond[1].Name = pair.name;
				request.AttrCond[1].Value = (String) srcValue.get("BoxFlag");
				request.AttrCond[1].Type = 0;

				holder = new AlarmCommandHolder(request);
				response = new CommonReportHolder();
				int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);
				if (0 != result) {
					errorCodeHash = new HashMap(15);
					LmtAlarmConstant.readAlarmErrorDesc(errorCodeHash); // 健值对

					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )", pair.name
									+ String.valueOf(errorCodeHash.get(String.valueOf(result)))
									+ "Send go back CMD error");
				}

				if (0 == result && 0 != response.value.Result) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper",
							"rollBack(Vector , Map , int )", 
							"go back "+ pair.name + "Send go back CMD error");
				}
			}

		}
	}

	/**
	 * * 函数功能：用指定的告警ID来恢复初始化配置
	 * 输入参数：alarmId告警的ID值
	 * 返回值：RET_RESET_OK表示成功，RET_RESET_FAILURE表示设备返回失败，RET_DISCONNECT表示发送命令失败。
	 * 
	 */
	public int resetConfByAlarmId(String alarmId, boolean blMulti) {

		// Sends command 265 with the alarm ID as its only condition.
		LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
		LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
		// When blMulti is true the method stays silent on errors, so a batch of resets produces no
		// dialogs; it only returns codes.
		header.CommandID = 265;

		NamedValue[] FdnCond = new NamedValue[0];
		NamedValue[] AttrCond = new NamedValue[1];
		AlarmCommand request = new AlarmCommand(FdnCond, AttrCond);

		request.AttrCond[0] = new NamedValue();
		request.AttrCond[0].Name = ALARM_ID;
		request.AttrCond[0].Value = alarmId;
		request.AttrCond[0].Type = 0;

		AlarmCommandHolder holder = new AlarmCommandHolder(request);
		CommonReportHolder response = new CommonReportHolder();

		int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);
		// Any transport failure returns RET_DISCONNECT (-2), not just code 102 as in modify.
		if (0 != result) {
			if (!blMulti) {
				String errorMessage = LmtAlarmConstant.getErrInfo(result);

				if (null != errorMessage) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel", "resetConfByRowIndex", "result: "
							+ result + errorMessage);
					OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
							ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
							1);
				} else {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel", "resetConfByRowIndex", "result: "
							+ result + "LmtAlarmConstant.getErrInfo(result):null");
				}
			}
			return RET_DISCONNECT;
		}

		// The device answered but refused; this is reported as RET_RESET_FAILURE (0).
		if (0 != response.value.Result) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel", "confReset(int selectRow)",
					"response.value.Result:" + response.value.Result);
			if (!blMulti) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
						MiscUtil.convertEncode(response.value.ErrorInfo),
						LmtAlarmConstant.getString("Title_Message"), 1);
			}
			return RET_RESET_FAILURE;
		}

		// Both checks passed; returns -1.
		return RET_RESET_OK;
	}

	//获取根据一个告警ID进行精确查询，主要是用来对指定告警进行精确查询，对其属性进行修改以及恢复
	public Vector getConfQueryVector(String alarmID) {
		// Builds the conditions for a single-alarm lookup. StartAlarmID and EndAlarmID both get
		// the same ID after LmtAlarmConstant.ignoreZero, so the range covers exactly that alarm.
		Vector param = new Vector();
		LmtAlarmQueryPair alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "StartAlarmID";
		alarmQueryPair.value = LmtAlarmConstant.ignoreZero(alarmID);
		param.add(alarmQueryPair);

		alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "EndAlarmID";

		alarmQueryPair.value = LmtAlarmConstant.ignoreZero(alarmID);
		param.add(alarmQueryPair);

		alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "AlarmSeverity";
		// Lists all four severity codes joined by "|", so severity does not narrow the search.
		alarmQueryPair.value = "0|1|2|3";

		param.add(alarmQueryPair);

		alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "ReturnNum";
		alarmQueryPair.value = "1"; // 最多只返回一条记录
		param.add(alarmQueryPair);

		alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "ModifiedFlag";
		// ModifiedFlag and ShieldFlag are both sent with the literal value "2", which is passed
		// through unchanged.
		alarmQueryPair.value = "2";
		param.add(alarmQueryPair);

		alarmQueryPair = new LmtAlarmQueryPair();
		alarmQueryPair.name = "ShieldFlag";
		alarmQueryPair.value = "2";
		param.add(alarmQueryPair);

		// BoxFlag is appended last and only when the alarm-box component is active, so the vector
		// holds six or seven pairs.
		if (alarmAdaptor.isComponentUsed(TO_ALARM_BOX)
				&& alarmAdaptor.isComponentEnable(TO_ALARM_BOX)) {
			alarmQueryPair = new LmtAlarmQueryPair();
			alarmQueryPair.name = "BoxFlag";
			alarmQueryPair.value = "2";
			param.add(alarmQueryPair);
		}
		return param;
	}

	/**
	 * 函数功能：将名值对转换为Map的数据结构的函数
	 * 输入参数：inValue:类似为一个二维向量，只取其第一行。
	 * 输出参数：outValue数据结构用于存储对于的告警配置的名-值格式
	 * 
	 * */
	public boolean convertToMap(Vector inValue, Map outValue) {
		// Snapshots one row from alarmConfQuery into the name-value map that rollBack reads, and
		// returns false if the row is unusable.
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "convertToMap(Vector, Map)",
				"enter method.");
		//非法输入
		if (inValue == null || outValue == null) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "convertToMap(Vector, Map)", "invalid parameters.");
			return false;
		}

		// Only the first row is used. inValue must hold at least one row, because this get runs
		// before the try block.
		Vector oldValue = (Vector) inValue.get(0);

		// Requires exactly the seven columns that alarmConf2Array produces.
		if (oldValue == null || oldValue.size() != 7) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "convertToMap(Vector, Map)", "invalid old query parameters.");
			return false;
		}
		// The map is cleared only after validation, so an early false leaves outValue untouched; a
		// false from the catch below may leave it partly filled.
		outValue.clear();
		try {
			// Column 0 is the Integer ID, 2 the type, 3 the severity sort data, 4 the shield text
			// and 5 the box text. Columns 4 and 5 are turned back into numbers with getShieldInt
			// and getIsBoxInt. The name (1) and modify flag (6) are not copied.
			outValue.put("AlarmID", ((Integer)oldValue.get(0)).toString());
			outValue.put("AlarmType", oldValue.get(2));
			outValue.put("AlarmSeverity", String.valueOf(((LmtAlarmSeveritySortData) oldValue
					.get(3)).getValue()));
			outValue.put("ShieldFlag", String.valueOf(LmtAlarmConstant.getShieldInt(oldValue
					.get(4).toString())));

			outValue.put("BoxFlag", String.valueOf(LmtAlarmConstant.getIsBoxInt(oldValue.get(5)
					.toString())));

		} catch (Exception e) {
			DebugTracer.trace(e);
			return false;
		}

		return true;
	}

	/**
	 * * 函数功能：实现告警配置查询的实际功能。
	 * * 进行设备的告警的查询，根据查询参数的不同来查询结果，当有错误发生，则返回的对象为null
	 * * 函数输入参数：paras：查询条件的名值对向量
	 * */
	public Vector alarmConfQuery(Vector paras, boolean blMulti) {
		// Sends command 260 with every pair as a condition. It returns null on a transport error,
		// a device error or an empty result, so a non-null return always holds at least one row.
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmModifyHelper", "alarmConfQuery(Vector paras, boolean)", "enter method.");	
		LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
		LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

		header.CommandID = 260;

		NamedValue[] FdnCond = new NamedValue[0];
		// Conditions keep the vector's order, one NamedValue per pair, all with Type 0.
		NamedValue[] AttrCond = new NamedValue[paras.size()];
		AlarmCommand request = new AlarmCommand(FdnCond, AttrCond);

		int parasNum = paras.size();
		for (int i = 0; i < parasNum; i++) {
			request.AttrCond[i] = new NamedValue();
			request.AttrCond[i].Name = ((LmtAlarmQueryPair) paras.get(i)).name;
			request.AttrCond[i].Value = ((LmtAlarmQueryPair) paras.get(i)).value;
			request.AttrCond[i].Type = 0;
		}

		AlarmCommandHolder holder = new AlarmCommandHolder(request);
		AlarmConfReportHolder response = new AlarmConfReportHolder();

		int result = CommunicateUtil.sendSynchronizedCmd(header, holder, response);
		// When blMulti is false, each null return below is preceded by a dialog explaining why.
		if (0 != result) {
			if (!blMulti) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
						ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result)),
						LmtAlarmConstant.getString("Title_Message"), 1);
			}
			return null;
		}

		if (0 != response.value.Result) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmModifyHelper", "alarmConfQuery(Vector paras, boolean)",
					"response.value.Result:" + response.value.Result);
			
			if (!blMulti) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
						MiscUtil.convertEncode(response.value.ErrorInfo),
						LmtAlarmConstant.getString("Title_Message"), 1);
			}
			return null;
		} else if (0 == response.value.ConfSeq.length) {
			if (!blMulti) {
				OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
						LmtAlarmConstant.getString("Not_Find_Query_Result"),
						LmtAlarmConstant.getString("Title_Message"), 1);
			}
			return null;
		}

		// 将每条告警配置转换为一行记录
		Vector alarmConfRecordVec = new Vector(INITIALSIZE);
		if (0 == result && 0 == response.value.Result) {
			Vector array = null;

			// Each AlarmConf becomes one seven-column row, in the device's order.
			for (int i = 0; i < response.value.ConfSeq.length; i++) {
				array = alarmConf2Array(response.value.ConfSeq[i]);
				alarmConfRecordVec.add(array);
			}
		}

		return alarmConfRecordVec;
	}

	/**
	 * Builds one row in column order: ID, name, type, severity, shield text, box text and modify
	 * flag. The severity column is a LmtAlarmSeveritySortData, and the shield and box columns are
	 * display strings.
	 */
	private Vector alarmConf2Array(AlarmConf alarmConf) {
		Vector array = new Vector(INITIAL_CAPACITY);
		String tmpString = "";

		// The ID is boxed as an Integer; convertToMap casts column 0 back to Integer, so this type
		// must stay in step with it.
		array.add(new Integer(alarmConf.AlarmID));
		array.add(MiscUtil.convertEncode(alarmConf.AlarmName));
		array.add(LmtAlarmConstant.getAlarmType(alarmConf.AlarmType));

		// With original-configuration support, each field prefers whichever side is not -1.
		if (blSupportOriginalAlmCfg) {
			// Example: current severity 2 with original -1 gives sort data for 2 alone. Current -1
			// with original 3 gives 3 alone. Two valid values pass both, current first.
			if (NOT_REPORT == alarmConf.OrgAlarmSeverity) {
				array.add(new LmtAlarmSeveritySortData(alarmConf.AlarmSeverity));
			} else if (NOT_REPORT == alarmConf.AlarmSeverity) {
				array.add(new LmtAlarmSeveritySortData(alarmConf.OrgAlarmSeverity));
			} else {
				array.add(new LmtAlarmSeveritySortData(alarmConf.AlarmSeverity,
						alarmConf.OrgAlarmSeverity));
			}

			// Example: if IsShielded is 1 and OrgIsShielded is 0, the text is getShieldFlag(1) + "
			// / " + getShieldFlag(0). If the two are equal, or one is -1, a single label is shown.
			if (NOT_REPORT == alarmConf.OrgIsShielded) {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.IsShielded);
			} else if (NOT_REPORT == alarmConf.IsShielded) {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.OrgIsShielded);
			} else if (alarmConf.IsShielded == alarmConf.OrgIsShielded) {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.IsShielded);
			} else {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.IsShielded) + LIST_SEPARATOR
						+ LmtAlarmConstant.getShieldFlag(alarmConf.OrgIsShielded);
			}
			array.add(tmpString);

			// Box text follows the same rules as the shield text, using getIsToBox.
			if (NOT_REPORT == alarmConf.OrgIsToAlarmBox) {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.IsToAlarmBox);
			} else if (NOT_REPORT == alarmConf.IsToAlarmBox) {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.OrgIsToAlarmBox);
			} else if (alarmConf.IsToAlarmBox == alarmConf.OrgIsToAlarmBox) {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.IsToAlarmBox);
			} else {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.IsToAlarmBox)
						+ LIST_SEPARATOR
						+ LmtAlarmConstant.getIsToBox(alarmConf.OrgIsToAlarmBox);
			}

			array.add(tmpString);
		} else {

			// Without support, the current value is shown unless it is -1; only then does the
			// original take its place.
			if (NOT_REPORT == alarmConf.AlarmSeverity) {
				array.add(new LmtAlarmSeveritySortData(alarmConf.OrgAlarmSeverity));
			} else {
				array.add(new LmtAlarmSeveritySortData(alarmConf.AlarmSeverity));
			}

			if (NOT_REPORT == alarmConf.IsShielded) {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.OrgIsShielded);
			} else {
				tmpString = LmtAlarmConstant.getShieldFlag(alarmConf.IsShielded);
			}
			array.add(tmpString);

			if (NOT_REPORT == alarmConf.IsToAlarmBox) {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.OrgIsToAlarmBox);
			} else {
				tmpString = LmtAlarmConstant.getIsToBox(alarmConf.IsToAlarmBox);
			}

			array.add(tmpString);
		}

		// The seventh column, which brings the row to the size convertToMap checks for.
		array.add(LmtAlarmConstant.getModifyFlag(alarmConf.IsModify));

		return array;
	}
}
