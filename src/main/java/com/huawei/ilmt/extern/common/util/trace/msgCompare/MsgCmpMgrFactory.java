/*
 * Hands out one shared MsgCmpInterface, fetched from MsgCompareEntry on the first call;
 * synchronized so concurrent first callers don't race.
 */
package com.huawei.ilmt.extern.common.util.trace.msgCompare;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;

public class MsgCmpMgrFactory{
    
    private static MsgCmpInterface instance = null;
    
    public synchronized static MsgCmpInterface getInstance()
    {
        if(null == instance)
            instance = MsgCompareEntry.getInstance();
        return instance;
    }
    
    
}
