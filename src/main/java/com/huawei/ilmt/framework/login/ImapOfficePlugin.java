package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;

/**
 * Receives notice of office changes. modOffice gets both the old and the new model, so an
 * implementer can compare them.
 */
public interface ImapOfficePlugin
{
    /**
     * 功能描述:通知增加Office
     * 
     * @param office ImapOfficeModel
     *
     */
    void addOffice(ImapOfficeModel office);
    
    /**
     * 功能描述:通知修改Office
     * 
     * @param oldOffice ImapOfficeModel
     * @param newOffice ImapOfficeModel
     *
     */
    void modOffice(ImapOfficeModel oldOffice, ImapOfficeModel newOffice);
    
    /**
     * 功能描述:通知删除Office
     * 
     * @param officeName ImapOfficeModel
     *
     */
    void delOffice(ImapOfficeModel officeName);
}
