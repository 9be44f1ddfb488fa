/*
 * Keeps CORBA module references by ID in registration order and drops those that stop answering. A
 * Swing timer runs checkRemoteModules every 60 seconds while at least one reference is registered:
 * register starts it when the count reaches one, and unregister stops it when the count falls to
 * zero. A dead module is removed and its ID is reported to the local system settings manager, so
 * setLocalStore must have supplied the local store first.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.ModuleInterface;
import com.huawei.iview.corbahelpers.ModuleInterfaceOperations;
import com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfaceOperations;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Timer;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

public class RemoteReferenceStore implements RemoteReferenceStoreInterfaceOperations {
    protected ILocalReferenceStoreInterface localStore = null;
    /**
     * In milliseconds: 60 seconds between liveness checks.
     */
    protected static final int MODULE_TIMEOUT_INTERVAL = (60 * 1000);
    private Hashtable remoteReferences = new Hashtable();
    private Vector orderedRemoteReferences = new Vector();
    protected Timer moduleLifeCheckTimer = null;
    /**
     * Package-private constructor; the timer is created stopped and repeats once started.
     */
    RemoteReferenceStore() {
        moduleLifeCheckTimer = new Timer(MODULE_TIMEOUT_INTERVAL,
                                         new ModuleLifeCheckListener(this));
    }
    public ModuleInterface getRemoteReference(final String moduleID) {
        return (ModuleInterface) remoteReferences.get(moduleID);
    }
    public synchronized boolean register(final String moduleID, final ModuleInterface moduleRef) {
        boolean result = false;
        if (remoteReferences.get(moduleID) == null) {
            ((ModuleInterfaceOperations)moduleRef).initialize();
            remoteReferences.put(moduleID, moduleRef);
            orderedRemoteReferences.addElement(moduleID);
            result = true;
            if (1 == remoteReferences.size()) {
                moduleLifeCheckTimer.start();
            }
        }
        return result;
    }

    public synchronized boolean unregister(final String moduleID) {
        boolean result = false;
        if (null != remoteReferences.remove(moduleID)) {
            result = true;
            orderedRemoteReferences.remove(moduleID);
            if (0 == remoteReferences.size()) {
                moduleLifeCheckTimer.stop();
            }
        }
        return result;
    }

    // Drops remote modules that no longer answer and reports their expiry to the settings manager.
    protected void checkRemoteModules() {
        Enumeration keys = remoteReferences.keys();
        String key = null;
        ModuleInterfaceOperations moduleRef = null;
        boolean alive = false;
        boolean local = false;

        while (keys.hasMoreElements()) {
            // IDs that are also registered locally are treated as in-process and never pinged.
            local = false;
            key = (String) keys.nextElement();

            if (null != localStore) {
                if (null != localStore.getLocalReference(key)) {
                    local = true;
                }
            }

            if (false == local) {
                moduleRef = (ModuleInterface) remoteReferences.get(key);
                if (null != moduleRef) {
                    // TRANSIENT and OBJECT_NOT_EXIST are both CORBA SystemExceptions; any of them
                    // counts the module as dead, as a false answer does.
                    try {
                        alive = moduleRef.isAlive();
                    } catch (TRANSIENT connectBreak) {
                        alive = false;
                    }
                    catch (OBJECT_NOT_EXIST connectBreak) {
                        alive = false;
                    }
                    catch (SystemException systemException) {
                        alive = false;
                    }

                    if (false == alive) {
                        // Unregistering the last module here also stops the timer.
                        unregister(key);
                        ((SystemSettingsManager) localStore.getLocalReference("mainsystemsettingmanager"))
                        .processModuleExpiry(key);
                    }
                }
            }
        }
    }
    public void setLocalStore(final ILocalReferenceStoreInterface iLocalStore) {
        localStore = iLocalStore;
    }
    public synchronized void restart() {
        // Forgets every reference; nothing is called on the remote modules.
        remoteReferences.clear();
        orderedRemoteReferences.clear();
    }
    /**
     * Entries come in registration order, and the array is sized to the count taken under the
     * lock.
     */
    public synchronized ModuleInterface[] getAllRemoteModules() {
        int size = remoteReferences.size();
        ModuleInterface[] mis = new ModuleInterface[size];
        for (int i = 0; i < size; i++) {
            mis[i] = (ModuleInterface) remoteReferences.get(
                                                            orderedRemoteReferences.elementAt(i));
        }
        return mis;
    }
}
