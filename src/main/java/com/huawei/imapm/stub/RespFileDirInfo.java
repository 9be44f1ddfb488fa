package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.FileDirInfo;

/**
 * * 定 义 请 求 目 录 列 表 的 反 回 信 息 。
 */

public final class RespFileDirInfo implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Holds the listing entries returned for a ReqFileDirInfo request.
     */
    public FileDirInfo[] FileDirInfoValue;

    public RespFileDirInfo() {
    }

    public RespFileDirInfo(FileDirInfo[] FileDirInfoValue) {
        this.FileDirInfoValue = FileDirInfoValue;
    }
}
