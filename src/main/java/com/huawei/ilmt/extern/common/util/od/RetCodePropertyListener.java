package com.huawei.ilmt.extern.common.util.od;

/**
 * Registered through ODContainerInterface.addRetCodePropertyListener and removed with
 * removeRetCodePropertyListener.
 */
public interface RetCodePropertyListener
{

    /**
     * 
     * retCodePropertyChanged  when rte or od reset the return code
     * @param  actType
     * @param  projId
     * @param  retCode
     * @param  instID
     */
    void retCodePropertyChanged(int actType, int projId, String retCode, int instID);
}
