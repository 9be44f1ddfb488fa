/*
 * Listener interface with one callback that receives a DirtyEvent.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventListener;

public interface DirtyListener extends EventListener
{
    void dirtyChanged(DirtyEvent event);
}
