/*
 * Keeps this process's in-process modules by ID, in a hashtable for lookup and in a vector that
 * remembers registration order, so getAllLocalModules returns modules in the order they were
 * registered. Registration, removal and restart are synchronized on the store; single lookups are
 * not.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.framework.Main;
import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;
import java.util.Vector;

public class LocalReferenceStore implements ILocalReferenceStoreInterface {
    protected Hashtable localReferences = new Hashtable();
    /**
     * Holds IDs only; each entry matches a key in localReferences, and register and unregister
     * keep the two in step.
     */
    protected Vector orderedLocalReferences = new Vector();
    public LocalReferenceStore() {
    }
    public BaseModule getLocalReference(final String moduleID) {
        return (BaseModule) localReferences.get(moduleID);
    }
    /**
     * The module is initialized before it is stored, so a lookup made during initialize returns
     * null, and an initialize that throws leaves nothing registered. Reusing an ID throws without
     * touching the existing module.
     */
    synchronized public void register(final String moduleID, final BaseModule moduleRef) throws ModuleManagementException{
        if (localReferences.get(moduleID) == null) {
            moduleRef.initialize();
            localReferences.put(moduleID, moduleRef);
            orderedLocalReferences.addElement(moduleID);
        } else {
            throw new ModuleManagementException(
                "Failed to register the local module with Id = " + moduleID 
                + " since the Module Id is already used");
        }
    }

    synchronized public boolean unregister(final String moduleID) {
        boolean flag = false;
        // Core "main...manager" modules are only expected to go away on exit; trace who removes them otherwise.
        if (Main.instance().isCallExit()==false) {
            if (moduleID.startsWith("main") && moduleID.endsWith("manager")) {
                printStackTrace(moduleID);
            }
        }
        // True only when the ID was registered; removing it from the order vector does nothing
        // when it is absent.
        if (null != localReferences.remove(moduleID)) {
            flag = true;
        }
        orderedLocalReferences.remove(moduleID);
        return flag;
    }
    private void printStackTrace(final String moduleID) {
        // The captured stack starts in this method, so the first frame printed is printStackTrace
        // itself.
        StackTraceElement[] traceElement = new Throwable().getStackTrace();
        StringBuffer buffer = new StringBuffer();
        buffer.append("module(")
            .append(moduleID).append(")")
            .append("is unregistered illegally:\n");
        for (int i = 0; i < traceElement.length; i++) {
            String perElement = traceElement[i].toString();
            buffer.append("    at ").append(perElement).append('\n');
        }
        DebugTracer.trace(buffer.toString());
    }
    synchronized public void restart() {
        // Drops every reference without calling anything on the modules.
        localReferences.clear();
        orderedLocalReferences.clear();
    }
    public BaseModule[] getAllLocalModules() {
        // Reads a copy of the order, without the store's lock that register holds while a module
        // initializes; a module unregistered meanwhile is left out rather than given as null.
        Object[] ids = orderedLocalReferences.toArray();
        Vector mis = new Vector(ids.length);
        for (int i = 0; i < ids.length; i++) {
            Object mi = localReferences.get(ids[i]);
            if (mi != null) {
                mis.addElement(mi);
            }
        }
        return (BaseModule[]) mis.toArray(new BaseModule[mis.size()]);
    }
}
