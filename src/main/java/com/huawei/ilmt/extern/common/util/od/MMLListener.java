package com.huawei.ilmt.extern.common.util.od;

/**
 * Registered through ODContainerInterface.addMMLListener and removed with removeMMLListener.
 */
public interface MMLListener
{
    /**
     * cmd run result is received when all rpts received or receive failed
     * @param mmlEvent
     *            MMLEvent
     */
    public void cmdStatedChanged(MMLEvent mmlEvent);
}
