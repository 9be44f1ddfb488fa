/*
 * Plain data struct with a short type code and two names; DownloadInfoHelper marshals these three
 * fields in declaration order.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

public final class DownloadInfo implements IDLEntity {
    public short Type;
    public String RemoteName;
    public String LocalName;

    public DownloadInfo() {
    }

    public DownloadInfo(short Type, String RemoteName, String LocalName) {
        this.Type = Type;
        this.RemoteName = RemoteName;
        this.LocalName = LocalName;
    }

}
