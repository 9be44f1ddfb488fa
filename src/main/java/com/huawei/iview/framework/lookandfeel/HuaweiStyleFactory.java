package com.huawei.iview.framework.lookandfeel;

import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.TabbedPaneUI;

/**
 * Style Factory which create special ui class for hw style.
 */

final class HuaweiStyleFactory extends StyleFactory {
    /**
     * Create a new instance of hwStyleFactory.
     */
    HuaweiStyleFactory() {
        super();
    }

    /**
     * Returns Tabpane UI object which has no border.
     * @return Tabbed UI for hw
     */
    @Override
    public TabbedPaneUI createBorderLessTabbedPaneUI() {
        // Anonymous subclass that changes only the content border insets of the tabbed pane.
        return new HuaWeiMetalTabbedPaneUI() {
            @Override
            protected void installDefaults() {
                // super runs first because it installs contentBorderInsets; the value assigned
                // afterwards replaces it with top 0, left 1, bottom 2, right 0.
                super.installDefaults();

                // unBorder
                contentBorderInsets = new InsetsUIResource(0, 1, 2, 0);
            }
        };
    }
}
