package com.huawei.ilmt.service.devmap.childframe;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JPanel;

/**
 * <p>Title:DevMap</p>
 * <p>Description:DevMap</p>
 * <p>Internal frame that holds a service panel.</p>
 */
public final class LmtDevpanelInternalFrame extends InternalFrame {
    private LmtModulePanel servicePanel = null;

    /**
     * set the service panel shown in this frame.
     */
    public void setServicePanel(final LmtModulePanel panel) {
        servicePanel = panel;

        if (null != servicePanel) {
            setTitle(servicePanel.getDetailTitle());
            // The cast throws ClassCastException unless the module panel is also a JPanel. The
            // title is read before the panel is added.
            getContentPane().add((JPanel) panel);
        }
    }

    /**
     * implement preProcess of InternalFrame interface.
     */
    public boolean preProcess() {
        // With no panel the frame may close. Otherwise the panel is removed and released only
        // when closePanel returns true. An exception from closePanel counts as a refusal (false).
        if (null == servicePanel) {
            return true;
        }

        boolean flag = false;

        try {
            flag = servicePanel.closePanel();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

        if (flag) {
            getContentPane().remove((JPanel) servicePanel);
            servicePanel = null;
        }

        return flag;
    }
}
