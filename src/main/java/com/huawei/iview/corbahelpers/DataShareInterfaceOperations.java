package com.huawei.iview.corbahelpers;

/**
 * The operations of a data share: listeners are registered under the integer key returned.
 */
public interface DataShareInterfaceOperations
{

    /* operations  */
    public int addDataChangeListener(DataChangeListenerInterface listener);
    public boolean removeDataChangeListener(int key);
} // interface DataShareInterfaceOperations
