package com.huawei.iview.corbahelpers.ModuleInterfacePackage;

/**
 * IDL exception raised by processCrossInvoke when the named method cannot be called.
 */
public final class CrossInvokeException extends org.omg.CORBA.UserException {
  public CrossInvokeException() {
    super("IDL:com/huawei/iview/corbahelpers/ModuleInterface/CrossInvokeException:1.0");
  }
}
