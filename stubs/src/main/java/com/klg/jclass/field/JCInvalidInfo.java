/*
 * Stand-in for the outside library package com.klg.jclass.field, which can't be had.
 * Written from its callers: what a field does with text its validator rejects.
 */
package com.klg.jclass.field;

import java.awt.Color;

public class JCInvalidInfo
{
    /**
     * Keep the rejected text, shown in the invalid colours.
     */
    public static final int SHOW_INVALID = 0;

    /**
     * Put back the value the field held before.
     */
    public static final int RESTORE_PREVIOUS = 1;

    /**
     * Put in the validator's default value.
     */
    public static final int RESTORE_DEFAULT = 2;

    private final boolean beep;

    private int invalidPolicy;

    private final Color invalidForeground;

    private final Color invalidBackground;

    public JCInvalidInfo(boolean beep, int invalidPolicy, Color invalidForeground, Color invalidBackground)
    {
        this.beep = beep;
        this.invalidPolicy = invalidPolicy;
        this.invalidForeground = invalidForeground;
        this.invalidBackground = invalidBackground;
    }

    public boolean isBeep()
    {
        return beep;
    }

    public int getInvalidPolicy()
    {
        return invalidPolicy;
    }

    public void setInvalidPolicy(int invalidPolicy)
    {
        this.invalidPolicy = invalidPolicy;
    }

    public Color getInvalidForeground()
    {
        return invalidForeground;
    }

    public Color getInvalidBackground()
    {
        return invalidBackground;
    }
}
