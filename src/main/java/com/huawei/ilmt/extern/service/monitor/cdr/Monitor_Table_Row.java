/*
 * CORBA IDL struct for one table row: a string row key and its array of key/value pairs.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

public final class Monitor_Table_Row implements org.omg.CORBA.portable.IDLEntity {
  public Monitor_Table_Row() {
  }

  public Monitor_Table_Row(String __row_key_, Key_Value_Pair[] __key_value_pairs_) {
    this();
    this.row_key_ = __row_key_;
    this.key_value_pairs_ = __key_value_pairs_;
  }

  public String row_key_;
  public Key_Value_Pair[] key_value_pairs_;

}
