package com.huawei.ilmt.extern.service.alarm.basedialog;

import com.huawei.ilmt.extern.common.util.OperationException;

import java.util.Vector;

/*
 * AdaptorPanelInterface
 * 
 */

public interface IAlarmSetting {

    /* getPanelID
     *      return Panel ID
     *      unique string to associate the panel in others configuration file
     */
    public String getPanelID();

    /* getTabLabel
     *      return label (title ) for panel
     */
    public String getTabLabel();

    /* getParams
     *      return part of alarm command type
     */
    public Vector getParams();

    /* getUserData
     *      return User Data
     */
    public Object getUserData();

    /* check user input for valid or not valid
     * 
     *      return validInput status
     *      throws OperationException if process is faild
     */
    public boolean checkParaValid() throws OperationException;

    /* Panel is active */
    public void active();

    /* when OK button is clicked action performed for panel events*/
    public void okButtonClicked();
}
