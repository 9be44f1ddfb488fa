/*
 * Supplies the MML module with paths and common-parameter configuration files for one network
 * element, all derived from the LmtNEInfo given at construction. The path getters build on the
 * version directory from VersionPathManager. getVerCfgInfo walks every external and internal
 * version that VersionUtil knows for the element type. It keeps the internal versions that have a
 * description, differ from the current version and have a config file, and returns one chosen
 * internal version per external version mapped to that file's path. getCommParamDataSource picks
 * the file by a fixed lookup order, asking isCommParamConfigInMacro whether the macro file is a
 * candidate.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import om.extern.business.mml.CommParamHandler;

/**
 * LMT下MML公共参数的处理类，提供配置路径、输出路径及各版本公共参数配置文件信息。
 */
public class LMTCommParamHandler extends CommParamHandler
{

	/**
	 * 物理网元的信息
	 */
	private LmtNEInfo neInfo = null;

	public LMTCommParamHandler(LmtNEInfo lmtNEInfo)
	{
		neInfo = lmtNEInfo;
	}

	/**
	 * 获取当前NE对应版本的mml配置目录
	 */
	public String getCfgFilePath()
	{
		String versionPath = VersionPathManager.getInstance().getLmtVersionPath(
				neInfo);
		StringBuffer strMmlPath = new StringBuffer(versionPath);
		// The version path is appended to directly, so it is expected to end with a separator; a
		// version path "P/" yields "P/mml/".
		strMmlPath.append("mml").append(File.separatorChar);

		return strMmlPath.toString();
	}

	/**
	 * 获取缺省的保存路径
	 */
	public String getDefaultOutPutPath()
	{
		return FrameworkUtil.getDefaultOutputPath("MML", neInfo);
	}

	/**
	 * 获取当前网元的产品名称
	 */
	public String getProductName()
	{
		ImapProductPlugin pluginMgr = ImapPluginMgr.getInstance()
				.getProductByID(neInfo.neType);
		return pluginMgr.getProductName();
	}

	/**
	 * Both maps live on the instance and are not cleared, so entries from earlier getVerCfgInfo
	 * calls remain. vaildVersion maps an external version to its surviving internal-version list,
	 * and verAndCfgFileMap maps an internal version to its config File.
	 */
	private HashMap vaildVersion = new HashMap(10);
	private HashMap verAndCfgFileMap = new HashMap(10);
	public Map getVerCfgInfo( String strProductName )
	{
		if(null == strProductName)
		{
			return null;
		}

		ImapProductPlugin curProductPlugin = ImapPluginMgr.getInstance()
			.getProductByID(neInfo.neType);

		ImapVersionPlugin	curVerPlugin = curProductPlugin.getVersionByID(neInfo.neVersion);
		// Only the product of the current element is served; any name that differs other than by
		// letter case yields null.
		if ( null == strProductName || !curProductPlugin.getProductName().
					equalsIgnoreCase(strProductName) )
		{
			return null;
		}

		VersionUtil verUtil = VersionUtil.getInstance(neInfo.neType);

		List externVers = null;
		if( null != verUtil )
		{
    		externVers = verUtil.getAllExternalVersion();
    	}
		if ( null == externVers || 0 == externVers.size() )
		{
			return null;
		}

		String externVer = null;
		String internalVer = null;
		String verDesc = null;
		File cfgFile = null;
		List internalVers = null;
		int size = externVers.size();
		for( int i = 0; i < size; i ++ )
		{
			externVer = (String)externVers.get( i );

			internalVers = verUtil.getAllInternalVersion( externVer );
			// Walking from the end lets remove(j) drop an entry from the list returned by
			// getAllInternalVersion without shifting the indices still to be visited.
			for( int j = (internalVers.size() - 1); j >= 0 ; j -- )
			{
				internalVer = (String)internalVers.get(j);
				verDesc = verUtil.getVersionDescName(internalVer);
				// Internal versions without a description are dropped from the candidate list.
				if ( null == verDesc || 0 == verDesc.length() )
				{
					internalVers.remove( j );
					continue;
				}
				// The element's own version, matched case-insensitively by name, is excluded from
				// the candidates.
				if( verDesc.equalsIgnoreCase(curVerPlugin.getVersionName()))
				{
					internalVers.remove( j );
					continue;
				}
				cfgFile = getCommParamDataSource(verDesc);
				if ( null == cfgFile )
				{
					internalVers.remove( j );
				}
				verAndCfgFileMap.put(internalVer, cfgFile);
			}
			// An external version left with no internal version is omitted from the result
			// entirely.
			if ( internalVers.size() > 0 )
			{
				vaildVersion.put( externVer, internalVers );
			}
		}
		HashMap info = new HashMap( vaildVersion.size() );
		Iterator iterator = vaildVersion.keySet().iterator();
		while( iterator.hasNext() )
		{
			String version = (String)iterator.next();
			List verList = (List)vaildVersion.get( version );
			// The key stored in info is the internal version chosen by getBestInternalVersion
			// against the current version name, not the external version, and that key is used to
			// look up its File.
			version = verUtil.
					getBestInternalVersion( curVerPlugin.getVersionName(), version, verList );

			String importFile = ((File)verAndCfgFileMap.get(version)).getPath();
			info.put( version, importFile );
		}

		return info;
	}

	/**
	 * 获取指定版本的公共参数配置文件，依次查找CommonParaConf.info、宏文件macro.ini、
	 * CommonParaConf_default.info。
	 *
	 * @param  versionName 版本名称
	 * @return 存在的配置文件，都不存在时返回null
	 */
	private File getCommParamDataSource(String versionName)
	{
		// Files are checked in this order: mml/CommonParaConf.info; then mml/<locale>/macro.ini,
		// only when versionCfg.xml says the common parameters are in the macro; then
		// mml/CommonParaConf_default.info. The first one that exists is returned.
		String verPath = VersionPathManager.getInstance().getLmtVersionPath(
				neInfo.neType, versionName);
		String mmlPath = new StringBuffer().append(verPath).append("mml").
				append(File.separator).toString();
		String verConf = new StringBuffer().append(verPath).
				append("versionCfg.xml").toString();

		File cfgFile = new File(new StringBuffer().append(mmlPath).
				append("CommonParaConf.info").toString());
		if ( cfgFile.exists() )
		{
			return cfgFile;
		}
		if ( isCommParamConfigInMacro(verConf) )
		{
			String strLocaleInfo = FrameworkUtil.getMacroLocaleInfo(neInfo);
			String macroFile = new StringBuffer().append(mmlPath).
					append(strLocaleInfo).append(File.separator).append("macro.ini").
					toString();
			cfgFile = new File(macroFile);
			if ( cfgFile.exists() )
			{
				return cfgFile;
			}
		}
		cfgFile = new File(new StringBuffer().append(mmlPath).
				append("CommonParaConf_default.info").toString());
		if ( cfgFile.exists() )
		{
			return cfgFile;
		}
		return null;
	}

	/**
	 * 判断优化配置参数是否需要配置在宏中
	 * @param verConf 版本配置文件路径
	 * @return boolean true--配置在宏中， false --配置在自定义文件CommonParaConf.info中。
	 */
	private boolean isCommParamConfigInMacro( String verConf )
	{
		CommStyleManager manager = CommStyleManager.getInstance();
		CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(verConf, false);
		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CMDManager", "readCommParamStyle()",
					"Load style error, can not get the style info from style file.");
			return false;
		}
		String commparamINMacro = "false";
		try {
			// The flag is read from the first area along the path MML, Common_Parameters,
			// Common_paras_in_macro. Any exception on the way, such as a missing container, is
			// traced and leaves the default "false".
			AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(
					0);
			DescContainer mmlDesc = areaContainer.getDescContainer("MML");
			DescContainer commparaDesc = mmlDesc.getDescContainer(
					"Common_Parameters");
			commparamINMacro = commparaDesc.getParasItemValue(
					"Common_paras_in_macro");
		}
		catch (Exception ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "CommParamCfgImportDlg",
							  "isCommParamConfigInMacro",
							  new StringBuffer().append("read xml file error:").
							  append(ex).toString());
		}
		// Boolean.valueOf is true only for "true" in any letter case; null or any other text gives
		// false.
		return Boolean.valueOf(commparamINMacro).booleanValue();
	}
}
