package com.huawei.lmtiview.service.progressmgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * The NE info is held in a static field, so every caller in the package shares one value.
 */
public class ProgressMgrUtilities
{
    /* store the lmtneinfo of the current login ne */
    private static LmtNEInfo lmtNEInfo = null;

    /**
     * @param neInfo the lmtNEInfo to set
     */
    public static void setLmtNEInfo(LmtNEInfo neInfo)
    {
        lmtNEInfo = neInfo;
    }

    /**
     * @return the lmtNEInfo
     */
    public static LmtNEInfo getLmtNEInfo()
    {
        return lmtNEInfo;
    }

    /**
     * get the current LMT version path
     * 
     * @return the adapter file path of current version
     */
    public static String getAdapterFilePath()
    {
        // lmtNEInfo is read on each call, so the path depends on setLmtNEInfo having been called
        // first.
        return VersionPathManager.getInstance().getLmtVersionPath(ProgressMgrUtilities.lmtNEInfo);
    }

    /**
     * get the current lmt resource bundle path
     * 
     * @return the resource path of the current adapter
     */
    public static String getResPath()
    {
        String path = getAdapterFilePath();
        return LmtResourceBundle.getAdaptorResourcePath(path);
    }

}
