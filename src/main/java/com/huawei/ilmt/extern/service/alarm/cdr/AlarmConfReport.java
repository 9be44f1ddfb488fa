package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * save the report of alarm configuration
 */
public final class AlarmConfReport implements IDLEntity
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
     * configuration sequence
     */
    public AlarmConf[] ConfSeq;

    /**
     * init AlarmConfReport
     */
    public AlarmConfReport ()
    {
    }
    /**
     * init AlarmConfReport
     *
     * @param Result  result code
     * @param ErrorInfo  error information
     * @param ConfSeq  configuration sequence
     */
    public AlarmConfReport (final int Result, final String ErrorInfo, final AlarmConf[] ConfSeq)
    {
        // The caller's references are stored as given, so later changes to the array or its
        // elements show through here. Nothing is checked for null at this point.
        this.Result = Result;
        this.ErrorInfo = ErrorInfo;
        this.ConfSeq = ConfSeq;
    }
}
