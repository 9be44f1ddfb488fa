package com.huawei.ilmt.extern.service.monitor.cdr;

/**
 * IDL struct of a monitor request or report: the sub-command code, the handler, the table of rows
 * of key/value pairs and the raw data block. Fields stay null or zero until set.
 */
public final class iLMT_MonitorCDR implements org.omg.CORBA.portable.IDLEntity {
  public iLMT_MonitorCDR() {
  }

  public iLMT_MonitorCDR(short __sub_cmdCode_, short __handler_, Monitor_Table_Row[] __table_of_monitor_,
      byte[] __data_) {
    this();
    this.sub_cmdCode_ = __sub_cmdCode_;
    this.handler_ = __handler_;
    this.table_of_monitor_ = __table_of_monitor_;
    this.data_ = __data_;
  }

  public short sub_cmdCode_;
  public short handler_;
  public Monitor_Table_Row[] table_of_monitor_;
  public byte[] data_;

}
