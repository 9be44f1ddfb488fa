/*
 * Pairs an ImapMessage with an integer command result; the no-argument constructor leaves the
 * message null and the result 0.
 */
package com.huawei.ilmt.framework.communicate.tcpip.socketconnectmanager;

import com.huawei.imapm.framework.ImapMessage;

public class ResponseMsg
{
    // 保存服务器返回的消息
    public ImapMessage imapMsg = null;
    
    // 保存命令执行结果
    public int iCommandResult = 0;
    
    public ResponseMsg(ImapMessage msg, int iResult)
    {
        imapMsg = msg;
        iCommandResult = iResult;
    }
    
    public ResponseMsg()
    {
    }
}
