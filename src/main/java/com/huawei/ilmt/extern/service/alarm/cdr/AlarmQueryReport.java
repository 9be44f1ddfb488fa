package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * save the report of alarm query
 */
public final class AlarmQueryReport implements IDLEntity
{
    /**
     * result code
     */
    public int Result;

    /**
     * error information
     */
    public String ErrorInfo;

    /**
     * alarm records sequence
     */
    public AlarmRecord[] RecordSeq;
    /**
     * init AlarmQueryReport
     */
    public AlarmQueryReport ()
    {
    }
    /**
     * init AlarmQueryReport
     *
     * @param Result  result code
     * @param ErrorInfo  error information
     * @param RecordSeq  alarm records sequence
     */
    public AlarmQueryReport (final int Result, final String ErrorInfo, final AlarmRecord[] RecordSeq)
    {
        // The caller's references are stored as given, so later changes to the array or its
        // elements show through here. Nothing is checked for null at this point.
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
        this.RecordSeq = RecordSeq;
    }
}
