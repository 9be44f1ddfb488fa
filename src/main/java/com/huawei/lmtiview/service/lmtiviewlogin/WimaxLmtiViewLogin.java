/*
 * A login variant with no post-login work and no language-mismatch notice. For a version that is
 * not adapted, it either forces login and then loads that version's details through
 * VersionSetManager, or falls back to logging in with strVersionToBeLogin.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.util.LogUtil;

/**
 * WIMAX login
 * 
 */
public class WimaxLmtiViewLogin extends LmtiViewLogin
{

    @Override
    public int postLogin(CommonReport commonReport)
    {
        //do nothing
        return 0;
    }

    @Override
    protected void showLanguageNoMatch()
    {
    }

    @Override
    public int handleNotAdaptedVersion(String strVersion)
    {
        strNeVersion = this.interceptSp(strVersion);
        if (!isNetypeMatched())
        {
            // Integer.MAX_VALUE is kept apart from the 0 and forceLogin results and signals an NE
            // type mismatch.
            return Integer.MAX_VALUE;
        }
        int iRet = 0;
        // Only a 0 result takes the forced path. A failure in VersionSetManager.init is logged and
        // does not change the value forceLogin returned.
        if (0 == this.checkBamAndLmtVersionMatched())
        {
            iRet = this.forceLogin();
            try
            {
                VersionSetManager.init(onlineEntry.neTypeID, onlineEntry.versionName);
            } catch (Exception e)
            {
                LogUtil.trace(4, "LmtiViewLogin", "handleNotAdaptedVersion()", "init error!");
            }
            return iRet;
        }
        // Any non-zero check result falls back to logging in with strVersionToBeLogin and reports
        // 0.
        SetLoginVerion(strVersionToBeLogin);
        return 0;
    }
}
