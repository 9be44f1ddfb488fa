/*
 * Declares a single no-argument callback for listeners on search results.
 */
package com.huawei.help.core.event;

import java.util.EventListener;

public interface SearchResultListener extends EventListener {
    public void  stateChange();
}
