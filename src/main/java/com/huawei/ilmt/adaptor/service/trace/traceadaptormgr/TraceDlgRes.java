/*
 * Supplies trace dialog text and configuration paths from a per-version resource bundle. Either
 * initResource overload loads the bundle into a shared static field and sets the static paths.
 * getInstance then creates one shared object whose private constructor copies bundle strings over
 * the built-in defaults. The copy and the Reported.ini path are taken only at construction, so
 * initResource must run before the first getInstance call or the shared object keeps the defaults.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

public class TraceDlgRes
{
    //添加代码屏蔽字符串--begin
    public String strFileName = "File Name:";
    public String strIUBTitle = "IUB Interface Trace";
    public String strMsgNameCol = "4";
    public String strMsgTypeNoDll = "Found No Legal Seperator";
    //path of Reported.ini
    public String strTraceTypefile = strSerilizationPath + "Reported.ini";
    public String strUnintendedNull="UnintendedNull";
    public String strErrorClassType;
    public String strVersionPath;
    public String strMTSelectError = "";
    public String strUnknownMsgType;
    //添加代码屏蔽字符串--end

    private static LmtResourceBundle lmtResourceBundle = null;
    private static TraceDlgRes res = null;


    public static String strSerilizationPath = null;
    public static String strLmtVersionPath = null;


    //加载NE版本对应的资源文件
    public static void initResource(LmtNEInfo lmtNEInfo)
    {
        // Shares this guard with the String overload, so whichever runs first fixes the bundle and
        // paths.
        if (lmtResourceBundle == null)
        {
            String strConfFilePath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
            lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strConfFilePath, "trace/resource/tracedlgres");
            //初始化异常勾选为预置的路径
            strSerilizationPath = strConfFilePath + "style/defaultstyle/conf/trace/";
            strLmtVersionPath = strConfFilePath;
        }
    }

    public static void initResource(String strConfFilePath)
    {
        if (lmtResourceBundle == null)
        {
            // Initialises the version path manager before loading, unlike the NE overload, which
            // only reads from it.
            VersionPathManager.initialize();
            lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strConfFilePath, "trace/resource/tracedlgres");
            strSerilizationPath = strConfFilePath + "style/defaultstyle/conf/trace/";
            strLmtVersionPath = strConfFilePath;
        }
    }

    /**
     * Dialog resource.
     * @return resource instance
     */
    public static TraceDlgRes getInstance()
    {
        if (res == null)
        {
            res = new TraceDlgRes();
        }

        return res;
    }

    public String Format(String strFormat, String strParam1)
    {
        // Fills only the first "%s"; in strParam1, "$" and "\" are treated as group references and
        // escapes by String.replaceFirst.
        return strFormat.replaceFirst("%s",strParam1);
    }

    public String Format(String strFormat, String strParam1, String strParma2)
    {
        String strRet = null;
        // Substitutes in order, e.g. Format("%s of %s", "a", "b") gives "a of b"; a "%s" inside
        // strParam1 would itself receive strParma2.
        strRet = strFormat.replaceFirst("%s",strParam1);
        strRet = strRet.replaceFirst("%s", strParma2);
        return strRet;
    }

    public String getString(String key)
    {
        return lmtResourceBundle.getString(key);
    }

    private TraceDlgRes()
    {
        if(null != lmtResourceBundle)
        {
            strFileName=lmtResourceBundle.getString("strFileName");

            strMsgTypeNoDll = lmtResourceBundle.getString("strMsgTypeNoDll");

            strUnintendedNull = lmtResourceBundle.getString("strUnintendedNull");

            strIUBTitle = lmtResourceBundle.getString("strIUBTitle");

            strMsgNameCol = lmtResourceBundle.getString("strMsgNameCol");

            strMTSelectError = lmtResourceBundle.getString("strMTSelectError");

            strUnknownMsgType = lmtResourceBundle.getString("strUnknownMsgType");


        }
    }

    public String getHelpString(short sTaskType)
    {
        // The key is the decimal task type, so type 5 looks up key "5".
        return lmtResourceBundle.getString(Short.toString(sTaskType));
    }

    /**
     * Check if internal filter is preset.
     * @return true, the internal filter is always predefined
     */
    public static boolean isFilterPreset()
    {
        return true;
    }

}
