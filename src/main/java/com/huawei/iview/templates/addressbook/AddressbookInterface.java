package com.huawei.iview.templates.addressbook;

import java.util.Vector;

/**
 * <p>Title: addressbook</p>
 * <p>Description:  定义了相关接口</p>
 *
 */
public interface AddressbookInterface
{
	
    /**
     * 传入关联数据及所选行
     * @param associatedData Vector
     * @param selectedRow int
     */
    public void inputValue(Vector associatedData,int selectedRow);
    
    /**
     * 传入所选备选服务器的行
     * @param selectedRow int
     */
     public void inputSelectedRow(int selectedRow);
}
