/*
 * Picks the version string to show: when CommunicateUtil reports the default NE info as not
 * online, the given version is returned as is; otherwise an undotted version is replaced by the
 * shared object "neVersion" when that exists. getInstance ignores both arguments and builds a new
 * instance on each call.
 */
package com.huawei.lmtiview.common;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.framework.AbstractFrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.LogUtil;

public class AboutVersion extends AbstractFrameworkUtil{
	
    public String getVersionInfo(String strVersion){
        LmtNEInfo neInfo = CommunicateUtil.getDefaultNeInfo();
        if(!CommunicateUtil.isOnline(neInfo)){
            LogUtil.trace(4, "AboutVersion", "getNEVersion()", "strNEVesion isOnline" + strVersion);
            return strVersion;
        }
        
        String strNEVersion = null;
        try {
            strNEVersion = (String)LmtFrameworkUtilities.getShareObject("neVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A dotted version is kept even when a shared version exists, so the shared lookup only
        // matters for undotted input.
        if (strVersion.indexOf(".") >=0){
            return strVersion;
        }
        
        if (null == strNEVersion) {
            LogUtil.trace(4, "AboutVersion", "getNEVersion()", "strNEVesion is null.");
            return strVersion;
        } else {
            return strNEVersion;
        }
    }

    public static AbstractFrameworkUtil getInstance(LmtNEInfo lmtNEInfo,
            String string) {
        return new AboutVersion();
    }
}
