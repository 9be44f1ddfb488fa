package com.huawei.ilmt.service.trace.traceui;

import java.awt.DefaultKeyboardFocusManager;

/**
 * Provides functions to interchange between GUI components using the
 * <code>AWT
 *       </code>
 * keyboard manager.
 *
 */

public class TrcKeyboardFocusManager
    extends DefaultKeyboardFocusManager
{
}
