/*
 * Bridges events from the hosting management system and login state changes into the local
 * maintenance framework for each network element. Save-command settings arrive as a Map and lead
 * to one SaveCmdHelper per element, which later records executed commands and is closed in bulk.
 * Timeout, naming-service address and time-zone values are converted and passed to shared
 * configuration singletons. After login, adaptor modules are found by scanning a per-version conf
 * directory, loaded through a dedicated class loader and registered in the framework's adaptor
 * module map under element-specific keys. After logout, the same keys are matched by suffix so the
 * modules can be stopped and removed.
 */
package com.huawei.ilmt.framework.integration.main;

import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.helper.PreMMLHelper;
import com.huawei.ilmt.framework.helper.SaveCmdHelper;
import com.huawei.ilmt.framework.integration.panelmanage.ServiceIntegrationPanel;
import com.huawei.ilmt.framework.panel.NaviTreePanel;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/** Used to perform some special operations
 *
 *
 */
public class LmtIntegrateHelper
{
	// save commands executed
    private Map saveCmdMap = new HashMap(NEINFO_DEFAULT_INITIAL_CAPACITY);
    
    /** helper of setting master proxy command line */
    private PreMMLHelper preMMLHelper = null;
    
    // set the default IP and Port
    private static final String NAMINGSERVICEDEFAULTIP = "127.0.0.1";

    /**
     * Port used when the address list has no second element or that element is null.
     */
    private static final short NAMINGSERVICEDEFAULTPORT = 9100;
    
    /**
     * Constructor method
     * 
     */
    public LmtIntegrateHelper()
    {
        // The helper is created once per instance and handed out unchanged by getPreMMLHelper.
        preMMLHelper = new PreMMLHelper();
    }
    
    /** Judge whether the serverID is existing;
     * if it is existing,display the special nodes of the server or not
     * @param lmtNEInfo host
     * @param strServerID serverID
     * @return boolean 
     *         true: 
     *               display the special nodes of the server
     *         false: 
     *               not display the special nodes of the server
     */
    public boolean isDisplaySpecialNode(LmtNEInfo lmtNEInfo, String strServerID)
    {   
	// The result is false unless a service panel exists for this element and service and its
	// navigation panel is a NaviTreePanel; only then is that tree's own flag returned.
	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		"isDisplaySpecialNode",
		"enter isDisplaySpecialNode() method and serivceID = "
			+ strServerID);
	boolean blResult = false;
	// Get the ServiceIntegrationPanel according to the serviceID
	ServiceIntegrationPanel tempPanel = (ServiceIntegrationPanel)(LmtIntegrateFramework.getInstance()
		.getImapIntegPanelMgrInstance().getServiceIntegrationPanel(
			lmtNEInfo, strServerID));
	// If the ServiceIntegrationPanel does not exist, return false
	if (null == tempPanel)
	{
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		    "isDisplaySpecialNode", "tempPanel is null");
	    return blResult;
	}
	// Get the NaviTreePanel of the ServiceIntegrationPanel
	JPanel naviTreePanel = tempPanel.getNaviTreePanel();
	if ((null != naviTreePanel)
		&& (naviTreePanel instanceof NaviTreePanel))
	{
	    blResult = ((NaviTreePanel)naviTreePanel).getDisplaySpecialNode();
	}
	return blResult;
    }

    /**
     * Expects a Map whose "LMTNEINFO" entry holds the element info; a null map or a missing entry
     * ends the call silently, and other value types fail on the cast.
     */
    public void processSaveMML(Object value)
    {
	Map tmpMap = (Map)value;
	if (null == tmpMap)
	{
	    return;
	}
	LmtNEInfo neInfo = (LmtNEInfo)tmpMap.get("LMTNEINFO");
	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
		"processSaveMML", "Ems set the SaveMML");
	if (null == neInfo)
	{
	    return;
	}

	// The framework's version of the element info is written back into the map, so the helper
	// receives it and the same object serves as the saveCmdMap key that saveExecutedCmd later
	// looks up.
	LmtNEInfo lmtNEInfo = LmtIntegrateFramework.getInstance()
		.updateLmtNEInfo(neInfo);
	// replace the new object
	tmpMap.put("LMTNEINFO", lmtNEInfo);

	// At most one helper is kept per element key; a repeated call for the same element reuses the
	// existing helper and only passes it the new settings.
	SaveCmdHelper tmpSaveCmd = (SaveCmdHelper)this.saveCmdMap
		.get(lmtNEInfo);
	if (null == tmpSaveCmd)
	{
	    tmpSaveCmd = new SaveCmdHelper();
	    this.saveCmdMap.put(lmtNEInfo, tmpSaveCmd);
	}
	if (null == tmpSaveCmd)
	{
	    return;
	}
	// A failure while applying the settings is traced and not rethrown, so the helper stays in the
	// map either way.
	try{
	    tmpSaveCmd.setVaule(tmpMap);
	}catch (Exception ex){
	    DebugTracer.trace(DebugTracer.EXCEPTION, "LmtIntegrateHelper",
		    "processSaveMML", ex.toString());
	}	    
    }

    /**
     * The value is expected to be an Integer; shortValue narrows it without a range check, so
     * 70000 becomes 4464, unlike truncShort.
     */
    public void processTimeOutSetting(Object value)
    {
	// run here, it means that the timeout is changed.
	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		"processTimeOutSetting", "Ems set the TimeOut");
	// If the conversion throws a NumberFormatException, time keeps its initial 0 and 0 is still
	// passed to setCmdTimeout.
	short time = 0;
	try
	{
	    time = ((Integer) value).shortValue();
	} catch (NumberFormatException ex)
	{
	    DebugTracer.trace(DebugTracer.EXCEPTION, "LmtIntegrateHelper",
		    "processTimeOutSetting", ex.toString());
	}
	ConfUtil.setCmdTimeout(time);
    }

    /** Set the naming service Address
     */
    public void setNamingServiceAddress(Object value)
    {
        // processing
        if (!(value instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "LmtIntegrateHelper",
            "setNamingServiceAddress",
            "value is not instanceof List");
            return;
        }
        List iPAndPortList = (List)value;
        if (null != iPAndPortList)
        {
            String strNameServiceIP = (String)iPAndPortList.get(0);
            if (null == strNameServiceIP)
            {
                strNameServiceIP = NAMINGSERVICEDEFAULTIP;
            }
            short nameServicePort = NAMINGSERVICEDEFAULTPORT;
            if (2 <= iPAndPortList.size())
            {
                String strNameServicePort = (String)iPAndPortList.get(1);
                if (null != strNameServicePort)
                {
                    // The port goes through truncShort, so an out-of-range text such as "70000"
                    // becomes port 0 rather than wrapping.
                    nameServicePort = truncShort(Integer.parseInt(strNameServicePort.
                        toString().
                        trim()));
                }
            }
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "LmtIntegrateHelper",
            "setNamingServiceAddress",
            "begin to set IP and IP = "
            + strNameServiceIP);
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "LmtIntegrateHelper",
            "setNamingServiceAddress",
            "begin to set port and port = "
            + nameServicePort);
	    // The result of the naming-service update is only traced; nothing here acts on a false
	    // result.
	    boolean blResult = ImapCommMgr.getInstance()
	    .setNameServiceIPAndPort(strNameServiceIP,
        nameServicePort);
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
	    "LmtIntegrateHelper",
	    "setNamingServiceAddress",
	    "result is " + blResult);
        }
    }
    // close the opened file handle for commands executed
    public void closeSaveCmdStream()
    {
	// Closes the stream of every helper but leaves the entries in saveCmdMap, so later
	// saveExecutedCmd calls still reach those same helpers.
	Iterator saveCmdIter = saveCmdMap.values().iterator();
	SaveCmdHelper saveCmdHelper = null;
	while (saveCmdIter.hasNext())
	{
	    saveCmdHelper = (SaveCmdHelper)saveCmdIter.next();
	    if (null != saveCmdHelper)
	    {
		saveCmdHelper.closeStream();
	    }
	}
    }

    public void saveExecutedCmd(LmtNEInfo lmtNEInfo, String strMML,
	    boolean blSuccess)
    {
	// A command is recorded only if processSaveMML has already created a helper for this element;
	// otherwise the call does nothing.
	SaveCmdHelper saveCmdHelper = (SaveCmdHelper)this.saveCmdMap
		.get(lmtNEInfo);
	if (null != saveCmdHelper)
	{
	    saveCmdHelper.saveExecutedCmd(strMML, blSuccess);
	}
    }

    /** Deal with some operations after login successfully
     */
    public void postLogin(LmtNEInfo lmtNEInfo)
    {
	// judge whether the parameter is a null pointer
	if (null == lmtNEInfo)
	{
	    // Level 4 is passed as a literal rather than one of the named DebugTracer levels.
	    DebugTracer
		    .trace(4, "LmtIntegrateHelper",
			    "postLogin", "null == lmtNEInfo");
	    return;
	}

	// load adapter module
	loadAdaptorModules(lmtNEInfo);
	// init EMS time zone
	TimeLocalization.getInstance().initEms(lmtNEInfo);
    }
    
    /** Deal with some operations after logout
     * @param lmtNEInfo
     */
    public void postLogout(LmtNEInfo lmtNEInfo)
    {
	// judge whether the parameter is a null pointer
	if (null == lmtNEInfo)
	{
	    DebugTracer
		    .trace(4, "LmtIntegrateHelper",
			    "postLogout", "null == lmtNEInfo");
	    return;
	}
	// unload the adapter module
	unloadAdapModules(lmtNEInfo);
    }
    
    // according to dynamic loading adapter module
    private void loadAdaptorModules(LmtNEInfo lmtNEInfo)
    {
	// get path corresponding to nelogininfo
	String path = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
	
	// All adaptor classes for this element come from the ilmt_adaptor.jar under the lib folder of
	// its version path; if no loader can be created, nothing is loaded.
	ClassLoader loader = DynClassLoader.createClassLoader(path+"lib" +File.separator +"ilmt_adaptor.jar"); 
	
	if (null == loader)
	{
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		    "loadAdaptorModules()", "ClassLoader is null");
	    return;
	}

	// The list is sorted, so modules are constructed and initialised in path order.
	String[] dynModuleLists = getDynModList(lmtNEInfo);
	if (null == dynModuleLists)
	{
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		    "loadAdaptorModules()", "dynModuleLists is null");
	    return;
	}
	
	CommStyleInfo styleInfo = null;
	AreaDescContainer mainDesc = null;
	DescContainer desc = null;
	String descName = null;	
	String classPath = null;
	Class moduleCls = null;
	Constructor constractor = null;
	BaseModule baseModule = null;
	
	StringBuffer strbuf = new StringBuffer();

	int iStrModLstArrLength = dynModuleLists.length;	    
	// Each module is loaded inside its own try, so an exception while loading one module is traced
	// and the modules after it in sorted order still load.
	for(int i=0;i<iStrModLstArrLength;i++)
	{
	    try 
	    {
		// Each list entry is a path ending in "modulelist", so ".xml" turns it into, e.g.,
		// ".../conf/dyn_x/modulelist.xml", read as a style file.
		styleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(
    		    dynModuleLists[i] + ".xml",
    		    false);

		// Only the first description container in the "modulelist" area is used, and its ClassName
		// parameter names the class to load.
		mainDesc = styleInfo.getAreaDescContainer("modulelist");
		desc = mainDesc.getDescContainer(0);
		descName = desc.getDescName();
		classPath = desc.getParasItemValue("ClassName");

// The trace text is built only when debugging is on and the log level is 0 or lower, which avoids
// string work otherwise.
if( true == DebugTracer.isEnableDebug() && ( 0 >= DebugTracer.getTraceLogLevel() ) ) {
		strbuf.setLength(0);
		strbuf.append("LmtIntegrateHelper");
		strbuf.append('@');
		strbuf.append(descName);
		strbuf.append('=');
		strbuf.append(classPath);
		DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtIntegrateHelper","loadAdaptorModules()","load class:" + strbuf.toString());
}

		moduleCls = loader.loadClass(classPath);

		// Every adaptor class must have a public constructor taking a ModuleManager; a class
		// without one raises an exception that the outer catch traces before moving on to the next
		// module.
		constractor = moduleCls.getConstructor(new Class[] { ModuleManager.class });
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
			    "loadAdaptorModules()", "begin to construct " + dynModuleLists[i]);
		baseModule = (BaseModule) constractor.newInstance(new Object[] { LmtIntegrateFramework.getInstance().getModuleManager() });
		if (null != baseModule)
		{
		    // The key is "moduleName_neType_IP", the form unloadAdapModules matches by suffix at
		    // logout.
		    String moduleKey = getModuleKey(baseModule.getModuleName(), lmtNEInfo);
		    LmtIntegrateFramework.getInstance()
				    .getAdapModuleMap().put(moduleKey, baseModule);
		}
		    
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
			    "loadAdaptorModules()", "begin to initialize " + dynModuleLists[i]);
		// The module is already registered before initialize runs, so a failed initialisation
		// leaves it in the map, where logout will still stop it.
		try
		{
		    baseModule.initialize();
		} catch (Exception ex)
		{
		    DebugTracer.trace(
			    DebugTracer.EXCEPTION,
			    "LmtIntegrateHelper",
			    "loadAdaptorModules()",
			    "baseModule.initialize()failed " + ex.toString()
				    + classPath);
		}
	    }
	    catch (Exception e)
	    {
		DebugTracer.trace(DebugTracer.EXCEPTION, "LmtIntegrateHelper",
			"loadAdaptorModules()", e.toString() + classPath);
	    }
	}
    }
        
    // unload the adapter module
    private void unloadAdapModules(LmtNEInfo neInfo)
    {
        StringBuffer markBuffer = new StringBuffer(95);
        markBuffer.append(neInfo.neType);
        markBuffer.append('_');
        markBuffer.append(neInfo.strNeIP);
        String strMark = markBuffer.toString();
        Map tmpMap = LmtIntegrateFramework.getInstance().getAdapModuleMap();
        Iterator adapModuleIter = tmpMap.keySet().iterator();
        String strModuleKey = null;
        BaseModule baseModule = null;
        
        List keyList = new ArrayList(5);
        
        while (adapModuleIter.hasNext()){
            strModuleKey = (String)adapModuleIter.next();
           
            if (strModuleKey.endsWith(strMark)){
                baseModule = (BaseModule)tmpMap.get(strModuleKey);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                		"LmtIntegrateHelper",
                        "unloadAdapModules", "begin to stop "
                        + strModuleKey);
                // A failing stop is traced and the key is still queued for removal, so one module
                // cannot keep the others loaded.
                try{
                    baseModule.stop();
                } catch (Exception ex){
                    DebugTracer.trace(DebugTracer.EXCEPTION, 
                    		"LmtIntegrateHelper",
                            "unloadAdapModules", ex.toString() + strModuleKey);
                }
                keyList.add(strModuleKey);
            }
        }
        
        // Keys are removed only after the key-set iteration ends, because removing through the map
        // during iteration would break the iterator of fail-fast maps such as HashMap.
        int iSize = keyList.size();
        String strKey = null;
        for (int i=0;i<iSize ;i++)
        {
            strKey = (String)keyList.get(i);
            tmpMap.remove(strKey);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtIntegrateHelper", "unloadAdapModules", "succeed to remove " +
            strKey);
        }
    }
    
    // get the module key
    public String getModuleKey(String strModuleName, LmtNEInfo neInfo)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
        "getNewModuleName", "strOldName=" + strModuleName);
        // Returns null when either argument is null instead of building a partial key.
        if (null == strModuleName || null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
            "getNewModuleName",
            "null == strModuleName || null == neInfo");
            return null;
        }
        StringBuffer nameBuffer = new StringBuffer(strModuleName);
        nameBuffer.append('_');
        nameBuffer.append(neInfo.neType);
        nameBuffer.append('_');
        nameBuffer.append(neInfo.strNeIP);
        return nameBuffer.toString();
    }
    
    /** Get a list of dynamic file module
     *  
     * @param neInfo
     * @return String[]
     */
    private String[] getDynModList(LmtNEInfo neInfo)
    {
	String adaptorPath = 
	    VersionPathManager.getInstance().getLmtVersionPath(neInfo);
	
	// The scanned folder is "<absolute version path>style/defaultstyle/conf", so the absolute path
	// is expected to end with a separator.
	String absPath = VersionPathManager.getInstance().getAbsolutePath(adaptorPath);
	
	StringBuffer tmpBuffer = new StringBuffer(absPath);	
	tmpBuffer.append("style").append(File.separator)
	    .append("defaultstyle").append(File.separator).append("conf");
	
	File confDir = new File(tmpBuffer.toString());
	
	// The filter checks only the name, so any entry starting with "dyn_" is accepted; listFiles
	// returns null when the folder is missing or cannot be read.
	File[] strDynModList = confDir.listFiles(new FilenameFilter()
	{
	    public boolean accept(File dir, String name)
	    {
		return name.startsWith(DYN_PREFIX);
	    }
	});
	if (null == strDynModList)
	{
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateHelper",
		    "LmtIntegrateHelperList", "dynamic adaptor modules is null");
	    return null;
	}

	String[] strModListArray = new String[strDynModList.length];
	int iStrDynModListlength = strDynModList.length;
	for (int i=0;i<iStrDynModListlength;i++)
	{
	    // Each match is turned into "<entry path>/modulelist", and loadAdaptorModules then adds
	    // ".xml".
	    strModListArray[i] = strDynModList[i].getPath() + File.separator + "modulelist";
	}
	
	Arrays.sort(strModListArray);
	return strModListArray;
    }
    /** Returns helper of setting master proxy command line
     * @return PreMMLHelper prepare mml Helper
     */
    public PreMMLHelper getPreMMLHelper()
    {
	return this.preMMLHelper;
    }
    /** convert int to short
    *
    * @param d int
    * @return short
    */
   public static short truncShort(int d){
	   // Values outside -32768..32767 are traced and mapped to 0 instead of being cast. For
	   // example, 40000 returns 0, while 300 returns 300.
	   if (d < Short.MIN_VALUE || d > Short.MAX_VALUE)
	   {
	       DebugTracer.trace(DebugTracer.WARNING_TRACE, "LmtIntegrateHelper", 
	       "truncShort", "the number is out of range " + d);
	       return 0;
	   }
	   else
	   {
	       return (short)d;
	   }
   }
   public void updateTimeLocalization(Object value)
   {
       // The value is passed on unchanged; TimeLocalization interprets it.
       TimeLocalization.getInstance().updateTimeZone(value);
   }

	    /** Prefix of the dynamic adapter module directories */
	    private static final String DYN_PREFIX = "dyn_";

	    /**
	     * Initial capacity of saveCmdMap; as a compile-time constant it can be used in the
	     * instance field initializer even though it is declared later.
	     */
	    private static final short NEINFO_DEFAULT_INITIAL_CAPACITY = 5;

}
