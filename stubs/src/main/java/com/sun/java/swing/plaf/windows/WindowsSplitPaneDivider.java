/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider, a class of the Windows look and
 * feel that only the JDK builds for that system hold; written from the way the code subclasses
 * it. It is Swing's BasicSplitPaneDivider, which holds the protected members the subclasses use.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class WindowsSplitPaneDivider extends BasicSplitPaneDivider {
    public WindowsSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }
}
