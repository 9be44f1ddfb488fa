/*
 * Performs the default reconnection login. doRelogin narrows the port into the online model, picks
 * a login plugin, initializes and runs it. For EMS users, or local users when local password
 * change is enabled, it then queries password policy and refuses the session when a change is
 * forced or expiry days are 0 or less. Relogin parameters live in a string map read and written by
 * getParam and updateParam.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.framework.login.ImapLoginImpl;
import com.huawei.ilmt.extern.framework.login.ImapLoginPlugin;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.ReLoginInterface;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 断链、重连、重登录默认实现
 * 
 */
public class DefaultReLoginImpl implements ReLoginInterface {
	/**
	 * HashMap初始容量
	 */
	private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;
	/**
	 * Trunc失败时返回值
	 */
	private static final int TRUNC_FAILED = 0;
	/**
	 * 重登录参数存储哈希表
	 */
	private Map paraMap = null;

	public DefaultReLoginImpl() {
		paraMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);
	}

	/**
	 * 使用指定端口重新登录
	 * 
	 * @see ReLoginInterface#doRelogin(ImapOnlineModel, int)
	 */
	public int doRelogin(ImapOnlineModel onlineModel, int iLoginPort) {
		int iErrCode = 0;
		ImapLoginPlugin loginImpl = null;
		CommonReport report = new CommonReport();
		// An out-of-range port becomes 0 through trunc, so it is logged and passed on rather than
		// rejected.
		onlineModel.port = trunc(iLoginPort);
		// 产品登录插件没有提供，则使用iLMT内部实现
		ImapProductPlugin procuctPlugin = ImapPluginMgr.getInstance()
				.getProductByID(onlineModel.neTypeID);
		// Lookup falls back from the model's product to the product at ID 32766 and then to the
		// built-in ImapLoginImpl, so loginImpl is not null when initialize runs.
		loginImpl = (ImapLoginPlugin) procuctPlugin.getImpl("login_plugin");
		if (null == loginImpl) {
			// 虚拟的产品ID
			procuctPlugin = ImapPluginMgr.getInstance().getProductByID(
					(short) 32766);
			loginImpl = (ImapLoginPlugin) procuctPlugin
					.getImpl("login_plugin");
		}
		if (null == loginImpl) {
			loginImpl = new ImapLoginImpl();
		}
		// A nonzero initialize code is returned as is, skipping login and the password checks.
		iErrCode = loginImpl.initialize(onlineModel);
		if (0 != iErrCode) {
			return iErrCode;
		}

		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DefaultReLoginImpl",
				"handleBAMConnectEvent", "begin to relogin;");
		
		// Even a zero result may carry text in report.ErrorInfo; nonempty text is re-encoded and
		// shown as a maintenance message.
		iErrCode = loginImpl.Login((short) 0, report);
		if (0 == iErrCode) {
			if (null != report.ErrorInfo) {
				if (0 != report.ErrorInfo.length()) {
					LmtFrameworkUtilities.addMaintenaceMessage(MiscUtil
							.convertEncode(report.ErrorInfo));
				}
			}
		}
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DefaultReLoginImpl",
				"handleBAMConnectEvent",
				"end to relogin; code = " + String.valueOf(iErrCode));

		/* 检查是否需要重输密码 */
		if (isQueryPwdState(onlineModel)) {
			// Runs whatever Login returned, and its code replaces Login's in iErrCode.
			iErrCode = ImapLoginMgr.getInstance().queryPwdState(onlineModel,
					null);
			if (0 != iErrCode) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultReLoginImpl",
						"doRelogin", "Failed to get pwd policy state");
				return iErrCode;
			}

			// "On" in any letter case, or expiry days of 0 or less, both end the relogin with -1.
			if ("On".equalsIgnoreCase(ImapLoginMgr.getInstance()
					.strForceChgPwdStatus)) {
				return -1;
			}
			if (0 >= ImapLoginMgr.getInstance().iPwdExpiryDays) {
				return -1;
			}

		}

		return iErrCode;
	}

	// 更新保存重登录参数
	public void updateParam(String name, String value) {
		// A later call with the same name replaces the earlier value; getParam returns null for
		// names never stored.
		paraMap.put(name, value);
	}

	// 获取参数值
	public String getParam(String name) {
		return (String) paraMap.get(name);
	}

	/**
	 * 将int转换成short <br>
	 * 如果超出short的范围，返回为0
	 * 
	 * @param i
	 *            待转换类型数据
	 * @return 结果
	 */
	public static short trunc(int i) {
		// Example: 40000 exceeds 32767, so it is logged and 0 returned, while -5 is returned as
		// -5.
		final int shortMax = Short.MAX_VALUE;
		final int shortMin = Short.MIN_VALUE;
		if (i >= shortMin && i <= shortMax) {
			return (short) i;
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultReLoginImpl", "trunc",
				"Error: " + i + " out of Short bounds");
		return TRUNC_FAILED;
	}

	// 是否需要查询密码修改状态
	private boolean isQueryPwdState(ImapOnlineModel onlineModel) {
		// A null user type means no check. Only "EMS", or "Local" with isLocalUserModPWD true,
		// requires one, and any other type skips it.
		LmtNEInfo neInfo = CommunicateUtil.getLmtNEInfo(onlineModel);
		String userType = CommunicateUtil.getUserType(neInfo);
		if (null == userType) {
			// 不使用缺省值，确定用户类型才能继续
			return false;
		} else if ("EMS".equals(userType)) {
			return true;
		} else if (ImapLoginMgr.getInstance().isLocalUserModPWD()
				&& ("Local".equals(userType))) {
			return true;
		}
		return false;
	}
}
