package com.huawei.iview.corbahelpers;

/**
 * Operations of the remote reference store's IDL interface; RemoteReferenceStore implements it.
 */
public interface RemoteReferenceStoreInterfaceOperations
{
} // interface RemoteReferenceStoreInterfaceOperations
