/*
 * Pairs one message type name with its trace flag, traced by default.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

class MsgTypeStruct
{
    public String strName;
    public boolean blIsTrace = true;

    public MsgTypeStruct(String strName)
    {
        this.strName = strName;
    }
}
