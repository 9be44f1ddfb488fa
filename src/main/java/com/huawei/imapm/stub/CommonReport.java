/*
 * Plain mutable data carrier for a generic reply: a numeric result plus error text.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class CommonReport implements IDLEntity {
    public int Result;
    public String ErrorInfo;

    public CommonReport() {
    }

    public CommonReport(int Result, String ErrorInfo) {
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
    }
}
