/*
 * Holds module-wide static state shared by the script module: the network element info, the
 * resource bundle, the current module, the registered panel, the device connection flag, and a
 * per-thread map of synchronous/asynchronous command objects. initResInfo must run first, because
 * every path helper derives from the version path, which is computed from the stored network
 * element info. exit clears the module, bundle, panel and network element info, but leaves the
 * connection flag and the command map as they are. Access to the command map is synchronized on
 * the map itself.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;

import java.util.HashMap;

public class ScriptModuleUtilities
{
   /**
    * LMT消息头的总字节数
    */
   public static final int MSG_HEAD_LEN = 42;
   public static final int STOP_SCRIPT_RUNING_WAIT_TIME = 10;
   /**
    * LMT消息头中必填参数组部分的起始字节位置
    */
   public static final int I_BODE_START_POS = 4;
   /** 
	 * 脚本模块异步命令号。 
	 */
   public static final int SCRIPT_SEND_ASYNC_CMD_COMMANDID = 74239;
   
   /** 心跳监控配置文件保存名称映射关系*/
   public static HashMap<Integer, Integer> hmHandleName = new HashMap<Integer, Integer>();
   
   /**
    * 当前模块的属性文件的名称。
    */
   private static final String STR_PROPERTIES_FILE = "scriptmodule/scriptmodule";
   
    /**
     * 当前脚本模块
     */
    private static  LMTScriptModule mcurrentModule;
  
   /**
    * 国际化资源加载器，实现国际化功能。
    */
   private static LmtResourceBundle mlmtResourceBundle;
   
   /**
    * 脚本模块面板
    */
   private static ScriptModulePanel mscriptmodulePanel;
   
   /**
    * 网元
    */
   private static LmtNEInfo mlmtNEInfo;
   
   /**
    * 设备在线状态，
    * 注意，true表示连接，false表示断开连接
    */
   private static boolean bIsConnect = true;
   
   /**
    * 按线程ID索引的同步异步转换类索引,
    * 注意：由于模块面板的函数调用过多，管理器不可能设计成传参形式
    * 模块面板的命令执行是按次生成LMTSyncCommand，所以同一线程下同步异步转换类不会有竞争关系
    */
   private static HashMap<Long, LMTSyncCommand> hmSyncCommandMap = new HashMap<Long, LMTSyncCommand>();
   
   /**
    * 获取网元信息
    * 
    * @return
    */
   public static LmtNEInfo getNeInfo()
   {
       // Null until initResInfo is called and again after exit.
       return mlmtNEInfo;
   }
    
   /**
    * 设置模块面板。
    * @param panel 模块面板
    */
    public static void setScriptModulePanel(ScriptModulePanel panel)
    {
        // ScriptModulePanel's handlers and setSaveScriptRunResult reach the panel through this
        // reference, so it must be set to the live panel.
        mscriptmodulePanel = panel;
    }
    
    /**
     * 获取模块面板。
    * @return 模块面板
    */
    public static ScriptModulePanel getScriptModulePanel()
    {
        return mscriptmodulePanel;
    }
    
    /***
     * 初始化网元信息和资源
     * @param nEInfo 网元信息
     */
    public static void initResInfo(LmtNEInfo nEInfo)
    {
        mlmtNEInfo = nEInfo;
        // The network element info is stored first because getVerPath reads it to locate the
        // bundle.
        mlmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(getVerPath(), STR_PROPERTIES_FILE);
    }
    
    /**
     * 返回增强模块的属性文件。
     * @return
     */
    public static LmtResourceBundle getResource()
    {
        return mlmtResourceBundle;
    }
    
    /**
     * 获取风格下Config路径
     * @return
     */
    public static String getScriptConfigPath()
    {
        // Tree.xml, which the panel uses to build its script tree, is read from this directory.
        return getResPath() + "scriptModule/Config/";
    }
    
    /**
     * 获取风格下Data路径
     * @return
     */
    public static String getScriptDataPath()
    {
        return getResPath() + "scriptModule/Data/";
    }
    
    /**
     * 获取风格下public脚本路径
     * @return
     */
    public static String getScriptPublicPath() {
		// Built with backslash separators, unlike the forward-slash paths returned by
		// getScriptConfigPath and getScriptDataPath.
		return getVerPath() + "style\\defaultstyle\\conf\\scriptModule\\";
	}
    
    /**
     * 获取风格下路径
     * @return
     */
    public static String getVerStylePath() {
		return getVerPath() + "style\\defaultstyle\\";
	}

    /**
	 * 获取指标的版本路径。
	 * 
	 * @return 当前指标的版本路径。
	 */
    public static String getVerPath(){
        // Depends on mlmtNEInfo, which is null before initResInfo and after exit.
        String strLmtVersionPath = VersionPathManager.getInstance()
                .getLmtVersionPath(mlmtNEInfo);
    	return strLmtVersionPath;
    }
    
    /**
	 * 获取指标的资源路径。
	 * 
	 * @return 当前指标的资源路径。
	 */
    public static String getResPath(){
    	return LmtResourceBundle.getAdaptorResourcePath(getVerPath());
    }
    
    /**
     * 获取LMT框架接口类
     * @return
     */
    public static ImapCommMgr getLmtFramework()
    {
        return ImapCommMgr.getInstance();
    }
    
    /**
     * 设置当前模块
     * @param module
     */
    public static void setModule(LMTScriptModule module)
    {
        mcurrentModule = module;
    }
    
    /**
     * 获取当前模块
     * @return module
     */
    public static LMTScriptModule getModule()
    {
        return mcurrentModule;
    }
  
    public static void exit()
    {
        /**
         * 当前脚本模块
        */
        mcurrentModule = null;
        
        /**
         * 国际化资源加载器，实现国际化功能。
        */
        mlmtResourceBundle = null;
        
        /**
         * 脚本模块面板。
        */
        mscriptmodulePanel = null;
        
        // bIsConnect and hmSyncCommandMap are not reset here.
        mlmtNEInfo = null;
    }
    
    /**
     * 设置设备在线状态
     * 
     * @param bFlag boolean
     */
    public static void setConnect(boolean bFlag)
    {
        // Set from ScriptModulePanel.setTreeEdit alongside the tree's enabled state.
        bIsConnect = bFlag;
    }
    
    /**
     * 获取设备在线状态
     * 
     * @return boolean
     */
    public static boolean getConnect()
    {
        return bIsConnect;
    }
    
    public static void setSaveScriptRunResult(String strPath)
    {
        // Reads the file path and key from the registered panel, so a panel must be set.
        ProFileReadWrter.setProperties(mscriptmodulePanel.strProFilePath, mscriptmodulePanel.strUserSetSaveRunResultPathKey, strPath);

        return;
    }
    
    /**
     * 按线程ID获取同步异步转换命令
     * 
     * @param lTID 线程ID
     * @return 同步异步转换命令
     */
    public static LMTSyncCommand getLMTSyncCmd(long lTID) 
    {
    	// Each access to the map locks on the map itself; a thread with no entry gets null.
    	synchronized (hmSyncCommandMap)
    	{
    	    return hmSyncCommandMap.get(lTID);
    	}
    }
    
    /**
     * 删除给定线程ID的同步异步转换命令
     * @param lTID 线程ID
     */
    public static void removeLMTSyncCmd(long lTID) 
    {
    	synchronized (hmSyncCommandMap)
    	{
    	    hmSyncCommandMap.remove(lTID);
    	}
    }
    
    /**
     * 设置给定的线程ID的同步异步转换命令
     * @param lTID 线程ID
     * @param syncCmd 同步异步转换命令
     */
    public static void setLMTSyncCmd(long lTID,LMTSyncCommand syncCmd) 
    {
    	synchronized (hmSyncCommandMap)
    	{
    	    hmSyncCommandMap.put(lTID, syncCmd);
    	}
    }
    
    /**
     * 获取同步异步转换命令的索引
     * @return 同步异步转换命令的索引
     */
    public static HashMap<Long, LMTSyncCommand> getSyncCommandMap() 
    {
    	// Returns the live map without locking, so callers that iterate it should synchronize on
    	// it as the accessors above do.
    	return hmSyncCommandMap;
    }
}
