/*
 * Plain IDL struct with a long Result and a string ErrorInfo, encoded by CommonReportHelper in
 * that order.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class CommonReport
    implements org.omg.CORBA.portable.IDLEntity
{
    public int Result;
    public String ErrorInfo;

    public CommonReport() {
    }

    public CommonReport(int Result, String ErrorInfo) {
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
    }

}
