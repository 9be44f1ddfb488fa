/*
 * Callback that dispatchers invoke when a message-line selection changes elsewhere.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import java.util.EventListener;

public interface SelectedListener extends EventListener
{
    void selectedChanaged(final SelectedEvent event);
}
