package com.huawei.ilmt.adaptor.service.alarm;

import com.huawei.ilmt.extern.service.alarm.authoriation.IMenuAuthorization;
import com.huawei.iview.commstyle.commini.Separator;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

/**
 * The class Is all about implementing the Interface:
 * IMenuAuthorization.
 */
public class NodeBAlarmAdaptor implements IMenuAuthorization {

    // define custom methods.
    // Method authorizedMainMenu and authorizedToolBar:
    // invoked to set the operation enable or disable in menu and toolbar.
    public void authorizedMainMenu(JMenu jMenu) {
        // The item and then the separator are removed in order. An exception stops the remaining
        // step.
        try {
            // remove "AlarmBox Maintenance" from current "Alarm" menu and its separator line.
            JMenuItem alarmBoxOperate = (JMenuItem) FrameworkUtilities
                    .getMenuManager().getMenuItem("faultMenu",
                            "faultprivate", "AlarmBoxOperate");
            // The item is removed before the index lookup below, so index 3 refers to the menu
            // without the item.
            jMenu.remove(alarmBoxOperate);
            Component alarmSeparator = jMenu.getMenuComponent(3);
            // Only a Separator at that position is removed. Any other component there stays.
            if ((Object) alarmSeparator instanceof Separator) {
                jMenu.remove(alarmSeparator);
            }
        } catch (Exception ex) {
            // Failures are logged, and removals already done stay in place.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBAlarmAdaptor",
                    "public void authorizedMainMenu(JMenu jMenu)", ex
                            .toString());
        }
    }

    /**
     * @param jToolBar
     *            JToolBar
     */
    public void authorizedToolBar(JToolBar jToolBar) {
    }
}
// Class NodeBAlarmAdaptor
