package com.huawei.ilmt.extern.service.alarm.basedialog;

import com.huawei.ilmt.extern.common.util.OperationException;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Defaults: no params, no condition, always valid, no user data, no process instance. Subclasses
 * must supply only the panel ID and tab label.
 */
public abstract class LmtAlarmBasePanel extends JPanel 
implements IAlarmSetting {

    /*
     *  all parameters will be concat with rest parameters and provided to device
     * @return Vector
     */
    public Vector getParams() {
        // Null adds nothing to the dialog's command params.
        return null;
    }
    public Collection getCondition() {
        return null;
    }
    public abstract String getPanelID();
    public abstract String getTabLabel();

    /**
     * @param userObject UserObject for panel configuration
     */
    public LmtAlarmBasePanel(Object userObject) {
    }
    /* checkParaValid -return true/false
     * 
     *  user specify check for parameter
     */
    public boolean checkParaValid() throws OperationException {
        return true;
    }

    /* active - return void
     * 
     *  user specify when panel get active
     */
    public void active() {

    }

    /* getUserData - return user specific data
     */
    public Object getUserData() {
        // Null leaves this panel's earlier saved data unchanged.
        return null;
    }

    // will call on ok button
    public void okButtonClicked() {
        // do nothing
    }

    public AlarmReportProcess getProcessInstance() {
        return null;
    }


}
