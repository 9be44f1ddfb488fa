package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;

/**
 * 集成需要的一些额外信息
 */
public class IlmtAddtionalInfo 
{
    /**
     * 预留字段(网元信息)
     */
    public LmtNEInfo lmtNEInfo = null;

    /**
     * 预留字段serviceID
     */
    public String strServiceID = null;

    /**
     * 预留字段subServiceID
     */
    public String strSubServiceID = null;

    /**
     * 预留字段object
     */    
    public Object object = null;  
}
