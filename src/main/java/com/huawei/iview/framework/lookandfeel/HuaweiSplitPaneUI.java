package com.huawei.iview.framework.lookandfeel;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Base of the split pane ui facades of the metal and windows styles. Each style supplies its
 * divider, which tracks the one touch buttons, through createDefaultDivider.
 */
public abstract class HuaweiSplitPaneUI extends BasicSplitPaneUI {
}
