/*
 * Holds the text strings and file paths used for ban-message tracing, read from a resource bundle
 * for one NE version. initBanMsgResource loads the bundle once and sets the shared static paths.
 * getInstance hands out one shared object whose fields start as built-in English defaults.
 * TraceDlgResForBan copies bundle values over those defaults and getStringForBan looks up any
 * other key, so both depend on initBanMsgResource having run first.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

public class TraceBanRes {
    public String strFileName = "File Name:";
    public String strIUBTitle = "IUB Interface Trace";
    public String strMsgNameCol = "4";
    public String strMsgTypeNoDll = "Found No Legal Seperator";
    public String strUnintendedNull="UnintendedNull";
    public String strErrorClassType;
    public String strVersionPath;
    public String strMTSelectError = "";
    public String strUnknownMsgType;


    private static LmtResourceBundle lmtResourceBundleForBan = null;
    private static TraceBanRes resForBan = null;
    public static String strSerilizationPathForBan = null;
    public static String strLmtVersionPathForBan = null;
    public static String strSerilizationPathForFilter = null;


    //加载NE版本对应的资源文件
    public static void initBanMsgResource(LmtNEInfo lmtNEInfo) {
        // Only the first call loads anything; later calls, even for a different NE, keep the first
        // bundle and paths.
        if (lmtResourceBundleForBan == null) {
            String strConfFilePath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
            lmtResourceBundleForBan = LmtResourceBundle.getLmtAdaptorResBundle(strConfFilePath,
                "trace/resource/banmsgres");

            //初始化异常勾选为预置的路径
            strSerilizationPathForBan = strConfFilePath + "style/defaultstyle/conf/trace/";
            // The filter path points at the en_US locale folder under the same version directory.
            strSerilizationPathForFilter = strConfFilePath + "style/defaultstyle/locale/en_US/trace/adaptor/";
            strLmtVersionPathForBan = strConfFilePath;
        }
    }

    /**
     * Dialog resource.
     * @return resource instance
     */
    public static TraceBanRes getInstance() {
        if (resForBan == null) {
            resForBan = new TraceBanRes();
        }

        return resForBan;
    }


    /**
     * Get string.
     * @param  key key type
     * @return string description
     */
    public String getStringForBan(String key) {
        // Throws NullPointerException if the bundle has not been loaded yet.
        return lmtResourceBundleForBan.getString(key);
    }


    //加载异常勾选的资源文件文件
    public void TraceDlgResForBan() {
        // Does nothing before the bundle is loaded, leaving the built-in defaults in place;
        // strErrorClassType and strVersionPath are not filled here.
        if (null != lmtResourceBundleForBan) {
            strFileName = lmtResourceBundleForBan.getString("strFileName");

            strMsgTypeNoDll = lmtResourceBundleForBan.getString("strMsgTypeNoDll");

            strUnintendedNull = lmtResourceBundleForBan.getString("strUnintendedNull");

            strIUBTitle = lmtResourceBundleForBan.getString("strIUBTitle");

            strMsgNameCol = lmtResourceBundleForBan.getString("strMsgNameCol");

            strMTSelectError = lmtResourceBundleForBan.getString("strMTSelectError");

            strUnknownMsgType = lmtResourceBundleForBan.getString("strUnknownMsgType");


        }
    }

}
