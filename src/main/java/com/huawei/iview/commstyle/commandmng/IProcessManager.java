package com.huawei.iview.commstyle.commandmng;

/**
* @catalog Application-Framework.Command master
* @title Process Manager interface
* @design for multiprocess
*         In master system process communication base on pipes and streams.
*         When the master system initializes each process will add their process name including
*         the plug-in to the ProcessManager (ProcessManager is a single instance object) in the 
*         master system. so ProcessManager will maintain one process list. In the process list, 
*         there are some pieces of information, process info will made up process name + plug-in
*         name,a format like this: id1:classname, the other is the process itself. 
*         When ProcessManager initialize, it shall record its own in the process list. 
*         ProcessManager give some methods for all processes can only execute during the information 
*         of other exist processes that can be included in the process list, so all processes 
*         can realize communication between the processes. They can communicate each other to active 
*         or destroy the other process. 
*         In master system, only command's callback methods can call these methods, but adopting 
*         command to envelop in stead of plug-in can guarantee hiding the process manger's
*         security.
*/

public interface IProcessManager
{
    /**
     * check the process status
     * for multiprocess
     * process name format: uid:classname, in which the uid represent the unique number of the process&plugin.
     */
    public boolean isProcessAllowed(String ProcessName);
    /**
     * Registers process p under ProcessName. Per the format above, the name is uid:classname, such
     * as "id1:classname", so isProcessAllowed can later look it up.
     */
    public void addProcess(String ProcessName,Process p);
        
    /**
     * destory all the process created
     *for multiprocess
     */    
    public void stopAllProcess();  
}
