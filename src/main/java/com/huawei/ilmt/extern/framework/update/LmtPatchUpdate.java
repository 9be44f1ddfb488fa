package com.huawei.ilmt.extern.framework.update;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 * Concrete subclasses are loaded at run time from the jar and class named in the product's
 * productCfg.xml.
 */
public abstract class LmtPatchUpdate
{
    /**
     * Patch is match to NE
     */
    public final static int PATCH_MATCH_NE = 0;

    /**
     * Patch is not match to NE
     */
    public final static int PATCH_UNMATCH_NE = 1;

    /**
     * The same job is finished then start-up lmt client and login.
     */
    public final static int START_LMT_AND_LOGIN = 2;

    /**
     * The same job is finished then start-up lmt client.
     * Alarm client is for instance
     */
    public final static int START_LMT_NOT_LOGIN = 3;

    /**
     * The same job is finished then end the updater
     */
    public final static int UPDATE_OVER = 4;

    /**
     * Start up patch update alone
     */
    public final static int UPDATE_ALONE = 5;

    /**
     * Start up patch update with version update
     */
    public final static int UPDATE_WITH_VERSION = 6;

    /**
     * Errors occur
     */
    public final static int ERROR = -1;

    /**
     * The product information of ne
     */
    protected LmtNEInfo neInfo = null;

    /**
     * The patch download path
     */
    protected String strPatchDownloadPath = null;

    // the following constants are used for getting configuration
    private final static String PRODUCT_FILENAME = "productCfg.xml";
    private final static String VERSION_CFG_AREANAME = "MAIN";
    private final static String VERSION_CFG_DESCNAME = "PatchUpdate";
    private final static String JAR_PARANAME = "JarName";
    private final static String CLASS_PARANAME = "ClassName";

    /**
     * creat the corresponding patch update instance according the ne info
     *
     * @param   neInfo                  the product information of the ne
     * @param   strPatchDownloadPath    the download path of the patch
     * @param   strBufJarPath           return the jar package name of patch update instance
     * @param   strBufClassName         return the java class name of patch update instance
     *
     * @return  patch update object instance
     */
    public final static LmtPatchUpdate getInstance(LmtNEInfo neInfo,
            String strPatchDownloadPath, StringBuffer strBufJarPath,
            StringBuffer strBufClassName)
    {
        // strPatchDownloadPath is not checked and is passed on unchanged, even when null.
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PatchUpdate", "getInstance", "parameter is null");

            return null;
        }

        // get patch update information from the prodct file
        String strCfgPath = VersionPathManager.getInstance()
                .getLmtProductPath(neInfo.neType);
        // The product path is joined directly with "common", so it must already end with a
        // separator.
        strCfgPath += "common" + File.separator + PRODUCT_FILENAME;
        strCfgPath = VersionPathManager.getInstance().getAbsolutePath(
                strCfgPath);

        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strCfgPath,
                false);
        if (null == styleInfo)
        {
            DebugTracer
                    .trace(1,
                            "PatchUpdate",
                            "getInstance",
                            "styleInfo is null");

            return null;
        }

        AreaDescContainer areaContainer = styleInfo
                .getAreaDescContainer(VERSION_CFG_AREANAME);
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PatchUpdate", "getInstance", "areaContainer is null");

            return null;
        }

        DescContainer patchDescContainer = areaContainer
                .getDescContainer(VERSION_CFG_DESCNAME);
        if (null == patchDescContainer)
        {
            DebugTracer
                    .trace(1,
                            "PatchUpdate",
                            "getInstance",
                            "patchDescContainer is null ");

            return null;
        }

        // get class loader information from the prodct file
        strCfgPath = strCfgPath.substring(0, strCfgPath
                        .lastIndexOf(File.separatorChar)
                        + 1);

        // The buffers are appended to, not cleared, so callers pass non-null empty buffers. They
        // are filled even when creating the instance fails afterwards.
        strBufJarPath.append(strCfgPath).append(
                patchDescContainer.getParasItemValue(JAR_PARANAME));
        strBufClassName.append(patchDescContainer
                .getParasItemValue(CLASS_PARANAME));

        // create command instance by reflector
        LmtPatchUpdate pu = getInstance(strBufJarPath.toString(),
                strBufClassName.toString(), strPatchDownloadPath);
        if (null != pu)
        {
            // Only this overload sets neInfo, so an instance from the string overload keeps neInfo
            // null.
            pu.neInfo = neInfo;
        }

        return pu;
    }

    /**
     * @param strJarPath
     * @param strClassName
     * @param strPatchDownloadPath
     * @return patch update object instance, or null on failure
     */
    public final static LmtPatchUpdate getInstance(String strJarPath,
            String strClassName, String strPatchDownloadPath)
    {
        // Blank values count as missing, the same as null.
        if (null == strJarPath || 0 == strJarPath.trim().length()
                || null == strClassName
                || 0 == strClassName.trim().length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PatchUpdate", "getInstance",
                    "config information imcompletely!");

            return null;
        }

        ClassLoader classLoader = DynClassLoader.createClassLoader(strJarPath);
        if (null == classLoader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PatchUpdate", "getInstance", "ClassLoader is null");

            return null;
        }

        // create command instance by reflector
        try
        {
            // The class must be loadable through the jar's loader and have an accessible
            // no-argument constructor. Any failure here is logged and gives null.
            Class patchImplClass = classLoader.loadClass(strClassName);
            Object instance = patchImplClass.newInstance();
            if (instance instanceof LmtPatchUpdate)
            {
                LmtPatchUpdate pu = (LmtPatchUpdate) instance;
                if (null != pu)
                {
                    pu.strPatchDownloadPath = strPatchDownloadPath;
                }

                return pu;
            }
            else
            {
                // A class that is not a LmtPatchUpdate falls through to return null.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "PatchUpdate", "getInstance", "class cast error");
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return null;
        }

        return null;
    }

    /**
     * check if the recived paths are consistent with the release
     *
     * @param   strBuff    contains message or pach path repectively
     * @return  PATCH_MATCH_NE        ok if all the path of patchs are expired patch can be installed
     *          PATCH_UNMATCH_NE   failure, fail message will be write into strBuff buffer
     *          ERROR           error
     */
    public abstract int checkPatchMatch(StringBuffer strBuff);

    /**
     * check if need to download patch
     *
     * @return     if need to download patch
     */
    public abstract boolean isDownloadPatch();

    /**
     * update of patch
     *
     * @param iUpdateType     update type
     * @param strToPath       path to save the patch
     * @param strVersion      version message from download process
     * @param strMsg          update return message
     * @return the update result
     */
    public abstract int updatePatch(int iUpdateType, String strToPath,
            String strVersion, StringBuffer strMsg);

    /**
     * get version message from this lmt
     *
     * @return   version message
     */
    public String getUpdateVersion()
    {
        // The base returns null. Subclasses that report a version override this.
        return null;
    }
}
