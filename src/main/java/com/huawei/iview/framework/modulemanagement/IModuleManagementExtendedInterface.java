package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.ModuleInterface;
import com.huawei.iview.corbahelpers.ModuleInterfaceOperations;

public interface IModuleManagementExtendedInterface
{

    /**
     * Returns the module manager.
     * 
     * @return the module manager.
     */
    ModuleManager getModuleManager();


    /**
     * Request to reinitialize the specified module.
     * 
     * @param moduleName The name of module that need to be reinitialized.
     * 
     * @throws ModuleManagementException
     */
    void reinitializeModule(String moduleName) throws ModuleManagementException;


    /**
     * Request to stop the specified module
     * 
     * @param moduleName The name of module that need to be stopped.
     * 
     * @throws ModuleManagementException
     */
    void stopModule(String moduleName) throws ModuleManagementException;


    /**
     * The method is used to check the module if it is operable or not.
     * 
     * @param moduleName The name of module that need to be checked.
     * 
     * @see com.huawei.iview.corbahelpers.ModuleInterfaceOperations
     * @return boolean true if the module is alive otherwise false.
     * 
     * @throws ModuleManagementException
     */
    boolean isModuleAlive(String moduleName) throws ModuleManagementException;


    /**
     * Method to lock the specified module.
     * 
     * @param moduleName The name of module that need to be locked.
     * 
     * @throws ModuleManagementException
     */
    void lockModule(String moduleName) throws ModuleManagementException;


    /**
     * Method to unlock the specified module.
     * 
     * @param moduleName The name of module that need to be unlocked.
     * 
     * @throws ModuleManagementException
     */
    void unlockModule(String moduleName) throws ModuleManagementException;


    /**
     * Method to restart the Idle Timer of module.
     * 
     * @param moduleName The name of module whose Idle Timer needs to be restarted.
     * 
     * @throws ModuleManagementException.
     */
    void restartModuleIdleTimer(String moduleName) throws ModuleManagementException;


    /**
     * Method to get module's remaining Idle Time. Remaining Idle Time is basically
     * the remaining time to lock the module.
     * 
     * @param moduleName The name of module whose remaining Idle Time needs to be
     *            returned.
     * @return int returns the time left before locking the module.
     * @throws ModuleManagementException.
     */
    int getModuleIdleTimeLeft(String moduleName) throws ModuleManagementException;


    /**
     * Method to getReference of given module name.
     * 
     * @param moduleName module name.
     * @param helperName helper class name.
     * 
     * @return the reference of module.
     * 
     * @throws ModuleManagementException.
     */
    ModuleInterfaceOperations getReference(String moduleName, String helperName) throws ModuleManagementException;


    void register(ModuleInterface module) throws ModuleManagementException;


    /**
     * Request to register module with module manager.
     * 
     * @param localModule - Module reference.
     */
    void register(BaseModule localModule) throws ModuleManagementException;


    /**
     * Request to unregister module with module manager.
     * 
     * @param moduleName - String representation of module name.
     * @param moduleType - Integer representation of module type.
     */
    boolean unregister(String moduleName, int moduleType);


    /**
     * Request to unregister module with module manager.
     * 
     * @param moduleType - Integer representation of module type.
     */
    boolean unregister(int moduleType);


    /**
     * Request to initialize the specified module.
     * 
     * @param moduleName The name of module that need to be initiated.
     * 
     * @throws ModuleManagementException
     */
    void initializeModule(String moduleName) throws ModuleManagementException;
}
