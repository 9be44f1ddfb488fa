/*
 * Login steps specific to SIWF network elements. Both methods work on inherited state:
 * strNeVersion, strLanguage, bException, onlineEntry and strVersionToBeLogin. postLogin chooses a
 * SET LANG command from the NE version and UI language. When that command succeeds, it re-reads
 * the NE version and publishes it as the shared "neVersion" object, then sorts versions and checks
 * for MINI OS. handleNotAdaptedVersion either forces the login or sets the login version to
 * strVersionToBeLogin.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.util.LogUtil;

/**
 * <p>Title:        iManager M2000 series</p>
 * <p>Description:  SIWF Login Class</p>
 *
 */

public class SiwfLmtiViewLogin extends LmtiViewLogin
{

    public int postLogin(CommonReport report)
    {
        // A report whose ErrorInfo is "LMT_ALARM_PORT_FLAG" ends the step at once with 0, without
        // setting the language.
        if (null != report && report.ErrorInfo.equals("LMT_ALARM_PORT_FLAG"))
        {
            return 0;
        }

        int iRet = 0;

        // For versions the check accepts, a "zh" UI language sends LANG=CH and any other language
        // sends LANG=EN; all other versions send LANG=MO.
        if (isHuaWeiVersion(strNeVersion))
        {
            if (strLanguage.equals("zh"))
            {
                iRet = setLang("SET LANG:LANG=CH;");
                // The NE version is re-read and shared only when SET LANG returns 0. Otherwise
                // strNeVersion keeps its earlier value and the error code is carried in iRet.
                if (0 == iRet)
                {
                    strNeVersion = getNEVersion();

                    LmtFrameworkUtilities.setShareObject("neVersion", strNeVersion);
                }
            }
            else
            {
                iRet = setLang("SET LANG:LANG=EN;");
                if (0 == iRet)
                {
                    strNeVersion = getNEVersion();

                    LmtFrameworkUtilities.setShareObject("neVersion", strNeVersion);
                }
            }
        }
        else
        {
            iRet = setLang("SET LANG:LANG=MO;");
            if (0 == iRet)
            {
                strNeVersion = getNEVersion();

                LmtFrameworkUtilities.setShareObject("neVersion", strNeVersion);
            }
        }

        // Sort the NE versions; stop the login if an exception occurred.
        SortNeVersion();

        // SortNeVersion reports problems through the inherited bException flag. 0x7fffffff stops
        // the login.
        if (bException)
        {
            return 0x7fffffff;
        }

        // A MINI OS version returns 0 even if SET LANG failed. strNeVersion must be non-null at
        // this point.
        if (-1 != strNeVersion.indexOf("MINI OS"))
        {
            LogUtil.trace(4, "LmtiViewLogin", "postLogin()",
                          "SIWF is MINI OS Version ");
            return 0;
        }

        return iRet;
    }

    /**
     * Called when the NE version does not match the required version.
     * Forces the login and sends "SET LANG" MML for MINI OS versions,
     * or sets the login version to the LMT version.
     *
     * @param strNodeBVersion String
     *
     * @return int, 0 to continue, else error occurred.
     */
    public int handleNotAdaptedVersion(String strNodeBVersion)
    {
        // An unsupported NE type stops the login with 0x7fffffff before any version handling.
        if (!isNetypeMatched())
        {
            // The selected NE type is not supported.
            return 0x7fffffff;
        }

        int iRet = 0;

        // When checkBamAndLmtVersionMatched returns 0, the login is forced and the version set is
        // initialised. An init failure is only logged and does not change the forced-login result.
        // Any other result sets the login version to strVersionToBeLogin and returns 0 without
        // sending SET LANG.
        if (0 == checkBamAndLmtVersionMatched())
        {
            iRet = forceLogin();

            try
            {
                VersionSetManager.init(onlineEntry.neTypeID,
                                       onlineEntry.versionName);
            }
            catch (Exception e)
            {
                LogUtil.trace(4, "LmtiViewLogin",
                              "handleNotAdaptedVersion()", "init error!");
            }
        }
        else
        {
            // Set Login version = LMT version.
            SetLoginVerion(strVersionToBeLogin);
            return 0;
        }

        // For MINI OS the language command is chosen from the local entry's version name, not from
        // strNeVersion. Its result is ignored, and the method returns the forced-login code.
        if (-1 != strNeVersion.indexOf("MINI OS"))
        {
            String localVersion = onlineEntry.versionName;
            if (isHuaWeiVersion(localVersion))
            {
                if (strLanguage.equals("zh"))
                {
                    setLang("SET LANG:LANG=CH;");
                    LogUtil.trace(4, "handleNotAdaptedVersion",
                                  "postLogin()",
                                  "SIWF is MINI OS Version,SEND:SET LANG:LANG=ZH; ");
                }
                else
                {
                    setLang("SET LANG:LANG=EN;");
                    LogUtil.trace(4, "handleNotAdaptedVersion",
                                  "postLogin()",
                                  "SIWF is MINI OS Version,SEND:SET LANG:LANG=EN; ");
                }
            }
            else
            {
                setLang("SET LANG:LANG=MO;");
                LogUtil.trace(4, "handleNotAdaptedVersion",
                              "postLogin()",
                              "SIWF is MINI OS Version,SEND:SET LANG:LANG=MO; ");
            }
        }

        return iRet;
    }
}
