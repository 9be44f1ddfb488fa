/*
 * CORBA IDL struct holding one string key and one string value, as its helper reads and writes
 * them.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

public final class Key_Value_Pair implements org.omg.CORBA.portable.IDLEntity {
  public Key_Value_Pair() {
  }

  public Key_Value_Pair(String __key_, String __value_) {
    this();
    this.key_ = __key_;
    this.value_ = __value_;
  }

  public String key_;
  public String value_;

}
