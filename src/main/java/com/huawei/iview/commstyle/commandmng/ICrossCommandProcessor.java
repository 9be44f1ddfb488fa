package com.huawei.iview.commstyle.commandmng;

/**
* @catalog Application-Framework.Command
* @title Cross command processor interface
* @usage In a multiprocess environment, the processes which implement a plug-in
*        make one byte string. in this byte string, it shall include the processor
*        name and the parameters list. the process which implements the frame 
*        makes up one byte string. in this byte string, it shall include the 
*        processor name and the action's serial number.One process's byte string
*        is the other process's command string.  
*        Processor name will be made up by process name(or id) + plug-in name,
*        a format like this:
*        ID1:[the name of the plug-in(none means that the processor belongs to the frame)]
*           key1=parameter1;key2=parameter2;..
*       remarks:this interface is often implemented by a plug-in whose command is instead by Command in the master
*               system and it is added to the master system's command management module by the master system.
*/
public interface ICrossCommandProcessor extends ICommandProcessor
{
    /**
     * Returns the parameter list for the cross-process command string s.
     */
    public String[] getCrossInvokeParameters(String s);
    /**
     * Returns the name of the return type expected for the command string s.
     */
    public String getCrossInvokeReturnType(String s);
    /**
     * Receives the result of the cross-process call identified by commandid.
     */
    public void setCrossInvokeResult(String commandid,Object result);
}
