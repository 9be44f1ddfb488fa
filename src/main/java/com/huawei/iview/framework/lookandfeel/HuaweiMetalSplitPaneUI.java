package com.huawei.iview.framework.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * Splitpane UI facade for special request with metal style.
 */

public class HuaweiMetalSplitPaneUI extends HuaweiSplitPaneUI {
    /**
     * Returns the ui component
     * @param component component
     * @return ComponentUI
     */
    public static ComponentUI createUI(JComponent component) {
        // UIManager calls this static factory; every component gets its own UI instance.
        return new HuaweiMetalSplitPaneUI();
    }

    /**
     * Creates the default divider used for the receiver.
     * @return BasicSplitPaneDivider
     */

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        // Supplies the divider that tracks the one-touch flag in place of the standard one.
        return new HuaweiMetalSplitPaneDivider(this);
    }
}
