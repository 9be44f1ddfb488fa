package com.huawei.imapm.framework;

import com.huawei.iview.framework.windowmanagement.InternalFrame;

import javax.swing.JPanel;

/**
 * Description: Abstract class of business panel support dynamic title.
 * <p/>
 */
public abstract class LmtModulePanelWithDynaTitle extends JPanel implements
        LmtModulePanel {

    protected LmtNEInfo neInfo = null;

    protected InternalFrame internalframe = null;

    /**
     * Constructor
     *
     * @param neInfo
     *            site information
     * @param frame
     *            Internal frame
     */
    public LmtModulePanelWithDynaTitle(LmtNEInfo neInfo, InternalFrame frame) {
        // The frame may be null. setWindowTitle then ignores title changes.
        this.neInfo = neInfo;
        internalframe = frame;
    }

    /**
     * Description: Sets window title
     *
     * @param title
     *            Title of window
     */
    public void setWindowTitle(String title) {
        // Without an internal frame, the title request is silently dropped.
        if (internalframe != null) {
            internalframe.setTitle(title);
        }
    }

}
