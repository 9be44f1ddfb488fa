/*
 * Extends the inherited login by swapping in alternate language-reset messages, reducing
 * post-login to one check, and loosening version matching.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.imapm.stub.CommonReport;

public class ICSLmtiViewLogin extends NodeBLmtiViewLogin
{

    @Override
    public int preLogin(CommonReport report)
    {
        int iRet = super.preLogin(report);
        // Runs after super.preLogin so MsgMap is filled; each "_ICS" text overwrites its base key,
        // and a missing "_ICS" key throws.
        MsgMap.put("IDS_MT_RESET_LANG_CONFIRM", MsgMap.get("IDS_MT_RESET_LANG_CONFIRM_ICS").toString());
        MsgMap.put("IDS_MT_ERR_SETLANGFAILED", MsgMap.get("IDS_MT_ERR_SETLANGFAILED_ICS").toString());
        MsgMap.put("IDS_MT_RESETLANGOK", MsgMap.get("IDS_MT_RESETLANGOK_ICS").toString());
        MsgMap.put("IDS_MT_RESET_LANG_CONFIRM_AGAIN", MsgMap.get("IDS_MT_RESET_LANG_CONFIRM_AGAIN_ICS").toString());
        return iRet;
    }

    /**
     * The parent's post-login steps are not called.
     */
    @Override
    public int postLogin(CommonReport report)
    {
        // m2000上只进行底层用户不一致的检查
        return LoginTypeIsNotM2000(isNodeBorM2000);
    }
    
    
    
    @Override
    protected boolean isVersionMatched(String ne, String installed, boolean isVRCSPC)
    {
        if (super.isVersionMatched(ne, installed, isVRCSPC)) {
            return true;
        }
        //网元版本号倒数第三位为'0'时，去掉末尾6位后再与安装版本比较
        String tmp = ne;
        // Example: ne "V1R2C3123045" has '0' third from the end, so it becomes "V1R2C3" and
        // matches installed "v1r2c3" ignoring case.
        if (tmp.charAt(tmp.length() - 3) == '0')  {
        	 tmp = tmp.substring(0, tmp.length() - 6);
        	 return tmp.equalsIgnoreCase(installed);
        }
        return false;
    }
    
}
