/*
 * Int codes for parameter shortcut keys: KEY_NONE is 0, and KEY_G1 to KEY_G9 take 1 to 9, so each
 * value matches its suffix.
 */
package com.huawei.ilmt.common.util.commstruct;

// 控制参数组合框的快捷键
public class KeyTypeEnum
{
    /**
     * SAttributeItem.iKey starts at this value in the no-argument constructor.
     */
    public final static int KEY_NONE = 0;
    public final static int KEY_G1   = 1;
    public final static int KEY_G2   = 2;
    public final static int KEY_G3   = 3;
    public final static int KEY_G4   = 4;
    public final static int KEY_G5   = 5;
    public final static int KEY_G6   = 6;
    public final static int KEY_G7   = 7;
    public final static int KEY_G8   = 8;
    public final static int KEY_G9   = 9;   
}
