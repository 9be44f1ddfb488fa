/*
 * Builds the settings that the batch MML module reads for one network element, and finds its
 * output folder. getBatchConfig starts from the macro configuration map and adds entries for disk,
 * help, the panel, the output path, the run environment, the enter mode, the path key and the
 * login. getMoreBatchConfig reads BatchConfig.xml under the version path and takes the MMLBatch
 * entry. It then loads the named IMoreBatch class from that version's ilmt_adaptor.jar.
 * isNeedNotifyBAM reads one flag from versionCfg.xml, and both XML readers trace failures and
 * return null or false instead of throwing.
 */
package com.huawei.ilmt.service.batchmml;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.batchmml.IMoreBatch;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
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
import java.lang.reflect.Constructor;
import java.util.Map;

import om.extern.business.batch.BatchBusinessConstant;

/**
 * 批量模式类库的辅助类
 * 
 */
final class BatchModuleHelper {
    
    /**
     * 获取批量模式的配置信息
     * 具体的配置项请参考相关错误的常量说明
     * @param neInfo com.huawei.imapm.framework.LmtNEInfo
     * @return	The configure contents.
     */
    static Map getBatchConfig(LmtNEInfo neInfo)
    {
    	// A null element gives null, so callers must check the result before reading keys.
    	if (null == neInfo)
            return null;
        // The entries below go into the map that getMacroConfig returns, so that map must accept
        // put, and same-named macro entries are overwritten.
        Map mmlCfgMap = MacroConfigHelper.getMacroConfig(neInfo);
        // Wrapped in a Long because the raw Map holds only objects.
        mmlCfgMap.put("CONFIG_RESERVEDDISKSPACE", 
          new Long(FrameworkUtil.getReservedDiskSpace())); // LMT的配置项, 磁盘空间预警
        
        mmlCfgMap.put("CONFIG_DISKHANDLER", LMTDiskHandler.getDiskHandler());// LMT提供的实现
        LMTHelpHandler batchHelpHandler = new LMTHelpHandler(neInfo);
        mmlCfgMap.put("CONFIG_HELPHANDLER", batchHelpHandler);
        mmlCfgMap.put("CONFIG_TABPANEL_TYPE", 
					  BatchBusinessConstant.DEFINE_IM_AND_TIME_PANEL);
        
        // No trailing separator is added and no folder is created here, unlike
        // getDefaultOutputPath; an output path of "out/" gives "out/batch".
        mmlCfgMap.put("CONFIG_DEFULT_OUTPUT",
	              	new StringBuffer().append(VersionPathManager.getInstance().getOutputPath(neInfo))
	              						.append("batch").toString());// 配置文件的默认输出目录
        
        // A standalone run gives "LMT" and an embedded run gives "EMS".
        if(!ConfUtil.isRunEmbeded())
        	mmlCfgMap.put("CONFIG_RUN_ENV","LMT");
        else
        	mmlCfgMap.put("CONFIG_RUN_ENV","EMS");
        
        // The login state is read once, when the map is built.
        if (!ImapLoginMgr.getInstance().isOnline()){
			mmlCfgMap.put("CONFIG_ENTER_MODE", "DEFINE_OFFLINE_ENTER_MODE");
		}else{
			mmlCfgMap.put("CONFIG_ENTER_MODE", "DEFINE_ONLINE_ENTER_MODE");
		}
        /*
         * 用来标识不同的E站,需要满足的特征值为: [IP]_[PORT]_[VERSION]_
         */
        mmlCfgMap.put("CONFIG_PATH_KEY_PREFIX",getPathKeyPrefix(neInfo));
        
        /*
         * 用来区别不同的登录,取值为网元IP
         */
        mmlCfgMap.put("CONFIG_LOGIN_STRIP", neInfo.strNeIP);
        
        return mmlCfgMap;
    }
    
    /**
     * 生成形如 [IP]_[PORT]_[VERSION]_ 的特征值前缀
     */
	private static String getPathKeyPrefix(LmtNEInfo neInfo) {
		StringBuffer strNeInfo = new StringBuffer();
		strNeInfo.append(neInfo.strNeIP);
		strNeInfo.append('_').append(neInfo.port);
		strNeInfo.append('_').append(neInfo.neVersion);
		strNeInfo.append('_');
		return strNeInfo.toString();
	}
    
    /**
     * 获取批量模式，脚本输出目录绝对路径<br>
     * 如果不存在批量默认路径会自动创建该路径，
     * 并返回该路径<br>
     * 
     * @return 目录绝对路径
     */
    public static String getBatchScriptPath(LmtNEInfo neInfo)
	{
		// Calling this also creates the batch folder if it is not there.
		return getDefaultOutputPath(neInfo).getAbsolutePath();
	}
    
    /**
	 * 获取到批量的输出目录。
	 * 
	 * @param neInfo
	 * @return
	 */
    static File getDefaultOutputPath(LmtNEInfo neInfo)
	{
		// Nothing is put between the output path and "batch", so the path from getOutputPath must
		// end with its own separator.
		String outPath = VersionPathManager.getInstance().getOutputPath(neInfo);
		StringBuffer commonOutPath = new StringBuffer(outPath);
		commonOutPath.append("batch")
					 .append(File.separatorChar);
		
		File file = new File(commonOutPath.toString());
		// mkdirs also creates any missing parent folders.
		if(!file.exists())
			file.mkdirs();
		return file;
	}
    
    /**
     * 获取批量模式附加配置文件信息，实现批量指令多脚本批量
     * 具体的配置项请参考相关错误的常量说明
     * @param neInfo com.huawei.imapm.framework.LmtNEInfo
     */
    static MoreBatchConfig getMoreBatchConfig(LmtNEInfo neInfo)
    {
    	if (null == neInfo)
    		return null;
    	
    	// This path is relative to the version adaptor path and is joined to it with
    	// File.separator.
    	String strVerCfgFileRelateName = "style/defaultstyle/conf/batchmml/BatchConfig.xml";
    	
    	try
		{
	    	//获得版本的路径
			String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
			
			CommStyleManager manager = CommStyleManager.getInstance();
			//获得模式xml内容
			CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(new StringBuffer()
						  .append(strVerAdaptorPath)
						  .append(File.separator)
						  .append(strVerCfgFileRelateName)
						  .toString(),
						  false);
			
			if (null == styleInfo)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"BatchModuleHelper","getMoreBatchConfig()",
						new StringBuffer().append(strVerCfgFileRelateName)
							.append(" file can't found.").toString());
				return null;
			}
			
			
			// Only the first area of the file is searched for the MMLBatch entry.
			AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
			if (null == areaContainer)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"BatchModuleHelper","getMoreBatchConfig()",
						 "xml file config error.");
				return null;
			}
			
			//moreBatch配置名称为MMLBatch
			DescContainer descName = areaContainer.getDescContainer("MMLBatch");
			if (null == descName)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"BatchModuleHelper","getMoreBatchConfig()",
						" DESC descname = MMLBatch can't find.");
				return null;
			}
			
			// The object is built before moreBatch is checked, but it is thrown away if that value
			// is missing.
			MoreBatchConfig cfg = new MoreBatchConfig();
			
			//获取批量指令多脚本批量实现
			String strMoreBatch = descName.getParasItemValue("moreBatch");
			// moreBatch is required, and without it the whole result is null.
			if (null == strMoreBatch)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"BatchModuleHelper","getMoreBatchConfig()",
						"can't get moreBatch config.");
				return null;
			}
			// If the class cannot be loaded, getIMoreBatchImp returns null, and the config is
			// still returned, holding a null implementation.
			cfg.setIMoreBatch(getIMoreBatchImp(neInfo, strMoreBatch));
			
			//获取热键配置
			String strHotKeyCfg = descName.getParasItemValue("HotkeySupport");
			// HotkeySupport is optional; when it is absent, the setter is not called and
			// MoreBatchConfig keeps its default.
			if (null != strHotKeyCfg)
			{
				// Boolean.valueOf gives true only for "true" in any letter case; any other text
				// gives false.
				boolean blHotkeySupport = Boolean.valueOf(strHotKeyCfg.trim()).booleanValue();
				cfg.setHotkeySupport(blHotkeySupport);
			}
			
			return cfg;
		}
		catch(Exception e)
		{
			// A failure while reading the XML makes the method return null; class loading failures
			// are caught inside getIMoreBatchImp instead.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"BatchModuleHelper","getMoreBatchConfig()",
				new StringBuffer().append(" exception:").append(e.toString())
					.append(" return null.").toString());
		}
		return null;
    }
    
    /** 
     * 获取批量指令多脚本批量实现
     * 
     * @param neInfo 
     * @param strMoreBatchImpName 
     * @return com.huawei.ilmt.extern.service.batchmml.IMoreBatch 
     */
    private static IMoreBatch getIMoreBatchImp(LmtNEInfo neInfo, String strMoreBatchImpName) 
    {
    	IMoreBatch mBatch = null;
    	
    	try
    	{
        	String strPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        	// "lib" is added straight after the version path, so that path must end with a
        	// separator.
        	StringBuffer classLoaderPath = new StringBuffer(strPath)
        					.append("lib")
        					.append(File.separator)
        					.append("ilmt_adaptor.jar");
        	
        	// Each call builds a new class loader, so the class is loaded again every time.
        	ClassLoader classLoader = DynClassLoader.createClassLoader(classLoaderPath.toString());
        	Class rspClass = classLoader.loadClass(strMoreBatchImpName);

        	// Passing null as the parameter types selects the public constructor with no
        	// arguments. A class without one, or one that does not implement IMoreBatch, raises an
        	// exception that is caught below.
        	Constructor constructor = rspClass.getConstructor(null);
        	mBatch = (IMoreBatch) constructor.newInstance(null);
        	
        	return mBatch;
    	}	
    	catch(Exception ex)
    	{
    		DebugTracer.trace(ex);
    	}
    	
    	return null;
	}

	/**
     * LMT是否需要通知BAM客户端节点信息<br>未配置时默认为false
     * 
     * @param neInfo
     * 
     * @return 是否需要通知BAM，未配置时默认为false
     */
    public static boolean isNeedNotifyBAM(LmtNEInfo neInfo)
    {
        if (null == neInfo)
        {
            return false;
        }
        boolean blRet = false;
        String strTemp = null;
        
        String strAdtPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        // "versionCfg.xml" is added straight to the absolute path with no separator.
        String strAbsPath = VersionPathManager.getInstance().getAbsolutePath(strAdtPath);
        String xmlPath = new StringBuffer()
                         .append(strAbsPath)
                         .append("versionCfg.xml")
                         .toString();
        try
        {
            CommStyleInfo info = CommStyleManager.getInstance()
                                 .getCommonStyleFileByPath(xmlPath,false);
            // If the file cannot be read and info is null, the NullPointerException is caught and
            // the flag stays false.
            strTemp = info.getParasItemValue(
            		        "MAIN",
            				"BatchCommand",
            						"NeedNotifyBAM");
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
            		"BatchModuleHelper","isNeedNotifyBAM()",
            		new StringBuffer().append("read xml file error!").append(ex).toString());
        }
        if (null !=strTemp)
        {
             // Only "true" in any letter case, after trimming, turns notification on.
             blRet = Boolean.valueOf(strTemp.trim()).booleanValue();
        }
        return blRet;
    }
}
