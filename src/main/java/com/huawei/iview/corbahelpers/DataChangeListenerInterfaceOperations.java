package com.huawei.iview.corbahelpers;

/**
 * The operation a data change listener implements.
 */
public interface DataChangeListenerInterfaceOperations
{

    /* operations  */
    public void dataChanged(DataChangeNotification[] notifications);
} // interface DataChangeListenerInterfaceOperations
