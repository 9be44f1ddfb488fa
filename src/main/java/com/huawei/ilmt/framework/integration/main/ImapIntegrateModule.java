/*
 * Builds one shared LmtIntegrateFramework when the module manager constructs this module, and
 * hands that single object out through three static getters typed as three different interfaces.
 * Construction first sets up debug tracing from the config file at conf/ilmt/ilmt, then creates
 * the framework and stores the command timeout on it. Until an instance has been constructed, each
 * getter logs a trace and returns null. Both stop and clear forward to the framework's clear.
 */
package com.huawei.ilmt.framework.integration.main;

import com.huawei.ilmt.extern.framework.integration.ImapEmsIntegration;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;

public class ImapIntegrateModule extends BaseModule
{
	public final static String MODULE_NAME = "ILMT_ImapIntegrateModule";

	// 协议集成模块对象
	private static LmtIntegrateFramework lmtIntegrateFramework = null;

	// config文件路径
	private final static String CONFIG_PATH = new StringBuffer().append("conf").append(File.separator).append("ilmt")
			.append(File.separator).append("ilmt").toString();

	/**
	 * Returns the same static framework object as the other two getters, seen as an
	 * LmtIntegrateManager.
	 */
	public static LmtIntegrateManager getLmtIntegrateManager()
	{
		if (null != lmtIntegrateFramework)
		{
			return lmtIntegrateFramework;
		}

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapIntegrateModule", "getLmtIntegrateManager",
				"fail to get lmtIntegrateFrameWork");
		return null;
	}

	public static ImapEmsIntegration getImapEmsIntegration()
	{
		if (null != lmtIntegrateFramework)
		{
			return lmtIntegrateFramework;
		}

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapIntegrateModule", "getImapEmsIntegration",
				"fail to get lmtIntegrateFrameWork");
		return null;
	}

	public static LmtEmsIntegration getLmtEmsIntegration()
	{
		if (null != lmtIntegrateFramework)
		{
			return lmtIntegrateFramework;
		}

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapIntegrateModule", "getLmtEmsIntegration",
				"fail to get lmtIntegrateFrameWork");
		return null;
	}

	public ImapIntegrateModule(ModuleManager moduleMgr) throws ModuleManagementException
	{
		super(moduleMgr);
		// Tracing is set up before the framework is created, so the success trace at the end of
		// this constructor already follows the config file setting.
		setDebugTracer();
		// 初始化集成框架
		lmtIntegrateFramework = new LmtIntegrateFramework(moduleMgr, this);

		// The timeout from ConfUtil is boxed and stored under the key ILMT_CMD_TIMEOUT_SETTING.
		lmtIntegrateFramework.setProperty("ILMT_CMD_TIMEOUT_SETTING", new Integer(ConfUtil.getCmdTimeout()));

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapIntegrateModule", "ImapIntegrateModule()",
				"ImapIntegrateModule() is success");
	}

	public String getModuleName()
	{
		return MODULE_NAME;
	}

	public void stop()
	{
		clear();
	}

	/**
	 * Clears used resources.
	 */
	public void clear()
	{
		if (null != lmtIntegrateFramework)
		{
			lmtIntegrateFramework.clear();
		}
	}

	private void setDebugTracer()
	{
		// 日志开关
		boolean isEnabledebug = false;
		boolean isReadFromXml = false;
		// 解析config文件获取debugtrace 等级，异常情况下默认为 false
		CommStyleInfo cfgInfo = CommStyleManager.getInstance().getCommonStyleFile(CONFIG_PATH);
		if (null != cfgInfo)
		{
			AreaDescContainer area = cfgInfo.getAreaDescContainer("conf");
			if (null != area)
			{
				DescContainer desc = area.getDescContainer("debugSetting");
				if (null != desc)
				{
					String enableDebugStr = desc.getParasItemValue("enable_debug");
					if (null == enableDebugStr)
					{
						// A missing enable_debug item leaves the method at once, so neither the
						// default-false trace nor any DebugTracer change happens.
						return;
					}
					// Boolean.valueOf is true only for "true" in any case, so a value such as
					// "yes" or "1" leaves debugging off.
					isEnabledebug = Boolean.valueOf(enableDebugStr);
					isReadFromXml = true;
				}
			}
		}

		if (!isReadFromXml)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkUtil", "setDebugTracer",
					"get DebugTrace level from xml failed,return default:false");
		}

		// This can only switch tracing on; if DebugTracer is already enabled, its display mode,
		// file and level stay as they are.
		if (!DebugTracer.isEnableDebug() && isEnabledebug)
		{
			DebugTracer.setEnableDebug(isEnabledebug);

			try
			{
				DebugTracer.setDisplayMode(false);// 是否将 trace 信息打印到控制台
				DebugTracer.setOutputFileName("DebugTrace.txt");// 设置 trace 信息输出到的文件
			}
			catch (IOException e)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkUtil", "setDebugTracer", e.toString());
			}
			// The level is set even when setting the output file throws.
			DebugTracer.setTraceLogLevel(0);

		}

	}
}
