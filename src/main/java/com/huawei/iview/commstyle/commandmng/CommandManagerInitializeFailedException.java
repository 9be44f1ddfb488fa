package com.huawei.iview.commstyle.commandmng;

/**
* @catalog Application-Framework.Command master
* @title CommandManager init exception
*
*/
public class CommandManagerInitializeFailedException extends java.lang.Exception
{
    /**
     * Only the message is kept; no cause is attached.
     */
    public CommandManagerInitializeFailedException(String msg)
    {
        super(msg);
    }
}
