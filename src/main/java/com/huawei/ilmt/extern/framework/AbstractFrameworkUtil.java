/*
 * Base class for per-network-element framework helpers. Its instance methods are default hooks
 * that concrete subclasses override, and getInstance is how a subclass is obtained. getInstance
 * reads versionCfg.xml from the element's version directory and looks up the named descriptor in
 * the MAIN area. It takes the JarName and ClassName values from that descriptor, builds a class
 * loader over that jar and instantiates the class. Every failure along that path is traced and
 * ends in null rather than an exception, so callers must null-check the result.
 */
package com.huawei.ilmt.extern.framework;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

public abstract class AbstractFrameworkUtil
{
    private static final String VERSION_CFG_AREANAME = "MAIN";
    private static final String VERSIONCFG_FILENAME = "versionCfg.xml";
    private static final String JAR_PARANAME = "JarName";
    private static final String CLASS_PARANAME = "ClassName";

    /**
     * The defaults are null version info, null country code, passwords hidden (true) and a report
     * result of 0, so a subclass only overrides what it needs.
     */
    public String getVersionInfo(String strVersion)
    {
        return null;
    }

    public String getCountryCode(){
        return null;
    }

    public boolean isHidePassword(){
        return true;
    }

    public int parseReport(MMLReport mmlReport)
    {
        return 0;
    }
    
    public static AbstractFrameworkUtil getInstance(LmtNEInfo neInfo, String strDescName)
    {
        // All three arguments are required, and a descriptor name that is blank after trimming
        // counts as missing.
        if (null == neInfo || null == strDescName || "".equals(strDescName.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "parameter is null");
            return null;
        }
        String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        CommStyleManager manager = CommStyleManager.getInstance();
        // The file name is appended with no separator, so the version path must already end in
        // one: a path of "v1/" yields "v1/versionCfg.xml".
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strVerAdaptorPath
                + VERSIONCFG_FILENAME, false);
        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "styleInfo is null");
            return null;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(VERSION_CFG_AREANAME);
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "areaContainer is null");
            return null;
        }
        DescContainer aboutDlgDescContainer = areaContainer.getDescContainer(strDescName);
        if (null == aboutDlgDescContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "aboutDlgDescContainer is null ");
            return null;
        }
        String strJarName = aboutDlgDescContainer.getParasItemValue(JAR_PARANAME);
        String strClassName = aboutDlgDescContainer.getParasItemValue(CLASS_PARANAME);
        // Both parameters must be present and non-blank; one without the other cannot locate a
        // class.
        if (null == strJarName || 0 == strJarName.trim().length() || null == strClassName
                || 0 == strClassName.trim().length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "config information imcompletely!");
            return null;
        }
        ClassLoader classLoader = DynClassLoader.createClassLoader(
                strVerAdaptorPath + strJarName);
        if (null == classLoader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "ClassLoader is null");
            return null;
        }
        try
        {
            Class frameworkUtilImplClass = classLoader.loadClass(strClassName);
            // Instantiation goes through the no-argument constructor, so each configured class
            // needs an accessible one.
            Object instance = frameworkUtilImplClass.newInstance();
            // A class that loads but does not extend this type falls through to the trace and
            // returns null.
            if (instance instanceof AbstractFrameworkUtil)
            {
                return (AbstractFrameworkUtil) instance;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    "class cast error");
        }
        catch (ClassNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    e.toString());
        }
        catch (InstantiationException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    e.toString());
        }
        catch (IllegalAccessException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractFrameworkUtil", "getInstance",
                    e.toString());
        }
        // This point is reached by every failure after the class loader was created.
        return null;

    }

}
