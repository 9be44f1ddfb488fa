/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsFileChooserUI, a class of the Windows look and
 * feel that only the JDK builds for that system hold; written from the way the code subclasses
 * it. It is Swing's MetalFileChooserUI, which holds the protected members the subclasses use.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class WindowsFileChooserUI extends MetalFileChooserUI {
    public WindowsFileChooserUI(JFileChooser fileChooser) {
        super(fileChooser);
    }
}
