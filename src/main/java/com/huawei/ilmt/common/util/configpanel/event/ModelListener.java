/*
 * Listener interface with one callback that receives a ModelEvent.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventListener;

public interface ModelListener extends EventListener
{
    void modelChanged(ModelEvent event);
}
