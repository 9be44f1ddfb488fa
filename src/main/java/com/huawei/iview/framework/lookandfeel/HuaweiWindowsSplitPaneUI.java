/*
 * Split pane UI delegate: createUI returns a new instance for each component, and
 * createDefaultDivider supplies the Windows-style divider with one-touch flag buttons.
 */
package com.huawei.iview.framework.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * 本类是Windows风格下的SplitPaneUI
 *  
 */
public class HuaweiWindowsSplitPaneUI extends HuaweiSplitPaneUI {

    /**
     * 创建 <code>HuaweiWindowsSplitPaneUI</code> .
     * 
     * @param x
     *            <code>JComponent</code>
     * @return <code>ComponentUI</code>
     */
    public static ComponentUI createUI(final JComponent x) {
        return new HuaweiWindowsSplitPaneUI();
    }

    /**
     * 创建默认<code>BasicSplitPaneDivider</code>实例
     * 
     * @return <code>BasicSplitPaneDivider</code>
     */
    public BasicSplitPaneDivider createDefaultDivider() {
        // Passes this UI so the divider can read the divider location through it.
        return new HuaweiWindowsSplitPaneDivider(this);
    }
}
