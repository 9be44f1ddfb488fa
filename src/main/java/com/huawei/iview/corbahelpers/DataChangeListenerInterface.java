package com.huawei.iview.corbahelpers;

/**
 * Remote reference type for a data change listener. Its operation is declared in
 * DataChangeListenerInterfaceOperations.
 */
public interface DataChangeListenerInterface extends DataChangeListenerInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface DataChangeListenerInterface
