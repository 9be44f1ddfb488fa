package com.huawei.iview.corbahelpers;

/**
 * Remote reference type for a data share. Its operations are declared in
 * DataShareInterfaceOperations.
 */
public interface DataShareInterface extends DataShareInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface DataShareInterface
