package com.huawei.ilmt.extern.service.alarm.basedialog;

/*
 * interface process chain of command
 * 
 */

public interface AlarmReportProcess {

    /* isMatch -
     *      check command has to be process or not by ILMT and Adaptor
     *      @return boolean
     */
    public boolean isMatch(String cmd);
}
