/*
 * Data carrier for a CORBA struct whose single member is an array of FileDirDetailInfo;
 * RespFileDirDetailInfoHelper marshals it, and the no-argument constructor leaves the array null.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * CORBA结构"RespFileDirDetailInfo"
 */
public final class RespFileDirDetailInfo
  implements IDLEntity
{

    /**
     * RespFileDirDetailInfo的"FileDirDetailInfoValue"
     */
  public FileDirDetailInfo[] FileDirDetailInfoValue;

  public RespFileDirDetailInfo()
  {
  }


  public RespFileDirDetailInfo(

            FileDirDetailInfo[] FileDirDetailInfoValue
                                  ) {
    this.FileDirDetailInfoValue = FileDirDetailInfoValue;

  }
}
