package com.huawei.iview.framework.modulemanagement;

/**
 * ILocalReferenceStoreInterface is an interface to manage the local references.
 */
public interface ILocalReferenceStoreInterface
{


    /** Restart the reference store. */
    void restart();


    /**
     * Returns the local reference object.
     * 
     * @return referenceObject The local reference objects.
     */
    BaseModule[] getAllLocalModules();


    /**
     * Returns the local references which are registered/loaded in the system.
     * 
     * @param moduleId The module id of the reference.
     * 
     * @return referenceObject The required local reference object.
     */
    BaseModule getLocalReference(final String moduleId);


    /**
     * Registers the local reference.
     * 
     * @param moduleName The module name of the reference.
     * @param localModule The local reference object.
     * 
     * @throws ModuleManagementException
     */
    void register(final String moduleName, final BaseModule localModule) throws ModuleManagementException;


    /**
     * Unregister the local reference which are loaded in the system.
     * 
     * @param moduleId The module id of the reference.
     * 
     * @return true if unregistered successfully.
     */
    boolean unregister(final String moduleId);

}
