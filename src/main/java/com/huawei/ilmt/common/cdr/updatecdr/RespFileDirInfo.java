/*
 * Data carrier for a CORBA struct with one member, an array of FileDirInfo, encoded by
 * RespFileDirInfoHelper; the empty constructor leaves that array null.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * CORBA结构"RespFileDirInfo"
 */
public final class RespFileDirInfo
  implements IDLEntity
{

    /**
     * RespFileDirInfo的"FileDirInfoValue"
     */
  public FileDirInfo[] FileDirInfoValue;

  public RespFileDirInfo()
  {
  }


  public RespFileDirInfo(

            FileDirInfo[] FileDirInfoValue
                                  ) {
    this.FileDirInfoValue = FileDirInfoValue;

  }
}
