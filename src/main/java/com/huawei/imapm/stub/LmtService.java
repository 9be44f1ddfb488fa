/*
 * Remote reference type that joins the service operations with CORBA object behaviour.
 */
package com.huawei.imapm.stub;

public interface LmtService extends LmtServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface LmtService
