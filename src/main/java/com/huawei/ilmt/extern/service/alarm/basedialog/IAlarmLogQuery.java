package com.huawei.ilmt.extern.service.alarm.basedialog;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;

/*
 * AdaptorPanelInterface
 * 
 */

public interface IAlarmLogQuery {

    /* getParams -
     *      provide search condition for adaptor
     *      return user select condition for log query
     */
    public Vector getParams(Map param);

    /* getCondition -
     *      used for create condition label and other information in adaptor
     *      return user select condition for log query
     */
    public Collection getCondition();

    /* getConditionTitle -
     *      used for create condition Title of log query frame
     */
    public String getConditionTitle();

    /* getAdaptorProcessInstance -
     *      used for adaptor to return instance of alarm command process class
     */
    public AlarmReportProcess getAdaptorProcessInstance();
}
