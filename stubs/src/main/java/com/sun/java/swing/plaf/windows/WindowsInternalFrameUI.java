/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsInternalFrameUI, a class of the Windows look and
 * feel that only the JDK builds for that system hold; written from the way the code subclasses
 * it. It is Swing's BasicInternalFrameUI, which holds the protected members the subclasses use.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class WindowsInternalFrameUI extends BasicInternalFrameUI {
    public WindowsInternalFrameUI(JInternalFrame frame) {
        super(frame);
    }
}
