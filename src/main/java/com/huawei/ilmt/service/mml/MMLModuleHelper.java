/*
 * Builds the configuration map that the MML module is started with for one network element.
 * getMMLConfig starts from the macro configuration and adds entries derived from the element and
 * the runtime: handlers, paths, run environment and online state. It then reads flags from the
 * version's versionCfg.xml through the read methods. Each versionCfg.xml lookup runs in its own
 * try block, so a missing or malformed entry leaves only its own key unset while the rest are
 * still filled.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.mml.MMLExtendPlugin;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.common.CmdCodeHelpHandlerImp;
import com.huawei.ilmt.service.common.LMTDiskHandler;
import com.huawei.ilmt.service.common.LMTHelpHandler;
import com.huawei.ilmt.service.common.MacroConfigHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.Map;

public class MMLModuleHelper
{
	/**
	 * A null element yields null; otherwise the map returned by MacroConfigHelper is filled in
	 * place and that same map is returned.
	 */
	static final Map getMMLConfig(LmtNEInfo lmtNEInfo)
	{
		if(null == lmtNEInfo)
		{
			return null;
		}

		Map mmlCfgMap = MacroConfigHelper.getMacroConfig(lmtNEInfo);
		//在此添加版本相关配置信息
		addVerConfig(lmtNEInfo,mmlCfgMap);

		//加载版本配置信息
		loadingVerConfig(lmtNEInfo,mmlCfgMap);

		DebugTracer.trace(
						  DebugTracer.DETAIL_TRACE,
						  "MMLModuleHelper",
						  "getMMLConfig",
						  new StringBuffer().append("config info:").append(
				mmlCfgMap).toString());
		return mmlCfgMap;
	}

	/**
	 * 添加版本相关的配置信息
	 */
	private static void addVerConfig(LmtNEInfo lmtNEInfo,Map cfgMap)
	{
			// A new help handler is created on each call and bound to this element, while the disk
			// handler comes from LMTDiskHandler.getDiskHandler without element data.
			cfgMap.put("CONFIG_HELPHANDLER",
					   new LMTHelpHandler(lmtNEInfo));
			cfgMap.put("CONFIG_DISKHANDLER",
					   LMTDiskHandler.getDiskHandler());

			String strVerPath = VersionPathManager.
								getInstance().getLmtVersionPath(lmtNEInfo);
			//转换为绝对路径
			strVerPath = VersionPathManager.getInstance().getAbsolutePath(strVerPath);

			// Two candidate maintenance config files are passed on: the copy in the user settings
			// directory at index 0 and the copy in the version directory at index 1.
			String styleFile1 = new StringBuffer().append(LmtFrameworkUtilities.
					getUserSettingDir(0)).append(
					"mmlCommonMaintainceConf.xml").toString();
			String styleFile2 = new StringBuffer().append(strVerPath).append(
					File.separator).append("mmlCommonMaintainceConf.xml").
					toString();
			String[] styleFiles = new String[2];
			styleFiles[0] = styleFile1;
			styleFiles[1] = styleFile2;
			cfgMap.put("CONFIG_MMLMAINTAIN_CONFIGFILES",
					   styleFiles);
			//设置MMl运行的环境
			if (ConfUtil.isRunEmbeded())
			{
				cfgMap.put("CONFIG_RUN_ENV", "EMS");
			}
			else
			{
				cfgMap.put("CONFIG_RUN_ENV", "LMT");
			}
			//参数CONFIG_ENTER_MODE根据是否在线传入参数'DEFINE_OFFLINE_ENTER_MODE'或者'DEFINE_ONLINE_ENTER_MODE'
			if( ! (ImapLoginMgr.getInstance().isOnline(lmtNEInfo)))
			{
				cfgMap.put("CONFIG_ENTER_MODE", "DEFINE_OFFLINE_ENTER_MODE");
			}
			else
			{
				cfgMap.put("CONFIG_ENTER_MODE", "DEFINE_ONLINE_ENTER_MODE");
			}
			//缺省输出路径
			cfgMap.put("CONFIG_DEFULT_OUTPUT",
					   FrameworkUtil.getDefaultOutputPath("MML", lmtNEInfo));
			// Offline save files go to the element's default "batch" output directory, apart from
			// the "MML" directory above.
			cfgMap.put("CONFIG_OFFLINE_SAVEFILE_PATH",
					   FrameworkUtil.getDefaultOutputPath("batch", lmtNEInfo));
			cfgMap.put("CONFIG_PATH_KEY_PREFIX",
					   getPathKeyPrefix(lmtNEInfo));
			cfgMap.put("CONFIG_LOGIN_STRIP", lmtNEInfo.strNeIP);
	}
	private static void loadingVerConfig(LmtNEInfo neInfo,Map cfgMap)
	{
		String strVerAdaptorPath = VersionPathManager.getInstance().
								   getLmtVersionPath(neInfo);
		CommStyleManager manager = CommStyleManager.getInstance();
		// versionCfg.xml is read from the element's version directory. If it cannot be loaded or
		// has no MAIN area, no versionCfg-based key is set and the map keeps only the macro and
		// addVerConfig entries.
		CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(new StringBuffer().append(strVerAdaptorPath).
								  append("versionCfg.xml").toString(), false);
		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLModuleHelper",
							  "loadingVerConfig", "styleInfo is null");
			return;
		}
		AreaDescContainer areaContainer = styleInfo.getAreaDescContainer("MAIN");
		if (null == areaContainer)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLModuleHelper",
							  "loadingVerConfig", "areaContainer is null");
			return;
		}

		// The three readers are independent, and each adds only its own keys from the MAIN area.
		readCommon(areaContainer, cfgMap);
		readCommonParameter(areaContainer,cfgMap);
		readErrCodeHyperlink(areaContainer, cfgMap, neInfo);
	}

	/**
	 * 读取错误码功能配置信息
	 * @param areaContainer
	 * @param cfgMap
	 * @param lmtNEInfo
	 */
	private static void readErrCodeHyperlink(AreaDescContainer areaContainer,
	        Map cfgMap, LmtNEInfo lmtNEInfo)
	{
		DescContainer mmlDesc = areaContainer.getDescContainer(
				"MML");
		if (null == mmlDesc)
		{
			return;
		}

		//解析出错误码超链接支持功能的配置信息。
		try
		{
			// A missing isSupport value stores false, since Boolean.valueOf is true only for
			// "true" in any case. An exception, such as a missing ErrCode_Hyperlink container,
			// leaves the key absent instead.
			String blHyperLink = mmlDesc.getDescContainer("ErrCode_Hyperlink").
								 getParasItemValue("isSupport");
			cfgMap.put("CONFIG_ERRCODELINK_SUPPORT",
					   Boolean.valueOf(blHyperLink));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLModuleHelper",
							  "readErrCodeHyperlink",
					"read versionCfg.xml exception:" + e);
		}

		//解析出MML帮助功能支持的配置信息
		try
		{
			String onlineHelp = mmlDesc.getDescContainer("MML_onlineHelp").
								getParasItemValue("isSupport");
			cfgMap.put("CONFIG_MML_ONLINEHELP_SUPPORT",
					   Boolean.valueOf(onlineHelp));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLModuleHelper",
							  "readErrCodeHyperlink",
					"read versionCfg.xml exception:" + e);
		}

		try
		{
			//从配置文件中解析出Jar包名
			String adapterJarPath = mmlDesc.getDescContainer("MMLExtendPlugin").
								 getParasItemValue("JarName");
			//从配置文件中解析出类名
			String adapterClsName = mmlDesc.getDescContainer("MMLExtendPlugin").
									getParasItemValue("ClassName");
			// Without both a jar name and a class name, no command-code help handler is
			// registered.
			if(null == adapterJarPath || null == adapterClsName)
				return;

			String adaptPath = VersionPathManager.getInstance().
							   getLmtVersionPath(lmtNEInfo);

			MMLExtendPlugin mmlExtendPluginImpl   = null;

			Class clazz = null;
			// The jar is resolved against the version directory, so version path "P/" and JarName
			// "x.jar" give "P/x.jar". The class needs an accessible no-argument constructor and
			// must implement MMLExtendPlugin.
			ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer()
					.append(adaptPath).append(adapterJarPath).
					toString());
			clazz = loader.loadClass(adapterClsName);
			mmlExtendPluginImpl = (MMLExtendPlugin) clazz.newInstance();

			cfgMap.put("CONFIG_CMDCODE_HELPHANDLER",new CmdCodeHelpHandlerImp(lmtNEInfo,mmlExtendPluginImpl));

		}
		catch (Exception ex)
		{
			// Load, instantiation or cast failures are only traced, and CONFIG_CMDCODE_HELPHANDLER
			// stays unset.
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readErrCodeHyperlink",
					"read versionCfg.xml exception:" + ex);
		}
	}
	/**
	 * 解析公共参数文件中相关的版本支持公共参数。
	 * @param areaContainer AreaDescContainer
	 * @param cfgMap Map
	 */
	private static void readCommonParameter(AreaDescContainer areaContainer, Map cfgMap)
	{
		DescContainer mmlDesc = areaContainer.getDescContainer(
				"MML");
		if (null == mmlDesc)
		{
			return;
		}
		//版本是否支持配置下载
		try
		{
			String strBlConfSupport = mmlDesc.getDescContainer(
					"Common_Parameters").
					getParasItemValue("isConfSupport");
			// Unlike Boolean.valueOf flags, a missing isConfSupport counts as supported: null
			// becomes "true", and only "false" in any case disables it. So "FALSE" gives false,
			// while "no" gives true.
			strBlConfSupport = (null == strBlConfSupport) ? "true" :
							   strBlConfSupport;
			cfgMap.put("CONFIG_IS_CONFIG_SUPPORT",
					   !"false".equals(strBlConfSupport.toLowerCase()));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommonParameter",
							  new StringBuffer().append(
					"read Common_Parameters.isConfSupport config exception:").
							  append(e).toString());
		}
		//版本是否支持导入导出
		try
		{
			String strBlImpExpSupport = mmlDesc.getDescContainer(
					"Common_Parameters").
					getParasItemValue("isImpExpSupport");
			// Same rule as isConfSupport: only "false", ignoring case, turns import and export
			// off, and a missing value keeps them on.
			strBlImpExpSupport = (null == strBlImpExpSupport) ? "true" :
					strBlImpExpSupport;
			cfgMap.put("CONFIG_IS_IMPEXP_SUPPORT",
					   !"false".equals(strBlImpExpSupport.toLowerCase()));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommonParameter",
							  new StringBuffer().append(
					"read Common_Parameters.isImpExpSupport config exception:").
							  append(e).toString());
		}
		//隐藏MML优化配置相关功能
		try
		{
			String strBlHideFunction = mmlDesc.getDescContainer("Common_Parameters").
					getParasItemValue("Hide_Conf_Fun");
			// Hide_Conf_Fun goes through Boolean.valueOf, so a missing value stores false.
			cfgMap.put("CONFIG_HIDE_COMMPARAM_FUNCTION",Boolean.valueOf(strBlHideFunction));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommonParameter",
							  new StringBuffer().append(
					"read Common_Parameters.Hide_Conf_Fun config exception:").
							  append(e).toString());
		}
	}

	/**
	 * 获取PING、MML帮助命令压缩及命令二次确认的配置选项
	 */
	final static void readCommon(AreaDescContainer areaContainer,Map cfgMap)
	{
		// PingConfig, MmlCompress and MUSTBECONFIRM are each read in a separate try. A missing
		// PingConfiguration or detailconfig container therefore drops only the keys that depend on
		// it.
		try
		{
			DescContainer pingDes = areaContainer.
									getDescContainer("PingConfiguration");
			String strPingSupport = pingDes.getParasItemValue("PingConfig");
			cfgMap.put("CONFIG_PING_SUPPORT",
					   Boolean.valueOf(strPingSupport));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommon", "read ping config from versionCfg.xml exception:" + e);
		}
		//读取是否进行MML帮助命令压缩的配置
		try
		{
			DescContainer detailcfg = areaContainer.
									getDescContainer("detailconfig");
			String strMMLCompress = detailcfg.getParasItemValue("MmlCompress");
			cfgMap.put("CONFIG_MMLHELP_COMPRESS",
					   Boolean.valueOf(strMMLCompress));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommon",
							  "read mml compress config from versionCfg.xml exception:" +
							  e);
		}

		//读取是否在执行命令前进行二次确认的配置
		try
		{
			DescContainer detailcfg = areaContainer.
									getDescContainer("detailconfig");
			String strMustBeConfirm = detailcfg.getParasItemValue("MUSTBECONFIRM");
			cfgMap.put("CONFIG_MUSTBECONFIRM",
					   Boolean.valueOf(strMustBeConfirm));
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper",
							  "readCommon",
							  "read mml compress config from versionCfg.xml exception:" +
							  e);
		}
	}

	/**
	 * 生成路径键前缀：IP_端口_版本_
	 */
	private static String getPathKeyPrefix(LmtNEInfo neInfo)
	{
		StringBuffer strNeInfo = new StringBuffer();
		// For strNeIP "a", port 6000 and neVersion "V1", the prefix is "a_6000_V1_", always ending
		// with an underscore.
		strNeInfo.append(neInfo.strNeIP);
		strNeInfo.append('_').append(neInfo.port);
		strNeInfo.append('_').append(neInfo.neVersion);
		strNeInfo.append('_');
		return strNeInfo.toString();
	}
}
