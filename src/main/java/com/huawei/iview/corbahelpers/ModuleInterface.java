package com.huawei.iview.corbahelpers;

/**
 * Remote reference type for a module. Its operations are declared in ModuleInterfaceOperations.
 */
public interface ModuleInterface extends ModuleInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ModuleInterface
