/*
 * Holds public fields describing a user type and its domain settings; toString returns userType
 * looked up as a localized resource string through ResUtil.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;

/**
 * <p>UserTypeModel</p>
 * <br>use to store some param about user type
 */
public class UserTypeModel
{
    public boolean blUserType = false;
    
    public String userType = null;
    
    public String domainCMD = null;
    
    public String domainSN = null;
    
    public String neUnsupportDnCode = null;
    
    public String neUnsupportDnDesc = null;
    
    

    public String toString()
    {
        return ResUtil.getString(userType);
    }
}
