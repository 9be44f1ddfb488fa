package com.huawei.iview.framework.lookandfeel;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * This class is tailor made theme just for some ui component. It's should
 * extends Metal Theme class.
 */
public class HuaweiTheme extends DefaultMetalTheme {
    /**
     * Red, green and blue channels of the secondary3 color, each within 0..255.
     */
    private static final int COLOR_R = 0xb2;
    private static final int COLOR_G = 0xc3;
    private static final int COLOR_B = 0xc4;

    private final ColorUIResource secondary3 = new ColorUIResource(COLOR_R, COLOR_G, COLOR_B);

    /**
     * Maps to Icon background
     * @return light color
     */
    @Override
    protected ColorUIResource getSecondary3() {
        // The same ColorUIResource instance is returned on every call.
        return secondary3;
    }
}
