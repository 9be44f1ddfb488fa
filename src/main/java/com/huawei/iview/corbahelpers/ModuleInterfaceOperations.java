/*
 * ModuleInterface adds the CORBA object type to these methods, and ModuleInterfaceHelper.narrow
 * returns references of that type.
 */
package com.huawei.iview.corbahelpers;

/**
 * The operations a module servant implements. BaseModule implements them for every module.
 */
public interface ModuleInterfaceOperations
{

    /* operations  */
    public void initialize();
    public void reinitialize();
    public void stop();
    public boolean isAlive();
    public void lock();
    public void unlock();
    public void restartIdleTimer();
    public int getIdleTimeLeft();
    public void processEvent(InternalEvent event);
    public DataShareInterface getRemoteDataShare(String dataShareName);
    public String getModuleName();
    /**
     * Arguments and result travel as CORBA Any values; the method is named by text and returnType
     * is given as text.
     */
    public org.omg.CORBA.Any processCrossInvoke(String methodName, String returnType, org.omg.CORBA.Any[] parameters)
        throws com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
} // interface ModuleInterfaceOperations
