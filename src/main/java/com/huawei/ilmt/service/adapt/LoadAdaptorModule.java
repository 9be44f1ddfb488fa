/*
 * Loads dynamically added modules whose lists live in "dyn_" entries under the version path's
 * style/defaultstyle/conf directory. launchLoadAdaptor takes a class loader and runs three steps
 * in order. scanDynModList collects one modulelist path per entry, lets
 * ModuleLoader.adapterIntetface filter them when set, and sorts them. readXMLputMap then builds
 * one module per list file from its first desc's ClassName. Each built module is registered with
 * the module manager. stop shuts the registered modules down through the manager and drops the
 * arrays and map; modClassMap and strModuleName are the state shared across these steps.
 */
package com.huawei.ilmt.service.adapt;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.helper.ModuleLoader;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>
 * 此类为动态接入模块主类
 * </p>
 * 
 * 
 */
public class LoadAdaptorModule extends BaseModule
{

    // 定义Xml文件名后缀
    private static final String XML_EXT_NAME = ".xml";

    // 动态适配模块的类加载器
    private ClassLoader classLoader = null;

    /**
     * Only the starting size of modClassMap.
     */
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;

    // 模块注册表
    private HashMap modClassMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);

    // modulelist文件路径的数组
    private String[] strModListArray = new String[0];

    // strModListArray中各文件对应的模块名
    private String[] strModuleName = new String[0];

    /**
     * Name this module reports through getModuleName.
     */
    public final static String MODULE_NAME = "ILMT_LoadAdaptorModule";

    public LoadAdaptorModule(ModuleManager moduleMgr)
    {
        super(moduleMgr);
    }

    /**
     * 注册
     * 
     * @param loader 加载器
     */
    public void launchLoadAdaptor(ClassLoader loader)
    {
        // With no loader, nothing is scanned, built or registered.
        if (null == loader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LoadAdaptorModule", "loadAdaptorModule",
                    "parameter loader is null");
            return;
        }

        // Kept for readXMLputMap, which loads every module class through it.
        this.classLoader = loader;

        // 寻找所有的符合条件文件
        // 先找到所有的dynaModuleList的文件路径列表
        scanDynModList();

        // 扫描文件夹读xml加载预定文件
        readXMLputMap();

        // 注册加载成功的模块
        BaseModule baseModule = null;
        // Slots for list files that failed to load stay null, and HashMap.get(null) returns null
        // here, so those slots are skipped.
        for (int i = 0; i < strModuleName.length; i++)
        {
            baseModule = (BaseModule) modClassMap.get(strModuleName[i]);
            if (null == baseModule)
            {
                continue;
            }
            // 注册
            try
            {
                // Registered under the module's own getModuleName, not the desc name. A failed
                // registration is traced and the remaining modules are still registered.
                moduleManager.register(baseModule.getModuleName(), baseModule);
            }
            catch (ModuleManagementException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "LoadAdaptorModule", "launchLoadAdaptor",
                        new StringBuffer().append("Exception:").append(
                                ex.toString()).toString());
            }
        }

    }

    /**
     * 获得模块名字
     * 
     * @return String 模块名字
     */
    public String getModuleName()
    {
        return MODULE_NAME;
    }

    public void clear()
    {
        // Clearing means the same shutdown as stop.
        stop();
    }

    public void stop()
    {
        BaseModule baseModule = null;
        // Walks the same name array used for registration, so only modules that were built are
        // shut down.
        for (int i = 0; i < strModuleName.length; i++)
        {
            baseModule = (BaseModule) modClassMap.get(strModuleName[i]);
            if (null == baseModule)
            {
                continue;
            }
            // 注销
            moduleManager.shutdownLocalModule(baseModule.getModuleName());
        }

        // Drops the references after shutdown; the fields stay null afterwards.
        modClassMap = null;
        strModListArray = null;
        strModuleName = null;
    }

    // 查找所有命名以"dyn_"开头的文件夹,找到这些文件夹里面的modulelist.xml
    // 并把这些文件的路径保存起来，然后在下一步生成MODULE类对象。
    private void scanDynModList()
    {
        // Base name only; readXMLputMap appends ".xml" when it opens each file.
        final String XML_LXFTCLI_OWNMODULELIST = "modulelist";// 文件名称
        String adaptorPath = VersionPathManager.getInstance().getLmtVersionPath(
                ImapLoginMgr.getInstance().getDefaultNeInfo());

        String absPath = VersionPathManager.getInstance().getAbsolutePath(
                adaptorPath);
        StringBuffer confPath = new StringBuffer();
        // absPath is followed directly by "style", so it has to end with a separator.
        confPath.append(absPath).append("style").append(File.separator).append(
                "defaultstyle").append(File.separator).append("conf");

        File confDir = new File(confPath.toString());

        // 返回目录
        File[] strDynModList = confDir.listFiles(new FilenameFilter()
        {
            // 定义文件名称过滤器
            public boolean accept(File dir, String name)
            {
                return name.startsWith("dyn_");
            }

        });

        if (null != strDynModList)
        {
            strModListArray = new String[strDynModList.length];
            // Sized to the raw entry count and kept at that size after filtering, since
            // readXMLputMap indexes it by list position.
            strModuleName = new String[strDynModList.length];
            int iStrDynModListlength = strDynModList.length;

            for (int i = 0; i < iStrDynModListlength; i++)
            {
                // Appending "" has no effect; an entry dyn_x becomes .../conf/dyn_x/modulelist.
                strModListArray[i] = new StringBuffer().append(
                        strDynModList[i].getPath()).append("").append(
                        File.separator).append(XML_LXFTCLI_OWNMODULELIST)
                        .toString();
            }

            if (null != ModuleLoader.adapterIntetface)
            {
                // The external filter may replace the array, and the loop below accepts a null
                // result or null elements.
                strModListArray = ModuleLoader.adapterIntetface
                        .moduleFilter(strModListArray);
            }

            List modLst = new ArrayList();
            for (int i = 0; null != strModListArray
                    && i < strModListArray.length; i++)
            {
                if (null != strModListArray[i])
                {
                    // Null paths are dropped so that the later loading does not try to open them.
                    modLst.add(strModListArray[i]);
                }
            }
            if (null != modLst && modLst.size() != 0)
            {
                strModListArray = (String[]) modLst.toArray(new String[modLst.size()]);
                // Lexicographic sort by full path, so dyn_a is loaded and registered before dyn_b
                // whatever order listFiles gave.
                Arrays.sort(strModListArray);
            }
            // 按名字升序排列

        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LoadAdaptorModule", "loadAdaptorModuleList",
                    "dynamic adaptor modules is null");
        }
    }

    // 对所有找到的读取文件内容创建模块对象（类和类同名的属性文件相对路径）
    private void readXMLputMap()
    {
        // With no list files, only a detail trace is written and nothing is built.
        if (null != strModListArray && 0 != strModListArray.length)
        {

            int iStrModLstArrLength = strModListArray.length;

            CommStyleInfo styleInfo = null;
            AreaDescContainer mainDesc = null;
            DescContainer desc = null;// 保存调用xml结构数据

            String strXmlFileName = null;
            String descName = null;
            String classPath = null;
            Class moduleCls = null;
            Constructor constractor = null;
            Object moduleObj = null;
            StringBuffer strbuf = new StringBuffer();

            for (int i = 0; i < iStrModLstArrLength; i++)
            {
                // Each file has its own try, so one bad list file does not stop the others.
                try
                {
                    strXmlFileName = new StringBuffer().append(
                            strModListArray[i]).append(XML_EXT_NAME)
                            .toString();
                    styleInfo = CommStyleManager.getInstance()
                            .getCommonStyleFileByPath(strXmlFileName, false);

                    // Only the first desc of the modulelist area is read; any further descs in the
                    // file are ignored.
                    mainDesc = styleInfo.getAreaDescContainer("modulelist");

                    // 通过配置文件的desc节点获取DSDesc的结构数据
                    desc = mainDesc.getDescContainer(0);

                    descName = desc.getDescName();

                    classPath = desc.getParasItemValue("ClassName");

                    if (DebugTracer.isEnableDebug()
                            && DebugTracer.getTraceLogLevel() <= 0)
                    {

                        strbuf.setLength(0);
                        strbuf.append("LoadAdaptorModule@").append(descName)
                                .append('=').append(classPath);
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                                "LoadAdaptorModule", "readXMLputMap", strbuf
                                        .toString());
                    }

                    // Uses the loader given to launchLoadAdaptor, so module classes can live
                    // outside the application's own class path.
                    moduleCls = classLoader.loadClass(classPath);

                    // Caches the ModuleManager Class on first use. The module class needs a public
                    // constructor taking exactly a ModuleManager.
                    constractor = moduleCls.getConstructor(LoadAdaptorModule.moduleManagerClass==null?
                          LoadAdaptorModule.moduleManagerClass=LoadAdaptorModule
                                .classForName("com.huawei.iview.framework.modulemanagement.ModuleManager"):LoadAdaptorModule.moduleManagerClass);

                    moduleObj = constractor.newInstance(getModuleManager());

                    // Set only after construction succeeds, so a failure leaves slot i null and
                    // launchLoadAdaptor skips it.
                    strModuleName[i] = descName;
                    // Stored as Object and cast to BaseModule when registering; a class that is
                    // not a BaseModule would fail at that cast.
                    modClassMap.put(descName, moduleObj);

                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LoadAdaptorModule", "readXMLputMap", e.toString());
                }

            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "LoadAdaptorModule", "readXMLputMap",
                    "there hav't any DynAdapt Module!");
        }
    }

    
    
    /**
     * moduleManager的类对象<br/>
     * 构造其他模块对象的时候使用该对象<br/>
     */
    static Class moduleManagerClass;
    
    /**
     * Wraps the checked ClassNotFoundException in an error, keeping it as the cause, so it can be
     * used inside the conditional expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
