package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.monitor.IMonitorCmdMgr;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the memory dump query panel and result table from class names in memorydump.xml. Any
 * failure falls back to MemoryDumpComponent or MonitorTable.
 */
public final class MemoryDumpFactory {

    /** The String value for the keyword MEMORYDUMP_QUERY in xml file. */
    private final static String MEMORY_DUMP_QUERY = "MemoryDumpQuery";

    /** The String value for the keyword MEMORYDUMP_TABLE in xml file. */
    private final static String MEMORY_DUMP_TABLE = "MemoryDumpTable";

    /** the prefix of adaptor class for dynamic class loader. */
    private static final String ADAPTOR_CLASS_PATH = "com.huawei.ilmt.adaptor";

    /** Map of configured monitor class names */
    private Map classMap = null;

    /**the init capcity when create HashMap. */
    private static final int INIT_CAPCITY = 10;

    /** key word of adaptor in configuration file. */
    private HashMap adaptorJarMap = new HashMap(INIT_CAPCITY);

    /** The constant for ne version path */
    private String strVersionPath = null;

    private LmtNEInfo neInfo = null;

    /**
     * Constructor.
     * @param lmtNEInfo neinfo
     */
    public MemoryDumpFactory(final LmtNEInfo lmtNEInfo) {
        classMap = new HashMap(INIT_CAPCITY);
        neInfo = lmtNEInfo;
        // neInfo must be non-null. The version path is resolved once and prefixed to the adaptor
        // jar path.
        strVersionPath = ImapPluginMgr.getInstance().getProductByID(neInfo.neType)
                .getVersionByID(neInfo.neVersion).getRelativeVerPath();
        // Must run after classMap and neInfo are set, because initCfg reads both.
        initCfg();
    }

    /**
     * Read configuration file,get Class from file and then
     * registered into classMap
     */
    private void initCfg() {
        final String cfgFile = new StringBuffer(50).append("monitor").append(File.separator).
             append("memorydump").append(File.separator).append("memorydump.xml").toString();

        final CommStyleInfo info = MonitorTools.getStyleXML(neInfo, cfgFile);
        // This section supplies the MemoryDumpQuery and MemoryDumpTable keys. If it is absent,
        // classMap stays empty and the defaults are built.
        final HashMap allClsMap = info.getParasItemHash("MonitorClass", "MonitorPanel");
        if (null != allClsMap) {
            classMap.putAll(allClsMap);
        }

        final HashMap jarMap = info.getParasItemHash("MonitorAdaptor", "MonitorJar");
        if (null != jarMap) {
            adaptorJarMap.putAll(jarMap);
        }
    }

    /**
     * Create an instance of MemoryDumpInterface based on className
     * and Constructor.
     *
     * If no class name is configured for MEMORY_DUMP_QUERY, or the class
     * or its constructor can't be found, or the instance can't be created,
     * then return a new MemoryDumpComponent.
     *
     * If no exception throws out, then return instance of the configured class.
     *
     * @param monitorMgrs monitor manager,provider communicate method.
     * @param module the platform module.
     * @return memory dump query component.
     */
    public MemoryDumpInterface getMemoryDumpInterface(final IMonitorCmdMgr monitorMgrs, final BaseModule module) {
        if (null == classMap.get(MEMORY_DUMP_QUERY)) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass()
                    .getSimpleName(), "getMemoryDumpInterface()",
                    "classMap.get(MEMORY_Dump_QUERY) is null.");
            return  new MemoryDumpComponent(monitorMgrs, module,
                    neInfo);
        }

        final String clsName = String.valueOf(classMap.get(MEMORY_DUMP_QUERY));

        if (null == clsName) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass()
                    .getSimpleName(), "getMemoryDumpInterface()",
                    "clsName is null.");
            return  new MemoryDumpComponent(monitorMgrs, module,
                    neInfo);
        }

        Class cls = null;
        // The configured class needs a public constructor taking exactly these three types, in
        // this order.
        Class[] types = {IMonitorCmdMgr.class, BaseModule.class, LmtNEInfo.class};
        Constructor cons = null;
        String jarPath = getJarPath();
        try {
            // A class under the adaptor package is loaded from the configured jar. Any other
            // class, or any class when no jar is configured, comes from the current class path.
            if (clsName.startsWith(ADAPTOR_CLASS_PATH) && null != jarPath) {
                // The jar path is appended to the version path as it stands, with no separator
                // inserted between them.
                ClassLoader cl = DynClassLoader.createClassLoader(
                        new StringBuffer().append(strVersionPath)
                                .append(jarPath).toString());
                cls = cl.loadClass(clsName);
            } else {
                cls = Class.forName(clsName);
            }
            cons = cls.getConstructor(types);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            return new MemoryDumpComponent(monitorMgrs, module,
                    neInfo);
        }

        Object[] initargs = {monitorMgrs, module, neInfo};
        try {
            // A class that is not a MemoryDumpInterface fails this cast inside the try and also
            // falls back.
            return (MemoryDumpInterface) cons.newInstance(initargs);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            return new MemoryDumpComponent(monitorMgrs, module,
                    neInfo);
        }
    }

    /**
     * Get path of jar for dynamic class loader.
     *
     * @return adaptor jar path
     */
    private String getJarPath() {
        // Only the first value is used. With several adaptor entries, HashMap iteration order
        // decides which one.
        Iterator iter = adaptorJarMap.values().iterator();
        if (iter.hasNext()) {
            return (String) iter.next();
        }
        return null;
    }

    /**
     * Create an instance of AbstractMemoryDumpTable based on className and
     * Constructor.
     *
     * If no class name is configured for MEMORY_DUMP_TABLE, or the class
     * or its constructor can't be found, or the instance can't be created,
     * then return a new MonitorTable.
     *
     * If no exception throws out, then return instance of the configured class.
     *
     * @param datas, initial data for the MonitorTable.
     * @param headers, column headers of MonitorTable.
     * @param columnWidth column width of MonitorTable.
     * @return a Monitor table.
     */
    public AbstractMemoryDumpTable getMemoryDumpTable(String[][] datas, String[] headers, int[] columnWidth) {
        if (null == classMap.get(MEMORY_DUMP_TABLE)) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass()
                    .getSimpleName(), "getMemoryDumpTable()",
            "classMap.get(MEMORY_DUMP_TABLE) is null.");
            return  new MonitorTable(datas, headers, columnWidth);
        }
        final String clsName = String.valueOf(classMap.get(MEMORY_DUMP_TABLE));
        if (null == clsName) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass()
                                    .getSimpleName(), "getMemoryDumpTable()",
                                    "clsName is null.");
            return  new MonitorTable(datas, headers, columnWidth);
        }

        Class cls = null;
        // A configured table class needs a public (String[][], String[], int[]) constructor.
        Class[] types = {String[][].class, String[].class, int[].class};
        Constructor cons = null;
        String jarPath = getJarPath();
        try {
            if (clsName.startsWith(ADAPTOR_CLASS_PATH) && null != jarPath) {
                ClassLoader cl = DynClassLoader.createClassLoader(
                        new StringBuffer().append(strVersionPath)
                                .append(jarPath).toString());
                cls = cl.loadClass(clsName);
            } else {
                cls = Class.forName(clsName);
            }
            cons = cls.getConstructor(types);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            return new MonitorTable(datas, headers,
                    columnWidth);
        }
        Object[] initargs = {datas, headers, columnWidth};
        try {
            // A class that is not an AbstractMemoryDumpTable fails the cast and falls back to
            // MonitorTable.
            return (AbstractMemoryDumpTable) cons.newInstance(initargs);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            return new MonitorTable(datas, headers,
                    columnWidth);
        }
    }

}
