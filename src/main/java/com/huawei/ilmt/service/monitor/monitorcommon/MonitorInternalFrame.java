/*
 * Internal frame that puts a module panel in the center of its content pane, shows itself, and
 * binds the help key to the given help ID for the default NE. Its close pre-check hands off to the
 * wrapped panel.
 */
package com.huawei.ilmt.service.monitor.monitorcommon;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

public class MonitorInternalFrame extends InternalFrame
{

    JPanel totalPanel = null;

    public MonitorInternalFrame(String sTitle, JPanel panel, String hID)
    {
        totalPanel = panel;
        this.setTitle(sTitle);
        Container con = getContentPane();
        con.setLayout(new BorderLayout());
        con.add(panel, BorderLayout.CENTER);
        this.setVisible(true);
        ExHelpManager.getInstance().enableHelpKey(this, CommunicateUtil.getDefaultNeInfo(), hID);
    }

    public boolean preProcess()
    {
        // The stored panel is cast, so a panel that is not an LmtModulePanel throws
        // ClassCastException here. Otherwise the panel's closePanel result is returned.
        return ((LmtModulePanel) totalPanel).closePanel();
    }

    public JPanel getTotalPanel()
    {
        return this.totalPanel;
    }

}
