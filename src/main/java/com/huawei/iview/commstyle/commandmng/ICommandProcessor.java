package com.huawei.iview.commstyle.commandmng;

/**
* @catalog Application-Framework.Command master
* @title Command processor interface
*
*/
public interface ICommandProcessor
{
}
