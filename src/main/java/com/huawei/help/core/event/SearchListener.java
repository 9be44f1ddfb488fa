/*
 * Receives notice when a search starts and ends, and provides the current search condition.
 */
package com.huawei.help.core.event;

import java.util.EventListener;

public interface SearchListener extends EventListener {
    public void searchStarted(SearchEvent event);

    public void searchEnded(SearchEvent event);

    public String getCurrentCondition();
}
