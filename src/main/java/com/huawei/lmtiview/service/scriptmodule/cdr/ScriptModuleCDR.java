package com.huawei.lmtiview.service.scriptmodule.cdr;

/**
 * IDL struct with public fields. The no-arg constructor leaves both codes 0 and cdrDataArray null.
 */
public final class ScriptModuleCDR implements org.omg.CORBA.portable.IDLEntity {
  /**
   * 脚本模块命令码
   */
  public short wCmdCode;

  /**
   * 脚本模块句柄
   */
  public short wHandle;

  /**
   * 采集到的CDR数据
   */
  public byte[] cdrDataArray;

  public ScriptModuleCDR() {
  }

  /**
   * @param wCmdCode 命令码
   * @param wHandle 句柄
   * @param cdrDataArray 采集数据
   */
  public ScriptModuleCDR(short wCmdCode, short wHandle, byte[] cdrDataArray) {
    this.wCmdCode = wCmdCode;
    this.wHandle = wHandle;
    this.cdrDataArray = cdrDataArray;
  }

}
