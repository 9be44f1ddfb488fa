/*
 * Plain data carrier for a version-check reply: a numeric result, error text, a version string and
 * a short adapted flag, all public and mutable.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class CheckVersion implements IDLEntity {
    public int Result;
    public String ErrorInfo;
    public String Version;
    public short Adapted;

    public CheckVersion() {
    }

    public CheckVersion(int Result, String ErrorInfo, String Version, short Adapted) {
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
        this.Version = Version;
        this.Adapted = Adapted;
    }
}
