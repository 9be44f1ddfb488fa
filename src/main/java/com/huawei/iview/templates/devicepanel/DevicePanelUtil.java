/*
 * Holds a shared scale factor, two frame-order constants and a rounding helper.
 */
package com.huawei.iview.templates.devicepanel;

public class DevicePanelUtil {
    public static float CONVERT_SCALE = 5f;
    
    public static final int DOWNTOUP = 0;

    /**
     * up to down frame.
     */
    public static final int UPTODOWN = 1;
    
    public static int GetInt(double d) {
        // For non-negative d this rounds half up: 2.5 gives 3, 2.4 gives 2.
        if (d - (int) d >= 0.5) {
            return (int) d + 1;
        } else {
            return (int) d;
        }
    }
}
