/*
 * IDL struct holding a long Result, a string ErrorInfo and a RecordSeq array of LmtAlarmRecord,
 * set directly or through the three-argument constructor.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class LmtAlarmQueryReport
    implements org.omg.CORBA.portable.IDLEntity
{
    public int Result;
    public String ErrorInfo;
    public LmtAlarmRecord[] RecordSeq;

    public LmtAlarmQueryReport() {
    }

    public LmtAlarmQueryReport(int Result, String ErrorInfo, LmtAlarmRecord[] RecordSeq) {
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
        this.RecordSeq = RecordSeq;
    }

}
