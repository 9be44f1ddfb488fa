package com.huawei.iview.framework.modulemanagement;

public interface IModuleInformationInterface
{

    /**
     * This method returns the class name of the module.
     * 
     * @return String - class name of the module
     */
    String getClassName();


    /**
     * To check whether the module needs to be process separately.
     * 
     * @return True if the module to be load in process.
     */
    boolean startModuleInProcess();


    /**
     * This method returns the process key of the module.
     * 
     * @return int process key of the module
     */
    int getProcessKey();


    /**
     * Method to check that whether module has to be load in system.
     * 
     * @return boolean true to load module otherwise false.
     */
    boolean loadModule();


    /**
     * Returns the status whether module is java class or binary module.
     * 
     * @return boolean True if java module other false.
     */
    boolean isJavaModule();


    /**
     * This method returns the module id of the module
     * 
     * @return String - The module id of the module
     */
    String getModuleName();

}
