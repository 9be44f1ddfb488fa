/*
 * Loads and drives adaptation modules listed in the versionCfg.xml of the default NE's version
 * path. initialize reads the MAIN/AdaptModuleList entries and loads each ClassName through a class
 * loader over lib/ilmt_adaptor.jar. It builds each object through its ModuleManager constructor
 * and keeps those that are AdaptControl in moduleMap under their desc names.
 * postSystemLoadingFinished starts every kept module, startModule and stopModule act on one name,
 * and stop stops them all and empties the map. moduleMap is the only state these methods share, so
 * initialize must run before the others have anything to act on.
 */
package com.huawei.ilmt.service.adapt;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.adapt.AdaptControl;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.omg.CORBA.ORB;

/**
 * 
 * <p>
 * 此类为接入模块主类
 * </p>
 * 
 * 
 */
public class AdaptModule extends BaseModule
{    
    // 已加载的接入模块，按模块名保存
    private HashMap moduleMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);

    /**
     * Static, so it is set at class initialization, before the instance initializer of moduleMap
     * uses it.
     */
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;

    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * Name this module reports through getModuleName.
     */
    public static final String MODULE_NAME = "ILMT_AdaptorModule";

    /** 构造函数
     *  @param moduleManager ModuleManager
     */
    public AdaptModule(ModuleManager moduleManager)
    {
        super(moduleManager);
    }

    /**
     * 构造函数
     * 
     * @param moduleManager 实例
     * @param orb Orb实例
     * @param serviceName 服务名
     * @param serviceCfg 服务配置路径
     */
    public AdaptModule(ModuleManager moduleManager, ORB orb, String serviceName,
            String serviceCfg)
    {
        super(moduleManager, orb, serviceName, serviceCfg);
    }
    
    /**
     * Constructor
     * 
     * @param orb ORB
     * @param serviceName service name
     * @param serviceCfg service configuration
     */
    public AdaptModule(ORB orb, String serviceName, String serviceCfg)
    {
        super(orb, serviceName, serviceCfg);
    }

    /** 模块初始化方法 */
    public void initialize()
    {
        // One try wraps the whole loop, so the first failing entry ends loading; modules added
        // before it stay in moduleMap.
        try
        {
            // 配置文件路径，包含了需要适配的扩展包路径
            String path = VersionPathManager.getInstance().getLmtVersionPath(
                    ImapLoginMgr.getInstance().getDefaultNeInfo());

            // 适配配置文件路径，包含了扩展包的绝对路径
            String absPath = VersionPathManager.getInstance().getAbsolutePath(
                    path);

            StringBuffer xmlPath = new StringBuffer();
            // absPath is appended to directly, so it has to end with a separator for the file name
            // to join correctly.
            xmlPath.append(absPath).append("versionCfg.xml");

            CommStyleInfo styleInfo = CommStyleManager.getInstance()
                    .getCommonStyleFileByPath(xmlPath.toString(), false);
            
            // A null styleInfo, missing MAIN area or missing AdaptModuleList throws here or just
            // below and is caught at the end.
            AreaDescContainer mainDesc = styleInfo
                    .getAreaDescContainer("MAIN");
            
            DescContainer moduleListDesc = mainDesc
                    .getDescContainer("AdaptModuleList");

            // 获取类加载器
            ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer()
                    .append(path)
                    .append("lib")
                    .append(File.separator)
                    .append("ilmt_adaptor.jar").toString());

            List descList = moduleListDesc.getDescContainerList();
            int iDescListSize = descList.size();
            DescContainer desc = null;// 保存调用xml结构数据
            String descName = null;
            String classPath = null;
            Class moduleCls = null;
            Constructor constractor = null;
            Object moduleObj = null;
            StringBuffer strbuf = new StringBuffer();

            for (int i = 0; i < iDescListSize; i++)
            {
                desc = (DescContainer) descList.get(i);

                descName = desc.getDescName();

                classPath = desc.getParasItemValue("ClassName");

                // The detail trace is built only when debugging is on at the lowest level, which
                // saves the string work in normal runs.
                if (DebugTracer.isEnableDebug()
                        && DebugTracer.getTraceLogLevel()<=0)
                {

                    strbuf.setLength(0);
                    strbuf.append("Adapt@").append(descName).append('=').append(
                            classPath);
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                            "AdaptModule", "initialize", strbuf.toString());
                }
                moduleCls = loader.loadClass(classPath);

                // Caches the ModuleManager Class in a static field on first use. The loaded class
                // needs a public constructor taking exactly a ModuleManager, or getConstructor
                // throws and loading stops.
                constractor = moduleCls.getConstructor(AdaptModule.moduleManagerClass==null?
              AdaptModule.moduleManagerClass=AdaptModule
                    .classForName("com.huawei.iview.framework.modulemanagement.ModuleManager"):AdaptModule.moduleManagerClass );

                moduleObj = constractor.newInstance(getModuleManager());

                // Objects that are not AdaptControl are constructed but not kept, so they are
                // never started or stopped.
                if (moduleObj instanceof AdaptControl)
                {
                    // A repeated desc name replaces the earlier module, which is then no longer
                    // tracked.
                    moduleMap.put(descName, moduleObj);
                }

            }

        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptModule",
                    "initialize", e.toString());
        }

    }

    /**
     * 启动某个模块
     * 
     * @param menuId 模块ID
     */
    public void startModule(String menuId)
    {
        // Unknown ids are ignored.
        if (moduleMap.containsKey(menuId))
        {
            ((AdaptControl) moduleMap.get(menuId)).startModule();
        }
    }

    /** 在系统加载完成后，启动模块 */
    protected void postSystemLoadingFinished()
    {
        super.postSystemLoadingFinished();

        // HashMap key order is not specified, so modules may start in a different order from the
        // configuration.
        Iterator iter = moduleMap.keySet().iterator();
        while (iter.hasNext())
        {
            startModule((String) iter.next());
        }
    }

    /**
     * 停止接入某个模块
     * 
     * @param menuId 模块ID
     */
    public void stopModule(String menuId)
    {
        if (moduleMap.containsKey(menuId))
        {
            ((AdaptControl) moduleMap.get(menuId)).stopModule();
        }

    }

    /** 停止接入所有模块 */
    public void stop()
    {
        try
        {
            Iterator iter = moduleMap.keySet().iterator();
            while (iter.hasNext())
            {
                // stopModule does not change the map, so iterating the key set here is fine; the
                // map is cleared only after every module has been stopped.
                stopModule((String) iter.next());
            }
            moduleMap.clear();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptModule",
                    "stop", e.toString());
        }
    }

    /**
     * 获得接入模块名称
     * 
     * @return 模块名称
     */
    public String[] getAdaptModuleNames()
    {
        ArrayList list = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
        Iterator iter = moduleMap.keySet().iterator();
        while (iter.hasNext())
        {
            list.add(iter.next());
        }
        // Names come in HashMap iteration order, and the array is empty when nothing is loaded.
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 获得模块名称
     * 
     * @return String ModuleName
     */
    public String getModuleName()
    {
        return MODULE_NAME;
    }

    
    /**
     * Shared by all instances; the null check at the call site fills it once.
     */
    static Class moduleManagerClass;
    
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an error while keeping the original as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
