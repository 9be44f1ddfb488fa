/*
 * Builds the list of extension module lists for the version of the default NE and hands it to the
 * module manager. initModuleMangager must run first: it creates the singleton, stores the
 * ModuleManager and scans the version's style/defaultstyle/conf directory for entries whose names
 * start with "ext_", turning each into a relative modulelist path. The product's productCfg.xml
 * may name a jar and a class implementing ModuleFilterInterface; when loaded, it filters that list
 * before the list is sorted. loadModules later reads each list into a ModuleList and asks the
 * manager to load the modules. Static fields carry the product path and filter settings between
 * these steps.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ModuleFilterInterface;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.ModuleList;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Load the module.

 *
 */
public class ModuleLoader {

    /**
     * The prefix of extension modules.
     */
    private static final String EXT_NAME = "ext_";

    /**
     * Local ip.
     */
    private static final String LOCAL_IP = "127.0.0.1";

    /**
     * Port of the module list.
     */
    private static final String MODULE_LIST_PORT = "9999";

    /**
     * Module management.
     */
    private ModuleManager moduleMgr = null;

    /**
     * An instantiated reference object.
     */
    private static ModuleLoader instance = null;

    /**
     * Module list.
     */
    String[] moduleListArray = new String[0];

    /**
     * Configuration file name.
     */
    private final static String STR_FILE_NAME = "productCfg.xml";

    /**
     * Configuration file path.
     */
    private final static String CONFIGURATION_FILE_DIR = "common";

    /**
     * Jar name read from productCfg.xml and resolved under the product's common directory; null
     * when not configured or unreadable.
     */
    private static String strAdaptorJar = null;

    /**
     * Class name inside that jar; it is created with newInstance, so it needs an accessible
     * no-argument constructor and must implement ModuleFilterInterface.
     */
    private static String strAdaptorClass = null;

    /**
     * Product path used as the prefix for both productCfg.xml and the jar, joined with no
     * separator inserted.
     */
    private static String strProAdpPath = null;

    /**
     * Filter from the latest initLoginPanelInterface call; it is reset to null at the start of
     * each call, so it stays null whenever loading fails.
     */
    public static ModuleFilterInterface adapterIntetface = null;

    /**
     * Set the module management.
     *
     * @param moduleMgr
     */
    public static void initModuleMangager(ModuleManager moduleMgr) {
        // Each call replaces the singleton, so a second call rescans the directories and discards
        // the earlier list.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ModuleLoader",
                "initModuleMangager",
                "ModuleLoader.initModuleMangager()");
        instance = new ModuleLoader();
        instance.moduleMgr = moduleMgr;
        // Fetch the module list under the appropriate directory according to current version.
        instance.loadAdaptorModuleList();
    }

    /**
     * Get an instance.
     *
     * @return
     */
    public static ModuleLoader getInstance() {
        // No lazy creation here, because every instance needs the ModuleManager given to
        // initModuleMangager.
        if (null == instance) {
            throw new IllegalStateException(
                    "please run setInitModuleMangager() method first!");
        }
        return instance;
    }

    /**
     * Load the module.
     */
    public void loadModules() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ModuleLoader", "loadModules",
                "MultiVersionLoadMgr.loadModules()");

        ModuleList moduleList = new ModuleList();
        ModuleList.empty();

        // A null or empty list returns before the module manager is called.
        if (null == moduleListArray || 0 == moduleListArray.length) {
            return;
        }

        int i = 0;
        try {
            StringBuffer strbuf = new StringBuffer();
            int iModuleLstArrLength = moduleListArray.length;
            for (i = 0; i < iModuleLstArrLength; i++) {
                // Trace text is built only when debugging is on at level 0 or lower, and the one
                // buffer is reused for each message.
                if (DebugTracer.isEnableDebug()
                        && DebugTracer.getTraceLogLevel() <= 0) {
                    strbuf.setLength(0);
                    strbuf.append("begin load modulelist ").append(
                            moduleListArray[i]).append(".xml");
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleLoader",
                            "loadModules", strbuf.toString());
                }

                // Load modules;
                moduleList.loadExtModuleList(moduleListArray[i]);

                if (DebugTracer.isEnableDebug()
                        && DebugTracer.getTraceLogLevel() <= 0) {
                    strbuf.setLength(0);
                    strbuf.append("load modulelist ").append(moduleListArray[i])
                            .append(".xml finished.");
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleLoader",
                            "loadModules", strbuf.toString());
                }
            }

        } catch (Exception ex) {
            // The index i is declared outside the try, so the message names the list that failed;
            // the method then returns and loads no modules at all, including lists read before the
            // failure.
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("Load modulelist ").append(File.separator).append(
                    moduleListArray[i]).append(".xml").append(File.separator)
                    .append(" failed.").append(ex.toString());
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModuleLoder", "loadModules",
                    strbuf.toString());
            return;
        }

        try {
            moduleMgr.loadDynamicModules(moduleList, LOCAL_IP,
                    MODULE_LIST_PORT);
        } catch (Exception ex1) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModuleLoder", "loadModules",
                    new StringBuffer().append("load modules failed.").append(
                            ex1.toString()).toString());
        }
    }

    /**
     * Fetch the extension directories under the version directory and build the module list.
     */
    private void loadAdaptorModuleList() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ModuleLoader",
                "loadAdaptorModuleList",
                "MultiVersionLoadMgr.loadAdaptorModuleList()");
        // 1 read config file;

        LmtNEInfo lmtNeInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();

        // If no VersionPathManager is available the method returns and moduleListArray keeps its
        // empty array, so loadModules does nothing.
        VersionPathManager.initialize();
        VersionPathManager versionPathManager = VersionPathManager.getInstance();

        if (null == versionPathManager) {
            DebugTracer
                    .trace(
                            1,
                            "ModuleLoader",
                            "loadAdaptorModuleList",
                            "ModuleLoader.loadAdaptorModuleList(): VersionPathManager.getInstance() return a null value, method will return.");
            return;
        }

        // The product path is stored statically before the scan because initLoginPanelInfo and
        // initLoginPanelInterface build their paths from it.
        String versionPath = versionPathManager.getLmtVersionPath(lmtNeInfo);
        // get product path;
        strProAdpPath = versionPathManager.getLmtProductPath(lmtNeInfo.neType);

        // 2 get dir list and get the module list;
        String modulePath = new StringBuffer().append(versionPath).append(
                "style").append(File.separator).append("defaultstyle").append(
                File.separator).append("conf").toString();
        // Entries are chosen by name prefix only, so both files and directories starting with
        // "ext_" are taken.
        File file = new File(modulePath);
        File[] strModuleList = file.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith(EXT_NAME);
            }
        });

        // listFiles returns null when the directory does not exist or cannot be read; the list
        // then stays empty and no filter is read.
        if (null == strModuleList) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleLoader",
                    "loadAdaptorModuleList", "adaptor modules is null");
            return;
        } else {
            // Initialize the list of modules.
            moduleListArray = new String[strModuleList.length];
            int iStrModuleListLength = strModuleList.length;
            for (int i = 0; i < iStrModuleListLength; i++) {
                // Example: with versionPath "ver/" and entry "ext_abc" on a Unix separator, the
                // entry becomes "../../ver/style/defaultstyle/conf/ext_abc/modulelist";
                // loadModules passes it on unchanged.
                moduleListArray[i] = new StringBuffer().append("..").append(
                        File.separator).append("..").append(File.separator)
                        .append(strModuleList[i].getPath()).append(
                                File.separator).append("modulelist")
                        .toString();
            }
        }

        // The filter settings must be read before the filter is applied; the result is then sorted
        // so lists load in lexical order, for example ext_a before ext_b.
        initLoginPanelInfo();
        // Let the product adapter filter the module list.
        moduleListArray = initLoginPanelInterface(moduleListArray);
        Arrays.sort(moduleListArray);
    }

    /**
     * 产品客户化开发，读取配置文件
     */
    private void initLoginPanelInfo() {
        // Absolute path to the configuration file.
        StringBuffer configFilePath = new StringBuffer();
        // The file is read from the product path plus common/productCfg.xml; its first area must
        // hold a "lmt_module_filter" container with JarName and ClassName parameters.
        configFilePath.append(strProAdpPath).append(CONFIGURATION_FILE_DIR)
                .append(File.separator).append(STR_FILE_NAME);
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                configFilePath.toString(), false);
        // Every failure branch clears both names, which makes initLoginPanelInterface return the
        // list unchanged.
        if (null == styleInfo) {
            strAdaptorJar = null;
            strAdaptorClass = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleLoader",
                    "initLoginPanelInfo",
                    "productCfg.xml file not found or not right.");
        } else {
            // Get Domain Name Containers
            AreaDescContainer areaContainer = styleInfo
                    .getAreaDescContainer(0);
            // Get the area of the info.
            DescContainer loginPanelDesc = areaContainer
                    .getDescContainer("lmt_module_filter");
            if (null == loginPanelDesc) {
                strAdaptorJar = null;
                strAdaptorClass = null;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleLoader",
                                "initLoginPanelInfo",
                                "not config the lmt_module_filter or not right.");
            } else {
                // Get jar and the path.
                try {
                    strAdaptorJar = loginPanelDesc
                            .getParasItemValue("JarName");
                    strAdaptorClass = loginPanelDesc
                            .getParasItemValue("ClassName");
                } catch (Exception ex) {
                    strAdaptorJar = null;
                    strAdaptorClass = null;
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ModuleLoader",
                                    "initLoginPanelInfo",
                                    "fail to get the lmt_module_filter config.");
                }
            }
        }

    }

    /**
     * Load the configured module filter by reflection and apply it.
     *
     * @return the filtered module list, or the given list if no filter is available
     */
    public static String[] initLoginPanelInterface(String[] moduleList) {
        // A null or blank jar or class name leaves the list unfiltered.
        adapterIntetface = null;
        if ((null == strAdaptorClass) || (null == strAdaptorJar)
                || (0 == strAdaptorClass.trim().length())
                || (0 == strAdaptorJar.trim().length())) {
            return moduleList;
        }
        // Get the jar.
        StringBuffer jarPath = new StringBuffer();
        // Each call builds a new class loader for the jar through DynClassLoader.
        jarPath.append(strProAdpPath).append(CONFIGURATION_FILE_DIR).append(
                File.separator).append(strAdaptorJar);
        // Load the jar.
        ClassLoader classLoader = DynClassLoader.createClassLoader(jarPath
                .toString());
        Class adaptorClass = null;
        // Load the class.
        try {
            // A class that cannot be found is traced and the list returned unchanged, with the
            // filter still null.
            adaptorClass = classLoader.loadClass(strAdaptorClass);
        } catch (ClassNotFoundException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModuleLoader",
                    "initLoginPanelInterface", "class not find in the JarFile.");
                return moduleList;
        }
        // Create an instance of the class.
        try {
            // The catch also covers a class that does not implement ModuleFilterInterface, since
            // the cast fails before the field is assigned; the list is then returned unchanged.
            adapterIntetface = (ModuleFilterInterface) adaptorClass.newInstance();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModuleLoader",
                    "initLoginPanelInterface", "construct instance fault.");

            return moduleList;
        }
        // Check if the filter is null.
        if (null != adapterIntetface) {
            // Filter the module list.
            return adapterIntetface.moduleFilter(moduleList);
        } else {
            return moduleList;

        }

    }

}
