package com.huawei.iview.framework.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameUI;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

/**
 * hw specific internal frame ui.
 */
public class HuaweiWindowsInternalFrameUI extends WindowsInternalFrameUI {
    /**
     * Constructors.
     * @param w Internal frame.
     */
    public HuaweiWindowsInternalFrameUI(JInternalFrame w) {
        super(w);
    }

    /**
     * Creates the UI for the given internal frame.
     * @param c JComponent reference
     * @return the UI
     */
    public static ComponentUI createUI(JComponent c) {
        // The component must be a JInternalFrame; any other type throws ClassCastException.
        return new HuaweiWindowsInternalFrameUI((JInternalFrame) c);
    }

    /**
     * Creates JComponent which represents the title pane of internal frame.
     * @param w Internal Frame
     * @return title of component
     */
    @Override
    protected JComponent createNorthPane(JInternalFrame w) {
        // Stored in the inherited titlePane field, so base class code works with this pane too;
        // the same instance is returned.
        titlePane = new HuaweiWindowsInternalFrameTitlePane(w);

        return titlePane;
    }
}
