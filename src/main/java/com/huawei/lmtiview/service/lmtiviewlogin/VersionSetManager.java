/*
 * Finds the version description file for a product id and version name, reads six version fields
 * from it, and publishes them through LmtFrameworkUtilities as shared objects keyed "strR",
 * "strV", "strB", "strC", "strM" and "strS". Callers use only the static init, which creates a
 * fresh instance and runs setXmlName once, so the instance fields hold values only during that
 * call. A missing description file returns early and leaves the shared objects as they were. Any
 * exception, including one from a null version name, is logged and swallowed, so init never
 * reports failure to its caller.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;

/**
 * Reads the version details of an NE version and publishes them as shared
 * objects.
 * 
 */
public class VersionSetManager
{
    private String xmlName = "";
    String versionPath = null;
    private String strR = null;
    private String strV = null;
    private String strM = null;
    private String strB = null;
    private String strC = null;
    private String strS = null;

    private VersionSetManager()
    {
    }

    /**
     * reads the version description of the given version and stores its
     * R/V/B/C/M/S values as shared objects
     * 
     * @param iProductID
     *            NE TypeId
     * @param strVersionName
     *            Version name
     */
    private void setXmlName(int iProductID, String strVersionName)
    {
        try
        {
            // drop the ENG marker from the version name
            if (-1 != strVersionName.indexOf("ENG"))
            {
                // replaceAll strips every occurrence, so for example "V100R001ENG" becomes
                // "V100R001". Only all-upper and all-lower forms are removed, so "Eng" stays.
                strVersionName = strVersionName.replaceAll("ENG", "");
            }
            if (-1 != strVersionName.indexOf("eng"))
            {
                strVersionName = strVersionName.replaceAll("eng", "");
            }
            versionPath = VersionPathManager.getInstance().getAbsolutePath(
                    VersionPathManager.getInstance().getLmtVersionPath(iProductID, strVersionName));
            LogUtil.trace(
                    4,
                    "VersionManager",
                    "setXmlName()",
                    "versionPath=" + versionPath + "iProductID=" + iProductID
                            + "strVersionName=" + strVersionName);
            // No separator is inserted before "verdesc", so the file name is joined directly onto
            // whatever path VersionPathManager produced.
            CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(
                    versionPath + "verdesc");
            if (null == info)
            {
                LogUtil.trace(4, "VersionManager", "setXmlName()", "info is null.");
                return;
            }
            // All six values come from the same "configuration"/"version" group, under keys ending
            // in the matching letter.
            strR = info.getParasItemValue("configuration", "version", "version_R");
            strV = info.getParasItemValue("configuration", "version", "version_V");
            strB = info.getParasItemValue("configuration", "version", "version_B");
            strC = info.getParasItemValue("configuration", "version", "version_C");
            strM = info.getParasItemValue("configuration", "version", "version_M");
            strS = info.getParasItemValue("configuration", "version", "version_S");
            
            // Shared keys repeat the field names, so a reader looks up "strR" and so on.
            LmtFrameworkUtilities.setShareObject("strR", strR);
            LmtFrameworkUtilities.setShareObject("strV", strV);
            LmtFrameworkUtilities.setShareObject("strB", strB);
            LmtFrameworkUtilities.setShareObject("strC", strC);
            LmtFrameworkUtilities.setShareObject("strM", strM);
            LmtFrameworkUtilities.setShareObject("strS", strS);
       } catch (Exception e)
        {
            LogUtil.trace(e);
        }
    }

    /**
     * init version data , to set data on LmtFrameworkUtilities
     * @param iProductID
     * @param strVersionName
     */
    public static void init(int iProductID, String strVersionName)
    {
        // A new instance per call means no values carry over from a previous product or version.
        VersionSetManager versionSetManager = new VersionSetManager();
        versionSetManager.setXmlName(iProductID, strVersionName);
    }
}
