/*
 * Declares the contract for a module manager that keeps modules by string ID, either as in-process
 * BaseModule objects or as CORBA ModuleInterface references. It resolves them by ID and host
 * address, loads them from a module list and a configuration file, and can restart or shut down
 * all modules or only the local ones. Lookup and registration failures are reported as
 * ModuleManagementException.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.ModuleInterface;
import com.huawei.iview.corbahelpers.ModuleInterfaceOperations;

public interface IModuleManagerInterface {
    public void register(final String modID, final ModuleInterface modRef) throws ModuleManagementException;
    public void register(final String modID, final BaseModule modRef) throws ModuleManagementException;
    public ModuleInterfaceOperations getReference(final String modID, final String hostAddr)
                                           throws ModuleManagementException;
    /**
     * Unlike the lookups and registrations, it reports the outcome as a boolean rather than
     * throwing.
     */
    public boolean unregister(String modID, int processKey);
    public BaseModule getLocalReference(final String modID) throws ModuleManagementException;
    public ModuleInterfaceOperations getRemoteReference(final String modID, final String hostAddr)
                                           throws ModuleManagementException;
    public void loadModules(final IModuleListInterface ml, final String configFile, final String hostAddr);
    public void loadRemoteStore(final String hostAddr, final String hostID);
    public void loadRemoteStore(final String hostAddr, final String hostID, final String orbID);
    public void restart();
    public void shutdownAllModules();
    public void shutdownLocalModules();
    public ModuleInterface[] getAllRemoteModules();
    public BaseModule[] getAllLocalModules();
}
