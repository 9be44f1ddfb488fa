/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsTreeUI, a class of the Windows look and
 * feel that only the JDK builds for that system hold; written from the way the code subclasses
 * it. It is Swing's BasicTreeUI, which holds the protected members the subclasses use.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTreeUI;

public class WindowsTreeUI extends BasicTreeUI {
}
