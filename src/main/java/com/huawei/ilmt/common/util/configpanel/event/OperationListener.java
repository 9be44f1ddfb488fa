/*
 * Listener interface with one callback that receives an OperationEvent.
 */
package com.huawei.ilmt.common.util.configpanel.event;

import java.util.EventListener;

public interface OperationListener extends EventListener
{
    void operationChanged(OperationEvent event);
}
