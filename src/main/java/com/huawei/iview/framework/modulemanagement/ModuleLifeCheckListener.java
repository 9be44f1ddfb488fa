/*
 * Swing timer callback that makes the remote store check its modules' liveness on each tick,
 * running on the event dispatch thread.
 */
package com.huawei.iview.framework.modulemanagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModuleLifeCheckListener implements ActionListener {
    private final RemoteReferenceStore store;
    ModuleLifeCheckListener(final RemoteReferenceStore store) {
        this.store = store;
    }
    public void actionPerformed(ActionEvent event) {
        store.checkRemoteModules();
    }
}
