package com.huawei.iview.corbahelpers;

/**
 * IDL struct handed to data change listeners. The framework only passes it on; no caller reads
 * a member of it.
 */
public final class DataChangeNotification implements org.omg.CORBA.portable.IDLEntity {
  public DataChangeNotification() {}
}
