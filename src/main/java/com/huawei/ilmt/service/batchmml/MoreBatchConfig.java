package com.huawei.ilmt.service.batchmml;

import com.huawei.ilmt.extern.service.batchmml.IMoreBatch;

/**
 * The "MMLBatch" settings of the version's BatchConfig.xml: the multi-script batch service and
 * whether the batch window takes hotkeys.
 */
public class MoreBatchConfig
{
    private IMoreBatch iMoreBatch = null;

    private boolean blHotkeySupport = false;

    public IMoreBatch getIMoreBatch()
    {
        return iMoreBatch;
    }

    public void setIMoreBatch(IMoreBatch iMoreBatch)
    {
        this.iMoreBatch = iMoreBatch;
    }

    public boolean isHotkeySupport()
    {
        return blHotkeySupport;
    }

    public void setHotkeySupport(boolean blHotkeySupport)
    {
        this.blHotkeySupport = blHotkeySupport;
    }
}
