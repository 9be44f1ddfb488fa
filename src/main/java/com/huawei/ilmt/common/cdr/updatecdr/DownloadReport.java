/*
 * Plain data struct carrying an int result, an info string and two short values, set together by
 * the four-argument constructor or left at defaults by the empty one.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

public final class DownloadReport implements IDLEntity {

    public int Result;
    public String Info;
    public short Progress;
    public short VersionId;

    public DownloadReport() {
    }

    public DownloadReport(int Result, String Info, short Progress, short VersionId) {
        this.Result = Result;
        this.Info = Info;
        this.Progress = Progress;
        this.VersionId = VersionId;
    }

}
