/*
 * Signatures of the four remote operations, shared by the client reference type, the servant
 * skeleton and the tie.
 */
package com.huawei.imapm.stub;

public interface LmtServiceOperations
{
    
    /* operations  */
    public int Register(LmtService ClientCB);
    public void Unregister(int SessionID);
    public int InvokeSync(LmtMsgHeader Header, byte[] InData, LmtMsgContentHolder OutData);
    public void InvokeAsync(LmtMsgHeader Header, byte[] Data);
} // interface LmtServiceOperations
