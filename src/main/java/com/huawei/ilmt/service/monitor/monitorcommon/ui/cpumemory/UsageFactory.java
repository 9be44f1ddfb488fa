package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Initializing the basic UI factory
 *
 *
 */
public abstract class UsageFactory {

    private Map classMap = null;

    private LmtNEInfo neInfo = null;

    /**
     * Class names with this prefix are loaded from the configured adaptor jar instead of the
     * default class path.
     */
    private static final String ADAPTOR_CLASS_PATH = "com.huawei.ilmt.adaptor";

    private String strVersionPath = null;

    private static final int INIT_CAPCITY = 10;

    private HashMap adaptorJarMap = new HashMap(INIT_CAPCITY);

    /**
     * C'tor of Usage factory
     *
     * @param neInfo LmtNEInfo
     */
    public UsageFactory(LmtNEInfo neInfo) {
        this.classMap = new HashMap(INIT_CAPCITY, 1.0F);
        this.neInfo = neInfo;
        // neInfo is dereferenced here, so it must not be null. The version path is later prefixed
        // to the adaptor jar path.
        this.strVersionPath = ImapPluginMgr.getInstance()
                .getProductByID(this.neInfo.neType)
                .getVersionByID(this.neInfo.neVersion)
                .getRelativeVerPath();
        initCfg();
    }

    /**
     * Reads monitor/cpumemory/cpumemory.xml for this NE. An absent MonitorPanel or MonitorJar
     * section leaves the matching map empty.
     */
    private void initCfg() {
        String cfgFile = new StringBuffer(INIT_CAPCITY).append("monitor")
                .append(File.separator)
                .append("cpumemory")
                .append(File.separator)
                .append("cpumemory.xml")
                .toString();

        CommStyleInfo info = MonitorTools.getStyleXML(neInfo, cfgFile);

        HashMap allClsMap = info.getParasItemHash("MonitorClass", "MonitorPanel");
        if (null != allClsMap) {
            this.classMap.putAll(allClsMap);
        }

        HashMap jarMap = info.getParasItemHash("MonitorAdaptor", "MonitorJar");
        if (null != jarMap) {
            adaptorJarMap.putAll(jarMap);
        }
    }

    /**
     * Get the panel instance
     *
     * @param classKey class key
     * @param types class type
     * @param args arguments
     * @return object of panel
     */
    protected Object getPanelInstance(String classKey, Class[] types, Object[] args) {
        // An unknown key returns null, so callers must handle a null panel.
        if (null == classMap.get(classKey)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UsageFactory", "getPanelInstance()",
                    new StringBuffer().append("classMap.get(").append(classKey).append(") is null.")
                    .toString());
            return null;
        }

        String clsName = String.valueOf(classMap.get(classKey));
        if (null == clsName) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UsageFactory", "getPanelInstance()", "clsName is null.");
            return null;
        }

        Class cls = null;
        Constructor cons = null;

        String jarPath = getJarPath();
        try {
            // When an adaptor jar is configured, each call builds a new class loader over
            // strVersionPath plus the jar path. Other classes, and adaptor classes when no jar is
            // configured, go through Class.forName.
            if (clsName.startsWith(ADAPTOR_CLASS_PATH) && (null != jarPath)) {
                ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(strVersionPath).append(jarPath).toString());
                cls = loader.loadClass(clsName);
            } else {
                cls = Class.forName(clsName);
            }

            // getConstructor matches only public constructors whose parameter types equal types
            // exactly.
            cons = cls.getConstructor(types);

        } catch (Exception e) {
            // Any lookup failure is logged and leaves cons null, which yields null below.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
        }
        if (null == cons) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UsageFactory", "getPanelInstance()", "cons is null.");
            return null;
        }

        try {
            return cons.newInstance(args);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);

            return null;
        }

    }

    /**
     * get the single line chart panel
     *
     * @param mainUI main UI
     * @param taskID task ID
     * @param basePath base path
     * @return line chart of one table
     */
    public abstract AbstractDefaultLineChart getLineChartPanel(AbstractDefaultBaseUI mainUI, String taskID, String basePath);

    /**
     * get the simple table panel
     *
     * @param mainUI main UI
     * @param buckledMaxUseCol buckled max using column number
     * @return simple table of one table
     */
    public abstract AbstractDefaultSimpleTable getSimpleTablePanel(AbstractDefaultBaseUI mainUI, String[] buckledMaxUseCol);

    /**
     * get the particular table panel
     *
     * @param mainUI main UI
     * @return particular table of one table
     */
    public abstract AbstractDefaultParticularTable getParticularTablePanel(AbstractDefaultBaseUI mainUI);

    /**
     * get the histogram panel
     *
     * @param mainUI main UI
     * @param taskID task ID
     * @param basePath base path
     * @return histogram of one table
     */
    public abstract AbstractDefaultHistogram getHistogramPanel(AbstractDefaultBaseUI mainUI, String taskID, String basePath);

    /**
     * Returns an arbitrary configured jar, since HashMap iteration order is unspecified. With one
     * entry it is that entry; with none it is null.
     */
    private String getJarPath() {
        Iterator iter = adaptorJarMap.values().iterator();

        if (iter.hasNext()) {
            return (String)iter.next();
        }

        return null;
    }
}
